/*
 * Runs the registration-fee screen: the user can skip to the home screen or pay the fee through
 * the Instamojo SDK. onCreate loads the profile from MyPreferenceManager and asks the server for
 * the fee. handleAmountResponse saves the fee both in a field and in preferences. On apply,
 * startRegistrationPayment reads the fee back from preferences and passes it to startPayment,
 * which registers a broadcast receiver and starts the SDK flow. The listener that
 * createPayListener builds handles the result: a failure shows a dialog, and a success opens
 * PaymentStatusActivity with the parsed ids and the profile details.
 */
package in.cyvino.inicio.view.inicio;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

import in.cyvino.inicio.Config.Const;
import in.cyvino.inicio.R;
import in.cyvino.inicio.component.ConnectivityReceiver;
import in.cyvino.inicio.component.NetworkCallback;
import in.cyvino.inicio.managers.MyPreferenceManager;
import in.cyvino.inicio.managers.RetrofitManger;
import in.cyvino.inicio.pojo.ItemUser;
import in.cyvino.inicio.view.payment.PaymentStatusActivity;

import instamojo.library.InstamojoPay;
import instamojo.library.InstapayListener;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AboutUsInicioActivity extends AppCompatActivity implements View.OnClickListener, NetworkCallback {

    private Button applyButton;
    private TextView skipText;
    private MyPreferenceManager preferenceManager;
    private String phone;
    private ScrollView scrollView;
    private String userName;
    private String email;
    private String college;
    private String userUid;
    private String inicioId;
    /**
     * Sent to PaymentStatusActivity as it is; nothing in this class assigns it, so it stays empty
     * unless set elsewhere.
     */
    private String transactionId = "";
    private String referralId = "";

    /**
     * Receiver registered by startPayment; unregistered before each new payment and when the
     * activity finishes, so at most one instance is registered at a time.
     */
    private InstamojoPay instamojoPay;
    /**
     * Rebuilt by createPayListener on every payment attempt, just before the SDK is started.
     */
    InstapayListener listener;
    private ProgressDialog progressDialog;
    /**
     * Fee text from the last successful amount response; forwarded as KEY_AMOUNT on success and
     * null until a response arrives.
     */
    private String paymentAmount;
    private FirebaseAnalytics analytics;

    @Override
    public void onBackPressed() {
        // Leaving the screen is logged as a "pay_exit" analytics event after the default back
        // handling has run.
        super.onBackPressed();

        Bundle bundle2 = new Bundle();
        bundle2.putString("UserID", inicioId);
        bundle2.putString("UserEvent", "pay_exit");
        // The item id joins id, name and phone with commas, e.g. "42,Ann Lee,9876543210".
        bundle2.putString(FirebaseAnalytics.Param.ITEM_ID, inicioId + "," + userName + "," + phone);
        bundle2.putString(FirebaseAnalytics.Param.ITEM_NAME, userName);
        bundle2.putString(FirebaseAnalytics.Param.VALUE, "Exited");
        bundle2.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "pay_exit");
        analytics.logEvent("Payment_Click", bundle2);
        analytics.setUserProperty("Subscribe", "Not now");
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle2);
        analytics.setUserId(inicioId);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_skip:
                // Skipping needs a connection; offline, only a toast is shown and the payment flag
                // is left unchanged.
                if (!ConnectivityReceiver.isConnected()) {
                    Toast.makeText(AboutUsInicioActivity.this, "Sorry, No internet connection", Toast.LENGTH_SHORT).show();

                } else {
                    MyPreferenceManager managerPayment = new MyPreferenceManager(AboutUsInicioActivity.this);
                    // Records in preferences that the registration fee was not paid (0) before
                    // moving on to the home screen.
                    managerPayment.updateInicioPayment(0);

                    startActivity(new Intent(AboutUsInicioActivity.this, HomeInicioActivity.class));

                }
                break;

            case R.id.btn_apply:

                if (!ConnectivityReceiver.isConnected()) {
                    Toast.makeText(AboutUsInicioActivity.this, "Sorry, No internet connection", Toast.LENGTH_SHORT).show();

                } else {
                    // Fetches the fee again, but startRegistrationPayment below reads the value
                    // already stored in preferences by an earlier amount response.
                    requestPaymentAmount();
                    startRegistrationPayment();
                }

                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us_inicio);
        analytics = FirebaseAnalytics.getInstance(AboutUsInicioActivity.this);

        String mode = getIntent().getStringExtra("source");

        skipText = (TextView) findViewById(R.id.tv_skip);
        applyButton = (Button) findViewById(R.id.btn_apply);
        scrollView = (ScrollView) findViewById(R.id.scroll);

        OverScrollDecoratorHelper.setUpOverScroll(scrollView);

        preferenceManager = new MyPreferenceManager(this);
        ItemUser profile = preferenceManager.getUserProfile();

        // The stored id is turned into text because it is used both in analytics bundles and in
        // concatenated strings.
        inicioId = String.valueOf(preferenceManager.getInicioId());
        phone = profile.getPhone();
        // Full name is "first last"; a missing part shows up as the text "null".
        userName = profile.getfName() + " " + profile.getlName();
        email = profile.getMail();
        userUid = profile.getuId();
        college = profile.getCollege();

        skipText.setOnClickListener(this);
        applyButton.setOnClickListener(this);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading");
        progressDialog.setCancelable(false);

        // Requests the fee as soon as the screen opens, so preferences normally hold an amount
        // before the user taps apply.
        requestPaymentAmount();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The receiver is released only when the activity is really finishing, not on a plain
        // pause, so a payment in progress can still report back.
        if (isFinishing()) {
            if (instamojoPay != null)
                unregisterReceiver(instamojoPay);
        }

    }

    @Override
    public void onJsonResponse(int networkResponseCode, String response, int method) {

    }

    @Override
    public void onResponse(int networkResponseCode, String response, int method) {
        // Code 0 is success and -1 a network interruption; other codes are ignored.
        if (networkResponseCode == 0) {
            // 5864 is the request code passed by requestPaymentAmount, which links this response
            // to the fee request.
            if (method == 5864) {

                if (!response.equals("") && !response.isEmpty()) {
                    handleAmountResponse(response);

                }

            }
        } else if (networkResponseCode == -1) {
            Toast.makeText(getApplicationContext(), "Couldn't load data. The network got interrupted", Toast.LENGTH_LONG).show();
        }
    }

    private void startPayment(String email, String mobile, String amount, String purpose, String name) {

        // Drops any receiver left from an earlier attempt before registering a fresh one, so two
        // receivers never run together.
        if (instamojoPay != null)
            unregisterReceiver(instamojoPay);
        instamojoPay = new InstamojoPay();
        // The SDK's result broadcasts are delivered under this action.
        IntentFilter filter = new IntentFilter("ai.devsupport.instamojo");
        registerReceiver(instamojoPay, filter);
        JSONObject pay = new JSONObject();
        try {
            pay.put("email", email);
            pay.put("phone", mobile);
            pay.put("purpose", purpose);
            pay.put("amount", amount);
            pay.put("name", name);
            // If building the JSON fails, the SDK is still started with whatever fields were added
            // before the exception.
            pay.put("env", "prod");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The listener has to exist before start, because it is passed straight into the SDK call.
        createPayListener();
        instamojoPay.start(this, pay, listener);

    }

    private void requestPaymentAmount() {
        RetrofitManger manger = new RetrofitManger(this);
        manger.doPost(null, "http://203.0.113.10:9503/commission", "REQUEST_PAYMENT_AMOUNT", 5864, this);

    }

    private void createPayListener() {
        listener = new InstapayListener() {
            @Override
            public void onFailure(int code, final String reason) {
                AlertDialog.Builder alert = new AlertDialog.Builder(AboutUsInicioActivity.this);
                alert.setTitle("PAYMENT FAILED");
                alert.setIcon(getResources().getDrawable(android.R.drawable.ic_dialog_alert));
                alert.setMessage(reason);
                alert.create().show();

            }

            @Override
            public void onSuccess(final String response) {
                // The response is read as colon-separated "key=value" segments; it needs at least
                // four segments, each containing '=', or the indexing below throws.
                Log.d("repsds", response);

                String temp = response.split(":")[0];
                String purs2 = temp.split("=")[1];

                // The value of the second segment becomes the order id, e.g. for
                // "a=x:orderId=O1:b=y:paymentId=P9", O1.
                String temp3 = response.split(":")[1];
                String reso2 = temp3.split("=")[1];

                // The value of the fourth segment is the payment id (P9 in the example above).
                String temp2 = response.split(":")[3];
                String id2 = temp2.split("=")[1];


                Intent intent = new Intent(AboutUsInicioActivity.this, PaymentStatusActivity.class);
                intent.putExtra("KEY_TNX_ID", transactionId);
                intent.putExtra("KEY_PAY_ID", id2);
                intent.putExtra("KEY_ORDER_ID", reso2);
                intent.putExtra("KEY_MOBILE", phone);
                intent.putExtra("KEY_NAME", userName);
                intent.putExtra("KEY_EMAIL", email);
                intent.putExtra("KEY_SORT_ID", userUid);
                intent.putExtra("KEY_COLLEGE_ID", college);
                intent.putExtra("KEY_REFERRAL_ID", referralId);
                intent.putExtra("KEY_AMOUNT", "" + paymentAmount);

                // "3" is the payment-type code that PaymentStatusActivity receives for this
                // registration fee.
                intent.putExtra("KEY_PAY_FOR", "3");
                startActivity(intent);
                // Finishing removes the fee screen, so back from the status screen does not return
                // here.
                finish();
            }
        };
    }

    private void handleAmountResponse(String response) {
        Log.d("dataaaaaaaaaa>>>>>", response);
        try {
            JSONObject rootObject = new JSONObject(response);
            boolean status = rootObject.optBoolean("status");

            // A false status shows a toast and leaves the saved fee unchanged.
            if (status) {
                JSONArray jaData = rootObject.optJSONArray("data");
                JSONObject objData = jaData.optJSONObject(0);
                int id = objData.optInt("id");
                String paymentAmount = objData.optString("payment_amount");
                String referAmount = objData.optString("refer_amount");
                // The field copy goes into the success intent; the preference copy (below) is what
                // startRegistrationPayment charges.
                this.paymentAmount = objData.optString("payment_amount");
                Log.d("payment", paymentAmount);

                preferenceManager.setKeyPayAmount(paymentAmount);

            } else {

                Toast.makeText(AboutUsInicioActivity.this, "Something went wrong.", Toast.LENGTH_SHORT).show();

            }

        } catch (JSONException e) {
            e.printStackTrace();
            Const.dialogWarning(AboutUsInicioActivity.this, "Sorry ! Can't connect to server, try later");
        }

    }

    private void startRegistrationPayment() {

        ItemUser profile = preferenceManager.getUserProfile();
        String paymentTo = profile.getfName() + " " + profile.getlName();
        // The SDK is given the amount with two decimals appended, e.g. a stored "499" becomes
        // "499.00".
        startPayment(profile.getMail(), profile.getPhone(), preferenceManager.getKeyPayAmount() + ".00", "Inicio Registration Fee", paymentTo);
    }

}
