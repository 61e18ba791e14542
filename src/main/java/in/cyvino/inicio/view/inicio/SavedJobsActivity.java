/*
 * Shows the signed-in user's saved jobs in a RecyclerView and lets the user open, apply to or
 * remove a job. Every server call goes through RetrofitManger.doPost with this activity as
 * callback and its own request code, and onResponse uses that code to pick one parse method. The
 * premium salary threshold fetched in onCreate is kept in premiumMinSalary and compared with each
 * job's minimum salary when the list or a job's details are parsed. One non-cancelable progress
 * dialog is shown before requests and dismissed by the parse methods or by the network-error
 * branch. Tapping a job fetches its full details and opens InicioJobDetailsActivity with the
 * parsed object.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;

import in.cyvino.inicio.Config.Const;
import in.cyvino.inicio.R;
import in.cyvino.inicio.component.ConnectivityReceiver;
import in.cyvino.inicio.component.MyAdapterClickListner;
import in.cyvino.inicio.component.NetworkCallback;
import in.cyvino.inicio.managers.MyPreferenceManager;
import in.cyvino.inicio.managers.RetrofitManger;
import in.cyvino.inicio.pojo.InicioSearch;
import in.cyvino.inicio.view.adapter.EmptyRecyclerViewAdapter;
import in.cyvino.inicio.view.adapter.inicioJobsRecyclerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SavedJobsActivity extends AppCompatActivity implements MyAdapterClickListner, NetworkCallback {

    private RecyclerView recyclerView;
    private Dialog progressDialog;
    /**
     * Supplies the user id and receives the change flags set after a successful apply or remove.
     */
    private MyPreferenceManager preferenceManager;
    /**
     * User id as text, set once in onCreate and sent as "inicio_id" in every request that carries
     * parameters.
     */
    private String inicioId;
    private EmptyRecyclerViewAdapter emptyAdapter;
    private inicioJobsRecyclerAdapter jobsAdapter;
    /**
     * This same list object is handed to inicioJobsRecyclerAdapter, so the positions passed to
     * clicked and removeItem index it directly; parseSavedJobs clears and refills it in place
     * rather than replacing it.
     */
    private List<InicioSearch> savedJobs = new ArrayList<>();
    /**
     * Gets one entry appended for each job-details response that is parsed.
     */
    private List<InicioSearch> searchResults = new ArrayList<>();
    // Request codes used to route responses in onResponse
    private int savedJobListRequest = 8989, jobDetailsRequest = 6573, applyJobRequest = 5629, premiumValueRequest = 8795, saveJobRequest = 8889;
    /**
     * Scratch buffers shared by parseJobDetails and parseSavedJobs; each is cleared before it is
     * filled, so no names carry over between jobs.
     */
    private List<String> qualificationNames = new ArrayList<>();
    private List<String> skillNames = new ArrayList<>();
    private List<String> placeNames = new ArrayList<>();
    /**
     * Stays 0.0 until parsePremiumValue sets it, so a list parsed before that response arrives is
     * compared against zero.
     */
    private double premiumMinSalary;

    /**
     * When offline only a toast is shown: no dialog and no request, and the current list stays as
     * it is. Otherwise the dialog is shown and the reply comes back through onResponse under
     * savedJobListRequest to parseSavedJobs, which dismisses it.
     */
    private void loadSavedJobs() {

        if (!ConnectivityReceiver.isConnected()) {
            Toast.makeText(this, "Sorry, No internet connection", Toast.LENGTH_SHORT).show();
        } else {
            HashMap<String, String> params = new HashMap<>();

            params.put("inicio_id", String.valueOf(inicioId));
            showProgress();
            new RetrofitManger(SavedJobsActivity.this).doPost(params, "http://203.0.113.10:9503/job_list_saved", "REQUEST_INICIO_SAVED_JOBLIST", savedJobListRequest, SavedJobsActivity.this);
        }
    }

    private void requestPremiumValue() {
        // Sends no parameters and shows no dialog, which matches parsePremiumValue never calling
        // hideProgress.
        new RetrofitManger(SavedJobsActivity.this).doPost(null, "http://203.0.113.10:9503/premium_job_value", "INICIO_PREMIUM_JOB_VALUEE", premiumValueRequest, SavedJobsActivity.this);
    }

    /**
     * Must run before any showProgress or hideProgress call, because both dereference
     * progressDialog; onCreate calls it before sending its first request.
     */
    private void createProgressDialog() {
        progressDialog = new Dialog(this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.custom_dialog_progress);
        //Initializing ImageView
        ImageView imageView = (ImageView) progressDialog.findViewById(R.id.imgloading);
        // Plays the animated GIF from the app's assets inside the dialog's image view.
        Glide.with(SavedJobsActivity.this)
                .asGif()
                .load("file:///android_asset/loading.gif")
                .into(imageView);
        //Initializing Message
        TextView textView = (TextView) progressDialog.findViewById(R.id.progress_tv);
        textView.setText(getResources().getString(R.string.loading));
        textView.setTextColor(ContextCompat.getColor(this, R.color.inicio_color_loading));
        textView.setTextSize(19);
        if (progressDialog.getWindow() != null) {
            //Setting the background of dialog to transparent
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        //Setting of cancelable to false
        progressDialog.setCancelable(false);
    }

    /**
     * The "message" text is shown in every case; the "data" field picks the dialog: "Rejected"
     * gives the reject warning, "Applied" the plain warning, and anything else, including a
     * missing field (optString returns ""), the redirect variant.
     */
    private void parseApplyResponse(String response) {
        Log.d("response=====>>>>", response);
        hideProgress();
        try {
            JSONObject data = new JSONObject(response);
            String status = data.optString("status");
            String message = data.optString("message");
            String msg = data.optString("data");

            // optString turns a JSON boolean true into the string "true", so both forms set the
            // change flag.
            if (status.equals("true")) {
                preferenceManager.setChange(true);
            }
            if (msg.equals("Rejected")) {
                Const.fancyDialogWarninggReject(this, "Info", message);

            } else if (msg.equals("Applied")) {
                Const.fancyDialogWarningg(this, "Info", message);
            } else {
                Const.fancyDialogWarninggReDirect(this, "Info", message);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Const.dialogWarning(this, "Sorry ! Can't connect to server, try later");
        }

    }

    /**
     * Only when status is "true" is the data array walked, and each entry overwrites
     * premiumMinSalary, so the last entry wins: entries of 200000 then 300000 leave 300000. A
     * missing or non-numeric minimum_anual_salary gives NaN from optDouble.
     */
    private void parsePremiumValue(String response) {
        Log.d("RESponseee", response);
        try {
            JSONObject obj = new JSONObject(response);
            String status = obj.optString("status");

            if (status.equals("true")) {
                JSONArray jsonArray1 = obj.getJSONArray("data");

                for (int j = 0; j < jsonArray1.length(); j++) {
                    JSONObject obj1 = jsonArray1.optJSONObject(j);

                    // The id and premium_days reads have their values discarded; only the salary
                    // is kept.
                    obj1.optInt("id");
                    double minJobVal = obj1.optDouble("minimum_anual_salary");
                    obj1.optInt("premium_days");

                    premiumMinSalary = minJobVal;

                    Log.d("premiummm", String.valueOf(premiumMinSalary));

                }

            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void Applyclicked(View v, int position, int requestID) {
        // The int received as position is sent unchanged as job_id, not used as an index into
        // savedJobs; the reply reaches parseApplyResponse.
        HashMap<String, String> params = new HashMap<>();
        params = new HashMap<>();
        params.put("job_id", String.valueOf(position));
        params.put("inicio_id", inicioId);
        new RetrofitManger(SavedJobsActivity.this).doPost(params, "http://203.0.113.10:9503/job_application", "REQUEST_APPLY_JOB", applyJobRequest, SavedJobsActivity.this);
        showProgress();

    }

    @Override
    public void clicked(View v, int position) {
        HashMap<String, String> params = new HashMap<>();
        params.put("inicio_id", inicioId);
        // position must be a valid index into savedJobs; the reply reaches parseJobDetails.
        params.put("job_id", savedJobs.get(position).getJobid());
        showProgress();
        new RetrofitManger(this).doPost(params, "http://203.0.113.10:9503/job_details", "REQUEST_INICIO_JOBDETAILS", jobDetailsRequest, this);
    }

    public void hideProgress() {
        // Dialog.dismiss does nothing when the dialog is not showing, so the error branch of
        // onResponse can call this even for the premium request, which never showed it.
        progressDialog.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_jobs);

        FirebaseAnalytics.getInstance(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        recyclerView = findViewById(R.id.saved_recycler_view);


        preferenceManager = new MyPreferenceManager(this);

        // Converted to text once here because every request map holds String values.
        inicioId = String.valueOf(preferenceManager.getInicioId());

        // The dialog has to exist before the list request below calls showProgress.
        createProgressDialog();
        // The threshold request is sent ahead of the list request so that its reply can set
        // premiumMinSalary.
        requestPremiumValue();

        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.hasFixedSize();
        recyclerView.setFocusable(false);
        LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(llm);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // onResume also calls loadSavedJobs, so on first start two list requests go out;
        // parseSavedJobs clears the list before refilling, so their replies do not duplicate rows.
        loadSavedJobs();
    }

    @Override
    public void onResponse(int responseID, String response, int requestID) {
        // A responseID of 0 is the success path, routed by request code, so the five codes must
        // stay distinct. A success with an unmatched code is ignored; any other responseID
        // dismisses the dialog and shows a toast.
        if (responseID == 0) {
            if (requestID == jobDetailsRequest) {
                parseJobDetails(response);
            } else if (requestID == savedJobListRequest) {
                parseSavedJobs(response);
            } else if (requestID == saveJobRequest) {
                parseRemoveResponse(response);
            } else if (requestID == applyJobRequest) {
                parseApplyResponse(response);
            } else if (requestID == premiumValueRequest) {
                parsePremiumValue(response);
            }
        } else {
            hideProgress();
            Toast.makeText(this, "Couldn't load data. The network got interrupted", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onJsonResponse(int responseID, String response, int requestID) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        loadSavedJobs();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Makes the toolbar up arrow behave the same as the back button.
        onBackPressed();
        return true;
    }

    /**
     * position indexes savedJobs for the job id; the post goes to the save_job endpoint and its
     * reply is handled by parseRemoveResponse.
     */
    public void removeItem(int position) {
        HashMap<String, String> params = new HashMap<>();
        params.put("job_id", savedJobs.get(position).getJobid());
        params.put("inicio_id", inicioId);
        new RetrofitManger(this).doPost(params, "http://203.0.113.10:9503/save_job", "REQUEST_SAVE_JOB", saveJobRequest, this);
        showProgress();
    }

    public void showProgress() {
        progressDialog.show();
    }

    /**
     * optBoolean accepts both true and the string "true". On success both preference flags are set
     * and the whole list is reloaded from the server instead of deleting the row locally; on
     * failure the list is left unchanged.
     */
    private void parseRemoveResponse(String response) {
        hideProgress();
        try {
            JSONObject data = new JSONObject(response);
            boolean status = data.optBoolean("status");
            if (status) {
                preferenceManager.setChange(true);
                preferenceManager.makeChange(true);
                loadSavedJobs();
            } else {
                Toast.makeText(SavedJobsActivity.this, "not removed this job", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Const.dialogWarning(this, "Sorry ! Can't connect to server, try later");
        }
    }

    /**
     * Flags, logo, qualifications and skills are read from the top-level object, while the job's
     * own fields come from the first element of "data". An empty data array makes getJSONObject(0)
     * throw, and the catch dismisses the dialog and shows the warning without navigating.
     */
    private void parseJobDetails(String response) {
        try {
            JSONObject data = new JSONObject(response);
            String status = data.optString("status");
            String current_status = data.optString("current_status");
            if (status.equals("true")) {
                JSONArray dataArray = data.optJSONArray("data");
                JSONObject obj = dataArray.getJSONObject(0);
                InicioSearch result = new InicioSearch();
                result.setCureentStat(current_status);
                result.setSaved(data.optBoolean("inicio_job_status"));
                result.setApplied(data.optBoolean("job_applied_status"));
                int profile_match_value = data.optInt("profile_match_value");
                result.setProfile_match_value(profile_match_value);

                JSONArray jobArray = data.optJSONArray("qualification");

                qualificationNames.clear();
                for (int w = 0; w < jobArray.length(); w++) {
                    JSONObject objec = jobArray.optJSONObject(w);
                    String qualifName = objec.optString("name");
                    qualificationNames.add(qualifName);
                }
                // Joins the names with commas and no spaces: ["A","B","C"] gives "A,B,C", one name
                // gives no comma, and none gives "".
                StringBuilder subCommaSeparated = new StringBuilder();
                String infix0 = "";
                for (String s : qualificationNames) {
                    subCommaSeparated.append(infix0);
                    infix0 = ",";
                    subCommaSeparated.append(s);
                }
                result.setQualification(subCommaSeparated.toString());


                JSONArray skillArray = data.optJSONArray("skills");

                skillNames.clear();
                for (int w = 0; w < skillArray.length(); w++) {
                    JSONObject objec = skillArray.optJSONObject(w);
                    String skName = objec.optString("name");
                    skillNames.add(skName);
                }
                StringBuilder sksubCommaSeparated = new StringBuilder();
                String infix2 = "";
                for (String s : skillNames) {
                    sksubCommaSeparated.append(infix2);
                    infix2 = ",";
                    sksubCommaSeparated.append(s);
                }
                result.setSkill(sksubCommaSeparated.toString());

                // getString throws when a key is missing, which sends the whole parse to the catch
                // block.
                result.setAgeFrom(obj.getString("age_from"));
                result.setAgeTo(obj.getString("age_to"));
                result.setGender(obj.getString("gender"));
                result.setWorkMax(obj.getString("work_max"));
                result.setWorkMin(obj.getString("work_min"));
                result.setCompanylogo(data.optString("logo"));


                // Index 0 is read as a number and index 1 as text; optInt and optString fall back
                // to 0 and "" when an index is missing.
                JSONArray company_id = obj.getJSONArray("company_id");
                result.setCompany_num_id(company_id.optInt(0));
                result.setCompany_id(company_id.optString(1));

                JSONArray countryArray = obj.getJSONArray("country");
                result.setCountry(countryArray.optString(1));

                String cdate = obj.optString("create_date");
                // Keeps only the first ten characters, so create_date must be at least ten
                // characters long.
                String cdday2 = cdate.substring(0, 10);
                result.setCreatedDate(cdday2);

                JSONArray dep_id = obj.getJSONArray("department_id");
                result.setDepartment_id(dep_id.optString(1));


                result.setDescription(obj.optString("description"));


                result.setHide_salary(obj.optBoolean("hide_salary"));


                // The numeric id is stored as text, which is the form clicked and removeItem later
                // send as job_id.
                result.setJobid(String.valueOf(obj.optInt("id")));

                String datee = obj.optString("last_date");
                result.setInterviewDate(datee);
                boolean exam = obj.optBoolean("inicio_exam");
                result.setInicio_exam(exam);


                result.setName(obj.optString("name"));

                String no_recruits = String.valueOf(obj.optInt("no_of_recruitment"));
                result.setNo_of_recruitment(no_recruits);

                JSONArray placeArray = obj.getJSONArray("place");
                placeNames.clear();
                for (int w = 0; w < placeArray.length(); w++) {
                    JSONObject objec = placeArray.optJSONObject(w);
                    String name = objec.optString("name");
                    placeNames.add(name);
                }
                StringBuilder placSubCommaSeparated = new StringBuilder();
                String infix1 = "";
                for (String s : placeNames) {
                    placSubCommaSeparated.append(infix1);
                    infix1 = ",";
                    placSubCommaSeparated.append(s);
                }


                result.setPlace(placSubCommaSeparated.toString());
                result.setSalary_max(String.valueOf(obj.optString("salary_max")));

                String min_sal = obj.optString("salary_min");
                result.setSalary_min(String.valueOf(obj.optString("salary_min")));
                JSONArray stateArray = obj.getJSONArray("state_id");

                result.setState_id(stateArray.optString(1));

                // "Not disclosed" always marks the job as not premium. Otherwise the salary is
                // read as a number: with a threshold of 300000, a salary_min of 450000 sets true
                // and 250000 sets false. A non-numeric value becomes NaN, for which both
                // comparisons are false, so neither branch sets the flag.
                if (min_sal.equals("Not disclosed")) {
                    result.setIJobvalue(false);
                    Log.d("jobbbb", "false");
                } else {
                    double min_sala = obj.optDouble("salary_min");
                    Log.d("premmmmfd", String.valueOf(min_sala));


                    if (min_sala >= premiumMinSalary) {
                        result.setIJobvalue(true);
                        Log.d("jobbb", "true");

                    } else if (min_sala < premiumMinSalary) {

                        result.setIJobvalue(false);
                        Log.d("jobbbb", "false");


                    }
                }

                searchResults.add(result);

                // The detail screen receives the parsed object under the key "MyClass".
                Intent intent = new Intent(SavedJobsActivity.this, InicioJobDetailsActivity.class);
                intent.putExtra("MyClass", result);
                startActivity(intent);
            } else {
                Toast.makeText(SavedJobsActivity.this, "No Job details Found", Toast.LENGTH_SHORT).show();
            }
            // Reached on both the found and not-found paths, so the dialog is dismissed either
            // way.
            hideProgress();
        } catch (JSONException e) {
            e.printStackTrace();
            hideProgress();
            Const.dialogWarning(this, "Sorry ! Can't connect to server, try later");
        }
    }

    /**
     * Clearing first means every failure path leaves savedJobs empty.
     */
    private void parseSavedJobs(String response) {
        savedJobs.clear();
        try {
            JSONObject data = new JSONObject(response);
            String status = data.optString("status");
            if (status.equals("true")) {
                JSONArray dataArray = data.optJSONArray("data");
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject jobObj = dataArray.getJSONObject(i);
                    InicioSearch result = new InicioSearch();


                    // Only the text at index 1 is kept here; the numeric company id is read only
                    // in parseJobDetails.
                    JSONArray company_id = jobObj.getJSONArray("company_id");

                    result.setCompany_id(company_id.optString(1));

                    JSONArray countryArray = jobObj.getJSONArray("country");
                    result.setCountry(countryArray.optString(1));

                    // The full create_date is stored here, whereas parseJobDetails keeps only its
                    // first ten characters.
                    result.setCreatedDate(jobObj.optString("create_date"));

                    JSONArray dep_id = jobObj.getJSONArray("department_id");
                    result.setDepartment_id(dep_id.optString(1));


                    result.setHide_salary(jobObj.optBoolean("hide_salary"));


                    result.setJobid(String.valueOf(jobObj.optInt("id")));

                    boolean exam = jobObj.optBoolean("inicio_exam");
                    result.setInicio_exam(exam);

                    result.setInterviewDate(jobObj.optString("last_date"));


                    result.setName(jobObj.optString("name"));
                    result.setCompanylogo(jobObj.optString("company_logo"));
                    String no_recruits = String.valueOf(jobObj.optInt("no_of_recruitment"));
                    result.setNo_of_recruitment(no_recruits);

                    JSONArray placeArray = jobObj.getJSONArray("place");
                    // Cleared for every job so each item's place string holds only its own places.
                    placeNames.clear();
                    for (int w = 0; w < placeArray.length(); w++) {
                        JSONObject objec = placeArray.optJSONObject(w);
                        String name = objec.optString("name");
                        placeNames.add(name);
                    }
                    StringBuilder placSubCommaSeparated = new StringBuilder();
                    String infix = "";
                    for (String s : placeNames) {
                        placSubCommaSeparated.append(infix);
                        infix = ",";
                        placSubCommaSeparated.append(s);
                    }


                    result.setPlace(placSubCommaSeparated.toString());
                    result.setSalary_max(String.valueOf(jobObj.optString("salary_max")));

                    result.setSalary_min(String.valueOf(jobObj.optString("salary_min")));
                    JSONArray stateArray = jobObj.getJSONArray("state_id");

                    result.setState_id(stateArray.optString(1));

                    // Same premium rule as in parseJobDetails: "Not disclosed" gives false, and
                    // otherwise the salary is compared with premiumMinSalary.
                    String min_sal = jobObj.optString("salary_min");
                    if (min_sal.equals("Not disclosed")) {
                        result.setIJobvalue(false);
                        Log.d("jovvv", "false");
                    } else {
                        double min_sala = jobObj.optDouble("salary_min");
                        Log.d("premmmmfd", String.valueOf(min_sala));


                        if (min_sala >= premiumMinSalary) {
                            result.setIJobvalue(true);
                            Log.d("jovvv", "true");

                        } else if (min_sala < premiumMinSalary) {

                            result.setIJobvalue(false);
                            Log.d("jovvv", "false");


                        }
                    }

                    savedJobs.add(result);
                }
                // With zero items a placeholder adapter labelled "Saved Jobs" replaces the list;
                // otherwise a new adapter wrapping savedJobs is set on every call.
                if (savedJobs.size() == 0 || savedJobs == null) {
                    emptyAdapter = new EmptyRecyclerViewAdapter(SavedJobsActivity.this, "Saved Jobs");
                    recyclerView.setAdapter(emptyAdapter);
                } else {
                    jobsAdapter = new inicioJobsRecyclerAdapter(SavedJobsActivity.this, savedJobs, "save", SavedJobsActivity.this);
                    recyclerView.setAdapter(jobsAdapter);
                    jobsAdapter.notifyDataSetChanged();
                }
            } else {
                // savedJobs was already cleared above, and the old adapter wraps that same list,
                // so this notify empties the visible rows.
                if (jobsAdapter != null) jobsAdapter.notifyDataSetChanged();
                Toast.makeText(SavedJobsActivity.this, "No jobs are saved here. ", Toast.LENGTH_SHORT).show();
            }
            // Dismisses the dialog shown by loadSavedJobs once the list has been built or the
            // toast shown.
            hideProgress();
        } catch (JSONException e) {
            e.printStackTrace();
            hideProgress();
            Const.dialogWarning(this, "Sorry ! Can't connect to server, try later");
        }
    }
}
