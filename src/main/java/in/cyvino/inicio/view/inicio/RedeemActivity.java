/*
 * Lets the user redeem their wallet points to a mobile number. onCreate fetches the profile when
 * the stored copy is marked changed or Const.isValid() is false, and otherwise shows the balance
 * from the cached profile at once. parseProfile saves the fetched profile through Const and then
 * shows the balance. The redeem button checks the displayed balance text, then the mobile number,
 * then the terms checkbox before posting the request, and parseRedeem shows the reply in a
 * PrettyDialog.
 */
package in.cyvino.inicio.view.inicio;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;

import in.cyvino.inicio.Config.Const;
import in.cyvino.inicio.R;
import in.cyvino.inicio.component.ConnectivityReceiver;
import in.cyvino.inicio.component.NetworkCallback;
import in.cyvino.inicio.managers.MyPreferenceManager;
import in.cyvino.inicio.managers.RetrofitManger;
import in.cyvino.inicio.pojo.InicioProfileItems;
import in.cyvino.inicio.pojo.ItemUser;

import java.util.HashMap;

import libs.mjn.prettydialog.PrettyDialog;
import libs.mjn.prettydialog.PrettyDialogCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RedeemActivity  extends AppCompatActivity implements View.OnClickListener, NetworkCallback {

    private Button redeemButton;
    private TextView termsLink, walletAmount;
    private EditText mobileField;
    /**
     * Request code for the profile fetch; the redeem request uses the literal 1288, and onResponse
     * tells the two replies apart by these values.
     */
    private int code =4569;
    private AlertDialog termsDialog;
    private Dialog progressDialog;
    private ItemUser user;
    MyPreferenceManager preferences;
    private String inicioId;
    private InicioProfileItems profileItems;
    private PrettyDialog prettyDialog;
    private CheckBox termsCheckBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeem);
        FirebaseAnalytics.getInstance(this);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);

        preferences = new MyPreferenceManager(this);
        inicioId = String.valueOf(preferences.getInicioId());
        user = preferences.getUserProfile();
        profileItems = new InicioProfileItems();

        mobileField = (EditText) findViewById(R.id.wallet_mobile);
        walletAmount = (TextView) findViewById(R.id.wallet_amount);

        termsLink = (TextView) findViewById(R.id.wallet_terms);

        redeemButton = (Button) findViewById(R.id.redeem);
        termsCheckBox = (CheckBox) findViewById(R.id.checkboxtc);

        initProgressDialog();
        termsLink.setOnClickListener(this);
        redeemButton.setOnClickListener(this);
        // When offline neither a fetch nor showWalletBalance runs, so the amount view keeps its
        // layout text, which the redeem check then reads.
        if (!ConnectivityReceiver.isConnected()){
            Toast.makeText(this, "Sorry, No internet connection", Toast.LENGTH_SHORT).show();
        } else if(preferences.profileIsChanged()) {
            fetchProfile();
        } else if(!Const.isValid()) {
            fetchProfile();
        } else {
            showWalletBalance();
        }
    }

    /**
     * No progress dialog is shown for this request; its reply goes to parseProfile through
     * onResponse.
     */
    private void fetchProfile() {
        HashMap<String,String> map = new HashMap<>();
        map.put("inicio_id",String.valueOf(inicioId));
        String process_data= "http://203.0.113.10:9503/profile";
        new RetrofitManger(this).doPost(map,process_data,"REQUEST_INICIO_PROFILE_DATA",code,this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(prettyDialog != null) {
            prettyDialog.dismiss();
            prettyDialog = null;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (termsDialog != null) {
            termsDialog.dismiss();
        }
    }

    private void initProgressDialog() {
        progressDialog = new Dialog(this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.custom_dialog_progress);
        ImageView image = (ImageView) progressDialog.findViewById(R.id.imgloading);

        Glide.with(this)
                .asGif().load("file:///android_asset/loading.gif")
                .into(image);

        TextView label = (TextView) progressDialog.findViewById(R.id.progress_tv);
        label.setText(getResources().getString(R.string.loading));
        label.setTextColor(ContextCompat.getColor(this, R.color.inicio_color_loading));
        label.setTextSize(19);
        if (progressDialog.getWindow() != null){
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        progressDialog.setCancelable(false);
    }

    private void showWalletBalance() {
        // Reads the profile back from Const rather than from the field, so the cached copy set by
        // saveUserDetails is what gets shown, prefixed with the rupee sign.
        profileItems = Const.getUserDetails();
        walletAmount.setText("₹ ");
        walletAmount.append(profileItems.getPointsEarned());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wallet_terms:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View dialogView = inflater.inflate(R.layout.dialog_paytmterms, null);
                ImageView closeimg= (ImageView) dialogView.findViewById(R.id.closeimg);
                builder.setCancelable(false);
                builder.setView(dialogView);
                // The listener reads termsDialog when clicked, which is after builder.create()
                // below has assigned it.
                closeimg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        termsDialog.dismiss();
                    }
                });

                termsDialog = builder.create();

                termsDialog.setCanceledOnTouchOutside(false);
                termsDialog.show();
                break;
            case R.id.redeem:
                // The balance is judged from the displayed text: only an empty string or exactly
                // "₹ 0.0" counts as empty, so a value such as "₹ 0" passes on to validation.
                String wallet = walletAmount.getText().toString();
                preferences.getKeyMinimumAmount();
                if (wallet.equals("") || wallet.equals("₹ 0.0")) {
                    prettyDialog = new PrettyDialog(this);
                    prettyDialog
                            .setTitle("Info")
                            .setMessage("Uh-oh.. Your wallet is empty")
                            .setIcon(R.drawable.pdlg_icon_info)
                            .setIconTint(R.color.pdlg_color_red)
                            .setAnimationEnabled(true)
                            .addButton(
                                    "OK",
                                    R.color.pdlg_color_white,
                                    R.color.pdlg_color_red,
                                    new PrettyDialogCallback() {
                                        @Override
                                        public void onClick() {
                                            // Pressing OK on the empty-wallet dialog closes this
                                            // screen.
                                            finish();
                                        }
                                    }
                            )
                            .show();
                } else {
                    // The mobile field is validated first; the checkbox is only looked at once the
                    // number passes.
                    if (validateMobileInput()) {
                        if (!termsCheckBox.isChecked()) {
                            Toast.makeText(RedeemActivity.this, "Please accept the terms and conditions", Toast.LENGTH_SHORT).show();
                        } else {

                            String mobile = mobileField.getText().toString();
                            HashMap<String, String> map = new HashMap<>();
                            map.put("inicio_id", String.valueOf(inicioId));
                            map.put("mobile", mobile);
                            // The email comes from the profile stored in preferences at onCreate,
                            // not from the freshly fetched profileItems.
                            map.put("email", user.getMail());

                            String request = "http://203.0.113.10:9503/paytm_redeem";
                            new RetrofitManger(this).doPost(map, request, "URL_PAYTM_TRANSACTION", 1288, this);

                            // Dismissed in parseRedeem or in the failure branch of onResponse.
                            showProgress();
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onResponse(int status, String result, int requestCode) {
        // A status of 0 is treated as success; anything else hides the dialog and shows a toast,
        // for either request.
        if (status == 0) {
            if (requestCode == code) {
                parseProfile(result);
            } else if (requestCode == 1288) {
                parseRedeem(result);
            }
        } else {
            hideProgress();
            Toast.makeText(this, "Couldn't load data. The network got interrupted", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Hides the dialog before parsing. The reply must hold a data object; its status becomes the
     * dialog title and statusMessage the text. A missing data object throws and shows the warning.
     */
    private void parseRedeem(String result) {
        hideProgress();
        try {
            JSONObject data = new JSONObject(result).getJSONObject("data");
            prettyDialog = new PrettyDialog(this).setTitle(data.optString("status")).setMessage(data.optString("statusMessage"));
            prettyDialog.show();
        } catch (JSONException e) {
            e.printStackTrace();
            Const.dialogWarning(this, "Sorry ! Can't connect to server, try later");
        }
    }

    @Override
    public void onJsonResponse(int status, String result, int requestCode) { }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    public void showProgress(){
        progressDialog.show();
    }

    public void hideProgress(){
        progressDialog.dismiss();
    }

    /**
     * Returns false for the empty string or a single space; any other text, even several spaces,
     * passes and is left to the regex check.
     */
    public boolean isDataValid(String s) {
        if (!s.equals("") && !s.isEmpty() && !s.equals(" ")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Accepts an optional "+91" with an optional dash or space, an optional 0, an optional 91,
     * then ten digits starting with 6 to 9. For example "9876543210", "+91 9876543210" and
     * "09876543210" match, while "5876543210" fails on its first digit.
     */
    public boolean isMobileValidNumbers(String valnum) {
        String regex = "^(\\+91[\\-\\s]?)?[0]?(91)?[6789]\\d{9}$";
        if (valnum.matches(regex)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Runs both checks every time and reports failure through the field's error text and focus.
     */
    private boolean validateMobileInput() {
        mobileField.setError(null);
        View focusView = null;
        String mobile = mobileField.getText().toString();
        boolean cancel = false;
        Log.d("mobile",mobile);

        if (!isDataValid(mobile)){
            mobileField.setError("Field can't be empty");
            focusView = mobileField;
            cancel = true;

        }if(!isMobileValidNumbers(mobile)) {
            mobileField.setError("Enter valid number");
            focusView = mobileField;
            cancel = true;
        }

        // Both checks set the same field's error, so for an empty input the second message, "Enter
        // valid number", replaces the first.
        if(cancel) {
            focusView.requestFocus();
            return false;
        }
        else
            return true;
    }

    /**
     * Copies the first element of data into profileItems and saves it through Const. It then
     * clears the profile-changed flag so the next open can skip the fetch, and shows the balance.
     * A non-true status leaves the amount view as it was, and a parse error shows the warning.
     */
    private void parseProfile(String result) {
        try {
            Log.d("process_data", result);
            JSONObject obj = new JSONObject(result);
            if (obj.optString("status").equals("true")) {
                JSONArray data_array = obj.optJSONArray("data");
                // An empty data array throws here, so the profile is not saved and the change flag
                // stays set.
                JSONObject data_object = data_array.getJSONObject(0);
                profileItems.setFirstName(data_object.optString("first_name"));
                profileItems.setLastName(data_object.optString("last_name"));
                profileItems.setEmail(data_object.optString("email"));
                profileItems.setMobilenumber(data_object.optString("mobile"));
                profileItems.setDob(data_object.optString("date_of_birth"));
                profileItems.setCity(data_object.optString("city"));
                profileItems.setState(data_object.optString("state"));
                profileItems.setGender(data_object.optString("gender"));
                profileItems.setWebsite(data_object.optString("website"));
                profileItems.setPointsEarned(data_object.optString("points_earned"));
                profileItems.setCourse(data_object.optString("course"));
                profileItems.setCourseType(data_object.optString("course_type"));
                profileItems.setCurrentLocation(data_object.optString("current_location"));
                profileItems.setEmploymentType(data_object.optString("employment_type"));
                profileItems.setFunxtionalArea(data_object.optString("functionalarea"));
                profileItems.setHighestQualification(data_object.optString("highest_qualification"));
                profileItems.setJobType(data_object.optString("job_type"));
                profileItems.setMailingAddress(data_object.optString("mailing_address"));
                profileItems.setMaritialStatus(data_object.optString("marital"));
                profileItems.setPassingYear(String.valueOf(data_object.optString("passing_year")));
                profileItems.setPreferedWorkLocation(data_object.optString("preferred_work_location"));
                profileItems.setProfDescription(data_object.optString("prof"));
                profileItems.setSalaryFrom(data_object.optString("salary_from"));
                profileItems.setSalaryTo(data_object.optString("salary_to"));
                profileItems.setSpecialization(data_object.optString("specialization"));
                profileItems.setUserStatus(data_object.optString("user_status"));
                profileItems.setWorkExperiance(data_object.optString("work_experience"));
                profileItems.setUniversity(data_object.optString("university"));
                Const.saveUserDetails(profileItems);
                this.preferences.profileSetChange(false);
                showWalletBalance();
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Const.dialogWarning(this, "Sorry ! Can't connect to server, try later");
        }
    }
}
