package in.cyvino.inicio.view.inicio;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.plumillonforge.android.chipview.Chip;
import com.plumillonforge.android.chipview.ChipView;
import com.plumillonforge.android.chipview.OnChipClickListener;

import de.hdodenhof.circleimageview.CircleImageView;
import in.cyvino.inicio.component.MyInicioAdapterClickListner;
import in.cyvino.inicio.component.NetworkCallback;
import in.cyvino.inicio.component.searchdialog.SearchListItem;
import in.cyvino.inicio.managers.MyPreferenceManager;
import in.cyvino.inicio.managers.PermissionManager;
import in.cyvino.inicio.pojo.InicioEducationalItems;
import in.cyvino.inicio.pojo.InicioProfileItems;
import in.cyvino.inicio.pojo.ItemUser;
import in.cyvino.inicio.pojo.resume.ProjectDescription;
import in.cyvino.inicio.pojo.resume.ReferencesDescription;
import in.cyvino.inicio.pojo.resume.WorkExperience;
import in.cyvino.inicio.view.adapter.InicioProjectAdapter;
import in.cyvino.inicio.view.adapter.InicioReferenceAdapter;
import in.cyvino.inicio.view.adapter.InicioWorkExperienceAdapter;
import in.cyvino.inicio.view.adapter.InterestsChipViewAdapter;
import in.cyvino.inicio.view.adapter.LanguagesChipViewAdapter;
import in.cyvino.inicio.view.adapter.MoreEducationRecyclerAdapter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;

/**
 * The activity is its own listener for view clicks, network responses, adapter item clicks, chip
 * clicks and permission results. Callbacks from any of these sources therefore arrive on this one
 * instance.
 */
public class NewProfileActivity extends AppCompatActivity implements View.OnClickListener,
        NetworkCallback, MyInicioAdapterClickListner, OnChipClickListener,
        PermissionManager.PermissionCallback {

    private Button nextButton;

    private ImageView deleteIcon;

    private TextView resumeTitleLabel;
    private CircleImageView profileImage;
    private ImageView cameraIcon;
    private EditText nameEditText;
    private EditText mobileEditText;
    private TextView currentLocation;
    private TextView emailText;
    private ChipView languagesChipView;
    private ChipView interestsChipView;
    private ImageView resumePhoto;
    private TextView resumeName;
    /**
     * Start as empty lists, not null, so they can be filled or iterated before any chips are
     * loaded.
     */
    private List<Chip> languageChips = new ArrayList<>();
    private List<Chip> interestChips = new ArrayList<>();
    private LanguagesChipViewAdapter languagesChipAdapter;
    private InterestsChipViewAdapter interestsChipAdapter;
    private ItemUser itemUser;
    private MyPreferenceManager preferenceManager;
    private String encodedImage;
    private String imageName;
    /**
     * Every request code in this class is distinct and below 65536. androidx FragmentActivity
     * rejects request codes that use the upper 16 bits, so new codes must stay in that range and
     * must not reuse an existing value.
     */
    private int requestCodeImage = 3936;
    /**
     * Both are dangerous permissions, so on Android 6 and later they need a runtime grant before
     * camera or storage access.
     */
    private String[] requiredPermissions = {"android.permission.CAMERA",
            "android.permission.READ_EXTERNAL_STORAGE"};
    private TextView cityText;
    int pendingCount = 0;
    private TextView amountText;
    /**
     * Captured once when the instance is created, not re-read on later use.
     */
    private int currentYear = Calendar.getInstance().get(Calendar.YEAR);
    /**
     * Runs during field initialisation, before onCreate, so getCurrentDate must not touch views or
     * state that is set up later. Like currentYear, it is captured once per instance and stays
     * fixed if the screen is left open across midnight or a new year.
     */
    private String currentDate = getCurrentDate();
    private int profileRequestCode = 2255;
    InicioProfileItems profileItems = new InicioProfileItems();
    private int personalUpdateRequestCode = 3423;
    private int addEducationRequest = 4536;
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
     * No initialiser, so each selection stays null until it is assigned, and readers must allow
     * for null.
     */
    public SearchListItem mQualificationObj, mLocationObj, mCourseTypeObj, mPassingStatusObj, mWorkingStatObj,
            mMaritialObj, mGenderObj, mlanguagesObj;
    private int requestCodeWorkExperience = 2967;
    private int requestCodeEducation = 3849;
    private int requestCodeEducationEdit = 2945;
    private int requestCodeProject = 3986;
    private int requestCodeReference = 1045;
    private int requestCodeAddress = 1092;
    private int projectRequestCode = 2039;
    private int requestCodeSummary = 2023;
    private int addWorkRequestCode = 5017;
    private int requestCodeLanguage = 6103;
    private int addProjectRequestCode = 3337;
    private int addReferenceRequestCode = 7878;
    private int requestCode = 6767;
    private int maxSkillChips = 4;
    private int maxInterestChips = 5;
    private int languageRequestCode = 3410;
    private int languagesRequestCode = 1;
    private int addLanguageRequestCode = 9999;
    private int removeLanguageRequestCode = 4444;
    private int removeInterestRequestCode = 3333;
    private int locationRequestCode = 1111;
    private int cameraRequestCode = 9090;
    private int galleryRequestCode = 8908;
    private ImageView addLanguageIcon;
    private TextView languageLabel;
    private TextView addressLabel;
    private TextView highestQualification;
    private TextView birthdayLabel;
    private TextView courseType;
    private TextView passingStatusLabel;
    private TextView workingStatusLabel;
    private TextView stayCourseLabel;
    private TextView maritialStatusLabel;
    private TextView skillsLabel;
    private ImageView editPhotoIcon;
    private ImageView addEducationIcon;
    private ImageView addWorkIcon;
    private ImageView addProjectIcon;
    private ImageView addReferenceIcon;
    private RadioGroup genderGroup;
    private CheckBox currentlyStudyingCheckBox;
    private List<InicioEducationalItems> educationList = new ArrayList<>();
    private ImageView addSkillIcon;
    private ImageView addInterestsIcon;
    private ImageView addAddressIcon;
    private ImageView addSummaryIcon;
    private EditText viewEducationStartDate, viewEducationEndDate;
    private List<WorkExperience> workExperienceList = new ArrayList<>();
    private List<ProjectDescription> projectItems = new ArrayList<>();
    private List<ReferencesDescription> referenceItems = new ArrayList<>();
    private ImageView addWorkIcon2;
    private ImageView addProjectIcon2;
    private ImageView addReferenceIcon2;
    private ImageView addAddressIcon2;
    private LinearLayout specializationLayout;
    private Date dateOfBirth;
    HashMap<String, Integer> fieldIndexMap = new HashMap<>();
    int inicioId = 0;
    private RelativeLayout educationLayout;
    private RelativeLayout workExperienceLayout;
    private RelativeLayout projectsLayout;
    private RelativeLayout referencesLayout;
    private RelativeLayout basicLayout;
    private RelativeLayout interestsLayout;
    private RelativeLayout requestLayout;
    private View personalSection;
    private View educationDividerTwo;
    private View experienceSection;
    private View professionalSection;
    private View otherSection;
    private View educationDividerOne;
    private View workDivider;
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
    private Calendar calendar;
    private String userId;
    private String birthYear;
    private TextView startDateTextView;
    private TextView endDateTextView;
    private Button saveButton;
    private Button saveEducationButton;
    private PermissionManager permissionManager;
    DatePickerDialog datePickerDialog;
    DatePickerDialog startDatePicker;
    private String selectedCourseType;
    private Dialog progressDialog;
    private AlertDialog alertDialog;
    private AlertDialog confirmDialog;

    /**
     * Uses matches(), so the whole string must fit the pattern; find() would also accept a number
     * buried in other text. Patterns.PHONE is loose: it allows a leading +, parentheses, spaces,
     * dashes and dots, and checks no length or mobile prefix. A null target throws
     * NullPointerException from Pattern.matcher.
     */
    private boolean isMobileValidNumber(String target) {
        Matcher matcher = Patterns.PHONE.matcher(target);
        return matcher.matches();
    }

}
