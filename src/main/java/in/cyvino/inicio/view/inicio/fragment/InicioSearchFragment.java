/*
 * Shows a list of companies fetched from the server in a RecyclerView, loads further pages as the
 * user scrolls, and opens a job list for a tapped company. Every request goes through
 * RetrofitManger with a request code, and onResponse uses that code to pick the parser:
 * loadCompanies for the first page, addMoreCompanies for later pages, showCompanyJobs for a
 * company's jobs and parsePremiumJobValue for the premium salary threshold. companiesList backs
 * the adapter, pageNumber is the offset sent for the next page, and minimumSalary is written by
 * the premium response and read when jobs are flagged. showLoadingDialog must run before
 * showProgress or hideProgress, because both use loadingDialog.
 */
package in.cyvino.inicio.view.inicio.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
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
import in.cyvino.inicio.view.inicio.AllJobActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives server replies through NetworkCallback and row taps through MyAdapterClickListner, and
 * passes itself as the callback for both.
 */
public class InicioSearchFragment extends Fragment implements NetworkCallback, MyAdapterClickListner  {

    private RecyclerView companiesRecyclerView;
    private View rootView;
    private ProgressBar cyclicProgressBar;
    private inicioCompaniesRecyclerAdapter companiesAdapter;
    private Dialog loadingDialog;
    /**
     * onResponse compares the returned requestCode with these to choose a parser; the next-page
     * request uses the literal 5558 instead of a field.
     */
    private int companiesRequestCode = 3355,premiumRequestCode=7695;
    /**
     * Backs the adapter and is indexed by adapter position in clicked. onCreateView replaces it
     * with the list cached in Const, loadCompanies clears and refills it, and addMoreCompanies
     * appends to it.
     */
    private List<InicioCompanyItems> companiesList = new ArrayList<>();
    /**
     * Not assigned anywhere in this class, so it keeps its default of 0 and every first-page
     * request asks for offset 0.
     */
    private static int startOffset;
    private MyPreferenceManager preferenceManager;
    private int companyJobsRequestCode = 5112;
    private ProgressDialog progressDialog;
    /**
     * Overwritten for each company row while parsing; of these, only inicioId is read later, as
     * the id sent with a company-jobs request.
     */
    private String companyLogo,companyName,companyEmail,companyWebsite,companyMobile,inicioId;
    /**
     * Scratch list reused for one job's place names at a time.
     */
    private List<String> placeNames = new ArrayList<>();
    private List<InicioSearch>jobList= new ArrayList<>();
    /**
     * Premium threshold taken from the premium response; it stays 0.0 until that response has been
     * handled.
     */
    private double minimumSalary;
    /**
     * Offset sent with the next-page request, derived from how many companies have been received
     * so far.
     */
    private int pageNumber;

    public InicioSearchFragment() {
        // This list is created and discarded; only the pageNumber assignment has an effect.
        new ArrayList<>();
        pageNumber=1;
    }

    /**
     * Decodes the Base64 text with default flags and then builds a bitmap from the bytes;
     * BitmapFactory returns null when the bytes are not an image, and Base64.decode throws
     * IllegalArgumentException on malformed input.
     */
    private Bitmap decodeLogo(String logo) {
        /*logo is base 64 string , decoding to bitmap*/
        byte[] decodeString = Base64.decode(logo, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodeString, 0, decodeString.length);
    }

    /**
     * Appends one page of companies to companiesList and rebuilds the adapter over the whole list.
     * pageNumber grows by one per company received, so after a first page of 10 and a second of 5
     * the next request asks for offset 15.
     */
    private void addMoreCompanies(String response) {
        try {
            JSONObject jsonObj = new JSONObject(response);

            // The status is compared as text; a missing status gives an empty string and takes the
            // else branch.
            if (jsonObj.optString("status").equals("true")) {
                JSONArray jsonArray = jsonObj.optJSONArray("data");

                for (int i=0; i<jsonArray.length(); i++) {

                    JSONObject comObj = jsonArray.getJSONObject(i);

                    InicioCompanyItems comItem = new InicioCompanyItems();
                    companyEmail = comObj.optString("email");
                    String companyId = String.valueOf(comObj.optString("id"));
                    companyLogo = comObj.optString("logo");
                    companyName = comObj.optString("name");
                    companyWebsite = comObj.optString("website");
                    companyMobile = comObj.optString("mobile");

                    comItem.setId(comObj.optInt("id"));
                    comItem.setMail(companyEmail);
                    comItem.setName(companyName);
                    comItem.setWebsite(companyWebsite);
                    comItem.setMobile(companyMobile);

                    // The server sends the text "false" when a company has no logo, so the bundled
                    // app icon is used instead of decoding.
                    if (comObj.optString("logo").equals("false")) {
                        comItem.setLogo(BitmapFactory.decodeResource(getResources(), R.drawable.inicio_icon));
                    } else {
                        comItem.setLogo(decodeLogo(companyLogo));
                    }

                    companiesList.add(comItem);
                    pageNumber=pageNumber+1;

                }
                Log.d("ivvvaaallll", String.valueOf(pageNumber));
                // A new adapter is built over the full list on every page, not only the appended
                // rows.
                companiesAdapter = new inicioCompaniesRecyclerAdapter(getActivity(), companiesList,this);
                companiesRecyclerView.setAdapter(companiesAdapter);
                companiesAdapter.notifyDataSetChanged();
                // Hides the small inline spinner used for paging; the full loading dialog is not
                // shown for this request.
                cyclicProgressBar.setVisibility(View.GONE);

            } else {
                Toast.makeText(getActivity(), "No Companies Found", Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Const.dialogWarning(getActivity(), "Sorry ! Can't connect to server, try later");
        }
    }

    /**
     * Parses one company's jobs into InicioSearch items, stores them through Const.saveJobList and
     * opens AllJobActivity with "from" set to "companies". jobList is cleared first, so each tap
     * replaces the previous company's jobs.
     */
    private void showCompanyJobs(String response) {
        jobList.clear();
        try {
            JSONObject job = new JSONObject(response);

            if (job.optString("status").equals("true")) {
                JSONArray dataArray = job.optJSONArray("data");

                for (int i=0; i<dataArray.length(); i++) {

                    JSONObject jobObj = dataArray.getJSONObject(i);
                    InicioSearch jobItems = new InicioSearch();
                    // These fields arrive as arrays and the element at index 1 is kept; for
                    // example [4, "Kochi"] gives "Kochi". getJSONArray throws if a field is
                    // absent, which sends the whole response to the catch block.
                    jobItems.setCompany_id(jobObj.getJSONArray("company_id").optString(1));
                    jobItems.setCountry(jobObj.getJSONArray("country").optString(1));
                    jobItems.setCompanylogo(jobObj.getJSONArray("company_logo").optString(1));
                    jobItems.setCreatedDate(jobObj.optString("create_date"));
                    jobItems.setDepartment_id(jobObj.getJSONArray("department_id").optString(1));
                    jobItems.setHide_salary(jobObj.optBoolean("hide_salary"));
                    jobItems.setJobid(String.valueOf(jobObj.optInt("id")));
                    jobItems.setInicio_exam(jobObj.optBoolean("inicio_exam"));
                    jobItems.setInterviewDate(jobObj.optString("last_date"));
                    jobItems.setName(jobObj.optString("name"));
                    jobItems.setNo_of_recruitment(String.valueOf(jobObj.optInt("no_of_recruitment")));

                    JSONArray placeArrray = jobObj.getJSONArray("place");
                    // placeNames is shared across iterations, so without this clear each job would
                    // also list the places of earlier jobs.
                    placeNames.clear(); // Need empty the company place list first

                    for (int j = 0; j < placeArrray.length(); j++) {
                        JSONObject placeObj = placeArrray.optJSONObject(j);
                        String nameOfPlace = placeObj.optString("name");
                        placeNames.add(nameOfPlace);
                    }

                    // Joins the place names with commas and no spaces; for example Kochi and Pune
                    // give "Kochi,Pune", and an empty place array gives "".
                    StringBuilder builder = new StringBuilder();
                    String separator = "";
                    for (String name : placeNames) {
                        builder.append(separator).append(name);
                        separator = ",";
                    }

                    String places = builder.toString();
                    jobItems.setPlace(places);
                    jobItems.setSalary_max(String.valueOf(jobObj.optString("salary_max")));
                    jobItems.setSalary_min(String.valueOf(jobObj.optString("salary_min")));
                    jobItems.setState_id(jobObj.getJSONArray("state_id").optString(1));

                    // premium job when the minimum salary reaches the premium threshold
                    double minSalary =jobObj.optDouble("salary_min");
                    Log.d("premmmmfd", String.valueOf(minSalary));

                    // optDouble returns NaN for non-numeric text such as "Not disclosed", and
                    // every NaN comparison is false, so that case reaches the second branch only
                    // through the string test. Example: with a threshold of 300000, a salary_min
                    // of 250000 sets false and 300000 sets true.
                    if (minSalary>=minimumSalary){
                        jobItems.setIJobvalue(true);
                        Log.d("jovvv","true");
                    }else if (minSalary<minimumSalary || jobObj.optString("salary_min").equals("Not disclosed")){
                        jobItems.setIJobvalue(false);
                        Log.d("jovvv","false");
                    }

                    jobList.add(jobItems);
                }
                // The list is saved before the size check, so an empty result still replaces the
                // saved list.
                Const.saveJobList(jobList);
                // An empty list only shows a toast; otherwise the next activity is opened, and the
                // parsed jobs reach it through Const rather than the intent.
                if(jobList.size()==0||jobList==null){
                    Toast.makeText(getActivity(), "Currently no vacancies available. ", Toast.LENGTH_SHORT).show();
                }else {
                    Intent intent = new Intent(getActivity(), AllJobActivity.class);
                    intent.putExtra("from","companies");
                    startActivity(intent);
                }

            } else {
                Toast.makeText(getActivity(), "Currently no vacancies available. ", Toast.LENGTH_SHORT).show();
            }
            // Reached after both the success and the no-vacancy branch, so the dialog opened by
            // clicked is closed in either case.
            hideProgress();

        } catch (JSONException e) { /*json parsing error*/
            e.printStackTrace();
            hideProgress();
            Const.dialogWarning(getActivity(), "Sorry ! Can't connect to server, try later");
        }
    }

    /**
     * Handles the first page. It replaces companiesList and sets pageNumber to the number of rows
     * received, so 10 companies make the next page request ask for offset 10. The list is also
     * saved through Const so that onCreateView can show it at once the next time.
     */
    private void loadCompanies(String companiesData) {
        companiesList.clear();

        try {
            JSONObject jsonObj = new JSONObject(companiesData);

            if (jsonObj.optString("status").equals("true")) {
                JSONArray jsonArray = jsonObj.optJSONArray("data");
                for (int i=0; i<jsonArray.length(); i++) {

                    JSONObject comObj = jsonArray.getJSONObject(i);

                    InicioCompanyItems comItem = new InicioCompanyItems();
                    companyEmail = comObj.optString("email");
                    String companyId = String.valueOf(comObj.optString("id"));
                    companyLogo = comObj.optString("logo");
                    companyName = comObj.optString("name");
                    companyWebsite = comObj.optString("website");
                    companyMobile = comObj.optString("mobile");

                    comItem.setId(comObj.optInt("id"));
                    comItem.setMail(companyEmail);
                    comItem.setName(companyName);
                    comItem.setWebsite(companyWebsite);
                    comItem.setMobile(companyMobile);

                    if (comObj.optString("logo").equals("false")) {
                        comItem.setLogo(BitmapFactory.decodeResource(getResources(), R.drawable.inicio_icon));
                    } else {
                        comItem.setLogo(decodeLogo(companyLogo));
                    }
                    companiesList.add(comItem);
                }
                pageNumber=companiesList.size();
                Const.saveCompaniedList(companiesList);
                companiesAdapter = new inicioCompaniesRecyclerAdapter(getActivity(), companiesList,this);
                companiesRecyclerView.setAdapter(companiesAdapter);
                companiesAdapter.notifyDataSetChanged();

                hideProgress();
            } else {
                hideProgress();
                Toast.makeText(getActivity(), "No Companies Found", Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
            hideProgress();
            Const.dialogWarning(getActivity(), "Sorry ! Can't connect to server, try later");
        }
    }

    /**
     * Reads the premium settings and keeps minimum_anual_salary as the threshold; with several
     * entries each one overwrites the last, so the final entry wins. A non-true status or a parse
     * error leaves the threshold unchanged.
     */
    private void parsePremiumJobValue(String response) {
        Log.d("RESponseee",response);
        try {
            JSONObject job = new JSONObject(response);
            if(job.optString("status").equals("true")){
                JSONArray dataArray = job.getJSONArray("data");
                for(int i=0;i<dataArray.length();i++){
                    JSONObject object= dataArray.optJSONObject(i);

                    int id= object.optInt("id");
                    double anualSalary = object.optDouble("minimum_anual_salary");
                    int premiumDays = object.optInt("premium_days");
                    minimumSalary=anualSalary;

                    Log.d("premiummm", String.valueOf(minimumSalary));
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts with no parameters and no connectivity check or loading dialog; its reply is routed to
     * parsePremiumJobValue by premiumRequestCode.
     */
    private void fetchPremiumJobValue() {
       String  url_premium = "http://203.0.113.10:9503/premium_job_value";
        RetrofitManger retrofitManger = new RetrofitManger(getActivity());
        retrofitManger.doPost(null,url_premium,"INICIO_PREMIUM_JOB_VALUEE",premiumRequestCode,this);

    }

    /**
     * Requests a page of companies for the stored user id at the given offset and shows the
     * loading dialog, which the reply or an error reply in onResponse then hides. Without a
     * connection only a toast is shown and no dialog is opened.
     */
    private void fetchCompanies(int start) {
        if (!ConnectivityReceiver.isConnected()) {
            Toast.makeText(getActivity(), "Sorry, No internet connection", Toast.LENGTH_SHORT).show();
        } else {
            Log.d("inicioidddddd", String.valueOf(preferenceManager.getInicioId()));
            String companies_url = "http://203.0.113.10:9503/companies";
            HashMap<String,String> map = new HashMap<>();
            map.put("inicio_id", String.valueOf(preferenceManager.getInicioId()));
            map.put("offset", String.valueOf(start));
            RetrofitManger retrofitManger = new RetrofitManger(getActivity());
            retrofitManger.doPost(map,companies_url,"REQUEST_INICIO_COMPANIESLIST",companiesRequestCode,InicioSearchFragment.this);

            showProgress();

        }
    }

    /**
     * Requests the next page using pageNumber as the offset and request code 5558, which
     * onResponse routes to addMoreCompanies; no loading dialog is shown for it.
     */
    private void fetchMoreCompanies() {
        if (!ConnectivityReceiver.isConnected()) {
            Toast.makeText(getActivity(), "Sorry, No internet connection", Toast.LENGTH_SHORT).show();
        } else {
            Log.d("inicioidddddd", String.valueOf(preferenceManager.getInicioId()));
            String companies_url = "http://203.0.113.10:9503/companies";
            HashMap<String,String> map = new HashMap<>();
            map.put("inicio_id", String.valueOf(preferenceManager.getInicioId()));
            map.put("offset", String.valueOf(pageNumber));
            RetrofitManger retrofitManger = new RetrofitManger(getActivity());
            retrofitManger.doPost(map,companies_url,"REQUEST_INICIO_COMPANIESLIST",5558,InicioSearchFragment.this);

        }
    }

    /**
     * Builds the full-screen loading dialog without showing it, so showProgress and hideProgress
     * have a dialog to use. It cannot be cancelled, so it stays up until hideProgress is called.
     */
    private void showLoadingDialog() {
        loadingDialog = new Dialog(getActivity());
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(R.layout.custom_dialog_progress);

        ImageView gifLoading = (ImageView) loadingDialog.findViewById(R.id.imgloading);

        // Glide loads the animated GIF from the app's assets into the dialog's image view.
        Glide.with(getActivity())
                .asGif()
                .load("file:///android_asset/loading.gif")
                .into(gifLoading);

        TextView loadingText = (TextView) loadingDialog.findViewById(R.id.progress_tv);

        loadingText.setText(getResources().getString(R.string.loading));
        loadingText.setTextColor(ContextCompat.getColor(getActivity(), R.color.inicio_color_loading));
        loadingText.setTextSize(19.0f);

        // A transparent window background leaves only the custom layout visible around the GIF and
        // text.
        if (loadingDialog.getWindow() != null) {
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        loadingDialog.setCancelable(false);
    }

    public static InicioSearchFragment getInstance() {
        return new InicioSearchFragment();
    }

    /**
     * Requests the jobs of the company at the tapped position; position indexes companiesList, so
     * it must match the list the adapter was built on. The reply goes to showCompanyJobs.
     */
    @Override
    public void clicked(View view, int position) {

        if (!ConnectivityReceiver.isConnected()) {
            Toast.makeText(getActivity(), "Sorry, No internet connection", Toast.LENGTH_SHORT).show();
        } else {
            String companyJobs_url = "http://203.0.113.10:9503/company_job";
            HashMap<String,String> map = new HashMap<>();
            map.put("inicio_id", inicioId);
            map.put("company_id", String.valueOf(companiesList.get(position).getId()));
            RetrofitManger retrofitManger = new RetrofitManger(getActivity());
            retrofitManger.doPost(map,companyJobs_url,"REQUEST_INICIO_COMPANIESJOBS",companyJobsRequestCode,InicioSearchFragment.this);

            showProgress();
            Log.d("company_id", String.valueOf(companiesList.get(position).getId()));
        }
    }

    public void hideProgress() {
        loadingDialog.dismiss();
    }

    /**
     * Inflates the layout, prepares the loading dialog, sends the premium request and then the
     * first-page request, and attaches the endless-scroll listener.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_inicio_search, container, false);

        DatabaseHelper databaseHelper = new DatabaseHelper(getActivity());
        preferenceManager = new MyPreferenceManager(getActivity());

        inicioId = String.valueOf(preferenceManager.getInicioId());
        Log.d("incioid", inicioId);

        companiesRecyclerView= rootView.findViewById(R.id.companies_recyclerView);
        LinearLayout blurLay = rootView.findViewById(R.id.blurLay);
        RelativeLayout relativeLayout=rootView.findViewById(R.id.mainView);
        TextView loadMoreTextView=rootView.findViewById(R.id.txtViewMore);
        cyclicProgressBar=rootView.findViewById(R.id.progressBar_cyclic);


        // Starts from the list saved by an earlier loadCompanies so that rows can show before the
        // network replies.
        companiesList=Const.GetCompaniesList();
        // Must come before fetchCompanies, because fetchCompanies calls showProgress on this
        // dialog.
        showLoadingDialog();

        // Sent before the company request, although the replies may arrive in either order.
        fetchPremiumJobValue();

        preferenceManager.getUserProfile().getCountry();

        companiesRecyclerView.hasFixedSize();
        companiesRecyclerView.setFocusable(false);
        companiesRecyclerView.setNestedScrollingEnabled(true);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),RecyclerView.VERTICAL,false);
        companiesRecyclerView.setLayoutManager(layoutManager);

        companiesRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // Both branches fetch offset 0. With a cached list the rows are shown at once and
        // loadCompanies replaces them when the reply arrives; the hideProgress here runs before
        // fetchCompanies shows the dialog again, so the dialog is still shown during the fetch.
        if (companiesList.size()==0||companiesList==null){
            fetchCompanies(startOffset);
        }else {
            hideProgress();
            fetchCompanies(startOffset);
            companiesAdapter = new inicioCompaniesRecyclerAdapter(getActivity(), companiesList,this);
            companiesRecyclerView.setAdapter(companiesAdapter);
            companiesAdapter.notifyDataSetChanged();
        }

        // When the listener reports the end of the list, the next page is requested after a 3
        // second delay on a Handler bound to the thread that runs onCreateView.
        companiesRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fetchMoreCompanies();
                    }
                }, 3000);
            }

            // The no-argument variant is required by the listener but does nothing here.
            @Override
            public void onLoadMore() {

            }
        });

        return rootView;
    }



    @Override
    public void onPause() {
        super.onPause();

        // Dismisses progressDialog only if it exists and is showing; the loading dialog used by
        // this class is a different object.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * responseCode 0 means success, and the requestCode then selects the parser. Any other code
     * hides the loading dialog and shows a network toast, whichever request failed.
     */
    @Override
    public void onResponse(int responseCode, String responseMessage, int requestCode) {
        if (responseCode==0){
            if (requestCode==companiesRequestCode){
                loadCompanies(responseMessage);
            } else if(requestCode == companyJobsRequestCode){
                showCompanyJobs(responseMessage);
            }else if (requestCode==premiumRequestCode){
                parsePremiumJobValue(responseMessage);
            }else if (requestCode==5558){
                addMoreCompanies(responseMessage);
            }
        } else {
            hideProgress();
            Toast.makeText(getActivity(), "Couldn't load data. The network got interrupted", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onJsonResponse(int responseCode, String responseMessage, int requestCode) {

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void Applyclicked(View view, int adapterLayoutPosition, int page) {

    }


    /**
     * Shows the dialog built by showLoadingDialog; calling this before that method has run would
     * dereference a null dialog.
     */
    public void showProgress() {
        loadingDialog.show();
    }
}
