package in.cyvino.inicio.view.inicio;
import android.Manifest;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.plumillonforge.android.chipview.ChipView;
import com.plumillonforge.android.chipview.OnChipClickListener;

import in.cyvino.inicio.Config.Const;
import in.cyvino.inicio.R;
import in.cyvino.inicio.component.ConnectivityReceiver;
import in.cyvino.inicio.component.MyInicioAdapterClickListner;
import in.cyvino.inicio.component.NetworkCallback;
import in.cyvino.inicio.managers.MyPreferenceManager;
import in.cyvino.inicio.managers.PermissionManager;
import in.cyvino.inicio.managers.RetrofitManger;
import in.cyvino.inicio.pojo.InicioEducationalItems;
import in.cyvino.inicio.pojo.ItemUser;
import in.cyvino.inicio.pojo.resume.ProjectDescription;
import in.cyvino.inicio.pojo.resume.ReferencesDescription;
import in.cyvino.inicio.pojo.resume.WorkExperience;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class NewProfileActivity extends AppCompatActivity implements View.OnClickListener, NetworkCallback, MyInicioAdapterClickListner, OnChipClickListener, PermissionManager.PermissionCallback {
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
    private LinearLayout specializationLayout;
    private ChipView textChipLayout, textChipLayout1;
    private ImageView ivWorkExperienceAdd, ivProjectAdd, ivReferenceAdd, ivLanguageAdd, ivInterestAdd;
    private Button btnSave, btnAddDocument, btnRedeem;
    private String selectedText;
    private String source;
    private int currentYear = Calendar.getInstance().get(Calendar.YEAR);
    private String currentDate = getCurrentDate();
    private RecyclerView recyclerViewEducation, rvWorkExperience, rvProject, rvReference;
    private ItemUser itemUser;
    private MyPreferenceManager preferenceManager;
    private int profileRequestCode = 2255, personalUpdateRequestCode = 3423, saveRequestCode = 4536;
    int inicioId = 0;
    private int educationRequestCode = 2967;
    private List<InicioEducationalItems> educationList = new ArrayList<>();
    private List<WorkExperience> workExperienceList = new ArrayList<>();
    private List<ProjectDescription> projectItems = new ArrayList<>();
    private List<ReferencesDescription> referenceItems = new ArrayList<>();
    private int requestCodeImage = 3936;
    int deletePosition = 0;
    private int requestCodeEducation = 3849, addEducationRequest = 2945, requestCodeProject = 3986, removeExperienceRequestCode = 1045, removeProjectRequestCode = 1092, projectRequestCode = 2039, removeReferenceRequestCode = 2023, addWorkRequestCode = 5017, requestCodeLanguage = 6103;
    private int addProjectRequestCode = 3337, addReferenceRequestCode = 7878, requestCode = 6767, projectUpdateRequestCode = 4, referenceUpdateRequestCode = 5, languageRequestCode = 3410, languagesRequestCode = 1, addLanguageRequestCode = 9999, removeLanguageRequestCode = 4444, removeInterestRequestCode = 3333, locationRequestCode = 1111, addInterestRequestCode = 9090, requestCodeDocument = 8908;
    String birthDate;
    private PermissionManager permissionManager;
    private String[] requiredPermissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_profile);
        FirebaseAnalytics.getInstance(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        preferenceManager = new MyPreferenceManager(this);
        itemUser = preferenceManager.getUserProfile();
        inicioId = preferenceManager.getInicioId();
        permissionManager = new PermissionManager(this);
        permissionManager.setRequiredPermissions(requiredPermissions);
        initProgressDialog();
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
        includedPersonal = findViewById(R.id.included_personal);
        includedEducation = findViewById(R.id.included_educational);
        includedProfessional = findViewById(R.id.included_professional);
        includedOther = findViewById(R.id.included_other);
        includedKyc = findViewById(R.id.included_kyc);
        includedPayment = findViewById(R.id.included_wallet);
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

        recyclerViewEducation = (RecyclerView) findViewById(R.id.educational_recyclerView);
        rvWorkExperience = (RecyclerView) includedProfessional.findViewById(R.id.workRecyclerView);
        rvProject = (RecyclerView) includedProfessional.findViewById(R.id.projectRecyclerView);
        rvReference = (RecyclerView) includedProfessional.findViewById(R.id.referenceRecyclerView);
        recyclerViewEducation.setHasFixedSize(true);
        LinearLayoutManager layoutManagerEducation = new LinearLayoutManager(getApplicationContext());
        recyclerViewEducation.setLayoutManager(layoutManagerEducation);
        recyclerViewEducation.setItemAnimator(new DefaultItemAnimator());

        // Professional View ....
        rvWorkExperience.setHasFixedSize(true);
        rvWorkExperience.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManagerEducation1 = new LinearLayoutManager(getApplicationContext());
        rvWorkExperience.setLayoutManager(layoutManagerEducation1);
        rvWorkExperience.setItemAnimator(new DefaultItemAnimator());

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
        ivInterestAdd.setOnClickListener(this);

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

        mEditPersonalInfo = (ImageView) findViewById(R.id.im_edit_personal);
        mEditEducation = (ImageView) findViewById(R.id.im_edit_high_quali);
        mAddEducation = (ImageView) findViewById(R.id.im_add_high_quali);
        ivWorkExperienceAdd = (ImageView) findViewById(R.id.im_add_work);
        ivProjectAdd = (ImageView) findViewById(R.id.im_add_project);
        ivReferenceAdd = (ImageView) findViewById(R.id.im_add_reference);
        ivLanguageAdd = (ImageView) findViewById(R.id.im_add_languages);
        textChipLayout = (ChipView) findViewById(R.id.text_chip_layout);
        textChipLayout1 = (ChipView) findViewById(R.id.text_chip_layout1);
        btnRedeem = (Button) findViewById(R.id.redeem);
        edTotalExperience = (EditText) findViewById(R.id.edTotalExperience);
        Log.d("countryid", preferenceManager.getKeyQatarId());
        btnSave = (Button) findViewById(R.id.btn_save);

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

        // open the section the caller asked for
        if (source.equals("personal")) {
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

        if (!ConnectivityReceiver.isConnected()) {
            Toast.makeText(this, "Sorry, No internet connection", Toast.LENGTH_SHORT).show();
        } else if (preferenceManager.profileIsChanged()) {
            fetchProfile(inicioId);
        } else if (!Const.isValid()) {
            fetchProfile(inicioId);
        } else {
            populateProfileViews();
        }
    }

    @Override
    public void onResponse(int type, String response, int requestCode) {
        try {
            Log.d("data>>>>>>>>>>>>", response);
        } catch (NullPointerException e) {
            Log.d("exception", e.getMessage());
        }
        if (type == 0) {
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
                handleLanguageAddResponse(response);
            } else if (requestCode == removeLanguageRequestCode) {
                handleLanguageUpdateResponse(response);
            } else if (requestCode == removeInterestRequestCode) {
                handleChangeResponse(response);
            } else if (requestCode == addInterestRequestCode) {
                handleUpdateResponse(response);
            } else if (requestCode == requestCodeDocument) {
                handleInterestsResponse(response);
            } else if (requestCode == 2589) {
                handlePaymentConfigResponse(response);
            } else if (requestCode == 5646) {
                lockKycFields(response);
            } else if (requestCode == 8525) {
                logKycEditResponse(response);
            } else if (requestCode == 9687) {
                handlePaymentResponse(response);
            } else {
                hideProgress();
                Toast.makeText(this, "Couldn't load data. The network got interrupted", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onDelete(View v, int position, int purpose) {
        deletePosition = position;
        if (purpose == 0) {
            HashMap<String, String> params = new HashMap<>();
            params.put("inicio_id", String.valueOf(inicioId));
            params.put("education_id", educationList.get(position).getId());
            if (!ConnectivityReceiver.isConnected()) {
                Toast.makeText(this, "Sorry, No internet connection", Toast.LENGTH_SHORT).show();
            } else {
                RetrofitManger retrofitManger = new RetrofitManger(this);
                retrofitManger.doPost(params, "http://203.0.113.10:9503/education_remove", "REQUEST_INICIO_REMOVE_MORE_EDUCATION", requestCodeEducation, this);
                showProgress();
            }
        } else if (purpose == 1) {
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

    @Override
    public void onDenyPermission() {
        Toast.makeText(this, "Grant permission to pick image", Toast.LENGTH_SHORT).show();
        permissionManager.makePermissionRequest(this);
    }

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

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionManager.onPermissionResult(grantResults, this, true);
    }
}
