/*
 * Shows and edits a user's profile in six tabbed sections: personal, education, professional,
 * other, KYC and wallet. onClick switches the tabs by toggling paired marker and content views,
 * and every tab except KYC then loads its data from lists cached in Const or from the server. Each
 * server call goes through RetrofitManger.doPost with an integer request code and this activity as
 * callback, and onResponse routes that code to one handler that parses the JSON reply, rebuilds
 * lists and adapters, and often starts a follow-up fetch. Edits happen in AlertDialogs built on
 * demand, each validating its fields before posting. Shared state includes profileItems, the list
 * fields behind the RecyclerViews, the picker option lists and pendingRemovalIndex. onCreate must
 * run first, because it binds the alias fields and the progress dialog that every handler uses.
 */
package in.cyvino.inicio.view.inicio;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.Glide;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.plumillonforge.android.chipview.Chip;
import com.plumillonforge.android.chipview.ChipView;
import com.plumillonforge.android.chipview.OnChipClickListener;

import de.hdodenhof.circleimageview.CircleImageView;
import in.cyvino.inicio.Config.Const;
import in.cyvino.inicio.R;
import in.cyvino.inicio.component.ConnectivityReceiver;
import in.cyvino.inicio.component.GlideApp;
import in.cyvino.inicio.component.MyInicioAdapterClickListner;
import in.cyvino.inicio.component.MyTextWatcher;
import in.cyvino.inicio.component.NetworkCallback;
import in.cyvino.inicio.component.searchdialog.OnSearchItemSelected;
import in.cyvino.inicio.component.searchdialog.SearchListItem;
import in.cyvino.inicio.component.searchdialog.SearchableDialog;
import in.cyvino.inicio.managers.MyPreferenceManager;
import in.cyvino.inicio.managers.PermissionManager;
import in.cyvino.inicio.managers.RetrofitManger;
import in.cyvino.inicio.pojo.InicioEducationalItems;
import in.cyvino.inicio.pojo.InicioProfileItems;
import in.cyvino.inicio.pojo.ItemUser;
import in.cyvino.inicio.pojo.Tag;
import in.cyvino.inicio.pojo.resume.ProjectDescription;
import in.cyvino.inicio.pojo.resume.ReferencesDescription;
import in.cyvino.inicio.pojo.resume.WorkExperience;
import in.cyvino.inicio.view.adapter.InicioProjectAdapter;
import in.cyvino.inicio.view.adapter.InicioReferenceAdapter;
import in.cyvino.inicio.view.adapter.InicioWorkExperienceAdapter;
import in.cyvino.inicio.view.adapter.InterestsChipViewAdapter;
import in.cyvino.inicio.view.adapter.LanguagesChipViewAdapter;
import in.cyvino.inicio.view.adapter.MoreEducationRecyclerAdapter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;

import libs.mjn.prettydialog.PrettyDialog;
import libs.mjn.prettydialog.PrettyDialogCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that shows the stored profile and handles the server replies for education, references,
 * work experience and locations; it is also the click, chip, adapter and permission callback for
 * its own views.
 *
 * The activity is its own listener for view clicks, network responses, adapter item clicks, chip
 * clicks and permission results. Callbacks from any of these sources therefore arrive on this one
 * instance.
 */
public class NewProfileActivity extends AppCompatActivity implements View.OnClickListener,
        NetworkCallback, MyInicioAdapterClickListner, OnChipClickListener,
        PermissionManager.PermissionCallback {

    /**
     * Alias of btnRedeem, assigned in onCreate; the payment receipt's close button enables it
     * again after a successful redeem.
     */
    private Button redeemButton;

    private ImageView deleteIcon;

    private TextView resumeTitleLabel;
    private EditText totalExperienceText;
    private EditText mobileEditText;
    private TextView currentLocation;
    private TextView fullNameText;
    private ChipView languagesChipView;
    private ChipView interestsChipView;
    private ImageView resumePhoto;
    private TextView resumeName;
    /**
     * Chips for the user's own languages. handleLanguagesResponse clears and refills this list,
     * then assigns it to Const.mUserLanguageList, so Const and this field hold the same list
     * object.
     */
    private List<Chip> languageChips = new ArrayList<>();
    /**
     * Chips for the user's own interests, rebuilt by handleInterestsResponse and shared with
     * Const.mUserInterestsList in the same way as languageChips.
     */
    private List<Chip> interestChips = new ArrayList<>();
    private LanguagesChipViewAdapter languagesChipAdapter;
    private InterestsChipViewAdapter interestsChipAdapter;
    private ItemUser itemUser;
    private MyPreferenceManager preferenceManager;
    /**
     * Base64 text of the last KYC image taken from the gallery or camera; onActivityResult sets it
     * from the PNG bytes of that bitmap.
     */
    private String encodedImage;
    private String imageName;
    /**
     * Request code of the education-update post; onResponse matches this value and sends the reply
     * to handleEducationUpdateResponse.
     */
    private int requestCodeImage = 3936;
    /**
     * Passed to PermissionManager in onCreate. The KYC image source menu opens only when
     * isPermissionAvailable reports these as granted; otherwise a permission request is made
     * first.
     */
    private String[] requiredPermissions = {"android.permission.CAMERA",
            "android.permission.READ_EXTERNAL_STORAGE"};
    private TextView cityText;
    private TextView amountText;
    /**
     * Computed once when the activity object is built. The year pickers use it as the start value
     * and, in most of them, as the upper bound.
     */
    private int currentYear = Calendar.getInstance().get(Calendar.YEAR);
    /**
     * Today's date as MM-dd-yyyy, taken when the object is built. It is sent as job_to_date for
     * any work experience marked Working, whatever the to-date field shows.
     */
    private String currentDate = getCurrentDate();
    /**
     * Profile as last loaded. populateProfileViews replaces it with Const.getUserDetails(), and
     * the save handlers compare the shown labels against its stored codes to decide whether a
     * field changed.
     */
    InicioProfileItems profileItems = new InicioProfileItems();
    /**
     * Option lists for the SearchableDialog pickers. The load*Items methods fill most of them with
     * fixed id/label pairs, while the location and language lists come from the server or from
     * Const.
     */
    public List<SearchListItem> qualificationListItems = new ArrayList<>();
    public List<SearchListItem> locationListItems = new ArrayList<>();
    public List<SearchListItem> courseTypeListItems = new ArrayList<>();
    public List<SearchListItem> passingStatusListItems = new ArrayList<>();
    public List<SearchListItem> workingStatListItems = new ArrayList<>();
    public List<SearchListItem> maritialListItems = new ArrayList<>();
    public List<SearchListItem> languagesListItems = new ArrayList<>();
    public List<SearchListItem> InterestsListItems = new ArrayList<>();
    public List<SearchListItem> genderListItems = new ArrayList<>();
    /**
     * Last item picked in each searchable picker. The save paths read its id only when the shown
     * label differs from the stored one, so each stays null until the user picks something.
     */
    public SearchListItem mQualificationObj, mLocationObj, mCourseTypeObj, mPassingStatusObj, mWorkingStatObj,
            mMaritialObj, mGenderObj, mlanguagesObj;
    private int requestCodeWorkExperience = 2967;
    private int requestCodeEducationEdit = 2945;
    private int requestCodeReference = 1045;
    private int requestCodeAddress = 1092;
    private int requestCodeSummary = 2023;
    /**
     * Passed as the request code of the project update. Its value 4 equals
     * projectUpdateRequestCode, so onResponse sends that reply to handleProjectUpdateResponse.
     */
    private int maxSkillChips = 4;
    /**
     * Passed as the request code of the reference update. Its value 5 equals
     * referenceUpdateRequestCode, so that reply reaches handleReferenceUpdateResponse.
     */
    private int maxInterestChips = 5;
    private int cameraRequestCode = 9090;
    private int galleryRequestCode = 8908;
    private TextView passingYearText;
    private TextView websiteText;
    private TextView highestQualification;
    private TextView stateText;
    private TextView courseType;
    private TextView passingStatusLabel;
    private TextView workingStatusLabel;
    private TextView stayCourseLabel;
    private TextView maritialStatusLabel;
    private TextView specializationText;
    private ImageView editPhotoIcon;
    private RadioGroup idTypeGroup;
    private CheckBox currentlyStudyingCheckBox;
    /**
     * Rows of the education RecyclerView, indexed by position in dialogCreateEduQua and onDelete.
     * The education tab and handleEducationListResponse both replace it with
     * Const.GetMoreEducationList().
     */
    private List<InicioEducationalItems> educationList = new ArrayList<>();
    private ImageView addSkillIcon;
    private ImageView addInterestsIcon;
    private ImageView addAddressIcon;
    private ImageView addSummaryIcon;
    private EditText viewEducationStartDate, viewEducationEndDate;
    /**
     * Rows of the work-experience list. The professional tab points it at
     * Const.WorkExperienceList, and handleWorkExperienceResponse rebuilds it; edit dialogs and
     * onDelete read rows by index.
     */
    private List<WorkExperience> workExperienceList = new ArrayList<>();
    /**
     * Rows of the project list, shared with Const.ProjectDetailsList after each load;
     * showItemDialog type 2 and onDelete read rows by index.
     */
    private List<ProjectDescription> projectItems = new ArrayList<>();
    /**
     * Rows of the reference list, shared with Const.ReferenceDetailsList after each load;
     * showItemDialog type 3 and onDelete read rows by index.
     */
    private List<ReferencesDescription> referenceItems = new ArrayList<>();
    private ImageView addWorkIcon2;
    private ImageView addProjectIcon2;
    private ImageView addReferenceIcon2;
    private ImageView addAddressIcon2;
    private LinearLayout specializationLayout;
    private Date dateOfBirth;
    /**
     * Maps a chip's shown name to its server id, for languages and interests alike, so that a chip
     * tap can send the id to remove. Names are the keys, so a later entry with the same name
     * replaces the earlier id.
     */
    HashMap<String, Integer> fieldIndexMap = new HashMap<>();
    /**
     * Profile id read from preferences in onCreate and sent as inicio_id by most requests; a few
     * requests read preferenceManager.getInicioId() directly instead.
     */
    int inicioId = 0;
    private RelativeLayout educationLayout;
    private RelativeLayout workExperienceLayout;
    private RelativeLayout projectsLayout;
    private RelativeLayout referencesLayout;
    private RelativeLayout basicLayout;
    private RelativeLayout interestsLayout;
    private RelativeLayout requestLayout;
    private View educationDividerTwo;
    private View educationDividerOne;
    private View projectsDivider;
    private View referencesDivider;
    private View divider;
    private View modeDivider;
    private View additionalSections;
    private EditText viewEducationAreaSpecial, viewEducationSchool,
            viewEducationTotalScore;
    private RecyclerView educationRecycler;
    private RecyclerView workExperienceRecycler;
    private RecyclerView projectRecycler;
    private RecyclerView referenceRecycler;
    private InicioWorkExperienceAdapter workExperienceAdapter;
    private InicioProjectAdapter projectAdapter;
    private InicioReferenceAdapter referenceAdapter;
    private MoreEducationRecyclerAdapter educationAdapter;
    Calendar calendar;
    private String userId;
    /**
     * First four characters of the shown date of birth, set by populateProfileViews. The year
     * pickers parse it and use birthYear + 15 as the minimum, so the profile must be shown before
     * those pickers open.
     */
    private String birthYear;
    private TextView startDateTextView;
    private TextView endDateTextView;
    private Button saveButton;
    private Button saveEducationButton;
    private PermissionManager permissionManager;
    DatePickerDialog datePickerDialog;
    DatePickerDialog startDatePicker;
    private String selectedCourseType;
    /**
     * Shared loading dialog built by createProgressDialog. Most request paths show it before
     * posting, and nearly every reply handler dismisses it through hideProgress.
     */
    private Dialog progressDialog;
    private AlertDialog alertDialog;
    /**
     * One field reused by the interests, work, project, reference, wallet-terms and receipt
     * dialogs. Each builder overwrites it, and each button dismisses whichever dialog it holds
     * when clicked.
     */
    private AlertDialog confirmDialog;

    private ImageView repImageView;
    private ImageView photoImageView;
    /**
     * Holds the open education add/edit or highest-qualification dialog, so its buttons can
     * dismiss it.
     */
    private AlertDialog educationDialog;

    /**
     * Value 4536, the same as saveRequestCode, so the reply to the highest-qualification update is
     * handled by handleSaveResponse.
     */
    private int requestCode2 = 4536;
    private ImageView addIcon, kycImageView, previewImage;

    private TextView maritalStatusText;
    private TextView genderText;
    private CheckBox termsCheckBox;
    private RelativeLayout professionalLayout;
    private RelativeLayout otherLayout;
    private RelativeLayout animatedTarget;
    private RelativeLayout walletLayout;
    private String personalImage;
    String pendingText;
    private View personalSection, educationSection, professionalSection, otherSection, walletSection, kycSection;
    private View personalContent, educationContent, experienceSection, otherContent, kycContent, walletContent;
    private ImageView editImageIcon, couponIcon;
    private ImageView personalIcon, educationIcon, professionalIcon, otherIcon, walletIcon, kycIcon;
    private Button kycSaveButton;

    private View includedPersonal, includedEducation, includedProfessional, includedKyc, includedOther, includedPayment;
    private RelativeLayout personalInfoTab, paymentTab, educationalInfoTab, professionalInfoTab, aboutYouTab, kycTab, includedTitle;
    private ImageView plusImagePersonal, plusImageEducation, plusImageProfessional, plusImageKyc, plusImageAboutYou, plusImagePayment;
    private TextView mUsername, mCity, mState, mPersonalWebsite, mEmail, mPhoneNumber, mMartialStatus, mGender, mDOB, mCurrentLoc, mWallet, mWalletTerms;
    private EditText mKycName, mKycMobile, mKycEmail, mKycPan, mVoterId, mWalletMobile, edTotalExperience;
    private View view1, view2, view3, view4, view5, view6;
    private ImageView mKycPic, mEditKyc, mKYCCam, mEditPersonalInfo, mEditEducation, mAddEducation;
    private TextView mHighestQual, mCourse, mSpecialization, mUniversity, mCourseType, mYear;
    private RadioGroup kycRadio;
    private CheckBox checkboxTc;
    private ChipView textChipLayout, textChipLayout1;
    private ImageView ivWorkExperienceAdd, ivProjectAdd, ivReferenceAdd, ivLanguageAdd, ivInterestAdd;
    private Button btnSave, btnAddDocument, btnRedeem;
    private String selectedText;
    private String source;
    private RecyclerView recyclerViewEducation, rvWorkExperience, rvProject, rvReference;
    /**
     * Request codes that onResponse compares in a fixed if-else order; each post carries one of
     * them, and the first test whose value matches decides which handler runs.
     */
    private int profileRequestCode = 2255, personalUpdateRequestCode = 3423, saveRequestCode = 4536;
    private int educationRequestCode = 2967;
    /**
     * Set together with pendingRemovalIndex in onDelete; the remove handlers read
     * pendingRemovalIndex.
     */
    int deletePosition = 0;
    /**
     * onResponse routes by value, so when two of these fields hold the same number, whichever is
     * tested first in its chain receives the reply.
     */
    private int requestCodeEducation = 3849, addEducationRequest = 2945, requestCodeProject = 3986, removeExperienceRequestCode = 1045, removeProjectRequestCode = 1092, projectRequestCode = 2039, removeReferenceRequestCode = 2023, addWorkRequestCode = 5017, requestCodeLanguage = 6103;
    /**
     * Several of these are also reused as request codes under other names in the dialogs; the
     * routing in onResponse depends only on the numeric value that was posted.
     */
    private int addProjectRequestCode = 3337, addReferenceRequestCode = 7878, requestCode = 6767, projectUpdateRequestCode = 4, referenceUpdateRequestCode = 5, languageRequestCode = 3410, languagesRequestCode = 1, addLanguageRequestCode = 9999, removeLanguageRequestCode = 4444, removeInterestRequestCode = 3333, locationRequestCode = 1111, addInterestRequestCode = 9090, requestCodeDocument = 8908;
    String birthDate;

    private ImageView profilePhoto;
    private View personalDivider;
    private RelativeLayout interestSection;
    private RelativeLayout educationSection2;
    private TextView email;
    private TextView gender;
    private RelativeLayout mTextProgressLayout;
    private TextView phoneText;
    private TextView maritalStatusField;

    private TextView userNameText;
    private ImageView editIcon;
    private RelativeLayout workSection, projectSection, referenceSection;
    private ImageView addEducationIcon, addWorkIcon, addProjectIcon, addReferenceIcon, addInterestIcon,
            addLanguageIcon, profileImage, cameraIcon;
    private View educationDivider, workDivider, projectDivider, referenceDivider, interestDivider,
            languageDivider, kycDivider;
    private EditText kycEmailEditText, idNumberInput, kycMobileEditText, kycNameEditText;
    private EditText kycNumberEdit;
    /**
     * Minimum redeem amount taken from the second entry of the payment configuration reply;
     * handlePaymentConfigResponse also stores it in preferences.
     */
    private String minimumAmount;

    private ImageView avatarImage;
    private TextView dob;
    private TextView course;
    private TextView universityText;
    private ImageView addEducationIcon2;
    private ImageView deleteIcon2;
    private View container;
    private View sectionDivider;
    /**
     * Index of the row whose removal is pending (onDelete sets it); it must still point at that row
     * when the removal reply arrives, because that reply removes by this index.
     */
    int pendingRemovalIndex =0;

    private ImageView   photoView;
    private ImageView   iconOne;

    /**
     * Uses the platform's broad Patterns.PHONE matcher, which accepts many formats; the wallet
     * mobile goes through the stricter isMobileValidNumbers instead.
     */
    private boolean isMobileValidNumber(String target) {
        Matcher matcher = Patterns.PHONE.matcher(target);
        return matcher.matches();
    }

    /**
     * Builds the education dialog. case_ 1 adds a new entry through education_add. case_ 2 fills
     * the fields from educationList at position and updates that entry through education_update.
     * Both cases wire a started-year picker, a passing-year picker bounded by it, a passing-status
     * picker and range checks on the marks. Any other case_ value builds the views but shows
     * nothing. The dialog goes into educationDialog so that its buttons can dismiss it.
     */
    public void dialogCreateEduQua(final int case_, final int position, final Context context) {
        AlertDialog.Builder educationDialogBuilder = new AlertDialog.Builder(context);

        // The layout is inflated with no parent; the AlertDialog takes it as its content through
        // setView in the chosen case.
        LayoutInflater li = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        final View educationDialogLayout = li.inflate(R.layout.educational_dailog_item, null);

        final EditText etQualification = (EditText) educationDialogLayout.findViewById(R.id.et_edu_qualification);
        final EditText etInstitute = (EditText) educationDialogLayout.findViewById(R.id.et_edu_institute);
        final EditText etUniversity = (EditText) educationDialogLayout.findViewById(R.id.et_edu_university);
        final EditText etPercentage = (EditText) educationDialogLayout.findViewById(R.id.et_edu_percentage);
        final EditText etGradePoint = (EditText) educationDialogLayout.findViewById(R.id.et_edu_grade);
        final EditText etstartingYear = (EditText) educationDialogLayout.findViewById(R.id.et_edu_starting_year);
        final EditText etPassingYear = (EditText) educationDialogLayout.findViewById(R.id.et_edu_passing_year);
        final EditText etPassingStatus = (EditText) educationDialogLayout.findViewById(R.id.et_edu_passing_status);

        final LinearLayout percentageTextInputLayout = (LinearLayout) educationDialogLayout.findViewById(R.id.percentage_txt_input);
        final LinearLayout gradePointLayout = (LinearLayout) educationDialogLayout.findViewById(R.id.grade_txt_input);
        final LinearLayout markLayout = (LinearLayout) educationDialogLayout.findViewById(R.id.markLay);


        // Target of the bounce animation played whenever the mark type switches between percentage
        // and grade point.
        final RelativeLayout slidingLayout = (RelativeLayout) educationDialogLayout.findViewById(R.id.slidingLay);


        // Watching for text changes

        MyTextWatcher myTextWatcher1 = new MyTextWatcher(etQualification);
        // MyTextWatcher is attached to the three free-text fields only; the year and status fields
        // get their values from pickers.
        etQualification.addTextChangedListener(myTextWatcher1);

        MyTextWatcher myTextWatcher2 = new MyTextWatcher(etInstitute);
        etInstitute.addTextChangedListener(myTextWatcher2);

        MyTextWatcher myTextWatcher3 = new MyTextWatcher(etUniversity);
        etUniversity.addTextChangedListener(myTextWatcher3);


        // This radio group picks whether a Graduate mark is entered as a percentage or as a grade
        // point; the save paths read it again to decide which value to send.
        final RadioGroup percentageFlag = (RadioGroup) educationDialogLayout.findViewById(R.id.rg_edu_percentage_flag);


        // These fields are made non-focusable so that a tap runs their click listener instead of
        // opening the keyboard; their text can only come from the pickers.
        etstartingYear.setFocusable(false);

        etPassingYear.setFocusable(false);

        etPassingStatus.setFocusable(false);

        // loadPassingStatusItems only appends, so the list is cleared first; otherwise each
        // opening of the dialog would add the two statuses again.
        passingStatusListItems.clear();
        loadPassingStatusItems();

        // Switching the mark type clears the field being shown and hides the other one, so only
        // one mark is ever visible and filled at a time.
        percentageFlag.setOnCheckedChangeListener(
                new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int i) {
                        switch (radioGroup.getCheckedRadioButtonId()) {
                            case R.id.rb_edu_percentage:
                                etPercentage.setText("");
                                percentageTextInputLayout.setVisibility(View.VISIBLE);
                                gradePointLayout.setVisibility(View.GONE);
                                YoYo.with(Techniques.BounceInRight).duration(800).playOn(slidingLayout);
                                break;
                            case R.id.rb_edu_points:
                                etGradePoint.setText("");
                                percentageTextInputLayout.setVisibility(View.GONE);
                                gradePointLayout.setVisibility(View.VISIBLE);
                                YoYo.with(Techniques.BounceInRight).duration(800).playOn(slidingLayout);
                                break;
                        }
                    }
                });

        // Keeps the grade point within 0 to 10. Any text that fails Float.parseFloat or falls
        // outside that range loses its last character. Example: typing "10.5" parses to 10.5,
        // which is above 10, so the text becomes "10.", which parses as 10.0 and is kept.
        etGradePoint.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text is accepted without a message, so the user can clear the field and
                // type again.
                if (s == null || s.toString().equals("")) {
                } else {
                    boolean errorFlag = false;
                    float gradePoint = 0;
                    try {
                        // errorFlag and the sentinel -1 both push unparseable text into the
                        // rejection branch below.
                        gradePoint = Float.parseFloat(s.toString());
                        errorFlag = false;
                    } catch (NumberFormatException numFormatEx) {
                        errorFlag = true;
                        gradePoint = -1;
                    }

                    // The range check runs on the parsed float, so "0" and "10" are accepted at
                    // the edges and "-1" is refused.
                    if (!(gradePoint >= 0 && gradePoint <= 10) || errorFlag) {
                        Toast.makeText(NewProfileActivity.this, "Invalid grade point value", Toast.LENGTH_SHORT).show();
                        // setText triggers this watcher again with the shorter text; the repeats
                        // stop once the text is valid or empty. Example: "abc" becomes "ab", then
                        // "a", then "".
                        etGradePoint.setText(dropLastChar(s.toString()));
                        // setText moves the cursor to the start, so it is put back at the end to
                        // let typing continue naturally.
                        etGradePoint.setSelection(etGradePoint.getText().length());
                    }

                }
            }
        });

        // Applies the same rule as the grade watcher with the range 0 to 100; for example "100.5"
        // becomes "100.", which is accepted as 100.0.
        etPercentage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s == null || s.toString().equals("")) {
                } else {
                    boolean errorFlag = false;
                    float gradePoint = 0;
                    try {
                        gradePoint = Float.parseFloat(s.toString());
                        errorFlag = false;
                    } catch (NumberFormatException numFormatEx) {
                        errorFlag = true;
                        gradePoint = -1;
                    }

                    // The variable named gradePoint holds the percentage here; values from 0 to
                    // 100 inclusive pass.
                    if (!(gradePoint >= 0 && gradePoint <= 100) || errorFlag) {
                        Toast.makeText(NewProfileActivity.this, "Invalid percentage value", Toast.LENGTH_SHORT).show();
                        // As with the grade point, the shortened text runs through this watcher
                        // again until it is valid or empty.
                        etPercentage.setText(dropLastChar(s.toString()));
                        etPercentage.setSelection(etPercentage.getText().length());
                    }

                }
            }
        });

        // Clicks on the passing-status field go to StatusClickListener, which receives both year
        // fields, the status field and the mark layout.
        etPassingStatus.setOnClickListener(new StatusClickListener(this, etstartingYear, etPassingYear, etPassingStatus, markLayout));

        // Both buttons are looked up once; each case below sets its own label and listeners on
        // them.
        Button btnSave = (Button) educationDialogLayout.findViewById(R.id.bttn_edu_save);
        Button btnCancel = (Button) educationDialogLayout.findViewById(R.id.bttn_edu_cancel);

        // passing year field

        etPassingYear.setFocusable(false);


        // Only cases 1 and 2 create and show the dialog.
        switch (case_) {
            // Add mode: position is not read here, so callers may pass any value.
            case 1:
                educationDialogBuilder.setView(educationDialogLayout);


                // The passing year opens only after a starting year and a status are set; a
                // missing one gets a "fill this" error instead.
                etPassingYear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        final String startingYear = etstartingYear.getText().toString();

                        etstartingYear.setError(null);

                        // The starting year is checked first, because the passing year's range is
                        // derived from it.
                        if (!isDataValid(startingYear)) {
                            etstartingYear.setError("fill this");
                        } else {
                            final String PassingStatus = etPassingStatus.getText().toString();
                            etPassingStatus.setError(null);
                            if (!isDataValid(PassingStatus)) {
                                etPassingStatus.setError("fill this");

                            } else if (PassingStatus.equals("On Going")) {
                                // The starting-year field only takes picker output, so parseInt
                                // sees digits here. For On Going the range runs from the start
                                // year to six years after it; for example, a start of 2019 allows
                                // 2019 to 2025.
                                final int startYear = Integer.parseInt(startingYear);

                                AlertDialog.Builder startedDialog = new AlertDialog.Builder(context);
                                startedDialog.setTitle("Select Passing Year");

                                View view = getLayoutInflater().inflate(R.layout.dialog_year_picker, null);
                                final NumberPicker picker = (NumberPicker) view.findViewById(R.id.np_year);
                                // FOCUS_BEFORE_DESCENDANTS lets the picker itself take focus
                                // before its inner edit field, so the value is chosen by scrolling
                                // rather than typing.
                                picker.setDescendantFocusability(NumberPicker.FOCUS_BEFORE_DESCENDANTS);
                                // get application year range

                                picker.setMinValue(startYear);
                                picker.setMaxValue(startYear + 6);

                                picker.setValue(currentYear);
                                startedDialog.setView(view);
                                startedDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        etPassingYear.setText(String.valueOf(picker.getValue()));
                                    }

                                });
                                startedDialog.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                                startedDialog.show();
                            } else {

                                // Graduate case: the passing year runs from the start year up to
                                // the current year. Example: start 2015 with current year 2020
                                // gives 2015 to 2020.
                                int startYear = Integer.parseInt(startingYear);
                                AlertDialog.Builder startedDialog = new AlertDialog.Builder(context);
                                startedDialog.setTitle("Select Passing Year");

                                View view = getLayoutInflater().inflate(R.layout.dialog_year_picker, null);
                                final NumberPicker picker = (NumberPicker) view.findViewById(R.id.np_year);
                                picker.setDescendantFocusability(NumberPicker.FOCUS_BEFORE_DESCENDANTS);
                                // get application year range


                                picker.setMinValue(startYear);
                                // Capping at currentYear means a Graduate entry cannot have a
                                // passing year in the future.
                                picker.setMaxValue(currentYear);


                                picker.setValue(currentYear);
                                startedDialog.setView(view);
                                startedDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        etPassingYear.setText(String.valueOf(picker.getValue()));
                                    }

                                });
                                startedDialog.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                                startedDialog.show();

                            }

                        }
                    }

                });


                etstartingYear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Picking a starting year clears the passing year first, since the old
                        // passing year may fall outside the new range. The range runs from
                        // birthYear + 15 to currentYear; for example, a birth year of 2000 allows
                        // 2015 onward.
                        etPassingYear.setText("");
                        AlertDialog.Builder startedDialog = new AlertDialog.Builder(context);
                        startedDialog.setTitle("Select started Year");

                        View view = getLayoutInflater().inflate(R.layout.dialog_year_picker, null);
                        final NumberPicker picker = (NumberPicker) view.findViewById(R.id.np_year);
                        picker.setDescendantFocusability(NumberPicker.FOCUS_BEFORE_DESCENDANTS);
                        // get application year range

                        picker.setMinValue(Integer.parseInt(birthYear) + 15);
                        picker.setMaxValue(currentYear);


                        picker.setValue(currentYear);
                        startedDialog.setView(view);
                        startedDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                etstartingYear.setText(String.valueOf(picker.getValue()));
                            }

                        });
                        startedDialog.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        startedDialog.show();
                    }
                });

                // The same button object says Add here and Save in case 2; only its listener
                // differs.
                btnSave.setText("Add");

                // Adding education

                btnSave.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The add runs only when online and when validateEducationForm passes; a
                        // failed validation leaves the dialog open with the errors shown.
                        if (ConnectivityReceiver.isConnected()) {
                            if (validateEducationForm()) {

                                // The qualification is sent as typed text, unlike the coded
                                // passing status.
                                String qualificationString = etQualification.getText().toString();

                                String passingStatusString = etPassingStatus.getText().toString();

                                HashMap<String, String> hashMap = new HashMap<>();

                                // Every key is always present; unused mark keys carry a single
                                // space rather than being left out.
                                hashMap.put("inicio_id", String.valueOf(inicioId));
                                hashMap.put("edu_institute", etInstitute.getText().toString().trim());
                                hashMap.put("edu_qualification", qualificationString);
                                hashMap.put("edu_university", etUniversity.getText().toString().trim());
                                hashMap.put("edu_joining_date", etstartingYear.getText().toString().trim());
                                hashMap.put("edu_passing_year", etPassingYear.getText().toString().trim());
                                // The passing status is sent as the id of the last picked item
                                // held in mPassingStatusObj, so a status must have been picked in
                                // this dialog before saving.
                                hashMap.put("edu_passing_status", String.valueOf(mPassingStatusObj.getId()));

                                // Marks are sent only for Graduate: mark_in "0" with a percentage
                                // or "1" with a CGPA, and the unused one as a single space. On
                                // Going sends mark_in "0" with both marks blank.
                                if (passingStatusString.equals("Graduate")) {
                                    if (percentageFlag.getCheckedRadioButtonId() == R.id.rb_edu_percentage) {
                                        hashMap.put("edu_mark_in", "0");
                                        hashMap.put("edu_cgpa", " ");
                                        hashMap.put("edu_percentage", etPercentage.getText().toString().trim());
                                    } else {
                                        hashMap.put("edu_mark_in", "1");
                                        hashMap.put("edu_cgpa", etGradePoint.getText().toString().trim());
                                        hashMap.put("edu_percentage", " ");
                                    }
                                } else {
                                    hashMap.put("edu_mark_in", "0");
                                    hashMap.put("edu_cgpa", " ");
                                    hashMap.put("edu_percentage", " ");
                                }

                                // The reply arrives in onResponse with addEducationRequest (2945)
                                // and goes to handleEducationAddResponse, which refetches the list
                                // on success.
                                RetrofitManger retrofitManger = new RetrofitManger(context);
                                retrofitManger.doPost(hashMap, "http://203.0.113.10:9503/education_add", "REQUEST_INICIO_ADD_MORE_EDUCATION", addEducationRequest, NewProfileActivity.this);
                                // The dialog closes as soon as the request is sent, before the
                                // server answers; a failed add only shows a toast later.
                                educationDialog.dismiss();

                                // The local list is emptied straight away; the refetch triggered
                                // by the add reply fills it again.
                                educationList.clear();
                                showProgress();
                            }
                        } else {
                            Toast.makeText(NewProfileActivity.this, "Sorry, No internet connection", Toast.LENGTH_SHORT).show();
                        }
                    }

                    // Checks every required field and marks each empty one instead of stopping at
                    // the first; the last failing field in check order takes the focus.
                    private boolean validateEducationForm() {

                        String qualificationString = etQualification.getText().toString();
                        String instituteString = etInstitute.getText().toString();
                        String universityString = etUniversity.getText().toString();
                        String startingYearString = etstartingYear.getText().toString();
                        String passingYearString = etPassingYear.getText().toString();
                        String passingStatusString = etPassingStatus.getText().toString();

                        /*Percentage or Grade*/

                        View focusView = null;
                        String percentage = null;
                        String grade = null;

                        // Only the mark that matches the radio choice is read, and only for
                        // Graduate; the other stays null and is never checked.
                        if (passingStatusString.equals("Graduate")) {
                            if (percentageFlag.getCheckedRadioButtonId() == R.id.rb_edu_percentage) {
                                percentage = etPercentage.getText().toString();
                            } else {
                                grade = etGradePoint.getText().toString();
                            }
                        }
                        // RESET ERRORS.
                        etQualification.setError(null);
                        etInstitute.setError(null);
                        etUniversity.setError(null);

                        if (passingStatusString.equals("Graduate")) {
                            if (percentageFlag.getCheckedRadioButtonId() == R.id.rb_edu_percentage) {
                                etPercentage.setError(null);
                            } else {
                                etGradePoint.setError(null);
                            }
                        }

                        // The percentage error is cleared in every case, so an old error does not
                        // stay on the field after the status changes.
                        etPercentage.setError(null);
                        etstartingYear.setError(null);
                        etPassingYear.setError(null);
                        etPassingStatus.setError(null);


                        // stopChecking only collects the result; all the checks below still run.
                        boolean stopChecking = false;


                        // isDataValid treats "" and a single space as empty, so a lone space
                        // counts as missing.
                        if (!isDataValid(qualificationString)) {
                            etQualification.setError("Field can't be empty");
                            focusView = etQualification;
                            stopChecking = true;
                        }
                        if (!isDataValid(instituteString)) {
                            etInstitute.setError("Field can't be empty");
                            focusView = etInstitute;
                            stopChecking = true;
                        }
                        if (!isDataValid(universityString)) {
                            etUniversity.setError("Field can't be empty");
                            focusView = etUniversity;
                            stopChecking = true;
                        }
                        if (passingStatusString.equals("Graduate")) {
                            if (percentageFlag.getCheckedRadioButtonId() == R.id.rb_edu_percentage) {
                                if (!isDataValid(percentage)) {
                                    etPercentage.setError("Field can't be empty");
                                    focusView = etPercentage;
                                    stopChecking = true;
                                }
                            } else {
                                if (!isDataValid(grade)) {
                                    etGradePoint.setError("Field can't be empty");
                                    focusView = etGradePoint;
                                    stopChecking = true;
                                }
                            }
                        }

                        // Year fields come from pickers, so an empty one means that picker was
                        // never confirmed.
                        if (!isDataValid(startingYearString)) {
                            etstartingYear.setError("Field can't be empty");
                            focusView = etstartingYear;
                            stopChecking = true;
                        }

                        if (!isDataValid(passingYearString)) {
                            etPassingYear.setError("Field can't be empty");
                            focusView = etPassingYear;
                            stopChecking = true;

                        }

                        if (!isDataValid(passingStatusString)) {
                            etPassingStatus.setError("Field can't be empty");
                            focusView = etPassingStatus;
                            stopChecking = true;
                        }
                        // focusView is set by every check that sets stopChecking, so it is never
                        // null inside this branch.
                        if (stopChecking) {
                            focusView.requestFocus();
                            return false;

                        } else {
                            return true;
                        }
                    }
                });
                // Cancel only closes the dialog; nothing typed is kept.
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        educationDialog.dismiss();
                    }
                });
                // The dialog is created after all listeners are attached, then stored in
                // educationDialog so the buttons above can dismiss it.
                educationDialog = educationDialogBuilder.create();
                // Touching outside does not close the dialog, so only Add or Cancel can close it.
                educationDialog.setCanceledOnTouchOutside(false);
                educationDialog.show();
                break;


            // Edit mode: position must be a valid index into educationList, since every field is
            // read from that row.
            case 2:
                // Fields are filled from the stored row before any listener can clear them.
                etQualification.setText(educationList.get(position).getQualification());
                etInstitute.setText(educationList.get(position).getInstitute());
                etUniversity.setText(educationList.get(position).getUnicersity());

                etstartingYear.setText(educationList.get(position).getJoiningdate());
                etPassingYear.setText(educationList.get(position).getPassingyear());


                // A stored passing status of "0" shows as On Going; any other value shows as
                // Graduate.
                if (educationList.get(position).getPassingstatus().equals("0")) {
                    etPassingStatus.setText("On Going");
                } else {
                    etPassingStatus.setText("Graduate");
                }


                // On Going entries hide the mark section, since no mark is sent for them.
                if (etPassingStatus.getText().toString().equals("On Going")) {
                    markLayout.setVisibility(View.GONE);
                } else {
                    // A stored mark_in of "0" selects percentage; any other value selects grade
                    // point.
                    if (educationList.get(position).getMarkin().equals("0")) {

                        // check() fires the radio listener, which clears the field it reveals, so
                        // the stored mark is written afterwards to survive that clearing.
                        percentageFlag.check(R.id.rb_edu_percentage);
                    } else {
                        percentageFlag.check(R.id.rb_edu_points);
                    }
                    // Only the mark that matches the stored mark type is filled.
                    if (educationList.get(position).getMarkin().equals("0")) {
                        etPercentage.setText(educationList.get(position).getPercentage());
                    } else {
                        etGradePoint.setText(educationList.get(position).getCgpa());
                    }

                }

                // The layout is attached to the builder after the fields are filled.
                educationDialogBuilder.setView(educationDialogLayout);

                // Same passing-year rules as in add mode: On Going allows up to six years after
                // the start year, Graduate stops at the current year.
                etPassingYear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final String startingYear = etstartingYear.getText().toString();
                        etstartingYear.setError(null);
                        if (!isDataValid(startingYear)) {
                            etstartingYear.setError("fill this");
                        } else {
                            final String PassingStatus = etPassingStatus.getText().toString();
                            etPassingStatus.setError(null);
                            if (!isDataValid(PassingStatus)) {
                                etPassingStatus.setError("fill this");
                            } else if (PassingStatus.equals("On Going")) {
                                // Example: a start of 2020 for an On Going course gives a range of
                                // 2020 to 2026.
                                final int startYear = Integer.parseInt(startingYear);

                                AlertDialog.Builder startedDialog = new AlertDialog.Builder(context);
                                startedDialog.setTitle("Select Passing Year");

                                View view = getLayoutInflater().inflate(R.layout.dialog_year_picker, null);
                                final NumberPicker picker = (NumberPicker) view.findViewById(R.id.np_year);
                                picker.setDescendantFocusability(NumberPicker.FOCUS_BEFORE_DESCENDANTS);

                                // get application year range
                                picker.setMinValue(startYear);
                                picker.setMaxValue(startYear + 6);
                                picker.setValue(currentYear);
                                startedDialog.setView(view);
                                startedDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        etPassingYear.setText(String.valueOf(picker.getValue()));
                                    }
                                });
                                startedDialog.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                                startedDialog.show();
                            } else {
                                // Example: a start of 2012 with current year 2016 gives 2012 to
                                // 2016 for a Graduate entry.
                                int startYear = Integer.parseInt(startingYear);
                                AlertDialog.Builder startedDialog = new AlertDialog.Builder(context);
                                startedDialog.setTitle("Select Passing Year");

                                View view = getLayoutInflater().inflate(R.layout.dialog_year_picker, null);
                                final NumberPicker picker = (NumberPicker) view.findViewById(R.id.np_year);
                                picker.setDescendantFocusability(NumberPicker.FOCUS_BEFORE_DESCENDANTS);
                                // get application year range
                                picker.setMinValue(startYear);
                                picker.setMaxValue(currentYear);
                                picker.setValue(currentYear);
                                startedDialog.setView(view);
                                startedDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        etPassingYear.setText(String.valueOf(picker.getValue()));
                                    }
                                });
                                startedDialog.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                                startedDialog.show();

                            }
                        }
                    }

                });

                // Same starting-year picker as in add mode, including clearing the passing year
                // before a new start year is chosen.
                etstartingYear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing keeps an old passing year from staying outside the new start
                        // year's range.
                        etPassingYear.setText("");
                        AlertDialog.Builder startedDialog = new AlertDialog.Builder(context);
                        startedDialog.setTitle("Select started Year");

                        View view = getLayoutInflater().inflate(R.layout.dialog_year_picker, null);
                        final NumberPicker picker = (NumberPicker) view.findViewById(R.id.np_year);
                        picker.setDescendantFocusability(NumberPicker.FOCUS_BEFORE_DESCENDANTS);
                        // get application year range
                        picker.setMinValue(Integer.parseInt(birthYear) + 15);
                        // The upper bound is the current year, so a starting year is never in the
                        // future.
                        picker.setMaxValue(currentYear);


                        picker.setValue(currentYear);
                        startedDialog.setView(view);
                        startedDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                etstartingYear.setText(String.valueOf(picker.getValue()));
                            }

                        });
                        startedDialog.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        startedDialog.show();
                    }
                });

                // Relabels the shared button; its listener below sends an update instead of an
                // add.
                btnSave.setText("Save");

                // Updating education
                btnSave.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The update needs a connection and a valid form; otherwise a toast
                        // explains which of the two failed.
                        if (ConnectivityReceiver.isConnected()) {
                            if (validateEducationForm()) {

                                String qualificationString = etQualification.getText().toString();
                                lookupLabel(educationList.get(position).getQualification(), "highest_qualification");

                                String passingStatusString = etPassingStatus.getText().toString();

                                // The stored code is turned into a label so that it can be
                                // compared with what the field shows now.
                                String oldPassingStatusString;

                                if (educationList.get(position).getPassingstatus().equals("0")) {
                                    oldPassingStatusString = "On Going";
                                } else {
                                    oldPassingStatusString = "Graduate";
                                }


                                // Same keys as the add, plus education_id so the server updates
                                // the existing row.
                                HashMap<String, String> hashMap = new HashMap<>();

                                hashMap.put("inicio_id", String.valueOf(inicioId));
                                // The id comes from the row being edited, so position must still
                                // point at it when Save is pressed.
                                hashMap.put("education_id", educationList.get(position).getId());
                                hashMap.put("edu_institute", etInstitute.getText().toString().trim());
                                hashMap.put("edu_qualification", qualificationString);
                                hashMap.put("edu_university", etUniversity.getText().toString().trim());
                                hashMap.put("edu_joining_date", etstartingYear.getText().toString().trim());
                                hashMap.put("edu_passing_year", etPassingYear.getText().toString().trim());
                                // An unchanged status label sends the stored code, so no pick is
                                // needed; only a changed label reads mPassingStatusObj. Example:
                                // stored "1" shows Graduate and, if left as is, "1" is sent.
                                if (passingStatusString.equals(oldPassingStatusString)) {
                                    hashMap.put("edu_passing_status", educationList.get(position).getPassingstatus());
                                } else {
                                    hashMap.put("edu_passing_status", String.valueOf(mPassingStatusObj.getId()));
                                }

                                // Same mark rule as the add: Graduate sends the chosen mark type,
                                // On Going sends both blank.
                                if (passingStatusString.equals("Graduate")) {
                                    if (percentageFlag.getCheckedRadioButtonId() == R.id.rb_edu_percentage) {
                                        hashMap.put("edu_mark_in", "0");
                                        hashMap.put("edu_cgpa", " ");
                                        hashMap.put("edu_percentage", etPercentage.getText().toString().trim());
                                    } else {
                                        hashMap.put("edu_mark_in", "1");
                                        hashMap.put("edu_cgpa", etGradePoint.getText().toString().trim());
                                        hashMap.put("edu_percentage", " ");
                                    }
                                } else {
                                    hashMap.put("edu_mark_in", "0");
                                    hashMap.put("edu_cgpa", " ");
                                    hashMap.put("edu_percentage", " ");
                                }

                                // A new RetrofitManger is made per request, using the context
                                // given to this method.
                                RetrofitManger retrofitManger = new RetrofitManger(context);
                                // Posted with requestCodeImage, so onResponse sends the reply to
                                // handleEducationUpdateResponse, which refetches the list.
                                retrofitManger.doPost(hashMap, "http://203.0.113.10:9503/education_update", "REQUEST_INICIO_UPDATE_MORE_EDUCATION", requestCodeImage, NewProfileActivity.this);

                                // The dialog closes and the list is emptied before the reply; the
                                // refetch fills the list again.
                                educationDialog.dismiss();
                                educationList.clear();
                                showProgress();
                            } else {
                                Toast.makeText(NewProfileActivity.this, "Please fill all the fields", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(NewProfileActivity.this, "Sorry, No internet connection", Toast.LENGTH_SHORT).show();
                        }
                    }

                    // Same checks as the add form, but the mark is checked last here, so when it
                    // fails it takes the focus over the earlier fields.
                    private boolean validateEducationForm() {

                        String qualificationString = etQualification.getText().toString();
                        String instituteString = etInstitute.getText().toString();
                        String universityString = etUniversity.getText().toString();
                        String startingYearString = etstartingYear.getText().toString();
                        String passingYearString = etPassingYear.getText().toString();
                        String passingStatusString = etPassingStatus.getText().toString();

                        /*Percentage or Grade*/
                        View focusView = null;
                        String percentage = null;
                        String grade = null;
                        if (passingStatusString.equals("Graduate")) {
                            if (percentageFlag.getCheckedRadioButtonId() == R.id.rb_edu_percentage) {
                                percentage = etPercentage.getText().toString();
                            } else {
                                grade = etGradePoint.getText().toString();
                            }
                        }

                        // RESET ERRORS.
                        etQualification.setError(null);
                        etInstitute.setError(null);
                        etUniversity.setError(null);
                        etstartingYear.setError(null);
                        etPassingYear.setError(null);
                        etPassingStatus.setError(null);

                        if (passingStatusString.equals("Graduate")) {
                            if (percentageFlag.getCheckedRadioButtonId() == R.id.rb_edu_percentage) {
                                etPercentage.setError(null);
                            } else {
                                etGradePoint.setError(null);
                            }
                        }

                        boolean stopChecking = false;

                        if (!isDataValid(qualificationString)) {
                            etQualification.setError("Field can't be empty");
                            focusView = etQualification;
                            stopChecking = true;
                        }
                        if (!isDataValid(instituteString)) {
                            etInstitute.setError("Field can't be empty");
                            focusView = etInstitute;
                            stopChecking = true;
                        }
                        if (!isDataValid(universityString)) {
                            etUniversity.setError("Field can't be empty");
                            focusView = etUniversity;
                            stopChecking = true;
                        }
                        if (!isDataValid(startingYearString)) {
                            etstartingYear.setError("Field can't be empty");
                            focusView = etstartingYear;
                            stopChecking = true;
                        }
                        if (!isDataValid(passingYearString)) {
                            etPassingYear.setError("Field can't be empty");
                            focusView = etPassingYear;
                            stopChecking = true;
                        }

                        if (!isDataValid(passingStatusString)) {
                            etPassingStatus.setError("Field can't be empty");
                            focusView = etPassingStatus;
                            stopChecking = true;
                        }


                        // Only the mark that matches the radio choice is required, and only for
                        // Graduate.
                        if (passingStatusString.equals("Graduate")) {
                            if (percentageFlag.getCheckedRadioButtonId() == R.id.rb_edu_percentage) {
                                if (!isDataValid(percentage)) {
                                    etPercentage.setError("Field can't be empty");
                                    focusView = etPercentage;
                                    stopChecking = true;
                                }
                            } else {
                                if (!isDataValid(grade)) {
                                    etGradePoint.setError("Field can't be empty");
                                    focusView = etGradePoint;
                                    stopChecking = true;
                                }
                            }
                        }

                        // As in the add form, focusView is set whenever stopChecking is true.
                        if (stopChecking) {
                            focusView.requestFocus();
                            return false;
                        } else {
                            return true;
                        }
                    }
                });

                // Cancel closes the edit dialog without sending anything.
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        educationDialog.dismiss();
                    }
                });


                // Stored in educationDialog so that the listeners above can dismiss it.
                educationDialog = educationDialogBuilder.create();
                educationDialog.setCanceledOnTouchOutside(false);
                educationDialog.show();

                break;
        }
    }

    /**
     * Edits the profile's single highest-qualification block rather than a list row. Only type 1
     * builds and shows a dialog, and position is not read. The fields start from profileItems,
     * with stored codes turned into labels by lookupLabel.
     */
    public void dialogEditEduQua(int type, final int position, final Context ctx) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        // The layout is inflated without a parent and handed to the builder in the type 1 branch.
        final LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.layout_edit_educational_item, null);
        final EditText etEduQualification = view.findViewById(R.id.et_edu_qualification);
        final EditText etEduCourse = view.findViewById(R.id.et_edu_course);
        final EditText etEduUni = view.findViewById(R.id.et_edu_university);
        final EditText etEduSpecial = view.findViewById(R.id.et_edu_specialization);

        final EditText etEduCourseType = view.findViewById(R.id.et_edu_couseType);
        final EditText etEduPassingYear = view.findViewById(R.id.et_edu_passingYear);
        Button okBtn = view.findViewById(R.id.bttn_edu_save);
        Button cancBtn = view.findViewById(R.id.bttn_edu_cancel);
        TextInputLayout etPassingYearLay = view.findViewById(R.id.et_edu_passingYear_lay);

        // These three fields are picker-driven, so typing into them is disabled.
        etEduPassingYear.setFocusable(false);
        etEduQualification.setFocusable(false);
        etEduCourseType.setFocusable(false);
        // Both lists are cleared before loading; loadCourseTypeItems only appends, so without this
        // the course types would repeat on each opening.
        qualificationListItems.clear();
        courseTypeListItems.clear();
        loadCourseTypeItems();
        loadQualificationItems();


        // Any other type returns without showing anything.
        if (type == 1) {
            // lookupLabel returns null for an unknown code, and TextView shows null as empty text.
            etEduQualification.setText(lookupLabel(profileItems.getHighestQualification(),"highest_qualification"));
            etEduCourse.setText(profileItems.getCourse());
            etEduUni.setText(profileItems.getUniversity());
            etEduSpecial.setText(profileItems.getSpecialization());
            // The course-type label comes from lookupLabel's "course" map, and the save compares
            // against that same label.
            etEduCourseType.setText(lookupLabel(profileItems.getCourseType(),"course"));
            // The passing year is shown as stored, with no lookup.
            etEduPassingYear.setText(profileItems.getPassingYear());

            // The view is attached before the listeners; AlertDialog reads it only when create()
            // runs.
            builder.setView(view);
            // The qualification picker records the chosen item so the save can send its id if the
            // label changed.
            etEduQualification.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SearchableDialog searchableDialog = new SearchableDialog(NewProfileActivity.this, qualificationListItems, "Select Qualification");
                    searchableDialog.setOnItemSelected(new OnSearchItemSelected() {
                        @Override
                        public void onClick(int position, SearchListItem item) {
                            etEduQualification.setText(item.getTitle());
                            mQualificationObj = item;
                        }
                    });
                    searchableDialog.show();
                }
            });


            // The course-type picker works the same way, recording mCourseTypeObj.
            etEduCourseType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SearchableDialog searchableDialog = new SearchableDialog(NewProfileActivity.this, courseTypeListItems, "Select Course Type");
                    searchableDialog.setOnItemSelected(new OnSearchItemSelected() {
                        @Override
                        public void onClick(int position, SearchListItem item) {
                            etEduCourseType.setText(item.getTitle());
                            mCourseTypeObj = item;
                        }
                    });
                    searchableDialog.show();
                }
            });
            // The passing-year picker here runs from birthYear + 15 to currentYear + 6; for
            // example, a birth year of 2000 and current year 2020 give 2015 to 2026.
            etEduPassingYear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(ctx);
                    alertDialog.setTitle("Select Passing Year");
                    LayoutInflater inflaterr = getLayoutInflater();
                    View dialogView = inflaterr.inflate(R.layout.dialog_year_picker, null);
                    final NumberPicker picker = dialogView.findViewById(R.id.np_year);
                    picker.setDescendantFocusability(NumberPicker.FOCUS_BEFORE_DESCENDANTS);
                    // birthYear must already be set by populateProfileViews, since parseInt would
                    // fail on null.
                    picker.setMinValue(Integer.parseInt(birthYear) + 15);
                    picker.setMaxValue(currentYear + 6);
                    picker.setValue(currentYear);
                    alertDialog.setView(dialogView);
                    alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            etEduPassingYear.setText(String.valueOf(picker.getValue()));
                        }
                    });
                    alertDialog.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    alertDialog.show();
                }
            });
            // Sends the highest-qualification update when online and when every required field is
            // filled.
            okBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Offline shows a toast and keeps the dialog open.
                    if (!ConnectivityReceiver.isConnected()) {
                        Toast.makeText(NewProfileActivity.this, "Sorry, No internet connection", Toast.LENGTH_SHORT).show();
                    } else {
                        if (validateInput()) {
                            String quali;
                            // The stored codes are turned into labels to tell whether the user
                            // changed the qualification or course type.
                            quali = lookupLabel(profileItems.getHighestQualification(),"highest_qualification");
                            String courseType = lookupLabel(profileItems.getCourseType(),"course");

                            String eduQuali = etEduQualification.getText().toString();
                            String eduCourseType = etEduCourseType.getText().toString();
                            String eduSpecialisation = etEduSpecial.getText().toString();
                            // Coded fields send the stored code if their label is unchanged and
                            // the picked id if it changed. Example: stored qualification "2" shows
                            // Master Degree and, if left as is, "2" is sent.
                            HashMap<String, String> eduParams = new HashMap<>();
                            // Reads the id from preferences directly rather than from the inicioId
                            // field.
                            eduParams.put("inicio_id", String.valueOf(preferenceManager.getInicioId()));
                            // A changed label can only come from the picker, which is also what
                            // sets mQualificationObj.
                            if (eduQuali.equals(quali)) {
                                eduParams.put("highest_qualification", profileItems.getHighestQualification());
                            } else {
                                eduParams.put("highest_qualification", String.valueOf(mQualificationObj.getId()));
                            }
                            eduParams.put("course", etEduCourse.getText().toString());
                            eduParams.put("university", etEduUni.getText().toString());
                            // An empty specialization is sent as a single space, which
                            // populateProfileViews later treats as blank and hides.
                            if (eduSpecialisation.equals("") || eduSpecialisation.equals(null)) {
                                eduParams.put("specialization", " ");
                            } else {
                                eduParams.put("specialization", etEduSpecial.getText().toString());
                            }
                            // Same rule for course type, using mCourseTypeObj when the label
                            // changed.
                            if (eduCourseType.equals(courseType)) {
                                eduParams.put("course_type", profileItems.getCourseType());
                            } else {
                                eduParams.put("course_type", String.valueOf(mCourseTypeObj.getId()));
                            }
                            // The passing year is sent as the picker's text.
                            eduParams.put("passing_year", etEduPassingYear.getText().toString());
                            RetrofitManger retrofitManger = new RetrofitManger(ctx);
                            // requestCode2 shares its value with saveRequestCode, so
                            // handleSaveResponse refetches the profile on success and reopens this
                            // dialog on failure.
                            retrofitManger.doPost(eduParams, "http://203.0.113.10:9503/profile_update_education", "REQUEST_INICIO_UPDATE_HIGHEST_QUALI", requestCode2, NewProfileActivity.this);
                            // The dialog closes right away; a failure reopens it through the edit
                            // icon.
                            educationDialog.dismiss();
                            showProgress();
                        } else {
                            Toast.makeText(NewProfileActivity.this, "Please fill all the fields", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                // Specialization is the only optional field; every other field is marked if empty,
                // and the last failure takes the focus.
                private boolean validateInput() {
                    String quali = etEduQualification.getText().toString();
                    String eduCourse = etEduCourse.getText().toString();
                    String eduUni = etEduUni.getText().toString();
                    String eduPassingYear = etEduPassingYear.getText().toString();
                    String eduCourseType = etEduCourseType.getText().toString();
                    boolean cancel = false;
                    View focusView = null;
                    etEduQualification.setError(null);
                    etEduCourse.setError(null);
                    etEduUni.setError(null);
                    etEduPassingYear.setError(null);
                    etEduCourseType.setError(null);
                    // Each check sets its own error, so the user sees every empty field at once.
                    if (!isDataValid(quali)) {
                        etEduQualification.setError("Field can't be empty");
                        focusView = etEduQualification;
                        cancel = true;
                    }
                    if (!isDataValid(eduCourse)) {
                        etEduCourse.setError("Field can't be empty");
                        focusView = etEduCourse;
                        cancel = true;
                    }
                    if (!isDataValid(eduUni)) {
                        etEduUni.setError("Field can't be empty");
                        focusView = etEduUni;
                        cancel = true;
                    }
                    if (!isDataValid(eduPassingYear)) {
                        etEduPassingYear.setError("Field can't be empty");
                        focusView = etEduPassingYear;
                        cancel = true;
                    }
                    if (!isDataValid(eduCourseType)) {
                        etEduCourseType.setError("Field can't be empty");
                        focusView = etEduQualification;
                        cancel = true;
                    }
                    // When any check fails, focus moves to the recorded field and the save is
                    // skipped.
                    if (cancel) {
                        focusView.requestFocus();
                        return false;
                    }
                    return true;
                }
            });

            // Cancel closes the dialog through the educationDialog field.
            cancBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    educationDialog.dismiss();
                }
            });

            // Stored in educationDialog so that Save and Cancel can dismiss it.
            educationDialog = builder.create();
            educationDialog.setCanceledOnTouchOutside(false);
            educationDialog.show();
        }
    }


    /**
     * Formats today's date as MM-dd-yyyy in the default locale; it runs while the object is being
     * built to fill currentDate.
     */
    public String getCurrentDate() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("MM-dd-yyyy");
        return df.format(c.getTime());
    }

    // Returns the given date of birth (yyyy-MM-dd) moved 18 years ahead.
    public Calendar getDobPlusDate(String dob) {
        // The date of birth is parsed as yyyy-MM-dd. A failed parse is only printed, and
        // dateOfBirth keeps whatever value it had before.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        try {
            dateOfBirth = formatter.parse(dob);
        } catch (Exception e) {
            System.out.println("Excep" + e);
        }
        // Formatting as MM-dd-yyyy and parsing the result back gives the same calendar day; the
        // value then moves 18 years ahead, so a birth in year Y gives the same day in year Y + 18.
        SimpleDateFormat dateFor2 = new SimpleDateFormat("MM-dd-yyyy", Locale.getDefault());
        String dobText = dateFor2.format(dateOfBirth.getTime());
        try {
            dateOfBirth = dateFor2.parse(dobText);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The result is a fresh Calendar, so callers may change it without touching dateOfBirth.
        Calendar c = Calendar.getInstance();
        c.setTime(dateOfBirth);
        c.add(Calendar.YEAR, 18);
        return c;
    }


    /**
     * Most reply handlers call this even when their request did not show the dialog; dismissing a
     * Dialog that is not showing does nothing.
     */
    public void hideProgress() {
        progressDialog.dismiss();
    }


    /**
     * Treats "" and a single space as missing, while other whitespace such as two spaces counts as
     * filled. data must be non-null, because its methods are called directly.
     */
    public boolean isDataValid(String data) {
        if (!data.equals("") && !data.isEmpty() && !data.equals(" ")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Checks the four required personal fields (marital status, current location, state and city)
     * and marks each empty one; the last failure in that order takes the focus.
     */
    public boolean isFormOneValidated() {
        String maritalStatus = maritalStatusField.getText().toString();
        String currentLocationText = currentLocation.getText().toString();
        String state = stateText.getText().toString();
        String city = cityText.getText().toString();
        boolean cancel = false;
        View focusView = null;
        maritalStatusField.setError(null);
        currentLocation.setError(null);
        stateText.setError(null);
        cityText.setError(null);
        // All four checks run before the result is decided, so every empty field shows its error
        // together.
        if (!isDataValid(maritalStatus)) {
            maritalStatusField.setError("Field can't be empty");
            focusView = maritalStatusField;
            cancel = true;
        }
        if (!isDataValid(currentLocationText)) {
            currentLocation.setError("Field can't be empty");
            focusView = currentLocation;
            cancel = true;
        }
        if (!isDataValid(state)) {
            stateText.setError("Field can't be empty");
            focusView = stateText;
            cancel = true;
        }
        if (!isDataValid(city)) {
            cityText.setError("Field can't be empty");
            focusView = cityText;
            cancel = true;
        }
        // focusView is set by each failed check, so it is non-null here.
        if (cancel) {
            focusView.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Accepts an optional +91 prefix with an optional dash or space, an optional 0, an optional
     * 91, then ten digits starting with 6 to 9. Examples: "9876543210", "+91 9876543210" and
     * "09876543210" pass, while "5876543210" fails on its first digit.
     */
    public boolean isMobileValidNumbers(String number) {
        String regex = "^(\\+91[\\-\\s]?)?[0]?(91)?[6789]\\d{9}$";
        if (number.matches(regex)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Uses the platform's Patterns.EMAIL_ADDRESS; an empty string does not match.
     */
    public boolean isValidEmail(String target) {
        return Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Returns null and empty input unchanged. The mark watchers use it to undo the last keystroke,
     * for example turning "10.5" into "10.".
     */
    public String dropLastChar(String str) {
        if (str != null && str.length() > 0) {
            str = str.substring(0, str.length() - 1);
        }
        return str;
    }

    /**
     * Receives the KYC image from two sources: 2211 from openGalleryPicker, read from the returned
     * Uri, and 1122 from openCamera, taken from the "data" extra. Either way the bitmap is shown
     * in kycImageView and its PNG bytes are Base64-encoded into encodedImage. A cancelled result
     * returns at once.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancellation is checked before the request code, so it ends both the gallery and the
        // camera paths.
        if (resultCode == RESULT_CANCELED) {
            return;
        } else if (resultCode == RESULT_OK && requestCode == 2211 && data != null) {
            // A gallery result with no Uri is ignored, and the shown image stays as it was.
            if (data.getData() != null) {
                Uri _uri = data.getData();
                Bitmap bmp;
                try {
                    // getBitmap can throw IOException; the catch below only prints it, and the
                    // image is left unchanged.
                    bmp = MediaStore.Images.Media.getBitmap(getContentResolver(), _uri);
                    kycImageView.setImageBitmap(bmp);
                    // The bitmap is shown first, and encoding happens only when it is non-null.
                    if (bmp != null) {
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        // PNG is lossless, so the quality argument 90 has no effect here.
                        bmp.compress(Bitmap.CompressFormat.PNG, 90, byteArrayOutputStream);
                        byte[] imageByteArray = byteArrayOutputStream.toByteArray();
                        // Base64.DEFAULT adds line breaks to the encoded text.
                        encodedImage = Base64.encodeToString(imageByteArray, Base64.DEFAULT);
                        Log.d("kycValuesss", String.valueOf(inicioId));
                    } else {
                        Toast.makeText(this, "Please add the image", Toast.LENGTH_SHORT).show();
                    }
                } catch (IOException e) {
                    // A failed read leaves encodedImage holding its previous value.
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 1122 && resultCode == RESULT_OK) {
            // The camera intent gives no output Uri, so the result is only the small thumbnail
            // bitmap in the "data" extra.
            Bitmap photo = (Bitmap) data.getExtras().get("data");
            kycImageView.setImageBitmap(photo);
            // Same encoding as the gallery path, so encodedImage always holds PNG bytes whichever
            // source was used.
            if (photo != null) {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                photo.compress(Bitmap.CompressFormat.PNG, 90, byteArrayOutputStream);
                byte[] imageByteArray = byteArrayOutputStream.toByteArray();
                encodedImage = Base64.encodeToString(imageByteArray, Base64.DEFAULT);
                Log.d("kycValuesss", String.valueOf(inicioId));
            } else {
                Toast.makeText(this, "Please add the image", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Handles every click this activity registered: tab switches, add and edit icons, the save,
     * KYC and redeem buttons, the gender, marital and location pickers, and the image actions.
     */
    @Override
    public void onClick(View v) {

        // Dispatch is by view id, so each id appears as exactly one case.
        switch (v.getId()) {
            // The location picker shows locationListItems as loaded by the personal tab; an empty
            // list gives an empty picker.
            case R.id.mcurrentloc:
                showLocationSearchDialog();
                break;
            // Personal save: checks the connection, then the four required fields, then posts
            // through updatePersonalProfile.
            case R.id.btn_save:
                if (!ConnectivityReceiver.isConnected()) {
                    Toast.makeText(this, "Sorry, No internet connection", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A failed validation shows a general toast, with the field errors already set by
                // isFormOneValidated.
                if (isFormOneValidated()) {
                    updatePersonalProfile();
                } else {
                    Toast.makeText(this, "Sorry, Please fill all the fields", Toast.LENGTH_SHORT).show();
                }
                break;
            // Shows the current profile picture enlarged in an untitled dialog. The cast requires
            // the image view to hold a BitmapDrawable; any other drawable type throws
            // ClassCastException.
            case R.id.profile_image: {
                final Dialog videoDialog = new Dialog(this);
                View messageDialog = (getLayoutInflater()).inflate(
                        R.layout.image_layout, null);

                // requestFeature must be called before setContentView, as the platform requires
                // for window features.
                videoDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                videoDialog.setContentView(messageDialog);


                ImageView imageView = messageDialog.findViewById(R.id.profile_img_popup);

                // The bitmap is taken from the small profile image, so the popup is scaled up from
                // the same pixels.
                Bitmap yourDrawable = ((BitmapDrawable) profileImage.getDrawable()).getBitmap();

                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setImageBitmap(yourDrawable);

                videoDialog.show();

                // The window attributes are changed after show(); a copy of the current ones is
                // edited and then applied.
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(videoDialog.getWindow().getAttributes());

                // Width and height are raw pixels, so the popup's size on screen varies with pixel
                // density.
                lp.width = 400;
                lp.height = 400;

                lp.x = 0;
                lp.y = 0;

                videoDialog.getWindow().setAttributes(lp);
            }
            break;
            // Each tab case shows its own marker and content view, hides the other five of each,
            // fills its own icon while outlining the rest, and bounces the title.
            case R.id.lay_personal:
                setTitle("Personal Details");
                personalSection.setVisibility(View.VISIBLE);
                educationSection.setVisibility(View.GONE);

                professionalSection.setVisibility(View.GONE);
                otherSection.setVisibility(View.GONE);
                walletSection.setVisibility(View.GONE);
                kycSection.setVisibility(View.GONE);


                // Exactly one icon gets its filled drawable; the other five get their outline
                // forms.
                personalIcon.setImageResource(R.drawable.ic_inicio_personal_filled);
                educationIcon.setImageResource(R.drawable.ic_inicio_educational_line);
                professionalIcon.setImageResource(R.drawable.ic_inicio_professional_line);
                otherIcon.setImageResource(R.drawable.ic_inicio_otherinfo_line);
                kycIcon.setImageResource(R.drawable.ic_kyc_line);
                walletIcon.setImageResource(R.drawable.wallet_stroke);

                // The title layout bounces in on every tab change, including a re-click of the
                // current tab.
                YoYo.with(Techniques.BounceInRight)
                        .duration(800)
                        .playOn(animatedTarget);

                // Content visibility mirrors the marker visibility set above.
                personalContent.setVisibility(View.VISIBLE);
                educationContent.setVisibility(View.GONE);
                experienceSection.setVisibility(View.GONE);
                otherContent.setVisibility(View.GONE);
                walletContent.setVisibility(View.GONE);
                kycContent.setVisibility(View.GONE);


                // The section has already switched, so offline the personal tab still shows; only
                // the location load is skipped.
                if (!ConnectivityReceiver.isConnected()) {
                    Toast.makeText(this, "Sorry, No internet connection", Toast.LENGTH_SHORT).show();
                    return;
                } else if (Const.LocationTagList.size() != 0 && !Const.LocationTagList.isEmpty()
                        && Const.LocationTagList != null) {
                    // Uses the cached location list from Const when it has entries; the field then
                    // refers to that same list object.
                    locationListItems = Const.LocationTagList;

                } else {
                    // Otherwise the options come from the server, and handleLocationResponse fills
                    // locationListItems.
                    fetchLocations();  //location
                }
                break;
            // The education tab shows cached rows from Const when there are any and otherwise asks
            // the server.
            case R.id.lay_educational:
                setTitle("Educational Details");

                personalSection.setVisibility(View.GONE);
                educationSection.setVisibility(View.VISIBLE);
                professionalSection.setVisibility(View.GONE);
                otherSection.setVisibility(View.GONE);
                walletSection.setVisibility(View.GONE);
                kycSection.setVisibility(View.GONE);

                personalIcon.setImageResource(R.drawable.ic_inicio_personal_line);
                educationIcon.setImageResource(R.drawable.ic_inicio_educational_filled);
                professionalIcon.setImageResource(R.drawable.ic_inicio_professional_line);
                otherIcon.setImageResource(R.drawable.ic_inicio_otherinfo_line);
                walletIcon.setImageResource(R.drawable.wallet_stroke);
                kycIcon.setImageResource(R.drawable.ic_kyc_line);

                YoYo.with(Techniques.BounceInRight)
                        .duration(800)
                        .playOn(animatedTarget);

                personalContent.setVisibility(View.GONE);
                educationContent.setVisibility(View.VISIBLE);
                experienceSection.setVisibility(View.GONE);
                otherContent.setVisibility(View.GONE);
                walletContent.setVisibility(View.GONE);
                kycContent.setVisibility(View.GONE);


                // Offline, the tab switch has happened but no list is loaded.
                if (!ConnectivityReceiver.isConnected()) {
                    Toast.makeText(this, "Sorry, No internet connection", Toast.LENGTH_SHORT).show();
                    return;
                } else {

                    // Takes the list held in Const; it may be empty if no education has been
                    // loaded yet.
                    educationList = Const.GetMoreEducationList();

                    // With cached rows, a new adapter is built at once; with none,
                    // handleEducationListResponse builds it after the fetch.
                    if (educationList.size() != 0 && !educationList.isEmpty() &&
                            educationList != null) {
                        educationAdapter = new MoreEducationRecyclerAdapter(this, 0,
                                educationList, this);
                        educationRecycler.setAdapter(educationAdapter);
                        educationAdapter.notifyDataSetChanged();

                    } else {

                        // fetchEducation does not show the progress dialog, unlike the other
                        // fetches.
                        fetchEducation(inicioId);  //education

                    }
                }
                break;
            // The professional tab loads in a chain. Cached work experience leads on to the
            // project check; otherwise fetchWorkExperience runs, and its handler then fetches
            // projects. References are checked separately.
            case R.id.lay_profesional:
                setTitle("Professional Details");

                personalSection.setVisibility(View.GONE);
                educationSection.setVisibility(View.GONE);
                professionalSection.setVisibility(View.VISIBLE);
                otherSection.setVisibility(View.GONE);

                walletSection.setVisibility(View.GONE);
                kycSection.setVisibility(View.GONE);

                // Offline only shows a toast here; the icons and content below still switch.
                if (!ConnectivityReceiver.isConnected()) {
                    Toast.makeText(this, "Sorry, No internet connection", Toast.LENGTH_SHORT).show();
                } else {

                    // Takes the list held in Const, so this field and Const share one list object
                    // afterwards.
                    workExperienceList = Const.WorkExperienceList;
                    if (workExperienceList.size() != 0 && !workExperienceList.isEmpty()
                            && workExperienceList != null) {

                        workExperienceAdapter = new InicioWorkExperienceAdapter(this,
                                workExperienceList, this);
                        workExperienceRecycler.setAdapter(workExperienceAdapter);
                        workExperienceAdapter.notifyDataSetChanged();

                        // Projects are looked at only when cached work experience exists;
                        // otherwise the work-experience reply fetches them.
                        projectItems = Const.ProjectDetailsList;

                        if (projectItems.size() != 0 && !projectItems.isEmpty()
                                && projectItems != null) {
                            projectAdapter = new InicioProjectAdapter(this,
                                    projectItems, this);
                            projectRecycler.setAdapter(projectAdapter);
                            projectAdapter.notifyDataSetChanged();


                        } else {
                            // Cached work experience but no cached projects: only projects are
                            // fetched.
                            fetchProjects();  //projects
                        }
                    } else {
                        // The handler of this fetch sets the work adapter and then calls
                        // fetchProjects.
                        fetchWorkExperience();  //work experience
                    }

                    // References are handled the same way as the other lists: a cached list gets
                    // an adapter, an empty one is fetched.
                    referenceItems = Const.ReferenceDetailsList;
                    if (referenceItems.size() != 0 && !referenceItems.isEmpty()
                            && referenceItems != null) {
                        referenceAdapter = new InicioReferenceAdapter(this,
                                referenceItems, this);
                        referenceRecycler.setAdapter(referenceAdapter);
                        referenceAdapter.notifyDataSetChanged();
                    } else {
                        // submitReference loads the references, and handleReferencesResponse
                        // builds their adapter.
                        submitReference();  //references
                    }
                }



                // For this tab the icon and content switch runs after the data calls have been
                // started.
                personalIcon.setImageResource(R.drawable.ic_inicio_personal_line);
                educationIcon.setImageResource(R.drawable.ic_inicio_educational_line);
                professionalIcon.setImageResource(R.drawable.ic_inicio_professional_filled);
                otherIcon.setImageResource(R.drawable.ic_inicio_otherinfo_line);
                walletIcon.setImageResource(R.drawable.wallet_stroke);
                kycIcon.setImageResource(R.drawable.ic_kyc_line);


                YoYo.with(Techniques.BounceInRight)
                        .duration(800)
                        .playOn(animatedTarget);

                personalContent.setVisibility(View.GONE);
                educationContent.setVisibility(View.GONE);
                experienceSection.setVisibility(View.VISIBLE);
                otherContent.setVisibility(View.GONE);
                walletContent.setVisibility(View.GONE);
                kycContent.setVisibility(View.GONE);


                break;
            // The other tab shows the user's languages and interests.
            case R.id.lay_other:
                setTitle("Other Details");

                personalSection.setVisibility(View.GONE);
                educationSection.setVisibility(View.GONE);
                professionalSection.setVisibility(View.GONE);
                otherSection.setVisibility(View.VISIBLE);
                walletSection.setVisibility(View.GONE);
                kycSection.setVisibility(View.GONE);

                // Offline only shows a toast; the views below still switch.
                if (!ConnectivityReceiver.isConnected()) {
                    Toast.makeText(this, "Sorry, No internet connection", Toast.LENGTH_SHORT).show();
                } else {
                    // Both option lists are taken from Const, so these fields then share Const's
                    // list objects.
                    languagesListItems = Const.LanguageList;
                    InterestsListItems = Const.InterestsList;

                    // With language options cached, only the user's own languages and interests
                    // are fetched.
                    if (languagesListItems.size() != 0 && !languagesListItems.isEmpty() && languagesListItems != null) {
                        showLanguagesAndInterests();
                    } else {
                        // Without cached options, fetchLanguages loads them, and its handler then
                        // fetches the user's languages; interests are requested at the same time.
                        fetchLanguages();  //languages
                        fetchUserInterests();  //interests
                    }
                }


                personalIcon.setImageResource(R.drawable.ic_inicio_personal_line);
                educationIcon.setImageResource(R.drawable.ic_inicio_educational_line);
                professionalIcon.setImageResource(R.drawable.ic_inicio_professional_line);
                otherIcon.setImageResource(R.drawable.ic_inicio_otherinfo_filled);
                walletIcon.setImageResource(R.drawable.wallet_stroke);
                kycIcon.setImageResource(R.drawable.ic_kyc_line);

                YoYo.with(Techniques.BounceInRight)
                        .duration(800)
                        .playOn(animatedTarget);

                personalContent.setVisibility(View.GONE);
                educationContent.setVisibility(View.GONE);
                experienceSection.setVisibility(View.GONE);
                otherContent.setVisibility(View.VISIBLE);
                walletContent.setVisibility(View.GONE);
                kycContent.setVisibility(View.GONE);
                break;
            // The KYC tab only switches views; its fields are filled by populateProfileViews.
            case R.id.lay_kyc:
                setTitle("KYC Details");
                personalSection.setVisibility(View.GONE);
                educationSection.setVisibility(View.GONE);
                professionalSection.setVisibility(View.GONE);
                otherSection.setVisibility(View.GONE);
                walletSection.setVisibility(View.GONE);
                kycSection.setVisibility(View.VISIBLE);

                personalIcon.setImageResource(R.drawable.ic_inicio_personal_line);
                educationIcon.setImageResource(R.drawable.ic_inicio_educational_line);
                professionalIcon.setImageResource(R.drawable.ic_inicio_professional_line);
                otherIcon.setImageResource(R.drawable.ic_inicio_otherinfo_line);
                kycIcon.setImageResource(R.drawable.ic_kyc_filled);
                walletIcon.setImageResource(R.drawable.wallet_stroke);

                YoYo.with(Techniques.BounceInRight)
                        .duration(800)
                        .playOn(animatedTarget);

                personalContent.setVisibility(View.GONE);
                educationContent.setVisibility(View.GONE);
                experienceSection.setVisibility(View.GONE);
                otherContent.setVisibility(View.GONE);
                kycContent.setVisibility(View.VISIBLE);
                walletContent.setVisibility(View.GONE);


                break;
            // The wallet tab refetches the whole profile so that the shown balance (points_earned)
            // is current.
            case R.id.lay_wallet:
                setTitle("My Wallet");
                personalSection.setVisibility(View.GONE);
                educationSection.setVisibility(View.GONE);
                professionalSection.setVisibility(View.GONE);
                otherSection.setVisibility(View.GONE);
                walletSection.setVisibility(View.VISIBLE);
                kycSection.setVisibility(View.GONE);

                personalIcon.setImageResource(R.drawable.ic_inicio_personal_line);
                educationIcon.setImageResource(R.drawable.ic_inicio_educational_line);
                professionalIcon.setImageResource(R.drawable.ic_inicio_professional_line);
                otherIcon.setImageResource(R.drawable.ic_inicio_otherinfo_line);
                walletIcon.setImageResource(R.drawable.wallet_filled);
                kycIcon.setImageResource(R.drawable.ic_kyc_line);

                YoYo.with(Techniques.BounceInRight)
                        .duration(800)
                        .playOn(animatedTarget);

                // fetchProfile leads to handleProfileResponse, which refreshes every section, not
                // only the wallet.
                if (!ConnectivityReceiver.isConnected()) {
                    Toast.makeText(this, "Sorry, No internet connection", Toast.LENGTH_SHORT).show();
                } else {
                    fetchProfile(inicioId);  //wallet
                }

                personalContent.setVisibility(View.GONE);
                educationContent.setVisibility(View.GONE);
                experienceSection.setVisibility(View.GONE);
                otherContent.setVisibility(View.GONE);
                walletContent.setVisibility(View.VISIBLE);
                kycContent.setVisibility(View.GONE);
                break;
            // Add mode: index 0 is not read, because the add listener replaces the edit listener
            // before the dialog shows.
            case R.id.im_add_work:
                //Work experience adding

                showItemDialog(1, 0, this, "wadd");

                break;
            // Opens the project dialog in add mode; as with work, the index is not read for adds.
            case R.id.im_add_project:
                //Project adding

                showItemDialog(2, 0, this, "padd");

                break;
            // Opens the reference dialog in add mode.
            case R.id.im_add_reference:
                //Reference adding

                showItemDialog(3, 0, this, "radd");

                break;
            // Case 1 of dialogCreateEduQua ignores the position argument.
            case R.id.im_add_high_quali:
                //Educational Add
                dialogCreateEduQua(1, 1, this);

                break;
            // Type 1 is the only type dialogEditEduQua handles, and it reads profileItems rather
            // than a list row.
            case R.id.im_edit_high_quali:
                dialogEditEduQua(1, 1, this);

                //Educational Edit
                break;
            // The KYC edit icon relabels the submit button, then, when online and when
            // validateForm passes, posts the KYC details; that reply is only logged.
            case R.id.im_edit_kyc:
                kycSaveButton.setText("Save");
                if (!ConnectivityReceiver.isConnected()) {
                    Toast.makeText(this, "Sorry, No internet connection", Toast.LENGTH_SHORT).show();
                    return;
                }
                // validateForm stops at its first failure and sets only that field's error.
                if (validateForm()) {
                    updateKycDetails();
                } else {
                    Toast.makeText(this, "Sorry, Please fill all the fields", Toast.LENGTH_SHORT).show();
                }
                break;
            // Makes the personal fields editable with an accent tint, shows the save button and
            // scrolls to the bottom of the page.
            case R.id.im_edit_personal: {
                // The scroll view is looked up here because it is not kept in a field.
                NestedScrollView scrollView = (NestedScrollView) findViewById(R.id.scrollView);
                // The save button stays visible until handleProfileUpdateResponse hides it after a
                // successful update.
                saveButton.setVisibility(View.VISIBLE);
                // Gender stays editable only while it is stored as "2"
                if (profileItems.getGender().equals("2")) {
                    genderText.setEnabled(true);
                    genderText.getBackground().setColorFilter(
                            getResources().getColor(R.color.inicio_color_accent), PorterDuff.Mode.SRC_IN);
                } else {
                    genderText.setEnabled(false);
                    genderText.getBackground().clearColorFilter();
                }
                // The location field is enabled but stays non-focusable from onCreate, so it only
                // opens its picker on click.
                cityText.setEnabled(true);
                websiteText.setEnabled(true);
                fullNameText.setEnabled(true);
                maritalStatusText.setEnabled(true);
                stateText.setEnabled(true);
                currentLocation.setEnabled(true);
                // Marital status is enabled but non-focusable, so a tap opens its picker instead
                // of the keyboard.
                maritalStatusText.setFocusable(false);
                fullNameText.setFocusable(true);
                cityText.setFocusable(true);
                websiteText.setFocusable(true);
                fullNameText.getBackground().setColorFilter(
                        getResources().getColor(R.color.inicio_color_accent), PorterDuff.Mode.SRC_IN);
                cityText.getBackground().setColorFilter(
                        getResources().getColor(R.color.inicio_color_accent), PorterDuff.Mode.SRC_IN);
                websiteText.getBackground().setColorFilter(
                        getResources().getColor(R.color.inicio_color_accent), PorterDuff.Mode.SRC_IN);
                maritalStatusText.getBackground().setColorFilter(
                        getResources().getColor(R.color.inicio_color_accent), PorterDuff.Mode.SRC_IN);
                stateText.getBackground().setColorFilter(
                        getResources().getColor(R.color.inicio_color_accent), PorterDuff.Mode.SRC_IN);
                // fullScroll(FOCUS_DOWN) moves to the end of the scroll content.
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
            break;
            // Offers gallery or camera only when both permissions are held; otherwise it requests
            // them, and onGrandPermission offers the same choice after a grant.
            case R.id.img_kyc_upload:
                CharSequence[] items = {"Select photo from gallery", "Capture photo from camera"};
                // Item 0 opens the gallery and item 1 the camera, matching the two results handled
                // in onActivityResult.
                if (permissionManager.isPermissionAvailable()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Select Action");
                    builder.setItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int item) {
                            switch (item) {
                                case 0:
                                    openGalleryPicker();
                                    break;

                                case 1:
                                    openCamera();
                                    break;

                            }
                        }
                    });
                    builder.show();
                } else {
                    // The permission outcome comes back through onRequestPermissionsResult and
                    // PermissionManager.
                    permissionManager.makePermissionRequest(this);
                }
                break;
            // Picking a language posts it straight away; there is no confirm step.
            case R.id.im_add_languages:
                showLanguageSearchDialog();

                // Open popup for adding languages

                break;
            case R.id.im_add_interests:
                // Open pop to add Interets
                showInterestsDialog();
                break;
            case R.id.kyc_proceed:
                // Update kyc details to server
                if (!ConnectivityReceiver.isConnected()) {
                    Toast.makeText(this, "Sorry, No internet connection", Toast.LENGTH_SHORT).show();
                    return;
                } else {

                    // The cast needs kycImageView to hold a BitmapDrawable; any other drawable
                    // type throws before any check runs.
                    Bitmap yourDrawable = ((BitmapDrawable) kycImageView.getDrawable()).getBitmap();

                    // The fields are passed as typed; validateKycDetails sets errors on the same
                    // EditTexts.
                    validateKycDetails(yourDrawable, kycNameEditText.getText().toString(), kycMobileEditText.getText().toString(), kycEmailEditText.getText().toString());

                }
                break;
            // The gender options are rebuilt on each opening; loadGenderItems clears first, so
            // they never repeat.
            case R.id.mgender:
                loadGenderItems();
                // The pick goes into mGenderObj, which updatePersonalProfile sends when the label
                // differs from the stored one.
                final SearchableDialog dialog = new SearchableDialog(NewProfileActivity.this, genderListItems, "Select Gender");
                dialog.setOnItemSelected(new OnSearchItemSelected() {
                    @Override
                    public void onClick(int i, SearchListItem searchListItem) {
                        mGenderObj = searchListItem;
                        genderText.setText(searchListItem.getTitle());
                    }
                });
                dialog.show();
                break;
            // The marital options are rebuilt each time; the pick is kept in mMaritialObj for the
            // personal save.
            case R.id.mmartial:
                loadMaritalStatusItems();
                final SearchableDialog dialog0 = new SearchableDialog(NewProfileActivity.this, maritialListItems, "Select Status");
                dialog0.setOnItemSelected(new OnSearchItemSelected() {
                    @Override
                    public void onClick(int i, SearchListItem searchListItem) {
                        maritalStatusText.setText(searchListItem.getTitle());
                        mMaritialObj = searchListItem;
                    }
                });
                dialog0.show();
                break;
            // An empty or zero balance shows an info dialog. Otherwise the wallet mobile must pass
            // validateMobileField and the terms box must be checked before the redeem posts with
            // code 9687.
            case R.id.redeem:
                String amount = amountText.getText().toString();

                preferenceManager.getKeyMinimumAmount();


                // Compares against the exact text populateProfileViews builds, "₹ " followed by
                // points_earned, so a zero balance given as "0.0" matches here.
                if (amount.equals("") || amount.equals("₹ 0.0")) {
                    new PrettyDialog(this)
                            .setTitle("Info")
                            .setMessage("Uh-oh.. Your wallet is empty")
                            .setIcon(R.drawable.pdlg_icon_info)
                            .setIconTint(R.color.pdlg_color_red)
                            .setAnimationEnabled(true)
                            .addButton("OK", R.color.pdlg_color_white, R.color.pdlg_color_red,
                                    new PrettyDialogCallback() {
                                        @Override
                                        public void onClick() {
                                            // OK closes the whole activity, not only the dialog.
                                            finish();

                                        }

                                    })
                            .show();
                } else if (validateMobileField()) {
                    // The terms checkbox is checked only after the mobile passes, so an invalid
                    // number shows its field error first.
                    if (termsCheckBox.isChecked()) {

                        // The mobile is sent as typed; validateMobileField has already required
                        // isMobileValidNumbers to match it.
                        String mobileNumber = mobileEditText.getText().toString();
                        HashMap<String, String> params = new HashMap<>();
                        params.put("inicio_id", String.valueOf(inicioId));
                        params.put("mobile", mobileNumber);
                        // The email comes from the user stored in preferences, not from a form
                        // field.
                        params.put("email", itemUser.getMail());

                        // Code 9687 routes the reply to handlePaymentResponse, which shows the
                        // receipt, a failure message or the pending notice.
                        new RetrofitManger(this).doPost(params, "http://203.0.113.10:9503/paytm_redeem", "URL_PAYTM_TRANSACTION", 9687, this);
                        showProgress();
                    } else {
                        Toast.makeText(this, "Please accept the terms and conditions", Toast.LENGTH_SHORT).show();
                    }

                }
                break;

            // Shows the terms layout in a non-cancelable dialog that only its close image can
            // dismiss.
            case R.id.wallet_terms:

                // custom dialog
                final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(NewProfileActivity.this);
                LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final View dialogView = inflater.inflate(R.layout.dialog_paytmterms, null);

                ImageView closebtn = (ImageView) dialogView.findViewById(R.id.closeimg);

                // setCancelable(false) blocks the back key; setCanceledOnTouchOutside below blocks
                // outside taps.
                dialogBuilder.setCancelable(false);
                dialogBuilder.setView(dialogView);

                // The close image dismisses through confirmDialog, which holds this dialog once
                // create() below runs.
                closebtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        confirmDialog.dismiss();
                    }
                });

                // Overwrites confirmDialog; any other dialog it held is no longer reachable
                // through this field.
                confirmDialog = dialogBuilder.create();

                confirmDialog.setCanceledOnTouchOutside(false);

                confirmDialog.show();


                break;

        }
    }

    /**
     * Reads the user, the profile id and the "source" extra, binds the views, copies them into the
     * alias fields the handlers use, registers this activity as click listener, opens the
     * requested tab, and finally fills the profile from cache or server.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below.
        setContentView(R.layout.activity_new_profile);
        // Only obtains the analytics instance; the result is not kept and no event is logged here.
        FirebaseAnalytics.getInstance(this);
        // Assumes the theme supplies an action bar, since getSupportActionBar() returns null
        // otherwise.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        // The preference manager is needed before the id and user are read.
        preferenceManager = new MyPreferenceManager(this);
        itemUser = preferenceManager.getUserProfile();
        // inicioId is read once here; the requests that use the field send this value.
        inicioId = preferenceManager.getInicioId();
        // The permission manager is set up before any click can ask for the KYC image.
        permissionManager = new PermissionManager(this);
        permissionManager.setRequiredPermissions(requiredPermissions);
        // The progress dialog must exist before the tab click below, since tab loading calls
        // showProgress.
        createProgressDialog();
        // source chooses the first tab and is compared with equals, so the starting intent must
        // supply it; an unknown value opens no tab.
        source = getIntent().getStringExtra("source");

        // Tabs and their sections
        personalInfoTab = (RelativeLayout) findViewById(R.id.lay_personal);
        paymentTab = (RelativeLayout) findViewById(R.id.lay_wallet);
        educationalInfoTab = (RelativeLayout) findViewById(R.id.lay_educational);
        professionalInfoTab = (RelativeLayout) findViewById(R.id.lay_profesional);
        aboutYouTab = (RelativeLayout) findViewById(R.id.lay_other);
        kycTab = (RelativeLayout) findViewById(R.id.lay_kyc);
        includedTitle = (RelativeLayout) findViewById(R.id.included_lay);
        plusImagePersonal = (ImageView) findViewById(R.id.im_personal);
        plusImageEducation = (ImageView) findViewById(R.id.im_educational);
        plusImageProfessional = (ImageView) findViewById(R.id.im_professional);
        plusImagePayment = (ImageView) findViewById(R.id.im_wallet_info);
        plusImageKyc = (ImageView) findViewById(R.id.im_kyc_info);
        plusImageAboutYou = (ImageView) findViewById(R.id.im_other_info);
        // Content views for the six sections, toggled by the tab cases.
        includedPersonal = findViewById(R.id.included_personal);
        includedEducation = findViewById(R.id.included_educational);
        includedProfessional = findViewById(R.id.included_professional);
        includedOther = findViewById(R.id.included_other);
        includedKyc = findViewById(R.id.included_kyc);
        includedPayment = findViewById(R.id.included_wallet);
        // Marker views for the six sections, toggled alongside the content views.
        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);
        view3 = findViewById(R.id.view3);
        view4 = findViewById(R.id.view4);
        view5 = findViewById(R.id.view5);
        view6 = findViewById(R.id.view6);

        // Personal View ....
        mUsername = (TextView) findViewById(R.id.muser_name);
        mCity = (TextView) findViewById(R.id.mcity);
        mState = (TextView) findViewById(R.id.mstate);
        mPersonalWebsite = (TextView) findViewById(R.id.personal_website);
        mEmail = (TextView) findViewById(R.id.memail);
        mPhoneNumber = (TextView) findViewById(R.id.mmobilenum);
        mMartialStatus = (TextView) findViewById(R.id.mmartial);
        mGender = (TextView) findViewById(R.id.mgender);
        mDOB = (TextView) findViewById(R.id.mdob);
        mCurrentLoc = (TextView) findViewById(R.id.mcurrentloc);
        TextView mKycPersonalName = (TextView) findViewById(R.id.name);
        mWallet = (TextView) findViewById(R.id.wallet_amount);
        mWalletTerms = (TextView) findViewById(R.id.wallet_terms);

        // Educational View ........
        mHighestQual = (TextView) findViewById(R.id.highereducation);
        mCourse = (TextView) findViewById(R.id.course);
        mSpecialization = (TextView) findViewById(R.id.specialization);
        mUniversity = (TextView) findViewById(R.id.unicollege);
        mCourseType = (TextView) findViewById(R.id.cousetype);
        mYear = (TextView) findViewById(R.id.passingyear);

        //Kyc View ........
        mKycName = (EditText) findViewById(R.id.et_kyc_name);
        mKycMobile = (EditText) findViewById(R.id.et_kyc_mobile);
        mKycEmail = (EditText) findViewById(R.id.et_kyc_email);
        mKycPan = (EditText) findViewById(R.id.et_kyc_pan);
        kycRadio = (RadioGroup) findViewById(R.id.kycradio);
        mVoterId = (EditText) findViewById(R.id.et_kyc_voter);
        EditText mAadhar = (EditText) findViewById(R.id.et_kyc_aadhar);
        btnAddDocument = (Button) findViewById(R.id.kyc_proceed);
        mKYCCam = (ImageView) findViewById(R.id.img_kyc_upload);
        mKycPic = (ImageView) findViewById(R.id.pancardimg);
        mEditKyc = (ImageView) findViewById(R.id.im_edit_kyc);

        // Payment view .........
        mWalletMobile = (EditText) findViewById(R.id.wallet_mobile);
        ivInterestAdd = (ImageView) findViewById(R.id.im_add_interests);
        checkboxTc = (CheckBox) findViewById(R.id.checkboxtc);
        specializationLayout = (LinearLayout) findViewById(R.id.spec_lay);

        // The work, project and reference lists are looked up inside the professional content
        // view.
        recyclerViewEducation = (RecyclerView) findViewById(R.id.educational_recyclerView);
        rvWorkExperience = (RecyclerView) includedProfessional.findViewById(R.id.workRecyclerView);
        rvProject = (RecyclerView) includedProfessional.findViewById(R.id.projectRecyclerView);
        rvReference = (RecyclerView) includedProfessional.findViewById(R.id.referenceRecyclerView);
        // setHasFixedSize tells the RecyclerView that its own size does not depend on the
        // adapter's contents.
        recyclerViewEducation.setHasFixedSize(true);
        // Each RecyclerView gets its own LinearLayoutManager, since a layout manager serves one
        // RecyclerView only.
        LinearLayoutManager layoutManagerEducation = new LinearLayoutManager(getApplicationContext());
        recyclerViewEducation.setLayoutManager(layoutManagerEducation);
        recyclerViewEducation.setItemAnimator(new DefaultItemAnimator());

        // Professional View ....
        rvWorkExperience.setHasFixedSize(true);
        // Nested scrolling is off, so these lists move with the surrounding NestedScrollView
        // rather than scrolling on their own.
        rvWorkExperience.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManagerEducation1 = new LinearLayoutManager(getApplicationContext());
        rvWorkExperience.setLayoutManager(layoutManagerEducation1);
        rvWorkExperience.setItemAnimator(new DefaultItemAnimator());

        // Projects and references use the same fixed-size, non-nested setup as work experience.
        rvProject.setHasFixedSize(true);
        rvReference.setHasFixedSize(true);
        rvProject.setNestedScrollingEnabled(false);
        rvReference.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManagerEducation2 = new LinearLayoutManager(getApplicationContext());
        rvProject.setLayoutManager(layoutManagerEducation2);
        rvProject.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager layoutManagerEducation3 = new LinearLayoutManager(getApplicationContext());
        rvReference.setLayoutManager(layoutManagerEducation3);
        rvReference.setItemAnimator(new DefaultItemAnimator());
        // Professional View Ends ...

        // setting all fields not enabled.
        mUsername.setEnabled(false);
        mCity.setEnabled(false);
        mState.setEnabled(false);
        mGender.setEnabled(false);
        mEmail.setEnabled(false);
        mPhoneNumber.setEnabled(false);
        mMartialStatus.setEnabled(false);
        mGender.setEnabled(false);
        mDOB.setEnabled(false);
        mCurrentLoc.setEnabled(false);
        mPersonalWebsite.setEnabled(false);

        // not focusable fields...
        mCurrentLoc.setFocusable(false);
        mGender.setFocusable(false);
        // The interests icon is registered here; the remaining listeners are set after the aliases
        // below.
        ivInterestAdd.setOnClickListener(this);

        // Clearing the color filters shows the fields untinted while they are read-only.
        mUsername.getBackground().clearColorFilter();
        mCity.getBackground().clearColorFilter();
        mState.getBackground().clearColorFilter();
        mEmail.getBackground().clearColorFilter();
        mPhoneNumber.getBackground().clearColorFilter();
        mMartialStatus.getBackground().clearColorFilter();
        mPersonalWebsite.getBackground().clearColorFilter();
        mGender.getBackground().clearColorFilter();
        mDOB.getBackground().clearColorFilter();
        mCurrentLoc.getBackground().clearColorFilter();

        // Edit and add icons, each dispatched by id in onClick.
        mEditPersonalInfo = (ImageView) findViewById(R.id.im_edit_personal);
        mEditEducation = (ImageView) findViewById(R.id.im_edit_high_quali);
        mAddEducation = (ImageView) findViewById(R.id.im_add_high_quali);
        ivWorkExperienceAdd = (ImageView) findViewById(R.id.im_add_work);
        ivProjectAdd = (ImageView) findViewById(R.id.im_add_project);
        ivReferenceAdd = (ImageView) findViewById(R.id.im_add_reference);
        ivLanguageAdd = (ImageView) findViewById(R.id.im_add_languages);
        // Two chip views: the first shows languages and the second interests.
        textChipLayout = (ChipView) findViewById(R.id.text_chip_layout);
        textChipLayout1 = (ChipView) findViewById(R.id.text_chip_layout1);
        btnRedeem = (Button) findViewById(R.id.redeem);
        edTotalExperience = (EditText) findViewById(R.id.edTotalExperience);
        Log.d("countryid", preferenceManager.getKeyQatarId());
        btnSave = (Button) findViewById(R.id.btn_save);
        profileImage = (ImageView) findViewById(R.id.profile_image);

        // the handlers below read these views under their own names
        fullNameText = mUsername;
        cityText = mCity;
        stateText = mState;
        websiteText = mPersonalWebsite;
        email = mEmail;
        phoneText = mPhoneNumber;
        // maritalStatusField and maritalStatusText name the same view, as do gender and
        // genderText, so a change made through either name shows in both.
        maritalStatusField = maritalStatusText = mMartialStatus;
        gender = genderText = mGender;
        dob = mDOB;
        currentLocation = mCurrentLoc;
        amountText = mWallet;
        saveButton = btnSave;
        highestQualification = mHighestQual;
        course = mCourse;
        specializationText = mSpecialization;
        universityText = mUniversity;
        courseType = mCourseType;
        passingYearText = mYear;
        editIcon = mEditEducation;
        educationRecycler = recyclerViewEducation;
        // The handlers reach the recycler views through these alias names.
        totalExperienceText = edTotalExperience;
        workExperienceRecycler = rvWorkExperience;
        projectRecycler = rvProject;
        referenceRecycler = rvReference;
        languagesChipView = textChipLayout;
        interestsChipView = textChipLayout1;
        kycNameEditText = mKycName;
        kycMobileEditText = mKycMobile;
        kycEmailEditText = mKycEmail;
        kycNumberEdit = mKycPan;
        idTypeGroup = kycRadio;
        idNumberInput = mVoterId;
        kycImageView = mKycPic;
        kycSaveButton = btnAddDocument;
        mobileEditText = mWalletMobile;
        termsCheckBox = checkboxTc;
        redeemButton = btnRedeem;
        // The title bar is the layout that bounces on each tab change.
        animatedTarget = includedTitle;
        personalIcon = plusImagePersonal;
        educationIcon = plusImageEducation;
        professionalIcon = plusImageProfessional;
        otherIcon = plusImageAboutYou;
        walletIcon = plusImagePayment;
        kycIcon = plusImageKyc;
        // Content views by section; each tab case shows one and hides the rest.
        personalContent = includedPersonal;
        educationContent = includedEducation;
        experienceSection = includedProfessional;
        otherContent = includedOther;
        walletContent = includedPayment;
        kycContent = includedKyc;
        // view1 to view6 serve as the section markers that the tab cases toggle.
        personalSection = view1;
        educationSection = view2;
        professionalSection = view3;
        otherSection = view4;
        walletSection = view5;
        kycSection = view6;

        // Every registered view is dispatched by id in onClick.
        personalInfoTab.setOnClickListener(this);
        paymentTab.setOnClickListener(this);
        educationalInfoTab.setOnClickListener(this);
        professionalInfoTab.setOnClickListener(this);
        aboutYouTab.setOnClickListener(this);
        kycTab.setOnClickListener(this);
        mEditPersonalInfo.setOnClickListener(this);
        mEditEducation.setOnClickListener(this);
        mAddEducation.setOnClickListener(this);
        ivWorkExperienceAdd.setOnClickListener(this);
        ivProjectAdd.setOnClickListener(this);
        ivReferenceAdd.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        btnAddDocument.setOnClickListener(this);
        ivLanguageAdd.setOnClickListener(this);
        mMartialStatus.setOnClickListener(this);
        mCurrentLoc.setOnClickListener(this);
        btnRedeem.setOnClickListener(this);
        mGender.setOnClickListener(this);
        mKYCCam.setOnClickListener(this);
        mEditKyc.setOnClickListener(this);
        mWalletTerms.setOnClickListener(this);
        // Tapping the profile image shows it enlarged in a popup.
        profileImage.setOnClickListener(this);

        // open the section the caller asked for
        if (source.equals("personal")) {
            // performClick runs the tab's onClick case right away, including its data loading.
            personalInfoTab.performClick();
        } else if (source.equals("educational")) {
            educationalInfoTab.performClick();
        } else if (source.equals("professional")) {
            professionalInfoTab.performClick();
        } else if (source.equals("other")) {
            aboutYouTab.performClick();
        } else if (source.equals("wallet")) {
            paymentTab.performClick();
        } else if (source.equals("kyc")) {
            kycTab.performClick();
        }

        // Chooses the profile source: offline shows a toast, a changed flag in preferences or an
        // invalid cache in Const triggers a refetch, and otherwise the cached profile is shown.
        if (!ConnectivityReceiver.isConnected()) {
            Toast.makeText(this, "Sorry, No internet connection", Toast.LENGTH_SHORT).show();
        } else if (preferenceManager.profileIsChanged()) {
            // A changed profile is fetched fresh; the reply handler then clears the changed flag.
            fetchProfile(inicioId);
        } else if (!Const.isValid()) {
            fetchProfile(inicioId);
        } else {
            // With a valid cache, the views are filled at once with no request.
            populateProfileViews();
        }
    }

    /**
     * Single entry point for every reply. It logs the raw text and, on SUCCESS, routes by
     * requestCode to one handler through an if-else chain. A failed status only hides the progress
     * dialog; an unknown code also shows a toast.
     */
    @Override
    public void onResponse(int status, String response, int requestCode) {
        // Log.d throws NullPointerException for a null message, and the catch lets a null response
        // still reach the routing below.
        try {
            Log.d("data>>>>>>>>>>>>", response);
        } catch (NullPointerException e) {
            Log.d("exception", e.getMessage());
        }
        // Only successful transport replies are parsed; each handler still checks the JSON
        // "status".
        if (status == RetrofitManger.SUCCESS) {
            // The tests run in order, so the first matching field decides which handler receives
            // the reply.
            if (requestCode == personalUpdateRequestCode) {
                handleProfileUpdateResponse(response);
            } else if (requestCode == profileRequestCode) {
                handleProfileResponse(response);
            } else if (requestCode == saveRequestCode) {
                handleSaveResponse(response);
            } else if (requestCode == educationRequestCode) {
                handleEducationListResponse(response);
            } else if (requestCode == locationRequestCode) {
                handleLocationResponse(response);
            } else if (requestCode == requestCodeImage) {
                handleEducationUpdateResponse(response);
            } else if (requestCode == requestCodeEducation) {
                handleEducationDeleteResponse(response);
            } else if (requestCode == addEducationRequest) {
                handleEducationAddResponse(response);
            } else if (requestCode == requestCodeProject) {
                handleWorkExperienceResponse(response);
            } else if (requestCode == removeExperienceRequestCode) {
                handleExperienceRemoveResponse(response);
            } else if (requestCode == removeProjectRequestCode) {
                handleProjectDeleteResponse(response);
            } else if (requestCode == removeReferenceRequestCode) {
                handleReferenceDeleteResponse(response);
            } else if (requestCode == projectRequestCode) {
                handleProjectListResponse(response);
            } else if (requestCode == addWorkRequestCode) {
                handleWorkExperienceAddResponse(response);
            } else if (requestCode == requestCodeLanguage) {
                handleWorkExperienceUpdateResponse(response);
            } else if (requestCode == addProjectRequestCode) {
                handleProjectAddResponse(response);
            } else if (requestCode == addReferenceRequestCode) {
                handleReferenceAddResponse(response);
            } else if (requestCode == this.requestCode) {
                handleReferencesResponse(response);
            } else if (requestCode == projectUpdateRequestCode) {
                handleProjectUpdateResponse(response);
            } else if (requestCode == referenceUpdateRequestCode) {
                handleReferenceUpdateResponse(response);
            } else if (requestCode == languageRequestCode) {
                handleLanguageListResponse(response);
            } else if (requestCode == languagesRequestCode) {
                handleLanguagesResponse(response);
            } else if (requestCode == addLanguageRequestCode) {
                handleLanguageUpdateResponse(response);
            } else if (requestCode == removeLanguageRequestCode) {
                handleLanguageUpdateResponse(response);
            } else if (requestCode == removeInterestRequestCode) {
                handleInterestRemoveResponse(response);
            } else if (requestCode == addInterestRequestCode) {
                handleUpdateResponse(response);
            } else if (requestCode == requestCodeDocument) {
                handleInterestsResponse(response);
            } else if (requestCode == 2589) {
                // Payment configuration reply; this handler does not touch the progress dialog.
                handlePaymentConfigResponse(response);
            } else if (requestCode == 5646) {
                lockKycFields(response);
            } else if (requestCode == 8525) {
                logKycEditResponse(response);
            } else if (requestCode == 9687) {
                handlePaymentResponse(response);
            } else {
                // An unrecognised code still hides the progress dialog, so the screen is not left
                // blocked.
                hideProgress();
                Toast.makeText(this, "Couldn't load data. The network got interrupted", Toast.LENGTH_LONG).show();
            }
        } else {
            // A failed status is not parsed; the dialog is hidden and no message is shown.
            hideProgress();
        }
    }

    /**
     * Called by the adapters with purpose 0 for education, 1 for work experience, 2 for project
     * and 3 for reference. The matching remove handler deletes the saved index locally on success
     * instead of refetching the list.
     */
    @Override
    public void onDelete(View v, int position, int purpose) {
        // The index is saved before posting, so it must still refer to the same row when the reply
        // arrives.
        deletePosition = pendingRemovalIndex = position;
        // Each purpose reads its id from its own list, so position must be valid in that list.
        if (purpose == 0) {
            HashMap<String, String> params = new HashMap<>();
            params.put("inicio_id", String.valueOf(inicioId));
            // The id is read before the connection check, so a bad position throws even when
            // offline.
            params.put("education_id", educationList.get(position).getId());
            // Offline, nothing is posted, but pendingRemovalIndex has already been overwritten.
            if (!ConnectivityReceiver.isConnected()) {
                Toast.makeText(this, "Sorry, No internet connection", Toast.LENGTH_SHORT).show();
            } else {
                RetrofitManger retrofitManger = new RetrofitManger(this);
                retrofitManger.doPost(params, "http://203.0.113.10:9503/education_remove", "REQUEST_INICIO_REMOVE_MORE_EDUCATION", requestCodeEducation, this);
                showProgress();
            }
        } else if (purpose == 1) {
            // Work-experience ids are numbers, converted to text for the request.
            HashMap<String, String> params = new HashMap<>();
            params.put("inicio_id", String.valueOf(inicioId));
            params.put("experience_id", String.valueOf(workExperienceList.get(position).getId()));
            if (!ConnectivityReceiver.isConnected()) {
                Toast.makeText(this, "Sorry, No internet connection", Toast.LENGTH_SHORT).show();
            } else {
                RetrofitManger retrofitManger = new RetrofitManger(this);
                retrofitManger.doPost(params, "http://203.0.113.10:9503/experience_remove", "REQUEST_INICIO_REMOVE_EXPERIENCE", removeExperienceRequestCode, this);
                showProgress();
            }
        } else if (purpose == 2) {
            // Project removal; handleProjectDeleteResponse removes the row locally.
            HashMap<String, String> params = new HashMap<>();
            params.put("inicio_id", String.valueOf(inicioId));
            params.put("project_id", String.valueOf(projectItems.get(position).getId()));
            if (!ConnectivityReceiver.isConnected()) {
                Toast.makeText(this, "Sorry, No internet connection", Toast.LENGTH_SHORT).show();
            } else {
                RetrofitManger retrofitManger = new RetrofitManger(this);
                retrofitManger.doPost(params, "http://203.0.113.10:9503/project_remove", "REQUEST_INICIO_REMOVE_PROJECT", removeProjectRequestCode, this);
                showProgress();
            }
        } else if (purpose == 3) {
            // Reference removal; handleReferenceDeleteResponse removes the row locally.
            HashMap<String, String> params = new HashMap<>();
            params.put("inicio_id", String.valueOf(inicioId));
            params.put("ref_id", String.valueOf(referenceItems.get(position).getId()));
            if (!ConnectivityReceiver.isConnected()) {
                Toast.makeText(this, "Sorry, No internet connection", Toast.LENGTH_SHORT).show();
            } else {
                RetrofitManger retrofitManger = new RetrofitManger(this);
                retrofitManger.doPost(params, "http://203.0.113.10:9503/reference_remove", "REQUEST_INICIO_REMOVE_REFERENCE", removeReferenceRequestCode, this);
                showProgress();
            }
        }
    }

    /**
     * Shows a toast and asks again at once, so each denial brings the permission request back.
     */
    @Override
    public void onDenyPermission() {
        Toast.makeText(this, "Grant permission to pick image", Toast.LENGTH_SHORT).show();
        // The new request comes back through onRequestPermissionsResult as before.
        permissionManager.makePermissionRequest(this);
    }

    /**
     * After a grant, offers the same two image sources as the KYC upload click.
     */
    @Override
    public void onGrandPermission() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Action");
        String[] pictureDialogItems = {
                "Select photo from gallery",
                "Capture photo from default camera"};
        builder.setItems(pictureDialogItems,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Item 0 opens the gallery and item 1 the camera.
                        switch (which) {
                            case 0:
                                openGalleryPicker();
                                break;
                            case 1:
                                openCamera();
                                break;
                        }
                    }
                });
        builder.show();
    }

    /**
     * Passes the grant results to PermissionManager, with this activity as the callback.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The third argument is passed as true on every result.
        permissionManager.onPermissionResult(grantResults, this, true);
    }

    /**
     * The up arrow enabled in onCreate behaves like the back key.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Edit requests from the adapters: type 0 opens the education dialog in edit mode, and types 1
     * to 3 open showItemDialog with the matching edit key.
     */
    @Override
    public void onView(View view, int position, int type) {
        if (type == 0) {
            dialogCreateEduQua(2, position, this);
        } else if (type == 1) {
            showItemDialog(1, position, this, "wedit");
        } else if (type == 2) {
            showItemDialog(2, position, this, "pedit");
        } else if (type == 3) {
            showItemDialog(3, position, this, "redit");
        }
    }


    /**
     * Counterpart of hideProgress; the dialog is non-cancelable, so only a handler can close it.
     */
    public void showProgress() {
        progressDialog.show();
    }

    /**
     * On success the reference list is cleared and reloaded through submitReference, whose reply
     * rebuilds the adapter.
     */
    private void handleReferenceUpdateResponse(String str) {
        hideProgress();
        try {
            JSONObject jsonObject = new JSONObject(str);
            String status = jsonObject.optString("status");
            if (status.equals("true")) {
                Toast.makeText(this, "Successfully updated your reference", Toast.LENGTH_SHORT).show();
                // Clearing before the reload means a failed reload leaves the list empty.
                referenceItems.clear();
                submitReference();
            } else {
                Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();

            }
        } catch (JSONException e) {
            e.printStackTrace();
            Const.dialogWarning(this, "Sorry ! Can't connect to server, try later");
        }
    }

    /**
     * On success both the work and project lists are cleared, then work experience is refetched;
     * its handler fetches projects afterwards.
     */
    private void handleWorkExperienceUpdateResponse(String str) {
        hideProgress();
        try {
            JSONObject jsonObject = new JSONObject(str);
            String status = jsonObject.optString("status");
            if (status.equals("true")) {
                Toast.makeText(this, "Successfully updated your work experience", Toast.LENGTH_SHORT).show();
                // Projects are cleared too, because the work-experience reply always triggers a
                // project reload.
                workExperienceList.clear();
                projectItems.clear();
                fetchWorkExperience();
            } else {
                Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();

            }
        } catch (JSONException e) {
            e.printStackTrace();
            Const.dialogWarning(this, "Sorry ! Can't connect to server, try later");
        }

    }

    /**
     * Rebuilds the interest chips from "data" and records each name and id in fieldIndexMap.
     * Tapping a chip looks up that id and posts interests_remove, whose reply refetches the
     * interests.
     */
    private void handleInterestsResponse(String str) {
        hideProgress();
        try {
            JSONObject jsonObject = new JSONObject(str);
            String status = jsonObject.optString("status");
            if (status.equals("true")) {
                // The chips are cleared before parsing, so the new list replaces the old one
                // rather than adding to it.
                interestChips.clear();
                // optJSONArray returns null when "data" is absent; then the chips stay cleared and
                // the view is not given a new list.
                JSONArray jsonArray = jsonObject.optJSONArray("data");
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                        int id = jsonObject1.optInt("id");
                        String name = jsonObject1.optString("name");
                        // The name is the key later used to find the id when its chip is tapped.
                        fieldIndexMap.put(name, id);
                        Tag tag;
                        tag = new Tag(name, id);
                        interestChips.add(tag);
                    }
                    // Const and this class then share the same chip list object.
                    Const.mUserInterestsList = interestChips;
                    // A new adapter is built for each reply rather than reusing the old one.
                    interestsChipAdapter = new InterestsChipViewAdapter(this);
                    interestsChipView.setAdapter(interestsChipAdapter);
                    // The chip_close layout is used for these removable chips.
                    interestsChipView.setChipLayoutRes(in.cyvino.inicio.R.layout.chip_close);
                    interestsChipView.setChipList(interestChips);
                    // This chip listener replaces any earlier one, so each tap goes straight to
                    // removal.
                    interestsChipView.setOnChipClickListener(new OnChipClickListener() {
                        @Override
                        public void onChipClick(Chip chip) {
                            // The chip text must be a key in fieldIndexMap; a missing key gives
                            // null, which throws when unboxed to int.
                            int int_id = fieldIndexMap.get(chip.getText());

                            HashMap<String, String> values = new HashMap<>();
                            values.put("inicio_id", String.valueOf(inicioId));
                            values.put("int_id", String.valueOf(int_id));

                            // Offline, the chip stays and a toast is shown.
                            if (!ConnectivityReceiver.isConnected()) {
                                Toast.makeText(NewProfileActivity.this, "Sorry, No internet connection", Toast.LENGTH_SHORT).show();
                            } else {
                                new RetrofitManger(NewProfileActivity.this).doPost(values, "http://203.0.113.10:9503/interests_remove", "REQUEST_INICIO_REMOVE_LANGUAGES_DATA", removeInterestRequestCode, NewProfileActivity.this);
                                showProgress();
                            }
                        }
                    });

                }

            } else {
                Toast.makeText(this, "Something went wrong_intere", Toast.LENGTH_SHORT).show();

            }
        } catch (JSONException e) {
            e.printStackTrace();
            Const.dialogWarning(this, "Sorry ! Can't connect to server, try later");
        }

    }

    /**
     * Same flow as the interests handler, but for the user's languages: chips rebuilt from "data",
     * ids kept in fieldIndexMap, and a tap posts remove_language.
     */
    private void handleLanguagesResponse(String str) {
        hideProgress();
        try {
            JSONObject jsonObject = new JSONObject(str);
            String status = jsonObject.optString("status");
            if (status.equals("true")) {
                // Cleared first so the reply replaces the old chips.
                languageChips.clear();
                JSONArray jsonArray = jsonObject.optJSONArray("data");
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                        int id = jsonObject1.optInt("id");
                        String name = jsonObject1.optString("name");
                        // Shares fieldIndexMap with the interests, so one name maps to one id
                        // whichever handler wrote it last.
                        fieldIndexMap.put(name, id);
                        Tag tag;
                        tag = new Tag(name, id);
                        languageChips.add(tag);
                    }
                    // Const then holds the same list object as languageChips.
                    Const.mUserLanguageList = languageChips;
                    languagesChipAdapter = new LanguagesChipViewAdapter(this);
                    languagesChipView.setAdapter(languagesChipAdapter);
                    languagesChipView.setChipLayoutRes(in.cyvino.inicio.R.layout.chip_close);
                    languagesChipView.setChipList(languageChips);

                    // The remove reply (4444) goes to handleLanguageUpdateResponse, which
                    // refetches the languages.
                    languagesChipView.setOnChipClickListener(new OnChipClickListener() {
                        @Override
                        public void onChipClick(Chip chip) {
                            // As with interests, the chip text must already be a key in the map.
                            int lang_id = fieldIndexMap.get(chip.getText());

                            HashMap<String, String> values = new HashMap<>();
                            values.put("inicio_id", String.valueOf(inicioId));
                            values.put("language_id", String.valueOf(lang_id));

                            if (!ConnectivityReceiver.isConnected()) {
                                Toast.makeText(NewProfileActivity.this, "Sorry, No internet connection", Toast.LENGTH_SHORT).show();
                            } else {

                                new RetrofitManger(NewProfileActivity.this).doPost(values, "http://203.0.113.10:9503/remove_language", "REQUEST_INICIO_REMOVE_LANGUAGES_DATA", removeLanguageRequestCode, NewProfileActivity.this);
                                showProgress();
                            }
                        }
                    });

                }

            } else {
                Toast.makeText(this, "Something went wronglllllll", Toast.LENGTH_SHORT).show();

            }
        } catch (JSONException e) {
            e.printStackTrace();
            Const.dialogWarning(this, "Sorry ! Can't connect to server, try later");
        }
    }

    /**
     * Fills the language picker options from the full language list, stores them in
     * Const.LanguageList, and then loads the user's own languages.
     */
    private void handleLanguageListResponse(String str) {
        hideProgress();

        try {
            JSONObject jsonObject = new JSONObject(str);
            String status = jsonObject.optString("status");
            if (status.equals("true")) {
                // The list is cleared in place, so anything else holding this object sees the new
                // contents too.
                languagesListItems.clear();
                JSONArray jsonArray = jsonObject.optJSONArray("data");
                // Each entry becomes a SearchListItem built from its id and name.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                    int id = jsonObject1.optInt("id");
                    String name = jsonObject1.optString("name");
                    SearchListItem language = new SearchListItem(id, name);
                    languagesListItems.add(language);

                }
                // Const.LanguageList then refers to this same list object.
                Const.LanguageList = languagesListItems;
                // Chains to the user's own languages, whose handler draws the chips.
                fetchUserLanguages();
            } else {
                Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();

            }
        } catch (JSONException e) {
            e.printStackTrace();
            Const.dialogWarning(this, "Sorry ! Can't connect to server, try later");
        }
    }


    /**
     * Free-text interest entry. A valid entry posts interests_add (code 9090, routed to
     * handleUpdateResponse, which refetches the interests) and closes the dialog.
     */
    private void showInterestsDialog() {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater linf = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = linf.inflate(in.cyvino.inicio.R.layout.dialog_interests, null);
        final EditText interestEditText = (EditText) dialogView.findViewById(in.cyvino.inicio.R.id.et_interests);

        // MyTextWatcher is attached to the interest field.
        interestEditText.addTextChangedListener(new MyTextWatcher(interestEditText));

        Button bttn_save = (Button) dialogView.findViewById(in.cyvino.inicio.R.id.bttn_int_add);
        Button bttn_cancel = (Button) dialogView.findViewById(in.cyvino.inicio.R.id.bttn_int_cancel);
        // This field, unlike the picker fields, accepts typed input.
        interestEditText.setFocusable(true);
        bttn_save.setText("Save");

        // Saving needs a connection and a non-empty value; on failure the dialog stays open.
        bttn_save.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                // Offline shows a toast and sends nothing.
                if (!ConnectivityReceiver.isConnected()) {
                    Toast.makeText(NewProfileActivity.this, "Sorry, No internet connection", Toast.LENGTH_SHORT).show();
                } else {
                    if (validateInput()) {

                        HashMap<String, String> values = new HashMap<>();
                        values.put("inicio_id", String.valueOf(inicioId));
                        values.put("interests", interestEditText.getText().toString());
                        // Sent as the typed text; the server's reply decides whether it was added.
                        new RetrofitManger(NewProfileActivity.this).doPost(values, "http://203.0.113.10:9503/interests_add", "REQUEST_INICIO_INTERESTS", addInterestRequestCode, NewProfileActivity.this);

                        showProgress();
                        // confirmDialog holds this dialog, because it is assigned below before
                        // show().
                        confirmDialog.dismiss();
                    }
                }
            }

            // The only rule is that the text is neither empty nor a single space.
            private boolean validateInput() {
                boolean hasError = false;
                View focusView = null;
                interestEditText.setError(null);
                String value = interestEditText.getText().toString();

                if (!isDataValid(value)) {
                    interestEditText.setError("Field can't be empty");
                    focusView = interestEditText;
                    hasError = true;
                }
                if (hasError) {
                    focusView.requestFocus();
                    return false;
                } else {

                    return true;
                }
            }
        });

        // The view is attached after the save listener is set; both are ready before create().
        dialogBuilder.setView(dialogView);
        bttn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDialog.dismiss();
            }
        });

        // Overwrites confirmDialog, which this dialog's buttons then dismiss.
        confirmDialog = dialogBuilder.create();
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.show();

    }

    /**
     * Opens the language picker over languagesListItems; that list must already be loaded for any
     * options to appear.
     */
    private void showLanguageSearchDialog() {
        SearchableDialog searchableDialog = new SearchableDialog(NewProfileActivity.this, languagesListItems, "Select Language");
        searchableDialog.setOnItemSelected(new OnSearchItemSelected() {
            @Override
            public void onClick(int position, SearchListItem item) {
                // The pick is kept in mlanguagesObj, and its id is sent at once.
                mlanguagesObj = item;

                HashMap<String, String> values = new HashMap<>();
                values.put("inicio_id", String.valueOf(inicioId));
                values.put("language_id", String.valueOf(mlanguagesObj.getId()));
                // The reply (9999) goes to handleLanguageUpdateResponse, which refetches the
                // user's languages.
                new RetrofitManger(NewProfileActivity.this).doPost(values, "http://203.0.113.10:9503/add_language", "REQUEST_INICIO_LANGUAGES_DATA", addLanguageRequestCode, NewProfileActivity.this);
                showProgress();

            }
        });
        searchableDialog.show();
    }

    /**
     * Picking a location only updates the field; updatePersonalProfile sends it later as text.
     */
    private void showLocationSearchDialog() {
        SearchableDialog searchableDialog = new SearchableDialog(NewProfileActivity.this, locationListItems, "Select Location");
        searchableDialog.setOnItemSelected(new OnSearchItemSelected() {
            @Override
            public void onClick(int position, SearchListItem item) {
                mLocationObj = item;
                // The title is shown as the location; its id is not sent.
                currentLocation.setText(mLocationObj.getTitle());
            }
        });
        searchableDialog.show();
    }

    /**
     * Builds the personal update from the form: gender and marital status as codes, and city,
     * location, state and website as text.
     */
    private void updatePersonalProfile() {
        // The shown label and the stored label are compared to decide whether the code changed.
        String maritalLabel = maritalStatusField.getText().toString();
        String storedMaritalLabel = lookupLabel(profileItems.getMaritialStatus(), "marital");
        String genderLabel = gender.getText().toString();
        String storedGenderLabel = lookupLabel(profileItems.getGender(), "gender");

        HashMap<String, String> values = new HashMap<>();
        // Unchanged labels keep the stored value; otherwise the newly picked item's id is sent
        if (genderLabel.equals(storedGenderLabel) || mGenderObj == null) {
            values.put("gender", profileItems.getGender());
        } else {
            values.put("gender", String.valueOf(mGenderObj.getId()));
        }

        // Reads the id from preferences directly rather than from the field.
        values.put("inicio_id", String.valueOf(preferenceManager.getInicioId()));
        // Marital status has no null check, so a changed label relies on the picker having set
        // mMaritialObj, which is the only way the label changes.
        if (maritalLabel.equals(storedMaritalLabel)) {
            values.put("marital", profileItems.getMaritialStatus());
        } else {
            values.put("marital", String.valueOf(mMaritialObj.getId()));
        }

        // City, location and state are sent exactly as shown.
        values.put("city", cityText.getText().toString());
        values.put("current_location", currentLocation.getText().toString());
        values.put("state", stateText.getText().toString());
        // An empty website is sent as a single space, which populateProfileViews-style checks and
        // isDataValid treat as blank.
        if ((!websiteText.getText().toString().isEmpty()) && (!websiteText.getText().toString().equals(""))) {
            values.put("website", websiteText.getText().toString());
        } else {
            values.put("website", " ");
        }

        // Logs the stored codes and the shown text, not the map being sent.
        Log.d("valuess", profileItems.getGender() + "," + profileItems.getMaritialStatus() + ","
                + String.valueOf(preferenceManager.getInicioId()) + "," + cityText.getText().toString()
                + "," + stateText.getText().toString() + "," + currentLocation.getText().toString() + "," + websiteText.getText().toString());

        // The reply (3423) goes to handleProfileUpdateResponse, which locks the fields again on
        // success.
        new RetrofitManger(NewProfileActivity.this).doPost(values, "http://203.0.113.10:9503/personal_profile_update", "REQUEST_INICIO_UPDATE_PERSONAL", personalUpdateRequestCode, NewProfileActivity.this);
        showProgress();


    }

    /**
     * Runs both checks, so an empty value ends with "Enter valid number" as its shown message; the
     * number must match isMobileValidNumbers.
     */
    private boolean validateMobileField() {
        boolean hasError = false;
        View focusView = null;
        mobileEditText.setError(null);
        String value = mobileEditText.getText().toString();
        Log.d("mobile", value);
        // The empty check alone does not stop the format check below.
        if (!isDataValid(value)) {
            mobileEditText.setError("Field can't be empty");
            focusView = mobileEditText;
            hasError = true;
        }
        // The second check overwrites the first error for the same field.
        if (!isMobileValidNumbers(value)) {
            mobileEditText.setError("Enter valid number");
            focusView = mobileEditText;
            hasError = true;

        }
        // focusView is the mobile field whenever hasError is true.
        if (hasError) {
            focusView.requestFocus();
            return false;
        } else {

            return true;
        }
    }




    /**
     * Posts with no parameters to fetch the full language option list.
     */
    private void fetchLanguages() {
        // Reply code 3410 goes to handleLanguageListResponse, which then requests the user's
        // languages.
        new RetrofitManger(NewProfileActivity.this).doPost(null, "http://203.0.113.10:9503/language", "REQUEST_INICIO_LANGUAGES_DATA", languageRequestCode, NewProfileActivity.this);
        showProgress();
    }

    /**
     * Loads the location options; the reply fills locationListItems.
     */
    private void fetchLocations() {
        HashMap<String, String> values = new HashMap<>();
        values.put("inicio_id", String.valueOf(inicioId));

        new RetrofitManger(NewProfileActivity.this).doPost(values, "http://203.0.113.10:9503/location", "REQUEST_INICIO_LOCATION_DATA", locationRequestCode, NewProfileActivity.this);
        showProgress();
    }

    /**
     * Loads the user's projects; the reply (2039) goes to handleProjectListResponse.
     */
    private void fetchProjects() {
        HashMap<String, String> values = new HashMap<>();
        // Reads the id from preferences directly.
        values.put("inicio_id", String.valueOf(preferenceManager.getInicioId()));
        new RetrofitManger(NewProfileActivity.this).doPost(values, "http://203.0.113.10:9503/user_project", "REQUEST_INICIO_PROJECT_DATA", projectRequestCode, NewProfileActivity.this);
        showProgress();
    }


    /**
     * On success rebuilds the work-experience list from "data", stores it in Const, installs a new
     * adapter and then fetches projects.
     */
    private void handleWorkExperienceResponse(String response) {
        hideProgress();

        try {
            JSONObject mainObject = new JSONObject(response);
            String status = mainObject.optString("status");
            if (status.equals("true")) {
                // Throws if the response has no work_experience entry
                mainObject.getString("work_experience");
                workExperienceList.clear();
                // The tab and this handler make workExperienceList and Const.WorkExperienceList
                // one object, so both clears usually empty the same list.
                Const.WorkExperienceList.clear();
                // optJSONArray returns null if "data" is absent.
                JSONArray jsonArray = mainObject.optJSONArray("data");
                if (!jsonArray.equals("") && jsonArray.length() != 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject workExObj = jsonArray.optJSONObject(i);
                        // Each entry maps the server's keys onto a WorkExperience; absent text
                        // keys become empty strings.
                        WorkExperience experience = new WorkExperience();
                        experience.setCompany_name(workExObj.optString("company_name"));
                        experience.setId(workExObj.optLong("id"));
                        experience.setJob_description(workExObj.optString("job_description"));
                        experience.setFrom_year(workExObj.optString("job_from_date"));
                        experience.setJob_title(workExObj.optString("job_title"));
                        experience.setTo_year(workExObj.optString("job_to_date"));
                        // The working flag is read as an int; lookupLabel later turns 0 or 1 into
                        // Working or Not Working.
                        experience.setStill_work__flag(workExObj.optInt("job_work_status"));
                        workExperienceList.add(experience);
                    }
                }

                // Const and this field then hold the same list object.
                Const.WorkExperienceList = workExperienceList;
                // A new adapter is created for each reply, with this activity handling its clicks.
                workExperienceAdapter = new InicioWorkExperienceAdapter(this, workExperienceList, this);
                workExperienceRecycler.setAdapter(workExperienceAdapter);
                workExperienceAdapter.notifyDataSetChanged();
                // Projects are always reloaded after a successful work-experience load.
                fetchProjects();
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Const.dialogWarning(this, "Sorry ! Can't connect to server, try later");
        }

    }

    /**
     * Loads the user's interests; code requestCodeDocument (8908) routes the reply to
     * handleInterestsResponse.
     */
    private void fetchUserInterests() {
        HashMap<String, String> values = new HashMap<>();
        values.put("inicio_id", String.valueOf(inicioId));
        new RetrofitManger(NewProfileActivity.this).doPost(values, "http://203.0.113.10:9503/user_interests", "REQUEST_INICIO_USER_INTERESTS_DATA", requestCodeDocument, NewProfileActivity.this);
        showProgress();
    }

    // Loads the user's languages and interests; their handlers show the chips and set the remove actions
    private void showLanguagesAndInterests() {
        fetchUserLanguages();
        fetchUserInterests();
    }

    /**
     * Disables the KYC name, mobile and email fields whatever the reply contains; reached through
     * request code 5646.
     */
    private void lockKycFields(String response) {
        Log.d("responsekyc >>>>>>>", response);

        // The fields are only disabled, not cleared, so their text stays visible.
        kycMobileEditText.setEnabled(false);
        kycEmailEditText.setEnabled(false);
        kycNameEditText.setEnabled(false);

    }

    /**
     * Loads the user's work experience with code requestCodeProject (3986), which onResponse sends
     * to handleWorkExperienceResponse.
     */
    private void fetchWorkExperience() {
        HashMap<String, String> values = new HashMap<>();
        values.put("inicio_id", String.valueOf(preferenceManager.getInicioId()));
        new RetrofitManger(NewProfileActivity.this).doPost(values, "http://203.0.113.10:9503/user_experience", "REQUEST_INICIO_WORK_EXPERIENCE_DATA", requestCodeProject,
                NewProfileActivity.this);
        showProgress();

    }

    /**
     * Stops at the first failing check and returns false without moving focus. The order is name,
     * mobile (Patterns.PHONE), email, PAN format, then the ID number according to the selected
     * radio's label.
     */
    private boolean validateForm() {

        String nameValue = kycNameEditText.getText().toString();
        String mobileValue = kycMobileEditText.getText().toString();
        String emailValue = kycEmailEditText.getText().toString();
        String idValue = idNumberInput.getText().toString();
        // A radio must be checked; with none, the id is -1 and findViewById returns null.
        int idTypeId = idTypeGroup.getCheckedRadioButtonId();
        // The radio is looked up in the activity layout by its checked id.
        RadioButton idRadioButton = findViewById(idTypeId);

        // The else-if chain means only the first problem gets an error each time.
        if (!isDataValid(nameValue)) {
            kycNameEditText.setError("Field can't be empty");
            return false;
        } else if (!isDataValid(mobileValue)) {
            kycMobileEditText.setError("Field can't be empty");
            return false;
        } else if (!isMobileValidNumber(mobileValue)) {
            kycMobileEditText.setError("Enter valid number");
            return false;
        } else if (!isDataValid(emailValue)) {
            kycEmailEditText.setError("Field can't be empty");
            return false;
        } else if (!isValidEmail(emailValue)) {
            kycEmailEditText.setError("Enter valid email");
            return false;
        } else if (!kycNumberEdit.getText().toString().matches("[A-Z]{5}[0-9]{4}[A-Z]{1}")) {
            kycNumberEdit.setError("Enter valid data");
            return false;
        } else {
            // The expected ID number format depends on the selected ID type
            if (idRadioButton.getText().toString().trim().equals("Voter ID")) {
                // Voter ID needs three capitals and seven digits, such as "ABC1234567"; here an
                // empty ID number fails too.
                if (!idNumberInput.getText().toString().matches("[A-Z]{3}[0-9]{7}")) {
                    idNumberInput.setError("Enter voter ID");
                    return false;
                }
            } else if (idRadioButton.getText().toString().trim().equals("Aadhar No")) {
                // "Aadhar No" needs exactly twelve digits; any other radio label needs no ID
                // format.
                if (!idNumberInput.getText().toString().matches("[0-9]{12}")) {
                    idNumberInput.setError("Enter Aadhar number");
                    return false;
                }
            }

        }

        // Reached only when every check passed.
        return true;
    }

    /**
     * Posts the KYC fields with the selected radio's label as id_type. The reply (8525) is only
     * logged by logKycEditResponse, and this is called only after validateForm has passed.
     */
    private void updateKycDetails() {
        // validateForm has already needed a checked radio, so this lookup finds one.
        RadioButton idRadioButton = findViewById(idTypeGroup.getCheckedRadioButtonId());
        HashMap<String, String> values = new HashMap<>();
        values.put("inicio_id", String.valueOf(inicioId));
        values.put("name", kycNameEditText.getText().toString());
        values.put("mobile", kycMobileEditText.getText().toString());
        values.put("email", kycEmailEditText.getText().toString());
        values.put("pan", kycNumberEdit.getText().toString());
        // The label is trimmed, as in validateForm, before it is sent.
        values.put("id_type", idRadioButton.getText().toString().trim());
        values.put("id_number", idNumberInput.getText().toString());
        // No progress dialog is shown for this request.
        new RetrofitManger(NewProfileActivity.this).doPost(values, "http://203.0.113.10:9503/kyc_update", "REQUEST_INICIO_KYC_UPDATE", 8525, NewProfileActivity.this);
    }

    /**
     * Reads the redeem reply. A data status containing FAILURE shows the server's message, SUCCESS
     * stores the transaction details and shows the receipt, and PENDING shows a no-account notice;
     * any other status shows nothing.
     */
    private void handlePaymentResponse(String response) {
        hideProgress();
        Log.d("responsepayment>>>>>>>", response);
        try {
            String orderId = "";
            String requestGuid = "";
            String status = "";
            String responseCode = "";
            String responseMessage = "";
            String responseType = "";
            String txnAmount = "";
            String bankTxnId = "";
            String transactionDate = "";
            JSONObject jsonObject = new JSONObject(response);
            // getBoolean accepts a JSON boolean or the text "true"/"false"; anything else throws
            // and shows the toast.
            boolean booleanStatus = jsonObject.getBoolean("status");
            if (booleanStatus) {

                // The data object and its "response" object must both be present on a true status.
                JSONObject jsonData = jsonObject.optJSONObject("data");

                jsonData.optString("metadata");
                orderId = jsonData.optString("orderId");
                requestGuid = jsonData.optString("requestGuid");
                status = jsonData.optString("status");
                responseCode = jsonData.optString("statusCode");
                responseMessage = jsonData.optString("statusMessage");
                responseType = jsonData.optString("type");
                txnAmount = jsonData.optString("transactionCharge");
                transactionDate = jsonData.optString("date");

                // The wallet transaction id is nested in "response" and shown on the receipt.
                JSONObject responseObject = jsonData.optJSONObject("response");
                bankTxnId = responseObject.optString("walletSysTransactionId");

                // FAILURE is tested first, so a status containing both words counts as a failure.
                if (status.contains("FAILURE")) {
                    PrettyDialog dialog = new PrettyDialog(NewProfileActivity.this)
                            .setTitle("Failed")
                            .setMessage(responseMessage)
                            .setIcon(R.drawable.pdlg_icon_info)
                            .setIconTint(R.color.pdlg_color_red);
                    dialog.show();
                } else if (status.contains("SUCCESS")) {

                    // These are stored before the receipt is built, because showItemDialog type 4
                    // reads them back from preferences.
                    preferenceManager.setWalletOrderId(orderId);
                    preferenceManager.setWalletTransactionId(bankTxnId);
                    preferenceManager.setWalletTransactionCharge(txnAmount);
                    preferenceManager.setWalletTransactionDate(transactionDate);
                    // The index argument 0 is not read by the receipt dialog.
                    showItemDialog(4, 0, this, "paytm");
                } else if (status.contains("PENDING")) {
                    // A PENDING status shows this notice in place of a receipt.
                    PrettyDialog pd = new PrettyDialog(NewProfileActivity.this)
                            .setTitle("Info")
                            .setMessage(" Oops !  Sorry This Number Doesn't have a Paytm Account")
                            .setIcon(R.drawable.pdlg_icon_info)
                            .setIconTint(R.color.pdlg_color_blue);
                    pd.show();
                }
            }
        } catch (JSONException e) {
            // A parse error only shows a toast; the progress dialog was already hidden at the
            // start.
            e.printStackTrace();
            Toast.makeText(NewProfileActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * On success flags the change in preferences, hides the save button and makes the edited
     * fields read-only again; gender is locked again only when stored as "2", matching the edit
     * rule.
     */
    private void handleProfileUpdateResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String successCode = jsonObject.optString("status");
            if (successCode.equals("true")) {
                // Both setChange and profileSetChange are set to true on success.
                preferenceManager.setChange(true);
                saveButton.setVisibility(View.GONE);
                hideProgress();

                // Gender was left editable only for the stored code "2", so only then is it locked
                // again.
                if (profileItems.getGender().equals("2")) {
                    gender.setEnabled(false);
                    gender.getBackground().clearColorFilter();
                }
                // These fields return to the read-only, untinted state onCreate gave them.
                cityText.setEnabled(false);
                stateText.setEnabled(false);
                websiteText.setEnabled(false);
                maritalStatusField.setEnabled(false);
                currentLocation.setEnabled(false);
                cityText.getBackground().clearColorFilter();
                websiteText.getBackground().clearColorFilter();
                stateText.getBackground().clearColorFilter();
                maritalStatusField.getBackground().clearColorFilter();
                currentLocation.getBackground().clearColorFilter();
                Toast.makeText(NewProfileActivity.this, "Successfully Updated", Toast.LENGTH_SHORT).show();
                // Recorded after the visual reset, once the update is known to have succeeded.
                preferenceManager.profileSetChange(true);
            } else {
                hideProgress();
                Toast.makeText(this, "Not Completed your Updation", Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
            hideProgress();
            Const.dialogWarning(NewProfileActivity.this, "Sorry ! Can't connect to server, try later");
        }
    }

    /**
     * On success flags a change and reloads the language option list.
     */
    private void handleChangeResponse(String response) {
        hideProgress();
        try {
            JSONObject jsonObject = new JSONObject(response);
            String successCode = jsonObject.optString("status");
            if (successCode.equals("true")) {
                preferenceManager.setChange(true);
                fetchLanguages();
            } else {
                Toast.makeText(NewProfileActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Const.dialogWarning(NewProfileActivity.this, "Sorry ! Can't connect to server, try later");
        }
    }

    /**
     * On success removes the row at pendingRemovalIndex from the list and the adapter instead of
     * refetching. Example: removing index 1 from [A, B, C] leaves [A, C]; notifyItemChanged(1)
     * then redraws C in its new slot.
     */
    private void handleEducationDeleteResponse(String response) {
        hideProgress();
        try {
            JSONObject jsonObject = new JSONObject(response);
            String successCode = jsonObject.optString("status");
            if (successCode.equals("true")) {
                preferenceManager.setChange(true);
                Toast.makeText(NewProfileActivity.this, "Successfully updated your education", Toast.LENGTH_SHORT).show();
                // An index outside the list makes remove throw.
                educationList.remove(pendingRemovalIndex);
                educationAdapter.notifyItemRemoved(pendingRemovalIndex);
                // The changed call refreshes the row that moved into the removed slot.
                educationAdapter.notifyItemChanged(pendingRemovalIndex);
            } else {
                Toast.makeText(NewProfileActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Const.dialogWarning(NewProfileActivity.this, "Sorry ! Can't connect to server, try later");
        }
    }

    /**
     * Removes the project at pendingRemovalIndex locally on success, in the same way as the
     * education delete.
     */
    private void handleProjectDeleteResponse(String response) {
        hideProgress();
        try {
            JSONObject jsonObject = new JSONObject(response);
            String successCode = jsonObject.optString("status");
            if (successCode.equals("true")) {
                preferenceManager.setChange(true);
                Toast.makeText(NewProfileActivity.this, "Successfully removed your project", Toast.LENGTH_SHORT).show();
                // The list and adapter use the same index, so they stay in step.
                projectItems.remove(pendingRemovalIndex);
                projectAdapter.notifyItemRemoved(pendingRemovalIndex);
                projectAdapter.notifyItemChanged(pendingRemovalIndex);
            } else {
                Toast.makeText(NewProfileActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Const.dialogWarning(NewProfileActivity.this, "Sorry ! Can't connect to server, try later");
        }
    }

    /**
     * Removes the reference at pendingRemovalIndex locally on success, in the same way as the
     * other deletes.
     */
    private void handleReferenceDeleteResponse(String response) {
        hideProgress();
        try {
            JSONObject jsonObject = new JSONObject(response);
            String successCode = jsonObject.optString("status");
            if (successCode.equals("true")) {
                preferenceManager.setChange(true);
                Toast.makeText(NewProfileActivity.this, "Successfully removed your reference", Toast.LENGTH_SHORT).show();
                // The index must still refer to the row chosen in onDelete.
                referenceItems.remove(pendingRemovalIndex);
                referenceAdapter.notifyItemRemoved(pendingRemovalIndex);
                referenceAdapter.notifyItemChanged(pendingRemovalIndex);
            } else {
                Toast.makeText(NewProfileActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Const.dialogWarning(NewProfileActivity.this, "Sorry ! Can't connect to server, try later");
        }
    }

    /**
     * Builds the shared loading dialog once, from onCreate: untitled, with a transparent window,
     * an animated GIF from assets loaded by Glide, and not cancelable.
     */
    private void createProgressDialog() {
        progressDialog = new Dialog(this);
        // requestWindowFeature must be called before setContentView.
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.custom_dialog_progress);

        ImageView imageView = progressDialog.findViewById(R.id.imgloading);

        String imagePath = "file:///android_asset/loading.gif";
        // asGif makes Glide decode the asset as an animated GIF.
        Glide.with(this).asGif().load(imagePath).into(imageView);

        TextView textView = progressDialog.findViewById(R.id.progress_tv);
        textView.setText(getResources().getString(R.string.loading));
        textView.setTextColor(ContextCompat.getColor(this, R.color.inicio_color_loading));
        textView.setTextSize(19);

        // The window is checked for null before its background is changed.
        if (progressDialog.getWindow() != null) {
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Not cancelable, so back cannot close it; only hideProgress can.
        progressDialog.setCancelable(false);
    }

    /**
     * Handles both add and remove language replies: on success it flags the change and refetches
     * the user's languages.
     */
    private void handleLanguageUpdateResponse(String response) {
        hideProgress();
        try {
            JSONObject jsonObject = new JSONObject(response);
            String successCode = jsonObject.optString("status");
            if (successCode.equals("true")) {
                preferenceManager.setChange(true);
                fetchUserLanguages();
            } else {
                Toast.makeText(NewProfileActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Const.dialogWarning(NewProfileActivity.this, "Sorry ! Can't connect to server, try later");
        }
    }

    /**
     * Starts the camera with request code 1122, which onActivityResult handles.
     */
    private void openCamera() {
        int REQUEST_CAMERA_PICTURE = 1122;
        // No output Uri is given, so the camera returns only a thumbnail in the "data" extra.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, REQUEST_CAMERA_PICTURE);
    }

    /**
     * On success refetches the education list, and handleEducationListResponse installs a new
     * adapter when the reply arrives.
     */
    private void handleEducationUpdateResponse(String response) {
        hideProgress();
        try {
            JSONObject jsonObject = new JSONObject(response);
            String successCode = jsonObject.optString("status");
            if (successCode.equals("true")) {
                Toast.makeText(NewProfileActivity.this, "Successfully updated your education", Toast.LENGTH_SHORT).show();
                // The fetch replaces the list; the notify below runs on the current adapter before
                // that reply arrives.
                fetchEducation(inicioId);
                // educationAdapter must exist here, so an education row must have been shown
                // before an edit.
                educationAdapter.notifyDataSetChanged();
            } else {
                Toast.makeText(NewProfileActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Const.dialogWarning(NewProfileActivity.this, "Sorry ! Can't connect to server, try later");
        }
    }

    /**
     * On success clears the projects and refetches them; the list reply rebuilds the adapter.
     */
    private void handleProjectUpdateResponse(String response) {
        hideProgress();
        try {
            JSONObject jsonObject = new JSONObject(response);
            String successCode = jsonObject.optString("status");
            if (successCode.equals("true")) {
                Toast.makeText(NewProfileActivity.this, "Successfully updated your project", Toast.LENGTH_SHORT).show();
                projectItems.clear();
                fetchProjects();
            } else {
                Toast.makeText(NewProfileActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Const.dialogWarning(NewProfileActivity.this, "Sorry ! Can't connect to server, try later");
        }
    }

    /**
     * Unlike the other fetches, this one does not show the progress dialog, although
     * handleEducationListResponse still hides it.
     */
    private void fetchEducation(int inicioId) {
        HashMap<String, String> mapData = new HashMap<>();
        mapData.put("inicio_id", String.valueOf(inicioId));
        // The reply (2967) goes to handleEducationListResponse.
        new RetrofitManger(this).doPost(mapData, "http://203.0.113.10:9503/user_education", "REQUEST_INICIO_MORE_EDUCATION_DATA", educationRequestCode, this);
    }

    /**
     * Reads the first "data" entry for the payment and refer amounts, which are only logged, and
     * the second for minimum_amount, which is kept in minimumAmount and in preferences. The array
     * needs at least two entries.
     */
    private void handlePaymentConfigResponse(String response) {
        Log.d("dataaaaaaaaaa", response);
        try {
            int id;
            String paymentAmount = "", referAmount = "";
            String minAmt = "";
            JSONObject jsonObject = new JSONObject(response);
            boolean booleanStatus = jsonObject.optBoolean("status");
            if (booleanStatus) {
                JSONArray jsonArray = jsonObject.optJSONArray("data");
                // Entry 0 holds the payment and refer amounts.
                JSONObject jsonObject1 = jsonArray.optJSONObject(0);
                id = jsonObject1.optInt("id");
                paymentAmount = jsonObject1.optString("payment_amount");
                referAmount = jsonObject1.optString("refer_amount");
                Log.d("payment", paymentAmount);
                // Entry 1 holds the minimum amount.
                JSONObject jsonObject2 = jsonArray.optJSONObject(1);
                minAmt = jsonObject2.optString("minimum_amount");
                // The chained assignment fills the field and the local value in one step.
                String itemForthDialog = minimumAmount = minAmt;
                preferenceManager.setKeyMinimumAmount(itemForthDialog);


            } else {
                Toast.makeText(NewProfileActivity.this, "Something went wrong.", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Const.dialogWarning(NewProfileActivity.this, "Sorry ! Can't connect to server, try later");
        }
    }

    /**
     * Rebuilds the projects from "data". "id" uses getLong, so an entry without a numeric id stops
     * the whole parse with the warning dialog, while other absent fields become empty strings.
     */
    private void handleProjectListResponse(String response) {
        hideProgress();
        try {
            JSONObject jsonObject = new JSONObject(response);
            String successCode = jsonObject.optString("status");
            if (successCode.equals("true")) {
                // Cleared before parsing, so the reply replaces the old rows.
                projectItems.clear();
                JSONArray jsonArray = jsonObject.optJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject dataObject = jsonArray.optJSONObject(i);
                    ProjectDescription description = new ProjectDescription();
                    // getLong also accepts a numeric string such as "12".
                    description.setId(dataObject.getLong("id"));
                    description.setProject_duration(dataObject.optString("project_duration"));
                    description.setTeam_member(dataObject.optString("project_total_member"));
                    description.setProject_name(dataObject.optString("resume_project"));
                    description.setProject_detail(dataObject.optString("resume_project_desptn"));
                    description.setRole(dataObject.optString("resume_project_role"));
                    projectItems.add(description);
                }
                // Const and this field then share the same list object.
                Const.ProjectDetailsList = projectItems;
                projectAdapter = new InicioProjectAdapter(this, projectItems, this);
                projectRecycler.setAdapter(projectAdapter);
                projectAdapter.notifyDataSetChanged();

            }
        } catch (JSONException e) {
            e.printStackTrace();
            Const.dialogWarning(NewProfileActivity.this, "Sorry ! Can't connect to server, try later");
        }

    }

    /**
     * On success clears the projects and reloads them.
     */
    private void handleProjectAddResponse(String response) {
        hideProgress();
        try {
            JSONObject jsonObject = new JSONObject(response);
            // getString throws when "status" is absent, sending the flow to the warning dialog
            // instead of the failure toast.
            String successCode = jsonObject.getString("status");
            if (successCode.equals("true")) {
                preferenceManager.setChange(true);
                Toast.makeText(NewProfileActivity.this, "Successfully added your project", Toast.LENGTH_SHORT).show();
                projectItems.clear();
                fetchProjects();
            } else {
                Toast.makeText(NewProfileActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Const.dialogWarning(NewProfileActivity.this, "Sorry ! Can't connect to server, try later");
        }
    }

    /**
     * On success clears both lists and reloads work experience, whose handler then reloads
     * projects.
     */
    private void handleWorkExperienceAddResponse(String response) {
        hideProgress();
        try {
            JSONObject jsonObject = new JSONObject(response);
            String successCode = jsonObject.optString("status");
            if (successCode.equals("true")) {
                preferenceManager.setChange(true);
                Toast.makeText(NewProfileActivity.this, "Successfully added your work experience", Toast.LENGTH_SHORT).show();
                // Projects are cleared too, since the work-experience reply always triggers a
                // project reload.
                workExperienceList.clear();
                projectItems.clear();
                fetchWorkExperience();
            } else {
                Toast.makeText(NewProfileActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Const.dialogWarning(NewProfileActivity.this, "Sorry ! Can't connect to server, try later");
        }
    }

    /**
     * Loads the full profile; code 2255 routes the reply to handleProfileResponse.
     */
    private void fetchProfile(int inicioId) {
        HashMap<String, String> mapData = new HashMap<>();
        mapData.put("inicio_id", String.valueOf(inicioId));
        new RetrofitManger(this).doPost(mapData, "http://203.0.113.10:9503/profile", "REQUEST_INICIO_PROFILE_DATA", profileRequestCode, this);
        showProgress();
    }

    /**
     * Loads the user's languages; code 1 routes the reply to handleLanguagesResponse.
     */
    private void fetchUserLanguages() {
        HashMap<String, String> data = new HashMap<>();
        data.put("inicio_id", String.valueOf(inicioId));
        new RetrofitManger(this).doPost(data, "http://203.0.113.10:9503/user_language", "REQUEST_INICIO_USER_LANGUAGES_DATA", languagesRequestCode, this);
        showProgress();
    }

    /**
     * Opens a chooser for any image type; request code 2211 is handled by the gallery branch in
     * onActivityResult.
     */
    private void openGalleryPicker() {
        int REQUEST_GALLERY_IMAGE = 2211;
        Intent intent = new Intent();
        intent.setType("image/*");
        // ACTION_GET_CONTENT returns a content Uri that onActivityResult reads through the content
        // resolver.
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), REQUEST_GALLERY_IMAGE);
    }

    /**
     * On success flags the change and refetches the interests, which redraws the chips without the
     * removed one.
     */
    private void handleInterestRemoveResponse(String response) {
        hideProgress();
        try {
            JSONObject jsonObject = new JSONObject(response);
            String successCode = jsonObject.optString("status");
            if (successCode.equals("true")) {
                preferenceManager.setChange(true);
                fetchUserInterests();
            } else {
                Toast.makeText(NewProfileActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Const.dialogWarning(NewProfileActivity.this, "Sorry ! Can't connect to server, try later");
        }
    }

    /**
     * Copies the first "data" object into profileItems field by field, with absent keys becoming
     * empty strings through optString. It then saves through Const.saveUserDetails, clears the
     * changed flag and refreshes every view.
     */
    private void handleProfileResponse(String response) {

        try {
            Log.d("process_data", response);
            JSONObject jsonObject = new JSONObject(response);
            String status = jsonObject.optString("status");
            if (status.equals("true")) {
                // An empty "data" array makes getJSONObject(0) throw, which shows the warning
                // dialog.
                JSONArray dataArray = jsonObject.optJSONArray("data");
                // Only the first profile object is read.
                JSONObject profileObject = dataArray.getJSONObject(0);
                profileItems.setFirstName(profileObject.optString("first_name"));
                profileItems.setLastName(profileObject.optString("last_name"));
                profileItems.setEmail(profileObject.optString("email"));
                profileItems.setMobilenumber(profileObject.optString("mobile"));
                profileItems.setDob(profileObject.optString("date_of_birth"));
                profileItems.setCity(profileObject.optString("city"));
                profileItems.setState(profileObject.optString("state"));
                // Gender stays a code here; lookupLabel turns it into a label when shown.
                profileItems.setGender(profileObject.optString("gender"));
                profileItems.setWebsite(profileObject.optString("website"));
                profileItems.setPointsEarned(profileObject.optString("points_earned"));
                profileItems.setCourse(profileObject.optString("course"));
                profileItems.setCourseType(profileObject.optString("course_type"));
                profileItems.setCurrentLocation(profileObject.optString("current_location"));
                profileItems.setEmploymentType(profileObject.optString("employment_type"));
                profileItems.setFunxtionalArea(profileObject.optString("functionalarea"));
                profileItems.setHighestQualification(profileObject.optString("highest_qualification"));
                profileItems.setJobType(profileObject.optString("job_type"));
                profileItems.setMailingAddress(profileObject.optString("mailing_address"));
                profileItems.setMaritialStatus(profileObject.optString("marital"));
                profileItems.setPassingYear(String.valueOf(profileObject.optString("passing_year")));
                profileItems.setPreferedWorkLocation(profileObject.optString("preferred_work_location"));
                profileItems.setProfDescription(profileObject.optString("prof"));
                profileItems.setSalaryFrom(profileObject.optString("salary_from"));
                profileItems.setSalaryTo(profileObject.optString("salary_to"));
                profileItems.setSpecialization(profileObject.optString("specialization"));
                profileItems.setUserStatus(profileObject.optString("user_status"));
                profileItems.setWorkExperiance(profileObject.optString("work_experience"));
                profileItems.setUniversity(profileObject.optString("university"));

                // The profile is cached in Const before populateProfileViews reads it back from
                // there.
                Const.saveUserDetails(profileItems);
                // Clearing the changed flag lets the next onCreate use the cache.
                preferenceManager.profileSetChange(false);
                // populateProfileViews reloads profileItems from Const, so the views show what was
                // just saved.
                populateProfileViews();
            }
            // The progress dialog is hidden whether or not the status was true.
            hideProgress();
        } catch (JSONException e) {
            e.printStackTrace();
            hideProgress();
            Const.dialogWarning(NewProfileActivity.this, "Sorry ! Can't connect to server, try later");
        }
    }

    /**
     * Reply to the highest-qualification update (requestCode2 shares this value). Success
     * refetches the profile, while failure clicks the education edit icon, which reopens the
     * dialog.
     */
    private void handleSaveResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String successCode = jsonObject.optString("status");
            if (successCode.equals("true")) {
                hideProgress();
                // The refetch shows the new qualification once handleProfileResponse runs.
                fetchProfile(inicioId);
                Toast.makeText(NewProfileActivity.this, "Successfully updated", Toast.LENGTH_SHORT).show();
            } else {
                hideProgress();
                // editIcon is the education edit icon, so this click reopens dialogEditEduQua for
                // another try.
                editIcon.performClick();
                Toast.makeText(this, "Updation not completed", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            hideProgress();
            Const.dialogWarning(NewProfileActivity.this, "Sorry ! Can't connect to server, try later");
        }
    }

    /**
     * Only logs the KYC update reply; nothing on screen changes.
     */
    private void logKycEditResponse(String s) {
        Log.d("responsekycedit>>>>>>>", s);
    }

    /**
     * Checks all KYC fields, marking each failure, and focuses the last one that failed; unlike
     * validateForm, an empty ID number is allowed. When every check passes, it only checks that a
     * bitmap exists and logs the id.
     */
    private void validateKycDetails(Bitmap bitmap, String kycName, String kycMobile, String kycEmail) {
        // A checked radio is needed only when an ID number has been typed, since that is the only
        // place the radio is read.
        RadioButton selectedRadioButton = findViewById(idTypeGroup.getCheckedRadioButtonId());
        String id = idNumberInput.getText().toString();
        String pan_num = kycNumberEdit.getText().toString();
        View focusView = null;
        boolean cancel = false;

        if (!isDataValid(kycName)) {
            kycNameEditText.setError("Field can't be empty");
            focusView = kycNameEditText;
            cancel = true;
        }

        if (!isDataValid(kycMobile)) {
            kycMobileEditText.setError("Field can't be empty");
            focusView = kycMobileEditText;
            cancel = true;
        }
        // The kycMobile argument must be both non-empty and pass isMobileValidNumber; when both
        // fail, the second message replaces the first on kycMobileEditText.
        if (!isMobileValidNumber(kycMobile)) {
            kycMobileEditText.setError("Enter valid number");
            focusView = kycMobileEditText;
            cancel = true;
        }

        if (!isDataValid(kycEmail)) {
            kycEmailEditText.setError("Field can't be empty");
            focusView = kycEmailEditText;
            cancel = true;
        }

        // As with kycMobile, an empty kycEmail fails both checks and ends with the email message.
        if (!isValidEmail(kycEmail)) {
            kycEmailEditText.setError("Enter valid email");
            focusView = kycEmailEditText;
            cancel = true;
        }

        // PAN format: five letters, four digits, one letter
        if (!pan_num.matches("[A-Z]{5}[0-9]{4}[A-Z]{1}")) {
            kycNumberEdit.setError("Enter valid data");
            focusView = kycNumberEdit;
            cancel = true;
        }

        // The optional ID number is checked against the format of the selected ID type
        if (!id.trim().equals("")) {
            if (selectedRadioButton.getText().toString().trim().equals("Voter ID")) {
                if (!id.matches("[A-Z]{3}[0-9]{7}")) {
                    idNumberInput.setError("Enter voter ID");
                    focusView = idNumberInput;
                    cancel = true;
                }
            } else if (selectedRadioButton.getText().toString().trim().equals("Aadhar No") && !id.matches("[0-9]{12}")) {
                idNumberInput.setError("Enter Aadhar number");
                focusView = idNumberInput;
                cancel = true;
            }
        }
        // focusView is set by each failed check, so it is non-null when cancel is true.
        if (cancel) {
            focusView.requestFocus();
        } else {
            // A null bitmap shows the same image prompt as onActivityResult.
            if (bitmap == null) {
                Toast.makeText(this, "Please add the image", Toast.LENGTH_SHORT).show();
            } else {
                Log.d("kycValuesss", String.valueOf(inicioId));
            }
        }
    }
    /**
     * Reply to an interest add: on success flags the change and refetches the interests.
     */
    private void handleUpdateResponse(String response) {
        hideProgress();
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.optString("status").equals("true")){
                preferenceManager.setChange(true);
                fetchUserInterests();
            }else {
                Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Const.dialogWarning(this, "Sorry ! Can't connect to server, try later");
        }
    }
    /**
     * Clears the list, then adds the two fixed options with ids 0 and 1; updatePersonalProfile
     * sends these ids when the label changes.
     */
    private void loadMaritalStatusItems(){
        String[] unit = new String[]{
                "Married","UnMarried"
        };
        Integer[] id = new Integer[]{
                0,1
        };
        // Clearing first lets each picker opening rebuild the same two entries.
        maritialListItems.clear();
        for (int i = 0; i < unit.length; i++) {
            SearchListItem listItem = new SearchListItem(id[i], unit[i]);
            maritialListItems.add(listItem);
        }
    }

    /**
     * Fills every section's views from the profile cached in Const, turning stored codes into
     * labels with lookupLabel. It also sets birthYear and birthDate, which the year pickers read.
     */
    private void populateProfileViews() {
        // Reads from Const rather than a reply, so it works both after a fetch and from the cache.
        this.profileItems = Const.getUserDetails();

        // Set personal info
        fullNameText.setText(this.profileItems.getFirstName() + " " + this.profileItems.getLastName());
        cityText.setText(this.profileItems.getCity());
        // An unknown gender code shows as empty text.
        gender.setText(lookupLabel(this.profileItems.getGender(), "gender"));
        email.setText(this.profileItems.getEmail());

        stateText.setText(this.profileItems.getState());
        websiteText.setText(this.profileItems.getWebsite());
        phoneText.setText(this.profileItems.getMobilenumber());
        dob.setText(this.profileItems.getDob());
        // The date of birth must have at least four characters, year first, since the first four
        // become birthYear; a shorter value throws.
        birthYear = dob.getText().toString().substring(0,4);

        // The full date text is kept for later use.
        birthDate = dob.getText().toString();
        // Marital codes "0" and "1" show as Married and Unmarried; other codes show as empty text.
        maritalStatusField.setText(lookupLabel(this.profileItems.getMaritialStatus(), "marital"));
        currentLocation.setText(this.profileItems.getCurrentLocation());

        // Set education info
        highestQualification.setText(lookupLabel(this.profileItems.getHighestQualification(), "highest_qualification"));
        // Course and university are free text and are shown as stored.
        course.setText(this.profileItems.getCourse());
        // The specialization row is hidden when the value is a single space, empty or "false", so
        // the blank sent by the qualification save hides it.
        if(!this.profileItems.getSpecialization().equals(" ") && !this.profileItems.getSpecialization().equals("") && !this.profileItems.getSpecialization().equals("false")) {
            specializationLayout.setVisibility(View.VISIBLE);
            specializationText.setText(this.profileItems.getSpecialization());
        }else{
            specializationLayout.setVisibility(View.GONE);
        }
        universityText.setText(this.profileItems.getUniversity());
        // Course-type codes show as the lookupLabel "course" labels.
        courseType.setText(lookupLabel(this.profileItems.getCourseType(), "course"));
        passingYearText.setText(this.profileItems.getPassingYear());

        // Set experience info
        totalExperienceText.setText(this.profileItems.getWorkExperiance() + " Years");

        // The balance text becomes "₹ " followed by points_earned; for example, "50" shows as "₹
        // 50", and the redeem check compares against this form.
        amountText.setText("₹ ");
        amountText.append(this.profileItems.getPointsEarned());
        // The KYC contact fields start from the profile's name, email and mobile.
        kycNameEditText.setText(this.profileItems.getFirstName() + " " + this.profileItems.getLastName());
        kycEmailEditText.setText(this.profileItems.getEmail());
        kycMobileEditText.setText(this.profileItems.getMobilenumber());
    }

    /**
     * On success clears the references and reloads them through submitReference.
     */
    private void handleReferenceAddResponse(String response) {
        hideProgress();
        try {
            JSONObject jsonObject = new JSONObject(response);
            // getString throws when "status" is absent, which leads to the warning dialog.
            if (jsonObject.getString("status").equals("true")) {
                preferenceManager.setChange(true);
                Toast.makeText(this, "Successfully added your reference", Toast.LENGTH_SHORT).show();
                referenceItems.clear();
                submitReference();
            } else {
                Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Const.dialogWarning(this, "Sorry ! Can't connect to server, try later");
        }
    }

    /**
     * Only appends, so callers clear passingStatusListItems first. Ids 0 (On Going) and 1
     * (Graduate) match the stored passing-status codes read in dialogCreateEduQua.
     */
    private void loadPassingStatusItems(){
        String[] unit = new String[]{
                "On Going","Graduate"
        };
        // The ids line up with the labels by array position.
        Integer[] id = new Integer[]{
                0,1,
        };
        // One item is added per label, in order.
        for (int i = 0; i < unit.length; i++) {
            SearchListItem listItem = new SearchListItem(id[i], unit[i]);
            passingStatusListItems.add(listItem);
        }
    }

    /**
     * Clears the list itself, then adds six fixed options; ids 0 to 5 match the
     * highest_qualification keys in lookupLabel.
     */
    private void loadQualificationItems(){
        qualificationListItems.clear();
        String[] unit = new String[]{
                "Diploma","Bachelor Degree","Master Degree","Doctoral Degree","Plus Two","SSLC"
        };
        // Position i in this array gives the id for label i.
        Integer[] id = new Integer[]{
                0,1,2,3,4,5
        };
        for (int i = 0; i < unit.length; i++) {
            SearchListItem listItem = new SearchListItem(id[i], unit[i]);
            qualificationListItems.add(listItem);
        }
    }

    /**
     * Only appends, so showItemDialog clears workingStatListItems first; ids 0 and 1 match the
     * "workingstatus" keys in lookupLabel.
     */
    private void loadWorkingStatusItems(){
        String[] unit = new String[]{
                "Working","Not Working"
        };
        Integer[] id = new Integer[]{
                0,1
        };
        // Two items are added per call.
        for (int i = 0; i < unit.length; i++) {
            SearchListItem listItem = new SearchListItem(id[i], unit[i]);
            workingStatListItems.add(listItem);
        }
    }

    /**
     * On success flags the change and refetches the education list, which rebuilds the adapter.
     */
    private void handleEducationAddResponse(String response) {
        hideProgress();
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.optString("status").equals("true")) {
                preferenceManager.setChange(true);
                Toast.makeText(this, "Successfully added your education", Toast.LENGTH_SHORT).show();
                // The list was emptied when the add was sent; this fetch fills it again.
                fetchEducation(inicioId);
            } else {
                Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Const.dialogWarning(this, "Sorry ! Can't connect to server, try later");
        }
    }

    /**
     * The same index is used for the list and the adapter, so they stay in step. notifyItemChanged
     * then redraws the row that moved into that position. An out-of-range pendingRemovalIndex makes
     * remove throw.
     */
    private void handleExperienceRemoveResponse(String response) {
        hideProgress();
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.optString("status").equals("true")) {
                preferenceManager.setChange(true);
                Toast.makeText(this, "Successfully removed your experience", Toast.LENGTH_SHORT).show();
                workExperienceList.remove(pendingRemovalIndex);
                workExperienceAdapter.notifyItemRemoved(pendingRemovalIndex);
                workExperienceAdapter.notifyItemChanged(pendingRemovalIndex);
            } else {
                Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Const.dialogWarning(this, "Sorry ! Can't connect to server, try later");
        }
    }

    /**
     * Rebuilds the references from "data". "id" uses getLong, so an entry without a numeric id
     * stops the parse with the warning dialog.
     */
    private void handleReferencesResponse(String response){
        hideProgress();
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.optString("status").equals("true")) {
                referenceItems.clear();
                JSONArray itemList = jsonObject.optJSONArray("data");
                // optJSONArray returns null if "data" is absent.
                for (int i = 0; i < itemList.length(); i++) {
                    JSONObject item = itemList.optJSONObject(i);
                    ReferencesDescription listItem = new ReferencesDescription();
                    // The remaining fields default to empty strings when absent.
                    listItem.setId(item.getLong("id"));
                    listItem.setReference_name(item.optString("name"));
                    listItem.setReference_position(item.optString("position"));
                    listItem.setReference_company_name(item.optString("company_name"));
                    listItem.setReference_address(item.optString("address"));
                    listItem.setReference_state(item.optString("state"));
                    listItem.setReference_number(item.optString("number"));
                    listItem.setReference_email(item.optString("email"));
                    referenceItems.add(listItem);
                }
                // Const and this field then share the same list object.
                Const.ReferenceDetailsList=referenceItems;
                referenceAdapter = new InicioReferenceAdapter(this,referenceItems,this);
                referenceRecycler.setAdapter(referenceAdapter);
                referenceAdapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Const.dialogWarning(this, "Sorry ! Can't connect to server, try later");
        }
    }

    /**
     * Rebuilds the education list from "data". getString is used for every field, so any absent
     * key stops the parse and shows the warning dialog.
     */
    private void handleEducationListResponse(String response){
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.optString("status").equals("true")) {
                educationList.clear();
                JSONArray itemList = jsonObject.optJSONArray("data");
                for (int i = 0; i < itemList.length(); i++) {
                    // getJSONObject throws for an entry that is not an object.
                    JSONObject item = itemList.getJSONObject(i);
                    InicioEducationalItems listItem = new InicioEducationalItems();
                    listItem.setCgpa(item.getString("edu_cgpa"));
                    listItem.setInstitute(item.getString("edu_institute"));
                    listItem.setJoiningdate(item.getString("edu_joining_date"));
                    listItem.setMarkin(item.getString("edu_mark_in"));
                    listItem.setPassingstatus(item.getString("edu_passing_status"));
                    listItem.setPassingyear(item.getString("edu_passing_year"));
                    listItem.setPercentage(item.getString("edu_percentage"));
                    listItem.setQualification(item.getString("edu_qualification"));
                    listItem.setUnicersity(item.getString("edu_university"));
                    listItem.setId(item.getString("id"));
                    educationList.add(listItem);
                }
                // The parsed list is cached in Const, where the education tab looks for it.
                Const.saveMoreEducationData(educationList);
                hideProgress();
                // The field is replaced by the list from Const, so the adapter and the tab's
                // cached path use the same source.
                educationList = Const.GetMoreEducationList();
                // Position type 0 tells the adapter this is the education list, and this activity
                // receives its edit and delete calls.
                educationAdapter = new MoreEducationRecyclerAdapter(this,0,educationList,this);
                educationRecycler.setAdapter(educationAdapter);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            hideProgress();
            Const.dialogWarning(this, "Sorry ! Can't connect to server, try later");
        }
    }

    /**
     * Clears the list, then adds three fixed options with ids 0 to 2 matching lookupLabel's gender
     * keys; code 2 is the one that keeps gender editable.
     */
    private void loadGenderItems(){
        genderListItems.clear();
        String[] unit = new String[]{
                "Male","Female","Prefer not to say"
        };
        // Ids line up with the labels by array position.
        Integer[] id = new Integer[]{
                0,1,2
        };
        for(int i =0; i< unit.length;i++){
            SearchListItem listItem = new SearchListItem(id[i],unit[i]);
            genderListItems.add(listItem);
        }
    }

    /**
     * Posts inicio_id to user_reference with this.requestCode (6767), so the reply goes to
     * handleReferencesResponse, which rebuilds the references list.
     */
    private void submitReference() {
        Map<String, String> params = new HashMap<>();
        params.put("inicio_id", String.valueOf(preferenceManager.getInicioId()));
        // Uses the field, not a parameter, for its request code.
        new RetrofitManger(this).doPost(params, "http://203.0.113.10:9503/user_reference", "REQUEST_INICIO_PROJECT_DATA", this.requestCode, this);
        showProgress();
    }


    /**
     * Only appends, so dialogEditEduQua clears courseTypeListItems first; ids 0 to 2 match
     * lookupLabel's "course" keys.
     */
    private void loadCourseTypeItems(){
        String[] unit = new String[]{
                "Full Time","Part Time","Correspondence"
        };
        Integer[] id = new Integer[]{
                0,1,2
        };
        // One item is added per label, in order.
        for(int i =0; i< unit.length;i++){
            SearchListItem listItem = new SearchListItem(id[i],unit[i]);
            courseTypeListItems.add(listItem);
        }
    }
    /**
     * Logs the id when the KYC image view holds a bitmap, and otherwise prompts for an image.
     */
    private void logKycImage() {
        // The cast needs a BitmapDrawable in kycImageView; any other drawable type throws
        // ClassCastException.
        Bitmap bm = ((BitmapDrawable) kycImageView.getDrawable()).getBitmap();

        if (bm != null) {
            Log.d("kycValuesss", String.valueOf(inicioId));
        } else {
            Toast.makeText(this, "Please add the image", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Refills locationListItems in place from the "data" array of the location reply.
     */
    private void handleLocationResponse(String response) {
        hideProgress();
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.optString("status").equals("true")) {
                // Cleared in place, so anything sharing this list object sees the new entries.
                locationListItems.clear();
                JSONArray itemList = jsonObject.optJSONArray("data");
                for (int i = 0; i < itemList.length(); i++) {
                    JSONObject item = itemList.optJSONObject(i);
                    int id = item.optInt("id");
                    String name = item.optString("name");
                    SearchListItem listItem = new SearchListItem(id, name);
                    locationListItems.add(listItem);
                }
            } else {
                Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Const.dialogWarning(this, "Sorry ! Can't connect to server, try later");
        }
    }
    /**
     * Turns a stored code into its display label for one of seven types; an unknown type or code
     * gives null. Example: ("1", "gender") gives "Female", and ("7", "gender") gives null. The
     * save handlers compare shown text against these labels to decide whether a field changed.
     */
    private String lookupLabel(String code, String type) {
        String data = null;
        // Each case builds a small map on every call and looks the code up in it.
        switch (type) {
            case "gender":
                final Map<String, String> codeMap = new HashMap<>();
                codeMap.put("0", "Male");
                codeMap.put("1", "Female");
                codeMap.put("2", "Prefer not to say");

                data = codeMap.get(code);
                break;
            case "highest_qualification":
                Map<String, String> qualification = new HashMap<>();
                qualification.put("0", "Diploma");
                qualification.put("1", "Bachelor Degree");
                qualification.put("2", "Master Degree");
                qualification.put("3", "Doctoral Degree");
                qualification.put("4", "Plus Two");
                qualification.put("5", "SSLC");
                data = qualification.get(code);
                break;

            case "marital": {
                Map<String, String> marital = new HashMap<>();
                marital.put("0", "Married");
                marital.put("1", "Unmarried");
                data = marital.get(code);
                break;
            }
            // These course labels are the ones shown after loading, and the unchanged-value check
            // in dialogEditEduQua compares against them.
            case "course": {
                Map<String, String> course = new HashMap<>();
                course.put("0", "fulltime");
                course.put("1", "parttime");
                course.put("2", "correspondance");
                data = course.get(code);

                break;
            }
            case "workingstatus": {
                Map<String, String> workingStatus = new HashMap<>();
                workingStatus.put("0", "Working");
                workingStatus.put("1", "Not Working");
                data = workingStatus.get(code);
                break;
            }
            case "job_type": {
                Map<String, String> jobTypeMap = new HashMap<>();
                jobTypeMap.put("0", "Permanent");
                jobTypeMap.put("1", "Temporary/Contract");
                jobTypeMap.put("2", "Both");
                data = jobTypeMap.get(code);
                break;
            }

            case "employment_type": {
                Map<String, String> jobTypeMap = new HashMap<>();
                jobTypeMap.put("0", "fulltime");
                jobTypeMap.put("1", "parttime");
                jobTypeMap.put("2", "Both");
                data = jobTypeMap.get(code);
                break;
            }
            // Any other type returns null.
            default:
                data = null;
                break;
        }
        return data;
    }

    /**
     * Left empty; replies reach this activity through onResponse.
     */
    @Override
    public void onJsonResponse(int status, String response, int index) {

    }

    /**
     * Chip taps are handled by the listeners set in the chip handlers, so this override stays
     * empty.
     */
    @Override
    public void onChipClick(Chip chip) {

    }

    // type: 1 work experience, 2 project, 3 reference, 4 payment receipt
    private void showItemDialog(int type, final int index, final Context context, final String keyType) {
        // Each type inflates its own layout, fills it from the list at index for the edit keys
        // "wedit", "pedit" and "redit", and stores the dialog in confirmDialog. The save button
        // first gets the update listener; the add keys then replace it with the add listener, so
        // only one is active.
        AlertDialog.Builder dialogBuilder;
        final EditText companyName,jobTitle, jobDescription, workingStatus;
        final  EditText textFromDate;
        final EditText textToDate;
        dialogBuilder = new AlertDialog.Builder(context);
        // Type 1 is the work-experience dialog.
        if (type == 1) {
            LayoutInflater inflater = (LayoutInflater) getBaseContext().
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The layout is inflated without a parent and attached with setView below.
            final View dialogView = inflater.inflate(R.layout.dailog_work_experience, null);
            companyName = (EditText) dialogView.findViewById(R.id.et_companyname);
            jobTitle = (EditText) dialogView.findViewById(R.id.et_jobtitle);
            jobDescription = (EditText) dialogView.findViewById(R.id.et_jobdescription);
            workingStatus = (EditText) dialogView.findViewById(R.id.et_workingstatus);
            textFromDate = (EditText) dialogView.findViewById(R.id.et_fromyear);
            textToDate = (EditText) dialogView.findViewById(R.id.et_toyear);
            // MyTextWatcher is attached to the three free-text fields.
            companyName.addTextChangedListener(new MyTextWatcher(companyName));
            jobTitle.addTextChangedListener(new MyTextWatcher(jobTitle));
            jobDescription.addTextChangedListener(new MyTextWatcher(jobDescription));

            Button saveButton = (Button) dialogView.findViewById(R.id.bttn_edu_save);
            Button cancelButton = (Button) dialogView.findViewById(R.id.bttn_edu_cancel);

            // Status and dates are picker-driven, so typing into them is disabled.
            workingStatus.setFocusable(false);
            textFromDate.setFocusable(false);
            textToDate.setFocusable(false);
            // loadWorkingStatusItems only appends, so the list is cleared first to avoid repeated
            // options.
            workingStatListItems.clear();
            loadWorkingStatusItems();
                // Status clicks go to a helper listener that also receives both date fields.
                workingStatus.setOnClickListener(new WorkingStatusClickListener(this, textFromDate, textToDate, workingStatus));
            // Same MM-dd-yyyy pattern as currentDate, with Locale.US so the digits stay ASCII.
            final SimpleDateFormat dateFormatter = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
                // The start- and end-date fields hand their clicks to helper listeners; the
                // end-date one also receives the start-date field.
                textFromDate.setOnClickListener(new StartDateClickListener(this, workingStatus, textFromDate, dateFormatter));
                textToDate.setOnClickListener(new EndDateClickListener(this, workingStatus, textToDate, dateFormatter, textFromDate));
           Calendar calendar = Calendar.getInstance();

            final EditText toYearText = textToDate;
            // Builds a date picker starting at today that writes the picked day into the to-date
            // field in MM-dd-yyyy format.
            datePickerDialog = new DatePickerDialog(NewProfileActivity.this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(year, month, day);
                    toYearText.setText(dateFormatter.format(calendar.getTime()));
                }
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

            // Edit mode: index must be a valid row in workExperienceList.
            if (keyType.equals("wedit")) {
                companyName.setText(workExperienceList.get(index).getCompany_name());
                jobTitle.setText(workExperienceList.get(index).getJob_title());
                jobDescription.setText(workExperienceList.get(index).getJob_description());
                workingStatus.setText(lookupLabel(String.valueOf(workExperienceList.get(index).getStill_work_flag()),"workingstatus"));
                textFromDate.setText(workExperienceList.get(index).getFrom_year());
                // A Working entry shows "till" in a disabled to-date field; validation counts
                // "till" as filled, and the save sends currentDate instead.
                if (workingStatus.getText().toString().equals("Working"))
                {
                        textToDate.setText("till");
                        textToDate.setEnabled(false);
                }
                else {
                    textToDate.setEnabled(true);
                    textToDate.setText(workExperienceList.get(index).getTo_year());
                }
            }
            // The update listener is set first; add mode replaces it below.
            saveButton.setText("Save");
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Offline shows a toast and keeps the dialog open.
                    if (!ConnectivityReceiver.isConnected()) {
                        Toast.makeText(NewProfileActivity.this, "Sorry, No internet connection", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Valid fields are posted as an update for the row at index.
                    if (validateFields()) {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("inicio_id", String.valueOf(inicioId));
                        // The experience id comes from the row, so index must still point at it.
                        params.put("experience_id", String.valueOf(workExperienceList.get(index).getId()));
                        params.put("company_name", companyName.getText().toString());
                        params.put("job_title", jobTitle.getText().toString());
                        params.put("job_description", jobDescription.getText().toString());
                        String chosenWorkingStatus = workingStatus.getText().toString();
                        String presentWorkingStatus = lookupLabel(String.valueOf(workExperienceList.get(index).getStill_work_flag()), "workingstatus");
                        // An unchanged status label sends the stored flag; a changed one sends
                        // mWorkingStatObj's id.
                        if (chosenWorkingStatus.equals(presentWorkingStatus)) {
                            params.put("job_work_status", String.valueOf(workExperienceList.get(index).getStill_work_flag()));
                        } else {
                            params.put("job_work_status", String.valueOf(mWorkingStatObj.getId()));
                        }
                        params.put("job_from_date", textFromDate.getText().toString());
                        // A Working status sends today's date as the end date, whatever the field
                        // shows.
                        if (chosenWorkingStatus.equals("Working"))
                        {
                            params.put("job_to_date",  currentDate);

                        } else {
                            params.put("job_to_date", textToDate.getText().toString());
                        }

                        // The reply (6103) goes to handleWorkExperienceUpdateResponse, which
                        // reloads work and projects.
                        new RetrofitManger(context).doPost(params, "http://203.0.113.10:9503/experience_update", "REQUEST_INICIO_UPDATE_WORK_EXPERIENCE", requestCodeLanguage, NewProfileActivity.this);
                        showProgress();
                        // The dialog closes as soon as the update is sent.
                        confirmDialog.dismiss();
                    }
                }

                // All six fields are required; the last one to fail takes the focus.
                private boolean validateFields() {
                    String mCompanyName = companyName.getText().toString();
                    String mJobTitle = jobTitle.getText().toString();
                    String mJobDescription = jobDescription.getText().toString();
                    String mJobWorkingStatus = workingStatus.getText().toString();
                    String startDateVal = textFromDate.getText().toString();
                    String endDateVal = textToDate.getText().toString();
                    boolean cancel = false;
                    View focusView = null;

                    // Reset errors.
                    companyName.setError(null);
                    jobTitle.setError(null);
                    jobDescription.setError(null);
                    workingStatus.setError(null);
                    textFromDate.setError(null);
                    textToDate.setError(null);
                    // Each check sets its own error, so every empty field is marked at once.
                    if (!isDataValid(mCompanyName)){
                        companyName.setError("Field can't be empty");
                        focusView = companyName;
                        cancel = true;
                    }
                    if (!isDataValid(mJobTitle)){
                        jobTitle.setError("Field can't be empty");
                        focusView = jobTitle;
                        cancel = true;
                    }
                    if (!isDataValid(mJobDescription)){
                        jobDescription.setError("Field can't be empty");
                        focusView = jobDescription;
                        cancel = true;
                    }
                    if (!isDataValid(mJobWorkingStatus)){
                        workingStatus.setError("Field can't be empty");
                        focusView = workingStatus;
                        cancel = true;
                    }
                    if (!isDataValid(startDateVal))
                    {
                        textFromDate.setError("Field can't be empty");
                        focusView = textFromDate;
                        cancel = true;
                    }
                    // The to-date is required as well, which "till" satisfies for Working entries.
                    if (!isDataValid(endDateVal))
                    {
                        textToDate.setError("Field can't be empty");
                        focusView = textToDate;
                        cancel = true;
                    }

                    // focusView is set by every failed check.
                    if (cancel) {
                        focusView.requestFocus();
                        return false;
                    } else {
                        return true;
                    }
                }
            });
            // Add mode: replaces the update listener, so no existing row is read.
            if (keyType.equals("wadd")) {
                saveButton.setText("Add");
                saveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!ConnectivityReceiver.isConnected()) {
                            Toast.makeText(NewProfileActivity.this, "Sorry, No internet connection", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Adds are posted only when every field is filled; otherwise a toast
                        // appears.
                        if (validateFields()){
                        HashMap<String, String> params = new HashMap<>();
                        params.put("inicio_id", String.valueOf(inicioId));
                        params.put("company_name", companyName.getText().toString());
                        params.put("job_title", jobTitle.getText().toString());
                        params.put("job_description", jobDescription.getText().toString());
                        String chosenWorkingStatus = workingStatus.getText().toString();
                        // An add always sends mWorkingStatObj's id, so a status must have been
                        // picked in this dialog.
                        params.put("job_work_status", String.valueOf(mWorkingStatObj.getId()));
                        params.put("job_from_date", textFromDate.getText().toString());
                        if (chosenWorkingStatus.equals("Working"))
                        {
                            params.put("job_to_date",  currentDate);

                        } else {
                            params.put("job_to_date", textToDate.getText().toString());
                        }

                        // The reply (5017) goes to handleWorkExperienceAddResponse, which reloads
                        // the list.
                        new RetrofitManger(context).doPost(params, "http://203.0.113.10:9503/experience_add", "REQUEST_INICIO_ADD_WORK_EXPERIENCE", addWorkRequestCode, NewProfileActivity.this);
                        showProgress();
                        confirmDialog.dismiss();
                        }
                        else{
                            // The field errors are already shown by validateFields.
                            Toast.makeText(context, "please fill all the fields", Toast.LENGTH_SHORT).show();
                        }

                    }

                    // Same six required fields as the edit form.
                    private boolean validateFields() {
                        String mCompanyName = companyName.getText().toString();
                        String mJobTitle = jobTitle.getText().toString();
                        String mJobDescription = jobDescription.getText().toString();
                        String mJobWorkingStatus = workingStatus.getText().toString();
                        String startDateVal = textFromDate.getText().toString();
                        String endDateVal = textToDate.getText().toString();
                        boolean cancel = false;
                        View focusView = null;

                        // Reset errors.
                        companyName.setError(null);
                        jobTitle.setError(null);
                        jobDescription.setError(null);
                        workingStatus.setError(null);
                        textFromDate.setError(null);
                        textToDate.setError(null);
                        if (!isDataValid(mCompanyName)){
                            companyName.setError("Field can't be empty");
                            focusView = companyName;
                            cancel = true;
                        }
                        if (!isDataValid(mJobTitle)){
                            jobTitle.setError("Field can't be empty");
                            focusView = jobTitle;
                            cancel = true;
                        }
                        if (!isDataValid(mJobDescription)){
                            jobDescription.setError("Field can't be empty");
                            focusView = jobDescription;
                            cancel = true;
                        }
                        if (!isDataValid(mJobWorkingStatus)){
                            workingStatus.setError("Field can't be empty");
                            focusView = workingStatus;
                            cancel = true;
                        }
                        if (!isDataValid(startDateVal))
                        {
                            textFromDate.setError("Field can't be empty");
                            focusView = textFromDate;
                            cancel = true;
                        }
                        if (!isDataValid(endDateVal))
                        {
                            textToDate.setError("Field can't be empty");
                            focusView = textToDate;
                            cancel = true;
                        }

                        if (cancel) {
                            focusView.requestFocus();
                            return false;
                        } else {
                            return true;
                        }
                    }
                });
            }

            // The view is attached after both listeners are set.
            dialogBuilder.setView(dialogView);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.dismiss();
                }
            });

            // Overwrites confirmDialog, which the save and cancel buttons then dismiss.
            confirmDialog = dialogBuilder.create();
            confirmDialog.setCanceledOnTouchOutside(false);
            confirmDialog.show();
        }
        else if (type == 2)
        {
            // Type 2 is the project dialog.
            LayoutInflater inflater = (LayoutInflater) getBaseContext().
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View dialogView = inflater.inflate(R.layout.dialog_project, null);
            final EditText mPrjcName = (EditText) dialogView.findViewById(R.id.et_prjct_name);
            final EditText mPrjDetails = (EditText) dialogView.findViewById(R.id.et_prjct_details);
            final EditText mPrjRole = (EditText) dialogView.findViewById(R.id.et_prjct_role);
            final EditText mPrjTeamMemb = (EditText) dialogView.findViewById(R.id.et_prjct_members);
            final EditText mNoPrjMonth = (EditText) dialogView.findViewById(R.id.et_prjct_duration);
            // Team size input passes through RangeInputFilter with the bounds "1" and "30".
            mPrjTeamMemb.setFilters(new InputFilter[]{new RangeInputFilter("1", "30")});
            // Duration is picker-driven, so typing is disabled.
            mNoPrjMonth.setFocusable(false);
            // Duration clicks go to a helper listener that writes into the same field.
            mNoPrjMonth.setOnClickListener(new DurationClickListener(this, context, mNoPrjMonth));
            mPrjcName.addTextChangedListener(new MyTextWatcher(mPrjcName));
            mPrjDetails.addTextChangedListener(new MyTextWatcher(mPrjDetails));
            mPrjRole.addTextChangedListener(new MyTextWatcher(mPrjRole));

            // Both buttons come from the project layout.
            Button saveButton = (Button) dialogView.findViewById(R.id.bttn_prjct_add);
            Button cancelButton = (Button) dialogView.findViewById(R.id.bttn_prjct_cancel);

            // Edit mode: index must be a valid row in projectItems.
            if (keyType.equals("pedit")) {
                mPrjcName.setText(projectItems.get(index).getProject_name());
                mPrjDetails.setText(projectItems.get(index).getProject_detail());
                mPrjRole.setText(projectItems.get(index).getRole());
                mPrjTeamMemb.setText(projectItems.get(index).getTeam_member());
                mNoPrjMonth.setText(projectItems.get(index).getProject_duration());
            }
            // The update listener is set first and replaced in add mode.
            saveButton.setText("Save");
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ConnectivityReceiver.isConnected()) {
                        Toast.makeText(NewProfileActivity.this, "Sorry, No internet connection", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Valid fields are posted as an update for the row at index.
                    if (validateFields()){
                        HashMap<String, String> params = new HashMap<>();
                        params.put("inicio_id", String.valueOf(inicioId));
                        // The project id comes from the row at index.
                        params.put("project_id", String.valueOf(projectItems.get(index).getId()));
                        params.put("resume_project",mPrjcName.getText().toString());
                        params.put("resume_project_desptn", mPrjDetails.getText().toString());
                        params.put("resume_project_role", mPrjRole.getText().toString());
                        params.put("project_total_member", mPrjTeamMemb.getText().toString());
                        params.put("project_duration", mNoPrjMonth.getText().toString());
                        // Posted with maxSkillChips, whose value 4 routes the reply to
                        // handleProjectUpdateResponse.
                        new RetrofitManger(context).doPost(params, "http://203.0.113.10:9503/project_update", "REQUEST_INICIO_UPDATE_PROJECT", maxSkillChips, NewProfileActivity.this);
                        showProgress();
                        confirmDialog.dismiss();
                    }
                }
                // All five fields are required; the last one to fail takes the focus.
                private boolean validateFields() {
                    String  reprojectname = mPrjcName.getText().toString();
                    String  reproject_det= mPrjDetails.getText().toString();
                    String    prjrole = mPrjRole.getText().toString();
                    String    prjteam= mPrjTeamMemb.getText().toString();
                    String   prjDur= mNoPrjMonth.getText().toString();


                    boolean cancel = false;
                    View focusView = null;

                    // Reset errors.
                    mPrjcName.setError(null);
                    mPrjDetails.setError(null);
                    mPrjRole.setError(null);
                    mPrjTeamMemb.setError(null);
                    mNoPrjMonth.setError(null);



                    if (!isDataValid(reprojectname)){
                        mPrjcName.setError("Field can't be empty");
                        focusView = mPrjcName;
                        cancel = true;
                    }
                    if (!isDataValid(reproject_det)){
                        mPrjDetails.setError("Field can't be empty");
                        focusView = mPrjDetails;
                        cancel = true;
                    }
                    if (!isDataValid(prjrole)){
                        mPrjRole.setError("Field can't be empty");
                        focusView = mPrjRole;
                        cancel = true;
                    }
                    // Team size is checked only for being non-blank.
                    if (!isDataValid(prjteam)){
                        mPrjTeamMemb.setError("Field can't be empty");
                        focusView = mPrjTeamMemb;
                        cancel = true;
                    }
                    if (!isDataValid(prjDur)){
                        mNoPrjMonth.setError("Field can't be empty");
                        focusView = mNoPrjMonth;
                        cancel = true;
                    }

                    if (cancel) {
                        focusView.requestFocus();
                        return false;
                    } else {
                        return true;
                    }
                }
            });
            // Add mode: replaces the update listener, so no existing row is read.
            if (keyType.equals("padd")) {
                saveButton.setText("Add");
                saveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!ConnectivityReceiver.isConnected()) {
                            Toast.makeText(NewProfileActivity.this, "Sorry, No internet connection", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (validateFields()){
                        HashMap<String, String> params = new HashMap<>();
                        params.put("inicio_id", String.valueOf(inicioId));
                        params.put("resume_project", mPrjcName.getText().toString());
                        params.put("resume_project_desptn", mPrjDetails.getText().toString());
                        params.put("resume_project_role", mPrjRole.getText().toString());
                        params.put("project_total_member", mPrjTeamMemb.getText().toString());
                        params.put("project_duration", mNoPrjMonth.getText().toString());
                        // The reply (3337) goes to handleProjectAddResponse, which reloads the
                        // projects.
                        new RetrofitManger(context).doPost(params, "http://203.0.113.10:9503/project_add", "REQUEST_INICIO_ADD_PROJECT", addProjectRequestCode, NewProfileActivity.this);
                            showProgress();
                             confirmDialog.dismiss();
                        }
                    }
                    // Same five required fields as the edit form.
                    private boolean validateFields() {
                        String  reprojectname = mPrjcName.getText().toString();
                        String  reproject_det= mPrjDetails.getText().toString();
                        String    prjrole = mPrjRole.getText().toString();
                        String    prjteam= mPrjTeamMemb.getText().toString();
                        String   prjDur= mNoPrjMonth.getText().toString();


                        boolean cancel = false;
                        View focusView = null;

                        // Reset errors.
                        mPrjcName.setError(null);
                        mPrjDetails.setError(null);
                        mPrjRole.setError(null);
                        mPrjTeamMemb.setError(null);
                        mNoPrjMonth.setError(null);



                        if (!isDataValid(reprojectname)){
                            mPrjcName.setError("Field can't be empty");
                            focusView = mPrjcName;
                            cancel = true;
                        }
                        if (!isDataValid(reproject_det)){
                            mPrjDetails.setError("Field can't be empty");
                            focusView = mPrjDetails;
                            cancel = true;
                        }
                        if (!isDataValid(prjrole)){
                            mPrjRole.setError("Field can't be empty");
                            focusView = mPrjRole;
                            cancel = true;
                        }
                        if (!isDataValid(prjteam)){
                            mPrjTeamMemb.setError("Field can't be empty");
                            focusView = mPrjTeamMemb;
                            cancel = true;
                        }
                        if (!isDataValid(prjDur)){
                            mNoPrjMonth.setError("Field can't be empty");
                            focusView = mNoPrjMonth;
                            cancel = true;
                        }

                        if (cancel) {
                            focusView.requestFocus();
                            return false;
                        } else {
                            return true;
                        }
                    }
                });
            }

            // The view is attached after both listeners are set.
            dialogBuilder.setView(dialogView);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.dismiss();
                }
            });

            // Overwrites confirmDialog, which this dialog's buttons then dismiss.
            confirmDialog = dialogBuilder.create();
            confirmDialog.setCanceledOnTouchOutside(false);
            confirmDialog.show();
        }
        // Type 3 is the reference dialog.
        if (type==3)
        {
            // The reference layout is inflated without a parent.
            LayoutInflater inflater = (LayoutInflater) getBaseContext().
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View dialogView = inflater.inflate(R.layout.dialog_reference, null);
            final EditText  mReferenceName = (EditText) dialogView.findViewById(R.id.er_name);
            final EditText  refPosition = (EditText) dialogView.findViewById(R.id.er_position);
            final EditText  refCompname = (EditText) dialogView.findViewById(R.id.er_company_name);
            final EditText  refAddress = (EditText) dialogView.findViewById(R.id.er_address);
            final EditText  refState= (EditText) dialogView.findViewById(R.id.er_state);
            final EditText  refNumber = (EditText) dialogView.findViewById(R.id.er_number);
            final EditText  refEmail = (EditText) dialogView.findViewById(R.id.er_email);
            // All seven fields get MyTextWatcher.
            mReferenceName.addTextChangedListener(new MyTextWatcher(mReferenceName));
            refPosition.addTextChangedListener(new MyTextWatcher(refPosition));
            refCompname.addTextChangedListener(new MyTextWatcher(refCompname));
            refAddress.addTextChangedListener(new MyTextWatcher(refAddress));
            refState.addTextChangedListener(new MyTextWatcher(refState));
            refNumber.addTextChangedListener(new MyTextWatcher(refNumber));
            refEmail.addTextChangedListener(new MyTextWatcher(refEmail));


            Button saveButton = (Button) dialogView.findViewById(R.id.bttn_reference_add);
            Button cancelButton = (Button) dialogView.findViewById(R.id.bttn_reference_cancel);

            // Edit mode: index must be a valid row in referenceItems.
            if (keyType.equals("redit")) {
                mReferenceName.setText(referenceItems.get(index).getReference_name());
                refPosition.setText(referenceItems.get(index).getReference_position());
                refCompname.setText(referenceItems.get(index).getReference_company_name());
                refAddress.setText(referenceItems.get(index).getReference_address());
                refState.setText(referenceItems.get(index).getReference_state());
                refNumber.setText(referenceItems.get(index).getReference_number());
                refEmail.setText(referenceItems.get(index).getReference_email());
            }



            // The update listener is set first and replaced in add mode.
            saveButton.setText("Save");
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ConnectivityReceiver.isConnected()) {
                        Toast.makeText(NewProfileActivity.this, "Sorry, No internet connection", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Valid fields are posted as an update for the row at index.
                    if (validateFields()){
                        HashMap<String, String> params = new HashMap<>();
                        params.put("inicio_id", String.valueOf(inicioId));
                        // The reference id comes from the row at index.
                        params.put("ref_id", String.valueOf(referenceItems.get(index).getId()));
                        params.put("name",mReferenceName.getText().toString());
                        params.put("position", refPosition.getText().toString());
                        params.put("company_name", refCompname.getText().toString());
                        params.put("address", refAddress.getText().toString());
                        params.put("state", refState.getText().toString());
                        params.put("number", refNumber.getText().toString());
                        params.put("email", refEmail.getText().toString());
                        // Posted with maxInterestChips, whose value 5 routes the reply to
                        // handleReferenceUpdateResponse.
                        new RetrofitManger(context).doPost(params, "http://203.0.113.10:9503/reference_update", "REQUEST_INICIO_UPDATE_REFERENCE", maxInterestChips, NewProfileActivity.this);
                        showProgress();
                        confirmDialog.dismiss();
                    }
                }
                // All seven fields are required; the email is checked only for being non-blank,
                // not for format.
                private boolean validateFields() {
                    String  nameReference = mReferenceName.getText().toString();
                    String  positionReference= refPosition.getText().toString();
                    String    companyReferenceName = refCompname.getText().toString();
                    String    addressReference= refAddress.getText().toString();
                    String    stateReference= refState.getText().toString();
                    String    numberReference= refNumber.getText().toString();
                    String    emailReference= refEmail.getText().toString();


                    boolean cancel = false;
                    View focusView = null;

                    // Reset errors.
                    mReferenceName.setError(null);
                    refPosition.setError(null);
                    refCompname.setError(null);
                    refAddress.setError(null);
                    refState.setError(null);
                    refNumber.setError(null);
                    refEmail.setError(null);



                    if (!isDataValid(nameReference)){
                        mReferenceName.setError("Field can't be empty");
                        focusView = mReferenceName;
                        cancel = true;
                    }
                    if (!isDataValid(positionReference)){
                        refPosition.setError("Field can't be empty");
                        focusView = refPosition;
                        cancel = true;
                    }
                    if (!isDataValid(companyReferenceName)){
                        refCompname.setError("Field can't be empty");
                        focusView = refCompname;
                        cancel = true;
                    }
                    if (!isDataValid(addressReference)){
                        refAddress.setError("Field can't be empty");
                        focusView = refAddress;
                        cancel = true;
                    }
                    if (!isDataValid(stateReference)){
                        refState.setError("Field can't be empty");
                        focusView = refState;
                        cancel = true;
                    }
                    if (!isDataValid(numberReference)){
                        refNumber.setError("Field can't be empty");
                        focusView = refNumber;
                        cancel = true;
                    }
                    // The email goes through isDataValid only.
                    if (!isDataValid(emailReference)){
                        refEmail.setError("Field can't be empty");
                        focusView = refEmail;
                        cancel = true;
                    }

                    if (cancel) {
                        focusView.requestFocus();
                        return false;
                    } else {
                        return true;
                    }
                }
            });
            // Add mode: replaces the update listener, so no existing row is read.
            if (keyType.equals("radd")) {
                saveButton.setText("Add");
                saveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!ConnectivityReceiver.isConnected()) {
                            Toast.makeText(NewProfileActivity.this, "Sorry, No internet connection", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (validateFields()){
                        HashMap<String, String> params = new HashMap<>();
                        params.put("inicio_id", String.valueOf(inicioId));
                        params.put("name",mReferenceName.getText().toString());
                        params.put("position", refPosition.getText().toString());
                        params.put("company_name", refCompname.getText().toString());
                        params.put("address", refAddress.getText().toString());
                        params.put("state", refState.getText().toString());
                        params.put("number", refNumber.getText().toString());
                        params.put("email", refEmail.getText().toString());
                        // The reply (7878) goes to handleReferenceAddResponse, which reloads the
                        // references.
                        new RetrofitManger(context).doPost(params, "http://203.0.113.10:9503/reference_add", "REQUEST_INICIO_ADD_REFERENCE", addReferenceRequestCode, NewProfileActivity.this);
                        showProgress();
                        confirmDialog.dismiss();
                        }

                    }
                    // Same seven required fields as the edit form.
                    private boolean validateFields() {
                        String  nameReference = mReferenceName.getText().toString();
                        String  positionReference= refPosition.getText().toString();
                        String    companyReferenceName = refCompname.getText().toString();
                        String    addressReference= refAddress.getText().toString();
                        String    stateReference= refState.getText().toString();
                        String    numberReference= refNumber.getText().toString();
                        String    emailReference= refEmail.getText().toString();


                        boolean cancel = false;
                        View focusView = null;

                        // Reset errors.
                        mReferenceName.setError(null);
                        refPosition.setError(null);
                        refCompname.setError(null);
                        refAddress.setError(null);
                        refState.setError(null);
                        refNumber.setError(null);
                        refEmail.setError(null);



                        if (!isDataValid(nameReference)){
                            mReferenceName.setError("Field can't be empty");
                            focusView = mReferenceName;
                            cancel = true;
                        }
                        if (!isDataValid(positionReference)){
                            refPosition.setError("Field can't be empty");
                            focusView = refPosition;
                            cancel = true;
                        }
                        if (!isDataValid(companyReferenceName)){
                            refCompname.setError("Field can't be empty");
                            focusView = refCompname;
                            cancel = true;
                        }
                        if (!isDataValid(addressReference)){
                            refAddress.setError("Field can't be empty");
                            focusView = refAddress;
                            cancel = true;
                        }
                        if (!isDataValid(stateReference)){
                            refState.setError("Field can't be empty");
                            focusView = refState;
                            cancel = true;
                        }
                        if (!isDataValid(numberReference)){
                            refNumber.setError("Field can't be empty");
                            focusView = refNumber;
                            cancel = true;
                        }
                        if (!isDataValid(emailReference)){
                            refEmail.setError("Field can't be empty");
                            focusView = refEmail;
                            cancel = true;
                        }

                        if (cancel) {
                            focusView.requestFocus();
                            return false;
                        } else {
                            return true;
                        }
                    }
                });
            }

            // The view is attached after both listeners are set.
            dialogBuilder.setView(dialogView);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.dismiss();
                }
            });

            confirmDialog = dialogBuilder.create();
            confirmDialog.setCanceledOnTouchOutside(false);
            confirmDialog.show();
        }

        // Type 4 is the payment receipt, built from the values handlePaymentResponse stored in
        // preferences just before.
        if (type == 4)
        {
            LayoutInflater inflater = (LayoutInflater) getBaseContext().
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View dialogView = inflater.inflate(R.layout.dialog_payment_successful, null);
            final  TextView dateTransaction = (TextView) dialogView.findViewById(R.id.transactiondate);
            final  TextView timeTransaction = (TextView) dialogView.findViewById(R.id.transactiontime);
            final  TextView amtProceeded = (TextView) dialogView.findViewById(R.id.transactionamount);
            final  TextView paymtModId = (TextView) dialogView.findViewById(R.id.transactionid);
            final  TextView transactionCost = (TextView) dialogView.findViewById(R.id.transactioncharge);


            final Button   btnSuccess = (Button) dialogView.findViewById(R.id.btnsuccess);
            final ImageView imageView = (ImageView)dialogView.findViewById(R.id.img_success);


            // The transaction date is read back from preferences.
            String   datePaid = preferenceManager.getWalletTransactionDate();
            // The date is split by position: characters 0 to 9 as the date and 11 to 18 as the
            // time, so a value shorter than 19 characters throws.
            String datePaidSplit = datePaid.substring(0,10);
            String timePaidSplit = datePaid.substring(11,19);

            // The success GIF is loaded from assets, with the app icon as a placeholder while it
            // loads.
            GlideApp.with(NewProfileActivity.this).asGif().placeholder(R.drawable.inicio_icon).load("file:///android_asset/success.gif").fitCenter().into(imageView);



            // The amount shown is the balance text on screen at this moment; the profile refetch
            // happens only when the button is pressed.
            amtProceeded.setText(amountText.getText().toString());
            // The transaction id is the wallet transaction id stored from the reply.
            paymtModId.setText(preferenceManager.getWalletTransactionId());
            // append keeps any text the layout already gives this view.
            transactionCost.append(preferenceManager.getWalletTransactionCharge());
            dateTransaction.setText(datePaidSplit);
            timeTransaction.setText(timePaidSplit);


            // The button refreshes the profile, re-enables redeem, clears the mobile field and
            // closes the receipt.
            btnSuccess.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Refetching the profile updates the shown balance after the redeem.
                    fetchProfile(inicioId);
                    // The redeem button is enabled here.
                    redeemButton.setEnabled(true);
                    mobileEditText.getText().clear();
                    confirmDialog.dismiss();
                }

            });
            dialogBuilder.setView(dialogView);
            // Overwrites confirmDialog so that the button above can dismiss this receipt.
            confirmDialog = dialogBuilder.create();
            confirmDialog.setCanceledOnTouchOutside(false);
            confirmDialog.show();
        }
    }
}
