/*
 * Runs the sign-in screen, which has two flows chosen by the country in the country code picker.
 * For Qatar, the mobile number and password go straight to the login endpoint. For every other
 * country, the number is first checked, and then the button switches to verifying an OTP, which
 * the user types or which arrives through the registered SMS broadcast. Each request goes through
 * RetrofitManger with a request code, and onResponse uses that code to pick the handler. A
 * successful login stores an ItemUser and the country id in MyPreferenceManager and then opens
 * InicioCheckActivity. A progress dialog is shown while requests are in flight, and a full-screen
 * advert overlay shows a Base64 image kept in preferences.
 */
package in.cyvino.inicio.view.app;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.rilixtech.Country;
import com.rilixtech.CountryCodePicker;

import in.cyvino.inicio.Config.Const;
import in.cyvino.inicio.R;
import in.cyvino.inicio.component.ConnectivityReceiver;
import in.cyvino.inicio.component.NetworkCallback;
import in.cyvino.inicio.component.OtpReceiver;
import in.cyvino.inicio.managers.MyPreferenceManager;
import in.cyvino.inicio.managers.RetrofitManger;
import in.cyvino.inicio.pojo.ItemUser;
import in.cyvino.inicio.view.inicio.InicioCheckActivity;

import java.util.HashMap;
import java.util.Map;

import libs.mjn.prettydialog.PrettyDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener, NetworkCallback {

    /**
     * Log tag taken from the class name.
     */
    private static final String TAG = LoginActivity.class.getSimpleName();
    private EditText mobileEditText,passwordEditText, otpEditText;
    private Button registerButton, loginButton, resendOtpButton;
    /**
     * True while the login button should start the first step; handleLoginCheckResponse sets it to
     * false, after which the same button submits the OTP.
     */
    private boolean submitEnabled = true;
    /**
     * Set to this instance in initViews and used as the Context for toasts, dialogs and device id
     * lookups, so it is null until initViews runs.
     */
    private LoginActivity activity;
    private String receivedMessage;
    BroadcastReceiver otpReceiver;
    private Dialog progressDialog;
    /**
     * Seconds shown by the resend countdown; onTick counts it down from 59 and onFinish resets it
     * to 59.
     */
    public int counter = 59;
    private CountDownTimer otpCountDownTimer;
    private CountryCodePicker countryCodePicker;
    private TextView counterTextView,forgotPasswordTextView;
    private LinearLayout otpContainer,passwordLayout;
    private MyPreferenceManager preferenceManager;
    private Button jobFairButton;
    private String image;
    private ImageView advCloseImage,advImage;
    /**
     * Request codes that route advert-image responses in onResponse to handleAdvImageResponse
     * (8877) or handleAdvImageOnlyResponse (7777).
     */
    private int advRequestCode = 8877, advOnlyRequestCode=7777;
    /**
     * Country name compared against "Qatar" to choose password or OTP login; until the picker
     * reports a change it stays "India", so the OTP flow is used.
     */
    private String selectedCountry ="India";
    /**
     * Count of OTP login responses in this activity instance; handleOtpLoginResponse stores it
     * before adding one.
     */
    private int loginCount=0;

    private Bitmap getBytes(String encodedString) {
        // Decodes the Base64 text into raw bytes; BitmapFactory returns null if the bytes are not
        // a readable image.
        byte[] decodedString = Base64.decode(encodedString, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
    }

    private RelativeLayout advLayout;
    private void showAdvImage(String images) {

        // Shows the overlay and hides the status bar; the close button in initViews undoes both.
        advLayout.setVisibility(View.VISIBLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Glide.with(this).asBitmap().load(getBytes(images)).into(advImage);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Gets the analytics instance; the local is not used after this.
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        otpReceiver = new OtpReceiver();
        IntentFilter intentFilter = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);
        // Listens for the SMS Retriever broadcast, which only arrives after startSmsRetriever2 has
        // started a retrieval.
        registerReceiver(otpReceiver, intentFilter);

        // Receives the in-app "broadCastName" broadcast that smsReceiver uses to fill in the OTP;
        // onDestroy unregisters both receivers.
        registerReceiver(smsReceiver,new IntentFilter("broadCastName"));

        // initViews must run before anything touches the views, the progress dialog, the
        // preference manager or the activity field.
        initViews();
        disableFirstLaunch();
        disableFirstLaunch();
        startSmsRetriever2();
    }



    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }



    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onJsonResponse(int result, String response, int requestCode) {

    }

    @Override
    public void onResponse(int result, String response, int requestCode) {
        // The dialog is dismissed on every callback, success or failure, before routing begins.
        hideProgress();
        String msg;
        // A result of 0 is a successful reply, routed by request code; -1 means the network
        // failed; other values are ignored. Each branch skips empty replies, so an empty body
        // leaves the screen as it was.
        if (result == 0) {
            if (requestCode == 1201 && !response.equals("") && !response.isEmpty()) {
                Log.d(TAG, "onResponseOnLogin: " + response);
                //response received successfully, display it or parse, etc.
                handleLoginCheckResponse(response);


            }
            if (requestCode == 1202 && !response.equals("") && !response.isEmpty()) {
                Log.d(TAG, "onResponseOnLoginOTP: " + response);
                //response received successfully, display it or parse, etc.
                handleOtpLoginResponse(response);
            }
            // A resend reply is handled like a first check, so a good status shows the OTP box
            // again and starts a new countdown.
            if (requestCode == 1203 && !response.equals("") && !response.isEmpty()) {
                Log.d(TAG, "onResponseOnLoginResend: " + response);
                //response received successfully, display it or parse, etc.
                handleLoginCheckResponse(response);
            }
            if (requestCode == advRequestCode && !response.equals("") && !response.isEmpty()) {
                Log.d(TAG, "onResponseOnadvimage: " + response);
                //response received successfully, display it or parse, etc.
                handleAdvImageResponse(response);
            }
            if (requestCode == advOnlyRequestCode && !response.equals("") && !response.isEmpty()) {
                Log.d(TAG, "onResponseOnadvimageonly: " + response);
                //response received successfully, display it or parse, etc.
                handleAdvImageOnlyResponse(response);
            }
            if (requestCode == 4563 && !response.equals("") && !response.isEmpty()) {
                Log.d(TAG, "onResponseOnLoginQatar: " + response);
                //response received successfully, display it or parse, etc.
                handleQatarLoginResponse(response);
            }
            if (requestCode == 7457 && !response.equals("") && !response.isEmpty()) {
                Log.d(TAG, "onResponseForgotPassword: " + response);
                //response received successfully, display it or parse, etc.
                handleForgotPasswordResponse(response);
            }
        } else if (result == -1) {
            msg = "Couldn't load data. The network got interrupted";
            // Uses the activity field, so this toast depends on initViews having set it.
            Toast.makeText(activity,msg , Toast.LENGTH_LONG).show();
        }
    }

    public void showProgress() {

        // The dialog is created in initProgressDialog, so this and hideProgress require initViews
        // to have run.
        progressDialog.show();
    }

    public void hideProgress() {

        progressDialog.dismiss();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Dismissing on resume means no spinner stays up after the user returns to the screen.
        hideProgress();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its callbacks don't update views after the activity is gone.
        if (otpCountDownTimer != null) {
            otpCountDownTimer.cancel();
        }
        // Both receivers are unregistered in one try block, so if the first call throws, the
        // second is skipped and a toast is shown.
        try {
            unregisterReceiver(otpReceiver);
            unregisterReceiver(smsReceiver);
        }catch (Exception e){
            Toast.makeText(activity,"Something went wrong", Toast.LENGTH_SHORT).show();
        }

    }

    public boolean isDataValid(String string) {
        // Trims before checking, so "  " is rejected just like "".
        return !string.trim().equals("") && !string.trim().isEmpty();
    }

    private boolean isMobileValid(String mob) {
        // Validity comes from the picker's own check of the text view registered in initViews, not
        // from the argument passed in.
        if (countryCodePicker.isValid()){
            return true;
        }
        else return false;
    }
    public boolean isMobileValidNumber(String number) {
        // Matches the whole string against the platform's general phone pattern.
        return Patterns.PHONE.matcher(number).matches();
    }
    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_menu_help)
                .setTitle("Exit")
                .setMessage("Are you sure you want to exit?")
                .setPositiveButton("yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Sends the user to the home screen, closes this activity, then ends the
                        // process.
                        Intent startMain = new Intent(Intent.ACTION_MAIN);
                        startMain.addCategory(Intent.CATEGORY_HOME);
                        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(startMain);
                        finish();
                        System.exit(0);

                    }

                }).setNegativeButton("no", null).show();
    }
    public boolean isSubmit() {
        // True means the login button starts a login; false means it submits the OTP.
        return submitEnabled;
    }

    private void performLogin(String mobile) {
        View focusView = null;

        // Clears the error left by a previous attempt before checking the field again.
        mobileEditText.setError(null);
        boolean cancel = false;

        // The checks run in order and the last failing one decides where focus goes; for Qatar
        // with an empty password, focus lands on the password field even if the number is also
        // wrong.
        if (!isDataValid(mobile)) {
            mobileEditText.setError("Field can't be empty");
            cancel = true;
            focusView = mobileEditText;
        }
        if (!isMobileValid(mobile)) {
            cancel = true;
            mobileEditText.setError("Enter valid number");
            focusView = mobileEditText;
        }
        if(selectedCountry.equals("Qatar")){
            if(!isMobileValid(mobileEditText.getText().toString())){
                cancel = true;
                mobileEditText.setError("Enter Valid number");
                focusView = mobileEditText;
            }
            if(!isDataValid(passwordEditText.getText().toString())){
                cancel=true;
                passwordEditText.setError("Field can't be empty");
                focusView = passwordEditText;
            }

        }

        // Every branch that sets cancel also sets focusView, so focusView is not null here.
        if (cancel) {
            focusView.requestFocus();
        }
        else {
            // Qatar logs in with a password, other countries with an OTP
            if (selectedCountry.equals("Qatar")) {
                Map<String, String> params = new HashMap<String, String>();
                params.put("mobile", mobile);
                params.put("password", passwordEditText.getText().toString());
                // The login endpoint takes both fields, and "0" fills the one this flow does not
                // use; performOtpLogin does the reverse with the password.
                params.put("otp", "0");
                params.put("device_id", Const.getDeviceId(activity));
                new RetrofitManger(LoginActivity.this).doPost(params, "http://203.0.113.10:9503/login", "tag_login", 4563, this);
                showProgress();
            } else {
                final Map<String, String> params = new HashMap<String, String>();
                params.put("mobile", mobile);
                // This only asks whether the number has an account; the reply, code 1201, decides
                // whether the OTP step opens.
                new RetrofitManger(LoginActivity.this).doPost(params, "http://203.0.113.10:9503/login_check", "tag_login", 1201, this);
                showProgress();
            }
        }
    }

    private void handleQatarLoginResponse(String response){
        Log.d("response=====>>>>",response);
        JSONObject object = null;
        JSONArray details = null;
        JSONArray countryName = null;
        String qatarId=null;
        String id = null;
        String firstName = null;
        String lastName = null;
        String mobile = null;
        String referralId = null;
        String email = null;
        String dob = null;
        String gender = null;
        String city = null;
        String state = null;
        String country = null;
        try {
            object = new JSONObject(response);
            // A missing or false "status" counts as a wrong password and shows a warning dialog.
            if (object.optBoolean("status")) {
                object.optJSONArray("data");
                details = object.optJSONArray("details");


                // Only the first entry of "details" is read as the user's profile.
                JSONObject obj = details.optJSONObject(0);
                id = obj.optString("id");
                firstName = obj.optString("first_name");
                lastName = obj.optString("last_name");
                mobile = obj.optString("mobile");
                referralId = obj.optString("referral_id");


                email = obj.optString("email");
                dob = obj.optString("dob");
                // The gender field must hold an integer: "0" becomes Male and any other number
                // Female. Empty or non-numeric text throws NumberFormatException, which shows the
                // server error dialog.
                int sgender = Integer.parseInt(obj.optString("gender"));
                if (sgender == 0) {
                    gender = "Male";
                } else gender = "Female";
                city = obj.optString("city");
                state = obj.optString("state");
                // country_name is read by position: index 0 is stored as the Qatar id key and
                // index 1 as the country name. getJSONArray throws JSONException if the key is
                // missing.
                countryName = obj.getJSONArray("country_name");
                countryName.optJSONObject(0);
                qatarId = countryName.opt(0).toString();
                country = countryName.opt(1).toString();
                Log.d("coutryyy",country);
                ItemUser mUserItem;
                // Fields this reply does not provide are filled with empty strings and zeros;
                // sgender is passed both as the label source and as the raw number.
                mUserItem = new ItemUser(id, 0, firstName, lastName, email, mobile, dob, gender, country, city, state, "", "", "", "", "", "", "", referralId, 0,0, 0, 0, -1, 0,sgender,0);
                preferenceManager.addUserProfile(mUserItem);
                preferenceManager.setKeyQatarId(qatarId);

                preferenceManager.getUserProfile();

                // Clears the register-first flag before leaving for InicioCheckActivity with the
                // number and a "login" source.
                preferenceManager.setRegisterFirst(false);
                Intent intent = new Intent(this, InicioCheckActivity.class);
                intent.putExtra("number", mobile);
                intent.putExtra("source", "login");
                startActivity(intent);
                finish();
            }
            else {
                String alertMsg = "Invalid Password";
                Const.dialogWarning(activity,alertMsg);
            }
        }catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
            String alertMsg = "Server error, Please try later";
            Const.dialogWarning(LoginActivity.this,alertMsg);
        }
    }
    private void handleLoginCheckResponse(String response){
        JSONObject object = null;
        try {
            object = new JSONObject(response);
            // getBoolean throws when "status" is missing, which shows the server error dialog
            // instead of the no-user warning.
            if (object.getBoolean("status")) {
                // Switches the login button into OTP mode; from here on onClick sends taps to
                // performOtpLogin.
                submitEnabled = false;
                loginButton.setText("VERIFY");
                showOtpContainer();
                startOtpCountdown();

            }
            else {
                showNoUserWarning();
            }
        }catch (JSONException e) {
            e.printStackTrace();
            String alertMsg = "Server error, Please try later";
            Const.dialogWarning(LoginActivity.this,alertMsg);
        }
    }

    private void performOtpLogin(String mob) {
        // The OTP is read from its field, while the number is passed in from the mobile field at
        // tap time.
        String otp = otpEditText.getText().toString();
        Log.v("..Details",mob + " , " + Const.getDeviceId(activity));
        View focusView = null;

        mobileEditText.setError(null);
        otpEditText.setError(null);
        boolean cancel = false;

        // As in performLogin, the last failing check sets focus, so an empty OTP with a bad number
        // focuses the mobile field.
        if (!isDataValid(otp)) {
            otpEditText.setError("Field can't be empty");
            cancel = true;
            focusView = otpEditText;
        }
        if (!isDataValid(mob)) {
            mobileEditText.setError("Field can't be empty");
            cancel = true;
            focusView = mobileEditText;
        }
        if (!isMobileValid(mob)) {
            cancel = true;
            mobileEditText.setError("Enter valid number");
            focusView = mobileEditText;
        }
        if (cancel) {
            focusView.requestFocus();
        }else {
            final Map<String, String> params = new HashMap<String, String>();
            params.put("mobile", mob);
            params.put("otp", otp);
            params.put("device_id", Const.getDeviceId(activity));
            params.put("password","0");
            // Code 1202 routes the reply to handleOtpLoginResponse.
            new RetrofitManger(LoginActivity.this).doPost(params, "http://203.0.113.10:9503/login", "tag_login_otp", 1202, this);
            showProgress();
        }
    }
    private void handleOtpLoginResponse(String response){
        Log.d("response=====>>>>",response);
        JSONObject object = null;
        JSONArray details=null;
        JSONArray countryName = null;
        String id=null;
        String firstName=null;
        String lastName=null;
        String mobile=null;
        String referralId=null;
        String email=null;
        String dob=null;
        String gender=null;
        String city = null;
        String state=null;
        String country=null;
        try {
            object = new JSONObject(response);
            // Same parsing as the Qatar reply, except the country id goes straight to preferences
            // and the login count is stored.
            if (object.optBoolean("status")) {
                object.optJSONArray("data");
                details = object.optJSONArray("details");

                JSONObject obj = details.optJSONObject(0);
                id = obj.optString("id");
                firstName = obj.optString("first_name");
                lastName = obj.optString("last_name");
                mobile = obj.optString("mobile");
                referralId = obj.optString("referral_id");



                email = obj.optString("email");
                dob = obj.optString("dob");
                int sgender = Integer.parseInt(obj.optString("gender"));
                if(sgender == 0){
                    gender="Male";
                }
                else gender="Female";
                city = obj.optString("city");
                state = obj.optString("state");
                countryName = obj.getJSONArray("country_name");
                countryName.optJSONObject(0);
                preferenceManager.setKeyQatarId(countryName.opt(0).toString());
                country = countryName.opt(1).toString();
                Log.d("coutryyy",country);
                ItemUser mUserItem;
                mUserItem = new ItemUser(id, 0, firstName, lastName, email, mobile, dob, gender, country, city, state, "", "", "", "", "", "", "", referralId, 0,0, 0, 0, -1, 0,sgender,0);
                preferenceManager.addUserProfile(mUserItem);
                // Stores the count before the increment at the end of this method; for example, if
                // the first reply in this activity fails, the count becomes 1, and a second reply
                // that succeeds stores 1.
                preferenceManager.setKeyIsLogincount(loginCount);
                Log.d("refered",preferenceManager.getKeyInicioReferred());
                preferenceManager.getUserProfile();

                preferenceManager.setRegisterFirst(false);
                Intent intent = new Intent(this, InicioCheckActivity.class);
                intent.putExtra("number",mobile);
                intent.putExtra("source","login");
                startActivity(intent);
                finish();
            }
            else {
                // A false or missing status is reported as a wrong OTP; the OTP box stays open so
                // the user can try again.
                String alertMsg = "Invalid OTP";
                Const.dialogWarning(activity,alertMsg);
            }
        }catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
            String alertMsg = "Server error, Please try later";
            Const.dialogWarning(LoginActivity.this,alertMsg);
        }
        // Runs after success, failure or a parse error alike.
        loginCount=loginCount+1;
    }
    private void sendForgotPassword(String mob){
        View focusView = null;

        mobileEditText.setError(null);
        boolean cancel = false;

        if (!isDataValid(mob)) {
            mobileEditText.setError("Field can't be empty");
            cancel = true;
            focusView = mobileEditText;
        }
        if (!isMobileValid(mob)) {
            cancel = true;
            mobileEditText.setError("Enter valid number");
            focusView = mobileEditText;
        }
        if (cancel) {
            focusView.requestFocus();
        }
        else{
            // Keeps the link enabled while the request is sent; the reply arrives on code 7457.
            forgotPasswordTextView.setEnabled(true);
                final Map<String, String> params = new HashMap<String, String>();
                params.put("mobile", mob);
            new RetrofitManger(LoginActivity.this).doPost(params, "http://203.0.113.10:9503/forgot_password", "tag_forgot", 7457, this);
                showProgress();
        }
    }
    private void handleForgotPasswordResponse(String response){
        JSONObject object = null;
        try {
            object = new JSONObject(response);
            // Either result is shown in a dialog on this screen; only a body that won't parse
            // shows the connection warning.
            if (object.optBoolean("status")) {
                new PrettyDialog(this)
                        .setTitle("Forgot Password?")
                        .setMessage("Your password has been sent to your registered email address")
                        .setIcon(R.drawable.inicio_icon)
                        .show();

            }
            else {
                new PrettyDialog(this)
                        .setIcon(R.drawable.inicio_icon)
                        .setTitle("Oops")
                        .setMessage("Something went wrong")
                        .show();
            }
        }catch (JSONException e) {
            e.printStackTrace();
            String alertMsg = "Sorry ! Can't connect to server, try later";
            Const.dialogWarning(LoginActivity.this,alertMsg);
        }
    }

    private void resendOtp(String mob) {
        View focusView = null;

        mobileEditText.setError(null);
        boolean cancel = false;

        if (!isDataValid(mob)) {
            mobileEditText.setError("Field can't be empty");
            cancel = true;
            focusView = mobileEditText;
        }
        if (!isMobileValid(mob)) {
            cancel = true;
            mobileEditText.setError("Enter valid number");
            focusView = mobileEditText;
        }
        if (cancel) {
            focusView.requestFocus();
        }else{
                // Resend stays disabled until the countdown's onFinish enables it again.
                resendOtpButton.setEnabled(false);

                final Map<String, String> params = new HashMap<String, String>();
                params.put("mobile", mob);
                // Uses the same check endpoint as the first step but with code 1203, so onResponse
                // can log it separately.
                new RetrofitManger(LoginActivity.this).doPost(params, "http://203.0.113.10:9503/login_check", "tag_login_resend", 1203, this);

                showProgress();
        }
    }
    private void showNoUserWarning(){
        String alertMsg = "No user associated with this phone number.";
        Const.dialogWarning(LoginActivity.this,alertMsg);
    }


    private void showOtpContainer() {
        // Acts only when the box is hidden, so later resends don't move focus again.
        if (otpContainer.getVisibility() == View.GONE){
            otpContainer.setVisibility(View.VISIBLE);
            otpEditText.requestFocus();

        }
    }
    private void startOtpCountdown() {
        // Runs for 60 seconds with a tick each second, showing e.g. "in 00:45". For counter 7, the
        // first setText writes "in 00:7" and the next line overwrites it with "in 00:07".
        otpCountDownTimer = new CountDownTimer(60000,1000){

            @Override
            public void onFinish() {
                // When time runs out, the user may resend and the next countdown starts again from
                // 59.
                resendOtpButton.setEnabled(true);
                counter = 59;
            }

            @Override
            public void onTick(long millisUntilFinished) {
                counterTextView.setText("in 00:" + String.valueOf(counter));
                if (counter < 10) counterTextView.setText("in 00:0" + String.valueOf(counter));
                counter--;
            }
        }.start();

    }

    private void disableFirstLaunch() {
        // Uses a separate preference manager instance to mark that the first launch is over.
        MyPreferenceManager preferences = new MyPreferenceManager(this);
        preferences.setFirstLaunch(false);
    }

    private void initViews() {
        activity = LoginActivity.this;
        preferenceManager = new MyPreferenceManager(activity);

        String source = getIntent().getStringExtra("source");

        advLayout = findViewById(R.id.adv_lay);
        advImage = findViewById(R.id.adv);
        advCloseImage= findViewById(R.id.adv_close);

        jobFairButton=(Button)findViewById(R.id.btnJobFair);

        countryCodePicker = (CountryCodePicker) findViewById(R.id.ccp);
        mobileEditText = (EditText) findViewById(R.id.et_login_mobile);
        passwordEditText = (EditText) findViewById(R.id.et_login_password);
        otpEditText = (EditText) findViewById(R.id.et_login_otp);
        counterTextView = (TextView) findViewById(R.id.tv_counter);
        forgotPasswordTextView = (TextView) findViewById(R.id.forgotpsd);
        resendOtpButton = (Button) findViewById(R.id.bttn_login_otp_resend);
        loginButton = (Button) findViewById(R.id.bttn_login_login);
        registerButton = (Button) findViewById(R.id.bttn_login_to_register);
        otpContainer = (LinearLayout) findViewById(R.id.ll_login_otp_container);
        passwordLayout = findViewById(R.id.LayPassword);

        // Links the picker to the mobile field so that isValid checks the number typed there for
        // the chosen country.
        countryCodePicker.registerPhoneNumberTextView(mobileEditText);

        // Resend starts disabled and is only enabled when an OTP countdown finishes.
        resendOtpButton.setEnabled(false);
        resendOtpButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        forgotPasswordTextView.setOnClickListener(this);
        initProgressDialog();

        // The job fair button stays inert until an advert-image reply makes it clickable.
        jobFairButton.setClickable(false);
        countryCodePicker.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            @Override
            public void onCountrySelected(Country selectedCountry) {
                LoginActivity.this.selectedCountry = selectedCountry.getName();

                // Qatar shows the password field and the forgot-password link; any other country
                // hides them and uses the OTP flow.
                if(LoginActivity.this.selectedCountry.equals("Qatar")){
                    LoginActivity.this.passwordLayout.setVisibility(View.VISIBLE);
                    forgotPasswordTextView.setVisibility(View.VISIBLE);
                    }
                else {
                    LoginActivity.this.passwordLayout.setVisibility(View.GONE);
                    forgotPasswordTextView.setVisibility(View.GONE);
                }

            }
        });
        advCloseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                advLayout.setVisibility(View.GONE);
                // Clears the full-screen flag that showAdvImage or the job fair button set.
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            }
        });
        jobFairButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                advLayout.setVisibility(View.VISIBLE);
                image = preferenceManager.getImage();
                // Uses the image saved by an earlier advert reply; null or the text "false" means
                // none is stored, so the overlay opens but only a toast is shown.
                if(image == null || image.equals("false")){
                    Toast.makeText(LoginActivity.this,"Something went wrong", Toast.LENGTH_SHORT).show();
                }else{
                    showAdvImage(image);}
            }
        });
    }

    private void initProgressDialog() {
        progressDialog = new Dialog(this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.custom_dialog_progress);
        ImageView progressImage = (ImageView) progressDialog.findViewById(R.id.imgloading);
        // Loads an animated loading image from the app's assets.
        Glide.with(this).asGif().load("file:///android_asset/loading.gif").into(progressImage);
        TextView title = (TextView) progressDialog.findViewById(R.id.progress_tv);
        title.setText(getResources().getString(R.string.loading));
        title.setTextColor(ContextCompat.getColor(this, R.color.inicio_color_loading));
        title.setTextSize(19);
        if (progressDialog.getWindow() != null) {
            // Makes the window background transparent so only the layout's own content shows.
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // The user can't dismiss the dialog; only hideProgress or onResume removes it.
        progressDialog.setCancelable(false);
    }

    @Override
    public void onClick(View view) {
        String alertMsg;
        int viewId = view.getId();
        // The number is read fresh on each tap, so every handler sees what is currently in the
        // field.
        String mobileNumber = mobileEditText.getText().toString();

        // Going to registration skips the connectivity check and finishes this screen.
        if(viewId == R.id.bttn_login_to_register) {
            Intent toRegister = new Intent(LoginActivity.this, MainRegisterActivity.class);
            toRegister.putExtra("source", "login");
            startActivity(toRegister);
            finish();
            return;
        }
        // Every other action needs a connection; without one, nothing is sent and the OTP state
        // does not change.
        if (!ConnectivityReceiver.isConnected()) {
            alertMsg = "Sorry, No internet connection";
            Toast.makeText(activity,alertMsg, Toast.LENGTH_SHORT).show();
        }else {
            switch (viewId) {
                case R.id.bttn_login_login:
                    // isSubmit picks the step: first a login or number check, then OTP
                    // verification.
                    if(isSubmit())
                    performLogin(mobileNumber);
                    else
                        performOtpLogin(mobileNumber);
                    break;
                case R.id.bttn_login_otp_resend:
                    resendOtp(mobileNumber);
                    Log.d("resend","lisner");
                    // Starts a new SMS retrieval so the resent code can be caught.
                    startSmsRetriever2();

                    break;

                case R.id.forgotpsd:
                    sendForgotPassword(mobileNumber);
            }
        }
    }

    // Fills the OTP field with the code forwarded by the SMS receiver
    BroadcastReceiver smsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Assumes the intent carries extras with a "message" string and writes it into the OTP
            // field; the user still has to tap VERIFY.
            String message = intent.getExtras().getString("message");
            Log.e("newmesage", "message received");
            receivedMessage = message;
            otpEditText.setText(message);
        }
    };

    private void startSmsRetriever2(){
        Log.d("starttttttt","listeninggggg");
       // Starts a Play services SMS Retriever session, which ends once a matching message arrives
       // or the wait times out; the result is only logged.
       SmsRetrieverClient client = SmsRetriever.getClient(this);
        Task<Void> task = client.startSmsRetriever();
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Log.d("MSS","Recieved");
            }
        });
        task.addOnFailureListener(new OnFailureListener() {

            @Override
            public void onFailure(@NonNull Exception e) {
                Log.d("MSS","Failed");
            }
        });
    }

    private void handleAdvImageOnlyResponse(String response){
        JSONObject object = null;
        try {
            object = new JSONObject(response);
            if (object.optBoolean("status")) {
                // Saves the "data" text as the stored image and reads it back, so the stored value
                // decides the button state.
                String data = object.optString("data");
                preferenceManager.saveImage(data);
                jobFairButton.setClickable(true);
                image = preferenceManager.getImage();
                // A stored "false" disables the job fair button; anything else makes it clickable.
                if(image.equals("false")){
                    jobFairButton.setEnabled(false);

                }else{
                    jobFairButton.setClickable(true);
                }
            }
        }catch (JSONException e) {
            e.printStackTrace();
            String alertMsg = "Sorry ! Can't connect to server, try later";
            Const.dialogWarning(LoginActivity.this,alertMsg);
        }
    }
    private void handleAdvImageResponse(String response){
        JSONObject object = null;
        try {
            object = new JSONObject(response);
            if (object.optBoolean("status")) {
                // Same saving and button logic as handleAdvImageOnlyResponse, but the received
                // data is also shown at once in the full-screen overlay.
                String data = object.optString("data");
                preferenceManager.saveImage(data);
                jobFairButton.setClickable(true);
                image = preferenceManager.getImage();
                if(image.equals("false")){
                    jobFairButton.setClickable(false);
                }else{
                    jobFairButton.setClickable(true);
                }
                showAdvImage(data);
            }
            else {
                    // A false status hides the overlay.
                    advLayout.setVisibility(View.GONE);
            }
        }catch (JSONException e) {
            e.printStackTrace();
            String alertMsg = "Sorry ! Can't connect to server, try later";
            Const.dialogWarning(LoginActivity.this,alertMsg);
        }
    }



}
