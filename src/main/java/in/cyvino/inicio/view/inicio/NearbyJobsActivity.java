/*
 * Shows jobs near the user's stored id in a list and lets the user open a job's details or apply
 * to it. onCreate sets up the list and the progress dialog, then sends two POST requests: one for
 * the nearby job list and one for the premium salary threshold. Each reply comes back through
 * onResponse, which uses the request code to pick a parser. The premium parser fills
 * premiumMinSalary, and both the list parser and the details parser compare each job's minimum
 * salary against it to set the job's flag. The adapter callbacks clicked and Applyclicked start
 * the details and apply requests, and the handlers close the shared progress dialog.
 */
package in.cyvino.inicio.view.inicio;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

/**
 * Acts as both the list adapter's click listener and the network callback, so taps and request
 * results all come back to this activity.
 */
public class NearbyJobsActivity  extends AppCompatActivity implements MyAdapterClickListner, NetworkCallback {

    private RecyclerView recyclerView;
    private inicioJobsRecyclerAdapter jobsAdapter;
    private List<InicioSearch> jobs = new ArrayList<>();
    /**
     * Each request code tags one kind of POST so onResponse can tell the four replies apart, and
     * the codes must stay distinct from one another.
     */
    private int jobDetailsRequestCode = 4566;
    /**
     * Only handleJobDetails appends to this list, adding one entry each time a job's details are
     * opened.
     */
    private List<InicioSearch> selectedJobs = new ArrayList<>();
    private int nearbyRequestCode = 8889;
    private int premiumRequestCode = 7785;
    /**
     * Scratch lists that are cleared and refilled during each parse and then joined into one
     * comma-separated string for a job.
     */
    private List<String> qualifications = new ArrayList<>();
    private List<String> skills = new ArrayList<>();
    /**
     * Adapter row saved by Applyclicked and read when the apply reply arrives to remove that row.
     * A second apply sent before the first reply arrives overwrites it.
     */
    private int applyPosition;
    private int applyRequestCode = 6474;
    private List<String> places = new ArrayList<>();
    private Dialog progressDialog;
    private String inicioId;
    private TextView locationText;
    private LinearLayout locationLayout;
    private MyPreferenceManager preferenceManager;
    /**
     * Holds 0.0 until parsePremiumJobValue runs, so jobs parsed before that are compared against
     * zero.
     */
    private double premiumMinSalary;
    private EmptyRecyclerViewAdapter emptyAdapter;

    /**
     * When offline, shows a toast and sends nothing, so the list gets no adapter at all. When
     * online, it shows the progress dialog and posts the user id, and handleNearbyJobs or the
     * failure branch of onResponse later hides the dialog.
     */
    private void loadNearbyJobs(){
        if (!ConnectivityReceiver.isConnected()){
            Toast.makeText(this, "Sorry, No internet connection", Toast.LENGTH_SHORT).show();

        }else {
            HashMap<String, String> inputParams = new HashMap<>();
            inputParams.put("inicio_id", String.valueOf(inicioId));
            showProgress();
            RetrofitManger retrofitManger = new RetrofitManger(this);
            retrofitManger.doPost(inputParams, "http://203.0.113.10:9503/near_by_job",
                    "REQUEST_INICIO_JOBLIST", nearbyRequestCode, this);
        }

    }


    /**
     * Sends no parameters and does no connectivity check. It does not show the progress dialog,
     * because its reply only updates premiumMinSalary.
     */
    private void loadPremiumJobValue() {
        RetrofitManger retrofitManger = new RetrofitManger(this);
        retrofitManger.doPost(null, "http://203.0.113.10:9503/premium_job_value",
                "INICIO_PREMIUM_JOB_VALUE", premiumRequestCode, this);

    }

    /**
     * Builds the dialog once. It must run before any showProgress or hideProgress call, since both
     * use the field directly.
     */
    private void initProgressDialog() {

        progressDialog = new Dialog(NearbyJobsActivity.this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.custom_dialog_progress);

        ImageView gifImageView = (ImageView) progressDialog.findViewById(R.id.imgloading);
        // Glide loads the animated loading image from the app's assets into the dialog's image
        // view.
        Glide.with(NearbyJobsActivity.this)
                .asGif()
                .load("file:///android_asset/loading.gif")
                .into(gifImageView);


        TextView textView = (TextView) progressDialog.findViewById(R.id.progress_tv);
        textView.setText(getResources().getString(R.string.loading));
        textView.setTextColor(ContextCompat.getColor(this, R.color.inicio_color_loading));
        textView.setTextSize(19f);


        if (progressDialog.getWindow() != null) {
            // A ColorDrawable made without a color is fully transparent, so only the dialog's own
            // layout is visible.
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        }

        // The user cannot dismiss the dialog while a request is pending, so only hideProgress
        // closes it.
        progressDialog.setCancelable(false);
    }

    /**
     * Acts only when the status string is "true". Each entry in data overwrites premiumMinSalary,
     * so the last entry wins: entries of 300000 and then 500000 leave 500000. An empty array or a
     * JSON error leaves the previous threshold in place.
     */
    private void parsePremiumJobValue(String s) {

        Log.d("RESponse", s);
        try{
            JSONObject jsonObject = new JSONObject(s);


            String status = jsonObject.optString("status");
            if (status.equals("true")){
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                for (int i = 0; i<jsonArray.length(); i++){

                    JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                    int id = jsonObject1.optInt("id");
                    // optDouble returns NaN when the key is missing. With a NaN threshold, both
                    // comparisons in the parsers are false, so neither branch sets a job's flag.
                    double min_salary = jsonObject1.optDouble("minimum_anual_salary");
                    int premium_days = jsonObject1.optInt("premium_days");

                    premiumMinSalary = min_salary;

                    Log.d("premiummm", String.valueOf(premiumMinSalary));
                }
            }

        }catch (JSONException e){
            e.printStackTrace();
        }

    }

    /**
     * pos is sent as the job id and adapterPosition is the row that is removed after a successful
     * apply. The two values are not interchangeable.
     */
    @Override
    public void Applyclicked(View v, int pos, int adapterPosition) {

        // Saved before the request so handleApplyResponse knows which row to remove.
        applyPosition = adapterPosition;

        HashMap<String, String> inputParams = new HashMap<>();
        inputParams.put("job_id",String.valueOf(pos));
        inputParams.put("inicio_id",inicioId);
        RetrofitManger retrofitManger = new RetrofitManger(this);
        retrofitManger.doPost(inputParams,"http://203.0.113.10:9503/job_application", "REQUEST_APPLY_JOB", applyRequestCode, NearbyJobsActivity.this);
        showProgress();

    }



    /**
     * pos indexes into jobs, so it must match the adapter's current order of that list.
     */
    @Override
    public void clicked(View v, int pos) {

        HashMap<String, String> inputParams = new HashMap<>();
        inputParams.put("inicio_id", inicioId);
        inputParams.put("job_id", jobs.get(pos).getJobid());
        showProgress();
        RetrofitManger retrofitManger = new RetrofitManger(this);
        retrofitManger.doPost(inputParams, "http://203.0.113.10:9503/job_details",
                "REQUEST_INICIO_JOBDETAILS", jobDetailsRequestCode, NearbyJobsActivity.this);



    }


    public void hideProgress() {
        progressDialog.dismiss();
    }

    /**
     * The preferences and the dialog must be set up before loadNearbyJobs, because that method
     * reads inicioId and shows the dialog.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearby_jobs);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Assumes the theme provides an action bar. The up arrow is handled by
        // onSupportNavigateUp.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);


        recyclerView = (RecyclerView)findViewById(R.id.nearby_recycler_view);



        locationText = (TextView)findViewById(R.id.location);
        locationLayout = (LinearLayout)findViewById(R.id.location_lay);





        preferenceManager = new MyPreferenceManager(this);
        // Stored as a string because it is only ever sent as a POST parameter.
        inicioId = String.valueOf(preferenceManager.getInicioId());
        initProgressDialog();


        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.hasFixedSize();
        recyclerView.setFocusable(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Both requests are sent one after the other. The list parser uses whatever
        // premiumMinSalary holds when its reply is handled, which is 0.0 if the premium reply has
        // not been parsed yet.
        loadNearbyJobs();

        loadPremiumJobValue();



    }

    /**
     * On success, dispatches by request code and ignores any code it does not recognise. On
     * failure, for any request including the premium one, it hides the dialog and shows a long
     * toast.
     */
    @Override
    public void onResponse(int status_code, String result, int requestcode) {

        if (status_code == RetrofitManger.SUCCESS){

            if (requestcode == jobDetailsRequestCode){

                handleJobDetails(result);

            }
            else if (requestcode == nearbyRequestCode){

                handleNearbyJobs(result);
            }

            else if(requestcode == applyRequestCode){

                handleApplyResponse(result);


            }

            else if (requestcode == premiumRequestCode){

                parsePremiumJobValue(result);
            }


        }
        else {
            hideProgress();
            Toast.makeText(this, "Couldn't load data. The network got interrupted", Toast.LENGTH_LONG).show();
        }

    }



    /**
     * Makes the up arrow behave the same as the back button.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Left empty, so this screen does nothing with this callback.
     */
    @Override
    public void onJsonResponse(int status_code, String result, int requestcode) {

    }

    public void showProgress() {
        progressDialog.show();
    }

    /**
     * Builds one InicioSearch per element of data and appends it to jobs without clearing the list
     * first. Required fields read with getJSONArray throw JSONException when missing, which aborts
     * the whole parse and leads to the warning dialog. Fields read with opt methods fall back to
     * empty, zero or false instead.
     */
    private void handleNearbyJobs(String result) {
        try {

            JSONObject jsonObject = new JSONObject(result);
            String status = jsonObject.optString("status");


            if (status.equals("true")) {
                JSONArray jsonArray = jsonObject.optJSONArray("data");
                for (int j = 0; j < jsonArray.length(); j++) {
                    JSONObject objects = jsonArray.getJSONObject(j);
                    InicioSearch selectedJob = new InicioSearch();

                    // These fields arrive as pairs, where element 0 is a numeric id (read by
                    // handleJobDetails) and element 1 is the label stored here. optString(1) gives
                    // an empty string if the pair is shorter.
                    JSONArray company_id = objects.getJSONArray("company_id");
                    String comp_id = company_id.optString(1);
                    selectedJob.setCompany_id(comp_id);


                    JSONArray country = objects.getJSONArray("country");
                    String countryid = country.optString(1);
                    selectedJob.setCountry(countryid);


                    String create_date = objects.optString("create_date");
                    selectedJob.setCreatedDate(create_date);


                    JSONArray department_id = objects.getJSONArray("department_id");
                    String depid = department_id.optString(1);
                    selectedJob.setDepartment_id(depid);


                    boolean hideSalary = objects.optBoolean("hide_salary");
                    selectedJob.setHide_salary(hideSalary);


                    String jobid = String.valueOf(objects.optInt("id"));
                    selectedJob.setJobid(jobid);


                    boolean inicio_exam = objects.optBoolean("inicio_exam");
                    selectedJob.setInicio_exam(inicio_exam);


                    String lastdate = objects.optString("last_date");
                    selectedJob.setInterviewDate(lastdate);


                    boolean prem_stat = objects.optBoolean("premium_job");
                    selectedJob.setPremium_status(prem_stat);

                    String name = objects.optString("name");
                    selectedJob.setName(name);
                    selectedJob.setCompanylogo(objects.optString("company_logo"));


                    String noOfrec = String.valueOf(objects.optInt("no_of_recruitment"));
                    selectedJob.setNo_of_recruitment(noOfrec);

                    // Cleared first so names from the previous job do not carry over. Names are
                    // joined with a bare comma, so places A and B become "A,B".
                    JSONArray place = objects.getJSONArray("place");
                    places.clear();
                    for (int o = 0; o < place.length(); o++) {

                        JSONObject placeNames = place.optJSONObject(o);
                        String names = placeNames.optString("name");
                        places.add(names);

                    }
                    StringBuilder placeBuilder = new StringBuilder();
                    String prefix2 = "";
                    for (String placeName : places) {
                        placeBuilder.append(prefix2);
                        prefix2 = ",";
                        placeBuilder.append(placeName);
                    }

                    String placeText = placeBuilder.toString();


                    selectedJob.setPlace(placeText);



                    String salary_max = String.valueOf(objects.optString("salary_max"));
                    selectedJob.setSalary_max(salary_max);

                    String salary_min = String.valueOf(objects.optString("salary_min"));
                    selectedJob.setSalary_min(salary_min);

                    JSONArray state_id = objects.getJSONArray("state_id");
                    String st_id = state_id.optString(1);
                    selectedJob.setState_id(st_id);

                    // an undisclosed salary cannot be parsed as a number
                    if (objects.optString("salary_min").equals("Not disclosed")) {

                        selectedJob.setIJobvalue(false);

                        Log.d("jobbbb", "false");

                    } else {

                        // optDouble parses numeric strings, so with a threshold of 400000 a
                        // salary_min of "450000" gives true and "350000" gives false. Other
                        // non-numeric text parses to NaN, and then neither branch runs.
                        double minsSalary = objects.optDouble("salary_min");
                        Log.d("premmmmfd", String.valueOf(minsSalary));

                        if (minsSalary >= premiumMinSalary){

                            selectedJob.setIJobvalue(true);

                            Log.d("jobbb", "true");

                        }else if (minsSalary< premiumMinSalary){
                            selectedJob.setIJobvalue(false);

                            Log.d("jobbbb", "false");

                        }
                    }


                    jobs.add(selectedJob);


                }
                // When at least one job was parsed, the location bar shows the first job's place
                // string and the list uses the jobs adapter tagged "near". Otherwise the list,
                // like a reply whose status is not "true", gets the empty-state adapter.
                if (jobs.size()!= 0 && jobs != null) {
                    locationLayout.setVisibility(View.VISIBLE);
                    locationText.setText(jobs.get(0).getPlace());
                    jobsAdapter = new inicioJobsRecyclerAdapter(NearbyJobsActivity.this, jobs, "near",NearbyJobsActivity.this);
                    recyclerView.setAdapter(jobsAdapter);
                    jobsAdapter.notifyDataSetChanged();

                } else{

                    emptyAdapter = new EmptyRecyclerViewAdapter(NearbyJobsActivity.this, "Near By Jobs");
                    recyclerView.setAdapter(emptyAdapter);

                }
            }else{

                emptyAdapter = new EmptyRecyclerViewAdapter(NearbyJobsActivity.this, "Near By Jobs");
                recyclerView.setAdapter(emptyAdapter);
            }
            // Reached on both the filled and the empty path, and the catch block also hides the
            // dialog, so every handled reply closes it.
            hideProgress();

        } catch (JSONException e) {
            e.printStackTrace();
            hideProgress();

            Const.dialogWarning(NearbyJobsActivity.this, "Sorry ! Can't connect to server, try later");
        }
    }

    /**
     * Uses only the first element of data. Qualifications, skills, logo, profile match value and
     * the saved, applied and current-status flags come from the top level of the reply, and the
     * rest comes from data[0]. The finished job is passed to the details screen.
     */
    private void handleJobDetails(String result) {

        Log.d("response=====>>>>", result);
        try {
            JSONObject jsonObject = new JSONObject(result);

            String status = jsonObject.optString("status");
            boolean job_details_status = jsonObject.optBoolean("inicio_job_status");
            boolean job_applied_status = jsonObject.optBoolean("job_applied_status");
            String cur_stat = jsonObject.optString("current_status");

            if (status.equals("true")) {
                JSONArray jsonArray = jsonObject.optJSONArray("data");
                // Throws JSONException on an empty array, which lands in the catch block with the
                // warning dialog.
                JSONObject objects = jsonArray.getJSONObject(0);
                InicioSearch job = new InicioSearch();

                job.setCureentStat(cur_stat);
                boolean bookmark_status = job_details_status;
                job.setSaved(bookmark_status);
                boolean applied_status = job_applied_status;
                job.setApplied(applied_status);





                // optJSONArray returns null when the key is absent, so the reply must include
                // qualification and skills arrays.
                JSONArray qualifications1 = jsonObject.optJSONArray("qualification");
                qualifications.clear();
                for (int l = 0; l<qualifications1.length(); l++){

                    JSONObject qualificationObject = qualifications1.optJSONObject(l);


                    String qualiname = qualificationObject.optString("name");
                    qualifications.add(qualiname);
                }

                StringBuilder qualificationBuilder = new StringBuilder();
                String prefix4 = "";
                for (String qualification : qualifications){
                    qualificationBuilder.append(prefix4);
                    prefix4 = ",";
                    qualificationBuilder.append(qualification);
                }
                String q = qualificationBuilder.toString();
                job.setQualification(q);






                JSONArray skillArray = jsonObject.optJSONArray("skills");
                skills.clear();

                for (int s = 0;s<skillArray.length(); s++){
                    JSONObject skillObject = skillArray.optJSONObject(s);
                    String skillsname = skillObject.optString("name");
                    skills.add(skillsname);
                }
                StringBuilder skillBuilder = new StringBuilder();
                String prefix6 = "";
                for (String skill : skills){
                    skillBuilder.append(prefix6);
                    prefix6 = ",";
                    skillBuilder.append(skill);
                }
                String s = skillBuilder.toString();
                job.setSkill(s);



                // getString throws when a key is missing, so any one of these five fields being
                // absent aborts the whole details screen.
                job.setAgeFrom(objects.getString("age_from"));
                job.setAgeTo(objects.getString("age_to"));
                job.setGender(objects.getString("gender"));
                job.setWorkMax(objects.getString("work_max"));
                job.setWorkMin(objects.getString("work_min"));
                String clogo = jsonObject.optString("logo");
                job.setCompanylogo(clogo);



                JSONArray company_idJSON = objects.getJSONArray("company_id");
                // Element 0 of the pair is the numeric company id and element 1 is its label, and
                // both are kept here.
                int num_id = company_idJSON.optInt(0);
                job.setCompany_num_id(num_id);
                String company_id = company_idJSON.optString(1);
                job.setCompany_id(company_id);


                JSONArray country = objects.getJSONArray("country");
                String cid = country.optString(1);
                job.setCountry(cid);


                // Keeps the first ten characters, so a value shaped like YYYY-MM-DD hh:mm:ss keeps
                // only YYYY-MM-DD. The value must be at least ten characters long.
                String create_date = objects.optString("create_date").substring(0, 10);
                job.setCreatedDate(create_date);

                JSONArray department_id = objects.getJSONArray("department_id");
                String cdept_id = department_id.optString(1);
                job.setDepartment_id(cdept_id);

                String description = objects.optString("description");

                job.setDescription(description);

                boolean isHiddenSalary = objects.optBoolean("hide_salary");

                job.setHide_salary(isHiddenSalary);

                boolean inicio_exam = objects.optBoolean("inicio_exam");
                job.setInicio_exam(inicio_exam);
                String jobId = String.valueOf(objects.optInt("id"));
                job.setJobid(jobId);

                int profileMatchValue = jsonObject.optInt("profile_match_value");

                job.setProfile_match_value(profileMatchValue);

                boolean premStat = objects.optBoolean("premium_job");
                job.setPremium_status(premStat);
                String lastdate = objects.optString("last_date");

                job.setInterviewDate(lastdate);

                String name = objects.optString("name");
                job.setName(name);



                String noOfrec = String.valueOf(objects.optInt("no_of_recruitment"));
                job.setNo_of_recruitment(noOfrec);

                JSONArray placeArray = objects.getJSONArray("place");
                places.clear();
                for (int p =0; p<placeArray.length(); p++){
                    JSONObject place = placeArray.optJSONObject(p);
                    String placeName = place.optString("name");
                    places.add(placeName);
                }
                StringBuilder placeBuilder = new StringBuilder();
                String prefix3 = "";
                for (String placeName : places){
                    placeBuilder.append(prefix3);
                    prefix3 = ",";
                    placeBuilder.append(placeName);
                }
                String p = placeBuilder.toString();



                job.setPlace(p);


                String salary_max = String.valueOf(objects.optString("salary_max"));
                job.setSalary_max(salary_max);

                String salary_min = String.valueOf(objects.optString("salary_min"));
                job.setSalary_min(salary_min);

                JSONArray stat_id = objects.getJSONArray("state_id");
                String state_id = stat_id.optString(1);

                job.setState_id(state_id);

                // an undisclosed salary cannot be parsed as a number
                if (objects.optString("salary_min").equals("Not disclosed")) {

                    job.setIJobvalue(false);

                    Log.d("jobbbb", "false");

                } else {

                    double minsSalary = objects.optDouble("salary_min");
                    Log.d("premmmmfd", String.valueOf(minsSalary));

                    if (minsSalary >= premiumMinSalary){

                        job.setIJobvalue(true);

                        Log.d("jobbb", "true");

                    }else if (minsSalary< premiumMinSalary){
                        job.setIJobvalue(false);

                        Log.d("jobbbb", "false");

                    }
                }

                selectedJobs.add(job);

                Intent it = new Intent(NearbyJobsActivity.this,InicioJobDetailsActivity.class);
                // putExtra with an object requires InicioSearch to be Serializable or Parcelable.
                // The details screen reads it under the key "MyClass".
                it.putExtra("MyClass", job);
                startActivity(it);

            }
            else{
                // The dialog is still hidden below on this path.
                Toast.makeText(this, "No Job details Found", Toast.LENGTH_SHORT).show();
            }

            hideProgress();




        } catch (JSONException e) {
            e.printStackTrace();
            hideProgress();
            Const.dialogWarning(NearbyJobsActivity.this, "Sorry ! Can't connect to server, try later");
        }
    }

    /**
     * Hides the dialog before parsing. The row is removed only when status is "true", but a dialog
     * is chosen from data whatever the status is.
     */
    private void handleApplyResponse(String result) {

        Log.d("response=====>>>>", result);
        hideProgress();

        try {

            JSONObject jsonObject = new JSONObject(result);
            String status = jsonObject.optString("status");
            String msg = jsonObject.optString("message");
            String response = jsonObject.optString("data");

            if (status.equals("true")) {
                // Sets the change flag in preferences before the list is updated.
                preferenceManager.setChange(true);
                // Removes the row saved by Applyclicked, and the full refresh that follows rebinds
                // every remaining row.
                jobs.remove(applyPosition);
                jobsAdapter.notifyItemChanged(applyPosition);
                jobsAdapter.notifyDataSetChanged();

            }

            // Example: data "Applied" or "Processing" gives the plain info dialog with the server
            // message, "Rejected" gives the reject variant, and any other value, including an
            // empty one, gives the redirect variant.
            if (response.equals("Rejected")) {
                Const.fancyDialogWarninggReject(NearbyJobsActivity.this, "Info", msg);

            } else if (response.equals("Applied")) {
                Const.fancyDialogWarningg(NearbyJobsActivity.this, "Info", msg);


            } else if (response.equals("Processing")) {
                Const.fancyDialogWarningg(NearbyJobsActivity.this, "Info", msg);


            } else {
                Const.fancyDialogWarninggReDirect(NearbyJobsActivity.this, "Info", msg);


            }


        } catch (JSONException e) {
            e.printStackTrace();
            // Because the dialog was hidden before parsing, a parse failure only shows this
            // warning.
            Const.dialogWarning(NearbyJobsActivity.this, "Sorry ! Can't connect to server, try later");

        }

    }
}
