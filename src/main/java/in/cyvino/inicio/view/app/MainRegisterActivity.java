/*
 * Drives a two-page registration form. The first card collects personal details and the second
 * collects education details. The country list comes from a network request made at startup;
 * course types and qualifications are fixed lists built when the user moves to the second page.
 * Each page is checked before it advances or submits, and answers from the first page are stored
 * in a shared ItemUser. All requests return through onResponse, which picks a parser by request
 * code. The shared progress dialog is shown after each request is sent and dismissed when a
 * response arrives.
 */
package in.cyvino.inicio.view.app;

import android.animation.Animator;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.rilixtech.CountryCodePicker;

import in.cyvino.inicio.Config.Const;
import in.cyvino.inicio.R;
import in.cyvino.inicio.component.Bungee;
import in.cyvino.inicio.component.MyTextWatcher;
import in.cyvino.inicio.component.NetworkCallback;
import in.cyvino.inicio.component.searchdialog.OnSearchItemSelected;
import in.cyvino.inicio.component.searchdialog.SearchListItem;
import in.cyvino.inicio.component.searchdialog.SearchableDialog;
import in.cyvino.inicio.managers.MyPreferenceManager;
import in.cyvino.inicio.managers.RetrofitManger;
import in.cyvino.inicio.pojo.ItemUser;
import in.cyvino.inicio.view.inicio.InicioTCActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for its buttons and picker fields, and as the gender RadioGroup
 * listener. As the NetworkCallback it receives results from RetrofitManger requests, told apart by
 * request codes 8977, 1105 and 8876.
 */
public class MainRegisterActivity extends AppCompatActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, NetworkCallback {

    private static final String TAG = MainRegisterActivity.class.getSimpleName();

    private CheckBox referralCheckBox, termsCheckBox;
    private EditText passwordField,specializationField, firstNameField, lastNameField, mobileField,
            cityField,stateField,emailField, countryField, dobField, universityField,
            courseField, qualificationField, typeField, passingYearField,referralField;

    private MyPreferenceManager preferenceManager;
    private String registeredId;

    /**
     * Items chosen in the searchable dialogs. Their ids, not their titles, are what
     * submitRegistration and isFormOneValidated send or store.
     */
    private SearchListItem selectedQualification;
    private SearchListItem selectedCourseType;
    private SearchListItem selectedCountry;

    private RadioGroup genderGroup;

    private CardView firstPageCard, secondPageCard;
    private Button nextButton, registerButton, loginButton;

    /**
     * Set to this in initViews and used wherever an anonymous listener or callback needs the
     * activity as a Context.
     */
    private MainRegisterActivity activityContext;
    private Dialog progressDialog;
    private TextInputLayout referralLayout;

    private TextView termsText;
    /**
     * Backing lists for the searchable dialogs. Each is cleared before it is refilled, so repeated
     * loads replace entries instead of adding duplicates.
     */
    private List<SearchListItem> qualifications = new ArrayList<>();
    private List<SearchListItem> courseTypes = new ArrayList<>();
    private List<SearchListItem> countries = new ArrayList<>();
    /**
     * Read once when the activity is constructed; the passing-year picker uses it as its default
     * value and as the base of its upper limit.
     */
    private int currentYear = Calendar.getInstance().get(Calendar.YEAR);

    /**
     * Created in initViews. isFormOneValidated fills it from the first page and submitRegistration
     * reads from it, so submission relies on page one having passed validation.
     */
    private ItemUser user;

    /**
     * Records which card is showing so onBackPressed can go back a page instead of asking to exit.
     * It is set true when the first card's slide-out ends, and set false by onBackPressed.
     */
    private boolean onSecondPage = false;
    private RelativeLayout advLayout;

    private ImageView advImage, advCloseImage;

    private Button jobFairButton;
    /**
     * Holds the string that showBanner passes to decodeBitmap, which is Base64 image data. The
     * value "false" from preferences marks that no image is stored.
     */
    private String bannerUrl;

    private LinearLayout passwordLayout;

    private CountryCodePicker countryPicker;

    /**
     * Finds whole years between two dates by reading each as a yyyyMMdd integer. Subtracting these
     * and dividing by 10000 drops the month and day part. If today's month-day is one day short of
     * the birthday's, the difference ends in 9999, for example 179999, which gives 17 rather than
     * 18.
     */
    public static int getAge( Date _dateOfBirth, Date _today )
    {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

        int dateOfBirth = Integer.parseInt(dateFormat.format(_dateOfBirth));
        int today = Integer.parseInt(dateFormat.format(_today));

        // Integer division truncates, so a partial year never rounds up.
        int age = (int)( ( today - dateOfBirth ) / 10000);

        return age;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_register);

        FirebaseAnalytics.getInstance(this);
        initViews();
    }

    /**
     * Base64.decode throws IllegalArgumentException on malformed input.
     * BitmapFactory.decodeByteArray returns null when the bytes are not a decodable image.
     */
    private Bitmap decodeBitmap(String stringBitmap){
        byte[] decodedString = Base64.decode(stringBitmap, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
    }

    /**
     * Lookaheads require at least one digit, one uppercase letter, one of the symbols @#$%^&+=!,
     * and no whitespace, with at least 4 characters overall. isFormOneValidated separately demands
     * a length of at least 8.
     */
    public static boolean isValidPassword(final String pass) {
        Pattern patterns;
        Matcher matcher;
        final String PASSWORD_PATTERN = "^(?=.*[0-9])(?=.*[A-Z])(?=.*[@#$%^&+=!])(?=\\S+$).{4,}$";
        patterns = Pattern.compile(PASSWORD_PATTERN);
        matcher = patterns.matcher(pass);

        return matcher.matches();
    }

    /**
     * Fades the referral input up and out, and sets it to GONE only when the animation ends, so it
     * keeps its space until the fade finishes.
     */
    private void hideReferralInput() {
        YoYo.with(Techniques.FadeOutUp).
                duration(400).
                repeat(0)
                .withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        referralLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                })
                .playOn(referralLayout);
    }

    public void hideProgress() {
        progressDialog.dismiss();
    }

    public boolean isDataSpaceValid(String data) {
        if (Pattern.compile("/^[a-z ,.'-]+$/i").matcher(data).matches()) {
            return true;
        }
        return false;
    }

    /**
     * Rejects the empty string and a value of exactly two spaces; any other whitespace-only value,
     * such as a single space, counts as filled.
     */
    public boolean isDataValid(String data) {
        return !(data.equals("") || data.isEmpty() || data.equals("  "));
    }

    /**
     * Runs every first-page check without stopping at the first failure, so each bad field shows
     * its own error. Because focusView is overwritten by each failure, focus lands on the last
     * failing check in this order, which is date of birth when that is empty. The user object is
     * written only when every check passes.
     */
    public boolean isFormOneValidated() {

        String phone, mail, fname, lname, dob, city, state, country,password,gender;
        int genderId, genderVal;
        phone = mobileField.getText().toString();
        mail = emailField.getText().toString();
        fname = firstNameField.getText().toString();
        lname = lastNameField.getText().toString();
        dob = dobField.getText().toString();
        city = cityField.getText().toString();
        state = stateField.getText().toString();
        country = countryField.getText().toString();
        password = passwordField.getText().toString();
        // getCheckedRadioButtonId returns -1 with no selection, which genderNameOf maps to null
        // and genderValueOf maps to -1.
        genderId = genderGroup.getCheckedRadioButtonId();
        gender = genderNameOf(genderId);
        genderVal = genderValueOf(genderId);

        View focusView = null;
        // Clears errors left from the previous attempt before the checks run again.
        firstNameField.setError(null);
        lastNameField.setError(null);
        mobileField.setError(null);
        emailField.setError(null);
        dobField.setError(null);
        countryField.setError(null);

        Boolean cancel = false;

        if (!isDataValid(fname)) {
            firstNameField.setError("Field can't be empty");
            focusView = firstNameField;
            cancel = true;
        }

        if (!isDataValid(lname)) {
            lastNameField.setError("Field can't be empty");
            focusView = lastNameField;
            cancel = true;
        }

        if (!isDataValid(phone)) {
            mobileField.setError("Field can't be empty");
            focusView = mobileField;
            cancel = true;
        }

        // Runs even when the phone is empty, so an empty phone ends up showing the "Enter valid
        // number" message, which replaces the empty-field error.
        if (!isMobileValidNumber(phone)) {
            mobileField.setError("Enter valid number");
            focusView = mobileField;
            cancel = true;
        }

        if (!isDataValid(mail)) {
            emailField.setError("Field can't be empty");
            focusView = emailField;
            cancel = true;
        }

        if (!isValidEmail(mail)) {
            emailField.setError("Enter valid email");
            focusView = emailField;
            cancel = true;
        }

        if (!isDataValid(country)) {
            countryField.setError("Select your country");
            focusView = countryField;
            cancel = true;
        }

        // The typed country name must equal the name selected in the phone country code picker,
        // tying the chosen country to the dialing code used to check the number.
        if (!isCountrySelected(country)) {
            countryField.setError("Select your country");
            focusView = countryField;
            cancel = true;
        }

        if (!isDataValid(city)) {
            cityField.setError("Field can't be empty");
            focusView = cityField;
            cancel = true;
        }

        if (!isDataValid(state)) {
            stateField.setError("Field can't be empty");
            focusView = stateField;
            cancel = true;
        }

        // Only Qatar requires a password: it must be at least 8 characters and match
        // isValidPassword. For any other country the password field is not checked.
        if ((country.trim().equals("Qatar")) && ((password.length()<8) || (!isValidPassword(password)))) {
            passwordField.setError("Password not strong enough");
            focusView = passwordField;
            cancel = true;
        }

        if (!isDataValid(dob)) {
            dobField.setError("Field can't be empty");
            focusView = dobField;
            cancel = true;
        }

        // If cancel is true, at least one check has set focusView, so it is non-null here.
        if (cancel) {
            focusView.requestFocus();
            return false;
        }

        // Overwrites any gender strings set earlier in onCheckedChanged with the lowercase names
        // from genderNameOf.
        user.setPassword(password);
        user.setfName(fname);
        user.setlName(lname);
        user.setPhone(phone);
        user.setMail(mail);
        user.setDob(dob);
        user.setGender(gender);
        user.setGenderVal(genderVal);
        user.setCountry(country);
        user.setCountryId(selectedCountry.getId());
        user.setCity(city);
        user.setState(state);

        return true;
    }

    /*validate the second page form*/
    public boolean isFormTwoValidated() {

        // Same approach as the first page: every field is checked and focus goes to the last
        // failure. The terms checkbox is checked last, so an unticked box takes focus over the
        // text fields.
        String university, course, type, passingYear, qualification;
        university = universityField.getText().toString();
        course = courseField.getText().toString();
        type = typeField.getText().toString();
        passingYear = passingYearField.getText().toString();
        qualification = qualificationField.getText().toString();

        View focusView = null;
        boolean cancel = false;
        universityField.setError(null);
        courseField.setError(null);
        typeField.setError(null);
        passingYearField.setError(null);
        qualificationField.setError(null);

        if (!isDataValid(university)) {
            universityField.setError("Field can't be empty");
            focusView = universityField;
            cancel = true;
        }

        if (!isDataValid(course)) {
            courseField.setError("Field can't be empty");
            focusView = courseField;
            cancel = true;
        }

        if (!isDataValid(type)) {
            typeField.setError("Field can't be empty");
            focusView = typeField;
            cancel = true;
        }

        if (!isDataValid(passingYear)) {
            passingYearField.setError("Field can't be empty");
            focusView = passingYearField;
            cancel = true;
        }

        if (!isDataValid(qualification)) {
            qualificationField.setError("Field can't be empty");
            focusView = qualificationField;
            cancel = true;
        }

        // Shows a toast instead of a field error, because a CheckBox here has no error line.
        if (!termsCheckBox.isChecked()) {
            Toast.makeText(activityContext,"Please accept terms and conditions",Toast.LENGTH_SHORT).show();
            focusView = termsCheckBox;
            cancel = true;
        }

        if (cancel) {
            focusView.requestFocus();
            return false;
        }

        // Nothing from the second page is copied into user; submitRegistration reads those fields
        // straight from the views.
        Log.d(TAG, "isFormTwoValidated: obj" + user);

        return true;
    }

    /**
     * The argument is not read. The result comes from the country code picker, which judges the
     * number typed in mobileField after initViews registers that field with it.
     */
    public boolean isMobileValidNumber(String data){
        if(countryPicker.isValid()){
            return true;
        }else {
            return false;
        }
    }

    public boolean isValidEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * On the second card, back slides back to the first card. Otherwise a confirm dialog asks
     * whether to exit.
     */
    @Override
    public void onBackPressed() {
        if (onSecondPage) {
            onSecondPage = false;
            slideOutSecondPage();
        } else {
            new AlertDialog.Builder(this)
                    .setIcon(android.R.drawable.ic_menu_help)
                    .setTitle("Exit")
                    .setMessage("Are you sure you want to exit?")
                    .setPositiveButton("yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            // Sends the user to the home screen as a new task before finishing,
                            // then ends the process with System.exit.
                            Intent intent = new Intent(Intent.ACTION_MAIN);
                            intent.addCategory(Intent.CATEGORY_HOME);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            finish();
                            System.exit(0);
                        }
                    }).setNegativeButton("no", null).show();
        }
    }

    /**
     * Stores capitalized names as soon as a gender is picked. The "prefer not to say" button has
     * no case here, so it leaves the earlier value in place until isFormOneValidated overwrites
     * it.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (radioGroup.getCheckedRadioButtonId()) {
            case R.id.rb_reg_female:
                user.setGender("Female");
                user.setGenderVal(1);
                break;
            case R.id.rb_reg_male:
                user.setGender("Male");
                user.setGenderVal(0);
                break;
            default:
                break;
        }
    }

    /**
     * Routes clicks from the buttons, the picker-style text fields and the terms link. All of
     * these are registered in initViews.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bttn_reg_next_page:


                // The second page's choice lists are built only after page one passes, just before
                // the user can open their dialogs.
                if (isFormOneValidated()) {
                    slideOutFirstPage();
                    loadQualifications();
                    loadCourseTypes();
                }
                break;
            case R.id.bttn_reg_register:

                // Submission needs page two to pass here and page one to have passed earlier,
                // because the request body is built from user.
                if (isFormTwoValidated()) {
                    submitRegistration();
                }
                break;
            case R.id.bttn_reg_to_login:
                openLogin();
                break;
            case R.id.et_reg_country:
                showCountryDialog();
                break;
            case R.id.et_reg_type:
                showCourseTypeDialog();
                break;
            case R.id.et_reg_dob:
                showDatePicker();
                break;
            case R.id.et_reg_high_qualification:
                showQualificationDialog();
                break;
            case R.id.et_reg_passing_year:
                showYearPicker();
                break;
            case R.id.terms:
                Intent intent=new Intent(this, InicioTCActivity.class);
                startActivity(intent);
                Bungee.zoom(this);
                break;
        }
    }

    /**
     * Ids 0 to 2 match list positions; the chosen id is sent as "type" in submitRegistration.
     */
    private void loadCourseTypes() {
        String courseList[] = {"Full Time", "Part Time", "Correspondence"};
        Integer id[] = {0, 1, 2};
        courseTypes.clear();
        for (int i = 0; i < courseList.length; i++) {
            SearchListItem list = new SearchListItem(id[i], courseList[i]);
            courseTypes.add(list);
        }
    }

    /**
     * Ids 0 to 5 follow list order. For example, "Master Degree" has id 2, which is sent as
     * "higest_qualification".
     */
    private void loadQualifications() {
        qualifications.clear();
        String[] qualificationList = {"Diploma", "Bachelor Degree", "Master Degree", "Doctoral Degree", "Plus Two", "SSLC"};

        Integer id[] = {0, 1, 2, 3, 4, 5};

        for (int i = 0; i < qualificationList.length; i++) {
            SearchListItem list = new SearchListItem(id[i], qualificationList[i]);
            qualifications.add(list);
        }
    }

    /**
     * Builds the shared loading dialog once. It has no title, a transparent window and an animated
     * GIF from assets. Because it cannot be cancelled, the user cannot dismiss it while a request
     * is pending; only hideProgress closes it.
     */
    private void createProgressDialog() {
        progressDialog = new Dialog(this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.custom_dialog_progress);

        ImageView img = progressDialog.findViewById(R.id.imgloading);
        Glide.with(this).asGif().load("file:///android_asset/loading.gif").into(img);

        TextView tvLoading = progressDialog.findViewById(R.id.progress_tv);
        tvLoading.setText(getResources().getString(R.string.loading));
        tvLoading.setTextColor(ContextCompat.getColor(this, R.color.inicio_color_loading));
        tvLoading.setTextSize(19);
        if (progressDialog.getWindow() != null) {
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        progressDialog.setCancelable(false);
    }

    @Override
    public void onJsonResponse(int status, String response, int requestCode) {

    }

    /**
     * Runs only while the first card is GONE, that is, when the second card is the one showing.
     * The first card slides in only after the second card is hidden, so the two cards never share
     * the screen.
     */
    private void slideOutSecondPage() {
        if (firstPageCard.getVisibility() == View.GONE) {
            YoYo.with(Techniques.SlideOutRight).
                    duration(300).
                    withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            secondPageCard.setVisibility(View.GONE);
                            slideInFirstPage();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    })
                    .playOn(findViewById(R.id.cv_reg_container_second));
        }
    }

    /**
     * Mirrors slideOutSecondPage and runs only while the second card is GONE. Each tap of the next
     * button clears and refills the choice lists even when this guard skips the animation.
     */
    private void slideOutFirstPage() {
        if (secondPageCard.getVisibility() == View.GONE) {
            YoYo.with(Techniques.SlideOutLeft).
                    duration(300).
                    withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            firstPageCard.setVisibility(View.GONE);
                            // The flag changes only after the slide ends, so a back press during
                            // the animation is still handled as the first page.
                            onSecondPage = true;
                            slideInSecondPage();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    })
                    .playOn(findViewById(R.id.cv_reg_container_first));
        }
    }

    /**
     * Looks up views, wires listeners and builds the progress dialog before any request can call
     * showProgress. The last step starts the country fetch.
     */
    private void initViews() {
        activityContext = this;
        user = new ItemUser();

        Intent intent = getIntent();
        String source = intent.getStringExtra("source");
        preferenceManager = new MyPreferenceManager(this);

        advLayout = findViewById(R.id.adv_lay);
        advImage = findViewById(R.id.adv);
        advCloseImage = findViewById(R.id.adv_close);
        jobFairButton = findViewById(R.id.btnJobFair);
        passwordLayout = findViewById(R.id.Laypass);
        referralLayout = findViewById(R.id.input_layout_referal);
        countryPicker = findViewById(R.id.ccp);

        referralCheckBox = findViewById(R.id.checkboxReferal);
        termsCheckBox = findViewById(R.id.checkboxtcreg);
        firstNameField = findViewById(R.id.et_reg_first_name);
        lastNameField = findViewById(R.id.et_reg_last_name);
        mobileField = findViewById(R.id.et_reg_mobile_number);
        emailField = findViewById(R.id.et_reg_email);
        countryField = findViewById(R.id.et_reg_country);
        dobField = findViewById(R.id.et_reg_dob);
        cityField = findViewById(R.id.et_reg_city);
        stateField = findViewById(R.id.et_reg_state);
        passwordField = findViewById(R.id.et_reg_password);
        referralField = findViewById(R.id.et_register_referal);
        termsText = findViewById(R.id.terms);
        // Links the mobile field to the country code picker; isMobileValidNumber relies on this
        // link.
        countryPicker.registerPhoneNumberTextView(mobileField);

        //second page views
        universityField = findViewById(R.id.et_reg_university);
        courseField = findViewById(R.id.et_reg_course);
        qualificationField = findViewById(R.id.et_reg_high_qualification);
        specializationField = findViewById(R.id.et_reg_specialization);
        typeField = findViewById(R.id.et_reg_type);
        passingYearField = findViewById(R.id.et_reg_passing_year);

        //radio group
        genderGroup = findViewById(R.id.rg_reg_gender);

        nextButton = findViewById(R.id.bttn_reg_next_page);
        registerButton = findViewById(R.id.bttn_reg_register);
        loginButton = findViewById(R.id.bttn_reg_to_login);

        firstPageCard = findViewById(R.id.cv_reg_container_first);
        secondPageCard = findViewById(R.id.cv_reg_container_second);


        specializationField.addTextChangedListener(new MyTextWatcher(specializationField));
        courseField.addTextChangedListener(new MyTextWatcher(courseField));
        universityField.addTextChangedListener(new MyTextWatcher(universityField));

        nextButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        dobField.setOnClickListener(this);
        qualificationField.setOnClickListener(this);
        countryField.setOnClickListener(this);
        typeField.setOnClickListener(this);
        passingYearField.setOnClickListener(this);
        termsText.setOnClickListener(this);
        genderGroup.setOnCheckedChangeListener(this);

        createProgressDialog();

        jobFairButton.setClickable(false);
        bannerUrl = preferenceManager.getImage();

        // A stored value of "false" means no banner image is saved, so the job fair button stays
        // unclickable.
        if (bannerUrl.equals("false")) {
            jobFairButton.setClickable(false);
        } else {
            jobFairButton.setClickable(true);
        }

        // Closing the banner also leaves full-screen mode, undoing what showBanner set.
        advCloseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                advLayout.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        });

        // Shows the stored banner again in full-screen mode.
        jobFairButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                advLayout.setVisibility(View.VISIBLE);
                showBanner(bannerUrl);
            }
        });

        // Shows the referral input when the box is ticked and hides it when it is cleared.
        referralCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(referralCheckBox.isChecked()){
                    showReferralInput();

                }
                else if(!referralCheckBox.isChecked()){
                    hideReferralInput();
                }
            }
        });

        // Shows the progress dialog until the country list arrives with request code 8977.
        fetchCountries();
    }

    /**
     * Choosing Qatar shows the password input and hides the referral checkbox; any other country
     * does the opposite. This matches the Qatar-only password rule in isFormOneValidated and
     * submitRegistration.
     */
    private void showCountryDialog() {
        SearchableDialog qualificationDialog;
        qualificationDialog = new SearchableDialog(this, countries, "Select your Country");
        qualificationDialog.setOnItemSelected(new OnSearchItemSelected() {
            @Override
            public void onClick(int position, SearchListItem item) {
                countryField.setText(item.getTitle());
                selectedCountry = item;

                // Compares the trimmed field text after setText, so it tests the title of the
                // chosen item.
                if(countryField.getText().toString().trim().equals("Qatar")){
                    passwordLayout.setVisibility(View.VISIBLE);
                    referralCheckBox.setVisibility(View.GONE);
                }else {
                    passwordLayout.setVisibility(View.GONE);
                    referralCheckBox.setVisibility(View.VISIBLE);
                }


            }
        });
        qualificationDialog.show();
    }

    private void showCourseTypeDialog() {
        SearchableDialog qualificationDialog;
        qualificationDialog = new SearchableDialog(this, courseTypes, "Select Course Type");
        qualificationDialog.setOnItemSelected(new OnSearchItemSelected() {
            @Override
            public void onClick(int position, SearchListItem item) {
                typeField.setText(item.getTitle());
                selectedCourseType = item;
            }
        });
        qualificationDialog.show();
    }

    /**
     * Limits birth dates to between 45 years ago and 18 years minus one day ago, counted from
     * today. The picker opens on the latest allowed date.
     */
    private void showDatePicker() {
        final Calendar calendar = Calendar.getInstance();
        final DatePickerDialog.OnDateSetListener callback = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view,int year, int monthOfYear, int dayOfMonth) {
                // DatePicker months are zero-based, so 1 is added; for example, a monthOfYear of 0
                // is passed on as 1.
                setDateOfBirth(dayOfMonth, monthOfYear + 1, year);
            }
        };

        //setting up the limits to date picker dialog
        Calendar minDate, maxDate;
        minDate = Calendar.getInstance();
        minDate.add(Calendar.YEAR, -45);
        maxDate = Calendar.getInstance();
        maxDate.add(Calendar.YEAR, -18);

        // The extra day back means that someone whose 18th birthday is today cannot be picked.
        maxDate.add(Calendar.DATE, -1);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                callback,
                maxDate.get(Calendar.YEAR),
                maxDate.get(Calendar.MONTH),
                maxDate.get(Calendar.DAY_OF_MONTH));

        datePickerDialog.getDatePicker().setMinDate(minDate.getTimeInMillis());
        datePickerDialog.getDatePicker().setMaxDate(maxDate.getTimeInMillis());
        datePickerDialog.show();
    }

    /**
     * Makes the first card visible as the slide starts, so it appears while it moves in.
     */
    private void slideInFirstPage() {
        YoYo.with(Techniques.SlideInLeft).
                duration(300).
                withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        firstPageCard.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                })
                .playOn(findViewById(R.id.cv_reg_container_first));
    }

    /**
     * Makes the second card visible as the slide starts, matching slideInFirstPage.
     */
    private void slideInSecondPage() {
        YoYo.with(Techniques.SlideInRight).
                duration(300).
                withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        secondPageCard.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                })
                .playOn(findViewById(R.id.cv_reg_container_second));
    }

    /**
     * Lists qualifications filled by loadQualifications. It is reached from a second-page field,
     * so the list has been loaded by then.
     */
    private void showQualificationDialog() {
        SearchableDialog qualificationDialog;
        qualificationDialog = new SearchableDialog(this, qualifications, "Select Qualification");


        qualificationDialog.setOnItemSelected(new OnSearchItemSelected() {
            @Override
            public void onClick(int position, SearchListItem item) {
                qualificationField.setText(item.getTitle());
                selectedQualification = item;
            }
        });


        qualificationDialog.show();
    }

    /**
     * Offers passing years from 15 years after the birth year up to six years past the current
     * year, and starts on the current year. Only OK writes the chosen year into the field.
     */
    private void showYearPicker() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Passing Year");
        final View dialogView = getLayoutInflater().inflate(R.layout.dialog_year_picker, null);
        final NumberPicker yearPicker = dialogView.findViewById(R.id.np_year);
        yearPicker.setDescendantFocusability(NumberPicker.FOCUS_BEFORE_DESCENDANTS);
        // Reads characters 6 to 9 of the MM/dd/yyyy text from setDateOfBirth, which are the year.
        // The date field must be filled; page one's check ensures this before the second page
        // opens.
        int min=Integer.parseInt(dobField.getText().toString().substring(6,10));
        int age=min+15;
        yearPicker.setMinValue(age);
        yearPicker.setMaxValue(currentYear + 6);


        yearPicker.setValue(currentYear);
        builder.setView(dialogView);

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                passingYearField.setText(String.valueOf(yearPicker.getValue()));
            }
        });
        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        builder.show();
    }

    /**
     * Makes the layout visible at the start of a one-second fade-in and prefills it with the
     * referrer saved in preferences.
     */
    private void showReferralInput() {
        YoYo.with(Techniques.FadeInDown).
                duration(1000).
                repeat(0)
                .withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        referralLayout.setVisibility(View.VISIBLE);
                        referralField.setText(preferenceManager.getReferredBy());
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                })
                .playOn(referralLayout);
    }

    /**
     * Posts with no body and request code 8977; onResponse hands the reply to parseCountries.
     */
    private void fetchCountries() {
        String countryUrl = "http://203.0.113.10:9503/get_country";
        new RetrofitManger(this).doPost(null, countryUrl, "REQUEST_COUNTRIES", 8977, this);
        showProgress();
    }

    /**
     * Sends source "reg" with the login screen and finishes this activity, so back does not return
     * here.
     */
    private void openLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("KEY_1", "");
        intent.putExtra("source", "reg");
        startActivity(intent);
        finish();
    }

    public void showProgress() {
        progressDialog.show();
    }

    /**
     * Exact, case-sensitive match against the picker's country name.
     */
    private boolean isCountrySelected(String str){
        if(str.equals(countryPicker.getSelectedCountryName())){
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Builds the registration body from user, filled by page one, and from the second-page views.
     * It posts with request code 1105, which onResponse sends to parseRegisterResponse.
     */
    private void submitRegistration() {
        String registrationUrl = "http://203.0.113.10:9503/inicio_registration";

        String password, gender, specialization,deviceId;
        int genderVal, genderId;
        genderId = genderGroup.getCheckedRadioButtonId();

        specialization = specializationField.getText().toString();
        password = passwordField.getText().toString();
        gender = genderNameOf(genderId);
        genderVal = genderValueOf(genderId);


        Map<String, String> post = new HashMap<>();
        deviceId = Const.getDeviceId(activityContext);
        /*Data which needs to send to api*/
        post.put("deviceId", deviceId);
        post.put("first_name", user.getfName());
        post.put("last_name", user.getlName());
        post.put("mobile", user.getPhone());
        post.put("email", user.getMail());
        post.put("dob", user.getDob());
        post.put("country", String.valueOf(user.getCountryId()));
        // No gender selection gives -1, which is sent as "2", the same value genderValueOf gives
        // for "prefer not to say".
        if (genderValueOf(genderId) == -1) {
            post.put("gender", "2");
        } else {
            post.put("gender", String.valueOf(user.getGenderVal()));
        }

        post.put("city", user.getCity());
        post.put("state", user.getState());
        post.put("higest_qualification", String.valueOf(selectedQualification.getId()));

        // An empty specialization is sent as a single space.
        if (specialization.equals("") || specialization.isEmpty()) {
            post.put("specialization", " ");
        } else {
            post.put("specialization", specializationField.getText().toString());
        }

        post.put("course", courseField.getText().toString());
        post.put("type", String.valueOf(selectedCourseType.getId()));
        post.put("passing_year", passingYearField.getText().toString());
        post.put("university", universityField.getText().toString());

        // Only Qatar sends the typed password; every other country sends "0", matching the country
        // dialog that hides the password input.
        if ((countryField.getText().toString().trim().equals("Qatar"))) {
            post.put("password", password);
        } else {
            post.put("password", "0");
        }


        // A ticked referral box sends the typed id and also saves it to preferences; otherwise "0"
        // is sent.
        if(referralCheckBox.isChecked()){
            post.put("referal_id", referralField.getText().toString());
            preferenceManager.setKeyInicioReferred(referralField.getText().toString());
        }else {
            post.put("referal_id", "0");
        }

        Log.d("valuessss",referralField.getText().toString()+","+countryField.getText().toString());
        JSONObject jsonObject = new JSONObject(post);
        new RetrofitManger(this).doPost(post, registrationUrl, "tag_register", 1105, activityContext);
        showProgress();
    }

    /**
     * The progress dialog is dismissed first for every outcome. Success responses are then routed
     * by request code, and an error status shows a toast whatever the request was.
     */
    @Override
    public void onResponse(int status, String response, int requestCode) {
        hideProgress();
        if (status == RetrofitManger.SUCCESS) {
            // An empty registration response is ignored, and no message is shown.
            if (requestCode == 1105) {
                //register the current user in inicio
                if (!(response.equals("") || response.isEmpty())) {
                    Log.d(TAG, "onResponseRegister: " + response);

                    parseRegisterResponse(response);
                }
            } else if (requestCode == 8977) {
                parseCountries(response);
            } else if (requestCode == 8876) {
                if (!(response.equals("") || response.isEmpty())) {
                    Log.d(TAG, "onResponseRegister: " + response);
                    handleImageResponse(response);
                }
            }
        } else if (status == RetrofitManger.ERROR) {
            Toast.makeText(activityContext, "Couldn't load data. The network got interrupted", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows the banner full screen and decodes the Base64 string into a Bitmap before Glide loads
     * it.
     */
    private void showBanner(String value) {
        advLayout.setVisibility(View.VISIBLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Glide.with(this)
                .asBitmap()
                .load(decodeBitmap(value))
                .into(advImage);
    }

    /**
     * A reply with status true replaces the country list with id/name pairs from "data". A false
     * status shows a toast, and unparsable JSON shows a warning dialog, leaving the previous list
     * in place.
     */
    private void parseCountries(String jsonStr) {
        hideProgress();
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            boolean status = jsonObject.optBoolean("status");
            if (status) {
                JSONArray countryList = jsonObject.optJSONArray("data");


                // Cleared only once the reply reports success.
                countries.clear();
                for (int i = 0; i < countryList.length(); i++) {
                    JSONObject countryObject = countryList.optJSONObject(i);
                    int id = countryObject.optInt("id");
                    String name = countryObject.optString("name");

                    Log.d("namesdfgsdf",name);
                    SearchListItem choice = new SearchListItem(id, name);
                    countries.add(choice);
                }
            } else {
                Toast.makeText(activityContext, "Something went wrong.", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Const.dialogWarning(this, "Sorry ! Can't connect to server, try later");
        }
    }

    /**
     * A "status" of "true" means the server's "data" holds the new user's numeric id, which is
     * saved and followed by a move to the login screen. Any other status shows "data" as a
     * warning. optString returns the boolean true as "true", so this works whether status is sent
     * as a string or a boolean.
     */
    private void parseRegisterResponse(String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            String status = jsonObject.optString("status");
            String data = jsonObject.optString("data");
            if (status.equals("true")) {
                hideProgress();
                registeredId = jsonObject.optString("data");
                Log.d("dataaaaaa", registeredId);
                MyPreferenceManager preferenceManager = new MyPreferenceManager(this);
                // Integer.parseInt needs "data" to be a decimal integer string.
                preferenceManager.saveInicioId(Integer.parseInt(registeredId));

                Intent intent = new Intent(getBaseContext(), LoginActivity.class);
                intent.putExtra("source", "reg");
                startActivity(intent);
                Bungee.zoom(this);
                finish();
            } else {
                hideProgress();
                Const.dialogWarning(this, jsonObject.optString("data"));

            }

        } catch (JSONException e) {
            e.printStackTrace();
            hideProgress();
            Toast.makeText(activityContext, "", Toast.LENGTH_SHORT).show();
            Const.dialogWarning(this, "Sorry ! Can't connect to server, try later");
        }
    }

    /**
     * Takes a 1-based month and writes the date as MM/dd/yyyy with zero-padded day and month; for
     * example, day 5 of month 3 in year Y becomes "03/05/Y". showYearPicker depends on this
     * layout.
     */
    private void setDateOfBirth(int day, int month, int year) {
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.set(year, month, day);
        Calendar today = Calendar.getInstance();
        String selected_date = day < 10 ? "0" + day : String.valueOf(day);
        String selected_month = month < 10 ? "0" + month : String.valueOf(month);
        String date = selected_month + "/" + selected_date + "/" + String.valueOf(year);

        int intAge = getAge(selectedDate.getTime(), today.getTime());

        dobField.setText(date);
    }


    /**
     * A successful reply saves the Base64 image to preferences, so initViews enables the job fair
     * button on later launches. It also enables the button now and shows the banner. A false
     * status hides the banner area.
     */
    private void handleImageResponse(String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            boolean status = jsonObject.optBoolean("status");
            if (status) {
                String value = jsonObject.optString("data");

                preferenceManager.saveImage(value);
                bannerUrl = value;
                jobFairButton.setClickable(true);
                showBanner(value);
            } else {
                advLayout.setVisibility(View.GONE);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Const.dialogWarning(this, "Sorry ! Can't connect to server, try later");
        }
    }

    /**
     * Maps the checked radio button to the gender name stored in user, or null when nothing is
     * checked.
     */
    private String genderNameOf(int n) {
        switch (n) {
            case R.id.rb_reg_male:
                return "male";
            case R.id.rb_reg_female:
                return "female";
            case R.id.rb_reg_prefer:
                return "prefer not to say";
            default:
                return null;
        }
    }

    /**
     * Maps the checked radio button to its numeric code: male 0, female 1, prefer not to say 2,
     * and -1 when nothing is checked.
     */
    private int genderValueOf(int n) {
        switch (n) {
            case R.id.rb_reg_male:
                return 0;
            case R.id.rb_reg_female:
                return 1;
            case R.id.rb_reg_prefer:
                return 2;
            default:
                return -1;
        }
    }
}
