/*
 * Shows a list of jobs that comes either from a search result passed in the intent or from the
 * shared list in Const. Tapping a row asks the server for that job's details. Applying posts an
 * application. A third request, made once on start, fetches the minimum annual salary that marks a
 * job as premium. All three responses come back through onResponse and are routed by request code.
 * handleJobDetailsResponse turns the details JSON into an InicioSearch, compares its minimum
 * salary with the fetched threshold and opens InicioJobDetailsActivity. The loading dialog is
 * shared: each request shows it, and each handler or failure hides it.
 */
package in.cyvino.inicio.view.inicio;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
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
import in.cyvino.inicio.pojo.InicioSearch;
import in.cyvino.inicio.view.adapter.inicioJobsRecyclerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllJobActivity extends AppCompatActivity implements MyAdapterClickListner, NetworkCallback {

    private RecyclerView recyclerView;
    /**
     * Backing list of the adapter; apply responses remove rows from it in place, so it must stay
     * the same list the adapter holds.
     */
    private List<InicioSearch> jobs = new ArrayList<>();
    private TextView viewMoreText;
    private String source;
    /**
     * Collects every job whose details were opened; it is only added to here.
     */
    private List<InicioSearch> searchJobs = new ArrayList<>();

    private MyPreferenceManager preferenceManager;

    private Dialog loadingDialog;
    /**
     * Request codes that onResponse uses to tell the three server calls apart.
     */
    private int jobDetailsRequest = 2232;
    private int applyRequest = 3432;
    private String inicioId;
    private List<String> qualifications = new ArrayList<>();
    private List<String> skills = new ArrayList<>();
    private List<String> places = new ArrayList<>();
    private inicioJobsRecyclerAdapter jobsAdapter;
    /**
     * Row chosen by the last apply tap; handleApplyResponse removes this index when the server
     * accepts the application.
     */
    int adapterPosition;
    private int premiumRequest = 7667;
    /**
     * Premium threshold from the server; until that response arrives it is 0.0, so every job with
     * a numeric salary counts as premium.
     */
    private double minimumSalary;

    @Override
    public void clicked(View view, int position) {

        HashMap<String, String> map = new HashMap<>();
        map.put("inicio_id", inicioId);
        // The row position indexes jobs directly, so it must match the adapter's current order.
        map.put("job_id", jobs.get(position).getJobid());
        showProgress();

        RetrofitManger manger = new RetrofitManger(this);
        manger.doPost(map, "http://203.0.113.10:9503/job_details", "REQUEST_INICIO_JOBDETAILS", jobDetailsRequest, this);

    }

    @Override
    public void Applyclicked(View view, int id, int position) {
        // Saved before the request, because the response handler has no other way to know which
        // row was applied to.
        adapterPosition = position;
        HashMap<String, String> map = new HashMap<>();
        map.put("job_id", "" + id);
        map.put("inicio_id", inicioId);
        RetrofitManger manger = new RetrofitManger(this);
        manger.doPost(map, "http://203.0.113.10:9503/job_application", "REQUEST_APPLY_JOB", applyRequest, this);

        showProgress();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_job);
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(AllJobActivity.this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        source = getIntent().getStringExtra("from");

        jobs.clear();
        // "search" callers pass their results as a serialized extra; any other source uses the
        // list held in Const.
        if (source.equals("search")) {
            jobs = (List<InicioSearch>)getIntent().getSerializableExtra("mylist");
            Log.d("sizeeelist",String.valueOf(jobs.size()));
        } else {
            jobs = Const.getJobList();
        }

        recyclerView = (RecyclerView) findViewById(R.id.search_recycler_view);

        viewMoreText = (TextView) findViewById(R.id.viewMoreJobs);

        // The view-more link is hidden for every source.
        if (source.equals("companies")) {
            viewMoreText.setVisibility(View.GONE);
        } else {
            viewMoreText.setVisibility(View.GONE);
        }

        preferenceManager = new MyPreferenceManager(this);
        inicioId = String.valueOf(preferenceManager.getInicioId());


        // The dialog has to be built here, before any request, because showProgress and
        // hideProgress use it and a failed response calls hideProgress.
        showLoadingDialog();
        requestPremiumJobValue();

        jobsAdapter = new inicioJobsRecyclerAdapter(this, jobs, "alljobs", this);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.hasFixedSize();
        recyclerView.setFocusable(false);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(jobsAdapter);


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater menuInflater = getMenuInflater();

        // No search action when the list already comes from a search; returning true still shows
        // the menu.
        if(!source.equals("search"))
        menuInflater.inflate(R.menu.inicio_search, menu);


        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    public void showProgress() {

        loadingDialog.show();
    }

    public void hideProgress() {
        loadingDialog.dismiss();
    }

    @Override
    public void onJsonResponse(int networkResponseCode, String response, int method) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case R.id.action_search: {
                startActivity(new Intent(AllJobActivity.this, SearchJobActivity.class));
                return true;
            }

        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onResponse(int networkResponseCode, String response, int method) {
        // Any non-success code hides the dialog and shows a toast, whichever request it belongs
        // to.
        if (networkResponseCode == RetrofitManger.SUCCESS) {
            if (method == jobDetailsRequest) {
                handleJobDetailsResponse(response);

            } else if (method == applyRequest) {
                handleApplyResponse(response);

            } else if (method == premiumRequest) {

                handlePremiumJobValue(response);

            }
        } else {
            hideProgress();
            Toast.makeText(this, "Couldn't load data. The network got interrupted", Toast.LENGTH_LONG).show();
        }

    }

    private void handleApplyResponse(String response) {
        Log.d("response=====>>>>", response);
        hideProgress();
        try {
            JSONObject root = new JSONObject(response);
            String status = root.optString("status");
            String message = root.optString("message");
            String currentStatus = root.optString("data");

            // Status is compared as text; optString turns a JSON boolean true into "true".
            if (status.equals("true")) {

                // Flags in preferences that the job data changed, then drops the applied job from
                // the visible list.
                preferenceManager.setChange(true);
                jobs.remove(adapterPosition);
                jobsAdapter.notifyItemChanged(adapterPosition);
                jobsAdapter.notifyDataSetChanged();

            }


            // The dialog follows the returned application state whatever the status was: Rejected
            // gets the reject dialog, Applied and Processing the plain one, and any other value,
            // including an empty one, the redirect dialog.
            if (currentStatus.equals("Rejected")) {
                Const.fancyDialogWarninggReject(this,"Info",message);
            } else if (currentStatus.equals("Applied")) {
                Const.fancyDialogWarningg(this,"Info",message);

            } else if (currentStatus.equals("Processing")) {
                Const.fancyDialogWarningg(this,"Info",message);
            } else {
                Const.fancyDialogWarninggReDirect(this,"Info",message);
            }
        } catch (JSONException e) {
            e.printStackTrace();

            Const.dialogWarning(AllJobActivity.this, "Sorry ! Can't connect to server, try later");
        }
    }

    private void handleJobDetailsResponse(String response) {
        Log.d("response=====>>>>", response);
        try {
            JSONObject root = new JSONObject(response);
            String status = root.optString("status");
            // Saved, applied, qualification, skills, logo and match values are read from the root
            // object; the job fields themselves come from the first entry of "data".
            String currentStatus = root.optString("current_status");
            if (status.equals("true")) {
                JSONArray objArray = root.optJSONArray("data");
                JSONObject obj = objArray.getJSONObject(0);
                InicioSearch job = new InicioSearch();
                job.setCureentStat(currentStatus);

                boolean inicio_job_status = root.optBoolean("inicio_job_status");
                job.setSaved(inicio_job_status);
                boolean job_applied_status = root.optBoolean("job_applied_status");
                job.setApplied(job_applied_status);

                JSONArray qualificationObject = root.optJSONArray("qualification");
                qualifications.clear();
                for (int i = 0; i < qualificationObject.length(); i++) {
                    JSONObject object = qualificationObject.optJSONObject(i);
                    String qualificationName = object.optString("name");
                    qualifications.add(qualificationName);
                }

                // Joins names with commas and no spaces, e.g. ["BSc","MSc"] becomes "BSc,MSc"; an
                // empty array gives "".
                StringBuilder builder = new StringBuilder();

                String separator = "";
                for (String q : qualifications) {
                    builder.append(separator);
                    builder.append(q);
                    separator = ",";
                }
                job.setQualification(builder.toString());

                JSONArray skillObject = root.optJSONArray("skills");
                skills.clear();
                for (int i = 0; i < skillObject.length(); i++) {
                    JSONObject object = skillObject.optJSONObject(i);
                    String skillName = object.optString("name");
                    skills.add(skillName);
                }

                StringBuilder skillBuilder = new StringBuilder();

                String separator1 = "";
                for (String q : skills) {
                    skillBuilder.append(separator1);
                    skillBuilder.append(q);
                    separator1 = ",";
                }
                job.setSkill(skillBuilder.toString());

                job.setAgeFrom(obj.getString("age_from"));
                job.setAgeTo(obj.getString("age_to"));
                job.setGender(obj.getString("gender"));
                job.setWorkMax(obj.getString("work_max"));
                job.setWorkMin(obj.getString("work_min"));

                String logo = root.optString("logo");
                job.setCompanylogo(logo);

                // Relation fields arrive as [id, name] pairs: index 0 holds the numeric id, and
                // index 1 the display name used below.
                JSONArray compArray = obj.getJSONArray("company_id");
                job.setCompany_num_id(compArray.optInt(0));
                Log.d("companyid", String.valueOf(compArray.optInt(0)));
                job.setCompany_id(compArray.optString(1));
                JSONArray countryArray = obj.getJSONArray("country");
                job.setCountry(countryArray.optString(1));
                // Keeps the first ten characters, the date part of the timestamp.
                job.setCreatedDate(obj.optString("create_date").substring(0, 10));
                JSONArray departArray = obj.getJSONArray("department_id");
                job.setDepartment_id(departArray.optString(1));
                job.setDescription(obj.optString("description"));
                job.setHide_salary(obj.optBoolean("hide_salary"));
                job.setJobid(String.valueOf(obj.optInt("id")));
                job.setInterviewDate(obj.optString("last_date"));
                job.setInicio_exam(obj.optBoolean("inicio_exam"));
                int profile_match_value = root.optInt("profile_match_value");
                job.setProfile_match_value(profile_match_value);

                job.setPremium_status(obj.optBoolean("premium_job"));

                job.setName(obj.optString("name"));
                job.setNo_of_recruitment(String.valueOf(obj.optInt("no_of_recruitment")));
                JSONArray placeArray = obj.getJSONArray("place");
                places.clear();
                for (int i = 0; i < placeArray.length(); i++) {
                    JSONObject object = placeArray.optJSONObject(i);
                    String placeName = object.optString("name");
                    places.add(placeName);
                }


                StringBuilder placeBuilder = new StringBuilder();

                String separator2 = "";
                for (String q : places) {
                    placeBuilder.append(separator2);
                    placeBuilder.append(q);
                    separator2 = ",";
                }

                job.setPlace(placeBuilder.toString());

                // Salary fields are stored as text so that "Not disclosed" can pass through.
                job.setSalary_max(String.valueOf(obj.optString("salary_max")));
                job.setSalary_min(String.valueOf(obj.optString("salary_min")));
                JSONArray stateArray = obj.getJSONArray("state_id");
                job.setState_id(stateArray.optString(1));

                String salary_min = obj.optString("salary_min");
                // An undisclosed salary is not a number; NaN sends it to the non-premium branch below
                boolean salaryHidden = salary_min.equals("Not disclosed");
                double parseDouble = salaryHidden ? Double.NaN : Double.parseDouble(salary_min);

                Log.d("premmmmfd", String.valueOf(parseDouble));

                // For example, with a threshold of 300000, "350000" is premium and "250000" is
                // not; "Not disclosed" gives NaN and fails both comparisons, so only the
                // salaryHidden test marks it false.
                if (parseDouble >= minimumSalary) {

                    job.setIJobvalue(true);
                    Log.d("jobbb", "true");
                } else if (parseDouble < minimumSalary || salaryHidden ) {
                    job.setIJobvalue(false);
                    Log.d("jobbbb", "false");
                }
                searchJobs.add(job);

                Intent intent = new Intent(AllJobActivity.this, InicioJobDetailsActivity.class);
                // The job is passed to the details screen as a serializable extra.
                intent.putExtra("MyClass", job);
                startActivity(intent);


            } else {
                Toast.makeText(this, "No Job details Found", Toast.LENGTH_SHORT).show();
            }
            hideProgress();
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
            hideProgress();

            Const.dialogWarning(this, "Sorry ! Can't connect to server, try later");
        }
    }

    private void requestPremiumJobValue() {
        RetrofitManger manger = new RetrofitManger(this);
        manger.doPost(null, "http://203.0.113.10:9503/premium_job_value", "INICIO_PREMIUM_JOB_VALUE", premiumRequest, this);

    }

    private void showLoadingDialog() {

        loadingDialog = new Dialog(this);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(R.layout.custom_dialog_progress);

        ImageView imgLoading = (ImageView) loadingDialog.findViewById(R.id.imgloading);

        Glide.with(this).asGif().load("file:///android_asset/loading.gif").into(imgLoading);

        TextView progress_tv = loadingDialog.findViewById(R.id.progress_tv);
        progress_tv.setText(getResources().getString(R.string.loading));
        progress_tv.setTextColor(ContextCompat.getColor(this, R.color.inicio_color_loading));
        progress_tv.setTextSize(19);

        if (loadingDialog.getWindow() != null) {
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // The user can cancel the dialog while a request is still running.
        loadingDialog.setCancelable(true);

    }

    private void handlePremiumJobValue(String response) {
        Log.d("RESponse", response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            String status = jsonObject.optString("status");
            if (status.equals("true")) {
                JSONArray dataArray = jsonObject.getJSONArray("data");
                // Each entry overwrites the threshold, so the last entry in "data" wins; a missing
                // value gives NaN, and then no numeric salary counts as premium.
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject obj = dataArray.optJSONObject(i);
                    int id = obj.optInt("id");

                    double minimum_anual_salary = obj.optDouble("minimum_anual_salary");
                    int premium_days = obj.optInt("premium_days");
                    this.minimumSalary = minimum_anual_salary;
                    Log.d("premiummm", String.valueOf(minimumSalary));

                }

            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
