/*
 * Collects a fixed 299 premium fee through the InstamojoPay library, with the amount and
 * description set in code instead of read from preferences. onCreate fills the views from the
 * stored profile. Tapping pay reads them back in submitPayment and hands them to startPayment,
 * which registers a fresh receiver, builds the JSON request and starts the library with the
 * listener from createListener. Success opens PaymentStatusActivity with payFor "1", which there
 * picks the premium flag and retries through this screen; failure shows an alert and keeps the
 * screen open. onPause unregisters the receiver when the activity is finishing.
 */
package in.cyvino.inicio.view.payment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.firebase.analytics.FirebaseAnalytics;

import in.cyvino.inicio.R;
import in.cyvino.inicio.component.NetworkCallback;
import in.cyvino.inicio.managers.MyPreferenceManager;
import in.cyvino.inicio.pojo.ItemUser;

import instamojo.library.InstamojoPay;
import instamojo.library.InstapayListener;

import org.json.JSONException;
import org.json.JSONObject;

public class PrePaymentActivity extends AppCompatActivity implements NetworkCallback {
    private TextView nameView, emailView, phoneView, amountView, descriptionView, sortIdView,collegeView;
    private Button payButton;
    private InstamojoPay instamojo;
    InstapayListener listener;
    private String transactionId = "";
    /**
     * The fee is held twice: as this int, sent as "299" in KEY_AMOUNT, and as the "299.00" text
     * set in onCreate, which is what the gateway is asked to charge. Changing the fee means
     * editing both.
     */
    private int amount = 299;
    private String name, phone, sortId, college, email, referralId = "";
    private ProgressDialog loadingDialog, waitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_payment);
        FirebaseAnalytics.getInstance(this);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);

        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("Loading");
        loadingDialog.setCancelable(false);

        MyPreferenceManager preferenceManager = new MyPreferenceManager(this);

        ItemUser user = preferenceManager.getUserProfile();
        phone = user.getPhone();
        // The name is joined with one space and trimmed later in submitPayment, as on the Inicio
        // screen.
        name = user.getfName() + " " + user.getlName();
        email = user.getMail();
        sortId = user.getuId();
        college = user.getCollege();

        waitDialog = new ProgressDialog(this);
        waitDialog.setIndeterminate(true);
        waitDialog.setMessage("Please wait...");
        waitDialog.setCancelable(false);

        payButton = (Button) findViewById(R.id.pay);
        nameView = (AppCompatTextView) findViewById(R.id.name);
        nameView.setText(name);
        sortIdView = (TextView) findViewById(R.id.sort_id);
        sortIdView.setText(sortId);
        collegeView = (TextView) findViewById(R.id.college_id);
        collegeView.setText(college);
        emailView = (TextView) findViewById(R.id.email);
        emailView.setText(email);
        phoneView = (TextView) findViewById(R.id.phone);
        phoneView.setText(phone);

        amountView = (TextView) findViewById(R.id.amount);
        // This text, not the amount field, is what submitPayment sends as the charge.
        amountView.setText("299.00");
        amountView.setEnabled(false);
        descriptionView= (TextView) findViewById(R.id.description);
        // This description becomes the "purpose" field of the gateway request.
        descriptionView.setText("AIT App Premium Fee");

        TextView textView_payable_amount = findViewById(R.id.tv_payable_amount);
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitPayment();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The receiver survives ordinary pauses and is unregistered only when the activity is
        // finishing.
        if (isFinishing()){
            if (instamojo != null) {
                unregisterReceiver(instamojo);
            }
        }
    }

    /**
     * Network callback: dismisses the loading dialog if it is up, and shows a toast for any status
     * other than 0.
     */
    @Override
    public void onResponse(int statusCode, String result, int tag) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (statusCode != 0) {
            Toast.makeText(PrePaymentActivity.this,"Network Error",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onJsonResponse(int statusCode, String result, int tag) {

    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * The old receiver is unregistered before a new one is registered, so repeated taps leave
     * exactly one registered.
     */
    private void startPayment(String email, String phone, String amount, String purpose, String buyername) {
        if (instamojo != null) {
            unregisterReceiver(instamojo);
        }
        instamojo = new InstamojoPay();
        IntentFilter filter = new IntentFilter("ai.devsupport.instamojo");
        // The receiver uses the same broadcast action as InicioPaymentActivity.
        registerReceiver(instamojo, filter);
        JSONObject pay = new JSONObject();
        try {
            pay.put("email", email);
            pay.put("phone", phone);
            pay.put("purpose", purpose);
            pay.put("amount", amount);
            pay.put("name", buyername);
            pay.put("env", "prod");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The listener field must be set before start, which receives it; each call makes a new
        // one.
        createListener();

        //               start payment
        instamojo.start(PrePaymentActivity.this, pay, listener);
    }

    private void createListener() {
        listener = new InstapayListener() {
            @Override
            public void onSuccess(String response) {

                // Colon-separated key=value segments: for "a=P:b=O:c=X:d=T", order_id is "O" and
                // transaction_id is "T", which is sent on as KEY_PAY_ID. A response with fewer
                // than four segments, or a used segment lacking "=", throws
                // ArrayIndexOutOfBoundsException.
                String[] splitls=response.split(":");
                String pay_id =splitls[0].split("=")[1];
                String order_id=splitls[1].split("=")[1];

                Log.d("iidddd",order_id);
                String transaction_id =splitls[3].split("=")[1];
                Intent intent = new Intent(PrePaymentActivity.this, PaymentStatusActivity.class);
                intent.putExtra("KEY_TNX_ID", transactionId);
                intent.putExtra("KEY_PAY_ID", transaction_id);
                intent.putExtra("KEY_ORDER_ID", order_id);
                intent.putExtra("KEY_MOBILE", phone);
                intent.putExtra("KEY_NAME", name);
                intent.putExtra("KEY_EMAIL", email);
                intent.putExtra("KEY_SORT_ID", sortId);
                intent.putExtra("KEY_COLLEGE_ID", college);
                intent.putExtra("KEY_REFERRAL_ID", referralId);
                // Concatenating with "" turns the int 299 into the string "299".
                intent.putExtra("KEY_AMOUNT", "" + amount);
                // "1" makes PaymentStatusActivity call updatePremium on credit and send retries
                // back to this activity.
                intent.putExtra("KEY_PAY_FOR", "1");
                startActivity(intent);
                // Finishing here makes the next onPause see isFinishing and unregister the
                // receiver.
                finish();

            }

            @Override
            public void onFailure(int i, String s) {
                // The failure text from the library is shown in an alert, and the screen stays
                // open so pay can be tapped again.
                AlertDialog.Builder builder = new AlertDialog.Builder(PrePaymentActivity.this);
                builder.setTitle("PAYMENT FAILED");
                builder.setIcon(getResources().getDrawable(android.R.drawable.ic_dialog_alert));
                builder.setMessage(s);
                AlertDialog alert = builder.create();
                alert.show();
            }
        };
    }

    private void submitPayment() {
        // The request values are read from the views, so the charge is the "299.00" text, not the
        // int field.
        String purpose = descriptionView.getText().toString();
        String buyerName = nameView.getText().toString().trim();
        String amount = amountView.getText().toString();
        String email1 = emailView.getText().toString();
        String phone1 = phoneView.getText().toString();
        startPayment(email1, phone1, amount, purpose, buyerName);
    }

}
