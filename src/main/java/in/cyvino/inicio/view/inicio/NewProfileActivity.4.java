package in.cyvino.inicio.view.inicio;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.plumillonforge.android.chipview.OnChipClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

import in.cyvino.inicio.Config.Const;
import in.cyvino.inicio.R;
import in.cyvino.inicio.component.ConnectivityReceiver;
import in.cyvino.inicio.component.MyInicioAdapterClickListner;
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
import in.cyvino.inicio.pojo.resume.ProjectDescription;
import in.cyvino.inicio.pojo.resume.ReferencesDescription;
import in.cyvino.inicio.pojo.resume.WorkExperience;
import in.cyvino.inicio.view.adapter.InicioProjectAdapter;
import in.cyvino.inicio.view.adapter.InicioReferenceAdapter;
import in.cyvino.inicio.view.adapter.InicioWorkExperienceAdapter;
import in.cyvino.inicio.view.adapter.MoreEducationRecyclerAdapter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import libs.mjn.prettydialog.PrettyDialog;
import libs.mjn.prettydialog.PrettyDialogCallback;

public class NewProfileActivity extends AppCompatActivity implements View.OnClickListener, NetworkCallback,
        MyInicioAdapterClickListner, OnChipClickListener, PermissionManager.PermissionCallback {

    private TextView currentLocation;
    private TextView cityText;
    private TextView emailText;
    private TextView addressLabel;
    private TextView maritalStatusText;
    private TextView genderText;
    private TextView birthdayLabel;

    private Button saveButton;
    private EditText mobileEditText;
    private CheckBox termsCheckBox;

    private RelativeLayout basicLayout;
    private RelativeLayout educationLayout;
    private RelativeLayout professionalLayout;
    private RelativeLayout otherLayout;
    private RelativeLayout animatedTarget;
    private RelativeLayout walletLayout;

    private CircleImageView profileImage;
    private TextView amountText;

    private MyPreferenceManager preferenceManager;
    private ItemUser itemUser;

    InicioProfileItems profileItems = new InicioProfileItems();
    private int currentYear = Calendar.getInstance().get(Calendar.YEAR);
    private String currentDate = getCurrentDate();

    private String personalImage;
    String pendingText;

    private AlertDialog confirmDialog;
    public List<SearchListItem> locationListItems = new ArrayList<>();
    public List<SearchListItem> maritialListItems = new ArrayList<>();
    public List<SearchListItem> languagesListItems = new ArrayList<>();
    public List<SearchListItem> InterestsListItems = new ArrayList<>();

    public SearchListItem mGenderObj, mMaritialObj;
    public List<SearchListItem> genderListItems = new ArrayList<>();

    int inicioId = 0;
    private EditText aadhaarEditText, gstEditText, addressEditText;

    private View personalSection, educationSection, professionalSection, otherSection, walletSection, kycSection;

    private View personalContent, educationContent, experienceSection, otherContent, kycContent, walletContent;

    private PermissionManager permissionManager;
    private ImageView kycImageView, editImageIcon, couponIcon;
    private ImageView personalIcon, educationIcon, professionalIcon, otherIcon, walletIcon, kycIcon;
    private Button kycSaveButton;

    private MoreEducationRecyclerAdapter educationAdapter;
    private List<InicioEducationalItems> educationList = new ArrayList<>();
    private RecyclerView educationRecycler;

    private InicioWorkExperienceAdapter workExperienceAdapter;
    private List<WorkExperience> workExperienceList = new ArrayList<>();
    private RecyclerView workExperienceRecycler;

    private InicioProjectAdapter projectAdapter;
    private List<ProjectDescription> projectItems = new ArrayList<>();
    private RecyclerView projectRecycler;

    private InicioReferenceAdapter referenceAdapter;
    private List<ReferencesDescription> referenceItems = new ArrayList<>();
    private RecyclerView referenceRecycler;

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.mcurrentloc:
                showLocationSearchDialog();
                break;
            case R.id.btn_save:
                if (!ConnectivityReceiver.isConnected()) {
                    Toast.makeText(this, "Sorry, No internet connection", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (isFormOneValidated()) {
                    updatePersonalProfile();
                } else {
                    Toast.makeText(this, "Sorry, Please fill all the fields", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.profile_image: {
                final Dialog videoDialog = new Dialog(this);
                View messageDialog = (getLayoutInflater()).inflate(
                        R.layout.image_layout, null);

                videoDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                videoDialog.setContentView(messageDialog);


                ImageView imageView = messageDialog.findViewById(R.id.profile_img_popup);

                Bitmap yourDrawable = ((BitmapDrawable) profileImage.getDrawable()).getBitmap();

                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setImageBitmap(yourDrawable);

                videoDialog.show();

                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(videoDialog.getWindow().getAttributes());

                lp.width = 400;
                lp.height = 400;

                lp.x = 0;
                lp.y = 0;

                videoDialog.getWindow().setAttributes(lp);
            }
            break;
            case R.id.lay_personal:
                setTitle("Personal Details");
                personalSection.setVisibility(View.VISIBLE);
                educationSection.setVisibility(View.GONE);

                professionalSection.setVisibility(View.GONE);
                otherSection.setVisibility(View.GONE);
                walletSection.setVisibility(View.GONE);
                kycSection.setVisibility(View.GONE);


                personalIcon.setImageResource(R.drawable.ic_inicio_personal_filled);
                educationIcon.setImageResource(R.drawable.ic_inicio_educational_line);
                professionalIcon.setImageResource(R.drawable.ic_inicio_professional_line);
                otherIcon.setImageResource(R.drawable.ic_inicio_otherinfo_line);
                kycIcon.setImageResource(R.drawable.ic_kyc_line);

                YoYo.with(Techniques.BounceInRight)
                        .duration(800)
                        .playOn(animatedTarget);

                personalContent.setVisibility(View.VISIBLE);
                educationContent.setVisibility(View.GONE);
                experienceSection.setVisibility(View.GONE);
                otherContent.setVisibility(View.GONE);
                walletContent.setVisibility(View.GONE);
                kycContent.setVisibility(View.GONE);


                if (!ConnectivityReceiver.isConnected()) {
                    Toast.makeText(this, "Sorry, No internet connection", Toast.LENGTH_SHORT).show();
                    return;
                } else if (Const.LocationTagList.size() != 0 && !Const.LocationTagList.isEmpty()
                        && Const.LocationTagList != null) {
                    locationListItems = Const.LocationTagList;

                } else {
                    fetchLocations();  //location
                }
                break;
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

                YoYo.with(Techniques.BounceInRight)
                        .duration(800)
                        .playOn(animatedTarget);

                personalContent.setVisibility(View.GONE);
                educationContent.setVisibility(View.VISIBLE);
                experienceSection.setVisibility(View.GONE);
                otherContent.setVisibility(View.GONE);
                walletContent.setVisibility(View.GONE);
                kycContent.setVisibility(View.GONE);


                if (!ConnectivityReceiver.isConnected()) {
                    Toast.makeText(this, "Sorry, No internet connection", Toast.LENGTH_SHORT).show();
                    return;
                } else {

                    educationList = Const.GetMoreEducationList();

                    if (educationList.size() != 0 && !educationList.isEmpty() &&
                            educationList != null) {
                        educationAdapter = new MoreEducationRecyclerAdapter(this, 0,
                                educationList, this);
                        educationRecycler.setAdapter(educationAdapter);
                        educationAdapter.notifyDataSetChanged();

                    } else {

                        fetchEducation(inicioId);  //education

                    }
                }
                break;
            case R.id.lay_profesional:
                setTitle("Professional Details");

                personalSection.setVisibility(View.GONE);
                educationSection.setVisibility(View.GONE);
                professionalSection.setVisibility(View.VISIBLE);
                otherSection.setVisibility(View.GONE);

                walletSection.setVisibility(View.GONE);
                kycSection.setVisibility(View.GONE);

                if (!ConnectivityReceiver.isConnected()) {
                    Toast.makeText(this, "Sorry, No internet connection", Toast.LENGTH_SHORT).show();
                } else {

                    workExperienceList = Const.WorkExperienceList;
                    if (workExperienceList.size() != 0 && !workExperienceList.isEmpty()
                            && workExperienceList != null) {

                        workExperienceAdapter = new InicioWorkExperienceAdapter(this,
                                workExperienceList, this);
                        workExperienceRecycler.setAdapter(workExperienceAdapter);
                        workExperienceAdapter.notifyDataSetChanged();

                        projectItems = Const.ProjectDetailsList;

                        if (projectItems.size() != 0 && !projectItems.isEmpty()
                                && projectItems != null) {
                            projectAdapter = new InicioProjectAdapter(this,
                                    projectItems, this);
                            projectRecycler.setAdapter(projectAdapter);
                            projectAdapter.notifyDataSetChanged();


                        } else {
                            fetchProjects();  //projects
                        }
                    } else {
                        fetchWorkExperience();  //work experience
                    }

                    referenceItems = Const.ReferenceDetailsList;
                    if (referenceItems.size() != 0 && !referenceItems.isEmpty()
                            && referenceItems != null) {
                        referenceAdapter = new InicioReferenceAdapter(this,
                                referenceItems, this);
                        referenceRecycler.setAdapter(referenceAdapter);
                        referenceAdapter.notifyDataSetChanged();
                    }
                }



                personalIcon.setImageResource(R.drawable.ic_inicio_personal_line);
                educationIcon.setImageResource(R.drawable.ic_inicio_educational_line);
                professionalIcon.setImageResource(R.drawable.ic_inicio_professional_filled);
                otherIcon.setImageResource(R.drawable.ic_inicio_otherinfo_line);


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
            case R.id.lay_other:
                setTitle("Other Details");

                personalSection.setVisibility(View.GONE);
                educationSection.setVisibility(View.GONE);
                professionalSection.setVisibility(View.GONE);
                otherSection.setVisibility(View.VISIBLE);
                walletSection.setVisibility(View.GONE);
                kycSection.setVisibility(View.GONE);

                if (!ConnectivityReceiver.isConnected()) {
                    Toast.makeText(this, "Sorry, No internet connection", Toast.LENGTH_SHORT).show();
                } else {
                    languagesListItems = Const.LanguageList;
                    InterestsListItems = Const.InterestsList;

                    if (languagesListItems.size() != 0 && !languagesListItems.isEmpty() && languagesListItems != null) {
                        showLanguagesAndInterests();
                    } else {
                        fetchLanguages();  //languages
                    }
                }


                personalIcon.setImageResource(R.drawable.ic_inicio_personal_line);
                educationIcon.setImageResource(R.drawable.ic_inicio_educational_line);
                professionalIcon.setImageResource(R.drawable.ic_inicio_professional_line);
                otherIcon.setImageResource(R.drawable.ic_inicio_otherinfo_filled);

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

                if (!ConnectivityReceiver.isConnected()) {
                    Toast.makeText(this, "Sorry, No internet connection", Toast.LENGTH_SHORT).show();
                } else {
                    fetchWalletAmount(inicioId);  //wallet
                }

                personalContent.setVisibility(View.GONE);
                educationContent.setVisibility(View.GONE);
                experienceSection.setVisibility(View.GONE);
                otherContent.setVisibility(View.GONE);
                walletContent.setVisibility(View.VISIBLE);
                kycContent.setVisibility(View.GONE);
                break;
            case R.id.im_add_work:
                //Work experience adding

                showItemDialog(1, 0, this, "wadd");

                break;
            case R.id.im_add_project:
                //Project adding

                showItemDialog(2, 0, this, "padd");

                break;
            case R.id.im_add_reference:
                //Reference adding

                showItemDialog(3, 0, this, "radd");

                break;
            case R.id.im_add_high_quali:
                //Educational Add
                dialogCreateEduQua(1, 1, this);

                break;
            case R.id.im_edit_high_quali:
                dialogEditEduQua(1, 1, this);

                //Educational Edit
                break;
            case R.id.im_edit_kyc:
                kycSaveButton.setText("Save");
                if (!ConnectivityReceiver.isConnected()) {
                    Toast.makeText(this, "Sorry, No internet connection", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (isKycFormValid()) {
                    updateKycDetails();
                } else {
                    Toast.makeText(this, "Sorry, Please fill all the fields", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.im_edit_personal: {
                NestedScrollView scrollView = (NestedScrollView) findViewById(R.id.scrollView);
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
                cityText.setEnabled(true);
                addressLabel.setEnabled(true);
                emailText.setEnabled(true);
                maritalStatusText.setEnabled(true);
                birthdayLabel.setEnabled(true);
                maritalStatusText.setFocusable(false);
                emailText.setFocusable(true);
                cityText.setFocusable(true);
                addressLabel.setFocusable(true);
                emailText.getBackground().setColorFilter(
                        getResources().getColor(R.color.inicio_color_accent), PorterDuff.Mode.SRC_IN);
                cityText.getBackground().setColorFilter(
                        getResources().getColor(R.color.inicio_color_accent), PorterDuff.Mode.SRC_IN);
                addressLabel.getBackground().setColorFilter(
                        getResources().getColor(R.color.inicio_color_accent), PorterDuff.Mode.SRC_IN);
                maritalStatusText.getBackground().setColorFilter(
                        getResources().getColor(R.color.inicio_color_accent), PorterDuff.Mode.SRC_IN);
                birthdayLabel.getBackground().setColorFilter(
                        getResources().getColor(R.color.inicio_color_accent), PorterDuff.Mode.SRC_IN);
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
            break;
            case R.id.img_kyc_upload:
                CharSequence[] items = {"Select photo from gallery", "Capture photo from camera"};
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
                    permissionManager.makePermissionRequest(this);
                }
                break;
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

                    Bitmap yourDrawable = ((BitmapDrawable) kycImageView.getDrawable()).getBitmap();

                    validateKycDetails(yourDrawable, addressEditText.getText().toString(), gstEditText.getText().toString(), aadhaarEditText.getText().toString());

                }
                break;
            case R.id.mgender:
                loadGenderItems();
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
            case R.id.redeem:
                String amount = amountText.getText().toString();

                preferenceManager.getKeyMinimumAmount();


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
                                            finish();

                                        }

                                    })
                            .show();
                } else if (validateMobileField()) {
                    if (termsCheckBox.isChecked()) {

                        String mobileNumber = mobileEditText.getText().toString();
                        HashMap<String, String> params = new HashMap<>();
                        params.put("inicio_id", String.valueOf(inicioId));
                        params.put("mobile", mobileNumber);
                        params.put("email", itemUser.getMail());

                        new RetrofitManger(this).doPost(params, "http://203.0.113.10:9503/paytm_redeem", "URL_PAYTM_TRANSACTION", 9687, this);
                        showProgress();
                    } else {
                        Toast.makeText(this, "Please accept the terms and conditions", Toast.LENGTH_SHORT).show();
                    }

                }
                break;

            case R.id.wallet_terms:

                // custom dialog
                final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(NewProfileActivity.this);
                LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final View dialogView = inflater.inflate(R.layout.dialog_paytmterms, null);

                ImageView closebtn = (ImageView) dialogView.findViewById(R.id.closeimg);

                dialogBuilder.setCancelable(false);
                dialogBuilder.setView(dialogView);

                closebtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        confirmDialog.dismiss();
                    }
                });

                confirmDialog = dialogBuilder.create();

                confirmDialog.setCanceledOnTouchOutside(false);

                confirmDialog.show();


                break;

        }
    }


}
