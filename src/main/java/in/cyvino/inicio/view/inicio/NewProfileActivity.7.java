package in.cyvino.inicio.view.inicio;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.plumillonforge.android.chipview.OnChipClickListener;

import in.cyvino.inicio.Config.Const;
import in.cyvino.inicio.R;
import in.cyvino.inicio.component.MyInicioAdapterClickListner;
import in.cyvino.inicio.component.NetworkCallback;
import in.cyvino.inicio.managers.MyPreferenceManager;
import in.cyvino.inicio.managers.PermissionManager;
import in.cyvino.inicio.managers.RetrofitManger;
import in.cyvino.inicio.pojo.InicioEducationalItems;
import in.cyvino.inicio.pojo.InicioProfileItems;
import in.cyvino.inicio.pojo.resume.ProjectDescription;
import in.cyvino.inicio.pojo.resume.ReferencesDescription;
import in.cyvino.inicio.pojo.resume.WorkExperience;
import in.cyvino.inicio.view.adapter.InicioProjectAdapter;
import in.cyvino.inicio.view.adapter.InicioReferenceAdapter;
import in.cyvino.inicio.view.adapter.MoreEducationRecyclerAdapter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import libs.mjn.prettydialog.PrettyDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewProfileActivity extends AppCompatActivity implements View.OnClickListener, NetworkCallback,
        MyInicioAdapterClickListner, OnChipClickListener, PermissionManager.PermissionCallback {

    private MyPreferenceManager preferenceManager;
    private TextView userNameText;
    private TextView gender;
    private TextView currentLocation;
    private Button saveButton;
    private TextView cityText;
    private TextView birthdayLabel;
    private TextView addressLabel;
    private TextView addressLabel2;
    private ImageView editIcon;
    private Dialog progressDialog;
    private int currentYear = Calendar.getInstance().get(Calendar.YEAR);
    String birthDate;
    private String currentDate = getCurrentDate();
    private int profileRequestCode = 2255;
    InicioProfileItems profileItems = new InicioProfileItems();
    int inicioId = 0;
    private int educationRequestCode = 2967;
    private List<InicioEducationalItems> educationList = new ArrayList<>();
    private MoreEducationRecyclerAdapter educationAdapter;
    private RelativeLayout educationSection, workSection, projectSection, referenceSection;
    private ImageView addEducationIcon, addWorkIcon, addProjectIcon, addReferenceIcon, addInterestIcon,
            addLanguageIcon, profileImage, cameraIcon;
    private View educationDivider, workDivider, projectDivider, referenceDivider, interestDivider,
            languageDivider, kycDivider;
    private List<WorkExperience> workExperienceList = new ArrayList<>();
    private RecyclerView projectRecycler;
    private InicioProjectAdapter projectAdapter;
    private InicioReferenceAdapter referenceAdapter;
    private List<ProjectDescription> projectItems = new ArrayList<>();
    private List<ReferencesDescription> referenceItems = new ArrayList<>();
    int pendingCount = 0;

    private EditText aadhaarEditText, idNumberInput, gstEditText, addressEditText;
    private EditText kycNumberEdit;
    private RadioGroup genderGroup;

    private String minimumAmount;
    private int languagesRequestCode = 1;

    private boolean validateForm() {

        String addressValue = addressEditText.getText().toString();
        String gstValue = gstEditText.getText().toString();
        String aadhaarValue = aadhaarEditText.getText().toString();
        String idValue = idNumberInput.getText().toString();
        int idValue2 = genderGroup.getCheckedRadioButtonId();
        RadioButton idRadioButton = findViewById(idValue2);

        if (!isDataValid(addressValue)) {
            addressEditText.setError("Field can't be empty");
            return false;
        } else if (!isDataValid(gstValue)) {
            gstEditText.setError("Field can't be empty");
            return false;
        } else if (!isMobileValidNumber(gstValue)) {
            gstEditText.setError("Enter valid number");
            return false;
        } else if (!isDataValid(aadhaarValue)) {
            aadhaarEditText.setError("Field can't be empty");
            return false;
        } else if (!isValidEmail(aadhaarValue)) {
            aadhaarEditText.setError("Enter valid email");
            return false;
        } else if (!kycNumberEdit.getText().toString().matches("[A-Z]{5}[0-9]{4}[A-Z]{1}")) {
            kycNumberEdit.setError("Enter valid data");
            return false;
        } else if (!isDataValid(idValue)) {
            // The expected ID number format depends on the selected ID type
            if (idRadioButton.getText().toString().trim().equals("Voter ID")) {
                if (!idNumberInput.getText().toString().matches("[A-Z]{3}[0-9]{7}")) {
                    idNumberInput.setError("Enter voter ID");
                    return false;
                }
            } else if (idRadioButton.getText().toString().trim().equals("Aadhar No")) {
                if (!idNumberInput.getText().toString().matches("[0-9]{12}")) {
                    idNumberInput.setError("Enter Aadhar number");
                    return false;
                }
            }

        }

        return true;
    }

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
            boolean booleanStatus = jsonObject.getBoolean("status");
            if (booleanStatus) {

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

                JSONObject responseObject = jsonData.optJSONObject("response");
                bankTxnId = responseObject.optString("walletSysTransactionId");

                if (status.contains("FAILURE")) {
                    PrettyDialog dialog = new PrettyDialog(NewProfileActivity.this)
                            .setTitle("Failed")
                            .setMessage(responseMessage)
                            .setIcon(R.drawable.pdlg_icon_info)
                            .setIconTint(R.color.pdlg_color_red);
                    dialog.show();
                } else if (status.contains("SUCCESS")) {

                    preferenceManager.setWalletOrderId(orderId);
                    preferenceManager.setWalletTransactionId(bankTxnId);
                    preferenceManager.setWalletTransactionCharge(txnAmount);
                    preferenceManager.setWalletTransactionDate(transactionDate);
                    showItemDialog(4, 0, this, "paytm");
                } else if (status.contains("PENDING")) {
                    PrettyDialog pd = new PrettyDialog(NewProfileActivity.this)
                            .setTitle("Info")
                            .setMessage(" Oops !  Sorry This Number Doesn't have a Paytm Account")
                            .setIcon(R.drawable.pdlg_icon_info)
                            .setIconTint(R.color.pdlg_color_blue);
                    pd.show();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(NewProfileActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
        }
    }

    private void handleProfileUpdateResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String successCode = jsonObject.optString("status");
            if (successCode.equals("true")) {
                preferenceManager.setChange(true);
                saveButton.setVisibility(View.GONE);
                hideProgress();

                if (profileItems.getGender().equals("2")) {
                    gender.setEnabled(false);
                    gender.getBackground().clearColorFilter();
                }
                cityText.setEnabled(false);
                birthdayLabel.setEnabled(false);
                addressLabel.setEnabled(false);
                addressLabel2.setEnabled(false);
                currentLocation.setEnabled(false);
                cityText.getBackground().clearColorFilter();
                addressLabel.getBackground().clearColorFilter();
                birthdayLabel.getBackground().clearColorFilter();
                addressLabel2.getBackground().clearColorFilter();
                currentLocation.getBackground().clearColorFilter();
                Toast.makeText(NewProfileActivity.this, "Successfully Updated", Toast.LENGTH_SHORT).show();
                preferenceManager.profileSetChange(true);
            } else {
                Toast.makeText(this, "Not Completed your Updation", Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
            hideProgress();
            Const.dialogWarning(NewProfileActivity.this, "Sorry ! Can't connect to server, try later");
        }
    }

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

    private void handleEducationDeleteResponse(String response) {
        hideProgress();
        try {
            JSONObject jsonObject = new JSONObject(response);
            String successCode = jsonObject.optString("status");
            if (successCode.equals("true")) {
                preferenceManager.setChange(true);
                Toast.makeText(NewProfileActivity.this, "Successfully updated your education", Toast.LENGTH_SHORT).show();
                educationList.remove(pendingCount);
                educationAdapter.notifyItemRemoved(pendingCount);
                educationAdapter.notifyItemChanged(pendingCount);
            } else {
                Toast.makeText(NewProfileActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Const.dialogWarning(NewProfileActivity.this, "Sorry ! Can't connect to server, try later");
        }
    }

    private void handleProjectDeleteResponse(String response) {
        hideProgress();
        try {
            JSONObject jsonObject = new JSONObject(response);
            String successCode = jsonObject.optString("status");
            if (successCode.equals("true")) {
                preferenceManager.setChange(true);
                Toast.makeText(NewProfileActivity.this, "Successfully removed your project", Toast.LENGTH_SHORT).show();
                projectItems.remove(pendingCount);
                projectAdapter.notifyItemRemoved(pendingCount);
                projectAdapter.notifyItemChanged(pendingCount);
            } else {
                Toast.makeText(NewProfileActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Const.dialogWarning(NewProfileActivity.this, "Sorry ! Can't connect to server, try later");
        }
    }

    private void handleReferenceDeleteResponse(String response) {
        hideProgress();
        try {
            JSONObject jsonObject = new JSONObject(response);
            String successCode = jsonObject.optString("status");
            if (successCode.equals("true")) {
                preferenceManager.setChange(true);
                Toast.makeText(NewProfileActivity.this, "Successfully removed your reference", Toast.LENGTH_SHORT).show();
                referenceItems.remove(pendingCount);
                referenceAdapter.notifyItemRemoved(pendingCount);
                referenceAdapter.notifyItemChanged(pendingCount);
            } else {
                Toast.makeText(NewProfileActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Const.dialogWarning(NewProfileActivity.this, "Sorry ! Can't connect to server, try later");
        }
    }

    private void createProgressDialog() {
        progressDialog = new Dialog(this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.custom_dialog_progress);

        ImageView imageView = progressDialog.findViewById(R.id.imgloading);

        String imagePath = "file:///android_asset/loading.gif";
        Glide.with(this).asGif().load(imagePath).into(imageView);

        TextView textView = progressDialog.findViewById(R.id.progress_tv);
        textView.setText(getResources().getString(R.string.loading));
        textView.setTextColor(ContextCompat.getColor(this, R.color.inicio_color_loading));
        textView.setTextSize(19);

        if (progressDialog.getWindow() != null) {
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        progressDialog.setCancelable(false);
    }

    private void handleLanguageUpdateResponse(String response) {
        hideProgress();
        try {
            JSONObject jsonObject = new JSONObject(response);
            String successCode = jsonObject.optString("status");
            if (successCode.equals("true")) {
                preferenceManager.setChange(true);
                fetchLanguages2();
            } else {
                Toast.makeText(NewProfileActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Const.dialogWarning(NewProfileActivity.this, "Sorry ! Can't connect to server, try later");
        }
    }

    private void openCamera() {
        int REQUEST_CAMERA_PICTURE = 1122;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, REQUEST_CAMERA_PICTURE);
    }

    private void handleEducationUpdateResponse(String response) {
        hideProgress();
        try {
            JSONObject jsonObject = new JSONObject(response);
            String successCode = jsonObject.optString("status");
            if (successCode.equals("true")) {
                Toast.makeText(NewProfileActivity.this, "Successfully updated your education", Toast.LENGTH_SHORT).show();
                fetchEducation(inicioId);
                educationAdapter.notifyDataSetChanged();
            } else {
                Toast.makeText(NewProfileActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Const.dialogWarning(NewProfileActivity.this, "Sorry ! Can't connect to server, try later");
        }
    }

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

    private void fetchEducation(int inicioId) {
        HashMap<String, String> mapData = new HashMap<>();
        mapData.put("inicio_id", String.valueOf(inicioId));
        new RetrofitManger(this).doPost(mapData, "http://203.0.113.10:9503/user_education", "REQUEST_INICIO_MORE_EDUCATION_DATA", educationRequestCode, this);
    }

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
                JSONObject jsonObject1 = jsonArray.optJSONObject(0);
                id = jsonObject1.optInt("id");
                paymentAmount = jsonObject1.optString("payment_amount");
                referAmount = jsonObject1.optString("refer_amount");
                Log.d("payment", paymentAmount);
                JSONObject jsonObject2 = jsonArray.optJSONObject(1);
                minAmt = jsonObject2.optString("minimum_amount");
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

    private void handleProjectListResponse(String response) {
        hideProgress();
        try {
            JSONObject jsonObject = new JSONObject(response);
            String successCode = jsonObject.optString("status");
            if (successCode.equals("true")) {
                projectItems.clear();
                JSONArray jsonArray = jsonObject.optJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject dataObject = jsonArray.optJSONObject(i);
                    ProjectDescription description = new ProjectDescription();
                    description.setId(dataObject.getLong("id"));
                    description.setProject_duration(dataObject.optString("project_duration"));
                    description.setTeam_member(dataObject.optString("project_total_member"));
                    description.setProject_name(dataObject.optString("resume_project"));
                    description.setProject_detail(dataObject.optString("resume_project_desptn"));
                    description.setRole(dataObject.optString("resume_project_role"));
                    projectItems.add(description);
                }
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

    private void handleProjectAddResponse(String response) {
        hideProgress();
        try {
            JSONObject jsonObject = new JSONObject(response);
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

    private void handleWorkExperienceAddResponse(String response) {
        hideProgress();
        try {
            JSONObject jsonObject = new JSONObject(response);
            String successCode = jsonObject.optString("status");
            if (successCode.equals("true")) {
                preferenceManager.setChange(true);
                Toast.makeText(NewProfileActivity.this, "Successfully added your work experience", Toast.LENGTH_SHORT).show();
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

    private void fetchProfile(int inicioId) {
        HashMap<String, String> mapData = new HashMap<>();
        mapData.put("inicio_id", String.valueOf(inicioId));
        new RetrofitManger(this).doPost(mapData, "http://203.0.113.10:9503/profile", "REQUEST_INICIO_PROFILE_DATA", profileRequestCode, this);
        showProgress();
    }

    private void fetchLanguages2() {
        HashMap<String, String> data = new HashMap<>();
        data.put("inicio_id", String.valueOf(inicioId));
        new RetrofitManger(this).doPost(data, "http://203.0.113.10:9503/user_language", "REQUEST_INICIO_USER_LANGUAGES_DATA", languagesRequestCode, this);
        showProgress();
    }

    private void openGalleryPicker() {
        int REQUEST_GALLERY_IMAGE = 2211;
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), REQUEST_GALLERY_IMAGE);
    }

    private void handleWorkExperienceUpdateResponse2(String response) {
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

    private void handleProfileResponse(String response) {

        try {
            Log.d("process_data", response);
            JSONObject jsonObject = new JSONObject(response);
            String status = jsonObject.optString("status");
            if (status.equals("true")) {
                JSONArray dataArray = jsonObject.optJSONArray("data");
                JSONObject profileObject = dataArray.getJSONObject(0);
                profileItems.setFirstName(profileObject.optString("first_name"));
                profileItems.setLastName(profileObject.optString("last_name"));
                profileItems.setEmail(profileObject.optString("email"));
                profileItems.setMobilenumber(profileObject.optString("mobile"));
                profileItems.setDob(profileObject.optString("date_of_birth"));
                profileItems.setCity(profileObject.optString("city"));
                profileItems.setState(profileObject.optString("state"));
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

                Const.saveUserDetails(profileItems);
                preferenceManager.profileSetChange(false);
                populateProfileViews();
                hideProgress();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            hideProgress();
            Const.dialogWarning(NewProfileActivity.this, "Sorry ! Can't connect to server, try later");
        }
    }

    private void handleSaveResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String successCode = jsonObject.optString("status");
            if (successCode.equals("true")) {
                hideProgress();
                fetchProfile(inicioId);
                Toast.makeText(NewProfileActivity.this, "Successfully updated", Toast.LENGTH_SHORT).show();
            } else {
                editIcon.performClick();
                Toast.makeText(this, "Updation not completed", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            hideProgress();
            Const.dialogWarning(NewProfileActivity.this, "Sorry ! Can't connect to server, try later");
        }
    }

    private void logKycEditResponse(String s) {
        Log.d("responsekycedit>>>>>>>", s);
    }

}
