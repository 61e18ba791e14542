/*
 * Shows the recruiter notifications held in the shared Const.NotificationRecruiterItemsList and
 * opens a tapped notification's details. A tap in clicked posts a detail request. onResponse
 * routes each reply by its request code: the detail reply stores the title and body and then
 * triggers a list request, and the list reply rebuilds both shared lists, rebinds the adapter and
 * only then starts NotificationDetailsActivity with the stored text. One non-cancelable progress
 * dialog is shown before each request and dismissed when its reply arrives or fails.
 */
package in.cyvino.inicio.view.inicio.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import in.cyvino.inicio.Config.Const;
import in.cyvino.inicio.R;
import in.cyvino.inicio.component.ConnectivityReceiver;
import in.cyvino.inicio.component.MyAdapterClickListner;
import in.cyvino.inicio.component.NetworkCallback;
import in.cyvino.inicio.managers.MyPreferenceManager;
import in.cyvino.inicio.managers.RetrofitManger;
import in.cyvino.inicio.pojo.NotificationItems;
import in.cyvino.inicio.view.adapter.EmptyRecyclerViewAdapter;
import in.cyvino.inicio.view.adapter.NotificationRecyclerAdapter;
import in.cyvino.inicio.view.inicio.NotificationDetailsActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own adapter click listener and network callback, so the adapter and RetrofitManger
 * call back into clicked and onResponse on this instance.
 */
public class RecruiterFragment extends Fragment implements  MyAdapterClickListner,NetworkCallback {
    private NotificationRecyclerAdapter adapter;
    private EmptyRecyclerViewAdapter emptyAdapter;
    /**
     * Filled by parseNotificationDetail and read later by parseNotificationList, so they carry the
     * tapped notification's text across the second request.
     */
    private String detailTitle,detailBody;
    private List<NotificationItems> notificationItems = new ArrayList<>();
    private RecyclerView recyclerView;
    private View rootView;
    private MyPreferenceManager preferenceManager;
    private String inicioId;
    private Dialog progressDialog;
    /**
     * selectedPosition keeps the last tapped row; the two codes go to doPost and come back in
     * onResponse to tell a detail reply (7687) from a list reply (7654).
     */
    private int selectedPosition,detailRequestCode = 7687,listRequestCode = 7654;
    /**
     * Rebuilt on each successful list reply to hold only entries flagged is_recruiter, then
     * published as Const.NotificationRecruiterItemsList.
     */
    private List<NotificationItems> recruiterItems = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_recruiter,container, false);
         preferenceManager = new MyPreferenceManager(getActivity());
         // The stored id is turned into a String because every request sends it as the inicio_id
         // form value.
         inicioId = String.valueOf(preferenceManager.getInicioId());
        //init progress dialog
        initProgressDialog();
        recyclerView = rootView.findViewById(R.id.recruiterRecyclerItem);
        notificationItems.clear();
        // From here notificationItems is the same list object as
        // Const.NotificationRecruiterItemsList, not a copy, so a change made through either
        // reference is seen through the other.
        notificationItems = Const.NotificationRecruiterItemsList;
        recyclerView.hasFixedSize();
        recyclerView.setFocusable(false);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // With items, the real adapter is bound with this fragment as click listener; with an
        // empty list a placeholder adapter labelled Notification is shown instead.
        if (notificationItems.size() !=0 && notificationItems !=null){
            adapter = new NotificationRecyclerAdapter(getActivity(), notificationItems,"recruiter",this);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            emptyAdapter = new EmptyRecyclerViewAdapter(getActivity(),"Notification");
            recyclerView.setAdapter(emptyAdapter);
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void clicked(View view, int position) {
        // Saved so the later list refresh can notify this row.
        selectedPosition = position;
        if (ConnectivityReceiver.isConnected()) {
            HashMap<String, String> params = new HashMap<>();
            params.put("inicio_id", inicioId);
            // The position indexes the shared recruiter list, which is the list the adapter was
            // built on, so the id matches the tapped row.
            params.put("id", Const.NotificationRecruiterItemsList.get(position).getId());
            // Shown before the request; each branch of onResponse dismisses it, either in a parse
            // method or in the failure branch.
            showProgress();
            new RetrofitManger(getActivity()).doPost(params,"http://203.0.113.10:9503/notification_details","REQUEST_INICIO_NOTIFICATIONS_DETAILS",detailRequestCode,this);
        } else {
            // Offline, no request is sent and no dialog is shown.
            Toast.makeText(getActivity(), "Sorry, No internet connection", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void Applyclicked(View view, int id, int position) {
    }

    @Override
    public void onResponse(int status, String response, int requestCode) {
        // Any non-success status falls to the else branch whatever the request code, so a failed
        // detail request never starts the list request.
        if (status == RetrofitManger.SUCCESS) {
            if (requestCode == detailRequestCode) {
                parseNotificationDetail(response);
            } else if (requestCode == listRequestCode) {
                parseNotificationList(response);
            }
        } else {
            hideProgress();
            Toast.makeText(getContext(), "Couldn't load data. The network got interrupted", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Here it is only called after a detail reply; its reply reaches parseNotificationList through
     * listRequestCode.
     */
    public void getNotifications() {
        HashMap<String, String> params = new HashMap<>();
        params.put("inicio_id", inicioId);
        showProgress();
        new RetrofitManger(getActivity()).doPost(params,"http://203.0.113.10:9503/notification_list","REQUEST_INICIO_NOTIFICATIONS",listRequestCode,this);
    }

    private void parseNotificationList(String response) {
        hideProgress();
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean status = jsonObject.optBoolean("status");
            NotificationItems notificationItem;
            // When status is absent optBoolean returns false, so a reply without it is handled as
            // a failure.
            if (status) {

                recruiterItems.clear();
                notificationItems.clear();
                JSONArray jsonArray = jsonObject.optJSONArray("data");
                // Each entry becomes one item in exactly one of the two lists, chosen by its
                // is_recruiter flag; for example entries flagged true, false, true give two
                // recruiter items and one other item.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject notificationObj = jsonArray.optJSONObject(i);
                    notificationItem = new NotificationItems();
                    NotificationItems recruiterItem = new NotificationItems();
                    boolean recruiterNotify = (notificationObj.optBoolean("is_recruiter"));
                    // split recruiter notifications from the others
                    if (recruiterNotify) {
                        recruiterItem.setId(notificationObj.optString("id"));
                        recruiterItem.setTitle(notificationObj.optString("title"));
                        recruiterItem.setBody(notificationObj.optString("body"));
                        recruiterItem.setDatetime(notificationObj.optString("date_time"));
                        recruiterItem.setCompany(notificationObj.optString("company"));
                        recruiterItem.setReaded(notificationObj.optBoolean("read_status"));
                        recruiterItem.setRecruiter(notificationObj.optBoolean("is_recruiter"));
                        recruiterItems.add(recruiterItem);

                    } else {
                        notificationItem.setId(notificationObj.optString("id"));
                        notificationItem.setTitle(notificationObj.optString("title"));
                        notificationItem.setBody(notificationObj.optString("body"));
                        notificationItem.setDatetime(notificationObj.optString("date_time"));
                        notificationItem.setCompany(notificationObj.optString("company"));
                        notificationItem.setReaded(notificationObj.optBoolean("read_status"));
                        notificationItem.setRecruiter(notificationObj.optBoolean("is_recruiter"));
                        notificationItems.add(notificationItem);
                    }
                }
                // Publishing both lists to Const lets other code read the refreshed split.
                Const.NotificationItemsList = notificationItems;
                Const.NotificationRecruiterItemsList = recruiterItems;
                // A new adapter is built on the new recruiter list, since the old adapter holds
                // the previous list object.
                adapter = new NotificationRecyclerAdapter(getActivity(), Const.NotificationRecruiterItemsList,"recruiter",this);
                recyclerView.setAdapter(adapter);
                adapter.notifyItemChanged(selectedPosition);
                adapter.notifyDataSetChanged();
                // The details screen opens only after the list refresh succeeds, using the title
                // and body saved by parseNotificationDetail; a list reply with status false or bad
                // JSON does not open it.
                Intent intent = new Intent(getActivity(), NotificationDetailsActivity.class);
                intent.putExtra("title",detailTitle);
                intent.putExtra("body",detailBody);
                startActivity(intent);
            } else {
                Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Malformed JSON shows a warning dialog rather than a toast; the progress dialog was
            // already dismissed at the top.
            Const.dialogWarning(getActivity(), "Sorry ! Can't connect to server, try later");
        }
    }

    private void parseNotificationDetail(String response) {
        hideProgress();
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean status = jsonObject.optBoolean("status");
            if (status) {
                JSONArray jsonArray = jsonObject.optJSONArray("data");
                // Only the first element of data is used as the detail.
                JSONObject notificationObj = jsonArray.optJSONObject(0);
                detailTitle = notificationObj.optString("title");
                detailBody = notificationObj.optString("body");
                preferenceManager.setChange(true);
                // Chaining the list request here means the details screen is opened from the list
                // reply, after the list has been reloaded.
                getNotifications();

            } else {
                Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Const.dialogWarning(getActivity(), "Sorry ! Can't connect to server, try later");
        }
    }
    @Override
    public void onJsonResponse(int status, String response, int requestCode) {

    }
    private void initProgressDialog() {
        // Built once per view creation; showProgress and hideProgress reuse this instance.
        progressDialog = new Dialog(getActivity());
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.custom_dialog_progress);
        ImageView imgGif = progressDialog.findViewById(R.id.imgloading);
        // Loads the animated loading image from the app's assets through Glide.
        Glide.with(getActivity()).asGif().load("file:///android_asset/loading.gif").into(imgGif);
        TextView tv_progressText = progressDialog.findViewById(R.id.progress_tv);
        tv_progressText.setText(getResources().getString(R.string.loading));
        tv_progressText.setTextColor(ContextCompat.getColor(getActivity(), R.color.inicio_color_loading));
        tv_progressText.setTextSize(19);
        // getWindow can return null, so the transparent background is set only when a window
        // exists; it lets the custom layout show without the default dialog frame.
        if (progressDialog.getWindow() != null) {
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        }
        // Not cancelable, so back or an outside touch cannot dismiss it; only hideProgress closes
        // it.
        progressDialog.setCancelable(false);
    }

    public void showProgress() {
        progressDialog.show();
    }

    public void hideProgress() {
        progressDialog.dismiss();
    }
}
