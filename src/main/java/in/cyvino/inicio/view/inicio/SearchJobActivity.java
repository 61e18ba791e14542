/*
 * Screen where a user picks locations, industries and a qualification from lists supplied by the
 * server, sets experience and salary with two sliders, and posts a job search. onCreate wires the
 * views and starts two requests: one for a premium salary threshold and one for the preference
 * lists. Every reply comes back through onResponse, which routes it by request code to a parser.
 * The preference parser refills the lists the spinners were given and also publishes them to
 * static fields on Const. The search parser flags each job against the stored premium threshold
 * and hands the results to AllJobActivity, while one non-cancelable dialog covers the requests in
 * flight.
 */
package in.cyvino.inicio.view.inicio;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ramotion.fluidslider.FluidSlider;

import in.cyvino.inicio.Config.Const;
import in.cyvino.inicio.R;
import in.cyvino.inicio.component.NetworkCallback;
import in.cyvino.inicio.component.multiSearchSpinner.KeyPairBoolData;
import in.cyvino.inicio.component.multiSearchSpinner.MultiSpinnerSearch;
import in.cyvino.inicio.component.multiSearchSpinner.SingleSpinnerSearch;
import in.cyvino.inicio.component.multiSearchSpinner.SpinnerListener;
import in.cyvino.inicio.component.searchdialog.SearchListItem;
import in.cyvino.inicio.managers.MyPreferenceManager;
import in.cyvino.inicio.managers.RetrofitManger;
import in.cyvino.inicio.pojo.InicioSearch;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements NetworkCallback so each RetrofitManger request started here reports back through
 * onResponse with the request code it was posted with.
 */
public class SearchJobActivity extends AppCompatActivity implements NetworkCallback {

    /**
     * Single dialog shared by every request; it is built once in setupProgressDialog, so
     * showProgress and hideProgress must not run before that call in onCreate.
     */
    private Dialog progressDialog;
    private MultiSpinnerSearch locationSpinner,industrySpinner;
   private  SingleSpinnerSearch qualificationSpinner;
    private ImageView closeDesignationImage;
    private FluidSlider experienceSlider, salarySlider;
    private TextView experienceText, salaryText;
    private Button searchButton;
    private MyPreferenceManager preferenceManager;


    /**
     * Slider bounds; experienceRange is computed once from these at construction, so changing max
     * or min later does not change the mapping unless the range is recomputed too.
     */
    private int maxExperience = 20;
    private int minExperience = 0;
    private int experienceRange = maxExperience - minExperience;

    /**
     * Salary slider bounds; salaryRange is likewise fixed at construction from these two values.
     */
    private int maxSalary = 10000000;
    private int minSalary = 0;
    private int salaryRange = maxSalary - minSalary;

    private String inicioId;
    /**
     * Hold the last values produced by the slider position listeners and are sent as-is in the
     * search request.
     */
    private String experience, salary;
    /**
     * Selected-id strings built by the spinner listeners; they keep their previous value when a
     * listener sees no selected item, so searchJobs checks the spinners' selection size instead of
     * these fields.
     */
    private String designationIds=null, locationIds=null, industryIds=null;

    /**
     * Request codes are just distinct tags: onResponse compares them to decide which parser
     * receives a reply, so each one must stay different from the others.
     */
    private int searchRequestCode = 2298;
    private int premiumRequestCode = 7595;
    /**
     * Threshold filled by handlePremiumResponse; until that reply arrives it is 0.0, so every job
     * with a numeric salary_min of zero or more is flagged as premium.
     */
    private double premiumMinSalary;

    private List<InicioSearch> searchResults = new ArrayList<>();

    private int allDataRequestCode = 5554;


    /**
     * SearchListItem lists rebuilt by handlePreferenceResponse and then assigned by reference to
     * the matching static lists on Const.
     */
    private List<SearchListItem> countryItems = new ArrayList<>();
    private List<SearchListItem> stateItems = new ArrayList<>();
    private List<SearchListItem> locationItems = new ArrayList<>();
    private List<SearchListItem> companyItems = new ArrayList<>();
    private List<SearchListItem> industryItems = new ArrayList<>();
    private List<SearchListItem> skillItems = new ArrayList<>();
    private List<SearchListItem> designationItems = new ArrayList<>();

    /**
     * Option lists handed to the spinners in onCreate while empty; handlePreferenceResponse clears
     * and refills these same list instances instead of replacing them.
     */
    List<KeyPairBoolData> locationOptions = new ArrayList<>();
    List<KeyPairBoolData> industryOptions = new ArrayList<>();
    List<KeyPairBoolData> qualificationOptions = new ArrayList<>();
    /**
     * Scratch list reused for every job in handleSearchResponse; it is cleared before each job's
     * places are collected.
     */
    private List<String> placeNames = new ArrayList<>();


    public void hideProgress() {
        progressDialog.dismiss();
    }

    /**
     * Returns false for the empty string or a string of exactly two spaces; any other text,
     * including a single space, counts as valid, and a null argument throws NullPointerException.
     */
    public boolean isDataValid(String data) {
        return !data.equals("") && !data.isEmpty() && !data.equals("  ");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_job);
        setTitle("Search Job");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        FirebaseAnalytics.getInstance(this);

        // The user's id is read once here and reused as inicio_id in both the preference and
        // search requests.
        preferenceManager = new MyPreferenceManager(this);
        inicioId = String.valueOf(preferenceManager.getInicioId());
        setupProgressDialog();

        locationSpinner = findViewById(R.id.searchMultiSpinnerLoc);
        industrySpinner = findViewById(R.id.searchMultiSpinnerIndustries);
        qualificationSpinner = findViewById(R.id.searchMultiSpinnerQualification);
        closeDesignationImage = findViewById(R.id.imCloseDesignation);
        experienceSlider = findViewById(R.id.fluidSliderExperince);
        salarySlider = findViewById(R.id.fluidSliderSalary);
        experienceText = findViewById(R.id.txtExperience);
        salaryText = findViewById(R.id.txtSalary);
        searchButton = findViewById(R.id.btnSearch);

        // The lists are cleared before they are handed to the spinners, and both fetches start
        // before the listeners are attached; replies are delivered later through onResponse.
        locationOptions.clear();
        industryOptions.clear();
        qualificationOptions.clear();
        fetchPremiumJobValue();
        fetchPreferences();
        
        // Resets the qualification choice by swapping the spinner's adapter for a single
        // placeholder entry, hides this button, and fetches the preference lists again so
        // qualificationOptions is rebuilt from the server.
        closeDesignationImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayAdapter<String> adapter = new ArrayAdapter<>(SearchJobActivity.this, R.layout.textview_for_spinner
                        , new String[]{"Qualification"});
                qualificationSpinner.setAdapter(adapter);
                closeDesignationImage.setVisibility(View.GONE);
                fetchPreferences();
                

            }
        });

        locationSpinner.setItems(locationOptions, -1, new SpinnerListener() {
            @Override
            public void onItemsSelected(List<KeyPairBoolData> items) {
                // Each selected item reassigns the same value, so after the loop locationIds is
                // the string form of all selected ids, for example "[4, 9]" for a standard Java
                // list; brackets are kept here.
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).isSelected()) {
                        locationIds =locationSpinner.getSelectedIds().toString();
                        Log.i("TAG", i + " : " + items.get(i).getName() + " : " + items.get(i).isSelected());
                        Log.d("TAG>>>>>>>>>>>>>>>>>",locationIds);
                    }
                }
            }
        });
        industrySpinner.setItems(industryOptions, -1, new SpinnerListener() {
            @Override
            public void onItemsSelected(List<KeyPairBoolData> items) {
                // Same pattern as locations: with at least one selected item, industryIds becomes
                // the full string form of the selected ids, brackets included.
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).isSelected()) {
                        industryIds=industrySpinner.getSelectedIds().toString();
                        Log.i("TAG", i + " : " + items.get(i).getName() + " : " + items.get(i).isSelected());
                        Log.d("TAG>>>>>>>>>>>>>>>>>",industryIds);
                    }

                }

            }
        });
        qualificationSpinner.setItems(qualificationOptions, -1, new SpinnerListener() {
            @Override
            public void onItemsSelected(List<KeyPairBoolData> items) {
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).isSelected()) {
                         designationIds=String.valueOf(qualificationSpinner.getSelectedIds());
                         // Drops the first and last characters, so a standard list string "[3, 7]"
                         // becomes "3, 7"; unlike the other two fields, designation is sent
                         // without brackets.
                         designationIds= designationIds.substring( 1, designationIds.length() - 1 );

                        // Shows the reset button once a qualification has been chosen, so the user
                        // can clear the choice through the click handler above.
                        if (qualificationSpinner.getSelectedIds().size() > 0 || qualificationSpinner.getSelectedIds() != null) {
                            closeDesignationImage.setVisibility(View.VISIBLE);
                        } else {
                            closeDesignationImage.setVisibility(View.GONE);
                        }

                        Log.i("TAG", i + " : " + items.get(i).getName() + " : " + items.get(i).isSelected());
                        Log.d("TAG>>>>>>>>>>>>>>>>>",designationIds);
                    }

                }

            }
        });



        // While the thumb is dragged the label below is hidden, and it reappears when tracking
        // ends, so the bubble is the only value shown during a drag.
        experienceSlider.setBeginTrackingListener(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                experienceText.setVisibility(View.INVISIBLE);
                return Unit.INSTANCE;
            }
        });

        experienceSlider.setEndTrackingListener(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                experienceText.setVisibility(View.VISIBLE);
                return Unit.INSTANCE;
            }
        });
        experienceSlider.setPositionListener(new Function1<Float, Unit>() {
            @Override
            public Unit invoke(Float pos) {
                // Maps the slider position onto the range and truncates toward zero: with range
                // 20, position 0.35 gives 7 and position 0.999 gives 19.
                String bubbleText = String.valueOf((int) (minExperience + experienceRange * pos));
                experience = bubbleText;
                experienceSlider.setBubbleText(bubbleText);
                experienceText.setText(bubbleText + " Years");
                return Unit.INSTANCE;
            }
        });
        // Starts at the minimum end; the start and end captions show the bounds 0 and 20.
        experienceSlider.setPosition(0.0f);
        experienceSlider.setStartText(String.valueOf(minExperience));
        experienceSlider.setEndText(String.valueOf(maxExperience));

        salarySlider.setBeginTrackingListener(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                salaryText.setVisibility(View.INVISIBLE);
                return Unit.INSTANCE;
            }
        });

        salarySlider.setEndTrackingListener(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                salaryText.setVisibility(View.VISIBLE);
                return Unit.INSTANCE;
            }
        });
        salarySlider.setPositionListener(new Function1<Float, Unit>() {
            @Override
            public Unit invoke(Float pos) {
                // Same mapping for salary: with range 10000000, position 0.5 gives 5000000, and
                // the cast drops any fraction.
                String bubbleText = String.valueOf((int) (minSalary + salaryRange * pos));
                salary = bubbleText;

                salarySlider.setBubbleText(bubbleText);
                // The label shows the rupee sign, but salary itself stays a plain number string
                // for the request.
                salaryText.setText("₹ " + bubbleText);
                return Unit.INSTANCE;
            }
        });
        salarySlider.setPosition(0.0f);
        salarySlider.setStartText(String.valueOf(minSalary));
        salarySlider.setEndText(String.valueOf(maxSalary));


        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchJobs();
            }
        });
    }

    @Override
    public void onJsonResponse(int status, String response, int requestCode) {

    }

    @Override
    public void onResponse(int status, String response, int requestCode) {
        // Only SUCCESS replies reach a parser; any other status closes the dialog and shows one
        // generic toast, whichever request failed.
        if (status == RetrofitManger.SUCCESS) {
            if (requestCode == searchRequestCode) {
                handleSearchResponse(response);
            } else if (requestCode == allDataRequestCode) {
                handlePreferenceResponse(response);
            } else if (requestCode == premiumRequestCode) {
                handlePremiumResponse(response);
            }
        } else {
            hideProgress();
            Toast.makeText(this, "Couldn't load data. The network got interrupted", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {

        // Makes the action bar's up arrow behave exactly like the back button.
        onBackPressed();
        return true;
    }

    public void showProgress() {
        progressDialog.show();
    }


    private void searchJobs() {

        // Blocks the request only when all three spinners are empty; one selection of any kind is
        // enough to search.
        if (hasNoCredentials()) {
            Toast.makeText(SearchJobActivity.this, "Please add minimum one credential", Toast.LENGTH_SHORT).show();
        } else {
            showProgress();

            HashMap<String, String> param = new HashMap<>();
            param.put("inicio_id", inicioId);
            // Any spinner with no selection is sent as "0", so the server always receives all
            // three keys; for example, choosing only a location sends industries "0" and
            // designation "0".
            if (industrySpinner.getSelectedIds().size() != 0 && industrySpinner.getSelectedIds() != null) {
                param.put("industries", industryIds);
            } else {
                param.put("industries", "0");
            }
            if (qualificationSpinner.getSelectedIds().size() != 0 && qualificationSpinner.getSelectedIds() != null) {
                param.put("designation", designationIds);
            } else {
                param.put("designation", "0");
            }
            if (locationSpinner.getSelectedIds().size() != 0 && locationSpinner.getSelectedIds() != null) {
                param.put("location", locationIds);
            } else {
                param.put("location", "0");
            }

            // Both values come from the last position-listener call of their slider.
            param.put("exp", experience);
            param.put("salary", salary);
            Log.d("salaryyy",salary);

            RetrofitManger manger = new RetrofitManger(SearchJobActivity.this);
            manger.doPost(param, "http://203.0.113.10:9503/search_job", "REQUEST_DEARCH_JOBS", searchRequestCode, SearchJobActivity.this);
        }
    }

    private void fetchPreferences() {
        HashMap<String, String> param = new HashMap<>();
        param.put("inicio_id", inicioId);

        RetrofitManger manger = new RetrofitManger(SearchJobActivity.this);
        // Posts the user id to fetch every list the screen needs; the reply is parsed by
        // handlePreferenceResponse, which also closes the dialog opened just below.
        manger.doPost(param, "http://203.0.113.10:9503/all_preference_data", "REQUEST_INICIO_ALL_DATA", allDataRequestCode, this);

        showProgress();
    }

    private void fetchPremiumJobValue() {
        RetrofitManger manger = new RetrofitManger(SearchJobActivity.this);
        // Sent with no parameters; the reply only sets premiumMinSalary and does not touch the
        // progress dialog.
        manger.doPost(null, "http://203.0.113.10:9503/premium_job_value", "INICIO_PREMIUM_JOB_VALUE", premiumRequestCode, this);
    }

    private boolean hasNoCredentials() {
        // A spinner counts as empty when its selected-id collection has size zero; the result is
        // true only if qualification, industry and location are all empty.
        boolean noQualification = qualificationSpinner.getSelectedIds().size() == 0 || qualificationSpinner.getSelectedIds() == null;
        boolean noIndustry = industrySpinner.getSelectedIds().size() == 0 || industrySpinner.getSelectedIds() == null;
        boolean noLocation = locationSpinner.getSelectedIds().size() == 0 || locationSpinner.getSelectedIds() == null;

        return noQualification && noLocation && noIndustry;
    }

    private void setupProgressDialog() {
        progressDialog = new Dialog(SearchJobActivity.this);
        // Title-less dialog whose content is the custom loading layout, with an animated GIF
        // loaded from the app assets through Glide.
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.custom_dialog_progress);
        ImageView loadingImage = progressDialog.findViewById(R.id.imgloading);
        Glide.with(SearchJobActivity.this).asGif().load("file:///android_asset/loading.gif").into(loadingImage);
        TextView progress_tv = (TextView) progressDialog.findViewById(R.id.progress_tv);
        progress_tv.setText(getResources().getString(R.string.loading));
        progress_tv.setTextColor(ContextCompat.getColor(this, R.color.inicio_color_loading));
        progress_tv.setTextSize(19.0f);
        // A transparent window background leaves only the layout's own content visible, and
        // setCancelable(false) keeps back presses from closing the dialog while a request runs.
        if (progressDialog.getWindow() != null)
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCancelable(false);
    }

    /**
     * ----------------------parsing ----------------------------------------------------------------------
     **/

    private void handlePremiumResponse(String response) {

        Log.d("RESponse", response);
        JSONArray jsonArray = null;
        try {
            JSONObject responseObject = new JSONObject(response);
            // Only a status of the string "true" is accepted; any other reply leaves
            // premiumMinSalary unchanged.
            if (responseObject.optString("status").equals("true")) {

                jsonArray = responseObject.getJSONArray("data");
                // Each element overwrites premiumMinSalary, so the last element wins: values
                // 300000 then 500000 leave 500000; the id and premium_days fields are read but not
                // stored.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.optJSONObject(i);
                    int premiJobId = object.optInt("id");
                    double minSalary = object.optDouble("minimum_anual_salary");
                    int premiumDays = object.optInt("premium_days");
                    premiumMinSalary = minSalary;
                    Log.d("premiummm", String.valueOf(premiumMinSalary));

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    private void handleSearchResponse(String response) {

        Log.d("RESponse============", response);
        // Results from an earlier search are discarded first, so each reply yields a fresh list.
        searchResults.clear();
        JSONArray array2 = null;
        try {
            JSONObject responseObject = new JSONObject(response);
            if (responseObject.optString("status").equals("true")) {
                array2 = responseObject.optJSONArray("data");
                for (int j = 0; j < array2.length(); j++) {
                    JSONObject object = array2.getJSONObject(j);
                    InicioSearch search = new InicioSearch();
                    // company_id, country, department_id and state_id arrive as arrays, and only
                    // index 1 is kept; optString returns an empty string when that index is
                    // missing, while getJSONArray throws if the key itself is absent, which aborts
                    // the whole parse.
                    JSONArray companyIdName = object.getJSONArray("company_id");
                    search.setCompany_id(companyIdName.optString(1));

                    JSONArray countryName = object.getJSONArray("country");
                    search.setCountry(countryName.optString(1));

                    String create_date = object.optString("create_date");
                    search.setCreatedDate(create_date);

                    JSONArray departmentName = object.getJSONArray("department_id");
                    search.setDepartment_id(departmentName.optString(1));

                    boolean hideSalary = object.optBoolean("hide_salary");
                    search.setHide_salary(hideSalary);

                    int inicioJId = object.optInt("id");
                    search.setJobid(String.valueOf(inicioJId));
                    boolean examStatus =  object.optBoolean("inicio_exam");
                    search.setInicio_exam(examStatus);

                    String interviewDate = object.optString("last_date");
                    search.setInterviewDate(interviewDate);

                    String jobName = object.optString("name");
                    search.setName(jobName);
                    search.setCompanylogo(object.optString("company_logo"));

                    boolean premiumJ = object.optBoolean("premium_job");
                    search.setPremium_status(premiumJ);

                    int noRecruit = object.optInt("no_of_recruitment");
                    search.setNo_of_recruitment(String.valueOf(noRecruit));

                    // Place names are joined with a comma and no space, so places named A and B
                    // become "A,B", and an empty place array gives an empty string.
                    JSONArray place = object.getJSONArray("place");
                    placeNames.clear();
                    for (int i = 0; i < place.length(); i++) {
                        JSONObject plObj = place.optJSONObject(i);
                        String plname = plObj.optString("name");
                        placeNames.add(plname);
                    }
                    StringBuilder builder = new StringBuilder();
                    String sep = "";
                    for (String s : placeNames) {
                        builder.append(sep).append(s);
                        sep = ",";
                    }
                    search.setPlace(builder.toString());

                    String salaryMax = object.optString("salary_max");
                    search.setSalary_max(String.valueOf(salaryMax));


                    String salaryMin = object.optString("salary_min");

                    search.setSalary_min(String.valueOf(salaryMin));

                    JSONArray stateName = object.getJSONArray("state_id");
                    search.setState_id(stateName.optString(1));


                    // non-numeric values such as "Not disclosed" are handled below
                    double checkMinSalary;
                    try {
                        // salary_min is parsed again separately from the string stored above; text
                        // that is not a number becomes NaN instead of throwing.
                        checkMinSalary = Double.parseDouble(object.optString("salary_min"));
                    } catch (NumberFormatException e) {
                        checkMinSalary = Double.NaN;
                    }

                    Log.d("premmmmfd",String.valueOf(checkMinSalary));

                    // A numeric salary at or above the threshold marks the job as premium. NaN
                    // fails both numeric comparisons, so a salary_min of "Not disclosed" reaches
                    // the second branch only through the string check and is marked false.
                    // Example: threshold 500000 and salary_min "600000" gives true, while "400000"
                    // gives false.
                    if(checkMinSalary >= premiumMinSalary){
                        search.setIJobvalue(true);
               Log.d("jobbb","true");

                    }else if(checkMinSalary < premiumMinSalary || object.optString("salary_min").equals("Not disclosed")){

                        search.setIJobvalue(false);
                        Log.d("jobbbb","false");

                    }

                    searchResults.add(search);

                }
                // An empty result list shows a toast and stays on this screen; otherwise the list
                // goes to AllJobActivity as a Serializable extra, with "from" set to "search" so
                // that screen can tell where it was opened from.
                if (searchResults.size() == 0 || searchResults == null) {
                    Toast.makeText(this, "No jobs are available for you. ", Toast.LENGTH_SHORT).show();
                } else {
                    Intent myIntent = new Intent(this, AllJobActivity.class);
                    myIntent.putExtra("mylist", (Serializable) searchResults);
                    myIntent.putExtra("from", "search");
                    startActivity(myIntent);
                }
            } else {
                Toast.makeText(this, "No jobs are available for you. ", Toast.LENGTH_SHORT).show();
            }

            // Closes the dialog for both the empty and non-empty outcomes; the catch below closes
            // it too, so a JSON error does not leave the screen blocked.
            hideProgress();

        } catch (JSONException e) {
            e.printStackTrace();
            hideProgress();
            // A reply that is not valid JSON, or that lacks one of the arrays read with
            // getJSONArray, ends here with a warning dialog and no results.
            Const.dialogWarning(this, "Sorry ! Can't connect to server, try later");
        }
    }

    private void handlePreferenceResponse(String response) {
        // Closes the dialog first, so it goes away whether parsing succeeds, finds a false status
        // or throws.
        hideProgress();
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.optString("status").equals("true")) {
                // The spinner option lists are cleared in place before refilling, so the spinners,
                // which hold these same instances, see only the fresh entries.
                industryOptions.clear();
                locationOptions.clear();
                qualificationOptions.clear();

                companyItems.clear();
                // Each of the seven arrays is read the same way: every element's id and name
                // become a SearchListItem, and industry, location and qualification also produce a
                // KeyPairBoolData option for their spinner.
                JSONArray array = jsonObject.optJSONArray("company");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);
                    int id = object.optInt("id");
                    String name = object.optString("name");
                    SearchListItem item = new SearchListItem(id, name);
                    companyItems.add(item);
                }
                // The static Const lists are assigned the same instances this activity keeps, so a
                // later clear here also empties what Const refers to.
                Const.CompanyTagList = companyItems;

                countryItems.clear();
                // The key is read under the exact spelling the server sends, "counrty"; changing
                // it would leave countryItems empty or fail.
                JSONArray array1 = jsonObject.optJSONArray("counrty");
                for (int i = 0; i < array1.length(); i++) {
                    JSONObject object = array1.optJSONObject(i);
                    int id = object.optInt("id");
                    String name = object.optString("name");
                    SearchListItem item = new SearchListItem(id, name);
                    countryItems.add(item);
                }
                Const.CountriesTagList = countryItems;

                industryItems.clear();
                JSONArray array2 = jsonObject.optJSONArray("industry");
                for (int i = 0; i < array2.length(); i++) {
                    JSONObject object = array2.optJSONObject(i);
                    int id = object.optInt("id");
                    String name = object.optString("name");
                    SearchListItem item = new SearchListItem(id, name);

                    KeyPairBoolData data = new KeyPairBoolData();
                    data.setId(id);
                    data.setName(name);
                    industryOptions.add(data);

                    industryItems.add(item);
                }
                Const.IndustryList = industryOptions;
                Const.IndustryTagList = industryItems;

                locationItems.clear();
                JSONArray array3 = jsonObject.optJSONArray("location");
                for (int i = 0; i < array3.length(); i++) {
                    JSONObject object = array3.optJSONObject(i);
                    int id = object.optInt("id");
                    String name = object.optString("name");
                    SearchListItem item = new SearchListItem(id, name);

                    KeyPairBoolData data = new KeyPairBoolData();
                    data.setId(id);
                    data.setName(name);
                    locationOptions.add(data);

                    locationItems.add(item);
                }
                Const.LocationList = locationOptions;
                Const.LocationTagList = locationItems;

                skillItems.clear();
                JSONArray array4 = jsonObject.optJSONArray("skill");
                for (int i = 0; i < array4.length(); i++) {
                    JSONObject object = array4.optJSONObject(i);
                    int id = object.optInt("id");
                    String name = object.optString("name");
                    SearchListItem item = new SearchListItem(id, name);
                    skillItems.add(item);
                }
                Const.SkillTagList = skillItems;

                stateItems.clear();
                JSONArray array5 = jsonObject.optJSONArray("state");
                for (int i = 0; i < array5.length(); i++) {
                    JSONObject object = array5.optJSONObject(i);
                    int id = object.optInt("id");
                    String name = object.optString("name");
                    SearchListItem item = new SearchListItem(id, name);
                    stateItems.add(item);
                }
                Const.StateTagList = stateItems;

                designationItems.clear();
                // Qualification entries fill both qualificationOptions for the spinner and
                // designationItems for Const.DesignationTagList, so one server list backs both
                // names.
                JSONArray array6 = jsonObject.optJSONArray("qualification");
                for (int i = 0; i < array6.length(); i++) {
                    JSONObject object = array6.optJSONObject(i);
                    int id = object.optInt("id");
                    String name = object.optString("name");
                    SearchListItem item = new SearchListItem(id, name);

                    KeyPairBoolData data = new KeyPairBoolData();
                    data.setId(id);
                    data.setName(name);
                    qualificationOptions.add(data);

                    designationItems.add(item);
                }
                Const.DesignationTagList = designationItems;

                Const.QualificationList = qualificationOptions;


            } else {
                // A status other than "true" leaves every list as it was before this reply and
                // only shows a toast.
                Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Const.dialogWarning(this, "Sorry ! Can't connect to server, try later");
        }
    }
}
