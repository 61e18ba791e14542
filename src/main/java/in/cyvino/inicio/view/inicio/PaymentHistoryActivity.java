/*
 * Shows one of three server-side histories for the current user, chosen by the "source" intent
 * extra: "refer" loads referring history, "earn" loads earning history, and any other value loads
 * payment history. onCreate builds the modal progress dialog and the list, then posts inicio_id
 * with a request code that belongs to the chosen history. onResponse receives the reply through
 * NetworkCallback, dismisses the dialog and dispatches on that code. Each branch rebuilds the
 * shared payments list from the JSON and swaps the list's adapter: the empty-history adapter when
 * no rows arrived, otherwise the payment adapter with a mode string of "earn", "payment" or
 * "refer".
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
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;

import in.cyvino.inicio.R;
import in.cyvino.inicio.component.NetworkCallback;
import in.cyvino.inicio.managers.MyPreferenceManager;
import in.cyvino.inicio.managers.RetrofitManger;
import in.cyvino.inicio.view.PaymentModel;
import in.cyvino.inicio.view.adapter.EmptyPaymentHistoryAdapter;
import in.cyvino.inicio.view.adapter.InicioPaymentAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentHistoryActivity extends AppCompatActivity implements NetworkCallback {
    /**
     * Read once in onCreate to get the user id sent with every request.
     */
    MyPreferenceManager preferenceManager;
    private RecyclerView paymentRecyclerView;
    /**
     * Shared by all three parsers; it is cleared before each refill and handed to the payment
     * adapter, which shows whatever the last parsed reply put here.
     */
    private List<PaymentModel> payments = new ArrayList<>();
    private EmptyPaymentHistoryAdapter emptyPaymentAdapter;
    private InicioPaymentAdapter paymentAdapter;
    /**
     * paymentSource holds the raw "source" extra that picks the history; inicioId is the stored id
     * in text form, posted as "inicio_id".
     */
    private String paymentSource, inicioId;
    /**
     * Built by setupProgressDialog, which must run before any request because each request method
     * calls showProgress right after posting.
     */
    private Dialog progressDialog;

    private void requestEarningHistory() {

        Map<String, String> params = new HashMap<>();
        params.put("inicio_id", inicioId);

        // Request code 5566 routes the reply to the earning branch of onResponse; the dialog shown
        // after doPost is dismissed there on both success and failure.
        new RetrofitManger(PaymentHistoryActivity.this).doPost(params, "http://203.0.113.5:9503/paytm_redeem_history", "REQUEST_PAYMENT_HISTORY_EARN", 5566, this);
        showProgress();
    }


    private void requestPaymentHistory() {

        Map<String, String> params = new HashMap<>();
        params.put("inicio_id", inicioId);

        // Code 1236 selects the payment-history branch, which reads the "payment_history" key
        // instead of "data".
        new RetrofitManger(PaymentHistoryActivity.this).doPost(params, "http://203.0.113.5:9503/referral_history", "REQUEST_PAYMENT_HISTORY", 1236, this);
        showProgress();
    }

    private void requestReferringHistory() {
        Map<String, String> params = new HashMap<>();
        params.put("inicio_id", inicioId);

        // Code 3344 selects the referring branch; it posts to the same endpoint as the payment
        // request, and only the code decides how the reply is parsed and which adapter mode is
        // used.
        new RetrofitManger(PaymentHistoryActivity.this).doPost(params, "http://203.0.113.5:9503/referral_history", "REQUEST_PAYMENT_HISTORY_REFER", 3344, this);
        showProgress();
    }

    /**
     * Builds a title-less dialog that shows an animated loading GIF from the app assets above a
     * styled loading label; the window background is made transparent so only the layout's own
     * content shows.
     */
    private void setupProgressDialog() {
        progressDialog = new Dialog(this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.custom_dialog_progress);

        ImageView img_container = progressDialog.findViewById(R.id.imgloading);
        Glide.with(this).asGif().load("file:///android_asset/loading.gif").into(img_container);

        TextView progress_tv = progressDialog.findViewById(R.id.progress_tv);
        progress_tv.setText(getResources().getString(R.string.loading));
        progress_tv.setTextColor(ContextCompat.getColor(this, R.color.inicio_color_loading));
        progress_tv.setTextSize(19);

        if (progressDialog.getWindow() != null) {
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Not cancelable, so back or an outside tap cannot close it; it stays up until
        // hideProgress is called from onResponse.
        progressDialog.setCancelable(false);
    }

    @Override
    public void onResponse(int status, String response, int requestCode) {

        // Any non-success status, for any request code, falls to the final else, which dismisses
        // the dialog and shows a generic error toast.
        if (status == RetrofitManger.SUCCESS) {

            if (requestCode == 5566) {
                hideProgress();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // optBoolean accepts a JSON boolean or the string "true"; a missing or other
                    // value yields false and leads to the no-transactions toast.
                    if (jsonObject.optBoolean("status")) {
                        // Clearing first keeps a repeated reply from adding its rows to the
                        // previous ones.
                        payments.clear();
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        // Each array element becomes one PaymentModel; optString returns "" for an
                        // absent field, so a row with missing keys still appears with blank
                        // fields.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject mCurrentObject = jsonArray.optJSONObject(i);
                            PaymentModel transactionModel = new PaymentModel();
                            transactionModel.setId(mCurrentObject.optString("id"));
                            transactionModel.setAmount(mCurrentObject.optString("amount"));
                            transactionModel.setDate(mCurrentObject.optString("date"));
                            transactionModel.setPayment_id(mCurrentObject.optString("payment_id"));
                            transactionModel.setPayment_status(mCurrentObject.optString("payment_status"));
                            transactionModel.setTransaction_purpose(mCurrentObject.optString("transaction_purpose"));
                            payments.add(transactionModel);
                        }
                        // An empty "data" array installs the empty-history adapter, so the user
                        // sees an empty-state view instead of a blank list.
                        if (payments.size() == 0) {
                            emptyPaymentAdapter = new EmptyPaymentHistoryAdapter(PaymentHistoryActivity.this);
                            paymentRecyclerView.setAdapter(emptyPaymentAdapter);
                        } else {
                            // The "earn" mode string tells the adapter which history it is
                            // rendering.
                            paymentAdapter = new InicioPaymentAdapter(PaymentHistoryActivity.this, payments,"earn");
                            paymentRecyclerView.setAdapter(paymentAdapter);
                            paymentAdapter.notifyDataSetChanged();
                        }

                    } else {
                        Toast.makeText(PaymentHistoryActivity.this, "SORRY, NO TRANSACTIONS FOUND", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException exe) {
                    // Only this branch tells the user when the reply cannot be parsed; the other
                    // two branches only print the stack trace.
                    exe.printStackTrace();
                    Toast.makeText(PaymentHistoryActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == 1236) {
                hideProgress();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optBoolean("status")) {
                        payments.clear();
                        JSONArray jsonArray = jsonObject.optJSONArray("payment_history");
                        // When the server sends "payment_history" as 0 instead of an array,
                        // optString turns it into "0", and the branch shows a toast and leaves the
                        // current adapter in place.
                        if (jsonObject.optString("payment_history").equals("0")) {
                            Toast.makeText(this, "No payment history available", Toast.LENGTH_SHORT).show();
                        } else {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject mCurrentObject = jsonArray.optJSONObject(i);
                                PaymentModel transactionModel = new PaymentModel();
                                transactionModel.setId(mCurrentObject.optString("id"));
                                // Payment-history rows use different key names from the other two
                                // histories: transaction_amount, transaction_time and
                                // transaction_payment_status are mapped onto the same model
                                // fields.
                                transactionModel.setAmount(mCurrentObject.optString("transaction_amount"));
                                transactionModel.setDate(mCurrentObject.optString("transaction_time"));
                                transactionModel.setPayment_id(mCurrentObject.optString("payment_id"));

                                transactionModel.setPayment_status(mCurrentObject.optString("transaction_payment_status"));
                                transactionModel.setTransaction_purpose(mCurrentObject.optString("transaction_purpose"));

                                payments.add(transactionModel);
                            }
                            if (payments.size() == 0) {
                                emptyPaymentAdapter = new EmptyPaymentHistoryAdapter(PaymentHistoryActivity.this);
                                paymentRecyclerView.setAdapter(emptyPaymentAdapter);
                            } else {
                                paymentAdapter = new InicioPaymentAdapter(PaymentHistoryActivity.this, payments,"payment");
                                paymentRecyclerView.setAdapter(paymentAdapter);
                                paymentAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        Toast.makeText(PaymentHistoryActivity.this, "SORRY, NO TRANSACTIONS FOUND", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException exe) {
                    exe.printStackTrace();
                }
            }else if (requestCode == 3344) {
                hideProgress();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optBoolean("status")) {
                        payments.clear();
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject mCurrentObject = jsonArray.optJSONObject(i);
                            PaymentModel transactionModel = new PaymentModel();
                            transactionModel.setId(mCurrentObject.optString("id"));
                            transactionModel.setAmount(mCurrentObject.optString("amount"));
                            transactionModel.setDate(mCurrentObject.optString("date"));
                            transactionModel.setPayment_id(mCurrentObject.optString("payment_id"));
                            transactionModel.setPayment_status(mCurrentObject.optString("payment_status"));
                            transactionModel.setTransaction_purpose(mCurrentObject.optString("transaction_purpose"));
                            payments.add(transactionModel);
                        }
                        if (payments.size() == 0) {
                            emptyPaymentAdapter = new EmptyPaymentHistoryAdapter(PaymentHistoryActivity.this);
                            paymentRecyclerView.setAdapter(emptyPaymentAdapter);
                        } else {
                            // Same parsing as the earning branch, but the adapter is built in
                            // "refer" mode.
                            paymentAdapter = new InicioPaymentAdapter(PaymentHistoryActivity.this, payments,"refer");
                            paymentRecyclerView.setAdapter(paymentAdapter);
                            paymentAdapter.notifyDataSetChanged();
                        }

                    } else {
                        Toast.makeText(PaymentHistoryActivity.this, "SORRY, NO TRANSACTIONS FOUND", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException exe) {
                    exe.printStackTrace();
                }
            }



        }else {
            hideProgress();
            Toast.makeText(PaymentHistoryActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Required by NetworkCallback; this screen handles all its replies in onResponse, so this is
     * left empty.
     */
    @Override
    public void onJsonResponse(int status, String response, int requestCode) {

    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    public void showProgress() {
        progressDialog.show();
    }

    public void hideProgress() {
        progressDialog.dismiss();
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_history);

        FirebaseAnalytics.getInstance(this);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        preferenceManager = new MyPreferenceManager(PaymentHistoryActivity.this);
        // String.valueOf turns the stored id into the text that every request posts as
        // "inicio_id".
        inicioId = String.valueOf(preferenceManager.getInicioId());
        // Must come before the request calls below, because they show this dialog.
        setupProgressDialog();

        paymentSource = getIntent().getStringExtra("source");

        paymentRecyclerView = findViewById(R.id.paymentrecycler);

        paymentRecyclerView.setNestedScrollingEnabled(false);
        paymentRecyclerView.hasFixedSize();
        paymentRecyclerView.setFocusable(false);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        // The vertical LinearLayoutManager lays the history out as a single scrolling column; the
        // adapter is attached only when a reply arrives.
        paymentRecyclerView.setLayoutManager(llm);
        paymentRecyclerView.setItemAnimator(new DefaultItemAnimator());


        // Sets the title and starts the matching request; any value other than "refer" or "earn"
        // falls through to payment history.
        if (paymentSource.equals("refer")) {
            getSupportActionBar().setTitle("Referring History");
            requestReferringHistory();
        } else if (paymentSource.equals("earn")) {
            getSupportActionBar().setTitle("Earning History");
            requestEarningHistory();
        } else {
            getSupportActionBar().setTitle("Payment History");
            requestPaymentHistory();
        }
    }
}
