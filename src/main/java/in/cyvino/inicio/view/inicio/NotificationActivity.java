/*
 * Loads the user's notifications from the server and shows them in two tabs, "All" and
 * "Recruiter". onCreate builds the progress dialog, reads the user id from preferences and, when
 * online, posts the request through RetrofitManger. The result comes back through the
 * NetworkCallback onResponse. parseResponse splits the entries into general and recruiter lists by
 * their is_recruiter flag and publishes both on static Const fields. It then rebuilds the
 * ViewPager and reattaches the tabs. The progress dialog is shown before the request and dismissed
 * on the failure branch or at the start of parsing.
 */
package in.cyvino.inicio.view.inicio;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import in.cyvino.inicio.Config.Const;
import in.cyvino.inicio.R;
import in.cyvino.inicio.component.ConnectivityReceiver;
import in.cyvino.inicio.component.NetworkCallback;
import in.cyvino.inicio.managers.MyPreferenceManager;
import in.cyvino.inicio.managers.RetrofitManger;
import in.cyvino.inicio.pojo.NotificationItems;
import in.cyvino.inicio.view.inicio.fragment.AllFragment;
import in.cyvino.inicio.view.inicio.fragment.RecruiterFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationActivity extends AppCompatActivity implements NetworkCallback {
    private Toolbar toolbar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private MyPreferenceManager preferenceManager;
    private Dialog progressDialog;
    private String inicioId;
    /**
     * Tags the notification request so onResponse can tell its reply from others sent with the
     * same callback.
     */
    private int requestId = 8796;
    /**
     * Each parsed entry is added to exactly one of these two lists, chosen by its is_recruiter
     * flag.
     */
    private List<NotificationItems> notificationList = new ArrayList<>();
    private List<NotificationItems> recruiterNotificationList = new ArrayList<>();

    /**
     * Builds a non-cancelable overlay with a looping GIF from the app's assets and a loading
     * label. A transparent window background leaves only the custom layout visible.
     */
    private void initProgressDialog() {
        progressDialog = new Dialog(this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.custom_dialog_progress);
        ImageView gifImageView = (ImageView) progressDialog.findViewById(R.id.imgloading);
        Glide.with(this)
                .asGif()
                .load("file:///android_asset/loading.gif")
                .into(gifImageView);
        TextView progressTv = (TextView) progressDialog.findViewById(R.id.progress_tv);
        progressTv.setText(getResources().getString(R.string.loading));
        progressTv.setTextColor(ContextCompat.getColor(this, R.color.inicio_color_loading));
        progressTv.setTextSize(19);
        if (progressDialog.getWindow() != null) {
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // The user can't dismiss the dialog with back or an outside tap; only hideProgress closes
        // it.
        progressDialog.setCancelable(false);
    }

    /**
     * Posts the stored inicio_id and passes requestId and this activity as callback. The reply
     * arrives later in onResponse, not as a return value.
     */
    public void getNotifications() {
        HashMap<String, String> params = new HashMap<>();
        String url = "http://203.0.113.10:9503/notification_list";
        params.put("inicio_id", inicioId);
        // The dialog is shown before the request starts and is closed by onResponse's failure
        // branch or by parseResponse.
        showProgress();
        RetrofitManger rm = new RetrofitManger(NotificationActivity.this);
        rm.doPost(params, url, "REQUEST_INICIO_NOTIFICATIONS", requestId, NotificationActivity.this);
    }

    public void hideProgress() {
        progressDialog.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        FirebaseAnalytics.getInstance(this);
        // Must run before getNotifications, because showProgress uses progressDialog.
        initProgressDialog();
        preferenceManager = new MyPreferenceManager(NotificationActivity.this);
        // The id is sent as a string form parameter, so the number read from preferences is
        // converted here.
        inicioId = String.valueOf(preferenceManager.getInicioId());
        // When offline, only a toast is shown and no request is made. The pager below is still set
        // up.
        if (!ConnectivityReceiver.isConnected())
            Toast.makeText(NotificationActivity.this, "Sorry, No internet connection", Toast.LENGTH_SHORT).show();
        else
            getNotifications();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundResource(R.drawable.actionbar_gradient);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Notifications");
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The tabs are built once here and built again in parseResponse after data arrives.
        setupViewPager(viewPager);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setBackgroundResource(R.drawable.actionbar_gradient);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * A successful reply whose requestCode differs from requestId is ignored.
     */
    @Override
    public void onResponse(int status, String response, int requestCode) {
        // 0 marks a successful request
        if (status == RetrofitManger.SUCCESS) {
            if (requestCode == this.requestId) {
                parseResponse(response);
            }
        } else {
            hideProgress();
            Toast.makeText(NotificationActivity.this, "Couldn't load data. The network got interrupted", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    public void showProgress() {
        progressDialog.show();
    }

    private void setupViewPager(ViewPager viewPager) {
        SectionsPagerAdapter adapter = new SectionsPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new AllFragment(), "All");
        adapter.addFragment(new RecruiterFragment(), "Recruiter");
        viewPager.setAdapter(adapter);

    }

    /**
     * This activity handles its request in onResponse, so this callback does nothing.
     */
    @Override
    public void onJsonResponse(int status, String response, int requestCode) {

    }

    /**
     * The progress dialog is dismissed first, so both the status-false branch and the
     * JSONException branch leave it closed.
     */
    private void parseResponse(String response) {
        hideProgress();
        try {
            JSONObject responseJson = new JSONObject(response);
            // optBoolean yields false when "status" is missing or not a boolean, which leads to
            // the "Something went wrong" toast.
            boolean status = responseJson.optBoolean("status");
            if (status) {
                JSONArray jsonList = responseJson.optJSONArray("data");
                // Each entry goes to one list by is_recruiter. For example, flags true, false,
                // true put two items in the recruiter list and one in the general list.
                for (int i = 0; i < jsonList.length(); i++) {
                    JSONObject jsonObject = jsonList.optJSONObject(i);
                    NotificationItems notificationItem = new NotificationItems();
                    NotificationItems recruiterItem = new NotificationItems();
                    if (jsonObject.optBoolean("is_recruiter")){
                        recruiterItem.setId(jsonObject.optString("id"));
                        recruiterItem.setTitle(jsonObject.optString("title"));
                        recruiterItem.setBody(jsonObject.optString("body"));
                        recruiterItem.setDatetime(jsonObject.optString("date_time"));
                        recruiterItem.setCompany(jsonObject.optString("company"));
                        recruiterItem.setReaded(jsonObject.optBoolean("read_status"));
                        recruiterItem.setRecruiter(jsonObject.optBoolean("is_recruiter"));
                        recruiterNotificationList.add(recruiterItem);
                    }else {
                        notificationItem.setId(jsonObject.optString("id"));
                        notificationItem.setTitle(jsonObject.optString("title"));
                        notificationItem.setBody(jsonObject.optString("body"));
                        notificationItem.setDatetime(jsonObject.optString("date_time"));
                        notificationItem.setCompany(jsonObject.optString("company"));
                        notificationItem.setReaded(jsonObject.optBoolean("read_status"));
                        notificationItem.setRecruiter(jsonObject.optBoolean("is_recruiter"));
                        notificationList.add(notificationItem);
                    }
                }
                // Stores both lists in static Const fields, where code outside this activity can
                // read them.
                Const.NotificationItemsList = notificationList;
                Const.NotificationRecruiterItemsList = recruiterNotificationList;
                // The pager gets a new adapter with new fragments after the lists are filled, and
                // the tabs are linked to it again.
                viewPager = (ViewPager) findViewById(R.id.viewpager);
                setupViewPager(viewPager);

                tabLayout = (TabLayout) findViewById(R.id.tabs);
                tabLayout.setupWithViewPager(viewPager);
            } else {
                Toast.makeText(NotificationActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Const.dialogWarning(NotificationActivity.this, "Sorry ! Can't connect to server, try later");

        }
    }

    /**
     * Keeps fragments and their tab titles in two parallel lists. addFragment appends to both, so
     * index i in one always matches index i in the other.
     */
    class SectionsPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> fragmentList = new ArrayList<>();
        private final List<String> fragmentTitleList = new ArrayList<>();

        /**
         * The manager passed in is the activity's support fragment manager, as set in
         * setupViewPager.
         */
        public SectionsPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            fragmentList.add(fragment);
            fragmentTitleList.add(title);
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return fragmentTitleList.get(position);
        }
    }

}
