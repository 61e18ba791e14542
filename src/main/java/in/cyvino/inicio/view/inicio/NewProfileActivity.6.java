package in.cyvino.inicio.view.inicio;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.plumillonforge.android.chipview.Chip;
import com.plumillonforge.android.chipview.ChipView;
import com.plumillonforge.android.chipview.OnChipClickListener;

import in.cyvino.inicio.Config.Const;
import in.cyvino.inicio.component.ConnectivityReceiver;
import in.cyvino.inicio.component.MyInicioAdapterClickListner;
import in.cyvino.inicio.component.MyTextWatcher;
import in.cyvino.inicio.component.NetworkCallback;
import in.cyvino.inicio.component.searchdialog.OnSearchItemSelected;
import in.cyvino.inicio.component.searchdialog.SearchListItem;
import in.cyvino.inicio.component.searchdialog.SearchableDialog;
import in.cyvino.inicio.managers.MyPreferenceManager;
import in.cyvino.inicio.managers.PermissionManager;
import in.cyvino.inicio.managers.RetrofitManger;
import in.cyvino.inicio.pojo.InicioProfileItems;
import in.cyvino.inicio.pojo.Tag;
import in.cyvino.inicio.pojo.resume.ProjectDescription;
import in.cyvino.inicio.pojo.resume.ReferencesDescription;
import in.cyvino.inicio.pojo.resume.WorkExperience;
import in.cyvino.inicio.view.adapter.InicioWorkExperienceAdapter;
import in.cyvino.inicio.view.adapter.InterestsChipViewAdapter;
import in.cyvino.inicio.view.adapter.LanguagesChipViewAdapter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewProfileActivity extends AppCompatActivity implements View.OnClickListener, NetworkCallback,
        MyInicioAdapterClickListner, OnChipClickListener, PermissionManager.PermissionCallback  {


    private RecyclerView workExperienceRecycler;
    private InicioWorkExperienceAdapter workExperienceAdapter;
    private Dialog progressDialog;
    private RelativeLayout basicLayout, educationLayout, interestsLayout;

    private ImageView profilePhoto;

    private View personalDivider;

    private AlertDialog confirmDialog;
    private RelativeLayout interestSection;
    private TextView addressLabel;
    private RelativeLayout educationSection;
    private RelativeLayout educationSection2;
    private View educationDivider;
    private ChipView languagesChipView;
    private ChipView interestsChipView;
    private LanguagesChipViewAdapter languagesChipAdapter;
    private InterestsChipViewAdapter interestsChipAdapter;
    private TextView birthdayLabel;
    private TextView email;
    private TextView currentLocation;
    private int currentYear = Calendar.getInstance().get(Calendar.YEAR);
    private EditText mobileEditText;
    private TextView gender;

    private RelativeLayout mTextProgressLayout;
    private TextView dobTextView;
    private TextView addressLabel2;
    InicioProfileItems profileItems = new InicioProfileItems();

    private MyPreferenceManager preferenceManager;
    private String birthYear;
    private ImageView addEducationIcon, addEducationIcon2, cameraIcon;

    private int personalUpdateRequestCode = 3423;

    public SearchListItem mGenderObj;
    public List<SearchListItem> locationListItems = new ArrayList<>();
    public List<SearchListItem> languagesListItems = new ArrayList<>();
    public SearchListItem mMaritialObj;
    public SearchListItem mLocationObj;
    public SearchListItem mlanguagesObj;
    private List<Chip> languageChips = new ArrayList<>();
    private List<Chip> interestChips = new ArrayList<>();
    HashMap<String, Integer> fieldIndexMap = new HashMap<String, Integer>();
    int inicioId = 0;
    private List<WorkExperience> workExperienceList = new ArrayList<>();
    private List<ProjectDescription> projectItems = new ArrayList<>();
    private List<ReferencesDescription> referenceItems = new ArrayList<>();
    String birthDate;
    private int requestCodeProject = 3986;
    private int projectRequestCode = 2039, languageRequestCode = 3410;
    private int addLanguageRequestCode = 9999;
    private int removeLanguageRequestCode = 4444;
    private int removeInterestRequestCode = 3333;
    private int locationRequestCode = 1111;
    private EditText aadhaarEditText, gstEditText, addressEditText;
    private int addInterestRequestCode = 9090;
    private int requestCodeDocument = 8908;
    private TextView cityText;


    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onView(View view, int position, int type) {
        if (type == 0) {
            dialogCreateEduQua(3, position, this);
        } else if (type == 1) {
            showItemDialog(1, position, this, "wedit");
        } else if (type == 2) {
            showItemDialog(2, position, this, "pedit");
        } else if (type == 3) {
            showItemDialog(3, position, this, "redit");
        }
    }


    public void showProgress() {
        progressDialog.show();
    }

    private void handleReferenceUpdateResponse(String str) {
        hideProgress();
        try {
            JSONObject jsonObject = new JSONObject(str);
            String status = jsonObject.optString("status");
            if (status.equals("true")) {
                Toast.makeText(this, "Successfully updated your reference", Toast.LENGTH_SHORT).show();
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

    private void handleWorkExperienceUpdateResponse(String str) {
        hideProgress();
        try {
            JSONObject jsonObject = new JSONObject(str);
            String status = jsonObject.optString("status");
            if (status.equals("true")) {
                Toast.makeText(this, "Successfully updated your work experience", Toast.LENGTH_SHORT).show();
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

    private void handleInterestsResponse(String str) {
        hideProgress();
        try {
            JSONObject jsonObject = new JSONObject(str);
            String status = jsonObject.optString("status");
            if (status.equals("true")) {
                interestChips.clear();
                JSONArray jsonArray = jsonObject.optJSONArray("data");
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                        int id = jsonObject1.optInt("id");
                        String name = jsonObject1.optString("name");
                        fieldIndexMap.put(name, id);
                        Tag tag;
                        tag = new Tag(name, id);
                        interestChips.add(tag);
                    }
                    Const.mUserInterestsList = interestChips;
                    interestsChipAdapter = new InterestsChipViewAdapter(this);
                    interestsChipView.setAdapter(interestsChipAdapter);
                    interestsChipView.setChipLayoutRes(in.cyvino.inicio.R.layout.chip_close);
                    interestsChipView.setChipList(interestChips);
                    interestsChipView.setOnChipClickListener(new OnChipClickListener() {
                        @Override
                        public void onChipClick(Chip chip) {
                            int int_id = fieldIndexMap.get(chip.getText());

                            HashMap<String, String> values = new HashMap<>();
                            values.put("inicio_id", String.valueOf(inicioId));
                            values.put("int_id", String.valueOf(int_id));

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

    private void handleLanguagesResponse(String str) {
        hideProgress();
        try {
            JSONObject jsonObject = new JSONObject(str);
            String status = jsonObject.optString("status");
            if (status.equals("true")) {
                languageChips.clear();
                JSONArray jsonArray = jsonObject.optJSONArray("data");
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                        int id = jsonObject1.optInt("id");
                        String name = jsonObject1.optString("name");
                        fieldIndexMap.put(name, id);
                        Tag tag;
                        tag = new Tag(name, id);
                        languageChips.add(tag);
                    }
                    Const.mUserLanguageList = languageChips;
                    languagesChipAdapter = new LanguagesChipViewAdapter(this);
                    languagesChipView.setAdapter(languagesChipAdapter);
                    languagesChipView.setChipLayoutRes(in.cyvino.inicio.R.layout.chip_close);
                    languagesChipView.setChipList(languageChips);

                    languagesChipView.setOnChipClickListener(new OnChipClickListener() {
                        @Override
                        public void onChipClick(Chip chip) {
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

    private void handleLanguageListResponse(String str) {
        hideProgress();

        try {
            JSONObject jsonObject = new JSONObject(str);
            String status = jsonObject.optString("status");
            if (status.equals("true")) {
                languagesListItems.clear();
                JSONArray jsonArray = jsonObject.optJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                    int id = jsonObject1.optInt("id");
                    String name = jsonObject1.optString("name");
                    SearchListItem language = new SearchListItem(id, name);
                    languagesListItems.add(language);

                }
                Const.LanguageList = languagesListItems;
                fetchLanguages2();
            } else {
                Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();

            }
        } catch (JSONException e) {
            e.printStackTrace();
            Const.dialogWarning(this, "Sorry ! Can't connect to server, try later");
        }
    }


    private void showInterestsDialog() {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater linf = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View texhbugg = linf.inflate(in.cyvino.inicio.R.layout.dialog_interests, null);
        final EditText interestEditText = (EditText) texhbugg.findViewById(in.cyvino.inicio.R.id.et_interests);

        interestEditText.addTextChangedListener(new MyTextWatcher(interestEditText));

        Button bttn_save = (Button) texhbugg.findViewById(in.cyvino.inicio.R.id.bttn_int_add);
        Button bttn_cancel = (Button) texhbugg.findViewById(in.cyvino.inicio.R.id.bttn_int_cancel);
        interestEditText.setFocusable(true);
        bttn_save.setText("Save");

        bttn_save.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                if (!ConnectivityReceiver.isConnected()) {
                    Toast.makeText(NewProfileActivity.this, "Sorry, No internet connection", Toast.LENGTH_SHORT).show();
                } else {
                    if (validateInput()) {

                        HashMap<String, String> values = new HashMap<>();
                        values.put(" ", String.valueOf(inicioId));
                        values.put("interests", interestEditText.getText().toString());
                        new RetrofitManger(NewProfileActivity.this).doPost(values, "http://203.0.113.10:9503/interests_add", "REQUEST_INICIO_INTERESTS", addInterestRequestCode, NewProfileActivity.this);

                        showProgress();
                        confirmDialog.dismiss();
                    }
                }
            }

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

        dialogBuilder.setView(texhbugg);
        bttn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDialog.dismiss();
            }
        });

        confirmDialog = dialogBuilder.create();
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.show();

    }

    private void showLanguageSearchDialog() {
        SearchableDialog searchableDialog = new SearchableDialog(NewProfileActivity.this, languagesListItems, "Select Language");
        searchableDialog.setOnItemSelected(new OnSearchItemSelected() {
            @Override
            public void onClick(int position, SearchListItem item) {
                mlanguagesObj = item;

                HashMap<String, String> values = new HashMap<>();
                values.put("inicio_id", String.valueOf(inicioId));
                values.put("language_id", String.valueOf(mlanguagesObj.getId()));
                new RetrofitManger(NewProfileActivity.this).doPost(values, "http://203.0.113.10:9503/add_language", "REQUEST_INICIO_LANGUAGES_DATA", addLanguageRequestCode, NewProfileActivity.this);
                showProgress();

            }
        });
        searchableDialog.show();
    }

    private void showLocationSearchDialog() {
        SearchableDialog searchableDialog = new SearchableDialog(NewProfileActivity.this, locationListItems, "Select Location");
        searchableDialog.setOnItemSelected(new OnSearchItemSelected() {
            @Override
            public void onClick(int position, SearchListItem item) {
                mLocationObj = item;
                currentLocation.setText(mLocationObj.getTitle());
            }
        });
        searchableDialog.show();
    }

    private void updatePersonalProfile() {
        String address = addressLabel2.getText().toString();
        String addresssss = lookupLabel(profileItems.getMaritialStatus(), "marital");
        String address1 = gender.getText().toString();
        String address2 = lookupLabel(profileItems.getGender(), "gender");

        HashMap<String, String> values = new HashMap<>();
        // Unchanged labels keep the stored value; otherwise the newly picked item's id is sent
        if (address1.equals(address2)) {
            values.put("gender", profileItems.getGender());
        } else {
            values.put("gender", String.valueOf(mGenderObj.getId()));
        }

        values.put("inicio_id", String.valueOf(preferenceManager.getInicioId()));
        if (address.equals(addresssss)) {
            values.put("marital", profileItems.getMaritialStatus());
        } else {
            values.put("marital", String.valueOf(mMaritialObj.getId()));
        }

        values.put("city", cityText.getText().toString());
        values.put("current_location", currentLocation.getText().toString());
        values.put("state", birthdayLabel.getText().toString());
        if ((!addressLabel.getText().toString().isEmpty()) && (!addressLabel.getText().toString().equals(""))) {
            values.put("website", addressLabel.getText().toString());
        } else {
            values.put("website", " ");
        }

        Log.d("valuess", profileItems.getGender() + "," + profileItems.getMaritialStatus() + ","
                + String.valueOf(preferenceManager.getInicioId()) + "," + cityText.getText().toString()
                + "," + birthdayLabel.getText().toString() + "," + currentLocation.getText().toString() + "," + addressLabel.getText().toString());

        new RetrofitManger(NewProfileActivity.this).doPost(values, "http://203.0.113.10:9503/personal_profile_update", "REQUEST_INICIO_UPDATE_PERSONAL", personalUpdateRequestCode, NewProfileActivity.this);
        showProgress();


    }

    private boolean validateMobileField() {
        boolean hasError = false;
        View focusView = null;
        mobileEditText.setError(null);
        String value = mobileEditText.getText().toString();
        Log.d("mobile", value);
        if (!isDataValid(value)) {
            mobileEditText.setError("Field can't be empty");
            focusView = mobileEditText;
            hasError = true;
        }
        if (!isMobileValidNumbers(value)) {
            mobileEditText.setError("Enter valid number");
            focusView = mobileEditText;
            hasError = true;

        }
        if (hasError) {
            focusView.requestFocus();
            return false;
        } else {

            return true;
        }
    }




    private void fetchLanguages() {
        new RetrofitManger(NewProfileActivity.this).doPost(null, "http://203.0.113.10:9503/language", "REQUEST_INICIO_LANGUAGES_DATA", languageRequestCode, NewProfileActivity.this);
        showProgress();
    }

    private void fetchLocations() {
        HashMap<String, String> values = new HashMap<>();
        values.put("inicio_id", String.valueOf(inicioId));

        new RetrofitManger(NewProfileActivity.this).doPost(values, "http://203.0.113.10:9503/location", "REQUEST_INICIO_LOCATION_DATA", locationRequestCode, NewProfileActivity.this);
        showProgress();
    }

    private void fetchProjects() {
        HashMap<String, String> values = new HashMap<>();
        values.put("inicio_id", String.valueOf(preferenceManager.getInicioId()));
        new RetrofitManger(NewProfileActivity.this).doPost(values, "http://203.0.113.10:9503/user_project", "REQUEST_INICIO_PROJECT_DATA", projectRequestCode, NewProfileActivity.this);
        showProgress();
    }


    private void handleWorkExperienceResponse(String response) {
        hideProgress();

        try {
            JSONObject mainObject = new JSONObject(response);
            String status = mainObject.optString("status");
            if (status.equals("true")) {
                // Throws if the response has no work_experience entry
                mainObject.getString("work_experience");
                workExperienceList.clear();
                Const.EducationalList.clear();
                JSONArray jsonArray = mainObject.optJSONArray("data");
                if (!jsonArray.equals("") && jsonArray.length() != 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject workExObj = jsonArray.optJSONObject(i);
                        WorkExperience experience = new WorkExperience();
                        experience.setCompany_name(workExObj.optString("company_name"));
                        experience.setId(workExObj.optLong("id"));
                        experience.setJob_description(workExObj.optString("job_description"));
                        experience.setFrom_year(workExObj.optString("job_from_date"));
                        experience.setJob_title(workExObj.optString("job_title"));
                        experience.setTo_year(workExObj.optString("job_to_date"));
                        experience.setStill_work__flag((Integer.parseInt(workExObj.optString("job_work_status"))));
                        workExperienceList.add(experience);
                    }
                }

                Const.WorkExperienceList = workExperienceList;
                workExperienceAdapter = new InicioWorkExperienceAdapter(this, workExperienceList, this);
                workExperienceRecycler.setAdapter(workExperienceAdapter);
                workExperienceAdapter.notifyDataSetChanged();
                fetchProjects();
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Const.dialogWarning(this, "Sorry ! Can't connect to server, try later");
        }

    }

    private void fetchUserInterests() {
        HashMap<String, String> values = new HashMap<>();
        values.put("inicio_id", String.valueOf(inicioId));
        new RetrofitManger(NewProfileActivity.this).doPost(values, "http://203.0.113.10:9503/user_interests", "REQUEST_INICIO_USER_INTERESTS_DATA", requestCodeDocument, NewProfileActivity.this);
        showProgress();
    }

    private void lockKycFields(String response) {
        Log.d("responsekyc >>>>>>>", response);

        gstEditText.setEnabled(false);
        aadhaarEditText.setEnabled(false);
        addressEditText.setEnabled(false);

    }

    private void fetchWorkExperience() {
        HashMap<String, String> values = new HashMap<>();
        values.put("inicio_id", String.valueOf(preferenceManager.getInicioId()));
        new RetrofitManger(NewProfileActivity.this).doPost(values, "http://203.0.113.10:9503/user_experience", "REQUEST_INICIO_WORK_EXPERIENCE_DATA", requestCodeProject,
                NewProfileActivity.this);
        showProgress();

    }

}
