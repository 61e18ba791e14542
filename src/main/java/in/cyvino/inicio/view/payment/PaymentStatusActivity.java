/*
 * Finishes a gateway payment against the app's backend after a payment screen passes its results
 * here as intent extras. onCreate stores the extras, builds the retry and home click listeners and
 * hides the result container. If the device is online it starts a chain of three POSTs through
 * RetrofitManger, each answered in onResponse and told apart by its tag: 1010 records the payment,
 * 1011 fetches the gateway's payment details and 1012 writes the final status. The verify step
 * decides the outcome, fills the status views, sets the local paid flag and binds the next button,
 * and the update step then reveals the container. One progress dialog is reused by every step,
 * with its text changed for each.
 */
package in.cyvino.inicio.view.payment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

import in.cyvino.inicio.R;
import in.cyvino.inicio.component.ConnectivityReceiver;
import in.cyvino.inicio.component.NetworkCallback;
import in.cyvino.inicio.managers.MyPreferenceManager;
import in.cyvino.inicio.managers.RetrofitManger;
import in.cyvino.inicio.view.inicio.InicioCheckActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentStatusActivity extends AppCompatActivity implements NetworkCallback {

    /**
     * tag is the log tag; the other strings hold the intent extras and are read by the request
     * builders and the click listeners.
     */
    private String transactionId, paymentId,orderId, mobile, amount, sortId, collegeId, email, name, payFor, tag = PaymentStatusActivity.class.getSimpleName();
    private Button nextButton;
    private TextView statusView, statusDetailView;
    private TextView paymentIdView;
    private ImageView statusImage;
    /**
     * handleVerifyResponse swaps one of these two listeners onto nextButton, and retry is the
     * default bound in onCreate.
     */
    private View.OnClickListener goHomeListener, retryListener;
    private MyPreferenceManager prefs;
    private ProgressDialog progressDialog;
    private RelativeLayout container;

    /**
     * The isShowing guard lets each step call this while the previous step's dialog may still be
     * up.
     */
    private void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        Toast.makeText(this, "This action Disabled", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_payment_status);

        FirebaseAnalytics.getInstance(this);

        ActionBar actionBar = getSupportActionBar();
        // Up navigation is turned off to match the blocked back button.
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setTitle("Payment Status");

        prefs = new MyPreferenceManager(this);
        Intent intent = getIntent();
        transactionId = intent.getStringExtra("KEY_TNX_ID");
        paymentId = intent.getStringExtra("KEY_PAY_ID");
        orderId = intent.getStringExtra("KEY_ORDER_ID");
        mobile = intent.getStringExtra("KEY_MOBILE");
        name = intent.getStringExtra("KEY_NAME");
        email = intent.getStringExtra("KEY_EMAIL");
        sortId = intent.getStringExtra("KEY_SORT_ID");
        collegeId = intent.getStringExtra("KEY_COLLEGE_ID");
        amount = intent.getStringExtra("KEY_AMOUNT");
        // payFor is "1" from PrePaymentActivity and "2" from InicioPaymentActivity; every branch
        // in this class compares only against "1".
        payFor = intent.getStringExtra("KEY_PAY_FOR");

        progressDialog = new ProgressDialog(this);
        // Not cancelable, so the dialog cannot be dismissed while a request is in flight.
        progressDialog.setCancelable(false);

        Log.d(tag, "onCreate-pay : " + paymentId);
        Log.d(tag, "onCreate-tnx : " + transactionId);
        Log.d(tag, "onCreate-ord : " + orderId);

        container = (RelativeLayout) findViewById(R.id.container_payment_status);
        statusView = (TextView) findViewById(R.id.tv_status);
        statusDetailView = (TextView) findViewById(R.id.tv_status_detail);
        nextButton = (Button) findViewById(R.id.bttn_next);
        statusImage = (ImageView) findViewById(R.id.img_status);
        paymentIdView = (TextView) findViewById(R.id.tv_tnx_id);

        // Retry reopens the screen that started the payment: PrePaymentActivity for "1",
        // InicioPaymentActivity for any other value. It then finishes this activity so that only
        // the new payment screen remains.
        retryListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(payFor.equals("1")){
                    Intent intent1 = new Intent(PaymentStatusActivity.this, PrePaymentActivity.class);
                    intent1.putExtra("KEY_MOBILE", mobile);
                    intent1.putExtra("KEY_NAME", name);
                    intent1.putExtra("KEY_EMAIL", email);
                    intent1.putExtra("KEY_SORT_ID", sortId);
                    intent1.putExtra("KEY_COLLEGE_ID", collegeId);
                    startActivity(intent1);
                }else {
                    Intent intent1 = new Intent(PaymentStatusActivity.this, InicioPaymentActivity.class);
                    intent1.putExtra("KEY_MOBILE", mobile);
                    intent1.putExtra("KEY_NAME", name);
                    intent1.putExtra("KEY_EMAIL", email);
                    intent1.putExtra("KEY_SORT_ID", sortId);
                    intent1.putExtra("KEY_COLLEGE_ID", collegeId);
                    startActivity(intent1);
                }
                finish();
            }
        };

        // Only payments with payFor other than "1" move on here, to InicioCheckActivity with the
        // mobile number and source "payment". CLEAR_TOP removes activities above an existing
        // InicioCheckActivity in the task.
        goHomeListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!payFor.equals("1")) {
                    Intent intent = new Intent(PaymentStatusActivity.this, InicioCheckActivity.class);
                    intent.putExtra("number", mobile);
                    intent.putExtra("source", "payment");
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    PaymentStatusActivity.this.finish();
                }
            }
        };

        // Retry is bound first, so a container revealed by a network error or a parse error offers
        // retry.
        nextButton.setOnClickListener(retryListener);
        // The container stays hidden until the request chain ends, either in onUpdateDone or on an
        // error.
        hideContainer();
        // When offline, no request is sent and the container appears at once with the retry
        // action.
        if (ConnectivityReceiver.isConnected()) {
            initiatePayment();
        } else {
            Toast.makeText(this, "Sorry, Connection lost", Toast.LENGTH_SHORT).show();
            showContainer();
        }
    }

    @Override
    public void onResponse(int statusCode, String result, int tag) {
        if (statusCode == 0) {
            if (tag == 1010) {
                hideProgress();
                verifyAfterInitiate(result);
            } else if (tag == 1011) {
                hideProgress();
                handleVerifyResponse(result);
            } else if (tag == 1012) {
                hideProgress();
                onUpdateDone(result);
            }
        } else {
            hideProgress();
            Toast.makeText(this, "Couldn't load data. The network got interrupted", Toast.LENGTH_LONG).show();
            showContainer();
        }
    }

    @Override
    public void onJsonResponse(int statusCode, String result, int tag) {

    }

    /**
     * Second step: asks for the gateway details of paymentId; the answer comes back with tag 1011
     * and goes to handleVerifyResponse.
     */
    private void verifyPayment() {
        progressDialog.setTitle("Please Wait...");
        progressDialog.setMessage("We are verifying your payment details");
        showProgress();

        Map<String, String> postData = new HashMap<>();
        postData.put("payment_id", paymentId);

        RetrofitManger retrofitManger = new RetrofitManger(this);
        // updatePayment uses the same string tag; onResponse switches only on the int tag.
        retrofitManger.doPost(postData, "http://payments.example/instamojo/3/pay_details.php", "tag_payment", 1011, this);
    }

    /**
     * First step: records the payment with paymnet_status "2" and "nill" in tr_id, gateway_res and
     * remark. It is answered with tag 1010.
     */
    private void initiatePayment() {
        progressDialog.setTitle("Please Wait...");
        progressDialog.setMessage("We are completing your transaction.");
        showProgress();

        Map<String, String> postData = new HashMap<>();
        postData.put("mobile", mobile);
        postData.put("email", email);
        postData.put("platform", "Android");
        postData.put("user_id", sortId);
        postData.put("amount", amount);
        postData.put("tr_id", "nill");
        postData.put("purpose", payFor);
        postData.put("payment_id", paymentId);
        // The key is spelled paymnet_status here and in updatePayment, so a rename has to change
        // both.
        postData.put("paymnet_status", "2");
        postData.put("gateway_res", "nill");
        postData.put("date", getCurrentDate());
        postData.put("remark", "nill");

        RetrofitManger retrofitManger = new RetrofitManger(this);
        retrofitManger.doPost(postData, "http://203.0.113.10:9503/payment_initiate", "tag_initiate", 1010, this);
    }

    private String getCurrentDate() {
        // Formats the device's local time as "yyyy-MM-dd HH:mm:ss"; each call builds a new
        // formatter, since SimpleDateFormat is not thread-safe.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return dateFormat.format(new Date());
    }

    private void hideContainer() {
        if (container.getVisibility() == View.VISIBLE) {
            container.setVisibility(View.GONE);
        }
    }

    private void hideProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void showContainer() {
        if (container.getVisibility() != View.VISIBLE) {
            container.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Final step of the chain: the response body is not read, and the container is shown whatever
     * the server returned.
     */
    private void onUpdateDone(String result) {
        showContainer();
    }

    /**
     * amount comes from the verify response, not the intent extra. The request sends "1" with
     * "Credit" or "0" with "Failed", adds the referral id stored in preferences and is answered
     * with tag 1012.
     */
    private void updatePayment(String status, String responseDtl, String amount) {

        progressDialog.setTitle("Please Wait...");
        progressDialog.setMessage("We are updating your payment.");
        showProgress();

        Map<String, String> postData = new HashMap<>();
        postData.put("user_id", sortId);
        postData.put("amount", amount);
        postData.put("tr_id", "nill");
        postData.put("purpose", payFor);
        postData.put("payment_id", paymentId);
        postData.put("paymnet_status", status);
        postData.put("gateway_res", responseDtl);
        postData.put("date", getCurrentDate());
        postData.put("remark", "nill");
        postData.put("referral_id",prefs.getKeyInicioReferred());

        RetrofitManger retrofitManger = new RetrofitManger(this);
        retrofitManger.doPost(postData, "http://203.0.113.10:9503/payment_update", "tag_payment", 1012, this);
    }

    /**
     * Parses the gateway details. Nothing changes unless success is true, and with success false
     * no update is sent. A status of "credit" in any letter case counts as paid, and any other
     * status reads payment.failure.reason and message.
     */
    private void handleVerifyResponse(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.getBoolean("success")) {
                JSONObject payment = jsonObject.getJSONObject("payment");
                String status = payment.getString("status");
                String amount1 = payment.getString("amount");
                if (status.equalsIgnoreCase("credit")) {
                    statusView.setText("PAYMENT SUCCESSFUL");
                    // With amount1 "299" the text shows the Rs string resource followed by
                    // "299.00".
                    statusDetailView.setText("Your payment of " + getResources().getString(R.string.Rs) + amount1 + ".00 had been successfully completed");
                    nextButton.setText("GO TO HOME");
                    statusImage.setImageResource(R.drawable.ic_correct_checked);
                    nextButton.setOnClickListener(goHomeListener);
                    paymentIdView.setText("PAYMENT ID : " + paymentId);
                    MyPreferenceManager preferenceManager=new MyPreferenceManager(this);
                    // The local paid flag is set before the update request goes out, so it stays
                    // set even if that request later fails.
                    if (payFor.equals("1")) {
                        preferenceManager.updatePremium(1);
                    }
                    else {
                        preferenceManager.updateInicioPayment(1);
                    }
                    // The status texts are already set; the update's response only reveals the
                    // container.
                    updatePayment("1", "Credit", amount1);
                } else {
                    JSONObject failure = payment.getJSONObject("failure");
                    String reason = failure.getString("reason");
                    String message = failure.getString("message");
                    paymentIdView.setText("PAYMENT ID : " + paymentId);
                    statusView.setText("Sorry!, Payment Failed");
                    statusDetailView.setText(reason + "\n" + message);
                    nextButton.setText("RETRY PAYMENT");
                    statusImage.setImageResource(R.drawable.ic_wrong_unchecked);
                    nextButton.setOnClickListener(retryListener);
                    updatePayment("0", "Failed", amount1);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            showContainer();
        }
    }

    /**
     * The initiate response is not inspected; any status-0 reply moves on to verification.
     */
    private void verifyAfterInitiate(String result) {
        verifyPayment();
    }

}
