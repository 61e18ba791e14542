package in.cyvino.inicio.view.inicio;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.plumillonforge.android.chipview.OnChipClickListener;

import in.cyvino.inicio.Config.Const;
import in.cyvino.inicio.component.MyInicioAdapterClickListner;
import in.cyvino.inicio.component.NetworkCallback;
import in.cyvino.inicio.component.searchdialog.SearchListItem;
import in.cyvino.inicio.managers.MyPreferenceManager;
import in.cyvino.inicio.managers.PermissionManager;
import in.cyvino.inicio.managers.RetrofitManger;
import in.cyvino.inicio.pojo.InicioEducationalItems;
import in.cyvino.inicio.pojo.InicioProfileItems;
import in.cyvino.inicio.pojo.resume.ReferencesDescription;
import in.cyvino.inicio.pojo.resume.WorkExperience;
import in.cyvino.inicio.view.adapter.InicioReferenceAdapter;
import in.cyvino.inicio.view.adapter.InicioWorkExperienceAdapter;
import in.cyvino.inicio.view.adapter.MoreEducationRecyclerAdapter;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that shows the stored profile and handles the server replies for education, references,
 * work experience and locations; it is also the click, chip, adapter and permission callback for
 * its own views.
 */
public class NewProfileActivity extends AppCompatActivity implements View.OnClickListener, NetworkCallback, MyInicioAdapterClickListner, OnChipClickListener, PermissionManager.PermissionCallback  {

    private TextView cityText;
    private ImageView kycImageView;
    private EditText idNumberInput;
    private EditText aadhaarEditText;
    private EditText kycNumberEdit;

    private String encodedImage;
    private ImageView avatarImage;

    private TextView emailText;

    private TextView gender;
    private TextView currentLocation;
    private TextView email;
    private TextView birthdayLabel;
    private TextView addressLabel;
    private TextView dobTextView;
    private TextView dob;
    private TextView addressLabel2;

    private TextView course;
    private TextView skillsLabel;

    private TextView highestQualification;
    private LinearLayout specializationLayout;
    private TextView objectiveLabel;
    private TextView courseType;
    private TextView languageLabel;

    private EditText nameEditText;

    private TextView amountText;
    private EditText addressEditText;
    private EditText gstEditText;

    private RelativeLayout basicLayout;
    private RelativeLayout educationLayout;
    private RecyclerView educationRecycler;
    private RelativeLayout interestsLayout;
    private ImageView addIcon;
    private ImageView addWorkIcon2;
    private ImageView addEducationIcon2;
    private ImageView deleteIcon;
    private ImageView deleteIcon2;
    private View educationDivider;
    private RecyclerView referenceRecycler;
    private View container;
    private View experienceSection;
    private View sectionDivider;
    private InicioWorkExperienceAdapter workExperienceAdapter;
    private InicioReferenceAdapter referenceAdapter;
    private MoreEducationRecyclerAdapter educationAdapter;

    private String currentDate = getCurrentDate();
    InicioProfileItems profileItems = new InicioProfileItems();

    public List<SearchListItem> qualificationListItems = new ArrayList<>();
    public List<SearchListItem> locationListItems = new ArrayList<>();
    public List<SearchListItem> courseTypeListItems = new ArrayList<>();
    public List<SearchListItem> passingStatusListItems = new ArrayList<>();
    public List<SearchListItem> workingStatListItems = new ArrayList<>();
    public List<SearchListItem> maritialListItems = new ArrayList<>();
    public List<SearchListItem> genderListItems = new ArrayList<>();

    private MyPreferenceManager preferenceManager;
    int inicioId=0;
    private List<InicioEducationalItems> educationList =new ArrayList<>();
    private int currentYear = Calendar.getInstance().get(Calendar.YEAR);
    /**
     * Index of the work experience row whose removal is pending; it must still point at that row
     * when the removal reply arrives, because that reply removes by this index.
     */
    int pendingCount =0;
    String birthDate;
    private List<WorkExperience> workExperienceList = new ArrayList<>();
    private List<ReferencesDescription> referenceItems = new ArrayList<>();
    private View personalDivider;
    private View educationDividerTwo;
    private RadioGroup genderGroup;
    private String birthYear;
    private int requestCode = 6767;


    /**
     * Every check runs even after one fails, so all failing fields get an error and focusView ends
     * on the last failing one in check order. The image is checked only once all fields pass, and
     * success just logs inicioId.
     */
    private void validateKycDetails(Bitmap bitmap, String dob, String address, String pan) {
        // No trimming is done on either input. If no button is checked this lookup gets -1, so a
        // button must be checked whenever the ID number is non-empty, since its label is read
        // below.
        RadioButton selectedRadioButton = findViewById(genderGroup.getCheckedRadioButtonId());
        String id = idNumberInput.getText().toString();
        // matches() needs the whole string, so "ABCDE1234F" passes while lowercase letters or
        // surrounding spaces fail.
        String pan_num = kycNumberEdit.getText().toString();
        View focusView = null;
        boolean cancel = false;

        if (!isDataValid(dob)) {
            addressEditText.setError("Field can't be empty");
            focusView = addressEditText;
            cancel = true;
        }

        if (!isDataValid(address)) {
            gstEditText.setError("Field can't be empty");
            focusView = gstEditText;
            cancel = true;
        }
        // The address argument must be both non-empty and pass isMobileValidNumber; when both
        // fail, the second message replaces the first on gstEditText.
        if (!isMobileValidNumber(address)) {
            gstEditText.setError("Enter valid number");
            focusView = gstEditText;
            cancel = true;
        }

        if (!isDataValid(pan)) {
            aadhaarEditText.setError("Field can't be empty");
            focusView = aadhaarEditText;
            cancel = true;
        }

        // As with address, an empty pan fails both checks and ends with the email message.
        if (!isValidEmail(pan)) {
            aadhaarEditText.setError("Enter valid email");
            focusView = aadhaarEditText;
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
            // The radio label is compared after trimming. Voter ID needs three uppercase letters
            // then seven digits, e.g. "ABC1234567"; Aadhar needs exactly twelve digits; any other
            // label gets no format check.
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
        if (cancel) {
            // Never null here, because every branch that sets cancel also sets focusView.
            focusView.requestFocus();
        } else {
            if (bitmap == null) {
                Toast.makeText(this, "Please add the image", Toast.LENGTH_SHORT).show();
            } else {
                Log.d("kycValuesss", String.valueOf(inicioId));
            }
        }
    }
    /**
     * optString turns a JSON boolean true into "true" and a missing key into "", so only a true
     * status counts as success. On success the change flag is set and interests are fetched again.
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
     * Clears first, so repeated calls do not duplicate entries. Ids 0 and 1 are the codes
     * lookupLabel maps back under "marital".
     */
    private void loadMaritalStatusItems(){
        String[] unit = new String[]{
                "Married","UnMarried"
        };
        Integer[] id = new Integer[]{
                0,1
        };
        maritialListItems.clear();
        for (int i = 0; i < unit.length; i++) {
            SearchListItem listItem = new SearchListItem(id[i], unit[i]);
            maritialListItems.add(listItem);
        }
    }

    /**
     * Replaces profileItems with Const.getUserDetails() before filling any view, so every field
     * below shows that object's values.
     */
    private void populateProfileViews() {
        this.profileItems = Const.getUserDetails();

        // Set personal info
        emailText.setText(this.profileItems.getFirstName() + " " + this.profileItems.getLastName());
        cityText.setText(this.profileItems.getCity());
        // lookupLabel returns null for an unknown code, which leaves the view empty.
        gender.setText(lookupLabel(this.profileItems.getGender(), "gender"));
        email.setText(this.profileItems.getEmail());

        birthdayLabel.setText(this.profileItems.getState());
        addressLabel.setText(this.profileItems.getWebsite());
        dobTextView.setText(this.profileItems.getMobilenumber());
        dob.setText(this.profileItems.getDob());
        // Takes the first four characters, e.g. "1995-06-21" gives "1995"; a dob shorter than four
        // characters, or null (shown as ""), throws here.
        birthYear = dob.getText().toString().substring(0,4);

        birthDate = dob.getText().toString();
        addressLabel2.setText(lookupLabel(this.profileItems.getMaritialStatus(), "marital"));
        currentLocation.setText(this.profileItems.getCurrentLocation());

        // Set education info
        highestQualification.setText(lookupLabel(this.profileItems.getHighestQualification(), "highest_qualification"));
        course.setText(this.profileItems.getCourse());
        // getSpecialization must be non-null; the layout shows only when the value is not " ", ""
        // or "false".
        if(!this.profileItems.getSpecialization().equals(" ") && !this.profileItems.getSpecialization().equals("") && !this.profileItems.getSpecialization().equals("false")) {
            specializationLayout.setVisibility(View.VISIBLE);
            skillsLabel.setText(this.profileItems.getSpecialization());
        }else{
            specializationLayout.setVisibility(View.GONE);
        }
        objectiveLabel.setText(this.profileItems.getUniversity());
        courseType.setText(lookupLabel(this.profileItems.getCourseType(), "course"));
        languageLabel.setText(this.profileItems.getPassingYear());

        // Set experience info
        nameEditText.setText(this.profileItems.getWorkExperiance() + " Years");

        // setText then append keeps the rupee sign in front of the points, e.g. "₹ 120".
        amountText.setText("₹ ");
        amountText.append(this.profileItems.getPointsEarned());
        addressEditText.setText(this.profileItems.getFirstName() + " " + this.profileItems.getLastName());
        aadhaarEditText.setText(this.profileItems.getEmail());
        gstEditText.setText(this.profileItems.getMobilenumber());
    }

    /**
     * Unlike the other handlers this uses getString, so a reply without "status" throws and shows
     * the connection dialog. On success the list is cleared and submitReference posts again.
     */
    private void handleReferenceAddResponse(String response) {
        hideProgress();
        try {
            JSONObject jsonObject = new JSONObject(response);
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
     * Appends without clearing, so each call adds both entries again; call once per list lifetime.
     */
    private void loadPassingStatusItems(){
        String[] unit = new String[]{
                "On Going","Graduate"
        };
        Integer[] id = new Integer[]{
                0,1,
        };
        for (int i = 0; i < unit.length; i++) {
            SearchListItem listItem = new SearchListItem(id[i], unit[i]);
            passingStatusListItems.add(listItem);
        }
    }

    private void loadQualificationItems(){
        qualificationListItems.clear();
        String[] unit = new String[]{
                "Diploma","Bachelor Degree","Master Degree","Doctoral Degree","Plus Two","SSLC"
        };
        Integer[] id = new Integer[]{
                0,1,2,3,4,5
        };
        for (int i = 0; i < unit.length; i++) {
            SearchListItem listItem = new SearchListItem(id[i], unit[i]);
            qualificationListItems.add(listItem);
        }
    }

    /**
     * Appends without clearing; ids match lookupLabel's "workingstatus" codes.
     */
    private void loadWorkingStatusItems(){
        String[] unit = new String[]{
                "Working","Not Working"
        };
        Integer[] id = new Integer[]{
                0,1
        };
        for (int i = 0; i < unit.length; i++) {
            SearchListItem listItem = new SearchListItem(id[i], unit[i]);
            workingStatListItems.add(listItem);
        }
    }

    private void handleEducationAddResponse(String response) {
        hideProgress();
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.optString("status").equals("true")) {
                preferenceManager.setChange(true);
                Toast.makeText(this, "Successfully added your education", Toast.LENGTH_SHORT).show();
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
     * then redraws the row that moved into that position. An out-of-range pendingCount makes
     * remove throw.
     */
    private void handleExperienceRemoveResponse(String response) {
        hideProgress();
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.optString("status").equals("true")) {
                preferenceManager.setChange(true);
                Toast.makeText(this, "Successfully removed your experience", Toast.LENGTH_SHORT).show();
                workExperienceList.remove(pendingCount);
                workExperienceAdapter.notifyItemRemoved(pendingCount);
                workExperienceAdapter.notifyItemChanged(pendingCount);
            } else {
                Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Const.dialogWarning(this, "Sorry ! Can't connect to server, try later");
        }
    }

    /**
     * A true reply must carry a "data" array, and each item needs a numeric "id" (getLong). Other
     * fields fall back to "" when missing.
     */
    private void handleReferencesResponse(String response){
        hideProgress();
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.optString("status").equals("true")) {
                referenceItems.clear();
                JSONArray itemList = jsonObject.optJSONArray("data");
                for (int i = 0; i < itemList.length(); i++) {
                    JSONObject item = itemList.optJSONObject(i);
                    ReferencesDescription listItem = new ReferencesDescription();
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
                // This shares the list instead of copying it, so a later clear of referenceItems
                // also empties Const.ReferenceDetailsList.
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
     * Every field is read with getString, so one missing key aborts the parse into the dialog
     * after educationList has been cleared. On success the list is replaced by what Const returns
     * after saving.
     */
    private void handleEducationListResponse(String response){
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.optString("status").equals("true")) {
                educationList.clear();
                JSONArray itemList = jsonObject.optJSONArray("data");
                for (int i = 0; i < itemList.length(); i++) {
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
                Const.saveMoreEducationData(educationList);
                hideProgress();
                // The adapter is built on the list read back from Const, not the one parsed above.
                educationList = Const.GetMoreEducationList();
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
     * Clears first; ids 0 to 2 match lookupLabel's "gender" codes.
     */
    private void loadGenderItems(){
        genderListItems.clear();
        String[] unit = new String[]{
                "Male","Female","Prefer not to say"
        };
        Integer[] id = new Integer[]{
                0,1,2
        };
        for(int i =0; i< unit.length;i++){
            SearchListItem listItem = new SearchListItem(id[i],unit[i]);
            genderListItems.add(listItem);
        }
    }

    /**
     * Sends the id stored in preferences, not the inicioId field. Progress shows once the request
     * has been sent.
     */
    private void submitReference() {
        Map<String, String> params = new HashMap<>();
        params.put("inicio_id", String.valueOf(preferenceManager.getInicioId()));
        new RetrofitManger(this).doPost(params, "http://203.0.113.10:9503/user_reference", "REQUEST_INICIO_PROJECT_DATA", this.requestCode, this);
        showProgress();
    }


    /**
     * Appends without clearing; ids 0 to 2 match lookupLabel's "course" codes, though the labels
     * differ.
     */
    private void loadCourseTypeItems(){
        String[] unit = new String[]{
                "Full Time","Part Time","Correspondence"
        };
        Integer[] id = new Integer[]{
                0,1,2
        };
        for(int i =0; i< unit.length;i++){
            SearchListItem listItem = new SearchListItem(id[i],unit[i]);
            courseTypeListItems.add(listItem);
        }
    }
    /**
     * The image view must hold a BitmapDrawable; an empty view or another drawable type throws
     * before the null check.
     */
    private void logKycImage() {
        Bitmap bm = ((BitmapDrawable) kycImageView.getDrawable()).getBitmap();

        if (bm != null) {
            Log.d("kycValuesss", String.valueOf(inicioId));
        } else {
            Toast.makeText(this, "Please add the image", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A missing "id" becomes 0 through optInt, and a missing "name" becomes "".
     */
    private void handleLocationResponse(String response) {
        hideProgress();
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.optString("status").equals("true")) {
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
     * Turns a numeric code string into a label, e.g. ("1", "gender") gives "Female". An unknown
     * type or code returns null, and the maps are rebuilt on every call.
     */
    private String lookupLabel(String code, String type) {
        String data = null;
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
            default:
                data = null;
                break;
        }
        return data;
    }
}
