/*
 * Shows a paged list of companies fetched from a remote service and, when one is tapped, fetches
 * that company's jobs and opens a job list screen. onCreate requests a premium salary threshold
 * and the first page of companies. Every request goes through RetrofitManger with this activity as
 * its NetworkCallback, and onResponse sends each reply to a parser chosen by its request code.
 * Scrolling the NestedScrollView to its bottom requests the next page, and appendCompanies adds it
 * to the shared companyItems list. The loadingMore flag keeps only one page request in flight, and
 * parseCompanyJobs compares each job's minimum salary against the threshold that
 * parsePremiumJobValue stored.
 */
package in.cyvino.inicio.view.inicio;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import in.cyvino.inicio.Company_db.DatabaseHelper;
import in.cyvino.inicio.Config.Const;
import in.cyvino.inicio.R;
import in.cyvino.inicio.component.ConnectivityReceiver;
import in.cyvino.inicio.component.EndlessRecyclerOnScrollListener;
import in.cyvino.inicio.component.MyAdapterClickListner;
import in.cyvino.inicio.component.NetworkCallback;
import in.cyvino.inicio.managers.MyPreferenceManager;
import in.cyvino.inicio.managers.RetrofitManger;
import in.cyvino.inicio.pojo.InicioCompanyItems;
import in.cyvino.inicio.pojo.InicioSearch;
import in.cyvino.inicio.view.adapter.inicioCompaniesRecyclerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InicioCompanylist extends AppCompatActivity implements NetworkCallback, MyAdapterClickListner {
    /**
     * Request codes tag each call to RetrofitManger so onResponse can tell the replies apart. This
     * one marks the first page, parsed by parseCompanies, while the literal 5558 marks later
     * pages, which appendCompanies adds on.
     */
    private int companiesRequestCode = 3355;
    /**
     * Tags the premium threshold request, whose reply parsePremiumJobValue reads.
     */
    private int premiumRequestCode=7695;
    private RecyclerView companiesRecyclerView;
    private inicioCompaniesRecyclerAdapter companiesAdapter;
    private Dialog progressDialog;
    /**
     * Backing list for the adapter. parseCompanies replaces its contents, appendCompanies grows
     * it, and clicked indexes into it by adapter position, so entries must stay in the order they
     * were added.
     */
    private List<InicioCompanyItems> companyItems = new ArrayList<>();
    /**
     * Tags the per-company job request started from clicked, whose reply parseCompanyJobs reads.
     */
    private int jobsRequestCode = 5112;
    private String inicioId, email, companyName, website, mobile, logo;
    private MyPreferenceManager preferenceManager;
    /**
     * Static, so every instance of this screen shares it. onStart and onStop both set it back to
     * 0, and onCreate passes it as the offset of the first page.
     */
    private static int listOffset = 0;
    private List<String> places = new ArrayList<>();
    private List<InicioSearch> jobs = new ArrayList<>();
    private ProgressBar progressBar;
NestedScrollView nestedScrollView;
  /**
   * Holds 0.0 until the premium reply has been parsed, so before then any numeric minimum salary
   * of zero or more counts as premium.
   */
  private   double minimumAnnualSalary;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inicio_companylist);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        new DatabaseHelper(this);
        preferenceManager = new MyPreferenceManager(this);
        inicioId = String.valueOf(preferenceManager.getInicioId());
        companiesRecyclerView = findViewById(R.id.companies_recyclerView);
        LinearLayout blurLayout = findViewById(R.id.blurLay);
        RelativeLayout mainView = findViewById(R.id.mainView);
        TextView viewTxt = findViewById(R.id.txtViewMore);
        progressBar=findViewById(R.id.progressBar_cyclic);
        nestedScrollView=findViewById(R.id.nested);
        // The dialog must exist before fetchCompanies runs, because fetchCompanies calls
        // showProgress on it.
        createProgressDialog();

        // Both requests are asynchronous, so the premium reply and the first page can arrive in
        // either order.
        fetchPremiumJobValue();

        preferenceManager.getUserProfile().getCountry();
        companiesRecyclerView.hasFixedSize();
        companiesRecyclerView.canScrollVertically(0);
        companiesRecyclerView.setFocusable(false);
        companiesRecyclerView.setNestedScrollingEnabled(true);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        companiesRecyclerView.setLayoutManager(layoutManager);
        companiesRecyclerView.setItemAnimator(new DefaultItemAnimator());

                            companiesRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(layoutManager) {
                                @Override
                                public void onLoadMore() {

                                }

                                @Override
                                public void onLoadMore(int current_page) {

                                }

                            });

        if (companyItems != null && companyItems.size() != 0) {
            hideProgress();
            fetchCompanies(listOffset);
            companiesAdapter = new inicioCompaniesRecyclerAdapter(this, companyItems, this);
            companiesRecyclerView.setAdapter(companiesAdapter);
            companiesAdapter.notifyDataSetChanged();
        } else {
            fetchCompanies(listOffset);

        }

      // loads the next page once the scroll view reaches its bottom while scrolling down
      nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
          @Override
          public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
              // The last child of the scroll view is its scrolling content; the null check covers
              // a scroll view with no children.
              if (v.getChildAt(v.getChildCount()-1)!=null) {

                    // True when the visible window reaches the bottom of the content while moving
                    // down. For example, content 2400 px tall in an 800 px viewport triggers from
                    // scrollY 1600 on. The loadingMore check stops a second request while a page
                    // is still loading.
                    if(scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight()) &&
                            scrollY > oldScrollY && !loadingMore) {
// The inline spinner is hidden again by appendCompanies or by the failure branch of onResponse.
progressBar.setVisibility(View.VISIBLE);
                            loadMoreCompanies();
                    }


            }
          }
      });

    }

    //load more companies
    private int offset = 0;
    /**
     * Set just before a page request is sent and cleared when its reply or failure arrives, so
     * scroll events in between start no duplicate request.
     */
    private boolean loadingMore = false;

    /**
     * Advances the page offset by ten before each request. With the first page fetched at 0, later
     * pages ask for 10, 20, 30 and so on. With no connection it only hides the spinner and leaves
     * offset and loadingMore as they were.
     */
    private void loadMoreCompanies() {
        if (!ConnectivityReceiver.isConnected()) {
            Toast.makeText(this, "Sorry, No internet connection", Toast.LENGTH_SHORT).show();
            progressBar.setVisibility(View.GONE);
        } else {
            offset = offset + 10;
            Log.d("load",String.valueOf(offset));
            Log.d("inicioidddddd", String.valueOf(preferenceManager.getInicioId()));

            HashMap<String, String> params = new HashMap<>();


            params.put("inicio_id", String.valueOf(preferenceManager.getInicioId()));
            params.put("offset", String.valueOf(offset));
            // Set before the post so the guard in the scroll listener covers the whole request.
            loadingMore = true;
            // Request code 5558 sends the reply to appendCompanies rather than parseCompanies, so
            // the entries already shown are kept.
            new RetrofitManger(this).doPost(params, "http://203.0.113.10:9503/companies", "REQUEST_INICIO_COMPANIESLIST", 5558, this);

        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Setting it back to 0 on both start and stop means a later instance of this screen begins
        // from the first page.
        listOffset = 0;
    }

    @Override
    protected void onStop() {
        super.onStop();
        listOffset = 0;
    }

    public void showProgress() {
        // progressDialog is built in createProgressDialog, which onCreate calls before any fetch.
        progressDialog.show();
    }

    public void hideProgress() {

        // Failures of page requests also call this even though they never showed the dialog;
        // Dialog.dismiss does nothing when the dialog is not showing.
        progressDialog.dismiss();
    }

    @Override
    public void onPause() {
        super.onPause();

    }
//fetchpremiumjobvalue
private void fetchPremiumJobValue() {
    // Sent with no parameters; premiumRequestCode routes the reply to parsePremiumJobValue.
    new RetrofitManger(this).doPost(null, "http://203.0.113.10:9503/premium_job_value", "INICIO_PREMIUM_JOB_VALUEE", premiumRequestCode,this);
}

    /**
     * Shows the blocking dialog only when a request was actually sent. parseCompanies, or the
     * failure branch of onResponse, dismisses it.
     */
    private void fetchCompanies(int offset) {
        if (!ConnectivityReceiver.isConnected()) {
            Toast.makeText(this, "Sorry, No internet connection", Toast.LENGTH_SHORT).show();
        } else {
            Log.d("inicioidddddd", String.valueOf(preferenceManager.getInicioId()));

            HashMap<String, String> params = new HashMap<>();


            params.put("inicio_id", String.valueOf(preferenceManager.getInicioId()));
            params.put("offset", String.valueOf(offset));
            new RetrofitManger(this).doPost(params, "http://203.0.113.10:9503/companies", "REQUEST_INICIO_COMPANIESLIST", companiesRequestCode, this);
            showProgress();

        }
    }
    @Override
    public boolean onSupportNavigateUp() {
        // Up in the action bar behaves like the system back button.
        onBackPressed();
        return true;
    }
    @Override
    public void onBackPressed() {

        super.onBackPressed();
        companiesRecyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void onResponse(int statusCode, String response, int requestCode) {
        Log.v(">>COMPANY_LIST>>",requestCode+" \n"+response+" \n"+statusCode);
        if (statusCode == 0) {
            if (requestCode == companiesRequestCode) {
                parseCompanies(response);
            } else if (requestCode == jobsRequestCode) {
                parseCompanyJobs(response);
            }
            else if(requestCode==premiumRequestCode)
            {parsePremiumJobValue(response);

            }
            else if(requestCode==5558)
            {
                appendCompanies(response);
            }

        } else {
            hideProgress();
            if (requestCode == 5558) {
                loadingMore = false;
                progressBar.setVisibility(View.GONE);
            }
            Toast.makeText(this, "Couldn't load data. The network got interrupted", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onJsonResponse(int statusCode, String response, int requestCode) {

    }

    /**
     * Reads a status flag and a data array. Each element's minimum_anual_salary overwrites
     * minimumAnnualSalary, so with several elements the last one wins, and a missing key gives NaN
     * from optDouble. With any status other than "true" the field keeps its previous value.
     */
    private void parsePremiumJobValue(String response)
    {
        Log.d("RESponseee",response);

        try {
            JSONObject object = new JSONObject(response);
            String status=object.optString("status");
            if(status.equals("true"))
            {
JSONArray array=object.getJSONArray("data");

for(int i=0;i<array.length();i++)
{
    JSONObject object1=array.optJSONObject(i);
    object1.optInt("id");
    double min_anual_sal=object1.optDouble("minimum_anual_salary");
    object1.optInt("premium_days");
  minimumAnnualSalary=min_anual_sal;
    Log.d("premiummm",String.valueOf(minimumAnnualSalary));
}

            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Builds one InicioSearch per job in the reply, saves the list through Const.saveJobList, and
     * opens AllJobActivity with from=companies when at least one job was read. An empty list or a
     * status other than "true" only shows a toast. jobs is cleared first, so each company tap
     * replaces the previous company's jobs.
     */
    private void parseCompanyJobs(String response) {
        Log.d("RESponse============", response);
        jobs.clear();

        try {
            JSONObject object = new JSONObject(response);
            String status = object.optString("status");
            if (status.equals("true")) {
                JSONArray jobsArrary = object.optJSONArray("data");
                for (int i = 0; i < jobsArrary.length(); i++) {
                    JSONObject jobsObject = jobsArrary.getJSONObject(i);
                    InicioSearch jobsItems = new InicioSearch();

  // company_id, country, department_id and state_id arrive as arrays, and the element at index 1
  // is stored. getJSONArray throws if a key is missing or not an array, which ends parsing in the
  // catch block.
  JSONArray company_idArray  =        jobsObject.getJSONArray("company_id");
                    jobsItems.setCompany_id(company_idArray.optString(1));

                    JSONArray countryArray = jobsObject.getJSONArray("country");
                    jobsItems.setCountry(countryArray.optString(1));

                    JSONArray companyLogoArray = jobsObject.getJSONArray("company_logo");

                    // The logo comes from the first object in company_logo; getJSONObject(0)
                    // throws JSONException if that array is empty.
                    jobsItems.setCompanylogo(companyLogoArray.getJSONObject(0).optString("logo"));
                    jobsItems.setCreatedDate(jobsObject.optString("create_date"));
                    JSONArray department_idArray = jobsObject.getJSONArray("department_id");
                    jobsItems.setDepartment_id(department_idArray.optString(1));
                    jobsItems.setHide_salary(jobsObject.optBoolean("hide_salary"));
                    jobsItems.setJobid(String.valueOf(jobsObject.optInt("id")));
                    jobsItems.setInicio_exam(jobsObject.optBoolean("inicio_exam"));
                    jobsItems.setInterviewDate(jobsObject.optString("last_date"));
                    jobsItems.setName(jobsObject.optString("name"));
                    jobsItems.setNo_of_recruitment(String.valueOf(jobsObject.optInt("no_of_recruitment")));

                    JSONArray placeArray = jobsObject.getJSONArray("place");
                    // places is a field reused for every job, so it is cleared before each job's
                    // places are collected.
                    places.clear();
                    for (int j = 0; j < placeArray.length(); j++) {
                        JSONObject placeObj = placeArray.optJSONObject(j);
                        String placeName = placeObj.optString("name");
                        places.add(placeName);

                    }

                    // Joins place names with commas and no spaces: places A and B give "A,B", and
                    // a job with no places leaves the builder empty.
                    StringBuilder stringBuilder = new StringBuilder();
                    String delim = "";
                    for (String place : places) {
                        stringBuilder.append(delim).append(place);
                        delim = ",";
                    }
                    jobsItems.setPlace(stringBuilder.toString());
                    jobsItems.setSalary_max(String.valueOf(jobsObject.optString("salary_max")));
                    jobsItems.setSalary_min(String.valueOf(jobsObject.optString("salary_min")));

                    JSONArray state_idArray = jobsObject.getJSONArray("state_id");
                    jobsItems.setState_id(state_idArray.optString(1));
                        // an undisclosed salary is not a number and falls through to the "Not disclosed" branch
                        double salary_byValue=jobsObject.optString("salary_min").equals("Not disclosed")
                                ? Double.NaN
                                : jobsObject.optDouble("salary_min", Double.NaN);
                    Log.d("premmmmfd", String.valueOf(salary_byValue));

                    // With a threshold of 300000, a minimum of 450000 sets true and 250000 sets
                    // false. Every comparison with NaN is false, so NaN never takes this branch.
                    // Any non-numeric value other than "Not disclosed" also yields NaN but matches
                    // neither branch, which leaves the flag as InicioSearch initialised it.
                    if(salary_byValue>=minimumAnnualSalary) {
                        jobsItems.setIJobvalue(true);
                        Log.d("jovvv", "true");
                    }
                    else if (salary_byValue<minimumAnnualSalary||jobsObject.optString("salary_min").equals("Not disclosed"))
                    {jobsItems.setIJobvalue(false);
                        Log.d("jovvv", "false");
                }


                    jobs.add(jobsItems);

                }
                // Saved before the empty check, so the list is stored even when it holds no jobs.
                Const.saveJobList(jobs);
                if (jobs == null || jobs.size() == 0) {
                    Toast.makeText(this, "Currently no vacancies available. ", Toast.LENGTH_SHORT).show();
                } else {

                    // This local Intent named jobs hides the jobs field within this block.
                    Intent jobs = new Intent(this, AllJobActivity.class);
                    jobs.putExtra("from", "companies");
                    startActivity(jobs);
                }
            } else {
                Toast.makeText(this, "Currently no vacancies available. ", Toast.LENGTH_SHORT).show();
            }

            // Dismisses the dialog that clicked showed, on every path that throws no exception.
            hideProgress();

        } catch (JSONException e) {
            e.printStackTrace();
            hideProgress();
            Const.dialogWarning(this, "Sorry ! Can't connect to server, try later");


        }

    }

    /**
     * Adds one page of companies to the shared list and rebuilds the adapter over the whole list.
     * loadingMore is cleared first, so even a malformed reply lets the next scroll request another
     * page.
     */
    private void appendCompanies( String response)
    {
        loadingMore = false;
        try {
            JSONObject object = new JSONObject(response);
            String status = object.optString("status");
            if (status.equals("true")) {
                JSONArray data = object.optJSONArray("data");

                for (int i = 0; i < data.length(); i++) {
                    JSONObject companiesObj = data.getJSONObject(i);
                    InicioCompanyItems companyItems = new InicioCompanyItems();
                    email = companiesObj.optString("email");
                    String.valueOf(companiesObj.optString("id"));
                    logo = companiesObj.optString("logo");
                     companyName = companiesObj.optString("name");
                     website = companiesObj.optString("website");
                     mobile = companiesObj.optString("mobile");


                    companyItems.setId(companiesObj.optInt("id"));
                    companyItems.setMail(email);
                    companyItems.setName(companyName);
                    companyItems.setWebsite(website);
                    companyItems.setMobile(mobile);
                    // A logo value of the string "false" means no logo, and the bundled
                    // inicio_icon drawable is used; any other value is treated as Base64 image
                    // data.
                    if (companiesObj.optString("logo").equals("false")) {

                        companyItems.setLogo(BitmapFactory.decodeResource(getResources(), R.drawable.inicio_icon));


                    } else {

                        companyItems.setLogo(this.getBytes(logo));

                    }
                    // this.companyItems is the shared field; the local variable of the same name
                    // is the entry being built.
                    this.companyItems.add(companyItems);
                }
                Log.d("ivvvaaallll",String.valueOf(offset));
               // After each page a new adapter over the full list replaces the old one.
               companiesAdapter = new inicioCompaniesRecyclerAdapter(this, this.companyItems, this);
                companiesRecyclerView.setAdapter(companiesAdapter);
                companiesAdapter.notifyDataSetChanged();
progressBar.setVisibility(View.GONE);


            }
            else {
                Toast.makeText(this, "No Companies Found", Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.GONE);

            }


        }catch (JSONException e)
        {e.printStackTrace();
        progressBar.setVisibility(View.GONE);
        Const.dialogWarning(this, "Sorry ! Can't connect to server, try later");
    }

    }

    /**
     * Fills the list from the first-page reply. The list is cleared first, so earlier entries are
     * gone even if parsing then fails. On success it sets the adapter and dismisses the dialog.
     */
    private void parseCompanies(String response) {
        companyItems.clear();

        try {
            JSONObject object = new JSONObject(response);
            String status = object.optString("status");
            if (status.equals("true")) {
                JSONArray companiesArray = object.optJSONArray("data");
                for (int i = 0; i < companiesArray.length(); i++) {
                    JSONObject companiesObj = companiesArray.getJSONObject(i);
                    InicioCompanyItems companyItems = new InicioCompanyItems();
                    email = companiesObj.optString("email");
                    String.valueOf(companiesObj.optString("id"));
                    logo = companiesObj.optString("logo");
                    companyName = companiesObj.optString("name");
                    website = companiesObj.optString("website");
                    mobile = companiesObj.optString("mobile");


                    companyItems.setId(companiesObj.optInt("id"));
                    companyItems.setMail(email);
                    companyItems.setName(companyName);
                    companyItems.setWebsite(website);
                    companyItems.setMobile(mobile);
                    if (companiesObj.optString("logo").equals("false")) {

                        companyItems.setLogo(BitmapFactory.decodeResource(getResources(), R.drawable.inicio_icon));


                    } else {

                        companyItems.setLogo( this.getBytes(logo));

                    }
                    this.companyItems.add(companyItems);

                }

                companiesAdapter = new inicioCompaniesRecyclerAdapter(this, this.companyItems, this);
                companiesRecyclerView.setAdapter(companiesAdapter);
                companiesAdapter.notifyDataSetChanged();
                hideProgress();
            }else {
                hideProgress();
                Toast.makeText(this, "No Companies Found", Toast.LENGTH_SHORT).show();

            }


        } catch (JSONException e) {
            e.printStackTrace();
            hideProgress();
            Const.dialogWarning(this, "Sorry ! Can't connect to server, try later");

        }


    }

    @Override
    public void clicked(View view, int pos) {
        if (!ConnectivityReceiver.isConnected()) {
            Toast.makeText(this, "Sorry, No internet connection", Toast.LENGTH_SHORT).show();
        } else {
            HashMap<String, String> params = new HashMap<>();


            params.put("inicio_id", inicioId);
            params.put("company_id", String.valueOf(companyItems.get(pos).getId()));
            new RetrofitManger(this).doPost(params, "http://203.0.113.10:9503/company_job", "REQUEST_INICIO_COMPANIESJOBS", jobsRequestCode, this);
            showProgress();
            Log.d("company_id",String.valueOf(companyItems.get(pos).getId()));

        }

    }

    private void createProgressDialog() {

        // Builds the blocking dialog once; every showProgress and hideProgress reuses it.
        progressDialog = new Dialog(this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.custom_dialog_progress);

        ImageView gifImageView = progressDialog.findViewById(R.id.imgloading);

        // Glide loads the animation from the app's assets folder.
        Glide.with(this).asGif().load("file:///android_asset/loading.gif").into(gifImageView);
        TextView loadingText = progressDialog.findViewById(R.id.progress_tv);
        loadingText.setText(getResources().getString(R.string.loading));

        loadingText.setTextColor(ContextCompat.getColor(this, R.color.inicio_color_loading));
        loadingText.setTextSize(19);

        if (progressDialog.getWindow() != null)
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not cancelable, so the back key does not close it; only hideProgress does.
        progressDialog.setCancelable(false);

    }

    @Override
    public void Applyclicked(View view, int groupPos, int childPos) {

    }

    /**
     * Decodes a Base64 string to bytes and then to a Bitmap. BitmapFactory returns null if the
     * bytes are not a decodable image, and the adapter then receives that null as the logo.
     */
    private Bitmap getBytes(String image) {

        byte[] imageAsBytes = Base64.decode(image, Base64.DEFAULT);
        Bitmap imgBitmap = BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);

        return imgBitmap;
    }
}
