/*
 * Shows a paged list of recommended jobs and lets the user open a job's details or apply to it,
 * all through POST requests whose replies come back to onResponse. Each request carries its own
 * request code, and onResponse uses that code to pick the handler. The first page fills the shared
 * jobs list, and each later page from scrolling to the bottom is added to it. Each parsed job gets
 * a flag from comparing its minimum salary with minimumSalary, which the premium-value reply sets.
 * A modal dialog covers most requests and is dismissed by the matching handler or by the failure
 * branch.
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
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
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
 * Serves as the adapter click listener (row tap and apply tap) and as the network callback for
 * every request it sends.
 */
public class JobsMoreActivity extends AppCompatActivity implements
        MyAdapterClickListner,NetworkCallback {

    /**
     * Starts with no adapter; the list handlers attach either the jobs adapter or the empty-state
     * adapter after each reply.
     */
    private RecyclerView jobsRecyclerView;
    /**
     * Stays null until a non-empty list reply arrives, yet handleApplyResponse reads it.
     */
    private inicioJobsRecyclerAdapter jobsAdapter;
    private EmptyRecyclerViewAdapter emptyAdapter;
    /**
     * Each parsed details object is added here and nothing in this class removes them.
     */
    private List<InicioSearch> jobDetailsList = new ArrayList<>();
    private MyPreferenceManager preferenceManager;
    /**
     * Rows backing the adapter; row positions from the click callbacks index into this list, so it
     * must stay in step with what is on screen.
     */
    private final List<InicioSearch> jobs = new ArrayList<>();
    /**
     * Shared scratch lists: each parse clears one, fills it with names, then joins them into a
     * single string.
     */
    private List<String> qualifications = new ArrayList<String>();
    private List<String> skills = new ArrayList<String>();
    private List<String> places = new ArrayList<String>();
    /**
     * Request codes compared in onResponse; each must stay distinct, including the literal used
     * for the next-page request, or a reply would reach the wrong handler.
     */
    private int jobListRequestId = 7676;
    private int jobDetailsRequestId =6754;
    private int applyRequestId = 7778;
    private int premiumRequestId = 7985;
    /**
     * The id from MyPreferenceManager as text, sent as "inicio_id" with every job request.
     */
    private String inicioId;

    private ProgressBar progressBar;
    /**
     * Modal loading dialog built by initProgressDialog; it cannot be cancelled, so a handler or
     * the failure branch must dismiss it.
     */
    private Dialog progressDialog;

    /**
     * Defaults to 0.0 until handlePremiumJobValue sets it, so a job parsed before that reply is
     * compared against 0.0.
     */
    private double minimumSalary;
    /**
     * Row index remembered by Applyclicked so handleApplyResponse knows which row to remove.
     */
    private int selectedPosition;
    private String source;
    /**
     * Paging offset for later pages; loadMoreJobs adds 10 before each request, so the first extra
     * page asks for offset 10, the next for 20.
     */
    private int offset = 0;
    private NestedScrollView nestedScrollView;
    private int pageCount = 1;

    /**
     * Offset of the first page, sent by loadRecommendedJobs; it is static, so every instance
     * shares it.
     */
    private static int startOffset = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Calls run in order: views and preferences first, then the dialog, because
        // loadRecommendedJobs may show that dialog at once.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        FirebaseAnalytics.getInstance(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        progressBar = findViewById(R.id.progressBar_cyclic);
        jobsRecyclerView = findViewById(R.id.jobs_more__recycler_view);
        nestedScrollView = findViewById(R.id.nestedmore);
        preferenceManager = new MyPreferenceManager(this);

        // Read once here; the id sent in later requests does not change if the stored preference
        // changes while this screen is open.
        inicioId = String.valueOf(preferenceManager.getInicioId());

        initProgressDialog();


        // Both requests start before the list is set up; their replies arrive later through
        // onResponse, and the list handlers attach the adapter then.
        loadRecommendedJobs();

        fetchPremiumJobValue();

        Intent intent = getIntent();
        // The "source" extra only chooses the title; "recom" gives the recommended title and any
        // other value gives the alternative.
        source = intent.getStringExtra("source");

        if (source.equals("recom")) {
            setTitle("Recommended Jobs");

        } else {
            setTitle("Jobs you may like");
        }



        // Scrolling is left to the enclosing NestedScrollView, which is why paging listens to that
        // view and not to the RecyclerView.
        jobsRecyclerView.setNestedScrollingEnabled(false);

        jobsRecyclerView.hasFixedSize();
        jobsRecyclerView.setFocusable(false);
        // Vertical, not reversed: rows appear top to bottom in list order.
        RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        jobsRecyclerView.setLayoutManager(linearLayoutManager);
        jobsRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // Load the next page when the user scrolls down to the bottom
        nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {

            // The last child of the scroll view is the content whose height is measured; the null
            // check skips the test while there is none.
            if (v.getChildAt(v.getChildCount() - 1) != null) {
                // The bottom is reached when the scroll position covers the content height minus
                // the viewport height, and only on a downward move. Example: content 3000 px,
                // viewport 1000 px, so this fires once scrollY reaches 2000 while moving down.
                if ((scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight())) &&
                        scrollY > oldScrollY) {


                    // Can fire on several scroll events near the bottom, and each call moves the
                    // offset forward by 10.
                    loadMoreJobs();

                    // Shown here and hidden only by handleMoreJobs when it attaches a non-empty
                    // list.
                    progressBar.setVisibility(View.VISIBLE);


                }
            }

        });


    }

    private void fetchPremiumJobValue() {
        // Sends no parameters; the reply comes back under premiumRequestId and sets minimumSalary.
        new RetrofitManger(this).doPost(null, "http://203.0.113.1:9503/premium_job_value", "INICIO_PREMIUM_JOB_VALUE", premiumRequestId, this);
    }

    private void loadMoreJobs() {

        // The offset grows before the connectivity check, so it moves forward even when no request
        // is sent.
        offset = offset + 10;
        Log.d("ivvalllll", String.valueOf(offset));


        if (!ConnectivityReceiver.isConnected()) {
            Toast.makeText(this, "Sorry, No interner connection", Toast.LENGTH_SHORT).show();
        } else {

            HashMap<String, String> params = new HashMap<>();
            params.put("inicio_id", inicioId);
            params.put("offset", String.valueOf(offset));

            // Uses the same endpoint as the first page but a literal request code that onResponse
            // sends to handleMoreJobs; unlike the first page, it shows no dialog.
            new RetrofitManger(this).doPost(params, "http://203.0.113.1:9503/recomented_job", "INICIO_JOB_LIST_MORE", 8525, this);
        }

    }

    /**
     * Builds the dialog once so that showProgress and hideProgress only toggle it.
     */
    private void initProgressDialog() {
        progressDialog = new Dialog(this);
        // Must come before setContentView, because window features can only be requested before
        // content is set.
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.custom_dialog_progress);
        ImageView img = progressDialog.findViewById(R.id.imgloading);
        // Plays the animated loading image from the app assets with Glide into the dialog's image
        // view.
        Glide.with(this)
                .asGif()
                .load("file:///android_asset/loading.gif")
                .into(img);

        TextView progress_tv = progressDialog.findViewById(R.id.progress_tv);
        progress_tv.setText(getResources().getString(R.string.loading));
        progress_tv.setTextColor(ContextCompat.getColor(this, R.color.inicio_color_loading));
        progress_tv.setTextSize(19);
        // The window can be null, so the transparent background is set only when one exists,
        // leaving just the custom layout visible.
        if (progressDialog.getWindow() != null) {
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // The dialog cannot be dismissed by back or outside taps, so every path that shows it must
        // reach hideProgress.
        progressDialog.setCancelable(false);
    }

    public void showProgress(){
            progressDialog.show();
    }
    public void hideProgress(){
            progressDialog.dismiss();
    }

    /**
     * Reads the reply's "data" array when "status" is the string "true"; each entry overwrites
     * minimumSalary, so the last entry's "minimum_anual_salary" wins.
     */
    private void handlePremiumJobValue(String resObj) {
        Log.d("RESponse", resObj);
        try {
            JSONObject jsonObject = new JSONObject(resObj);
            if (jsonObject.optString("status").equals("true")) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.optJSONObject(i);
                    object.optInt("id");
                    // optDouble gives NaN when the key is missing or not numeric, and NaN then
                    // fails every >= comparison in the list handlers.
                    double minnn = object.optDouble("minimum_anual_salary");
                    object.optInt("premium_days");
                    minimumSalary = minnn;
                    Log.d("premiummm", String.valueOf(minnn));

                }
            }
        } catch (JSONException e) {
            // A malformed reply leaves minimumSalary at its previous value, which is 0.0 if none
            // arrived before.
            e.printStackTrace();

        }

    }


    @Override
    public void clicked(View view, int pos) {
        // Builds the details request for the tapped row; the job id comes from the row object at
        // pos in jobs.
        HashMap<String, String> params = new HashMap<>();
        params.put("inicio_id", inicioId);
        InicioSearch inicioJobs = jobs.get(pos);
        params.put("job_id", inicioJobs.getJobid());
        // The dialog stays up until handleJobDetails dismisses it, on success, on a false status
        // or on a parse error.
        showProgress();
        new RetrofitManger(this).doPost(params, "http://203.0.113.1:9503/job_details", "REQUEST_INICIO_JOBDETAILS", jobDetailsRequestId, this);
    }

    @Override
    public void Applyclicked(View view, int jobId, int position) {
        // Stored before the request so the reply handler can remove this row; a second tap before
        // the reply replaces it.
        this.selectedPosition = position;



        // Sends the job id from the click callback, not from jobs, together with the user id.
        HashMap<String, String> params = new HashMap<>();
        params.put("job_id", String.valueOf(jobId));
        params.put("inicio_id", inicioId);

        new RetrofitManger(this).doPost(params, "http://203.0.113.1:9503/job_application", "REQUEST_APPLY_JOB", applyRequestId, this);

        showProgress();


    }

    @Override
    public void onResponse(int status, String resObj, int requestCode) {
        // Any non-success status hides the dialog and shows one generic message, whatever request
        // failed.
        if (status == RetrofitManger.SUCCESS) {
            // Routes by request code; a code that matches no branch is ignored without hiding the
            // dialog.
            if (requestCode == jobDetailsRequestId) {
                handleJobDetails(resObj);
            } else if (requestCode == jobListRequestId) {
                handleRecommendedJobs(resObj);
            } else if (requestCode == applyRequestId) {
                handleApplyResponse(resObj);
            } else if (requestCode == premiumRequestId) {
                handlePremiumJobValue(resObj);
            } else if (requestCode == 8525) {
                handleMoreJobs(resObj);
            }


        } else {
            hideProgress();
            Toast.makeText(this, "Couldn't load data. The network got interrupted", Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Parses a further page and adds its jobs to the end of jobs; unlike handleRecommendedJobs it
     * does not clear the list first.
     */
    private void handleMoreJobs(String resObj) {

        // Dismisses the dialog even though the next-page request never showed it.
        hideProgress();

        try {
            JSONObject jsonObject = new JSONObject(resObj);

            if (jsonObject.optString("status").equals("true")) {
                // optJSONArray returns null when "data" is missing or not an array, and the loop's
                // length call would then throw.
                JSONArray jsonArray = jsonObject.optJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    InicioSearch inicioJobs = new InicioSearch();
                    JSONObject joObject = jsonArray.getJSONObject(i);


                    // Each of these id fields is an array whose element 1 holds the text shown;
                    // optString(1) gives an empty string when that element is absent.
                    JSONArray jsonArray1 = joObject.getJSONArray("company_id");
                    inicioJobs.setCompany_id(jsonArray1.optString(1));


                    JSONArray jsonArray2 = joObject.getJSONArray("country");
                    inicioJobs.setCountry(jsonArray2.optString(1));


                    String cv = joObject.optString("create_date");
                    inicioJobs.setCreatedDate(cv);


                    JSONArray jsonArray3 = joObject.getJSONArray("department_id");
                    inicioJobs.setDepartment_id(jsonArray3.optString(1));

                    boolean hideSalary = joObject.optBoolean("hide_salary");
                    inicioJobs.setHide_salary(hideSalary);

                    int id = joObject.optInt("id");
                    inicioJobs.setJobid(String.valueOf(id));

                    boolean inicioExam = joObject.optBoolean("inicio_exam");
                    inicioJobs.setInicio_exam(inicioExam);

                    String company_logo = joObject.optString("company_logo");
                    inicioJobs.setCompanylogo(company_logo);

                    boolean premium_status = joObject.optBoolean("premium_job");
                    inicioJobs.setPremium_status(premium_status);

                    String lastDate = joObject.optString("last_date");
                    inicioJobs.setInterviewDate(lastDate);

                    String name = joObject.optString("name");
                    inicioJobs.setName(name);

                    int no = joObject.optInt("no_of_recruitment");
                    inicioJobs.setNo_of_recruitment(String.valueOf(no));

                    // getJSONArray throws JSONException when "place" is missing, which ends
                    // parsing and shows the warning dialog.
                    JSONArray jsonArray4 = joObject.getJSONArray("place");

                    // The shared list is cleared before each job so earlier jobs' places do not
                    // carry over.
                    places.clear();
                    for (int j = 0; j < jsonArray4.length(); j++) {
                        JSONObject joObjectchild = jsonArray4.optJSONObject(j);
                        String value = joObjectchild.optString("name");
                        places.add(value);
                    }

                    // Joins names with commas and no trailing comma: the delimiter is empty for
                    // the first name, then ",". Example: ["A","B"] gives "A,B".
                    StringBuilder builder = new StringBuilder();

                    String delimiter = "";

                    for (String s: places) {
                        builder.append(delimiter);
                        builder.append(s);
                        delimiter = ",";
                    }
                    inicioJobs.setPlace(builder.toString());

                    String salarymax = joObject.optString("salary_max");
                    inicioJobs.setSalary_max(String.valueOf(salarymax));

                    String salaryMin = joObject.optString("salary_min");
                    inicioJobs.setSalary_min(String.valueOf(salaryMin));

                    JSONArray jsonArray5 = joObject.getJSONArray("state_id");
                    inicioJobs.setState_id(jsonArray5.optString(1));


                    // "Not disclosed" turns into NaN, and any other value is read as a number.
                    // Example: minimumSalary 300000 with salary_min 250000 fails the first test
                    // and passes the second, so the job is false; with NaN both numeric tests are
                    // false, so only the string check marks it false.
                    double valude = salaryMin.equals("Not disclosed") ? Double.NaN : joObject.optDouble("salary_min");
                    Log.d("premmmmfd", String.valueOf(valude));
                    if (valude >= minimumSalary) {
                        inicioJobs.setIJobvalue(true);
                        Log.d("jobbb", "true");
                    } else if (valude < minimumSalary || joObject.optString("salary_min").equals("Not disclosed")) {
                        inicioJobs.setIJobvalue(false);
                        Log.d("jobbbb", "false");
                    }

                    jobs.add(inicioJobs);
                    pageCount++;


                }




               // A reply with an empty "data" array leaves jobs unchanged, so this branch runs
               // only if jobs was empty before.
               if (jobs.size() == 0 || jobs == null) {
                    emptyAdapter = new EmptyRecyclerViewAdapter(this,
                            "Jobs");
                    jobsRecyclerView.setAdapter(emptyAdapter);
                } else {
                    // A new adapter is built for each page over the same list, so the rows shown
                    // match everything loaded so far.
                    jobsAdapter = new inicioJobsRecyclerAdapter(this,
                            jobs, "more", this);
                    jobsRecyclerView.setAdapter(jobsAdapter);
                    jobsAdapter.notifyDataSetChanged();
                    // Hidden only in the non-empty branch; on the empty-state path the indicator
                    // stays visible.
                    progressBar.setVisibility(View.GONE);
                }
            } else {
                Toast.makeText(this, "No recommended job right now. ", Toast.LENGTH_SHORT).show();

            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Any missing required field in any job stops the whole page, but jobs added before
            // that point stay in the list.
            Const.dialogWarning(this, "Sorry ! Can't connect to server, try later");
        }
    }

    /**
     * Requests the first page with startOffset; when offline it only shows a toast, and the list
     * stays without an adapter.
     */
    private void loadRecommendedJobs() {

        if (!ConnectivityReceiver.isConnected()) {
            Toast.makeText(this, "Sorry, No internet connection", Toast.LENGTH_SHORT).show();
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("inicio_id", String.valueOf(inicioId));
            params.put("offset", String.valueOf(startOffset));

            showProgress();
            new RetrofitManger(this).doPost(params, "http://203.0.113.1:9503/recomented_job", "REQUEST_INICIO_JOBLIST", jobListRequestId, this);
        }

    }


    /**
     * Replaces the list content: jobs is cleared only when "status" is "true", then refilled with
     * the same field mapping as handleMoreJobs.
     */
    private void handleRecommendedJobs(String resObj) {
        hideProgress();

        try {
            JSONObject jsonObject = new JSONObject(resObj);

            if (jsonObject.optString("status").equals("true")) {
                // Clearing only on success keeps earlier rows when the server reports no jobs.
                jobs.clear();
                JSONArray jsonArray = jsonObject.optJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    InicioSearch inicioJobs = new InicioSearch();
                    JSONObject joObject = jsonArray.getJSONObject(i);


                    JSONArray jsonArray1 = joObject.getJSONArray("company_id");
                    inicioJobs.setCompany_id(jsonArray1.optString(1));


                    JSONArray jsonArray2 = joObject.getJSONArray("country");
                    inicioJobs.setCountry(jsonArray2.optString(1));


                    String cv = joObject.optString("create_date");
                    inicioJobs.setCreatedDate(cv);


                    JSONArray jsonArray3 = joObject.getJSONArray("department_id");
                    inicioJobs.setDepartment_id(jsonArray3.optString(1));

                    boolean hideSalary = joObject.optBoolean("hide_salary");
                    inicioJobs.setHide_salary(hideSalary);

                    int id = joObject.optInt("id");
                    inicioJobs.setJobid(String.valueOf(id));

                    boolean inicioExam = joObject.optBoolean("inicio_exam");
                    inicioJobs.setInicio_exam(inicioExam);

                    String company_logo = joObject.optString("company_logo");
                    inicioJobs.setCompanylogo(company_logo);

                    boolean premium_status = joObject.optBoolean("premium_job");
                    inicioJobs.setPremium_status(premium_status);

                    String lastDate = joObject.optString("last_date");
                    inicioJobs.setInterviewDate(lastDate);

                    String name = joObject.optString("name");
                    inicioJobs.setName(name);

                    int no = joObject.optInt("no_of_recruitment");
                    inicioJobs.setNo_of_recruitment(String.valueOf(no));

                    JSONArray jsonArray4 = joObject.getJSONArray("place");

                    places.clear();
                    for (int j = 0; j < jsonArray4.length(); j++) {
                        JSONObject joObjectchild = jsonArray4.optJSONObject(j);
                        String value = joObjectchild.optString("name");
                        places.add(value);
                    }

                    StringBuilder builder = new StringBuilder();

                    String delimiter = "";

                    for (String s: places) {
                        builder.append(delimiter);
                        builder.append(s);
                        delimiter = ",";
                    }
                    inicioJobs.setPlace(builder.toString());

                    String salarymax = joObject.optString("salary_max");
                    inicioJobs.setSalary_max(String.valueOf(salarymax));

                    String salaryMin = joObject.optString("salary_min");
                    inicioJobs.setSalary_min(String.valueOf(salaryMin));

                    JSONArray jsonArray5 = joObject.getJSONArray("state_id");
                    inicioJobs.setState_id(jsonArray5.optString(1));


                    // Same salary classification as in handleMoreJobs; see the worked example
                    // there.
                    double valude = salaryMin.equals("Not disclosed") ? Double.NaN : joObject.optDouble("salary_min");
                    Log.d("premmmmfd", String.valueOf(valude));
                    if (valude >= minimumSalary) {
                        inicioJobs.setIJobvalue(true);
                        Log.d("jobbb", "true");
                    } else if (valude < minimumSalary || joObject.optString("salary_min").equals("Not disclosed")) {
                        inicioJobs.setIJobvalue(false);
                        Log.d("jobbbb", "false");
                    }

                    jobs.add(inicioJobs);
                    pageCount++;


                }

                // An empty "data" array leaves jobs empty after the clear above, so the
                // empty-state adapter is attached.
                if (jobs.size() == 0 || jobs == null) {
                    emptyAdapter = new EmptyRecyclerViewAdapter(this,
                            "Jobs");
                    jobsRecyclerView.setAdapter(emptyAdapter);
                } else {
                    jobsAdapter = new inicioJobsRecyclerAdapter(this,
                            jobs, "more", this);
                    jobsRecyclerView.setAdapter(jobsAdapter);
                    jobsAdapter.notifyDataSetChanged();
                }
            } else {
                Toast.makeText(this, "No recommended job right now. ", Toast.LENGTH_SHORT).show();

            }
        } catch (JSONException e) {
            e.printStackTrace();
            Const.dialogWarning(this, "Sorry ! Can't connect to server, try later");
        }
    }

    /**
     * Builds one details object from two places: status flags, qualification, skills, logo and
     * match value come from the top-level reply, and the job fields come from the first element of
     * "data". It then opens the details screen with it.
     */
    private void handleJobDetails(String resObj) {
        try {
            JSONObject jsonObject = new JSONObject(resObj);
            String status = jsonObject.optString("status");
            String currentStatus = jsonObject.optString("current_status");
            if (status.equals("true")) {
                JSONArray jsonArray = jsonObject.optJSONArray("data");
                // Only the first element is used; getJSONObject throws when the array is empty, so
                // the warning dialog is shown instead.
                JSONObject joObject = jsonArray.getJSONObject(0);
                InicioSearch inicioSearch = new InicioSearch();




                inicioSearch.setCureentStat(currentStatus);

                boolean status1 = jsonObject.optBoolean("inicio_job_status");
                inicioSearch.setSaved(status1);

                boolean status2 = jsonObject.optBoolean("job_applied_status");
                inicioSearch.setApplied(status2);



                // optJSONArray gives null when the key is absent, and the length call would then
                // throw.
                JSONArray ja = jsonObject.optJSONArray("qualification");
                qualifications.clear();
                for (int i = 0; i < ja.length(); i++) {
                    JSONObject ob = ja.optJSONObject(i);
                    String value = ob.optString("name");
                    qualifications.add(value);
                }

                StringBuilder builder = new StringBuilder();

                String delimiter = "";

                for (String s : qualifications) {
                    builder.append(delimiter);
                    builder.append(s);
                    delimiter = ",";
                }
                inicioSearch.setQualification(builder.toString());

                JSONArray ja2 = jsonObject.optJSONArray("skills");
                skills.clear();
                for (int j = 0; j < ja2.length(); j++) {
                    JSONObject obj = ja2.optJSONObject(j);
                    String value = obj.optString("name");
                    skills.add(value);
                }

                StringBuilder builder1 = new StringBuilder();

                String delimiter1 = "";

                for (String s : skills) {
                    builder1.append(delimiter1);
                    builder1.append(s);
                    delimiter1 = ",";
                }
                inicioSearch.setSkill(builder1.toString());

                // Unlike the optString reads, getString throws when any of these keys is missing,
                // so all five are required.
                String ageFrom = joObject.getString("age_from");
                inicioSearch.setAgeFrom(ageFrom);

                String ageTo = joObject.getString("age_to");
                inicioSearch.setAgeTo(ageTo);

                String gender = joObject.getString("gender");
                inicioSearch.setGender(gender);
                String workMax = joObject.getString("work_max");
                inicioSearch.setWorkMax(workMax);
                String workMin = joObject.getString("work_min");
                inicioSearch.setWorkMin(workMin);
                String logo = jsonObject.optString("logo");
                inicioSearch.setCompanylogo(logo);


                JSONArray jsonArray3 = joObject.getJSONArray("company_id");
                // Element 0 of company_id is read as the numeric id and element 1 as the display
                // text.
                int a = jsonArray3.optInt(0);
                inicioSearch.setCompany_num_id(a);

                inicioSearch.setCompany_id(jsonArray3.optString(1));


                JSONArray jsonArray4 = joObject.getJSONArray("country");
                inicioSearch.setCountry(jsonArray4.optString(1));


                String cv = joObject.optString("create_date");
                // Keeps the first ten characters; a value shorter than ten characters makes
                // substring throw, and that exception is not caught here.
                inicioSearch.setCreatedDate(cv.substring(0,10));

                JSONArray jsonArray5 = joObject.getJSONArray("department_id");
                inicioSearch.setDepartment_id(jsonArray5.optString(1));

                String desc = joObject.optString("description");
                inicioSearch.setDescription(desc);

                boolean hideSalary = joObject.optBoolean("hide_salary");
                inicioSearch.setHide_salary(hideSalary);

                int id = joObject.optInt("id");
                inicioSearch.setJobid(String.valueOf(id));



                String lastDate = joObject.optString("last_date");
                inicioSearch.setInterviewDate(lastDate);

                boolean inicioExam = joObject.optBoolean("inicio_exam");
                inicioSearch.setInicio_exam(inicioExam);

                int profilematchvalue = jsonObject.optInt("profile_match_value");
                inicioSearch.setProfile_match_value(profilematchvalue);

                boolean premium_status = joObject.optBoolean("premium_job");
                inicioSearch.setPremium_status(premium_status);

                int profileMatchValue = jsonObject.optInt("profile_match_value");
                inicioSearch.setProfile_match_value(profileMatchValue);

                String name = joObject.optString("name");
                inicioSearch.setName(name);

                int no = joObject.optInt("no_of_recruitment");
                inicioSearch.setNo_of_recruitment(String.valueOf(no));

                JSONArray jsonArray6 = joObject.getJSONArray("place");

                places.clear();
                for (int j = 0; j < jsonArray6.length(); j++) {
                    JSONObject joObjectchild = jsonArray6.optJSONObject(j);
                    String value = joObjectchild.optString("name");
                    places.add(value);
                }

                StringBuilder builder6 = new StringBuilder();

                String delimiter6 = "";

                for (String s: places) {
                    builder6.append(delimiter6);
                    builder6.append(s);
                    delimiter6 = ",";
                }
                inicioSearch.setPlace(builder6.toString());

                String salarymax = joObject.optString("salary_max");
                inicioSearch.setSalary_max(String.valueOf(salarymax));

                String salaryMin = joObject.optString("salary_min");
                inicioSearch.setSalary_min(String.valueOf(salaryMin));

                JSONArray jsonArray7 = joObject.getJSONArray("state_id");
                inicioSearch.setState_id(jsonArray7.optString(1));

                // Same salary classification as the list handlers, applied to the single details
                // object.
                double valude = salaryMin.equals("Not disclosed") ? Double.NaN : joObject.optDouble("salary_min");
                Log.d("premmmmfd", String.valueOf(valude));
                if (valude >= minimumSalary) {
                    inicioSearch.setIJobvalue(true);
                    Log.d("jobbb", "true");
                } else if (valude < minimumSalary || joObject.optString("salary_min").equals("Not disclosed")) {
                    inicioSearch.setIJobvalue(false);
                    Log.d("jobbbb", "false");
                }

                jobDetailsList.add(inicioSearch);
                Intent intent = new Intent(this, InicioJobDetailsActivity.class);
                // Passing the object as an extra requires InicioSearch to be Serializable or
                // Parcelable.
                intent.putExtra("MyClass", inicioSearch);
                startActivity(intent);
            } else {
                Toast.makeText(this, "No Job details Found", Toast.LENGTH_SHORT).show();

            }

            // Reached after both the success and no-details branches, so the dialog shown by
            // clicked is always dismissed here.
            hideProgress();
            }catch(JSONException e){
                e.printStackTrace();
                hideProgress();
                Const.dialogWarning(this, "Sorry ! Can't connect to server, try later");
            }

    }

    /**
     * Handles the apply reply: on status "true" it removes the applied row, then always shows a
     * dialog whose kind depends on "data".
     */
    private void handleApplyResponse(String resObj) {
        Log.d("response=====>>>>", resObj);

        hideProgress();

        try {
            JSONObject jsonObject = new JSONObject(resObj);
            String status = jsonObject.optString("status");
            String message = jsonObject.optString("message");
            String data = jsonObject.optString("data");
            if (status.equals("true")) {
                // Sets a stored change flag that other screens can read through
                // MyPreferenceManager.
                preferenceManager.setChange(true);
                // Uses the position saved by Applyclicked; the full data-set refresh then makes
                // the adapter rebind every row after the removal.
                jobs.remove(selectedPosition);
                jobsAdapter.notifyItemChanged(selectedPosition);
                jobsAdapter.notifyDataSetChanged();

            }

            // "Rejected" uses the reject dialog, "Applied" and "Processing" the plain one, and any
            // other value, including a missing one, the redirect dialog.
            if (data.equals("Rejected")){
                Const.fancyDialogWarninggReject(this, "Info", message);
            }else if (data.equals("Applied")){
                Const.fancyDialogWarningg(this, "Info", message);
            }
            else if (data.equals("Processing")){
                Const.fancyDialogWarningg(this, "Info", message);
            }else {
                Const.fancyDialogWarninggReDirect(this, "Info", message);
            }

        }
        catch (JSONException e) {
            e.printStackTrace();
            Const.dialogWarning(this, "Sorry ! Can't connect to server, try later");
        }

    }

    /**
     * Nothing in this activity is sent to this callback; all replies are handled in onResponse.
     */
    @Override
    public void onJsonResponse(int status, String resObj, int requestCode) {

    }

    @Override
    public boolean onSupportNavigateUp() {
        // Makes the action-bar up arrow act like the back button; returning true marks the
        // navigation as handled.
        onBackPressed();
        return true;
    }
}
