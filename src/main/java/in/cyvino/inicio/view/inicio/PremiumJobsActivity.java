/*
 * Lists premium jobs for the current user and lets them open or apply for one. onCreate shows an
 * empty list and requests the premium threshold; that reply stores minimumSalary and only then
 * requests the job list, which rebuilds premiumJobs under a "premium" adapter. A row tap (clicked)
 * fetches details, flags them against minimumSalary and opens InicioJobDetailsActivity. The apply
 * button (Applyclicked) posts an application and on success removes the row at applyPosition.
 * onResponse routes every reply by its request code.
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
import in.cyvino.inicio.pojo.InicioSearch;
import in.cyvino.inicio.view.adapter.inicioJobsRecyclerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PremiumJobsActivity extends AppCompatActivity implements NetworkCallback,MyAdapterClickListner {
    private RecyclerView recyclerView;
    /**
     * Replaced by a new adapter in "premium" mode once the job list arrives; handleApplyResponse
     * notifies whichever instance is current.
     */
    private inicioJobsRecyclerAdapter adapter;
    private String inicioId;
    private Dialog progressDialog;

    /**
     * The rows on screen: cleared and refilled by handlePremiumJobs, indexed by clicked, and
     * shortened by handleApplyResponse.
     */
    private List<InicioSearch> premiumJobs = new ArrayList<>();

    /**
     * Request codes that onResponse compares against; the job-list code 8596 is written inline
     * instead.
     */
    private int jobDetailsRequestCode = 2232;
    private int premiumValueRequestCode = 7597;
    /**
     * Every job detail opened from this screen is appended here and kept for the activity's
     * lifetime.
     */
    private List<InicioSearch> jobDetails = new ArrayList<>();
    /**
     * Scratch lists reused by the parsers to join names; each is cleared before it is filled, so a
     * job never carries names left over from a previous one.
     */
    private List<String> qualifications = new ArrayList<>();
    private List<String> skills = new ArrayList<>();
    private List<String> places = new ArrayList<>();
    /**
     * Threshold from the premium-value reply; it stays 0.0 until that reply arrives, so a detail
     * opened earlier is compared against zero.
     */
    private double minimumSalary;
    private int applyRequestCode = 6474;
    /**
     * Row index saved by Applyclicked so the reply handler knows which row to remove; a second
     * apply before the first reply overwrites it.
     */
    private int applyPosition;

    /**
     * Posts the threshold as "premium_min" with code 8596 and shows the progress dialog, which
     * handlePremiumJobs dismisses.
     */
    private void requestPremiumJobs(int minSalary) {
        Log.d("intvaalue", String.valueOf(minSalary));
        Map<String, String> params = new HashMap<>();

        params.put("inicio_id", inicioId);
        params.put("premium_min",String.valueOf(minSalary));

        new RetrofitManger(PremiumJobsActivity.this).doPost(params, "http://203.0.113.5:9503/premium_joblist", "REQUEST_PREMIUM_JOB_LIST", 8596, this);
        showProgress();
    }
    /**
     * Sends no parameters and shows no dialog; the dialog appears only when the follow-up job-list
     * request is made.
     */
    private void requestPremiumJobValue() {
        new RetrofitManger(PremiumJobsActivity.this).doPost(null, "http://203.0.113.5:9503/premium_job_value", "INICIO_PREMIUM_JOB_VALUE", premiumValueRequestCode, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium_jobs);

        FirebaseAnalytics.getInstance(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        recyclerView = findViewById(R.id.recent_recycler_view);

        MyPreferenceManager appdata = new MyPreferenceManager(this);
        inicioId = String.valueOf(appdata.getInicioId());
        setupProgressDialog();

        // Starts the chain: threshold first, then the job list from its reply.
        requestPremiumJobValue();

        // Placeholder adapter over the still-empty list in "recent" mode; handlePremiumJobs swaps
        // it for a "premium" one.
        adapter = new inicioJobsRecyclerAdapter(this, premiumJobs, "recent",PremiumJobsActivity.this);

        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.hasFixedSize();
        recyclerView.setFocusable(false);
        LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(llm);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }
    /**
     * Builds a title-less, non-cancelable dialog with an animated loading GIF and a styled label,
     * shown while a request is in flight.
     */
    private void setupProgressDialog() {
        progressDialog = new Dialog(this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.custom_dialog_progress);

        ImageView img_container = progressDialog.findViewById(R.id.imgloading);
        Glide.with(this).asGif().load("file:///android_asset/loading.gif").into(img_container);

        TextView progress_tv = progressDialog.findViewById(R.id.progress_tv);
        progress_tv.setText(getResources().getString(R.string.loading));
        progress_tv.setTextColor(ContextCompat.getColor(this, R.color.inicio_color_loading));
        progress_tv.setTextSize(19);

        if (progressDialog.getWindow() != null) {
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        progressDialog.setCancelable(false);
    }

    @Override
    public void onResponse(int status, String response, int requestCode) {
        // Non-success replies for any code dismiss the dialog and show a generic error toast;
        // success replies go to one handler per code.
        if (status == RetrofitManger.SUCCESS) {
            if (requestCode == premiumValueRequestCode) {
                handlePremiumJobValue(response);
            } else if (requestCode == 8596) {
                handlePremiumJobs(response);
            }else if (requestCode == jobDetailsRequestCode) {
                handleJobDetails(response);
            } else if (requestCode == applyRequestCode) {
                handleApplyResponse(response);
            }
        }else {
            hideProgress();
            Toast.makeText(PremiumJobsActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onJsonResponse(int status, String response, int requestCode)
    {

    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    public void showProgress() {
        progressDialog.show();
    }

    public void hideProgress() {
        progressDialog.dismiss();
    }

    private void handlePremiumJobValue(String response) {
        Log.d("RESponse",response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            // optString renders a JSON boolean true as "true", so both true and "true" pass this
            // check.
            if (jsonObject.optString("status").equals("true")) {
                // getJSONArray throws when "data" is missing or is not an array, and the catch
                // below only prints it.
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject dataObject = jsonArray.optJSONObject(i);
                    int id = dataObject.optInt("id");
                    // optDouble returns NaN for a missing or non-numeric field, and the int cast
                    // below turns NaN into 0, so such a threshold requests jobs with premium_min
                    // 0.
                    double min_salary = dataObject.optDouble("minimum_anual_salary");
                    int premiumday = dataObject.optInt("premium_days");
                    // Each entry stores its salary and sends its own job-list request, so with
                    // several entries minimumSalary ends up as the last one's value. The cast
                    // drops fractions: 25000.75 is sent as 25000, while minimumSalary keeps
                    // 25000.75.
                    minimumSalary=min_salary;
                    requestPremiumJobs((int) min_salary);
                }

            }

        } catch (JSONException exc) {
            exc.printStackTrace();
        }

    }
   private void handlePremiumJobs(String result) {
        // Cleared before the null check, so even a null reply empties the backing list.
        premiumJobs.clear();
        if (result != null) {
            Log.d("Nearbyresponse", result);

            try {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.optString("status").equals("true")) {
                    hideProgress();
                    JSONArray jsonArray2 = jsonObject.optJSONArray("data");
                    for (int i = 0; i < jsonArray2.length(); i++) {
                        JSONObject jsonObject2 = jsonArray2.getJSONObject(i);
                        InicioSearch jobList = new InicioSearch();

                        // These fields arrive as arrays whose element at index 1 is read as text;
                        // optString gives "" if that element is absent, but getJSONArray throws if
                        // the key itself is missing, which sends the whole reply to the catch.
                        JSONArray jsonArray4 = jsonObject2.getJSONArray("company_id");
                        jobList.setCompany_id(jsonArray4.optString(1));


                        JSONArray jsonArray5 = jsonObject2.getJSONArray("country");
                        jobList.setCountry(jsonArray5.optString(1));

                        jobList.setCreatedDate(jsonObject2.optString("create_date"));

                        JSONArray jsonArray6 = jsonObject2.getJSONArray("department_id");
                        jobList.setDepartment_id(jsonArray6.optString(1));


                        jobList.setHide_salary(jsonObject2.optBoolean("hide_salary"));

                        jobList.setJobid(String.valueOf(jsonObject2.optInt("id")));
                        jobList.setInicio_exam(jsonObject2.optBoolean("inicio_exam"));
                        jobList.setInterviewDate(jsonObject2.optString("last_date"));
                        jobList.setCompanylogo(jsonObject2.optString("company_logo"));
                        jobList.setPremium_status(jsonObject2.optBoolean("premium_job"));
                        jobList.setName(jsonObject2.optString("name"));
                        jobList.setNo_of_recruitment(String.valueOf(jsonObject2.optInt("no_of_recruitment")));

                        JSONArray jsonArray8 = jsonObject2.getJSONArray("place");
                        places.clear();
                        // Collects each place's "name"; the loop below joins them with a bare
                        // comma, so ["A","B"] becomes "A,B" and an empty array gives "".
                        for (int j = 0; j < jsonArray8.length(); j++) {
                            JSONObject placeJson = jsonArray8.optJSONObject(j);
                            String place = placeJson.optString("name");
                            places.add(place);
                        }
                        StringBuilder stringBuilder2 = new StringBuilder();
                        String prefix2 = "";
                        for (String placeString : places) {
                            stringBuilder2.append(prefix2);
                            prefix2 = ",";
                            stringBuilder2.append(placeString);
                        }
                        jobList.setPlace(stringBuilder2.toString());

                        jobList.setSalary_max(String.valueOf(jsonObject2.optString("salary_max")));
                        jobList.setSalary_min(String.valueOf(jsonObject2.optString("salary_min")));
                        JSONArray jsonArray10 = jsonObject2.getJSONArray("state_id");
                        jobList.setState_id(jsonArray10.optString(1));


                        double jobMinSalary;
                        // Parsed only for the log line below; text such as "Not disclosed" becomes
                        // NaN instead of throwing out of the loop.
                        try {
                            jobMinSalary = Double.parseDouble(jsonObject2.optString("salary_min"));
                        } catch (NumberFormatException notNumeric) {
                            // salary may come as text such as "Not disclosed"
                            jobMinSalary = Double.NaN;
                        }
                        Log.d("premmmmfd",String.valueOf(jobMinSalary));

                        premiumJobs.add(jobList);
                    }
                    // For an empty list the toast appears and the current adapter stays, at first
                    // the "recent" one over this same, now empty list.
                    if(premiumJobs.size()==0 ||premiumJobs==null)
                    {
                        Toast.makeText(this, "No Premium Jobs available currently", Toast.LENGTH_SHORT).show();
                    }else {
                        adapter = new inicioJobsRecyclerAdapter(PremiumJobsActivity.this, premiumJobs,"premium",PremiumJobsActivity.this);
                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                    hideProgress();
                } else {
                    Toast.makeText(this, "No Premium Jobs available currently", Toast.LENGTH_SHORT).show();
                }

            } catch (JSONException exe) {
                // A missing key or a non-object element ends the whole parse here, leaving
                // premiumJobs with the rows added before the failure.
                exe.printStackTrace();
                Const.dialogWarning(this, "Sorry ! Can't connect to server, try later");
            }
        }
    }
    /**
     * Called by the adapter's apply button; position must still index premiumJobs when the reply
     * comes back, because the handler removes that row.
     */
    @Override
    public void Applyclicked(View view, int jobId, int position) {
        applyPosition = position;
        Map<String, String> params = new HashMap<>();
        params.put("job_id", String.valueOf(jobId));
        params.put("inicio_id", inicioId);
        new RetrofitManger(PremiumJobsActivity.this).doPost(params, "http://203.0.113.5:9503/job_application", "REQUEST_APPLY_JOB", applyRequestCode, this);
        showProgress();
    }

    private void handleApplyResponse(String result) {
        // Dismisses the dialog first, so every outcome below, including a parse failure, leaves
        // the screen usable.
        hideProgress();
        try {
            JSONObject jsonObject = new JSONObject(result);
            String msg = jsonObject.optString("message");
            String data = jsonObject.optString("data");
            if (jsonObject.optString("status").equals("true")) {
                // On success a change flag is set in the preferences store before the row is
                // removed.
                new MyPreferenceManager(this).setChange(true);
                // remove(int) removes by index, so applyPosition 2 drops the third row; the
                // adapter built over premiumJobs is then told to redraw.
                premiumJobs.remove(applyPosition);
                adapter.notifyDataSetChanged();
            }
            // The dialog is picked by "data" whatever the status: "Rejected" gets the reject
            // dialog, "Applied" or "Processing" the plain one, and any other value, including ""
            // when absent, gets the redirect dialog.
            if (data.equals("Rejected")) {
                Const.fancyDialogWarninggReject(this, "Info", msg);
            } else if (data.equals("Applied") || data.equals("Processing")) {
                Const.fancyDialogWarningg(this, "Info", msg);
            } else {
                Const.fancyDialogWarninggReDirect(this, "Info", msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Const.dialogWarning(this, "Sorry ! Can't connect to server, try later");
        }
    }

    /**
     * Row tap: posts the tapped job's id for its details without a progress dialog; the reply goes
     * to handleJobDetails.
     */
    @Override
    public void clicked(View v, int position) {
        Map<String, String> params = new HashMap<>();
        params.put("inicio_id", inicioId);
        params.put("job_id", premiumJobs.get(position).getJobid());


        new RetrofitManger(PremiumJobsActivity.this).doPost(params, "http://203.0.113.5:9503/job_details", "REQUEST_INICIO_JOBDETAILS", jobDetailsRequestCode, this);
    }
  /**
   * User-specific fields (current_status, saved and applied flags, qualification, skills,
   * profile_match_value, logo) come from the top-level object, while the job's own fields come
   * from the first element of "data"; the result is sent to InicioJobDetailsActivity.
   */
  private void handleJobDetails(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            String status = jsonObject.optString("status");
            String currentStat = jsonObject.optString("current_status");

            if (status.equals("true")) {
                JSONArray jsonArray = jsonObject.optJSONArray("data");
                // Only the first element is used; getJSONObject throws on an empty array, and the
                // catch turns that into the connection warning.
                JSONObject jsonObject1 = jsonArray.getJSONObject(0);

                InicioSearch jobDetail = new InicioSearch();
                jobDetail.setCureentStat(currentStat);
                jobDetail.setSaved(jsonObject.optBoolean("inicio_job_status"));
                jobDetail.setApplied(jsonObject.optBoolean("job_applied_status"));

                JSONArray qualificationArray = jsonObject.optJSONArray("qualification");
                qualifications.clear();
                for (int i = 0; i < qualificationArray.length(); i++) {
                    JSONObject qualificationObject = qualificationArray.optJSONObject(i);
                    String q = qualificationObject.optString("name");
                    qualifications.add(q);
                }
                // Joins the qualification names with a bare comma, in the same way as places, so
                // the detail screen gets one string.
                StringBuilder stringBuilder0 = new StringBuilder();
                String prefix0 = "";
                for (String qString : qualifications) {
                    stringBuilder0.append(prefix0);
                    prefix0 = ",";
                    stringBuilder0.append(qString);
                }
                jobDetail.setQualification(stringBuilder0.toString());

                JSONArray skillArray = jsonObject.optJSONArray("skills");
                skills.clear();
                for (int i = 0; i < skillArray.length(); i++) {
                    JSONObject skillsObject = skillArray.optJSONObject(i);
                    String skill = skillsObject.optString("name");
                    skills.add(skill);
                }
                StringBuilder stringBuilder1 = new StringBuilder();
                String prefix1 = "";
                for (String skillString : skills) {
                    stringBuilder1.append(prefix1);
                    prefix1 = ",";
                    stringBuilder1.append(skillString);
                }
                jobDetail.setSkill(stringBuilder1.toString());

                // getString throws JSONException on a missing key, unlike the opt calls around it,
                // so these fields must be present for the detail screen to open.
                jobDetail.setAgeFrom(jsonObject1.getString("age_from"));
                jobDetail.setAgeTo(jsonObject1.getString("age_to"));

                jobDetail.setGender(jsonObject1.getString("gender"));
                jobDetail.setWorkMax(jsonObject1.getString("work_max"));
                jobDetail.setWorkMin(jsonObject1.getString("work_min"));

                jobDetail.setProfile_match_value(jsonObject.optInt("profile_match_value"));

                JSONArray jsonArray3 = jsonObject1.getJSONArray("company_id");
                // Index 0 of company_id is read as a number and index 1 as the display text.
                jobDetail.setCompany_num_id(jsonArray3.optInt(0));
                jobDetail.setCompany_id(jsonArray3.optString(1));

                JSONArray jsonArray4 = jsonObject1.getJSONArray("country");

                jobDetail.setCountry(jsonArray4.optString(1));
                // Keeps only the first ten characters of create_date.
                jobDetail.setCreatedDate(jsonObject1.optString("create_date").substring(0, 10));

                JSONArray jsonArray6 = jsonObject1.getJSONArray("department_id");
                jobDetail.setDepartment_id(jsonArray6.optString(1));

                jobDetail.setDescription(jsonObject1.optString("description"));

                jobDetail.setHide_salary(jsonObject1.optBoolean("hide_salary"));
                jobDetail.setJobid(String.valueOf(jsonObject1.optInt("id")));
                jobDetail.setInterviewDate(jsonObject1.optString("last_date"));
                jobDetail.setInicio_exam(jsonObject1.optBoolean("inicio_exam"));
                jobDetail.setName(jsonObject1.optString("name"));
                jobDetail.setNo_of_recruitment(String.valueOf(jsonObject1.optInt("no_of_recruitment")));
                jobDetail.setCompanylogo(jsonObject.optString("logo"));

                JSONArray jsonArray8 = jsonObject1.getJSONArray("place");
                places.clear();
                for (int j = 0; j < jsonArray8.length(); j++) {
                    JSONObject placeJson = jsonArray8.optJSONObject(j);
                    String place = placeJson.optString("name");
                    places.add(place);
                }
                StringBuilder stringBuilder2 = new StringBuilder();
                String prefix2 = "";
                for (String placeString : places) {
                    stringBuilder2.append(prefix2);
                    prefix2 = ",";
                    stringBuilder2.append(placeString);
                }
                jobDetail.setPlace(stringBuilder2.toString());

                jobDetail.setSalary_max(String.valueOf(jsonObject1.optString("salary_max")));
                jobDetail.setSalary_min(String.valueOf(jsonObject1.optString("salary_min")));
                JSONArray jsonArray10 = jsonObject1.getJSONArray("state_id");
                jobDetail.setState_id(jsonArray10.optString(1));
                double jobMinSalary;
                try {
                    jobMinSalary = Double.parseDouble(jsonObject1.optString("salary_min"));
                } catch (NumberFormatException notNumeric) {
                    // salary may come as text such as "Not disclosed"
                    jobMinSalary = Double.NaN;
                }
                Log.d("premmmmfd",String.valueOf(jobMinSalary));
                // Flags whether the job's minimum salary reaches the premium threshold: with
                // minimumSalary 20000, "25000" sets true and "15000" sets false. A non-numeric
                // value parses to NaN, and every comparison with NaN is false, so "Not disclosed"
                // reaches the second branch only through its string check, and any other text
                // leaves the flag unset.
                if(jobMinSalary>=minimumSalary)
                {
                    jobDetail.setIJobvalue(true);
                    Log.d("jobbb","true");
                }else if(jobMinSalary<minimumSalary || jsonObject1.optString("salary_min").equals("Not disclosed"))
                {
                    jobDetail.setIJobvalue(false);
                    Log.d("jobbbb","false");
                }
                // Appended to jobDetails before the detail screen opens.
                jobDetails.add(jobDetail);
                Intent i = new Intent(this, InicioJobDetailsActivity.class);
                // Passing the object as an extra requires InicioSearch to be Parcelable or
                // Serializable.
                i.putExtra("MyClass",jobDetail);
                startActivity(i);

            } else {
                Toast.makeText(this, "No Job details Found", Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException exe) {
            exe.printStackTrace();
            Const.dialogWarning(this, "Sorry ! Can't connect to server, try later");
        }
    }


}
