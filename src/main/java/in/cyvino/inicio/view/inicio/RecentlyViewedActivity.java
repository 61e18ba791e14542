/*
 * Shows the user's recently viewed jobs in a list and lets them open or apply to one. onCreate
 * posts two requests, one for the job list and one for the premium salary threshold, and every
 * reply comes back through onResponse, which picks a parser by request code. The list parser fills
 * the jobs list that the adapter shares. A tap on a row posts a details request whose parser
 * builds one InicioSearch, marks it premium against minimumSalary and opens
 * InicioJobDetailsActivity. One non-cancelable progress dialog is shown before the list, details
 * and apply requests, and each reply path has to dismiss it.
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

import androidx.appcompat.app.ActionBar;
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
import in.cyvino.inicio.view.adapter.inicioJobsRecyclerAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as both the network callback and the adapter's click listener, so request results and row
 * clicks all arrive at this one instance.
 */
public class RecentlyViewedActivity extends AppCompatActivity implements NetworkCallback, MyAdapterClickListner {

    private RecyclerView recyclerView;
    private inicioJobsRecyclerAdapter adapter;
    private List<InicioSearch> jobs = new ArrayList<>();
    private Dialog progressDialog;
    private String inicioId;
    /**
     * onResponse tells replies apart only by these codes together with applyRequestCode, so the
     * four values must stay distinct.
     */
    private int recentlyViewedRequestCode = 5643, jobDetailsRequestCode = 2232,premiumRequestCode =7597;
    /**
     * Each job opened from the details reply is appended here, and nothing in this class removes
     * entries.
     */
    private List<InicioSearch> searchResults = new ArrayList<InicioSearch>();
    /**
     * Scratch lists shared by the parsers; each parse clears a list before refilling it, so values
     * from an earlier reply never mix into a new one.
     */
    private List<String> qualifications = new ArrayList<>(), skills = new ArrayList<>();
    private int applyRequestCode = 5629;
    private List<String> places = new ArrayList<>();
    /**
     * Stays 0.0 until the premium reply is parsed; until then any disclosed, non-negative minimum
     * salary counts as premium in parseJobDetails.
     */
    private double minimumSalary;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recently_viewed);
        FirebaseAnalytics.getInstance(this);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);

        recyclerView = (RecyclerView) findViewById(R.id.recent_recycler_view);

        // initialize progress bar dialog
        inicioId = String.valueOf(new MyPreferenceManager(this).getInicioId());
        // The dialog has to exist before fetchRecentlyViewedJobs runs, because that method calls
        // showProgress.
        initProgressDialog();
        fetchRecentlyViewedJobs();
        fetchPremiumJobValue();

        // The adapter is built on the same jobs list object, so rows added by
        // parseRecentlyViewedJobs reach it through that shared list.
        adapter = new inicioJobsRecyclerAdapter(this, jobs,"recent",this);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.hasFixedSize();
        recyclerView.setFocusable(false);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    // fetch the minimum salary that makes a job premium
    private void fetchPremiumJobValue() {
        String premiumvalue = "http://203.0.113.10:9503/premium_job_value" ;
        // A null body is posted and no progress dialog is shown, so a failed reply only dismisses
        // a dialog that may not be open.
        new RetrofitManger(this).doPost(null,premiumvalue,"INICIO_PREMIUM_JOB_VALUE", premiumRequestCode,this);
    }

    // fetch user recently viewed jobs
    private void fetchRecentlyViewedJobs(){
        // When offline only a toast appears; the list stays empty and nothing retries later,
        // although the premium request is still posted.
        if (!ConnectivityReceiver.isConnected()) {
            Toast.makeText(this, "Sorry, No internet connection", Toast.LENGTH_SHORT).show();
        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put("inicio_id", String.valueOf(inicioId));
            String process_data = "http://203.0.113.10:9503/recenlty_viewed_jobs";
            showProgress();
            new RetrofitManger(this).doPost(map, process_data, "REQUEST_INICIO_JOBLIST", recentlyViewedRequestCode, this);
        }
    }

    // initialize Progress Bar
    private void initProgressDialog() {
        progressDialog = new Dialog(this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.custom_dialog_progress);
        ImageView image = (ImageView) progressDialog.findViewById(R.id.imgloading);

        Glide.with(this)
                .asGif().load("file:///android_asset/loading.gif")
                .into(image);

        TextView label = (TextView) progressDialog.findViewById(R.id.progress_tv);
        label.setText(getResources().getString(R.string.loading));
        label.setTextColor(ContextCompat.getColor(this, R.color.inicio_color_loading));
        label.setTextSize(19);
        if (progressDialog.getWindow() != null) {
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        progressDialog.setCancelable(false);
    }

    @Override
    public void onResponse(int statusCode, String response, int requestCode) {
        if (statusCode == RetrofitManger.SUCCESS) {
            if (requestCode == recentlyViewedRequestCode) {
                parseRecentlyViewedJobs(response);
            } else if (requestCode == jobDetailsRequestCode) {
                parseJobDetails(response);
            }else if (requestCode == applyRequestCode) {
                parseApplyResponse(response);
            }else if (requestCode == premiumRequestCode) {
                parsePremiumValue(response);
            }
        } else {
            hideProgress();
            Toast.makeText(this, "Couldn't load data. The network got interrupted", Toast.LENGTH_LONG).show();
        }
    }
    @Override
    public void onJsonResponse(int statusCode, String jsonResponse, int requestCode) {
    }

    @Override
    public boolean onSupportNavigateUp() { //function for back button navigation
        onBackPressed();
        return true;
    }

    public void showProgress() {
        progressDialog.show();
    }

    public void hideProgress() {
        progressDialog.dismiss();
    }

    @Override
    public void Applyclicked(View view, int jobId, int position) {
        HashMap<String, String> map = new HashMap<>();
        map = new HashMap<>();
        map.put("job_id", String.valueOf(jobId));
        map.put("inicio_id", inicioId);

        String process_data = "http://203.0.113.10:9503/job_application";
        new RetrofitManger(this).doPost(map, process_data, "REQUEST_APPLY_JOB", applyRequestCode, this);
        showProgress();
    }

    @Override
    public void clicked(View view, int position) {
        HashMap<String,String> map = new HashMap<>();
        map.put("inicio_id",inicioId);
        map.put("job_id",jobs.get(position).getJobid());
        String process_data = "http://203.0.113.10:9503/job_details";
        showProgress();
        new RetrofitManger(this).doPost(map,process_data,"REQUEST_INICIO_JOBDETAILS",jobDetailsRequestCode,this);
    }

    /**
     * Builds one InicioSearch from the details reply and passes it to the details screen. The
     * saved, applied, status, match and logo values come from the top-level object, and the job
     * fields come from the first element of data. Any JSONException dismisses the progress dialog
     * and shows a warning.
     */
    private void parseJobDetails(String response) {
        Log.d("response=====>>>>", response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            String status = jsonObject.optString("status");
            String currentstat = jsonObject.optString("current_status");
            if (status.equals("true")) {
                JSONArray dataArray = jsonObject.optJSONArray("data");
                // Only the first element of data is read; an empty array makes getJSONObject
                // throw, which ends in the warning dialog.
                JSONObject dataobj = dataArray.getJSONObject(0);
                InicioSearch searchObj = new InicioSearch();

                searchObj.setCureentStat(currentstat);
                searchObj.setSaved(jsonObject.optBoolean("inicio_job_status"));
                searchObj.setApplied(jsonObject.optBoolean("job_applied_status"));
                JSONArray qualificationarray = jsonObject.optJSONArray("qualification");
                qualifications.clear();
                for (int k = 0; k < qualificationarray.length(); k++) {
                    JSONObject obj = qualificationarray.optJSONObject(k);
                    String qualification = obj.optString("name");
                    qualifications.add(qualification);
                }
                // Joins the names with commas and no spaces; for example ["BSc","MBA"] becomes
                // "BSc,MBA", and an empty array gives an empty string.
                StringBuilder builderq = new StringBuilder();
                String sep = "";
                for (String qualification : qualifications) {
                    builderq.append(sep);
                    builderq.append(qualification);
                    sep = ",";
                }
                searchObj.setQualification(builderq.toString());

                JSONArray skillarray = jsonObject.optJSONArray("skills");
                skills.clear();
                for (int k = 0; k < skillarray.length(); k++) {
                    JSONObject obj = skillarray.optJSONObject(k);
                    String skill = obj.optString("name");
                    skills.add(skill);
                }
                StringBuilder builds = new StringBuilder();
                String skillSeparator = "";
                for (String skill : skills) {
                    builds.append(skillSeparator);
                    builds.append(skill);
                    skillSeparator = ",";
                }
                searchObj.setSkill(builds.toString());

                searchObj.setAgeFrom(dataobj.getString("age_from"));
                searchObj.setAgeTo(dataobj.getString("age_to"));
                searchObj.setGender(dataobj.getString("gender"));
                searchObj.setWorkMax(dataobj.getString("work_max"));
                searchObj.setWorkMin(dataobj.getString("work_min"));
                searchObj.setProfile_match_value(jsonObject.optInt("profile_match_value"));
                // The first element is read as the numeric id and the second as text; a missing
                // company_id key throws and aborts the whole parse.
                JSONArray company = dataobj.getJSONArray("company_id");
                searchObj.setCompany_num_id(company.optInt(0));
                searchObj.setCompany_id(company.optString(1));

                JSONArray country = dataobj.getJSONArray("country");
                searchObj.setCompanylogo(jsonObject.optString("logo"));
                searchObj.setCountry(country.optString(1));

                String dateString = dataobj.optString("create_date");
                // Keeps only the first ten characters, so create_date must be at least that long;
                // a shorter value throws StringIndexOutOfBoundsException, which the JSONException
                // handler does not catch.
                String trimmedString = dateString.substring(0, 10);
                searchObj.setCreatedDate(trimmedString);

                JSONArray department = dataobj.getJSONArray("department_id");
                searchObj.setDepartment_id(department.optString(1));

                searchObj.setDescription(dataobj.optString("description"));
                searchObj.setHide_salary(dataobj.optBoolean("hide_salary"));
                searchObj.setJobid(String.valueOf((dataobj.optInt("id"))));
                searchObj.setInterviewDate(dataobj.optString("last_date"));

                searchObj.setInicio_exam(dataobj.optBoolean("inicio_exam"));
                searchObj.setName(dataobj.optString("name"));
                searchObj.setNo_of_recruitment(String.valueOf((dataobj.optInt("no_of_recruitment"))));

                JSONArray placeana = dataobj.getJSONArray("place");
                places.clear();
                for (int j = 0; j < placeana.length(); j++) {   //to place the names in a single string
                    JSONObject o = placeana.optJSONObject(j);
                    String pname = o.optString("name");
                    places.add(pname);
                }
                // Same comma join as above, e.g. places "Kochi" and "Pune" give "Kochi,Pune".
                StringBuilder builder = new StringBuilder();
                String separator = "";
                for (String place : places) {
                    builder.append(separator);
                    builder.append(place);
                    separator = ",";
                }
                searchObj.setPlace(builder.toString());

                searchObj.setSalary_max(String.valueOf((dataobj.optString("salary_max"))));
                searchObj.setSalary_min(String.valueOf((dataobj.optString("salary_min"))));
                JSONArray statearrey = dataobj.getJSONArray("state_id");
                searchObj.setState_id(statearrey.optString(1));

                // The text "Not disclosed" is never premium. Otherwise, with minimumSalary 300000
                // a salary_min of 350000 sets the flag true and 250000 sets it false.
                String salaryMinText = dataobj.optString("salary_min");
                if (salaryMinText.equals("Not disclosed")) {
                    searchObj.setIJobvalue(false);
                    Log.d("jobbbb", "false");
                } else {
                    // A non-numeric value gives NaN from optDouble; both comparisons below are
                    // then false, so the premium flag is left at InicioSearch's default.
                    double salmia = dataobj.optDouble("salary_min");
                    Log.d("premmmmfd", String.valueOf(salmia));
                    if (salmia >= minimumSalary) {
                        searchObj.setIJobvalue(true);
                        Log.d("jobbb", "true");
                    } else if (salmia < minimumSalary) {
                        searchObj.setIJobvalue(false);
                        Log.d("jobbbb", "false");
                    }
                }
                searchResults.add(searchObj);
                // The object is passed as an extra, so InicioSearch must be Serializable or
                // Parcelable for putExtra to accept it.
                Intent intent = new Intent(this, InicioJobDetailsActivity.class);
                intent.putExtra("MyClass", searchObj);
                startActivity(intent);

            } else {
                Toast.makeText(this, "No Job details Found", Toast.LENGTH_SHORT).show();
            }
            // Runs on both the found and not-found branches so the non-cancelable dialog never
            // stays on screen.
            hideProgress();
        } catch (JSONException e) {
            e.printStackTrace();
            hideProgress();
            Const.dialogWarning(this, "Sorry ! Can't connect to server, try later");
        }

    }

    //parse recently viewed jobs
    private void parseRecentlyViewedJobs(String response) {
        // Turns each element of data into a list row, then reverses the whole list and attaches a
        // new adapter. A missing array key in any element throws; rows added before that element
        // stay in jobs, and the warning dialog is shown.
        try {
            Log.v(">>RES>>", "" + response);
            JSONObject obj = new JSONObject(response);
            if (obj.optString("status").equals("true")) {
                JSONArray jobsarray = obj.optJSONArray("data");
                for (int i = 0; i < jobsarray.length(); i++) {
                    JSONObject jobs_object = jobsarray.getJSONObject(i);
                    InicioSearch jobs_items = new InicioSearch();

                    JSONArray company = jobs_object.getJSONArray("company_id");
                    jobs_items.setCompany_id(company.optString(1));

                    JSONArray country = jobs_object.getJSONArray("country");
                    jobs_items.setCountry(country.optString(1));

                    // Unlike the details parser, the full create_date string is stored here
                    // without trimming.
                    jobs_items.setCreatedDate(jobs_object.optString("create_date"));
                    JSONArray department = jobs_object.getJSONArray("department_id");
                    jobs_items.setDepartment_id(department.optString(1));
                    jobs_items.setHide_salary(jobs_object.optBoolean("hide_salary"));
                    jobs_items.setJobid(String.valueOf((jobs_object.optInt("id"))));
                    jobs_items.setInicio_exam(jobs_object.optBoolean("inicio_exam"));
                    jobs_items.setInterviewDate(jobs_object.optString("last_date"));
                    jobs_items.setName(jobs_object.optString("name"));
                    // The logo key here is company_logo, while the details reply uses logo.
                    jobs_items.setCompanylogo(jobs_object.optString("company_logo"));
                    jobs_items.setNo_of_recruitment(String.valueOf((jobs_object.optInt("no_of_recruitment"))));

                    JSONArray placeana = jobs_object.getJSONArray("place");
                    places.clear();
                    for (int j = 0; j < placeana.length(); j++) {   //to place the names in a single string
                        JSONObject o = placeana.optJSONObject(j);
                        String pname = o.optString("name");
                        places.add(pname);
                    }
                    StringBuilder builder = new StringBuilder();
                    String separator = "";
                    for (String place : places) {
                        builder.append(separator);
                        builder.append(place);
                        separator = ",";
                    }
                    jobs_items.setPlace(builder.toString());
                    jobs_items.setSalary_max(String.valueOf((jobs_object.optString("salary_max"))));
                    jobs_items.setSalary_min(String.valueOf((jobs_object.optString("salary_min"))));
                    JSONArray statearrey = jobs_object.getJSONArray("state_id");
                    jobs_items.setState_id(statearrey.optString(1));
                    jobs.add(jobs_items);
                }
                // The reverse covers the whole jobs list, so rows appear in the opposite order to
                // the server's data array.
                Collections.reverse(jobs);
                // A fresh adapter over the same list is attached so the view rebinds all rows
                // after the bulk additions.
                adapter = new inicioJobsRecyclerAdapter(this, jobs, "recent",this);
                recyclerView.setAdapter(adapter);
            } else {
                Toast.makeText(this, "No Recently Viewed Jobs.", Toast.LENGTH_SHORT).show();
            }
            hideProgress();
        } catch (JSONException e) {
            e.printStackTrace();
            hideProgress();
            Const.dialogWarning(this, "Sorry ! Can't connect to server, try later");
        }
    }

    /**
     * Dismisses the progress dialog before parsing, so every outcome, including a parse error,
     * clears it. The message dialog is chosen from the text value of data.
     */
    private void parseApplyResponse(String response) {
        Log.d("response=====>>>>", response);
        hideProgress();
        try {
            JSONObject jsonObj = new JSONObject(response);
            Log.d("RESponse",response);
            // If data is not an array, getJSONArray throws and this inner catch swallows it, so
            // the apply dialog below is still shown.
            try {

                if (jsonObj.optString("status").equals("true")) {
                    JSONArray data = jsonObj.getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject obj = data.optJSONObject(i);
                        int id = obj.optInt("id");
                        double salamiu = obj.optDouble("minimum_anual_salary");
                        int premiu = obj.optInt("premium_days");
                        minimumSalary = salamiu;
                        Log.d("premiummm", String.valueOf(minimumSalary));
                    }
                }
            } catch (JSONException e){
                e.printStackTrace();
            }
            String status = jsonObj.optString("status");
            String message = jsonObj.optString("message");
            String applyStatus = jsonObj.optString("data");
            status.equals("true");

            // data "Rejected" opens the reject dialog, "Applied" the normal warning, and any other
            // value, including an array or a missing key, the redirect dialog; each one shows the
            // server's message.
            if (applyStatus.equals("Rejected")){
                Const.fancyDialogWarninggReject(RecentlyViewedActivity.this, "Info", message);
            } else if(applyStatus.equals("Applied")){
                Const.fancyDialogWarningg(RecentlyViewedActivity.this, "Info", message);
            } else {
                Const.fancyDialogWarninggReDirect(RecentlyViewedActivity.this, "Info", message);
            }


        } catch (JSONException e) {
            e.printStackTrace();
            Const.dialogWarning(RecentlyViewedActivity.this, "Sorry ! Can't connect to server, try later");
        }
    }

    /**
     * Sets minimumSalary from every element of data in turn, so the last element wins. A
     * non-success status or a parse error leaves the previous value, which starts at 0.0. No
     * progress dialog is involved.
     */
    private void parsePremiumValue(String response) {
        Log.d("RESponse",response);
        try {
            JSONObject jsonObj = new JSONObject(response);
            if (jsonObj.optString("status").equals("true")) {
                JSONArray data = jsonObj.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    JSONObject obj = data.optJSONObject(i);
                    int id = obj.optInt("id");
                    double salamiu = obj.optDouble("minimum_anual_salary");
                    int premiu = obj.optInt("premium_days");
                    minimumSalary = salamiu;
                    Log.d("premiummm", String.valueOf(minimumSalary));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
