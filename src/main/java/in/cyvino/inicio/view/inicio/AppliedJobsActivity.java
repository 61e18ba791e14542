/*
 * Shows the signed-in user's applied jobs in a list and, when one is tapped, fetches that job's
 * full details and opens them in InicioJobDetailsActivity. onCreate posts two requests through
 * RetrofitManger: one for the applied-jobs list and one for a premium salary threshold. Both
 * replies come back through onResponse, which routes each to a handler by its request code. The
 * list handler fills appliedJobs and binds it to the RecyclerView; clicked indexes that same list
 * to send a job-details request; and the details handler marks the job as premium by comparing its
 * minimum salary with the stored threshold. One non-cancelable progress dialog is shown before the
 * list and details requests and is dismissed by their handlers or on a network error.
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
import in.cyvino.inicio.component.MyAdapterClickListner;
import in.cyvino.inicio.component.NetworkCallback;
import in.cyvino.inicio.managers.MyPreferenceManager;
import in.cyvino.inicio.managers.RetrofitManger;
import in.cyvino.inicio.pojo.AppliedJobsItems;
import in.cyvino.inicio.pojo.InicioSearch;
import in.cyvino.inicio.view.adapter.EmptyRecyclerViewAdapter;
import in.cyvino.inicio.view.adapter.inicioAppliedJobsRecyclerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own row-click listener and network callback, so row taps and server replies on this
 * screen arrive in the methods below.
 */
public class AppliedJobsActivity extends AppCompatActivity implements MyAdapterClickListner, NetworkCallback {
    private RecyclerView recyclerView;
    private MyPreferenceManager preferenceManager;
    private inicioAppliedJobsRecyclerAdapter adapter;
    private EmptyRecyclerViewAdapter emptyAdapter;
    private Dialog progressDialog;
    private String inicioId;
    /**
     * Request codes are passed to doPost and handed back to onResponse, so each must differ from
     * jobDetailsRequestCode for replies to reach the right handler.
     */
    private int jobsRequestCode = 8886;
    private int premiumRequestCode = 9795;
    /**
     * handleAppliedJobsResponse appends to this list and nothing here clears it; clicked reads it
     * by adapter position, so the adapter must be built over this same list.
     */
    private List<AppliedJobsItems> appliedJobs = new ArrayList<>();
    /**
     * Premium threshold set by handlePremiumResponse; it holds 0.0 until that reply is parsed, so
     * any details parsed earlier compare against zero.
     */
    private double minimumSalary;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applied_jobs);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        recyclerView = findViewById(R.id.applied_recycler_view);
        preferenceManager = new MyPreferenceManager(this);
        // Read once here; every request from this screen that takes parameters sends it as
        // inicio_id.
        inicioId = String.valueOf(preferenceManager.getInicioId());


        // The dialog must exist before fetchAppliedJobs calls showProgress.
        initProgressDialog();
        fetchAppliedJobs();
        // This request shows no progress dialog, and its handler dismisses none.
        fetchPremiumJobValue();
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.hasFixedSize();
        recyclerView.setFocusable(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

    }

    private void fetchAppliedJobs() {
        HashMap<String, String> params = new HashMap<>();
        params.put("inicio_id", inicioId);
        RetrofitManger mgr = new RetrofitManger(this);
        // The reply comes back to onResponse with jobsRequestCode, which routes it to
        // handleAppliedJobsResponse.
        mgr.doPost(params, "http://203.0.113.10:9503/job_applied", "REQUEST_APPLIED_JOBS", jobsRequestCode, this);
        showProgress();
    }

    /**
     * Request code for the details call made by clicked; onResponse matches it to
     * handleJobDetailsResponse.
     */
    private int jobDetailsRequestCode = 5454;
    /**
     * jobDetails gains every job opened from this screen, while the three string lists below are
     * cleared and refilled on each details reply to build comma-joined fields.
     */
    private List<InicioSearch> jobDetails = new ArrayList<>();
    private List<String> qualifications = new ArrayList<>();
    private List<String> skills = new ArrayList<>();
    private List<String> places = new ArrayList<>();

    /**
     * Looks up the tapped row's job id in appliedJobs by position and requests its details; the
     * dialog stays up until handleJobDetailsResponse or the error branch of onResponse dismisses
     * it.
     */
    @Override
    public void clicked(View view, int position) {

        HashMap<String, String> params = new HashMap<>();
        params.put("inicio_id", inicioId);
        params.put("job_id", appliedJobs.get(position).getJobid());
        showProgress();
        RetrofitManger mgr = new RetrofitManger(this);
        mgr.doPost(params, "http://203.0.113.10:9503/job_details", "REQUEST_INICIO_JOBDETAILS", jobDetailsRequestCode, this);


    }

    @Override
    public void Applyclicked(View view, int pos, int id) {

    }

    public void hideProgress() {

        progressDialog.dismiss();
    }

    @Override
    public void onJsonResponse(int status, String response, int requestCode) {

    }

    @Override
    public void onResponse(int status, String response, int requestCode) {
        // Status 0 is the success case; any other status hides the dialog and shows the same
        // toast, whichever request failed.
        if (status == 0) {
            if (requestCode == jobsRequestCode) {
                handleAppliedJobsResponse(response);
            }else if (requestCode == jobDetailsRequestCode) {
                handleJobDetailsResponse(response);
            }else if (requestCode == premiumRequestCode) {
                handlePremiumResponse(response);
            }
        } else {
            hideProgress();
            Toast.makeText(this, "Couldn't load data. The network got interrupted", Toast.LENGTH_LONG).show();
        }


    }

    /**
     * Reads the threshold from the data array; with several entries the last one wins, e.g.
     * entries of 300000 then 500000 leave minimumSalary at 500000.
     */
    private void handlePremiumResponse(String response) {

        Log.d("RESponseee",response);

        try {
            JSONObject resp = new JSONObject(response);
            String status = resp.optString("status");
            // optString turns both a JSON boolean true and the string "true" into "true", so
            // either form passes.
            if (status.equals("true")) {
                JSONArray jobsArray = resp.getJSONArray("data");
                for (int i = 0; i < jobsArray.length(); i++) {
                    JSONObject object = jobsArray.optJSONObject(i);
                    object.optInt("id");
                    // optDouble gives NaN when the field is missing or not numeric; NaN then fails
                    // both comparisons in handleJobDetailsResponse, so the premium flag is not
                    // set.
                    double minimum_anual_salary = object.optDouble("minimum_anual_salary");
                    object.optInt("premium_days");
                    minimumSalary = minimum_anual_salary;
                    Log.d("premiummm", String.valueOf(minimumSalary));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Posts with no parameters; premiumRequestCode routes the reply to handlePremiumResponse.
     */
    private void fetchPremiumJobValue() {
        RetrofitManger mgr = new RetrofitManger(this);
        mgr.doPost(null, "http://203.0.113.10:9503/premium_job_value", "INICIO_PREMIUM_JOB_VALUEE", premiumRequestCode, this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow acts like Back and leaves this screen.
        onBackPressed();
        return true;
    }

    public void showProgress() {

        progressDialog.show();

    }

    /**
     * Builds the reusable loading dialog once: no title, the bundled loading GIF, a loading label,
     * and a transparent window so only the custom layout shows.
     */
    private void initProgressDialog() {
        progressDialog = new Dialog(this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.custom_dialog_progress);
        ImageView imageView = progressDialog.findViewById(R.id.imgloading);
        Glide.with(this)
                .asGif()
                .load("file:///android_asset/loading.gif")
                .into(imageView);

        TextView mytv = progressDialog.findViewById(R.id.progress_tv);
        mytv.setText(getResources().getString(R.string.loading));
        mytv.setTextColor(ContextCompat.getColor(this, R.color.inicio_color_loading));
        mytv.setTextSize(19);

        if (progressDialog.getWindow() != null) {
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Not cancelable, so Back and outside touches can't close it; each show needs a matching
        // hideProgress call.
        progressDialog.setCancelable(false);

    }

    /**
     * Builds an InicioSearch from the details reply and opens InicioJobDetailsActivity with it.
     * Status, saved and applied flags, qualifications, skills, logo and match value come from the
     * top-level object; the job fields come from the first element of data. Any JSONException,
     * including a missing key read with a get method, hides the dialog and shows a warning.
     */
    private void handleJobDetailsResponse(String response) {

        try {
            JSONObject obj = new JSONObject(response);
            String jobdetailsStatus = obj.optString("status");
            String curentStatus = obj.optString("current_status");

            if (jobdetailsStatus.equals("true")) {
                JSONArray companyArray = obj.optJSONArray("data");

                // Only the first element of data is used; an empty array throws JSONException and
                // lands in the catch.
                JSONObject companyObject = companyArray.getJSONObject(0);
                InicioSearch jobdetails = new InicioSearch();

                jobdetails.setCureentStat(curentStatus);
                boolean inicioJobStatus = obj.optBoolean("inicio_job_status");
                jobdetails.setSaved(inicioJobStatus);
                boolean jobAppliedStatus = obj.optBoolean("job_applied_status");
                jobdetails.setApplied(jobAppliedStatus);

                JSONArray qualificationArray = obj.optJSONArray("qualification");
                qualifications.clear();
                // The reply must carry a qualification array, as optJSONArray gives null when the
                // key is absent; the skills and place arrays need the same.
                for (int rs = 0; rs < qualificationArray.length(); rs++) {

                    JSONObject qualObject = qualificationArray.optJSONObject(rs);
                    String qualifications_name = qualObject.optString("name");
                    qualifications.add(qualifications_name);
                }

                // Joins with commas and no spaces: names A and B give "A,B", and an empty array
                // gives an empty string.
                StringBuilder joineddQualification = new StringBuilder();
                String delim = "";

                for (String q : qualifications) {
                    joineddQualification.append(delim).append(q);
                    delim = ",";
                }

                jobdetails.setQualification(joineddQualification.toString());
                ///////////////***********************Parse  skills**********************************////////////
                JSONArray skillsArray = obj.optJSONArray("skills");
                skills.clear();
                for (int arr = 0; arr < skillsArray.length(); arr++) {

                    JSONObject skillObj = skillsArray.optJSONObject(arr);
                    String name = skillObj.optString("name");
                    skills.add(name);

                }
                StringBuilder joinedSkill = new StringBuilder();
                String delims = "";
                for (String name : skills) {

                    joinedSkill.append(delims).append(name);
                    delims = ",";

                }
                jobdetails.setSkill(joinedSkill.toString());
                ///////////////*********************************End parsing skills***********************////////////////

                jobdetails.setAgeFrom(companyObject.getString("age_from"));
                jobdetails.setAgeTo(companyObject.getString("age_to"));
                jobdetails.setGender(companyObject.getString("gender"));
                jobdetails.setWorkMax(companyObject.getString("work_max"));
                jobdetails.setWorkMin(companyObject.getString("work_min"));
                jobdetails.setCompanylogo(obj.optString("logo"));
                //Owner_company_id parse
                JSONArray ownerArray = companyObject.getJSONArray("company_id");
                jobdetails.setCompany_num_id(ownerArray.optInt(0));
                jobdetails.setCompany_id(ownerArray.optString(1));
                ///////////////*****************************End parsing *******************************///
                //Parse Country..
                JSONArray countryArray = companyObject.getJSONArray("country");
                // As with department_id and state_id, only element 1 of the pair is kept.
                jobdetails.setCountry(countryArray.optString(1));
                ///////////////*****************************End parsing *******************************///
                jobdetails.setCreatedDate(companyObject.optString("create_date").substring(0, 10));
                //Parse Department_id
                JSONArray departmentIdArray = companyObject.getJSONArray("department_id");

                jobdetails.setDepartment_id(departmentIdArray.optString(1));
                ///////////////*****************************End parsing *******************************///
                jobdetails.setDescription(companyObject.optString("description"));
                jobdetails.setHide_salary(companyObject.optBoolean("hide_salary"));
                jobdetails.setProfile_match_value(obj.optInt("profile_match_value"));
                // The numeric id is stored as text, the same form clicked sends as job_id.
                jobdetails.setJobid(String.valueOf(companyObject.optInt("id")));
                jobdetails.setInterviewDate(companyObject.optString("last_date"));
                jobdetails.setInicio_exam(companyObject.optBoolean("inicio_exam"));
                jobdetails.setName(companyObject.optString("name"));
                jobdetails.setNo_of_recruitment(String.valueOf(companyObject.optInt("no_of_recruitment")));

                JSONArray placeArray = companyObject.getJSONArray("place");
                places.clear();

                for (int pl = 0; pl < placeArray.length(); pl++) {

                    JSONObject placeObj = placeArray.optJSONObject(pl);
                    String placeName = placeObj.optString("name");
                    places.add(placeName);

                }
                StringBuilder joinedPlace = new StringBuilder();
                String delimplc = "";
                for (String name : places) {

                    joinedPlace.append(delimplc).append(name);
                    delimplc = ",";


                }
                jobdetails.setPlace(joinedPlace.toString());
                // String.valueOf leaves the optString result as it is; a missing field gives an
                // empty string.
                jobdetails.setSalary_max(String.valueOf(companyObject.optString("salary_max")));
                jobdetails.setSalary_min(String.valueOf(companyObject.optString("salary_min")));
                JSONArray stateArray = companyObject.getJSONArray("state_id");
                jobdetails.setState_id(stateArray.optString(1));
                //compare job minimum salary with the premium salary threshold
                double joMinSal;
                try {
                    // Parses the same salary_min text again; non-numeric text, including the empty
                    // string from a missing field, becomes negative infinity.
                    joMinSal = Double.parseDouble(companyObject.optString("salary_min"));
                } catch (NumberFormatException ex) {
                    // non-numeric salary such as "Not disclosed"
                    joMinSal = Double.NEGATIVE_INFINITY;
                }
                Log.d("premmmmfd", String.valueOf(joMinSal));

                // With a threshold of 500000, a salary_min of "600000" is premium, "400000" is
                // not, and "Not disclosed" becomes negative infinity and is not premium; when
                // minimumSalary is NaN, neither branch runs.
                if (joMinSal >= minimumSalary) {
                    //premium job
                    jobdetails.setIJobvalue(true);

                    Log.d("jobbb", "true");
                } else if (joMinSal < minimumSalary || companyObject.optString("salary_min").equals("Not disclosed")) {
                    //not a premium job
                    jobdetails.setIJobvalue(false);
                    Log.d("jobbbb", "false");
                }

                jobDetails.add(jobdetails);

                Intent intent = new Intent(AppliedJobsActivity.this, InicioJobDetailsActivity.class);
                // putExtra with an object requires InicioSearch to be Serializable or Parcelable;
                // the key MyClass must match what the receiving screen reads.
                intent.putExtra("MyClass", jobdetails);
                startActivity(intent);
            } else {
                Toast.makeText(this, "No Job details Found", Toast.LENGTH_SHORT).show();
            }
            // Dismisses the dialog on both the success branch and the no-details branch.
            hideProgress();
        } catch (JSONException e) {
            e.printStackTrace();
            hideProgress();
            Const.dialogWarning(this, "Sorry ! Can't connect to server, try later");
        }
    }

    /**
     * Dismisses the dialog before parsing, then turns each data entry into an AppliedJobsItems and
     * binds the list; a false status only shows a toast.
     */
    private void handleAppliedJobsResponse(String response) {

        hideProgress();
        try {

            JSONObject jobsObj =  new JSONObject(response);
            // optBoolean accepts a JSON true or the string "true"; a missing status reads as
            // false.
            boolean jobsStatus = jobsObj.optBoolean("status");
            if (jobsStatus) {

                JSONArray dataArray = jobsObj.optJSONArray("data");
                for (int index = 0; index < dataArray.length(); index++) {
                    JSONObject dataObj = dataArray.optJSONObject(index);
                    AppliedJobsItems appliedJobsItem = new AppliedJobsItems();
                    JSONArray jobIdArray = dataObj.optJSONArray("job_id");
                    // job_id is a pair: element 0 is kept as the id that clicked sends, and
                    // element 1 as the displayed name.
                    appliedJobsItem.setJobid(jobIdArray.optString(0));
                    appliedJobsItem.setJobName(jobIdArray.optString(1));
                    appliedJobsItem.setActive(dataObj.optBoolean("active"));
                    appliedJobsItem.setDateAction(dataObj.optString("date_action"));
                    appliedJobsItem.setTitleAction(dataObj.optString("title_action"));

                    appliedJobs.add(appliedJobsItem);

                }

                // An empty result binds EmptyRecyclerViewAdapter, labelled Saved Jobs, in place of
                // the list adapter.
                if (appliedJobs.size() == 0 || appliedJobs == null) {

                    emptyAdapter = new EmptyRecyclerViewAdapter(this, "Saved Jobs");
                    recyclerView.setAdapter(emptyAdapter);
                    Toast.makeText(AppliedJobsActivity.this, "No Jobs Found", Toast.LENGTH_SHORT).show();
                } else {

                    // The adapter is given this activity as its click listener, so row taps reach
                    // clicked.
                    adapter = new inicioAppliedJobsRecyclerAdapter(this, appliedJobs, this);
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            } else {

                Toast.makeText(AppliedJobsActivity.this, "No Jobs Found", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Const.dialogWarning(this, "Sorry ! Can't connect to server, try later");
        }
    }
}
