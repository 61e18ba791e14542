/*
 * Runs a startup check for the mobile number passed in the launching intent and, depending on the
 * server's answer, either opens registration or downloads the user's data before opening a home
 * screen. Every request goes through RetrofitManger with its own request code. onResponse routes
 * each successful reply by that code to a handler that parses the JSON, stores the results in
 * Const or MyPreferenceManager, and then issues the next request. After a check whose status is
 * "true", the order is fixed: profile, work experience, projects, education, then job counts. The
 * home screen is started only by the job-count handler. The fields inicioId, examTime and
 * pendingDestination carry values from the check reply to those later steps, and a non-cancelable
 * invisible dialog is shown while most of these requests are pending.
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
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;

import in.cyvino.inicio.Config.Const;
import in.cyvino.inicio.R;
import in.cyvino.inicio.component.Bungee;
import in.cyvino.inicio.component.ConnectivityReceiver;
import in.cyvino.inicio.component.GlideApp;
import in.cyvino.inicio.component.NetworkCallback;
import in.cyvino.inicio.managers.MyPreferenceManager;
import in.cyvino.inicio.managers.RetrofitManger;
import in.cyvino.inicio.pojo.InicioEducationalItems;
import in.cyvino.inicio.pojo.InicioNewsmodels;
import in.cyvino.inicio.pojo.InicioProfileItems;
import in.cyvino.inicio.pojo.InicioSearch;
import in.cyvino.inicio.pojo.Tag;
import in.cyvino.inicio.pojo.resume.ProjectDescription;
import in.cyvino.inicio.pojo.resume.WorkExperience;
import in.cyvino.inicio.view.app.MainRegisterActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

/**
 * Implements NetworkCallback so RetrofitManger can hand each reply back to onResponse together
 * with the request code it was sent with.
 */
public class InicioCheckActivity extends AppCompatActivity implements NetworkCallback {

    /**
     * progressDialog is the visible loading dialog built by createProgressDialog; it is hidden at
     * the start of every reply and dismissed in onPause. invisibleDialog comes from
     * createInvisibleDialog. Both are used without null checks, so they must be created before the
     * first request goes out.
     */
    private Dialog progressDialog,invisibleDialog;
    /**
     * examTime comes from "is_exam_time" in the check reply and later chooses JobFairHomeActivity
     * over HomeInicioActivity. jobFair is only copied into Const.IsJobFair.
     */
    private  boolean examTime,jobFair;
    private MyPreferenceManager preferenceManager;
    /**
     * Taken from the "id" of the first "data" element in the check reply and sent as "inicio_id"
     * by every later request. It is also parsed as an int for the preference store and the
     * education request, so the server must send a decimal integer string.
     */
    private String inicioId;
    private  RelativeLayout advLayout;
    private  ImageView advImage,advCloseButton,loadingImage;
    /**
     * Holds "payment" or "home" as set by proceedTo. handleJobsCount reads it to decide whether
     * HomeInicioActivity gets the "Check" extra, so proceedTo must have set it before a jobs-count
     * reply arrives.
     */
    private   String pendingDestination;
    /**
     * Read from the "number" intent extra; it is the only parameter of the registration check and
     * is sent again each time that check is repeated.
     */
    String mobileNumber;



    /**
     * Cleared and refilled on each successful work-experience reply; once at least one entry is
     * added, Const.WorkExperienceList refers to this same list object.
     */
    private  List<WorkExperience> workExperiences=new ArrayList<>();
    /**
     * Filled by handleJobList and then passed to Const.saveRecentJobList.
     */
    private List<InicioSearch> recentJobs= new ArrayList<>();
    /**
     * Rebuilt on each successful education reply before being passed to
     * Const.saveMoreEducationData.
     */
    private List<InicioEducationalItems> educationItems=new ArrayList<>();
    /**
     * Cleared and rebuilt from the "recomented_job" array of each successful check reply.
     */
    private List<InicioSearch> recommendedJobs=new ArrayList<>();
    /**
     * Cleared on each successful check and filled from "inicio_news" when that key is not "0".
     */
    private List<InicioNewsmodels> newsList=new ArrayList<>();
    /**
     * Handled like workExperiences: after the first project is added, Const.ProjectDetailsList
     * points to this same list.
     */
    private List<ProjectDescription> projects=new ArrayList<>();;
    /**
     * Scratch buffer reused for every recommended job; it is cleared before each job's places are
     * collected, so names from one job do not leak into the next.
     */
    private List<String> placeNames=new ArrayList<>();;


    // Request codes passed to RetrofitManger and matched in onResponse
    private int checkRegistrationRequest = 8887;
    /**
     * Each code must differ from the others, because onResponse picks a handler by equality alone;
     * a duplicate would send every such reply to the earlier branch in the if-chain.
     */
    private int profileRequest = 2255;
    private int educationRequest=2967;
    private int  advRequest=6667;
    private int  jobListRequest=7776;
    private int jobsCountRequest=7878;
    private int   workExperienceRequest=6661;
    private int projectRequest=5040;



    /**
     * Binds the views and preference manager, starts the pulse animation, builds both dialogs,
     * then sends the first request and shows the loading icon.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inicio_check);

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        mobileNumber = getIntent().getStringExtra("number");
        String source = getIntent().getStringExtra("source");
        advLayout = findViewById(R.id.adv_lay);
        advImage = findViewById(R.id.adv);
        advCloseButton = findViewById(R.id.adv_close);
        loadingImage=findViewById(R.id.loading);
        preferenceManager = new MyPreferenceManager(this);
        preferenceManager.getUserProfile();

        PulsatorLayout pulsatorLayout=findViewById(R.id.pulsator);
        pulsatorLayout.start();


        // Both dialogs are built before the first request, because every reply calls hideProgress
        // and several handlers show or dismiss invisibleDialog.
        createProgressDialog();
        createInvisibleDialog();


        requestRegistrationCheck();

        // Glide loads the bundled app icon into loadingImage, with the same drawable as
        // placeholder, so the same icon is visible before and after the load; the same call
        // appears wherever the check is restarted.
        GlideApp.with(this)
                .asDrawable()
                .placeholder(R.drawable.inicio_icon)
                .fitCenter()
                .load(R.drawable.inicio_icon)
                .into(loadingImage);



        // Closing the advertisement hides its layer and restarts the whole flow from the
        // registration check, with the loading icon reloaded.
        advCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                advLayout.setVisibility(View.GONE);
                requestRegistrationCheck();

                GlideApp.with(InicioCheckActivity.this)
                        .asDrawable()
                        .placeholder(R.drawable.inicio_icon)
                        .fitCenter()
                        .load(R.drawable.inicio_icon)
                        .into(loadingImage);


            }
        });



    }

    /**
     * Dismisses rather than hides the progress dialog, so the dialog is removed when the activity
     * leaves the foreground, which happens when a handler starts the next screen.
     */
    @Override
    protected void onPause() {
        super.onPause();
        progressDialog.dismiss();
    }

    /**
     * Every reply first hides the progress dialog. A non-success status only dismisses the
     * invisible dialog and shows a toast, so the request chain stops there with no retry. A
     * success is passed to the handler matching its request code, and unknown codes are ignored.
     */
    @Override
    public void onResponse(int status, String response, int requestCode) {

        hideProgress();
        if (status == RetrofitManger.SUCCESS) {

            if (requestCode == checkRegistrationRequest) {
                handleRegistrationCheck(response);
            }
            else  if (requestCode == advRequest) {

                handleAdvResponse(response);
            }
            else  if (requestCode == jobListRequest) {

                // Job-list and job-count replies dismiss the invisible dialog here before parsing;
                // the other handlers that showed it dismiss it themselves.
                dismissInvisibleDialog();
                handleJobList(response);
            }

            else  if (requestCode == jobsCountRequest) {
                dismissInvisibleDialog();
                handleJobsCount(response);
            }

            else  if (requestCode == profileRequest) {

                handleProfile(response);
            }

            else  if (requestCode == workExperienceRequest) {

                handleWorkExperience(response);
            }

            else  if (requestCode == projectRequest) {

                handleProjects(response);
            }

            else  if (requestCode == educationRequest) {

                handleEducation(response);
            }




        } else {
            dismissInvisibleDialog();
            Toast.makeText(this, "Couldn't load data. The network got interrupted", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Left empty: this activity takes all replies through onResponse, and this other
     * NetworkCallback method has no work here.
     */
    @Override
    public void onJsonResponse(int status, String response, int requestCode) {

    }

    /**
     * Shows the styled, non-cancelable loading dialog built in createProgressDialog.
     */
    public void showProgress() {
        progressDialog.show();
    }

    /**
     * Uses hide rather than dismiss so the same dialog instance can be shown again for a later
     * request.
     */
    public void hideProgress() {
        progressDialog.hide();
    }

    /**
     * Posts the mobile number to the check endpoint, and the reply goes to
     * handleRegistrationCheck. It is called from onCreate, from the advertisement close button and
     * from a negative advertisement reply, and it creates a new RetrofitManger each time.
     */
    private void requestRegistrationCheck() {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobileNumber);
        RetrofitManger retrofitManger = new RetrofitManger(this);
        retrofitManger.doPost(params, "http://203.0.113.10:9503/inicio_check", "REQUEST_TO_CHECK_REGISTRATION", checkRegistrationRequest, this);
    }


    /**
     * Parses the check reply. With a "status" of "true", it reads the first "data" object, saves
     * the id and the exam, job-fair and payment fields, and calls proceedTo to start the profile
     * request. Only then does it parse news and recommended jobs from the same reply. Any
     * JSONException from a get call, such as a missing "id" or "user_status", shows a warning
     * dialog, and whatever had not been parsed yet is skipped. A throw before proceedTo means no
     * profile request is sent.
     */
    private void handleRegistrationCheck(String response) {

        // This instance receives the payment flag written below, while the local preferenceManager
        // a few lines down shadows the field and receives the id, exam and expiry writes.
        MyPreferenceManager  payment=new MyPreferenceManager(this);
        try {
            JSONObject jsonObject = new JSONObject(response);

            if (jsonObject.optString("status").equals("true")) {

                recommendedJobs.clear();
                newsList.clear();

                JSONArray array = jsonObject.optJSONArray("data");
                JSONObject object = array.getJSONObject(0);
                inicioId = object.getString("id");

                MyPreferenceManager  preferenceManager=new MyPreferenceManager(this);
                // Saved as an int, so for example "42" is stored as 42.
                preferenceManager.saveInicioId(Integer.parseInt(inicioId));
                Log.d("inicioid", inicioId);
                examTime =object.optBoolean("is_exam_time");
                jobFair =object.optBoolean("isJobFair");
                // These Const values are static and are overwritten on every successful check.
                Const.IsJobFair= jobFair;
                Const.Title= object.optString("inicio_app_title");



                // The time difference is updated only when is_exam_time is true; otherwise
                // Const.TimeDifference keeps its previous value.
                if (examTime){
                    String timeDifference=object.optString("time_diffrence");
                    Const.TimeDifference = null;
                    Const.TimeDifference=timeDifference;
                }

                String examDate = object.optString("inicio_exam_datetime");
                Const.ExamDate = null;
                Const.ExamDate = examDate;

                // A true "exam_status" marks the exam as attended and stores "inicio_score" in
                // Const.ExamScore. False or missing only clears the attended flag and leaves
                // Const.ExamScore unchanged.
                if(object.optBoolean("exam_status")) {
                    preferenceManager.updateExamAtttent(true);
                    String score = object.optString("inicio_score");
                    Const.ExamScore = null;
                    Const.ExamScore = score;
                }else {
                    preferenceManager.updateExamAtttent(false);
                }

                preferenceManager.savePaymentExpireDate(object.optString("payment_expire"));



                // Only the exact text "registered" stores payment flag 0 and targets "payment".
                // Any other value, including an empty one, stores 1 and targets "home". Both paths
                // go through the same request chain, and the target only changes the intent extra
                // in handleJobsCount.
                if (object.getString("user_status").equals("registered")) {

                    payment.updateInicioPayment(0);
                    proceedTo("payment");
                } else {
                    payment.updateInicioPayment(1);
                    proceedTo("home");
                }



                // optString turns a numeric 0 into "0" as well, so either form means no news.
                // Otherwise the value is read as an array, and each entry's author, id, image and
                // name become an InicioNewsmodels before the whole list is saved to Const.
                if (jsonObject.optString("inicio_news").equals("0")) {

                    Log.d("news", "news not available");
                } else {

                    JSONArray array2 = jsonObject.optJSONArray("inicio_news");
                    for (int i = 0; i < array2.length(); i++) {
                        InicioNewsmodels inicioNewsmodels = new InicioNewsmodels();
                        JSONObject newsObject = array2.optJSONObject(i);

                        String author = newsObject.optString("author");
                        String id = newsObject.optString("id");
                        String image = newsObject.optString("image");
                        String title = newsObject.optString("name");

                        inicioNewsmodels.setId(id);
                        inicioNewsmodels.setAuthor(author);
                        inicioNewsmodels.setImage(image);
                        inicioNewsmodels.setTitle(title);

                        newsList.add(inicioNewsmodels);
                    }

                    Const.saveNewsList(newsList);
                }

                // Each recommended job becomes an InicioSearch. The company, country, department
                // and state keys are arrays whose element at index 1 is taken, so [7,"Acme"] gives
                // "Acme", and a shorter array yields an empty string. getJSONArray throws when one
                // of these keys is missing or is not an array.
                JSONArray recommendedJob = jsonObject.optJSONArray("recomented_job");
                for (int j = 0; j < recommendedJob.length(); j++) {

                    JSONObject recomObject = recommendedJob.optJSONObject(j);
                    InicioSearch inicioSearch = new InicioSearch();

                    String company = recomObject.getJSONArray("company_id").optString(1);
                    String country = recomObject.getJSONArray("country").optString(1);
                    String createdDate = recomObject.optString("create_date");
                    String department = recomObject.getJSONArray("department_id").optString(1);
                    boolean hideSalary = recomObject.optBoolean("hide_salary");
                    int id = recomObject.optInt("id");
                    boolean inicioExam=recomObject.optBoolean("inicio_exam");
                    boolean isJobPremium = recomObject.optBoolean("premium_job");
                    String interviewDate = recomObject.optString("last_date");
                    String jobName = recomObject.optString("name");
                    int noOfRecruitments = recomObject.optInt("no_of_recruitment");

                    // Here "place" is an array of objects, and their "name" values are collected
                    // in order.
                    JSONArray places = recomObject.getJSONArray("place");
                    placeNames.clear();
                    String placeName;
                    for (int p = 0; p < places.length(); p++) {

                        JSONObject newsObject = places.optJSONObject(p);
                        placeName = newsObject.optString("name");
                        placeNames.add(placeName);
                    }
                    // Joins names with commas and no spaces: the prefix is empty before the first
                    // name and "," afterwards, so ["Kochi","Pune"] gives "Kochi,Pune" and an empty
                    // array gives an empty string.
                    String place1;
                    StringBuilder sb=new StringBuilder();
                    String prefix = "";
                    for (String name: placeNames)
                    {
                        sb.append(prefix);
                        prefix = ",";
                        sb.append(name);
                    }
                    place1 =sb.toString();
                    String placeLocation = place1;


                    // Salaries are kept as the string form of whatever JSON value is present, and
                    // are empty when the key is missing.
                    String maxSalary = String.valueOf(recomObject.optString("salary_max"));
                    String minSalary = String.valueOf(recomObject.optString("salary_min"));
                    String state = recomObject.getJSONArray("state_id").optString(1);
                    String logo= recomObject.optString("company_logo");


                    inicioSearch.setCompany_id(company);
                    inicioSearch.setCountry(country);
                    inicioSearch.setCreatedDate(createdDate);
                    inicioSearch.setDepartment_id(department);
                    inicioSearch.setHide_salary(hideSalary);
                    // optInt yields 0 when "id" is missing or not numeric, so such a job is stored
                    // with the id "0".
                    inicioSearch.setJobid(String.valueOf(id));
                    inicioSearch.setInicio_exam(inicioExam);
                    inicioSearch.setPremium_status(isJobPremium);
                    inicioSearch.setInterviewDate(interviewDate);
                    inicioSearch.setName(jobName);
                    inicioSearch.setNo_of_recruitment(String.valueOf(noOfRecruitments));
                    inicioSearch.setPlace(placeLocation);
                    inicioSearch.setSalary_max(maxSalary);
                    inicioSearch.setSalary_min(minSalary);
                    inicioSearch.setState_id(state);
                    inicioSearch.setCompanylogo(logo);
                    recommendedJobs.add(inicioSearch);

                }




            }
            else {
                // Any "status" other than "true", including a missing one, opens
                // MainRegisterActivity with source "check"; finish removes this screen so Back
                // does not return to it.
                Intent intent = new Intent(InicioCheckActivity.this, MainRegisterActivity.class);
                intent.putExtra("source", "check");
                startActivity(intent);
                Bungee.slideUp(this);
                finish();
            }
        } catch (JSONException e) {
            // Only parse failures land here; the catch does not stop a profile request that
            // proceedTo has already sent.
            e.printStackTrace();
            Const.dialogWarning(this, "Sorry ! Can't connect to server, try later");
        }
    }


    /**
     * Without a connection it only shows a toast, leaving pendingDestination unset and nothing
     * pending, so the user stays on this screen. Otherwise it records the destination for
     * handleJobsCount and starts the profile request, the first step of the chain.
     */
    private void proceedTo(String destination) {

        if (!ConnectivityReceiver.isConnected())
            Toast.makeText(this, "Sorry, No internet connection", Toast.LENGTH_SHORT).show();
        else {

            pendingDestination = destination;

            requestProfile(inicioId);
        }
    }

    /**
     * Makes the advertisement layer visible, switches the window to fullscreen and has Glide show
     * the decoded Bitmap; the check flow resumes only when the close button is pressed.
     */
    private void showAdvertisement(String encodedImage) {

        advLayout.setVisibility(View.VISIBLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Glide.with(this)
                .asBitmap()
                .load(getBytes(encodedImage))
                .into(advImage);
    }

    /**
     * Decodes the Base64 text with the DEFAULT flag and passes the bytes to BitmapFactory, which
     * returns null when they are not a supported image format.
     */
    private Bitmap getBytes(String encodedImage) {
        byte[] imageBytes = Base64.decode(encodedImage, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
    }

    /**
     * Builds a title-less dialog from the custom layout, with an animated GIF from the app assets
     * loaded through Glide and the loading text at 19sp in the app's loading color. It is
     * non-cancelable, so Back does not close it.
     */
    private void createProgressDialog() {
        progressDialog = new Dialog(this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.custom_dialog_progress);
        ImageView imageViewProgress = progressDialog.findViewById(R.id.imgloading);
        Glide.with(this).asGif().load("file:///android_asset/loading.gif").into(imageViewProgress);
        TextView tv_progress = progressDialog.findViewById(R.id.progress_tv);
        tv_progress.setText(getResources().getString(R.string.loading));
        tv_progress.setTextColor(ContextCompat.getColor(this, R.color.inicio_color_loading));
        tv_progress.setTextSize(19f);

        // The transparent window background leaves only the custom layout visible, without the
        // default dialog frame.
        if (progressDialog.getWindow() != null) {
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        progressDialog.setCancelable(false);

    }

    /**
     * Posts the id to the profile endpoint, and the reply goes to handleProfile. Unlike the other
     * request methods, it shows the invisible dialog after sending rather than before.
     */
    private void requestProfile(String inicioId) {

        HashMap<String, String> params = new HashMap<>();
        params.put("inicio_id", inicioId);
        RetrofitManger retrofitManger = new RetrofitManger(this);
        retrofitManger.doPost(params, "http://203.0.113.10:9503/profile", "REQUEST_INICIO_PROFILE_DATA", profileRequest, this);
        showInvisibleDialog();
    }

    /**
     * Called from handleProfile; the reply goes to handleWorkExperience, which then requests
     * projects.
     */
    private void  requestWorkExperience() {

        showInvisibleDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("inicio_id", inicioId);
        RetrofitManger retrofitManger = new RetrofitManger(this);
        retrofitManger.doPost(params, "http://203.0.113.10:9503/user_experience", "REQUEST_INICIO_WORK_EXPERIENCE_DATA", workExperienceRequest, this);


    }

    /**
     * Takes the id as an int and sends it back as text, so "42" travels as 42 and returns to "42",
     * while "042" would be sent as "42".
     */
    private void requestEducation(int inicioId) {

        showInvisibleDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("inicio_id", String.valueOf(inicioId));
        RetrofitManger retrofitManger = new RetrofitManger(this);
        retrofitManger.doPost(params, "http://203.0.113.10:9503/user_education", "REQUEST_INICIO_MORE_EDUCATION_DATA", educationRequest, this);



    }


    /**
     * Called from handleEducation and handleJobList. Without a connection it shows only a toast,
     * so neither the invisible dialog nor the final navigation happens.
     */
    private void requestJobsCount() {

        if (!ConnectivityReceiver.isConnected())
            Toast.makeText(this, "Sorry, No internet connection", Toast.LENGTH_SHORT).show();
        else {
            Log.d("inicioid", inicioId);
            HashMap<String, String> params = new HashMap<>();
            params.put("inicio_id", inicioId);
            showInvisibleDialog();
            RetrofitManger retrofitManger = new RetrofitManger(this);
            retrofitManger.doPost(params, "http://203.0.113.10:9503/job_badge_count", "REQUEST_UPDATE_JOBS_COUNT", jobsCountRequest, this);

        }
    }

    /**
     * A true "status" shows the Base64 image held in "data". Any other status hides the
     * advertisement layer and restarts the registration check, the same as pressing close.
     */
    private void handleAdvResponse(String response){

        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.optBoolean("status")) {

                showAdvertisement(jsonObject.optString("data"));
            } else {

                advLayout.setVisibility(View.GONE);
                requestRegistrationCheck();

                GlideApp.with(this)
                        .asDrawable()
                        .placeholder(R.drawable.inicio_icon)
                        .fitCenter()
                        .load(R.drawable.inicio_icon)
                        .into(loadingImage);


            }
        } catch (JSONException e) {
            e.printStackTrace();
            Const.dialogWarning(this, "Sorry ! Can't connect to server, try later");
        }

    }

    /**
     * Stores seven counts from "data" in Const and then opens the next screen, finishing this one.
     * examTime true opens JobFairHomeActivity whatever the destination is. Otherwise
     * HomeInicioActivity opens, getting the "Check" extra only when pendingDestination is "home".
     * A false status shows a toast and leaves the user here, and a JSONException is only logged.
     */
    private void handleJobsCount(String response) {

        Log.d("valuesssss>>>>>", response);

            try {
                JSONObject jsonObject = new JSONObject(response);

                if (jsonObject.optBoolean("status")) {

                        JSONObject object = jsonObject.optJSONObject("data");
                        String applied = object.optString("applied_job_count");
                        String saved = object.optString("saved_job_count");
                        String recent = object.optString("recentlyviewed_job_count");
                        String nearby = object.optString("nearby_job_count");
                        String recommended = object.optString("recommended_job_count");
                        String profile = object.optString("profile_complete");
                        String notifyCount = object.optString("notification_count");

                        // Each count is the string form of its field, empty when absent;
                        // Const.saveJobsCount is first called with all nulls and then with the
                        // parsed values.
                        Const.saveJobsCount(null, null, null, null, null, null, null);
                        Const.saveJobsCount(applied, saved, recent, nearby, recommended, profile, notifyCount);

                        if (pendingDestination.equals("home")) {

                            if(examTime) {
                                Intent intent = new Intent(this, JobFairHomeActivity.class);
                                startActivity(intent);
                                Bungee.slideUp(InicioCheckActivity.this);
                                finish();
                            }else {
                                Intent intent = new Intent(this, HomeInicioActivity.class);
                                intent.putExtra("Check", "check");
                                startActivity(intent);
                                Bungee.slideUp(InicioCheckActivity.this);
                                finish();

                            }
                        } else {

                            if(examTime) {
                                Intent intent = new Intent(this, JobFairHomeActivity.class);
                                startActivity(intent);
                                Bungee.slideUp(InicioCheckActivity.this);
                                finish();
                            }else {

                                Intent intent = new Intent(this, HomeInicioActivity.class);
                                startActivity(intent);
                                Bungee.slideUp(InicioCheckActivity.this);
                                finish();
                            }

                        }

                     } else {
                    Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
    }

    /**
     * Maps the first "data" object into an InicioProfileItems, saves the photo to preferences and
     * the languages to Const.mUserLanguageList, stores the profile with Const.saveUserDetails, and
     * then requests work experience. A status other than "true" shows a toast and ends the chain
     * there.
     */
    private void handleProfile(String response) {

        Log.d("data>>>>>>>>>>>>", response);

            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.optString("status").equals("true")) {

                    JSONArray jsonArray = jsonObject.optJSONArray("data");
                    InicioProfileItems items = new InicioProfileItems();

                    JSONObject object = jsonArray.getJSONObject(0);
                    String first_name = object.optString("first_name");
                    String last_name = object.optString("last_name");
                    String email = object.optString("email");
                    String mobile = object.optString("mobile");
                    String dob = object.optString("date_of_birth");
                    String city = object.optString("city");
                    String state = object.optString("state");
                    String gender = object.optString("gender");
                    String points = object.optString("points_earned");
                    String website = object.optString("website");
                    String course = object.optString("course");
                    String course_type = object.optString("course_type");
                    String current_location = object.optString("current_location");
                    String employment_type = object.optString("employment_type");
                    String functioxnal_area = object.optString("functionalarea");
                    String highest_qualification = object.optString("highest_qualification");
                    String jobType = object.optString("job_type");

                    // Const.mUserLanguageList is cleared first, so it holds only this reply's
                    // languages. Each element is read with optInt, so [3,"x"] yields the ids 3 and
                    // 0, and each id is wrapped in a Tag whose label is the literal "name".
                    // getJSONArray throws when "language" is missing or is not an array, which
                    // sends control to the warning dialog.
                    JSONArray array = object.getJSONArray("language");
                    List<String> languages;
                    if (array != null) {
                        int len = array.length();
                        languages = new ArrayList<String>();
                        Const.mUserLanguageList.clear();
                        for (int i = 0; i < len; i++) {
                            int nameId = array.optInt(i);

                            Tag tag = new Tag("name", nameId);
                            Const.mUserLanguageList.add(tag);
                        }
                    }

                    String mailing_address = object.optString("mailing_address");
                    String marital = object.optString("marital");
                    String passing_year = String.valueOf(object.optString("passing_year"));
                    String photo = object.optString("photo");
                    preferenceManager.saveUserImage(object.optString("photo"));
                    String preferred_work_location = object.optString("preferred_work_location");
                    String prof = object.optString("prof");
                    String salaryFrom = object.optString("salary_from");
                    String salaryTo = object.optString("salary_to");
                    String specialization = object.optString("specialization");
                    String userStatus = object.optString("user_status");
                    String workExperience = object.optString("work_experience");
                    String university = object.optString("university");


                    items.setFirstName(first_name);
                    items.setLastName(last_name);
                    items.setEmail(email);
                    items.setMobilenumber(mobile);
                    items.setDob(dob);
                    items.setCity(city);
                    items.setState(state);
                    items.setGender(gender);
                    items.setPointsEarned(points);
                    items.setWebsite(website);
                    items.setCourse(course);
                    items.setCourseType(course_type);
                    items.setCurrentLocation(current_location);
                    items.setEmploymentType(employment_type);
                    items.setFunxtionalArea(functioxnal_area);
                    items.setHighestQualification(highest_qualification);
                    items.setJobType(jobType);

                    items.setMailingAddress(mailing_address);
                    items.setMaritialStatus(marital);
                    items.setPassingYear(passing_year);
                    items.setPhoto(photo);
                    items.setPreferedWorkLocation(preferred_work_location);
                    items.setProfDescription(prof);
                    items.setSalaryFrom(salaryFrom);
                    items.setSalaryTo(salaryTo);
                    items.setSpecialization(specialization);
                    items.setUserStatus(userStatus);
                    items.setWorkExperiance(workExperience);
                    items.setUniversity(university);

                    Const.saveUserDetails(items);

                    // Dismissed before the next request, which shows the dialog again.
                    dismissInvisibleDialog();
                    requestWorkExperience();

                } else {
                    dismissInvisibleDialog();
                    Toast.makeText(this, "Something went wrong.Please try again...", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                dismissInvisibleDialog();
                // On a parse failure the progress dialog is hidden again along with the invisible
                // one before the warning appears.
                hideProgress();
                Const.dialogWarning(this, "Sorry ! Can't connect to server, try later");
            }
    }



    /**
     * Dismisses the invisible dialog first, then reads the total from "work_experience" with
     * getString, which throws when the key is absent. Both the local list and
     * Const.WorkExperienceList are cleared before each "data" entry becomes a WorkExperience.
     * Projects are requested even when the array is empty.
     */
    private void handleWorkExperience(String response) {
        dismissInvisibleDialog();
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.optString("status").equals("true")) {

                    String totalExperience = jsonObject.getString("work_experience");

                    Const.totalExperience = totalExperience;
                    workExperiences.clear();
                    Const.WorkExperienceList.clear();
                    JSONArray jsonArray = jsonObject.optJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.optJSONObject(i);
                        WorkExperience items = new WorkExperience();

                        String company_name = object.optString("company_name");
                        long id = object.optLong("id");
                        String job_des = object.optString("job_description");
                        String fromyear = object.optString("job_from_date");
                        String job_title = object.optString("job_title");
                        String toyear = object.optString("job_to_date");
                        String isStill = object.optString("job_work_status");


                        items.setCompany_name(company_name);
                        items.setId(id);
                        items.setJob_description(job_des);
                        items.setFrom_year(fromyear);
                        items.setJob_title(job_title);
                        items.setTo_year(toyear);
                        // The still-working flag is read with optInt, so 1 or "1" both give 1, and
                        // a missing or non-numeric value gives 0.
                        items.setStill_work__flag(object.optInt("job_work_status"));

                        workExperiences.add(items);
                        // Const.WorkExperienceList is assigned the same list object on each pass.
                        // With zero entries, Const keeps its own list, which was cleared above.
                        Const.WorkExperienceList = workExperiences;
                    }
                    requestProjects();
                } else {
                    Toast.makeText(this, "Something went wrong.Please try again...", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Const.dialogWarning(this, "Sorry ! Can't connect to server, try later");
            }



    }


    /**
     * Every education field is read with getString, so a single missing key throws and skips
     * saving the whole list. Const.EducationalList has already been cleared by then. On success
     * the list is saved, the dialog is dismissed and job counts are requested, which is the last
     * step before navigation.
     */
    private void handleEducation(String response) {

            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.optString("status").equals("true")) {

                    educationItems.clear();
                    Const.EducationalList.clear();
                    JSONArray jsonArray = jsonObject.optJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        InicioEducationalItems items = new InicioEducationalItems();
                        String cgpa = object.getString("edu_cgpa");
                        String institute = object.getString("edu_institute");
                        String joiningDate = object.getString("edu_joining_date");
                        String markin = object.getString("edu_mark_in");
                        String passingStatus = object.getString("edu_passing_status");
                        String passingYear = object.getString("edu_passing_year");
                        String percent = object.getString("edu_percentage");
                        String qualification = object.getString("edu_qualification");
                        String university = object.getString("edu_university");
                        String id = object.getString("id");


                        items.setCgpa(cgpa);
                        items.setInstitute(institute);
                        items.setJoiningdate(joiningDate);
                        items.setMarkin(markin);
                        items.setPassingstatus(passingStatus);
                        items.setPassingyear(passingYear);
                        items.setPercentage(percent);
                        items.setQualification(qualification);
                        items.setUnicersity(university);
                        items.setId(id);

                        educationItems.add(items);
                    }
                    Const.saveMoreEducationData(educationItems);
                    dismissInvisibleDialog();
                    requestJobsCount();
                } else {
                    dismissInvisibleDialog();
                    Toast.makeText(this, "Something went wrong.Please try again...", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                dismissInvisibleDialog();
                Const.dialogWarning(this, "Sorry ! Can't connect to server, try later");
            }

    }

    /**
     * Shows the invisible dialog, then posts the id; the reply goes to handleProjects.
     */
    private void requestProjects() {

        showInvisibleDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("inicio_id", inicioId);
        RetrofitManger retrofitManger = new RetrofitManger(this);
        retrofitManger.doPost(params, "http://203.0.113.10:9503/user_project", "REQUEST_INICIO_PROJECT_DATA", projectRequest, this);

    }

    /**
     * Dismisses the invisible dialog before parsing. Each project's "id" is read with getLong,
     * which throws when it is missing or not numeric, while the other fields default to empty
     * strings. After the list is rebuilt, the id is parsed to an int for the education request.
     */
    private void handleProjects(String response) {

        dismissInvisibleDialog();
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.optString("status").equals("true")) {

                    projects.clear();
                    Const.ProjectDetailsList.clear();
                    JSONArray array = jsonObject.optJSONArray("data");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.optJSONObject(i);
                        ProjectDescription items = new ProjectDescription();

                        long id = object.getLong("id");
                        String project_duration = object.optString("project_duration");
                        String project_total_member = object.optString("project_total_member");
                        String name = object.optString("resume_project");
                        String description = object.optString("resume_project_desptn");
                        String role = object.optString("resume_project_role");


                        items.setId(id);
                        items.setProject_duration(project_duration);
                        items.setTeam_member(project_total_member);
                        items.setProject_name(name);
                        items.setProject_detail(description);
                        items.setRole(role);


                        projects.add(items);
                        // As with work experience, Const.ProjectDetailsList ends up pointing at
                        // this activity's projects list once one project is added.
                        Const.ProjectDetailsList = projects;
                    }

                    requestEducation(Integer.parseInt(inicioId));


                } else {
                    Toast.makeText(this, "Something went wrong.Please try again...", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Const.dialogWarning(this, "Sorry ! Can't connect to server, try later");
            }
    }

    /**
     * Maps each "data" entry to an InicioSearch, saves the list through Const.saveRecentJobList
     * and then requests job counts, which leads to navigation. Here "place" is an array whose
     * element at index 1 is taken directly, unlike the array of objects in the check reply. A
     * status other than "true" only shows a toast.
     */
    private void handleJobList(String response) {

            try {
                JSONObject jsonObject = new JSONObject(response);

                String status= jsonObject.optString("status");
                if (status.equals("true")) {

                    JSONArray array = jsonObject.optJSONArray("data");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        InicioSearch items = new InicioSearch();

                        String companyName = object.getJSONArray("company_id").optString(1);
                        String location = object.getJSONArray("country").optString(1);
                        String department = object.getJSONArray("department_id").optString(1);
                        boolean hide_salary = object.optBoolean("hide_salary");
                        int jobID = object.optInt("id");
                        String interview_date = object.optString("last_date");
                        String jobName = object.optString("name");
                        int noofvacancies = object.optInt("no_of_recruitment");
                        String place = object.getJSONArray("place").optString(1);
                        String max_salary =String.valueOf(object.optString("salary_max"));
                        String min_salary = String.valueOf(object.optString("salary_min"));
                        String state = object.getJSONArray("state_id").optString(1);


                        items.setCompany_id(companyName);
                        items.setCountry(location);
                        items.setDepartment_id(department);
                        items.setHide_salary(hide_salary);
                        items.setJobid(String.valueOf(jobID));
                        items.setInterviewDate(interview_date);
                        items.setName(jobName);
                        items.setNo_of_recruitment(String.valueOf(noofvacancies));
                        items.setPlace(place);
                        items.setSalary_max(max_salary);
                        items.setSalary_min(min_salary);
                        items.setState_id(state);

                        recentJobs.add(items);
                    }
                    Const.saveRecentJobList(recentJobs);

                    requestJobsCount();

                }
                else {
                    Toast.makeText(this,"No Jobs Found",Toast.LENGTH_SHORT).show();

                }
            } catch (JSONException e) {
                e.printStackTrace();
                Const.dialogWarning(this, "Sorry ! Can't connect to server, try later");
            }
    }

    /**
     * Creates a content-less dialog with the platform Theme_Panel style; it is non-cancelable, so
     * Back does not close it while a request is pending.
     */
    public void createInvisibleDialog() {

        invisibleDialog = new Dialog(this, android.R.style.Theme_Panel);
        invisibleDialog.setCancelable(false);

    }
    /**
     * Shown while a request is pending; showing it again while it is already visible does not open
     * a second dialog.
     */
    private void showInvisibleDialog() {

        invisibleDialog.show();
    }

    /**
     * Dismissing a dialog that is not showing does nothing, so handlers can call this whether or
     * not the matching show happened.
     */
    private void dismissInvisibleDialog(){

        invisibleDialog.dismiss();

    }
}
