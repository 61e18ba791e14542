/*
 * Shows a searchable, shuffled list of jobs fetched from the server and opens a job's details when
 * one is picked. onCreate wires the views and adapter and calls fetchJobList. RetrofitManger posts
 * each request and answers through onResponse with a request id, which routes the body to
 * parseJobList, parseJobDetails or parseMoreJobs. Parsing fills jobList and moreJobsList in place;
 * the adapter shares both lists and is then notified, and typed queries or search intents filter
 * through it. The filter label comes from saved preferences and premium status, and choosing a new
 * label rebuilds the adapter.
 */
package in.cyvino.inicio.view.inicio;

import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;

import in.cyvino.inicio.Config.Const;
import in.cyvino.inicio.R;
import in.cyvino.inicio.component.ConnectivityReceiver;
import in.cyvino.inicio.component.EndlessRecyclerOnScrollListener;
import in.cyvino.inicio.component.NetworkCallback;
import in.cyvino.inicio.managers.InicioPaymentManager;
import in.cyvino.inicio.managers.MyPreferenceManager;
import in.cyvino.inicio.managers.RetrofitManger;
import in.cyvino.inicio.pojo.InicioSearch;
import in.cyvino.inicio.view.adapter.InicioJobsSearchRecyclerAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its adapter's click listener, so a tapped row reaches onContactSelected, and as the
 * NetworkCallback for every RetrofitManger request it sends.
 */
public class InicioJobSearchActivity extends AppCompatActivity implements InicioJobsSearchRecyclerAdapter.InicioJobsSearchRecyclerAdapterListener, NetworkCallback {
    private Toolbar toolbar;
    private RecyclerView recyclerView;
    /**
     * Rebuilt whenever the filter type changes, so code that filters or notifies must read this
     * field at call time rather than keep an earlier reference.
     */
    private InicioJobsSearchRecyclerAdapter jobsAdapter;
    /**
     * Shared by reference with the adapter, so it must be cleared and refilled in place; assigning
     * a new list here would leave the adapter showing the old one.
     */
    private List<InicioSearch> jobList = new ArrayList<>();
    private SearchView searchView;
    private String inicioId;
    private MyPreferenceManager preferenceManager;
    private ProgressBar progressBar;
    private ImageView filterImage;
    private TextView filterText;
    private LinearLayout filterLayout;
    /**
     * Modal loading dialog built in setupProgressDialog; showProgress and hideProgress assume
     * onCreate has already created it.
     */
    private Dialog progressDialog;
    /**
     * The three request ids only need to differ from one another, because onResponse tells
     * responses apart by comparing against them.
     */
    private int jobDetailsRequestId = 2835;
    private List<InicioSearch> jobDetailsList = new ArrayList<>();
    private int jobListRequestId = 5665;
    /**
     * Scratch lists reused on each details response; parseJobDetails clears them before filling so
     * earlier jobs' values do not leak in.
     */
    private List<String> qualifications = new ArrayList<>();
    private List<String> skills = new ArrayList<>();
    private int moreJobsRequestId = 8897;
    /**
     * Holds the last full job list in server order; loadMoreJobs appends its contents to jobList
     * to extend the visible list.
     */
    private List<InicioSearch> moreJobsList = new ArrayList<>();

    public void hideProgress() { progressDialog.dismiss(); }


    @Override
    public void onBackPressed() {
        // An expanded search box is collapsed first, so Back closes the search before it closes
        // the screen; searchView is assigned only in onCreateOptionsMenu.
        if (!searchView.isIconified()) {
            searchView.setIconified(true);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onContactSelected(InicioSearch searchJob) {
        /**Requests the details of the selected job*/
        HashMap<String, String> params = new HashMap<>();
        // The server needs both the user's id and the picked job's id; the reply comes back
        // through onResponse tagged with jobDetailsRequestId and ends in parseJobDetails.
        params.put("inicio_id", inicioId);
        params.put("job_id", searchJob.getJobid());
        showProgress();
        RetrofitManger r = new RetrofitManger(this);
        r.doPost(params, "http://203.0.113.10:9503/job_details", "REQUEST_INICIO_JOBDETAILS", jobDetailsRequestId, this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inicio_job_search);
        // The returned instance is not kept; the call only obtains the analytics instance for this
        // context.
        FirebaseAnalytics.getInstance(this);
        preferenceManager = new MyPreferenceManager(this);
        // The stored id is turned into a string because request parameters are a String-to-String
        // map.
        inicioId = String.valueOf(preferenceManager.getInicioId());
        filterLayout = findViewById(R.id.filterLay);
        setupProgressDialog();
        recyclerView = findViewById(R.id.job_search_recyclerView);
        toolbar = findViewById(R.id.toolbar);
        progressBar = findViewById(R.id.item_progress_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        setTitle("Search Result");
        filterImage = findViewById(R.id.im_filter);
        filterText = findViewById(R.id.filter_item);
        // Final so the payment callbacks below can read the saved filter type.
        final String string = preferenceManager.getFilterType();

        // Paid members keep any saved filter type; unpaid members see "Job Position" in place of a
        // saved "Company Name", since their filter menu does not offer it.
        new InicioPaymentManager(this).applyPremium(new InicioPaymentManager.InicioPaymentCallback() {
            @Override
            public void paidMember(int expiredDate) {
                filterText.setText(string);

            }

            @Override
            public void unpaidMember() {
                filterText.setText(string);
                if (string.equals("Company Name")) {
                    filterText.setText("Job Position");
                }
            }
        });

        // Whether or not the payment callback has run by now, an empty label falls back to "Job
        // Position", so the adapter below never gets an empty filter type.
        if (filterText.getText().toString().equals("")) {
            filterText.setText("Job Position");
        }

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setNestedScrollingEnabled(true);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        Collections.shuffle(jobList);
        // The adapter receives the filter type once, at construction, which is why the filter
        // menus build a new adapter instead of updating this one.
        jobsAdapter = new InicioJobsSearchRecyclerAdapter(this, jobList, moreJobsList, this, filterText.getText().toString());
        recyclerView.setAdapter(jobsAdapter);
        // Runs after the adapter is attached, so parseJobList can notify an adapter that is
        // already in place.
        fetchJobList();


        filterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Premium status is checked again on each tap, so the menu reflects the member's
                // current status rather than the status when the screen opened.
                new InicioPaymentManager(InicioJobSearchActivity.this).applyPremium(new InicioPaymentManager.InicioPaymentCallback() {
                    @Override
                    public void paidMember(int expiredDate) {
                        showCompanyFilterMenu();
                    }

                    @Override
                    public void unpaidMember() {
                        showJobFilterMenu();
                    }
                });
            }
        });
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // Only the no-argument callback does any work; the page-number variant is left
                // empty, so paging here does not depend on page counts.
                loadMoreJobs();
            }

            @Override
            public void onLoadMore(int current_page) {
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Retrieve the SearchView and plug it into SearchManager
        getMenuInflater().inflate(R.menu.inicio_search, menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        final MenuItem searchItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) searchItem.getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // Integer.MAX_VALUE removes the width cap, letting the expanded search box span the whole
        // toolbar.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setImeOptions(EditorInfo.IME_NULL);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                InputMethodManager imm =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Toggling hides the keyboard that is open while the user types; returning false
                // leaves the rest of the submit to SearchView, which with searchable info set
                // sends a search intent that handleSearchIntent reads.
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each keystroke re-filters the adapter, so results narrow while typing without a
                // server request.
                jobsAdapter.getFilter().filter(newText);
                return false;
            }

        });
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleSearchIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The search item expands its own action view, so its click is consumed here and not
        // passed on.
        if (id == R.id.action_search) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResponse(int taskcode, String response, int requestid) {
        // A non-zero task code skips parsing for every request type, closes the dialog and shows
        // one shared network error toast.
        if (taskcode ==0){//Successful
            if (requestid == jobDetailsRequestId) {
                parseJobDetails(response);
            } else if (requestid == jobListRequestId) {
                parseJobList(response);

            } else if (requestid == moreJobsRequestId) {
                // This branch does not close the loading dialog; parseMoreJobs hides only the
                // inline progress bar.
                parseMoreJobs(response);
            }
        }else {
            hideProgress();
            Toast.makeText(this, "Couldn't load data. The network got interrupted", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onJsonResponse(int statuscode, String rawjson, int requestid) {

    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow reuses onBackPressed, so it also collapses an open search before
        // leaving.
        onBackPressed();
        return true;
    }

    public void showProgress() {
        progressDialog.show();
    }

    /*-------------------------------- Private Methods here------------------------------*/

    private void fetchJobList() {
        // With no connection nothing is sent and no dialog is shown, so the list stays as it is.
        if (!ConnectivityReceiver.isConnected()) {
            Toast.makeText(InicioJobSearchActivity.this, "Sorry, No internet connection", Toast.LENGTH_SHORT).show();
        } else {
            showProgress();
            RetrofitManger r = new RetrofitManger(this);
            // The list request sends no parameters.
            r.doPost(null, "http://203.0.113.10:9503/job_list", "REQUEST_INICIO_JOBLIST", jobListRequestId, this);
        }
    }

    private void setupProgressDialog() {
        progressDialog = new Dialog(this);
        // Removing the title and making the window background transparent leave only the custom
        // layout visible.
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.custom_dialog_progress);
        ImageView imageViewGif = (ImageView) progressDialog.findViewById(R.id.imgloading);
        // Glide plays the animated loading image from the app's assets inside the dialog.
        Glide.with(this)
               .asGif()
               .load("file:///android_asset/loading.gif")
                .into(imageViewGif);
        TextView tv = (TextView) progressDialog.findViewById(R.id.progress_tv);
        tv.setText(getResources().getString(R.string.loading));
        tv.setTextColor(ContextCompat.getColor(InicioJobSearchActivity.this, R.color.inicio_color_loading));
        tv.setTextSize(19);
        if (progressDialog.getWindow() != null) {
            progressDialog.getWindow().setBackgroundDrawable(new
                    ColorDrawable(Color.TRANSPARENT));
        }
        // The dialog cannot be dismissed by the user, so it stays up until a response handler
        // calls hideProgress.
        progressDialog.setCancelable(false);
    }

    private void showCompanyFilterMenu() {
        // Menu offered to paid members; "Company Name" uses item id 0, while the ids 1 and 2 match
        // those in showJobFilterMenu.
        PopupMenu popup = new PopupMenu(this, filterImage);
        popup.getMenu().add(Menu.NONE, 0, 0, "Company Name");
        popup.getMenu().add(Menu.NONE, 1, 1, "Job Position");
        popup.getMenu().add(Menu.NONE, 2, 2, "Place");
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                filterText.setText(item.getTitle());
                // The chosen type is saved so the next visit starts with it, and onCreate reads it
                // back through getFilterType.
                preferenceManager.saveFilterType(String.valueOf(item.getTitle()));
                // A new adapter is built over the same two lists because the filter type is fixed
                // when an adapter is created.
                jobsAdapter = new InicioJobsSearchRecyclerAdapter(InicioJobSearchActivity.this, jobList, moreJobsList, InicioJobSearchActivity.this, filterText.getText().toString());
                recyclerView.setAdapter(jobsAdapter);
                // The query is cleared without submitting, so text typed under the old filter type
                // is not left in the box.
                searchView.setQuery("", false);
                searchView.clearFocus();
                return true;
            }
        });
        popup.show();
    }

    private void showJobFilterMenu() {

        // Menu offered to unpaid members: the same as showCompanyFilterMenu but without "Company
        // Name".
        PopupMenu popup = new PopupMenu(this, filterImage);
        popup.getMenu().add(Menu.NONE, 1, 1, "Job Position");
        popup.getMenu().add(Menu.NONE, 2, 2, "Place");
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                filterText.setText(item.getTitle());
                preferenceManager.saveFilterType(String.valueOf(item.getTitle()));
                jobsAdapter = new InicioJobsSearchRecyclerAdapter(InicioJobSearchActivity.this, jobList, moreJobsList, InicioJobSearchActivity.this, filterText.getText().toString());
                recyclerView.setAdapter(jobsAdapter);
                searchView.setQuery("", false);
                searchView.clearFocus();
                return true;
            }
        });
        popup.show();

    }

    // Load more Jobs
    private void loadMoreJobs() {
        // The inline bar shows during a fixed 1500 ms delay; no network request is made here.
        progressBar.setVisibility(View.VISIBLE);
        // The Handler uses the looper of the calling thread, so the Runnable touches the list and
        // views on that same thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                List<InicioSearch> result = new ArrayList<>();
                // result points at moreJobsList itself, so the shuffle reorders moreJobsList in
                // place before its items are appended; for example 10 fetched jobs make jobList 20
                // long after one load and 30 after two.
                result = moreJobsList;
                Collections.shuffle(result);
                jobList.addAll(result);
                jobsAdapter.notifyDataSetChanged();
                progressBar.setVisibility(View.GONE);
            }
        }, 1500);
    }

    private void handleSearchIntent(Intent intent) {
        // Only ACTION_SEARCH intents filter; other intents, including the one that opened the
        // screen without a query, leave the list unfiltered.
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            String query = intent.getStringExtra(SearchManager.QUERY);
            jobsAdapter.getFilter().filter(query);
        }
    }

    /*-------------------------Parsing JSON starts here----------------------*/
    /** The names of a job's places ([{id, name}, ...]), as the other job screens join them. */
    private static String placeNames(JSONArray places) {
        // Example: [{"id":1,"name":"A"},{"id":2,"name":"B"}] gives "A,B"; an empty array gives "".
        // The comma goes before every name except the first.
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < places.length(); i++) {
            names.append(i == 0 ? "" : ",").append(places.optJSONObject(i).optString("name"));
        }
        return names.toString();
    }

    private void parseJobList(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String jobListStatus = jsonObject.optString("status");
            // optString turns both a JSON true and the string "true" into "true", so either form
            // counts as success.
            if (jobListStatus.equals("true")) {
                // Both lists are cleared in place, keeping the adapter's references valid while
                // stale entries from an earlier fetch are dropped.
                jobList.clear();
                moreJobsList.clear();
                JSONArray jsonArray = jsonObject.optJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject data = jsonArray.getJSONObject(i);
                    /*-------------Array Parsing---------------*/
                    JSONArray companyNameArray = data.getJSONArray("company_id");
                    final String companyName = companyNameArray.optString(1); // Company Name
                    JSONArray departmentArray = data.getJSONArray("department_id");
                    String departmentName = departmentArray.optString(1); // Department Name
                    JSONArray placeArray = data.getJSONArray("place");
                    String place = placeNames(placeArray); // Place
                    JSONArray countryArray = data.getJSONArray("country");
                    String countryName = countryArray.optString(1); // Country Name
                    InicioSearch jobSearch = new InicioSearch();
                    jobSearch.setCompany_id(companyName);
                    jobSearch.setCountry(countryName);
                    jobSearch.setDepartment_id(departmentName);
                    jobSearch.setHide_salary(data.optBoolean("hide_salary"));
                    jobSearch.setJobid(String.valueOf(data.optString("id")));
                    jobSearch.setName(data.optString("name"));
                    jobSearch.setNo_of_recruitment(String.valueOf(data.optString("no_of_recruitment")));
                    jobSearch.setPlace(place);
                    jobSearch.setSalary_max(String.valueOf(data.optString("salary_max")));
                    jobSearch.setSalary_min(String.valueOf(data.optString("salary_min")));
                    JSONArray stateNameArray = data.getJSONArray("state_id");
                    boolean premium = data.optBoolean("premium_job");
                    jobSearch.setPremium_status(premium);
                    jobSearch.setState_id(stateNameArray.optString(1));
                    jobList.add(jobSearch);
                    // The same InicioSearch object goes into both lists; only jobList is shuffled
                    // afterwards, so moreJobsList keeps the server order.
                    moreJobsList.add(jobSearch);
                }
                Collections.shuffle(jobList);
                // Any search query from the intent that opened the screen is applied to the
                // freshly loaded list before the adapter is notified.
                handleSearchIntent(getIntent());
                jobsAdapter.notifyDataSetChanged();
            } else {
                Toast.makeText(this, "No Jobs Found", Toast.LENGTH_SHORT).show();
            }
            // Called on both the success and "no jobs" paths so the modal dialog, which the user
            // cannot cancel, always closes.
            hideProgress();
        } catch (JSONException e) {
            e.printStackTrace();
            /**If there is an exception of JSON parsing then stop the progress dialog <*/
            hideProgress();
            /**and alerting that can't load content try later*/
            Const.dialogWarning(InicioJobSearchActivity.this, "Sorry ! Can't connect to server, try later");
        }
    }

    private void parseJobDetails(String response) {
        try {
            final JSONObject jsonObject1 = new JSONObject(response);
            String jobdetailsStatus = jsonObject1.optString("status");
            // Saved, applied, qualification, skills, logo and match value are read from the
            // top-level object; the job fields come from the first element of "data".
            String currentStatus = jsonObject1.optString("current_status");
            if (jobdetailsStatus.equals("true")) {
                JSONArray jsonArray = jsonObject1.optJSONArray("data");
                // Only the first element of "data" is used; later elements are ignored.
                JSONObject data = jsonArray.getJSONObject(0);
                InicioSearch searchJob = new InicioSearch();
                searchJob.setCureentStat(currentStatus);
                searchJob.setSaved(jsonObject1.optBoolean("inicio_job_status"));
                searchJob.setApplied(jsonObject1.optBoolean("job_applied_status"));
                /**------------------------- Job qualification Starts Here-----------------*/

                JSONArray qual = jsonObject1.optJSONArray("qualification");
                qualifications.clear();
                // Qualification names are collected, then joined with commas, for example "A,B";
                // an empty array gives an empty string.
                for (int i = 0; i < qual.length(); i++) {
                    JSONObject dataobj = qual.optJSONObject(i);
                    String qualStr = dataobj.optString("name");
                    qualifications.add(qualStr);

                }
                StringBuilder builder1 = new StringBuilder();
                String prefix1 = "";
                for (String qualificationsList : qualifications) {
                    builder1.append(prefix1);
                    prefix1 = ",";
                    builder1.append(qualificationsList);
                }
                searchJob.setQualification(builder1.toString());

                /**------------------------- Job skills Starts Here-----------------*/
                JSONArray skill = jsonObject1.optJSONArray("skills");
                skills.clear();
                // Skills are joined the same way as qualifications, using the reused skills list.
                for (int i = 0; i < skill.length(); i++) {
                    JSONObject dataobj = skill.optJSONObject(i);
                    String skillsStr = dataobj.optString("name");
                    skills.add(skillsStr);

                }
                StringBuilder builder2 = new StringBuilder();
                String prefix2 = "";
                for (String skillList : skills) {
                    builder2.append(prefix2);
                    prefix2 = ",";
                    builder2.append(skillList);
                }
                searchJob.setSkill(builder2.toString());

                // getString throws JSONException when any of these keys is missing, sending the
                // parse to the catch block.
                searchJob.setAgeFrom(data.getString("age_from"));
                searchJob.setAgeTo(data.getString("age_to"));
                searchJob.setGender(data.getString("gender"));
                searchJob.setWorkMax(data.getString("work_max"));
                searchJob.setWorkMin(data.getString("work_min"));

                // A JSON null match value becomes 0 here; an absent key is also treated as null by
                // isNull and becomes 0.
                if (!jsonObject1.isNull("profile_match_value")) {
                    searchJob.setProfile_match_value(jsonObject1.optInt("profile_match_value"));
                } else {
                    searchJob.setProfile_match_value(0);
                }
                /*-------------Array Parsing---------------*/
                JSONArray companyNumber = data.getJSONArray("company_id");
                // Index 0 of the company pair holds the numeric id and index 1 the name, so the
                // array is read twice for the two parts.
                int companyId = companyNumber.optInt(0);
                JSONArray companyNameArray = data.getJSONArray("company_id");
                final String companyName = companyNameArray.optString(1); // Company Name
                JSONArray departmentArray = data.getJSONArray("department_id");
                String departmentName = departmentArray.optString(1); // Department Name
                JSONArray placeArray = data.getJSONArray("place");
                String place = placeNames(placeArray); // Place
                JSONArray countryArray = data.getJSONArray("country");
                String countryName = countryArray.optString(1); // Country Name
                searchJob.setCompany_num_id(companyId);
                searchJob.setCompany_id(companyName);
                searchJob.setCountry(countryName);
                // Only the first ten characters of the creation date are kept; substring needs the
                // value to have at least ten characters.
                searchJob.setCreatedDate(data.optString("create_date").substring(0, 10));
                searchJob.setDepartment_id(departmentName);
                searchJob.setDescription(data.optString("description"));
                searchJob.setHide_salary(data.optBoolean("hide_salary"));
                searchJob.setJobid(String.valueOf(data.optInt("id")));
                searchJob.setInterviewDate(data.optString("last_date"));
                searchJob.setName(data.optString("name"));
                searchJob.setInicio_exam(data.optBoolean("inicio_exam"));
                searchJob.setCompanylogo(jsonObject1.optString("logo"));
                searchJob.setNo_of_recruitment(String.valueOf(data.optInt("no_of_recruitment")));
                searchJob.setPlace(place);
                boolean premium = data.optBoolean("premium_job");
                searchJob.setPremium_status(premium);
                searchJob.setSalary_max(String.valueOf(data.optString("salary_max")));
                searchJob.setSalary_min(String.valueOf(data.optString("salary_min")));
                JSONArray stateNameArray = data.getJSONArray("state_id");
                searchJob.setState_id(stateNameArray.optString(1));
                jobDetailsList.add(searchJob);
                Intent intent = new Intent(InicioJobSearchActivity.this, InicioJobDetailsActivity.class);
                // The job travels to the details screen as an extra, so InicioSearch must be one
                // of the types putExtra accepts.
                intent.putExtra("MyClass", searchJob);
                startActivity(intent);
            } else {
                Toast.makeText(InicioJobSearchActivity.this, "No Job details Found", Toast.LENGTH_SHORT).show();
            }
            hideProgress();
        } catch (JSONException e) {
            e.printStackTrace();
            /**If there is an exception of JSON parsing then stop the progress dialog <*/
            hideProgress();
            /**and alerting that can't load content try later*/
            Const.dialogWarning(InicioJobSearchActivity.this, "Sorry ! Can't connect to server, try later");
        }
    }

    private void parseMoreJobs(String response) {
        // Hides the inline list progress bar; the loading dialog is not touched here.
        progressBar.setVisibility(View.GONE);
        try {
            JSONObject jsonObject = new JSONObject(response);
            String jobListStatus = jsonObject.optString("status");
            if (jobListStatus.equals("true")) {

                JSONArray jsonArray = jsonObject.optJSONArray("data");
                // Unlike parseJobList, nothing is cleared: parsed jobs are appended to jobList and
                // moreJobsList is left unchanged.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject data = jsonArray.getJSONObject(i);
                    /*-------------Array Parsing---------------*/
                    JSONArray companyNameArray = data.getJSONArray("company_id");
                    final String companyName = companyNameArray.optString(1); // Company Name
                    JSONArray departmentArray = data.getJSONArray("department_id");
                    String departmentName = departmentArray.optString(1); // Department Name
                    JSONArray placeArray = data.getJSONArray("place");
                    // Here the place is the element at index 1 of the place array, not the names
                    // joined by placeNames.
                    String place = placeArray.optString(1); // Place
                    JSONArray countryArray = data.getJSONArray("country");
                    String countryName = countryArray.optString(1); // Country Name
                    InicioSearch jobSearch = new InicioSearch();
                    jobSearch.setCompany_id(companyName);
                    jobSearch.setCountry(countryName);
                    jobSearch.setCreatedDate(data.optString("create_date"));
                    jobSearch.setDepartment_id(departmentName);
                    jobSearch.setHide_salary(data.optBoolean("hide_salary"));
                    jobSearch.setJobid(String.valueOf(data.optString("id")));
                    jobSearch.setInicio_exam(data.optBoolean("inicio_exam"));
                    jobSearch.setInterviewDate(data.optString("last_date"));
                    jobSearch.setName(data.optString("name"));
                    jobSearch.setNo_of_recruitment(String.valueOf(data.optString("no_of_recruitment")));
                    jobSearch.setPlace(place);
                    boolean premium = data.optBoolean("premium_job");
                    jobSearch.setPremium_status(premium);
                    jobSearch.setSalary_max(String.valueOf(data.optString("salary_max")));
                    jobSearch.setSalary_min(String.valueOf(data.optString("salary_min")));
                    JSONArray stateNameArray = data.getJSONArray("state_id");
                    jobSearch.setState_id(stateNameArray.optString(1));
                    jobList.add(jobSearch);
                }
                // The whole list is reshuffled after appending, so older and newer jobs are mixed.
                Collections.shuffle(jobList);
                jobsAdapter.notifyDataSetChanged();
            } else {
                Toast.makeText(InicioJobSearchActivity.this, "No Jobs Found", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Const.dialogWarning(InicioJobSearchActivity.this, "Sorry ! Can't connect to server, try later");
        }
    }
}
