/*
 * Runs a registration form in two tabs: the first shows personal details read from stored
 * preferences, and the second collects education details and posts everything to a registration
 * endpoint. Qualification and course type are chosen from searchable dialogs built from fixed
 * lists, and the passing year from a number picker; the chosen items are kept in fields so their
 * ids, not the shown text, are sent. Pressing register checks connectivity, then validates the
 * education form, then calls submitRegistration, whose reply comes back through onResponse tagged
 * with requestCode. A successful reply stores the returned id, opens the about screen and closes
 * this one.
 */
package in.cyvino.inicio.view.inicio;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.firebase.analytics.FirebaseAnalytics;

import in.cyvino.inicio.Config.Const;
import in.cyvino.inicio.R;
import in.cyvino.inicio.component.Bungee;
import in.cyvino.inicio.component.ConnectivityReceiver;
import in.cyvino.inicio.component.NetworkCallback;
import in.cyvino.inicio.component.searchdialog.OnSearchItemSelected;
import in.cyvino.inicio.component.searchdialog.SearchListItem;
import in.cyvino.inicio.component.searchdialog.SearchableDialog;
import in.cyvino.inicio.managers.MyPreferenceManager;
import in.cyvino.inicio.managers.RetrofitManger;
import in.cyvino.inicio.pojo.ItemUser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterInicioActivity extends AppCompatActivity implements NetworkCallback, View.OnClickListener {

    View tabLayout, personalLayout, educationalLayout, indicatorOne, indicatorTwo;

    RelativeLayout tabOneLayout, tabTwoLayout, mainLayout;

    TextView tabOneText, tabTwoText;

    Button nextButton, registerButton;

    private Dialog progressDialog;

    private TextView nameText, emailText, phoneText, dobText, qualificationText, courseTypeText, courseText, yearText,
            termsText, termsWebsiteText;
    private EditText specializationField, universityField;
    private ItemUser userProfile;

    private List<SearchListItem> qualificationItems = new ArrayList<>();
    private List<SearchListItem> courseTypeItems = new ArrayList<>();
    /**
     * Set only by the dialog callbacks; submitRegistration reads their ids, so it relies on both
     * having been picked.
     */
    private SearchListItem selectedQualification, selectedCourseType;
    /**
     * Tag passed with the post and compared in onResponse, so only this request's reply reaches
     * handleRegistrationResponse.
     */
    private int requestCode = 2233;

    /**
     * Replaced in onCreate by the parsed profile date, or null when parsing fails.
     */
    private Date dateOfBirth = new Date();

    /**
     * formattedDob is the month-first string both shown and sent; inicioId holds the id returned
     * by the server.
     */
    private String formattedDob, inicioId;

    /**
     * Each call builds a new dialog over the fixed course-type list; picking an item shows its
     * title and remembers the item so its id can be sent.
     */
    private void showCourseTypeDialog() {
        SearchableDialog searchableDialog = new SearchableDialog(RegisterInicioActivity.this, courseTypeItems, "Select Course Type");
        searchableDialog.setOnItemSelected(new OnSearchItemSelected() {
            @Override
            public void onClick(int itemPosition, SearchListItem searchListItem) {
                courseTypeText.setText(searchListItem.getTitle());
                selectedCourseType = searchListItem;
            }
        });
        searchableDialog.show();
    }

    /**
     * Same pattern as the course-type dialog, filling qualificationText and selectedQualification.
     */
    private void showQualificationDialog() {
        SearchableDialog searchableDialog = new SearchableDialog(RegisterInicioActivity.this, qualificationItems, "Select Qualification");
        searchableDialog.setOnItemSelected(new OnSearchItemSelected() {
            @Override
            public void onClick(int itemPosition, SearchListItem searchListItem) {
                qualificationText.setText(searchListItem.getTitle());
                selectedQualification = searchListItem;
            }
        });
        searchableDialog.show();
    }

    /**
     * The picker is limited to 2010 through 2025 and opens on 2018. Only OK copies the value into
     * yearText, so CANCEL leaves any earlier choice in place.
     */
    private void showPassingYearPicker() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Select Passing Year");
        LayoutInflater li = getLayoutInflater();
        View view = li.inflate(R.layout.dialog_year_picker, null);
        final NumberPicker yearPicker = view.findViewById(R.id.np_year);
        // Lets the picker itself take focus ahead of its inner edit box.
        yearPicker.setDescendantFocusability(NumberPicker.FOCUS_BEFORE_DESCENDANTS);
        yearPicker.setMinValue(2010);
        yearPicker.setMaxValue(2025);
        yearPicker.setValue(2018);
        alertDialogBuilder.setView(view);
        alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                yearText.setText(String.valueOf(yearPicker.getValue()));
            }
        });
        alertDialogBuilder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // just exit....
            }
        });
        alertDialogBuilder.show();
    }

    public void hideProgress() {
        progressDialog.dismiss();
    }

    /**
     * Treats empty text and the literal "select" as missing; any other text, even spaces only,
     * passes.
     */
    public boolean isDataValid(String data) {
        return !(data.equals("") || data.isEmpty() || data.equals("select"));
    }

    /**
     * Clears old errors, then checks every field so each empty one gets its own error instead of
     * stopping at the first. focusView is overwritten by each failure, so focus lands on the last
     * failing field in check order: university, year, course, specialization, qualification,
     * course type. For example, with university and qualification both empty, both show errors and
     * qualification gets focus.
     */
    public boolean isFormTwoValidated() {
        String qual = qualificationText.getText().toString();
        String special = specializationField.getText().toString();
        String year = yearText.getText().toString();
        String university = universityField.getText().toString();
        String course = courseText.getText().toString();
        String ctype = courseTypeText.getText().toString();
        View focusView = null;
        boolean cancel = false;
        qualificationText.setError(null);
        specializationField.setError(null);
        yearText.setError(null);
        universityField.setError(null);
        courseText.setError(null);
        courseTypeText.setError(null);

        if (!(isDataValid(university))) {
            universityField.setError("Field can't be empty");
            focusView = universityField;
            cancel = true;
        }
        if (!(isDataValid(year))) {
            yearText.setError("Field can't be empty");
            focusView = yearText;
            cancel = true;
        }
        if (!(isDataValid(course))) {
            courseText.setError("Field can't be empty");
            focusView = courseText;
            cancel = true;
        }
        if (!(isDataValid(special))) {
            specializationField.setError("Field can't be empty");
            focusView = specializationField;
            cancel = true;
        }
        if (!(isDataValid(qual))) {
            qualificationText.setError("Field can't be empty");
            focusView = qualificationText;
            cancel = true;
        }
        if (!(isDataValid(ctype))) {
            courseTypeText.setError("Field can't be empty");
            focusView = courseTypeText;
            cancel = true;
        }
        if (cancel) {
            focusView.requestFocus();
            return false;
        } else {
            return true;
        }

    }

    @Override
    public void onClick(View view) {
        // One handler serves the three picker fields and both terms links, chosen by view id.
        switch (view.getId()) {
            case R.id.tv_reg_inicio_highest_qualification:
                showQualificationDialog();
                break;
            case R.id.tv_reg_inicio_course_type:
                showCourseTypeDialog();
                break;
            case R.id.tv_reg_inicio_year:
                showPassingYearPicker();
                break;
            case R.id.terms:
                Intent intent1 = new Intent(RegisterInicioActivity.this, InicioTCActivity.class);
                startActivity(intent1);
                // Plays the zoom transition after starting the terms screen.
                Bungee.zoom(RegisterInicioActivity.this);

                break;
            case R.id.terms_website:
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.organization.example/terms-and-condition"));
                startActivity(browserIntent);

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_inicio);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        tabLayout = findViewById(R.id.included_tab);
        personalLayout = findViewById(R.id.included_personal);
        educationalLayout = findViewById(R.id.included_educational);
        tabOneLayout = tabLayout.findViewById(R.id.lay1);
        tabTwoLayout = tabLayout.findViewById(R.id.lay2);
        tabOneText = tabLayout.findViewById(R.id.tex1);
        tabTwoText = tabLayout.findViewById(R.id.tex2);
        indicatorOne = tabLayout.findViewById(R.id.view1);
        indicatorTwo = tabLayout.findViewById(R.id.view2);
        mainLayout = findViewById(R.id.main_lay);
        nameText = findViewById(R.id.tv_reg_inicio_name);
        emailText = findViewById(R.id.tv_reg_inicio_email);
        phoneText = findViewById(R.id.tv_reg_inicio_phone);
        dobText = findViewById(R.id.tv_inicio_dob);
        qualificationText = findViewById(R.id.tv_reg_inicio_highest_qualification);
        specializationField = findViewById(R.id.tv_reg_inicio_specialization);
        courseText = findViewById(R.id.tv_reg_inicio_course);
        courseTypeText = findViewById(R.id.tv_reg_inicio_course_type);
        yearText = findViewById(R.id.tv_reg_inicio_year);
        universityField = findViewById(R.id.tv_reg_inicio_university);
        termsText = findViewById(R.id.terms);
        termsWebsiteText = findViewById(R.id.terms_website);
        nextButton = personalLayout.findViewById(R.id.btn_next);
        registerButton = educationalLayout.findViewById(R.id.btn_register);
        userProfile = new MyPreferenceManager(this).getUserProfile();

        // The profile stores dates year first and they are shown month first, e.g. 1995-07-14
        // becomes 07-14-1995. Any parse failure, including a missing date, leaves formattedDob
        // empty.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            dateOfBirth = format.parse(userProfile.getDob());
        } catch (Exception e) {
            System.out.println("Excep" + e);
            dateOfBirth = null;
        }

        formattedDob = dateOfBirth == null ? "" : new SimpleDateFormat("MM-dd-yyyy", Locale.getDefault()).format(dateOfBirth.getTime());

        nameText.setText(new StringBuilder().append(userProfile.getfName()).append(" ").append(userProfile.getlName()));
        emailText.setText(userProfile.getMail());
        phoneText.setText(userProfile.getPhone());
        dobText.setText(formattedDob);
        qualificationText.setOnClickListener(this);
        // Not focusable, so a tap goes straight to the click listener and opens the dialog.
        qualificationText.setFocusable(false);
        courseTypeText.setOnClickListener(this);
        courseTypeText.setFocusable(false);
        yearText.setOnClickListener(this);
        termsText.setOnClickListener(this);
        termsWebsiteText.setOnClickListener(this);


        // Shows the personal tab: tab one at full opacity with its indicator, tab two dimmed and
        // disabled, then bounces the main layout in.
        tabOneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabOneText.setAlpha(1.0f);
                tabTwoText.setAlpha(0.39f);
                indicatorOne.setVisibility(View.VISIBLE);
                indicatorTwo.setVisibility(View.GONE);
                tabTwoLayout.setEnabled(false);
                personalLayout.setVisibility(View.VISIBLE);
                educationalLayout.setVisibility(View.GONE);
                YoYo.with(Techniques.BounceInRight)
                        .duration(800)
                        .playOn(mainLayout);
            }
        });

        // Moves to the education tab and disables tab one, so the personal tab cannot be reopened
        // by tapping it afterwards.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabOneText.setAlpha(0.39f);
                tabTwoText.setAlpha(1.0f);
                indicatorOne.setVisibility(View.GONE);
                indicatorTwo.setVisibility(View.VISIBLE);
                tabOneLayout.setEnabled(false);
                tabTwoLayout.setEnabled(true);
                personalLayout.setVisibility(View.GONE);
                educationalLayout.setVisibility(View.VISIBLE);
                YoYo.with(Techniques.BounceInRight)
                        .duration(800)
                        .playOn(mainLayout);
            }
        });

        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked before validation, so an offline user sees only the
                // network message and no field errors.
                if (!(ConnectivityReceiver.isConnected())) {
                    Toast.makeText(RegisterInicioActivity.this, "Sorry, No internet connection", Toast.LENGTH_SHORT).show();
                } else {
                    if (isFormTwoValidated()) {
                        submitRegistration();
                    } else {
                        Toast.makeText(RegisterInicioActivity.this, "Sorry, Please fill all the fields", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // Puts the screen into its first-tab state through the same listener used for taps.
        tabOneLayout.performClick();

        // Fills the fixed lists once per activity creation; the dialogs read them when opened.
        populateQualifications();
        populateCourseTypes();
        // onPause calls hideProgress, which needs this dialog to exist.
        initProgressDialog();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the loading dialog whenever the screen pauses, e.g. while another activity opens,
        // and plays the slide-down transition.
        hideProgress();
        Bungee.slideDown(RegisterInicioActivity.this);
    }

    @Override
    public void onResponse(int status, String response, int request) {
        // A success for another request code is ignored; exception and error statuses both close
        // the dialog and show the same message.
        if (status == RetrofitManger.SUCCESS) {
            if (request == requestCode) {
                handleRegistrationResponse(response);
            }
        } else if (status == RetrofitManger.EXCEPTION) {
            hideProgress();
            Toast.makeText(RegisterInicioActivity.this, "Couldn't load data. " + "The network got interrupted", Toast.LENGTH_LONG).show();
        } else if (status == RetrofitManger.ERROR) {
            hideProgress();
            Toast.makeText(RegisterInicioActivity.this, "Couldn't load data. " + "The network got interrupted", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * JSON-typed replies are not used by this screen.
     */
    @Override
    public void onJsonResponse(int status, String response, int request) {

    }

    public void showProgress() {
        progressDialog.show();
    }

    /**
     * Ids follow array order, so Diploma is 0 and SSLC is 5; that id is what gets sent as the
     * qualification.
     */
    private void populateQualifications() {
        Log.v("IN>>>", "true");
        String[] names1 = {"Diploma", "Bachelor Degree", "Master Degree", "Doctoral Degree", "Plus Two", "SSLC"};
        Integer[] ids = {0, 1, 2, 3, 4, 5};
        for (int i = 0; i < names1.length; i++) {
            int id = ids[i];
            String name = names1[i];
            SearchListItem qualification = new SearchListItem(id, name);
            qualificationItems.add(qualification);
            Log.v(">>QUAL", "" + qualification);
        }
    }

    /**
     * Same title-less, non-cancelable loading dialog with an asset GIF and a transparent window;
     * back cannot close it, so every path that shows it must reach hideProgress.
     */
    private void initProgressDialog() {
        progressDialog = new Dialog(this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.custom_dialog_progress);

        ImageView iv = progressDialog.findViewById(R.id.imgloading);
        Glide.with(this).asGif().load("file:///android_asset/loading.gif").into(iv);

        TextView progressTv = progressDialog.findViewById(R.id.progress_tv);
        progressTv.setText(getResources().getString(R.string.loading));
        progressTv.setTextColor(ContextCompat.getColor(this, R.color.inicio_color_loading));
        progressTv.setTextSize(19);

        if (progressDialog.getWindow() != null) {
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        progressDialog.setCancelable(false);
    }

    /**
     * Personal fields come from the stored profile and education fields from the form, with the
     * two dropdown values sent as item ids; for example Part Time is sent as type 1. The dialog is
     * shown after the post is started, and the reply arrives through onResponse.
     */
    private void submitRegistration() {
        final HashMap<String, String> params = new HashMap<>();
        params.put("first_name", userProfile.getfName());
        params.put("last_name", userProfile.getlName());
        params.put("mobile", userProfile.getPhone());
        params.put("email", userProfile.getMail());
        params.put("city", userProfile.getCity());
        params.put("state", userProfile.getState());
        params.put("dob", formattedDob);
        params.put("gender", String.valueOf(userProfile.getGenderVal()));
        params.put("higest_qualification", String.valueOf(selectedQualification.getId()));
        params.put("specialization", specializationField.getText().toString());
        params.put("course", courseText.getText().toString());
        params.put("type", String.valueOf(selectedCourseType.getId()));
        params.put("passing_year", yearText.getText().toString());
        params.put("university", universityField.getText().toString());
        RetrofitManger manger = new RetrofitManger(RegisterInicioActivity.this);
        manger.doPost(params, "http://203.0.113.10:9503/inicio_registration", "REQUEST_INICIO_REGISTRATION", requestCode, this);
        showProgress();
    }

    /**
     * Ids 0 to 2 in array order: Full Time, Part Time, Correspondence.
     */
    private void populateCourseTypes() {
        String[] names1 = {"Full Time", "Part Time", "Correspondence"};
        Integer[] ids = {0, 1, 2};
        for (int i = 0; i < names1.length; i++) {
            int id = ids[i];
            String name = names1[i];
            SearchListItem courseType = new SearchListItem(id, name);
            courseTypeItems.add(courseType);
        }
    }

    /**
     * The status field is compared as the string "true"; a missing field reads as empty and takes
     * the failure branch. On success the data field is parsed as an integer id and saved before
     * the next screen opens; otherwise data is shown as the message. A reply that is not valid
     * JSON closes the dialog and shows a warning.
     */
    private void handleRegistrationResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String status = jsonObject.optString("status");
            if (status.equals("true")) {
                hideProgress();
                inicioId = jsonObject.optString("data");
                new MyPreferenceManager(RegisterInicioActivity.this).saveInicioId(Integer.parseInt(inicioId));
                startActivity(new Intent(getBaseContext(), AboutUsInicioActivity.class));
                Bungee.zoom(RegisterInicioActivity.this);
                // Removes this form from the back stack so back does not return to it.
                finish();
            } else {
                hideProgress();
                Toast.makeText(RegisterInicioActivity.this, jsonObject.optString("data"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            hideProgress();
            Const.dialogWarning(RegisterInicioActivity.this, "Sorry ! Can't connect to server, try later");
        }
    }
}
