/*
 * Shows the splash screen, then picks the next screen after a server check. onCreate stores any
 * dynamic-link job data in preferences and loads the saved profile. If the device is online, it
 * posts a task that runs after 2000 ms; that task sends device details to the server with request
 * flag 1110, and the reply reaches processJson through onResponse. processJson passes the server's
 * version data to handleVersionCheck, which first requires every listed permission and then shows
 * an update dialog or moves on to the intro, the check screen or login. handler and
 * delayedRunnable are shared across the lifecycle: onPause cancels a pending task and nulls
 * handler, and onResume reschedules only when that pair shows a cancelled task.
 */
package in.cyvino.inicio.view.app;

import android.Manifest;
import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

import in.cyvino.inicio.Config.Const;
import in.cyvino.inicio.Config.MainApplication;
import in.cyvino.inicio.R;
import in.cyvino.inicio.component.ConnectivityReceiver;
import in.cyvino.inicio.component.NetworkCallback;
import in.cyvino.inicio.managers.MyPreferenceManager;
import in.cyvino.inicio.managers.PermissionManager;
import in.cyvino.inicio.managers.RetrofitManger;
import in.cyvino.inicio.pojo.ItemUser;
import in.cyvino.inicio.view.inicio.InicioCheckActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity implements PermissionManager.PermissionCallback, ConnectivityReceiver.ConnectivityReceiverListener, NetworkCallback {

    private static final String TAG = SplashActivity.class.getSimpleName();
    /**
     * Set once the offline snackbar has been shown, so the connected snackbar appears only after
     * an outage; onResume clears it.
     */
    private boolean noInternetShown;
    private ConnectivityReceiver connectivityReceiver;
    /**
     * Non-null while a delayed navigation may be pending; cancelDelayedNavigation nulls it, and
     * onResume reads that null together with a non-null delayedRunnable as a cancelled task to
     * reschedule.
     */
    private Handler handler;
    /**
     * Holds the pending splash task; the task nulls this itself when it runs, so a non-null value
     * after onPause means it never ran.
     */
    private Runnable delayedRunnable;
    private MyPreferenceManager preferenceManager;
    private Context context;
    private PermissionManager permissionManager;
    /**
     * Each of these must be granted before the version check continues; until then
     * handleVersionCheck requests them instead.
     */
    private String[] requiredPermissions={Manifest.permission.CAMERA,Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CALL_PHONE};
    private ItemUser userProfile;
    private String phone;
    /**
     * A second preference manager, used only for the deep-link job flag and job id.
     */
    private MyPreferenceManager deepLinkPreferences;

    /**
     * Clears the app cache directory and swallows any exception, so a failure never reaches the
     * caller.
     */
    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception ex) {

        }
    }

    /**
     * Deletes depth-first: each child is removed before its directory, and the first failed child
     * stops the walk and returns false, leaving the rest in place. A null path, or one that is
     * neither a file nor a directory, returns false.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            // The directory can only be deleted once it is empty, which the loop above ensures.
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    /**
     * Passes the stored phone number on, then finishes the splash so Back does not return to it.
     */
    private void openInicioCheck() {
        Intent inicioCheck=new Intent(SplashActivity.this,InicioCheckActivity.class);
        inicioCheck.putExtra("number",phone);
        inicioCheck.putExtra("source","splash");
        startActivity(inicioCheck, ActivityOptions.makeCustomAnimation(this, R.anim.fade_in, R.anim.fade_out).toBundle());
        finish();
    }

    private void openLogin() {
        Intent intent=new Intent(context,LoginActivity.class);
        intent.putExtra("source","splash");
        startActivity(intent);
        finish();
    }

    private void openAppIntro() {

        Intent intent=new Intent(context,AppIntroActivity.class);
        ActivityOptions activityOptions = ActivityOptions.makeCustomAnimation(this,R.anim.fade_in,R.anim.fade_out);
        intent.putExtra("source","splash");
        // Forwards the launch intent's data URI, such as an opened link, to the intro screen.
        intent.setData(getIntent().getData());
        startActivity(intent, activityOptions.toBundle());
        finish();
    }

    /**
     * A first launch wins over a stored login; for example, first launch true and logged in true
     * still opens the intro.
     */
    private void routeNextScreen() {

        if(isFirstOpen()){
            openAppIntro();
        }else if(isLogin() ){
            openInicioCheck();
        }else{
            openLogin();
        }
    }

    private void registerConnectivityReceiver() {
        // Registered only on API 23 and above; unregisterConnectivityReceiver uses the same guard,
        // so registration and removal stay paired.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            connectivityReceiver = new ConnectivityReceiver();
            registerReceiver(connectivityReceiver, intentFilter);
        }
    }

    private void cancelDelayedNavigation() {
        if (handler != null) {
            // Nulling the handler after removing the task is what tells onResume that navigation
            // was cut short.
            handler.removeCallbacks(delayedRunnable);
            handler = null;
        }
    }

    private void initViews() {
        context = SplashActivity.this;
        // Created here so the first scheduleSplash reuses it; since handler is non-null after
        // onCreate, the check in onResume does not schedule a second task.
        handler = new Handler();
        preferenceManager = new MyPreferenceManager(context);
        permissionManager = new PermissionManager(context);
        // The profile must be non-null, because its phone is read below.
        userProfile= preferenceManager.getUserProfile();

        ImageView ivBackground = (findViewById(R.id.iv_background));
        ImageView ivCaption = (findViewById(R.id.iv_caption));


        phone=userProfile.getPhone();
    }

    private void checkConnectivity() {
        // When starting offline, nothing is scheduled; the flow continues only through the RELOAD
        // action on the connected snackbar.
        if (ConnectivityReceiver.isConnected()) {
            scheduleSplash();
        } else {
            showConnectivitySnackbar(false);
        }
    }

    private void unregisterConnectivityReceiver() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            unregisterReceiver(connectivityReceiver);
            connectivityReceiver = null;
        }
    }

    public int getVersion() {

        // Stays -1 if the package lookup fails, which makes isNewVersion true for any server
        // version of 0 or more.
        int version = -1;
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String versionName = pInfo.versionName;
            version = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        return version;
    }

    public boolean isFirstOpen() {
        return preferenceManager.isFirstLaunch();
    }
    public boolean isLogin() {
        return preferenceManager.isLogin();
    }

    public boolean isNewVersion(int version) {
        // True when the installed code is below the server's; for example, installed 12 against
        // server 13 gives true, while 13 against 13 gives false.
        return getVersion() < version;
    }

    public boolean isRegisterFirst() {
        return preferenceManager.isRegisterFirst();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        /*
         * Deep link preferences
         * */
        deepLinkPreferences=new MyPreferenceManager(this);

        // Starts an asynchronous lookup whose result writes the deep-link preferences later,
        // independent of the splash timer.
        handleDynamicLink();

        initViews();
        // Runs after initViews, which creates the handler and preference manager this path depends
        // on.
        checkConnectivity();



    }

    /**
     * Only shows a toast; no request is resent, so the splash stays on screen.
     */
    @Override
    public void onDenyPermission() {

        Toast.makeText(this, "Denied", Toast.LENGTH_SHORT).show();
    }

    /**
     * Sends the device request again, so its reply reruns handleVersionCheck now that the
     * permissions are held.
     */
    @Override
    public void onGrandPermission() {

        Toast.makeText(this, "Granted", Toast.LENGTH_SHORT).show();

        sendDeviceSetting();

    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        showConnectivitySnackbar(isConnected);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling first stops the delayed task from navigating while paused; the listener is
        // cleared so connectivity callbacks stop reaching this activity.
        cancelDelayedNavigation();
        unregisterConnectivityReceiver();
        MainApplication.getInstance().setConnectivityListener(null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionManager receives this activity as its callback, so the grant result comes back
        // as onGrandPermission or onDenyPermission.
        permissionManager.onPermissionResult(grantResults,this,true);
    }

    @Override
    public void onResponse(int status, String response, int requestFlag) {

        Log.d("netttttttttttttttt", "enter");
        // Status 0 means the request succeeded; flag 1110 is the one sendDeviceSetting uses, so
        // only that reply is parsed.
        if(status==0)
        {
            Log.d("success", String.valueOf(status));

            switch (requestFlag){
                case 1110:processJson(response);break;
            }
        }else{
            Toast.makeText(this, "Network Not Available", Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public void onJsonResponse(int status, String response, int requestFlag) {

    }

    @Override
    protected void onResume() {
        super.onResume();

        registerConnectivityReceiver();

        // Resetting here means a connected notice after resuming appears only if the offline
        // notice is shown again.
        noInternetShown=false;
        MainApplication.getInstance().setConnectivityListener(this);
        // Reschedules only when onPause removed a task before it ran; a task that already ran has
        // nulled delayedRunnable and is not repeated.
        if (handler == null && delayedRunnable != null) {
            checkConnectivity();
        }
    }

    private void showConnectivitySnackbar(boolean isConnected) {
        if (isConnected) {
            // A connected event with no earlier outage shows nothing.
            if (noInternetShown) {
                final Snackbar snackbar = Snackbar.make(findViewById(R.id.parent_container), "Good! Connected to Internet", Snackbar.LENGTH_LONG)
                        .setAction("RELOAD", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // RELOAD reruns the check, which schedules a fresh 2000 ms task if
                                // the device is still online.
                                checkConnectivity();
                            }
                        });
                snackbar.show();
            }
        } else {
            noInternetShown = true;
            Snackbar.make(findViewById(R.id.parent_container), "Sorry! Not connected to internet", Snackbar.LENGTH_LONG).show();
        }
    }

    private void scheduleSplash() {

        // the handler is cleared in onPause, so a reload after resuming needs a new one
        if (handler == null) {
            handler = new Handler();
        }
        delayedRunnable = new Runnable() {
            @Override
            public void run() {
                // Cleared before continuing, so onResume will not treat a finished task as
                // cancelled.
                delayedRunnable = null;
                checkAppVersion();
            }
        };
        // Runs on the main looper about 2000 ms later, unless cancelDelayedNavigation removes it
        // first.
        handler.postDelayed(delayedRunnable, 2000);
    }


    private void sendDeviceSetting() {

        String deviceID = Const.getDeviceId(this);



        // Sent as one string: the maker and the model joined by a space.
        String manufacture = Build.MANUFACTURER + " " + Build.MODEL;
        RetrofitManger retrofitManger = new RetrofitManger(this);
        MyPreferenceManager preferenceManager = new MyPreferenceManager(this);
        String courseID = "" + preferenceManager.getUserProfile().getCourseId();

        Map<String, String> params = new HashMap<>();
        params.put("device_id", deviceID);
        params.put("notf_id", preferenceManager.getUserNotificationTocken());
        params.put("device", manufacture);
        params.put("device_os", "Android");

        // Flag 1110 ties the reply to the processJson branch in onResponse.
        retrofitManger.doPost(params, "http://203.0.113.10:9503/device_setting", "tag_update_check", 1110, this);


    }

    private void checkAppVersion() {

        sendDeviceSetting();
    }

    void handleDynamicLink(){
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(getIntent())
                .addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {
                    @Override
                    public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                        // Get deep link from result (may be null if no link is found)
                        Uri deepLink = null;
                        if (pendingDynamicLinkData != null) {
                            deepLink = pendingDynamicLinkData.getLink();
                            Log.d("referred", String.valueOf(deepLink));
                        }

                        if(deepLink!=null){
                            // getBooleanQueryParameter gives false when a parameter is absent or
                            // set to "false" or "0", so all three must be present with some other
                            // value to count as a job link.
                            boolean isInvitetby=deepLink.getBooleanQueryParameter("invitedby", false);
                            boolean isInicioid=deepLink.getBooleanQueryParameter("inicioid", false);
                            boolean isJobid=deepLink.getBooleanQueryParameter("jobid", false);
                            // The job flag is written on every successful lookup, so a launch
                            // without a matching link sets it back to false.
                            if(isInvitetby && isInicioid && isJobid){
                                /*
                                * THEN USER OPENED FROM DEEPLINK
                                * */
                                deepLinkPreferences.jObIsSet(true);

                                String invitedBy=deepLink.getQueryParameter("invitedby");
                                String inicioid=deepLink.getQueryParameter("inicioid");
                                String jobid=deepLink.getQueryParameter("jobid");

                                // Only the job id is stored; the inviter and the other id are
                                // logged but not kept.
                                deepLinkPreferences.setJobIdFromDeep(jobid);

                                Log.d("referred", invitedBy+" >"+inicioid+" >"+jobid);

                            }else{
                                deepLinkPreferences.jObIsSet(false);
                            }
                        }else{
                            deepLinkPreferences.jObIsSet(false);
                        }
                    }
                });

    }

    private void handleVersionCheck(int currentVersion, boolean forcedUpdate, String features) {
        // Permissions are checked before the version, so no update dialog or navigation happens
        // until all of them are granted.
        permissionManager.setRequiredPermissions(requiredPermissions);

        if(permissionManager.isPermissionAvailable()){
            // Both update branches show the same dialog and differ only in the forced flag passed
            // on.
            if (isNewVersion(currentVersion) && forcedUpdate) {

                /*
                * Forced update
                * */

                showUpdateDialog(forcedUpdate,features);


            }else if(isNewVersion(currentVersion) && !forcedUpdate){


                /*
                * Optional update
                * */

                showUpdateDialog(forcedUpdate,features);

            }else {
                /*
                * No update
                * */


                routeNextScreen();


            }
        }else{
            // The grant result arrives later through onRequestPermissionsResult.
            permissionManager.makePermissionRequest(this);

        }



    }

    /**
     * The version parameter carries the server's feature text, passed as the dialog's text
     * argument.
     */
    private void showUpdateDialog(boolean forcedUpdate, String version) {


        DialogInterface.OnClickListener optionalUpdate=new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {/*
                  * We are continuing with existing
                  * */

                routeNextScreen();
            }
        };
        DialogInterface.OnClickListener update=new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                /*
                 * Going to market
                 * */

                final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object

                try {
                    // The market scheme opens the store app; if nothing can handle it,
                    // ActivityNotFoundException falls through to the web address.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                    startActivity(intent);
                } catch (ActivityNotFoundException anfe) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
                    startActivity(intent);
                }
            }
        };
        DialogInterface.OnClickListener cancel=new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancelling a forced update closes the splash, so the flow does not move on
                // without updating.
                finish();
            }
        };

        if (forcedUpdate) {


            AlertDialog.Builder builder = Const.getAlertDialog(context, "New Version Available", version, "Update", "Cancel", update, cancel);
            // Not cancelable, so Back or a tap outside cannot dismiss it and one of the two
            // buttons must be pressed.
            builder.setCancelable(false);
            builder.create().show();



        } else {

            // The optional dialog pairs Continue with moving to the next screen and Update with
            // the store.
            AlertDialog.Builder builder = Const.getAlertDialog(context, "New Version Available", version, "Continue", "Update", optionalUpdate, update);
            builder.setCancelable(false);
            builder.create().show();

        }
    }

    private void processJson(String result) {


       if(result==null){

           // A null reply is only logged, so no navigation follows.
           Log.d(TAG, "processJson: Cant check updates");

       }else{

           try {
               JSONObject jObj=new JSONObject(result);
               boolean status=jObj.optBoolean("status");

               // The flow continues only when status is true; with false, nothing further is
               // called and the splash stays.
               if(status){

                   // Expects data to be an array whose first element holds the version fields,
                   // e.g. {"status":true,"data":[{"app_current_version":13,...}]}.
                   JSONObject dataObj=jObj.optJSONArray("data").optJSONObject(0);

                   // Read as a double and truncated by the int cast below; for example, 13.7
                   // becomes 13.
                   double mobileVersion=dataObj.optDouble("app_current_version");
                   String newFeatures=dataObj.optString("app_version_feature");
                   boolean forcedUpdate=dataObj.optBoolean("app_forced_update");

                   handleVersionCheck((int)mobileVersion,forcedUpdate,newFeatures);



               }
           } catch (JSONException e) {
               e.printStackTrace();
           }
       }


    }
}
