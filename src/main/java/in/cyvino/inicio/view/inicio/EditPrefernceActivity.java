/*
 * Shows and edits a user's preference entries in six categories (company, country, state,
 * location, industry, skill) plus a salary range, all held on a server. On creation it fetches
 * every category's options, then the user's chosen entries, then the salary, each step started
 * from the previous response handler. All replies arrive through onResponse and are routed by
 * request code. Chosen entries appear as chips: tapping a chip sends a removal, picking from the
 * search dialog opened by an edit icon sends an addition, and either reply triggers a fresh load
 * of the user's entries. Name-to-id maps filled during that load turn a chip's text back into the
 * server id, and one loading dialog is shown when a load starts and dismissed by the handlers.
 */
package in.cyvino.inicio.view.inicio;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.plumillonforge.android.chipview.Chip;
import com.plumillonforge.android.chipview.ChipView;
import com.plumillonforge.android.chipview.OnChipClickListener;

import in.cyvino.inicio.Config.Const;
import in.cyvino.inicio.R;
import in.cyvino.inicio.component.NetworkCallback;
import in.cyvino.inicio.component.multiSearchSpinner.KeyPairBoolData;
import in.cyvino.inicio.component.searchdialog.OnSearchItemSelected;
import in.cyvino.inicio.component.searchdialog.SearchListItem;
import in.cyvino.inicio.component.searchdialog.SearchableDialog;
import in.cyvino.inicio.managers.MyPreferenceManager;
import in.cyvino.inicio.managers.RetrofitManger;
import in.cyvino.inicio.pojo.Tag;
import in.cyvino.inicio.view.adapter.LanguagesChipViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One object receives every network result and every click from the edit icons and salary
 * controls, as it is passed as the callback to each request and set as the icons' click listener.
 */
public class EditPrefernceActivity extends AppCompatActivity implements NetworkCallback, View.OnClickListener {

    /**
     * One chip view per category; each shows the user's current entries once handleUserPreferences
     * hands it a list.
     */
    private ChipView countryChips, stateChips, locationChips, skillChips, industryChips, companyChips;
    /**
     * Adapters are created in onCreate but attached to their chip views only when the user's
     * entries arrive.
     */
    private LanguagesChipViewAdapter companyAdapter, countryAdapter,skillAdapter,industryAdapter,stateAdapter,locationAdapter;
    private MyPreferenceManager preferenceManager;
    /**
     * Each edit icon opens a search dialog for its category; salaryAddIcon unlocks the salary
     * fields instead.
     */
    private ImageView companyEditIcon, countryEditIcon, industryEditIcon, stateEditIcon, skillEditIcon, locationEditIcon, salaryAddIcon;
    private Button salarySaveButton;
    private EditText salaryFromEdit, salaryToEdit;
    /**
     * The user's id, read once from the preference manager as a string and sent as inicio_id in
     * every request body.
     */
    String inicioId;
    /**
     * Single loading dialog shared by every request; initProgressDialog must build it before any
     * load, because showProgress and hideProgress use it directly.
     */
    private Dialog progressDialog;

    /**
     * The user's current entries per category as chips, cleared and rebuilt on each preference
     * load.
     */
    private List<Chip> countryTags = new ArrayList<>();
    private List<Chip> stateTags = new ArrayList<>();
    private List<Chip> locationTags = new ArrayList<>();
    private List<Chip> companyTags = new ArrayList<>();
    private List<Chip> industryTags = new ArrayList<>();
    private List<Chip> skillTags = new ArrayList<>();

    /**
     * Options offered in each category's search dialog; the item the user picks supplies the id
     * sent with an add request.
     */
    private List<SearchListItem> countryItems = new ArrayList<>();
    private List<SearchListItem> stateItems = new ArrayList<>();
    private List<SearchListItem> locationItems = new ArrayList<>();
    private List<SearchListItem> companyItems = new ArrayList<>();
    private List<SearchListItem> industryItems = new ArrayList<>();
    private List<SearchListItem> skillItems = new ArrayList<>();

    /**
     * Id and name pairs built alongside the location and industry options in handleAllData.
     */
    List<KeyPairBoolData> locationData =new ArrayList<>();
    List<KeyPairBoolData>  industryData =new ArrayList<>();

    /**
     * Map each chip's shown name to its server id so a tapped chip can be removed by id; a
     * repeated name keeps the id seen last.
     */
    HashMap<String, Integer> countryIds = new HashMap<>();
    HashMap<String, Integer> stateIds = new HashMap<>();
    HashMap<String, Integer> locationIds = new HashMap<>();
    HashMap<String, Integer> companyIds = new HashMap<>();
    HashMap<String, Integer> industryIds = new HashMap<>();
    HashMap<String, Integer> skillIds = new HashMap<>();


    /**
     * Request codes travel with each request and come back to onResponse, which uses them alone to
     * pick a handler, so every value here must differ from the others.
     */
    private int countryRequest = 3454, stateRequest = 9990, locationRequest = 8880, companyRequest = 8989, industryRequest = 9984, skillRequest = 7777,userDataRequest = 8887;
    /**
     * salaryRequest is written 0000 and equals 0, which still differs from every other code in
     * this class.
     */
    private int addRequest = 6666, removeRequest = 8811,allDataRequest=1100,salaryRequest=0000, salaryPostRequest=1120;

    /**
     * Records which salary field last failed validation.
     */
    View focusedView;

    /**
     * Set by the salary listeners: true after a From value that is empty or "0.0", or a To value
     * that is empty, "0.0", unparsable or not above From.
     */
    boolean salaryInvalid=false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_prefernce);
        FirebaseAnalytics.getInstance(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        setTitle("Preference");

        countryChips = findViewById(R.id.text_chip_country);
        stateChips = findViewById(R.id.text_chip_state);
        locationChips = findViewById(R.id.text_chip_location);
        skillChips = findViewById(R.id.text_chip_skill);
        industryChips = findViewById(R.id.text_chip_industry);
        companyChips = findViewById(R.id.text_chip_company);


        companyEditIcon = findViewById(R.id.imcompanyedit);
        countryEditIcon = findViewById(R.id.imcountryedit);
        industryEditIcon = findViewById(R.id.imindustryedit);
        stateEditIcon = findViewById(R.id.imstateedit);
        skillEditIcon = findViewById(R.id.imskilledit);
        locationEditIcon = findViewById(R.id.imlocationedit);
        salaryAddIcon = findViewById(R.id.imsalaryadd);
        salaryFromEdit=findViewById(R.id.etSalaryFrom);
        salaryToEdit=findViewById(R.id.etSalaryTo);
        // Both salary fields start neither focusable nor enabled, so the stored range is read-only
        // until the add icon enables them and the listeners below grant focus.
        salaryFromEdit.setFocusable(false);
        salaryToEdit.setFocusable(false);
        salaryFromEdit.setEnabled(false);
        salaryToEdit.setEnabled(false);
        salarySaveButton=findViewById(R.id.btnsalarySave);


        // inicioId has to be read before any load, as each request body carries it.
        preferenceManager = new MyPreferenceManager(this);
        inicioId = String.valueOf(preferenceManager.getInicioId());
        // The dialog must exist before loadAllData calls showProgress.
        initProgressDialog();

        // With no options held, loadAllData starts the fetch chain (all options, then the user's
        // entries, then salary); otherwise the option lists are taken from the lists kept in
        // Const.
        if (companyItems.size()==0 || companyItems.isEmpty()|| companyItems == null){
            loadAllData();
        }else {
            countryItems=Const.CountriesTagList;
            stateItems=Const.StateTagList;
            locationItems=Const.LocationTagList;
            companyItems=Const.CompanyTagList;
            industryItems=Const.IndustryTagList;
            skillItems=Const.SkillTagList;
        }


        // Company chip adapter
        companyAdapter = new LanguagesChipViewAdapter(this);
        // Each category's chip layout is set here and again after every load, just before its chip
        // list is set.
        companyChips.setChipLayoutRes(R.layout.chip_close);
        // Country chip adapter
        countryAdapter = new LanguagesChipViewAdapter(this);
        countryChips.setChipLayoutRes(R.layout.chip_close);
        // Skill chip adapter
        skillAdapter = new LanguagesChipViewAdapter(this);
        skillChips.setChipLayoutRes(R.layout.chip_close);
        // Industry chip adapter
        industryAdapter = new LanguagesChipViewAdapter(this);
        industryChips.setChipLayoutRes(R.layout.chip_close);
        // State chip adapter
        stateAdapter = new LanguagesChipViewAdapter(this);
        stateChips.setChipLayoutRes(R.layout.chip_close);
        // Location chip adapter
        locationAdapter = new LanguagesChipViewAdapter(this);
        locationChips.setChipLayoutRes(R.layout.chip_close);



        // All six edit icons, the salary add icon and the save button go to onClick, which
        // switches on the view id.
        companyEditIcon.setOnClickListener(this);
        countryEditIcon.setOnClickListener(this);
        industryEditIcon.setOnClickListener(this);
        stateEditIcon.setOnClickListener(this);
        skillEditIcon.setOnClickListener(this);
        locationEditIcon.setOnClickListener(this);
        salaryAddIcon.setOnClickListener(this);
        salarySaveButton.setOnClickListener(this);


        // Tapping To first checks From: an empty or "0.0" From gets an error and To stays without
        // focus; otherwise To becomes focusable, takes focus and gets a watcher that rechecks the
        // range after each edit.
        salaryToEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String salaryFrom=salaryFromEdit.getText().toString();
                // Clears any earlier error on From before checking it again.
                salaryFromEdit.setError(null);


                    if (!isDataValid(salaryFrom)){
                        salaryInvalid=true;
                        salaryFromEdit.setError("Field can't be empty");
                        focusedView=salaryFromEdit;

                    }else {
                        salaryInvalid=false;
                        salaryToEdit.setFocusableInTouchMode(true);
                        salaryToEdit.requestFocus();
                        // Only afterTextChanged does any work; the other two callbacks are
                        // required by TextWatcher.
                        salaryToEdit.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                    // An empty To or the exact text "0.0" counts as invalid
                                    // without parsing.
                                    if (s== null || s.toString().equals("") || s.toString().equals("0.0")){
                                        salaryInvalid=true;
                                    }else {
                                        // Both values start at 0 so the comparison below still
                                        // runs when parsing throws; the exception flag keeps that
                                        // case invalid.
                                        float val1=0,val2=0;
                                        boolean exception=false;
                                        try {
                                             // From is parsed again on every edit, so a From
                                             // changed after the watcher was added is still
                                             // compared correctly.
                                             val1=Float.parseFloat(salaryFromEdit.getText().toString());
                                             val2=Float.parseFloat(s.toString());
                                        }catch (NumberFormatException e){
                                            exception=true;
                                        }


                                        // Valid only when both parse and To is strictly larger:
                                        // From 5000 with To 8000 passes, while To 5000 or To 4000
                                        // puts the error on To.
                                        if (val2>val1 && exception==false) {
                                            salaryInvalid=false;
                                        }else {
                                            salaryInvalid=true;
                                            salaryToEdit.setError("Invalid salary amount");
                                            focusedView=salaryToEdit;
                                        }
                                    }
                            }
                        });
                    }

            }
        });

        // Touching From makes it focusable in touch mode and focuses it; returning false lets the
        // touch continue to the field's normal handling.
        salaryFromEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                salaryFromEdit.setFocusableInTouchMode(true);
                salaryFromEdit.requestFocus();
                return false;
            }
        });


        // Tapping a chip sends a removal for that entry; the reply comes back as removeRequest and
        // leads to a reload of the user's entries.
        companyChips.setOnChipClickListener(new OnChipClickListener() {
            @Override
            public void onChipClick(Chip chip) {
               // Despite its name this holds the entry's server id, looked up by the chip's text
               // in companyIds, which handleUserPreferences filled.
               int positionInArr = companyIds.get(chip.getText());


                // Body names the user, the category and the entry id; the other five chip
                // listeners build the same body with their own category string.
                HashMap<String, String> params = new HashMap<>();
                params.put("inicio_id", inicioId);
                params.put("type", "company");
                params.put("id", String.valueOf(positionInArr));



            RetrofitManger retrofitManger = new RetrofitManger(EditPrefernceActivity.this);
            retrofitManger.doPost(params, "http://203.0.113.10:9503/remove_preference_data", "REQUEST_INICIO_REMOVE_DATA",
                    removeRequest, EditPrefernceActivity.this);
            }

        });

        // Same removal flow as for companies, with category "country" and the id taken from
        // countryIds.
        countryChips.setOnChipClickListener(new OnChipClickListener() {
            @Override
            public void onChipClick(Chip chip) {
                int positionInArr = countryIds.get(chip.getText());

                HashMap<String, String> params = new HashMap<>();
                params.put("inicio_id",inicioId);
                params.put("type", "country");
                params.put("id", String.valueOf(positionInArr));


                RetrofitManger retrofitManger = new RetrofitManger(EditPrefernceActivity.this);
                retrofitManger.doPost(params, "http://203.0.113.10:9503/remove_preference_data", "REQUEST_INICIO_REMOVE_DATA",
                        removeRequest, EditPrefernceActivity.this);
            }

        });

        // Same removal flow, with category "industry" and the id from industryIds.
        industryChips.setOnChipClickListener(new OnChipClickListener() {
            @Override
            public void onChipClick(Chip chip) {
                int positionInArr = industryIds.get(chip.getText());


                HashMap<String, String> params = new HashMap<>();
                params.put("inicio_id", inicioId);
                params.put("type", "industry");
                params.put("id", String.valueOf(positionInArr));



                RetrofitManger retrofitManger = new RetrofitManger(EditPrefernceActivity.this);
                retrofitManger.doPost(params, "http://203.0.113.10:9503/remove_preference_data", "REQUEST_INICIO_REMOVE_DATA",
                        removeRequest, EditPrefernceActivity.this);
            }

        });

        // Same removal flow, with category "state" and the id from stateIds.
        stateChips.setOnChipClickListener(new OnChipClickListener() {
            @Override
            public void onChipClick(Chip chip) {
                int positionInArr = stateIds.get(chip.getText());


                HashMap<String, String> params = new HashMap<>();
                params.put("inicio_id", inicioId);
                params.put("type", "state");
                params.put("id", String.valueOf(positionInArr));



                RetrofitManger retrofitManger = new RetrofitManger(EditPrefernceActivity.this);
                retrofitManger.doPost(params, "http://203.0.113.10:9503/remove_preference_data", "REQUEST_INICIO_REMOVE_DATA",
                        removeRequest, EditPrefernceActivity.this);
            }

        });

        // Same removal flow, with category "skill" and the id from skillIds.
        skillChips.setOnChipClickListener(new OnChipClickListener() {
            @Override
            public void onChipClick(Chip chip) {
                int positionInArr = skillIds.get(chip.getText());


                HashMap<String, String> params = new HashMap<>();
                params.put("inicio_id", inicioId);
                params.put("type", "skill");
                params.put("id", String.valueOf(positionInArr));



                RetrofitManger retrofitManger = new RetrofitManger(EditPrefernceActivity.this);
                retrofitManger.doPost(params, "http://203.0.113.10:9503/remove_preference_data", "REQUEST_INICIO_REMOVE_DATA",
                        removeRequest, EditPrefernceActivity.this);
            }

        });

        // Same removal flow, with category "location" and the id from locationIds.
        locationChips.setOnChipClickListener(new OnChipClickListener() {
            @Override
            public void onChipClick(Chip chip) {
                int positionInArr = locationIds.get(chip.getText());


                HashMap<String, String> params = new HashMap<>();
                params.put("inicio_id", inicioId);
                params.put("type", "location");
                params.put("id", String.valueOf(positionInArr));



                RetrofitManger retrofitManger = new RetrofitManger(EditPrefernceActivity.this);
                retrofitManger.doPost(params, "http://203.0.113.10:9503/remove_preference_data", "REQUEST_INICIO_REMOVE_DATA",
                        removeRequest, EditPrefernceActivity.this);
            }

        });
    }

    @Override
    public void onResponse(int statusCode, String response, int requestCode) {

        // Only a success status reaches the handlers; any other status dismisses the loading
        // dialog and shows a network toast, whichever request it was.
        if (statusCode == RetrofitManger.SUCCESS) {
            if (requestCode == countryRequest) {
                handleCountries(response);
            } else if (requestCode == stateRequest) {
                handleStates(response);
            } else if (requestCode == locationRequest) {
                handleLocations(response);
            } else if (requestCode == companyRequest) {
                handleCompanies(response);
            } else if (requestCode == industryRequest) {
                handleIndustries(response);
            } else if (requestCode == skillRequest) {
                handleSkills(response);
            } else if (requestCode == userDataRequest) {
                handleUserPreferences(response);
            } else if (requestCode == addRequest) {
                // The edit flag becomes true after an add and false after a removal, and it is set
                // before the reply body is parsed, whatever the reply's own status field holds.
                preferenceManager.setKeyEditPref(true);
                handleChangeResponse(response); }
             else if (requestCode == removeRequest) {
                preferenceManager.setKeyEditPref(false);
                handleChangeResponse(response);
            }else if (requestCode==allDataRequest){
                handleAllData(response);
            }else  if (requestCode==salaryRequest){
                handleSalary(response);
            }else  if (requestCode==salaryPostRequest){
                handleSalaryPost(response);
            }
        } else {
            hideProgress();
            Toast.makeText(this, "Couldn't load data. The network got interrupted", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Left empty; this screen handles its results in onResponse.
     */
    @Override
    public void onJsonResponse(int status, String response, int requestCode) {

    }

    /**
     * The Up arrow behaves like back; returning true marks the navigation as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }


    /**
     * Called when a load starts: from loadAllData, loadUserPreferences, loadSalary and postSalary.
     */
    public void showProgress() {
        progressDialog.show();
    }

    /**
     * Called at the start of handleAllData, handleUserPreferences, handleSalary and
     * handleSalaryPost, and on any request that did not succeed.
     */
    public void hideProgress() {
        progressDialog.dismiss();
    }

    /**
     * First step of the load chain; handleAllData parses the reply and then calls
     * loadUserPreferences.
     */
    private void loadAllData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("inicio_id", String.valueOf(inicioId));

        RetrofitManger retrofitManger = new RetrofitManger(this);
        retrofitManger.doPost(params, "http://203.0.113.10:9503/all_preference_data", "REQUEST_INICIO_ALL_DATA",
                allDataRequest, this);
        showProgress();
    }

    /**
     * One step of the category-by-category chain: handleStates calls it and handleLocations
     * continues with loadCompanies; these steps show no loading dialog.
     */
    private void loadLocations() {
        HashMap<String, String> params = new HashMap<>();
        params.put("inicio_id", String.valueOf(inicioId));


        RetrofitManger retrofitManger = new RetrofitManger(this);
        retrofitManger.doPost(params, "http://203.0.113.10:9503/location", "REQUEST_INICIO_LOCATION_DATA",
                locationRequest, this);
    }

    /**
     * Chain step reached from handleLocations; handleCompanies continues with loadIndustries.
     */
    private void loadCompanies() {
        HashMap<String, String> params = new HashMap<>();
        params.put("inicio_id", String.valueOf(inicioId));


        RetrofitManger retrofitManger = new RetrofitManger(this);
        retrofitManger.doPost(params, "http://203.0.113.10:9503/companies", "REQUEST_INICIO_COMPANY_DATA",
                companyRequest, this);
    }

    /**
     * Chain step reached from handleCompanies; handleIndustries continues with loadSkills.
     */
    private void loadIndustries() {
        HashMap<String, String> params = new HashMap<>();
        params.put("inicio_id", String.valueOf(inicioId));


        RetrofitManger retrofitManger = new RetrofitManger(this);
        retrofitManger.doPost(params, "http://203.0.113.10:9503/industry", "REQUEST_INICIO_INDUSTRY_DATA",
                industryRequest, this);
    }

    /**
     * Chain step reached from handleCountries; handleStates continues with loadLocations.
     */
    private void loadStates() {
        HashMap<String, String> params = new HashMap<>();
        params.put("inicio_id", String.valueOf(inicioId));


        RetrofitManger retrofitManger = new RetrofitManger(this);
        retrofitManger.doPost(params, "http://203.0.113.10:9503/state", "REQUEST_INICIO_STATE_DATA",
                stateRequest, this);
    }

    /**
     * Last option step of the chain; handleSkills continues with loadUserPreferences.
     */
    private void loadSkills() {
        HashMap<String, String> params = new HashMap<>();
        params.put("inicio_id", String.valueOf(inicioId));


        RetrofitManger retrofitManger = new RetrofitManger(this);
        retrofitManger.doPost(params, "http://203.0.113.10:9503/skill", "REQUEST_INICIO_SKILL_DATA",
                skillRequest, this);
    }

    /**
     * Fetches the user's chosen entries in every category; called after the options load, after
     * each successful add or removal, and after a salary save, and its handler goes on to
     * loadSalary.
     */
    private void loadUserPreferences() {
        HashMap<String, String> params = new HashMap<>();
        params.put("inicio_id", String.valueOf(inicioId));


        RetrofitManger retrofitManger = new RetrofitManger(this);
        retrofitManger.doPost(params, "http://203.0.113.10:9503/edit_preference_data", "REQUEST_INICIO_USER_DATA",
                userDataRequest, this);
        showProgress();
    }
    /**
     * Fetches the stored salary range; called only from handleUserPreferences, so each preference
     * reload also refreshes the salary fields.
     */
    private void loadSalary() {
        HashMap<String, String> params = new HashMap<>();
        params.put("inicio_id", String.valueOf(inicioId));


        RetrofitManger retrofitManger = new RetrofitManger(this);
        retrofitManger.doPost(params, "http://203.0.113.10:9503/profile", "REQUEST_INICIO_USER_SALARY_DATA",
                salaryRequest, this);
        showProgress();
    }


    /**
     * Parses one reply holding every category's options, refills the six option lists, stores five
     * of them in Const and moves on to the user's entries. A status other than "true" only shows a
     * toast and ends the chain; unparsable JSON shows a warning dialog instead.
     */
    private void handleAllData(String response) {
        // Dismissed before parsing so a failure leaves no spinner; on success loadUserPreferences
        // shows it again.
        hideProgress();
        try {
            JSONObject jsonObject = new JSONObject(response);
            String status = jsonObject.optString("status");
            // The status field is compared as the string "true"; optString gives "" when the key
            // is missing, which fails the check.
            if (status.equals("true")) {
                // Each list is cleared before refilling, so a repeated call replaces its contents
                // rather than appending.
                companyItems.clear();
                JSONArray arrayData = jsonObject.optJSONArray("company");
                for (int i = 0; i < arrayData.length(); i++) {
                    JSONObject jsonObject1 = arrayData.optJSONObject(i);
                    int id = jsonObject1.optInt("id");
                    String name = jsonObject1.optString("name");

                    SearchListItem item = new SearchListItem(id, name);
                    companyItems.add(item);

                }

                countryItems.clear();
                // Countries are read from the key "counrty" as written.
                JSONArray countriesArr = jsonObject.optJSONArray("counrty");
                for (int i = 0; i < countriesArr.length(); i++) {
                    JSONObject jsonObject1 = countriesArr.optJSONObject(i);
                    int id = jsonObject1.optInt("id");
                    String name = jsonObject1.optString("name");

                    SearchListItem item = new SearchListItem(id, name);
                    countryItems.add(item);
                }
                // Assigns the list object itself, not a copy, so Const and this activity share it
                // and a later clear here also empties the Const list.
                Const.CountriesTagList=countryItems;

                industryItems.clear();
                industryData.clear();
                JSONArray industryArr = jsonObject.optJSONArray("industry");
                for (int i = 0; i < industryArr.length(); i++) {
                    JSONObject jsonObject1 = industryArr.optJSONObject(i);
                    int id = jsonObject1.optInt("id");
                    String name = jsonObject1.optString("name");

                    SearchListItem item = new SearchListItem(id, name);
                    // Each industry option is also kept in industryData as an id and name pair.
                    KeyPairBoolData keyPairBoolData=new KeyPairBoolData();
                    keyPairBoolData.setId(id);
                    keyPairBoolData.setName(name);
                    industryData.add(keyPairBoolData);
                    industryItems.add(item);
                }
                Const.IndustryTagList=industryItems;

                locationData.clear();
                locationItems.clear();
                JSONArray locationArr = jsonObject.optJSONArray("location");
                for (int i = 0; i < locationArr.length(); i++) {
                    JSONObject jsonObject1 = locationArr.optJSONObject(i);
                    int id = jsonObject1.optInt("id");
                    String name = jsonObject1.optString("name");

                    SearchListItem item = new SearchListItem(id, name);
                    KeyPairBoolData keyPairBoolData=new KeyPairBoolData();
                    keyPairBoolData.setId(id);
                    keyPairBoolData.setName(name);
                    locationData.add(keyPairBoolData);
                    locationItems.add(item);
                }
                Const.LocationTagList=locationItems;

                skillItems.clear();
                JSONArray skillArr = jsonObject.optJSONArray("skill");
                for (int i = 0; i < skillArr.length(); i++) {
                    JSONObject jsonObject1 = skillArr.optJSONObject(i);
                    int id = jsonObject1.optInt("id");
                    String name = jsonObject1.optString("name");

                    SearchListItem item = new SearchListItem(id, name);
                    skillItems.add(item);

                }
               Const.SkillTagList=skillItems;

                stateItems.clear();
                JSONArray stateArr = jsonObject.optJSONArray("state");
                for (int i = 0; i < stateArr.length(); i++) {
                    JSONObject jsonObject1 = stateArr.optJSONObject(i);
                    int id = jsonObject1.optInt("id");
                    String name = jsonObject1.optString("name");

                    SearchListItem item = new SearchListItem(id, name);
                    stateItems.add(item);

                }
                Const.StateTagList=stateItems;

                 // Next step of the chain: the user's own entries.
                 loadUserPreferences();


            } else {
                Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Const.dialogWarning(EditPrefernceActivity.this, "Sorry ! Can't connect to server, try later");
        }

    }
    /**
     * Replaces the country options from the reply's "data" array and moves on to loadStates; each
     * handler in this chain has the same shape and passes control to the next load.
     */
    private void handleCountries(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String status = jsonObject.optString("status");
            if (status.equals("true")) {
                countryItems.clear();
                JSONArray arrayData = jsonObject.optJSONArray("data");
                for (int i = 0; i < arrayData.length(); i++) {
                    JSONObject jsonObject1 = arrayData.optJSONObject(i);
                    int id = jsonObject1.optInt("id");
                    String name = jsonObject1.optString("name");

                    SearchListItem item = new SearchListItem(id, name);
                    countryItems.add(item);
                }
                loadStates();

            } else {
                Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Const.dialogWarning(EditPrefernceActivity.this, "Sorry ! Can't connect to server, try later");
        }
    }

    /**
     * Replaces the state options from "data" and moves on to loadLocations.
     */
    private void handleStates(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String status = jsonObject.optString("status");
            if (status.equals("true")) {
                stateItems.clear();
                JSONArray arrayData = jsonObject.optJSONArray("data");
                for (int i = 0; i < arrayData.length(); i++) {
                    JSONObject jsonObject1 = arrayData.optJSONObject(i);
                    int id = jsonObject1.optInt("id");
                    String name = jsonObject1.optString("name");

                    SearchListItem item = new SearchListItem(id, name);
                    stateItems.add(item);

                }
                loadLocations();

            } else {
                Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Const.dialogWarning(EditPrefernceActivity.this, "Sorry ! Can't connect to server, try later");
        }
    }

    /**
     * Replaces the location options from "data" and moves on to loadCompanies.
     */
    private void handleLocations(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String status = jsonObject.optString("status");
            if (status.equals("true")) {
                locationItems.clear();
                JSONArray arrayData = jsonObject.optJSONArray("data");
                for (int i = 0; i < arrayData.length(); i++) {
                    JSONObject jsonObject1 = arrayData.optJSONObject(i);
                    int id = jsonObject1.optInt("id");
                    String name = jsonObject1.optString("name");

                    SearchListItem item = new SearchListItem(id, name);
                    locationItems.add(item);

                }
                loadCompanies();

            } else {
                Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Const.dialogWarning(EditPrefernceActivity.this, "Sorry ! Can't connect to server, try later");
        }
    }

    /**
     * Replaces the company options from "data" and moves on to loadIndustries.
     */
    private void handleCompanies(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String status = jsonObject.optString("status");
            if (status.equals("true")) {
                companyItems.clear();
                JSONArray arrayData = jsonObject.optJSONArray("data");
                for (int i = 0; i < arrayData.length(); i++) {
                    JSONObject jsonObject1 = arrayData.optJSONObject(i);
                    int id = jsonObject1.optInt("id");
                    String name = jsonObject1.optString("name");

                    SearchListItem item = new SearchListItem(id, name);
                    companyItems.add(item);

                }
                loadIndustries();

            } else {
                Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Const.dialogWarning(EditPrefernceActivity.this, "Sorry ! Can't connect to server, try later");
        }
    }

    /**
     * Replaces the industry options from "data" and moves on to loadSkills.
     */
    private void handleIndustries(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String status = jsonObject.optString("status");
            if (status.equals("true")) {
                industryItems.clear();
                JSONArray arrayData = jsonObject.optJSONArray("data");
                for (int i = 0; i < arrayData.length(); i++) {
                    JSONObject jsonObject1 = arrayData.optJSONObject(i);
                    int id = jsonObject1.optInt("id");
                    String name = jsonObject1.optString("name");

                    SearchListItem item = new SearchListItem(id, name);
                    industryItems.add(item);

                }
                loadSkills();

            } else {
                Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Const.dialogWarning(EditPrefernceActivity.this, "Sorry ! Can't connect to server, try later");
        }
    }

    /**
     * Replaces the skill options from "data" and hands over to loadUserPreferences, which shows
     * the loading dialog.
     */
    private void handleSkills(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String status = jsonObject.optString("status");
            if (status.equals("true")) {
                skillItems.clear();
                JSONArray arrayData = jsonObject.optJSONArray("data");
                for (int i = 0; i < arrayData.length(); i++) {
                    JSONObject jsonObject1 = arrayData.optJSONObject(i);
                    int id = jsonObject1.optInt("id");
                    String name = jsonObject1.optString("name");

                    SearchListItem item = new SearchListItem(id, name);
                    skillItems.add(item);

                }
                loadUserPreferences();

            } else {
                Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Const.dialogWarning(EditPrefernceActivity.this, "Sorry ! Can't connect to server, try later");
        }
    }

    /**
     * Rebuilds the chips of each category present in the reply and records each entry's name-to-id
     * pair for later removal; a category whose key is absent keeps its earlier chips and ids. Ends
     * by loading the salary.
     */
    private void handleUserPreferences(String response) {
        // Hidden first; loadSalary shows it again on success.
        hideProgress();
        try {
            JSONObject jsonObject = new JSONObject(response);
            String status = jsonObject.optString("status");
            if (status.equals("true")) {
                //////////////////////////////// Companies ////////////////////////////////////////////////

                int i;
                JSONArray arrayData1 = jsonObject.optJSONArray("company");
                // optJSONArray returns null for a missing key, which skips just this category.
                if (arrayData1 != null) {
                    companyTags.clear();
                    for (i = 0; i < arrayData1.length(); i++) {
                        JSONObject jsonObject1 = arrayData1.optJSONObject(i);
                        int id = jsonObject1.optInt("id");
                        String name = jsonObject1.optString("name");
                        // This name-to-id entry is what a chip tap later uses to find the id to
                        // remove.
                        companyIds.put(name, id);
                        Tag chip = new Tag(name, id);

                        companyTags.add(chip);
                    }
                    // Adapter and layout are set again before the rebuilt list is handed over.
                    companyChips.setAdapter(companyAdapter);
                    companyChips.setChipLayoutRes(R.layout.chip_close);
                    companyChips.setChipList(companyTags);

                }

                /////////////////////////////////// Countries /////////////////////////////////////////////

                JSONArray arrayData2 = jsonObject.optJSONArray("country");
                if (arrayData2 != null) {
                    countryTags.clear();

                    for (i = 0; i < arrayData2.length(); i++) {
                        JSONObject jsonObject1 = arrayData2.optJSONObject(i);
                        int id = jsonObject1.optInt("id");
                        String name = jsonObject1.optString("name");
                        countryIds.put(name, id);

                        Tag chip = new Tag(name, id);
                        countryTags.add(chip);
                    }
                    countryChips.setAdapter(countryAdapter);
                    countryChips.setChipLayoutRes(R.layout.chip_close);
                    countryChips.setChipList(countryTags);


                }


                /////////////////////////////////////  Industry /////////////////////////////////////////

                JSONArray arrayData3 = jsonObject.optJSONArray("industry");
                if (arrayData3 != null) {
                    industryTags.clear();

                    for (i = 0; i < arrayData3.length(); i++) {
                        JSONObject jsonObject1 = arrayData3.optJSONObject(i);
                        int id = jsonObject1.optInt("id");
                        String name = jsonObject1.optString("name");
                        industryIds.put(name, id);

                        Tag chip = new Tag(name, id);
                        industryTags.add(chip);


                    }
                    industryChips.setAdapter(industryAdapter);
                    industryChips.setChipLayoutRes(R.layout.chip_close);
                    industryChips.setChipList(industryTags);
                }

                //////////////////////////////////// Location //////////////////////////////////////////////

                JSONArray arrayData4 = jsonObject.optJSONArray("location");
                if (arrayData4 != null) {
                    locationTags.clear();


                    for (i = 0; i < arrayData4.length(); i++) {
                        JSONObject jsonObject1 = arrayData4.optJSONObject(i);
                        int id = jsonObject1.optInt("id");
                        String name = jsonObject1.optString("name");
                        locationIds.put(name, id);

                        Tag chip = new Tag(name, id);
                        locationTags.add(chip);


                    }
                    locationChips.setAdapter(locationAdapter);
                    locationChips.setChipLayoutRes(R.layout.chip_close);
                    locationChips.setChipList(locationTags);

                }


                ////////////////////////////////// Skills //////////////////////////////////////////////////

                JSONArray arrayData5 = jsonObject.optJSONArray("skill");
                if (arrayData5 != null) {
                    skillTags.clear();

                    for (i = 0; i < arrayData5.length(); i++) {
                        JSONObject jsonObject1 = arrayData5.optJSONObject(i);
                        int id = jsonObject1.optInt("id");
                        String name = jsonObject1.optString("name");
                         skillIds.put(name, id);
                        Tag chip = new Tag(name, id);
                        skillTags.add(chip);


                    }
                    skillChips.setAdapter(skillAdapter);
                    skillChips.setChipLayoutRes(R.layout.chip_close);
                    skillChips.setChipList(skillTags);
                }

                ////// For States /////////////////

                JSONArray arrayData6 = jsonObject.optJSONArray("state");
                if (arrayData6 != null) {
                    stateTags.clear();

                    for (i = 0; i < arrayData6.length(); i++) {
                        JSONObject jsonObject1 = arrayData6.optJSONObject(i);
                        int id = jsonObject1.optInt("id");
                        String name = jsonObject1.optString("name");
                         stateIds.put(name, id);

                        Tag chip = new Tag(name, id);
                        stateTags.add(chip);

                    }
                    stateChips.setAdapter(stateAdapter);
                    stateChips.setChipLayoutRes(R.layout.chip_close);
                    stateChips.setChipList(stateTags);

                }
                // Salary comes last, so the chain ends in handleSalary.
                loadSalary();
            } else {
                Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Const.dialogWarning(EditPrefernceActivity.this, "Sorry ! Can't connect to server, try later");
        }

    }

    /**
     * Shared by add and remove replies: success marks the preferences as changed in the preference
     * manager and reloads the user's entries so the chips match the server.
     */
    private void handleChangeResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String status = jsonObject.optString("status");
            if (status.equals("true")) {
                preferenceManager.setChange(true);
                loadUserPreferences();
            } else {
                Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Const.dialogWarning(EditPrefernceActivity.this, "Sorry ! Can't connect to server, try later");
        }

    }

    /**
     * Fills both salary fields from the first element of the reply's "data" array; optString puts
     * "" into a field whose key is missing.
     */
    private void handleSalary(String response) {
        hideProgress();

        try {
            JSONObject jsonObject = new JSONObject(response);
            String status = jsonObject.optString("status");
            if (status.equals("true")) {


                JSONArray arrayData1 = jsonObject.optJSONArray("data");
                JSONObject jsonObject1 = arrayData1.optJSONObject(0);
                String salaryFrom =jsonObject1.optString("salary_from");
                String salaryTo =jsonObject1.optString("salary_to");
                salaryFromEdit.setText(salaryFrom);
                salaryToEdit.setText(salaryTo);

                } else {
                Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
            } catch (JSONException e) {
            e.printStackTrace();
            Const.dialogWarning(EditPrefernceActivity.this, "Sorry ! Can't connect to server, try later");
        }

    }

    /**
     * After a successful save the save button is hidden and both fields are disabled again, back
     * to the read-only state, and the user's entries and salary are reloaded.
     */
    private void handleSalaryPost(String response) {
        hideProgress();

        try {
            JSONObject jsonObject = new JSONObject(response);
            String status = jsonObject.optString("status");
            if (status.equals("true")) {


                preferenceManager.setChange(true);
                salarySaveButton.setVisibility(View.GONE);
                salaryFromEdit.setEnabled(false);
                salaryToEdit.setEnabled(false);

                loadUserPreferences();

            } else {
                Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Const.dialogWarning(EditPrefernceActivity.this, "Sorry ! Can't connect to server, try later");
        }

    }

    /**
     * Each edit icon opens the search dialog with its category's options, the type string sent to
     * the server and a title; the salary icon unlocks the fields, and save posts only a range that
     * passes isSalaryRangeValid.
     */
    @Override
    public void onClick(View v) {


        switch (v.getId()) {
            case R.id.imcompanyedit:
                showSearchDialog(companyItems, "company", "Select Company");
                break;
            case R.id.imcountryedit:
                showSearchDialog(countryItems, "country", "Select country");
                break;
            case R.id.imindustryedit:
                showSearchDialog(industryItems, "industry", "Select industry");
                break;
            case R.id.imstateedit:
                showSearchDialog(stateItems, "state", "Select state");
                break;
            case R.id.imskilledit:
                showSearchDialog(skillItems, "skill", "Select skill");
                break;
            case R.id.imlocationedit:
                showSearchDialog(locationItems, "location", "Select location");
                break;

            case R.id.imsalaryadd:
                // Enabling does not give focus by itself; the touch and click listeners set up in
                // onCreate do that.
                salaryFromEdit.setEnabled(true);
                salaryToEdit.setEnabled(true);
                salarySaveButton.setVisibility(View.VISIBLE);

                break;

            case R.id.btnsalarySave:

                // From 1000 with To 1500 is posted; From 1500 with To 1000, or an empty field,
                // shows the toast instead.
                if (isSalaryRangeValid()){
                    postSalary();
                }else {
                    Toast.makeText(this, "Salary to must be grater than salary from.", Toast.LENGTH_SHORT).show();
                }


                break;


        }

    }

    /**
     * Sends the field text unchanged as salary_min and salary_max; the reply is routed to
     * handleSalaryPost, which dismisses the dialog shown here.
     */
    private void postSalary() {
        HashMap<String, String> params = new HashMap<>();
        params.put("inicio_id", String.valueOf(inicioId));
        params.put("salary_min", salaryFromEdit.getText().toString());
        params.put("salary_max", salaryToEdit.getText().toString());





        RetrofitManger retrofitManger = new RetrofitManger(EditPrefernceActivity.this);
        retrofitManger.doPost(params, "http://203.0.113.10:9503/salary_update", "REQUEST_INICIO_POST_SALARY_DATA",
                salaryPostRequest, EditPrefernceActivity.this);
        showProgress();
    }

    /**
     * Builds a search dialog over the given options; picking one sends an add request with the
     * item's id and the category type, and its reply reloads the chips through
     * handleChangeResponse.
     */
    private void showSearchDialog(List<SearchListItem> items, final String type, String title) {
        SearchableDialog searchableDialog = new SearchableDialog(this, items, title);
        searchableDialog.setOnItemSelected(new OnSearchItemSelected() {
            @Override
            public void onClick(int position, SearchListItem item) {


                HashMap<String, String> params = new HashMap<>();
                params.put("inicio_id", String.valueOf(inicioId));
                // type is final so the anonymous listener can capture it.
                params.put("type", type);
                params.put("id", String.valueOf(item.getId()));



                RetrofitManger retrofitManger = new RetrofitManger(EditPrefernceActivity.this);
                retrofitManger.doPost(params, "http://203.0.113.10:9503/add_preference_data", "REQUEST_INICIO_ADD_DATA",
                        addRequest, EditPrefernceActivity.this);

            }
        });
        searchableDialog.show();
    }

    /**
     * Builds the shared loading dialog: no title bar, a custom layout with a GIF from the app's
     * assets and a text label, and a transparent window background so only the layout shows; it is
     * cancelable, so back dismisses it.
     */
    private void initProgressDialog() {
        progressDialog = new Dialog(this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.custom_dialog_progress);
        ImageView imgLoading = progressDialog.findViewById(R.id.imgloading);
        Glide.with(this).asGif().load("file:///android_asset/loading.gif").into(imgLoading);

        TextView textView = progressDialog.findViewById(R.id.progress_tv);
        textView.setText(getResources().getString(R.string.loading));
        textView.setTextColor(ContextCompat.getColor(this, R.color.inicio_color_loading));
        textView.setTextSize(19);
        // getWindow can return null, so the background is set only when a window exists.
        if (progressDialog.getWindow() != null) {
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        }
        progressDialog.setCancelable(true);
    }

    /**
     * Both fields must parse as floats, From must not be "0.0", and To must be strictly larger; an
     * empty or non-numeric field throws NumberFormatException, which counts as invalid. For
     * example, From "0.0" with To "500" parses but fails the From check.
     */
    private boolean isSalaryRangeValid() {
        String salaryFrom = salaryFromEdit.getText().toString();
        try {
            float from = Float.parseFloat(salaryFrom);
            float to = Float.parseFloat(salaryToEdit.getText().toString());
            return isDataValid(salaryFrom) && to > from;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Rejects only the empty string and the exact text "0.0", so "0" and "0.00" pass; title must
     * not be null, since equals is called on it.
     */
    public boolean isDataValid(String title) {
        boolean isTitleValid = true;

        if (title.equals("") || title.isEmpty() || title.equals("0.0")){
            isTitleValid =false;
        }

        return isTitleValid;
    }

    /**
     * Removes the final character: "abc" gives "ab" and "a" gives ""; null and empty strings are
     * returned unchanged.
     */
    public String dropLastChar(String s) {
        if (s == null || s.length() == 0) {
            return s;
        }
        return s.substring(0, s.length() - 1);
    }
}
