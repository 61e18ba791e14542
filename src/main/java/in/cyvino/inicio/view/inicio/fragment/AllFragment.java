/*
 * Shows the user's notifications in a RecyclerView, and when one is tapped, fetches its details,
 * reloads the whole list and then opens the detail screen. A tap in clicked() posts the
 * notification id with detailsRequestCode. onResponse routes each reply by request code.
 * handleDetailsResponse stores the title and body, then calls getNotifications, whose reply goes
 * to handleNotificationList. That method splits the items by the recruiter flag, publishes both
 * lists to Const, rebuilds the adapter and starts NotificationDetailsActivity with the stored
 * title and body. createProgressDialog must run in onCreateView before any request, because
 * showProgress and hideProgress use the dialog directly.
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

public class AllFragment extends Fragment implements MyAdapterClickListner, NetworkCallback {
    private View rootView;
    private RecyclerView recyclerView;
    private NotificationRecyclerAdapter adapter;
    private EmptyRecyclerViewAdapter emptyAdapter;
    private MyPreferenceManager preferenceManager;
    private String inicioId;
    /**
     * Row index from the last tap. It indexes Const.NotificationItemsList in clicked() and is
     * passed to notifyItemChanged after the list reloads.
     */
    private int clickedPosition;
    /**
     * title and body are written by the details reply and read only later, when the list reply
     * opens the detail screen, so the details call must finish first.
     */
    private String title;
    private String body;
    private Dialog progressDialog;
    /**
     * onCreateView replaces this with the same list object held by Const.NotificationItemsList, so
     * clear() on this field also empties the shared list.
     */
    private List<NotificationItems> notificationItems = new ArrayList<>();
    /**
     * Request codes tell onResponse which handler a reply belongs to: 8765 for details and 7600
     * for the list.
     */
    private int detailsRequestCode = 8765;
    private int listRequestCode = 7600;
    private List<NotificationItems> recruiterItems = new ArrayList<>();

    /**
     * Rebuilds both lists from a successful list reply. A false status only shows a toast and
     * keeps the old lists; unparseable JSON shows a warning dialog instead.
     */
    private void handleNotificationList(String response) {
        hideProgress();
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.optBoolean("status")) {
                // Both lists are cleared before the loop, so each reply replaces the earlier
                // contents rather than appending to them.
                this.recruiterItems.clear();
                this.notificationItems.clear();
                JSONArray dataArray = jsonObject.optJSONArray("data");
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject itemObject = dataArray.optJSONObject(i);
                    NotificationItems notificationItem = new NotificationItems();
                    NotificationItems recruiterItem = new NotificationItems();
                    // Items are split on is_recruiter. An item with is_recruiter true goes to
                    // recruiterItems and is not shown by this fragment's adapter, which only
                    // receives notificationItems.
                    if (itemObject.optBoolean("is_recruiter")) {
                        recruiterItem.setId(itemObject.optString("id"));
                        recruiterItem.setTitle(itemObject.optString("title"));
                        recruiterItem.setBody(itemObject.optString("body"));
                        recruiterItem.setDatetime(itemObject.optString("date_time"));
                        recruiterItem.setCompany(itemObject.optString("company"));
                        recruiterItem.setReaded(itemObject.optBoolean("read_status"));
                        recruiterItem.setRecruiter(itemObject.optBoolean("is_recruiter"));
                        this.recruiterItems.add(recruiterItem);
                    } else {
                        notificationItem.setId(itemObject.optString("id"));
                        notificationItem.setTitle(itemObject.optString("title"));
                        notificationItem.setBody(itemObject.optString("body"));
                        notificationItem.setDatetime(itemObject.optString("date_time"));
                        notificationItem.setCompany(itemObject.optString("company"));
                        notificationItem.setReaded(itemObject.optBoolean("read_status"));
                        notificationItem.setRecruiter(itemObject.optBoolean("is_recruiter"));
                        this.notificationItems.add(notificationItem);
                    }
                }
                // The lists are published so that clicked() reads ids from the same list, in the
                // same order, as the adapter rows.
                Const.NotificationItemsList = this.notificationItems;
                Const.NotificationRecruiterItemsList = this.recruiterItems;
                // A fresh adapter in "all" mode is attached, with this fragment as the click
                // listener, so that refreshed read states are drawn.
                this.adapter = new NotificationRecyclerAdapter(getActivity(), this.notificationItems, "all", this);
                this.recyclerView.setAdapter(this.adapter);
                this.adapter.notifyItemChanged(this.clickedPosition);
                this.adapter.notifyDataSetChanged();
                // The detail screen opens only here, after the list has reloaded, using the title
                // and body saved earlier by handleDetailsResponse.
                Intent intent = new Intent(getActivity(), NotificationDetailsActivity.class);
                intent.putExtra("title", this.title);
                intent.putExtra("body", this.body);
                startActivity(intent);
                return;
            }
            Toast.makeText(getActivity(),"Something went wrong", Toast.LENGTH_SHORT).show();

        } catch (JSONException ex) {
            ex.printStackTrace();
            Const.dialogWarning(getActivity(), "Sorry ! Can't connect to server, try later");

        }
    }

    /**
     * Takes the first element of the data array as the tapped notification. It sets the preference
     * change flag and then chains a list reload, which shows the progress dialog again.
     */
    private void handleDetailsResponse(String response) {
        hideProgress();
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.optBoolean("status")) {
                JSONObject dataObject = jsonObject.optJSONArray("data").optJSONObject(0);
                this.title = dataObject.optString("title");
                this.body = dataObject.optString("body");
                this.preferenceManager.setChange(true);
                getNotifications();
                return;
            }
            Toast.makeText(getActivity(),"Something went wrong", Toast.LENGTH_SHORT).show();
        } catch (JSONException ex) {
            ex.printStackTrace();
            Const.dialogWarning(getActivity(), "Sorry ! Can't connect to server, try later");
        }
    }

    /**
     * Builds a title-less dialog on a transparent background, with an animated GIF loaded by Glide
     * from the app assets.
     */
    private void createProgressDialog() {
        progressDialog = new Dialog(getActivity());
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.custom_dialog_progress);
        ImageView imgLoading = (ImageView) progressDialog.findViewById(R.id.imgloading);
        Glide.with(getActivity()).asGif().load("file:///android_asset/loading.gif").into( imgLoading);
        TextView textView = (TextView) progressDialog.findViewById(R.id.progress_tv);
        textView.setText( getResources().getString(R.string.loading));
        textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.inicio_color_loading));
        textView.setTextSize(19.0f);
        if (progressDialog.getWindow() != null) {
            progressDialog.getWindow().setBackgroundDrawable( new ColorDrawable(Color.TRANSPARENT));
        }
        // The dialog is not cancelable, so only hideProgress can close it once a request is
        // running.
        progressDialog.setCancelable(false);
    }

    @Override
    public void Applyclicked(View view, int id, int position) {
    }

    @Override
    public void clicked(View v, int pos) {
        // The position is saved even when offline, but a request is sent only when connected.
        this.clickedPosition = pos;
        if (!ConnectivityReceiver.isConnected()) {
            Toast.makeText(getActivity(),"Sorry, No internet connection", Toast.LENGTH_SHORT).show();
        } else {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("inicio_id", this.inicioId);
            // The id comes from the shared list at the tapped position. This is correct because
            // the adapter was built from that same list.
            hashMap.put("id", Const.NotificationItemsList.get(pos).getId());
            showProgress();
            // The reply comes back through onResponse, tagged with detailsRequestCode.
            new RetrofitManger(getActivity()).doPost(hashMap, "http://203.0.113.10:9503/notification_details", "REQUEST_INICIO_NOTIFICATIONS_DETAILS", this.detailsRequestCode, this);
        }
    }

    /**
     * Public so that handleDetailsResponse can chain it. The reply is tagged with listRequestCode.
     */
    public void getNotifications() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("inicio_id", this.inicioId);
        showProgress();
        new RetrofitManger(getActivity()).doPost(hashMap, "http://203.0.113.10:9503/notification_list", "REQUEST_INICIO_NOTIFICATIONS", this.listRequestCode, this);
    }

    public void hideProgress() {
        progressDialog.dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        super.onCreateView(inflater, viewGroup, bundle);
        this.rootView = inflater.inflate(R.layout.fragment_all, viewGroup, false);
        this.preferenceManager = new MyPreferenceManager(getActivity());
        // The stored id is turned into a String because it is sent as a form value in every
        // request.
        this.inicioId = String.valueOf(this.preferenceManager.getInicioId());
        createProgressDialog();
        this.recyclerView = (RecyclerView) this.rootView.findViewById(R.id.allRecyclerItem);
        this.notificationItems.clear();
        // The fragment shows whatever Const last received, with no network call at creation.
        this.notificationItems = Const.NotificationItemsList;
        this.recyclerView.hasFixedSize();
        this.recyclerView.setFocusable(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        // An empty list gets the placeholder adapter labelled "Notification" instead of the
        // notification adapter.
        if (this.notificationItems.size() == 0 || this.notificationItems == null) {
            this.emptyAdapter = new EmptyRecyclerViewAdapter(getActivity(), "Notification");
            this.recyclerView.setAdapter(this.emptyAdapter);
        } else {
            this.adapter = new NotificationRecyclerAdapter(getActivity(), this.notificationItems, "all", this);
            this.recyclerView.setAdapter(this.adapter);
            this.adapter.notifyDataSetChanged();
        }
        return this.rootView;
    }

    @Override
    public void onJsonResponse(int status, String response, int requestCode) {
    }

    @Override
    public void onResponse(int status, String response, int requestCode) {
        // On any failure status the dialog is dismissed and a toast is shown. Neither handler
        // runs, so the stored title and body stay unchanged.
        if (status != RetrofitManger.SUCCESS) {
            hideProgress();
            Toast.makeText(getContext(), "Couldn't load data. The network got interrupted", Toast.LENGTH_LONG).show();

            return;
        }
        // Replies with any other request code are ignored.
        if (requestCode == this.detailsRequestCode) {
            handleDetailsResponse(response);
        } else if (requestCode == this.listRequestCode) {
            handleNotificationList(response);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // When returning to the fragment, the adapter is rebuilt from the current list so that
        // changes made elsewhere are shown. An empty list leaves the current adapter in place.
        if (this.notificationItems.size() == 0) return;
        this.adapter = new NotificationRecyclerAdapter(getActivity(), this.notificationItems, "all", this);
        this.recyclerView.setAdapter(this.adapter);
        this.adapter.notifyDataSetChanged();
    }

    public void showProgress() {
        progressDialog.show();
    }
}
