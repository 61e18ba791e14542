package in.cyvino.inicio.view.inicio;

import android.app.DatePickerDialog;
import android.content.Context;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import com.plumillonforge.android.chipview.Chip;
import com.plumillonforge.android.chipview.OnChipClickListener;
import in.cyvino.inicio.R;
import in.cyvino.inicio.component.ConnectivityReceiver;
import in.cyvino.inicio.component.GlideApp;
import in.cyvino.inicio.component.MyInicioAdapterClickListner;
import in.cyvino.inicio.component.MyTextWatcher;
import in.cyvino.inicio.component.NetworkCallback;
import in.cyvino.inicio.component.searchdialog.SearchListItem;
import in.cyvino.inicio.managers.MyPreferenceManager;
import in.cyvino.inicio.managers.PermissionManager;
import in.cyvino.inicio.managers.RetrofitManger;
import in.cyvino.inicio.pojo.resume.ProjectDescription;
import in.cyvino.inicio.pojo.resume.ReferencesDescription;
import in.cyvino.inicio.pojo.resume.WorkExperience;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class NewProfileActivity extends AppCompatActivity implements View.OnClickListener, NetworkCallback,
MyInicioAdapterClickListner, OnChipClickListener, PermissionManager.PermissionCallback {

    private ImageView   photoView;
    private EditText    mobileEditText;
    private Button      nextButton;
    private View        container;
    private AlertDialog confirmDialog;
    private View        divider;
    private ImageView   iconOne;
    private ImageView   kycImageView;
    private RelativeLayout          basicLayout;
    private RelativeLayout          educationLayout;
    private TextView                amountText;
    private MyPreferenceManager     preferenceManager;
    private String birthYear;
    private int currentYear = Calendar.getInstance().get(Calendar.YEAR);
    private String currentDate = getCurrentDate();
    public List<SearchListItem> workingStatListItems = new ArrayList<>();
    public SearchListItem mWorkingStatObj;
    DatePickerDialog datePickerDialog;
    String birthDate;
    int inicioId = 0;
    private List<WorkExperience> workExperienceList = new ArrayList<>();
    private List<ProjectDescription> projectItems = new ArrayList<>();
    private List<ReferencesDescription> referenceItems = new ArrayList<>();
    private int addWorkRequestCode = 5017;
    private int requestCodeLanguage = 6103;
    private int addProjectRequestCode = 3337;
    private int addReferenceRequestCode = 7878;
    private RelativeLayout educationSection;
    private int maxSkillChips = 4;
    private int maxInterestChips = 5;

    @Override
    public void onJsonResponse(int requestCode, String response, int index) {

    }

    @Override
    public void onChipClick(Chip chip) {

    }

    // type: 1 work experience, 2 project, 3 reference, 4 payment receipt
    private void showItemDialog(int type, final int index, final Context context, final String keyType) {
        AlertDialog.Builder dialogBuilder;
        final EditText companyName,jobTitle, jobDescription, workingStatus;
        final  EditText textFromDate;
        final EditText textToDate;
        dialogBuilder = new AlertDialog.Builder(context);
        if (type == 1) {
            LayoutInflater inflater = (LayoutInflater) getBaseContext().
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View dialogView = inflater.inflate(R.layout.dailog_work_experience, null);
            companyName = (EditText) dialogView.findViewById(R.id.et_companyname);
            jobTitle = (EditText) dialogView.findViewById(R.id.et_jobtitle);
            jobDescription = (EditText) dialogView.findViewById(R.id.et_jobdescription);
            workingStatus = (EditText) dialogView.findViewById(R.id.et_workingstatus);
            textFromDate = (EditText) dialogView.findViewById(R.id.et_fromyear);
            textToDate = (EditText) dialogView.findViewById(R.id.et_toyear);
            companyName.addTextChangedListener(new MyTextWatcher(companyName));
            jobTitle.addTextChangedListener(new MyTextWatcher(jobTitle));
            jobDescription.addTextChangedListener(new MyTextWatcher(jobDescription));

            Button saveButton = (Button) dialogView.findViewById(R.id.bttn_edu_save);
            Button cancelButton = (Button) dialogView.findViewById(R.id.bttn_edu_cancel);

            workingStatus.setFocusable(false);
            textFromDate.setFocusable(false);
            textToDate.setFocusable(false);
            workingStatListItems.clear();
            loadWorkingStatusItems();
                workingStatus.setOnClickListener(new WorkingStatusClickListener(this, textFromDate, textToDate, workingStatus));
            final SimpleDateFormat dateFormatter = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
                textFromDate.setOnClickListener(new StartDateClickListener(this, workingStatus, textFromDate, dateFormatter));
                textToDate.setOnClickListener(new EndDateClickListener(this, workingStatus, textToDate, dateFormatter, textFromDate));
           Calendar calendar = Calendar.getInstance();

            final EditText toYearText = textToDate;
            datePickerDialog = new DatePickerDialog(NewProfileActivity.this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(year, month, day);
                    toYearText.setText(dateFormatter.format(calendar.getTime()));
                }
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

            if (keyType.equals("wedit")) {
                companyName.setText(workExperienceList.get(index).getCompany_name());
                jobTitle.setText(workExperienceList.get(index).getJob_title());
                jobDescription.setText(workExperienceList.get(index).getJob_description());
                workingStatus.setText(lookupLabel(String.valueOf(workExperienceList.get(index).getStill_work_flag()),"workingstatus"));
                textFromDate.setText(workExperienceList.get(index).getFrom_year());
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
            saveButton.setText("Save");
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ConnectivityReceiver.isConnected()) {
                        Toast.makeText(NewProfileActivity.this, "Sorry, No internet connection", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (validateFields()) {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("inicio_id", String.valueOf(inicioId));
                        params.put("experience_id", String.valueOf(workExperienceList.get(index).getId()));
                        params.put("company_name", companyName.getText().toString());
                        params.put("job_title", jobTitle.getText().toString());
                        params.put("job_description", jobDescription.getText().toString());
                        String chosenWorkingStatus = workingStatus.getText().toString();
                        String presentWorkingStatus = lookupLabel(String.valueOf(workExperienceList.get(index).getStill_work_flag()), "workingstatus");
                        if (chosenWorkingStatus.equals(presentWorkingStatus)) {
                            params.put("job_work_status", String.valueOf(workExperienceList.get(index).getStill_work_flag()));
                        } else {
                            params.put("job_work_status", String.valueOf(mWorkingStatObj.getId()));
                        }
                        params.put("job_from_date", textFromDate.getText().toString());
                        if (chosenWorkingStatus.equals("Working"))
                        {
                            params.put("job_to_date",  currentDate);

                        } else {
                            params.put("job_to_date", textToDate.getText().toString());
                        }

                        new RetrofitManger(context).doPost(params, "http://203.0.113.10:9503/experience_update", "REQUEST_INICIO_UPDATE_WORK_EXPERIENCE", requestCodeLanguage, NewProfileActivity.this);
                        showProgress();
                        confirmDialog.dismiss();
                    }
                }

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
            if (keyType.equals("wadd")) {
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
                        params.put("company_name", companyName.getText().toString());
                        params.put("job_title", jobTitle.getText().toString());
                        params.put("job_description", jobDescription.getText().toString());
                        String chosenWorkingStatus = workingStatus.getText().toString();
                        params.put("job_work_status", String.valueOf(mWorkingStatObj.getId()));
                        params.put("job_from_date", textFromDate.getText().toString());
                        if (chosenWorkingStatus.equals("Working"))
                        {
                            params.put("job_to_date",  currentDate);

                        } else {
                            params.put("job_to_date", textToDate.getText().toString());
                        }

                        new RetrofitManger(context).doPost(params, "http://203.0.113.10:9503/experience_add", "REQUEST_INICIO_ADD_WORK_EXPERIENCE", addWorkRequestCode, NewProfileActivity.this);
                        showProgress();
                        confirmDialog.dismiss();
                        }
                        else{
                            Toast.makeText(context, "please fill all the fields", Toast.LENGTH_SHORT).show();
                        }

                    }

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
        else if (type == 2)
        {
            LayoutInflater inflater = (LayoutInflater) getBaseContext().
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View dialogView = inflater.inflate(R.layout.dialog_project, null);
            final EditText mPrjcName = (EditText) dialogView.findViewById(R.id.et_prjct_name);
            final EditText mPrjDetails = (EditText) dialogView.findViewById(R.id.et_prjct_details);
            final EditText mPrjRole = (EditText) dialogView.findViewById(R.id.et_prjct_role);
            final EditText mPrjTeamMemb = (EditText) dialogView.findViewById(R.id.et_prjct_members);
            final EditText mNoPrjMonth = (EditText) dialogView.findViewById(R.id.et_prjct_duration);
            mPrjTeamMemb.setFilters(new InputFilter[]{new RangeInputFilter("1", "30")});
            mNoPrjMonth.setFocusable(false);
            mNoPrjMonth.setOnClickListener(new DurationClickListener(this, context, mNoPrjMonth));
            mPrjcName.addTextChangedListener(new MyTextWatcher(mPrjcName));
            mPrjDetails.addTextChangedListener(new MyTextWatcher(mPrjDetails));
            mPrjRole.addTextChangedListener(new MyTextWatcher(mPrjRole));

            Button saveButton = (Button) dialogView.findViewById(R.id.bttn_prjct_add);
            Button cancelButton = (Button) dialogView.findViewById(R.id.bttn_prjct_cancel);

            if (keyType.equals("pedit")) {
                mPrjcName.setText(projectItems.get(index).getProject_name());
                mPrjDetails.setText(projectItems.get(index).getProject_detail());
                mPrjRole.setText(projectItems.get(index).getRole());
                mPrjTeamMemb.setText(projectItems.get(index).getTeam_member());
                mNoPrjMonth.setText(projectItems.get(index).getProject_duration());
            }
            saveButton.setText("Save");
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
                        params.put("project_id", String.valueOf(projectItems.get(index).getId()));
                        params.put("resume_project",mPrjcName.getText().toString());
                        params.put("resume_project_desptn", mPrjDetails.getText().toString());
                        params.put("resume_project_role", mPrjRole.getText().toString());
                        params.put("project_total_member", mPrjTeamMemb.getText().toString());
                        params.put("project_duration", mNoPrjMonth.getText().toString());
                        new RetrofitManger(context).doPost(params, "http://203.0.113.10:9503/project_update", "REQUEST_INICIO_UPDATE_PROJECT", maxSkillChips, NewProfileActivity.this);
                        showProgress();
                        confirmDialog.dismiss();
                    }
                }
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
                        new RetrofitManger(context).doPost(params, "http://203.0.113.10:9503/project_add", "REQUEST_INICIO_ADD_PROJECT", addProjectRequestCode, NewProfileActivity.this);
                            showProgress();
                             confirmDialog.dismiss();
                        }
                    }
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
        if (type==3)
        {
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
            mReferenceName.addTextChangedListener(new MyTextWatcher(mReferenceName));
            refPosition.addTextChangedListener(new MyTextWatcher(refPosition));
            refCompname.addTextChangedListener(new MyTextWatcher(refCompname));
            refAddress.addTextChangedListener(new MyTextWatcher(refAddress));
            refState.addTextChangedListener(new MyTextWatcher(refState));
            refNumber.addTextChangedListener(new MyTextWatcher(refNumber));
            refEmail.addTextChangedListener(new MyTextWatcher(refEmail));


            Button saveButton = (Button) dialogView.findViewById(R.id.bttn_reference_add);
            Button cancelButton = (Button) dialogView.findViewById(R.id.bttn_reference_cancel);

            if (keyType.equals("redit")) {
                mReferenceName.setText(referenceItems.get(index).getReference_name());
                refPosition.setText(referenceItems.get(index).getReference_position());
                refCompname.setText(referenceItems.get(index).getReference_company_name());
                refAddress.setText(referenceItems.get(index).getReference_address());
                refState.setText(referenceItems.get(index).getReference_state());
                refNumber.setText(referenceItems.get(index).getReference_number());
                refEmail.setText(referenceItems.get(index).getReference_email());
            }



            saveButton.setText("Save");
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
                        params.put("ref_id", String.valueOf(referenceItems.get(index).getId()));
                        params.put("name",mReferenceName.getText().toString());
                        params.put("position", refPosition.getText().toString());
                        params.put("company_name", refCompname.getText().toString());
                        params.put("address", refAddress.getText().toString());
                        params.put("state", refState.getText().toString());
                        params.put("number", refNumber.getText().toString());
                        params.put("email", refEmail.getText().toString());
                        new RetrofitManger(context).doPost(params, "http://203.0.113.10:9503/reference_update", "REQUEST_INICIO_UPDATE_REFERENCE", maxInterestChips, NewProfileActivity.this);
                        showProgress();
                        confirmDialog.dismiss();
                    }
                }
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
                        new RetrofitManger(context).doPost(params, "http://203.0.113.10:9503/reference_add", "REQUEST_INICIO_ADD_REFERENCE", addReferenceRequestCode, NewProfileActivity.this);
                        showProgress();
                        confirmDialog.dismiss();
                        }

                    }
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


            String   datePaid = preferenceManager.getWalletTransactionDate();
            String datePaidSplit = datePaid.substring(0,10);
            String timePaidSplit = datePaid.substring(11,19);

            GlideApp.with(NewProfileActivity.this).asGif().placeholder(R.drawable.inicio_icon).load_5("file:///android_asset/success.gif").fitCenter().into(imageView);



            amtProceeded.setText(amountText.getText().toString());
            paymtModId.setText(preferenceManager.getWalletTransactionId());
            transactionCost.append(preferenceManager.getWalletTransactionCharge());
            dateTransaction.setText(datePaidSplit);
            timeTransaction.setText(timePaidSplit);


            btnSuccess.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    fetchProfile(inicioId);
                    nextButton.setEnabled(true);
                    mobileEditText.getText().clear();
                    confirmDialog.dismiss();
                }

            });
            dialogBuilder.setView(dialogView);
            confirmDialog = dialogBuilder.create();
            confirmDialog.setCanceledOnTouchOutside(false);
            confirmDialog.show();
        }
    }

}
