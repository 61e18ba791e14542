/*
 * Shows an exam score breakdown: a total plus right, wrong and score figures for four question
 * categories. When the launching intent's location extra is 1, it computes the figures from local
 * answer tallies, shows them and posts them with the exam data to the server. Otherwise it shows a
 * precomputed trial result passed in the intent. At startup it also fetches a premium salary
 * threshold, and the "View All Jobs" button loads a job list that is marked against that
 * threshold. Every network reply comes back through onResponse or onJsonResponse, which picks a
 * handler by request code and closes the progress dialog first.
 */
package in.cyvino.inicio.view.inicioexam.view;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;

import in.cyvino.inicio.Config.Const;
import in.cyvino.inicio.R;
import in.cyvino.inicio.component.ConnectivityReceiver;
import in.cyvino.inicio.component.NetworkCallback;
import in.cyvino.inicio.managers.DatabaseManager;
import in.cyvino.inicio.managers.MyPreferenceManager;
import in.cyvino.inicio.managers.RetrofitManger;
import in.cyvino.inicio.pojo.InicioSearch;
import in.cyvino.inicio.view.inicio.AllJobActivity;
import in.cyvino.inicio.view.inicio.HomeInicioActivity;
import in.cyvino.inicio.view.inicioexam.models.TrialResultPOJO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements NetworkCallback so each RetrofitManger post started here reports back to this
 * activity with the request code it was given.
 */
public class ResultActivity extends AppCompatActivity implements NetworkCallback{

    /**
     * Custom GIF dialog shown only while the job list is being fetched; it is separate from
     * progressDialog, which covers the result upload.
     */
    private Dialog loadingDialog;
    private DatabaseManager databaseManager;
    private TextView correctAnswerView;
    private TextView wrongAnswerView;
    private TextView negativeScoreView;
    private TextView totalScoreView;
    private TextView categoryOneScoreView;
    private TextView categoryOneRightView;
    private TextView categoryOneWrongView;
    private TextView categoryTwoScoreView;
    private TextView categoryTwoRightView;
    private TextView categoryTwoWrongView;
    private TextView categoryThreeScoreView;
    private TextView categoryThreeRightView;
    private TextView categoryThreeWrongView;
    private TextView categoryFourScoreView;
    private TextView categoryFourRightView;
    private TextView categoryFourWrongView;
    /**
     * Form fields taken from the intent on the location 1 path; submitExamResult adds the computed
     * scores to this same map and posts it.
     */
    private HashMap<String, String> examData;
    /**
     * Read from the "KEY_LOC" extra, defaulting to 0; only 1 selects the compute-and-upload path
     * and the custom back behaviour.
     */
    private int location;
    /**
     * Text form of the total score set in submitExamResult, for example "28.0"; it is copied into
     * Const.ExamScore once the server confirms the upload.
     */
    public String scoreFinal;
    /**
     * Premium threshold from handlePremiumJobValueResponse; it stays 0.0 until that reply arrives,
     * and handleJobListResponse compares each job's minimum salary against it.
     */
    private double minAnnualSalary;
    private int examType;
    private ProgressDialog progressDialog;
    private MyPreferenceManager preferenceManager;
    private Button doneButton;
    private String inicioId;
    private ScrollView resultContainer;
    /**
     * Must match the 7890 case in onResponse, which sends the reply to handleJobListResponse.
     */
    private int jobListRequestCode = 7890;
    /**
     * Refilled from scratch by each job list reply, then handed to Const.saveJobList before
     * AllJobActivity opens.
     */
    private List<InicioSearch> jobs= new ArrayList<>();
    private TrialResultPOJO trialResult;
    /**
     * Scratch buffer reused for each job while its place names are joined; it is cleared at the
     * start of every job.
     */
    private List<String> placeNames=new ArrayList<>();


    /**
     * Builds the loading dialog once in onCreate: no title, an animated GIF from the app assets, a
     * transparent window and no cancel by touch or back key, so only hideProgress or onPause
     * removes it.
     */
    private void initLoadingDialog() {
        loadingDialog=new Dialog(this);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(R.layout.custom_dialog_progress);
        ImageView imageView = loadingDialog.findViewById(R.id.imgloading);
        Glide.with(this).asGif()
                .load("file:///android_asset/loading.gif")
                .into(imageView);
        TextView textView = loadingDialog.findViewById(R.id.progress_tv);
        textView.setText(getResources().getString(R.string.loading));
        textView.setTextColor(ContextCompat.getColor(this, R.color.inicio_color_loading));
        textView.setTextSize(19);
        // The window can be null before the dialog is attached, so the background is set only when
        // it exists.
        if (loadingDialog.getWindow() != null) {
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        loadingDialog.setCancelable(false);

    }

    /**
     * The isShowing guards let show and dismiss be called repeatedly without error, which matters
     * because every network reply calls dismissProgressDialog.
     */
    private void showProgressDialog(){
        if (!progressDialog.isShowing()){
            progressDialog.show();
        }
    }

    private void dismissProgressDialog(){
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Recomputes every figure from the local answer database and reveals the result container. A
     * wrong answer costs a quarter mark: 30 right and 8 wrong give 8 * 0.25 = 2.0 negative and 30
     * - 2.0 = 28.0 total. Doubles are shown through string concatenation, so whole results still
     * read "28.0".
     */
    private void fillScoreViews() {
        resultContainer.setVisibility(View.VISIBLE);
        int answerCorrect = (databaseManager.getCorrectAnswer());
        int answerWrong = (databaseManager.getWrongAnswer());
        double negScore = answerWrong * 0.25;
        double score = answerCorrect - negScore;
        totalScoreView.setText(score + "");
        negativeScoreView.setText(negScore + "");
        correctAnswerView.setText(answerCorrect + "");
        wrongAnswerView.setText(answerWrong + "");
        // Category "1" is reported to the server as aptitude, "2" as currentAffairs_GK, "3" as
        // reasoning and "4" as verbal (see submitExamResult); each uses the same quarter-mark
        // penalty.
        int catOneRight = (databaseManager.getCorrectAnswerByCategory("1"));
        int catOneWrong = (databaseManager.getWrongAnswerByID("1"));
        double negCatOne = catOneWrong * 0.25;
        double scoreCatOne = catOneRight - negCatOne;
        categoryOneScoreView.setText(scoreCatOne + "");
        categoryOneRightView.setText(catOneRight + "");
        categoryOneWrongView.setText(catOneWrong + "");
        int catTwoRight = (databaseManager.getCorrectAnswerByCategory("2"));
        int catTwoWrong = (databaseManager.getWrongAnswerByID("2"));
        double negCatTwo = catTwoWrong * 0.25;
        double scoreCatTwo = catTwoRight - negCatTwo;
        categoryTwoScoreView.setText(scoreCatTwo + "");
        categoryTwoRightView.setText(catTwoRight + "");
        categoryTwoWrongView.setText(catTwoWrong + "");
        int catThreeRight = (databaseManager.getCorrectAnswerByCategory("3"));
        int catThreeWrong = (databaseManager.getWrongAnswerByID("3"));
        double negCatThree = catThreeWrong * 0.25;
        double scoreCatThree = catThreeRight - negCatThree;
        categoryThreeScoreView.setText(scoreCatThree + "");
        categoryThreeRightView.setText(catThreeRight + "");
        categoryThreeWrongView.setText(catThreeWrong + "");
        int catFourRight = (databaseManager.getCorrectAnswerByCategory("4"));
        int catFourWrong = (databaseManager.getWrongAnswerByID("4"));
        double negCatFour = catFourWrong * 0.25;
        double scoreCatFour = catFourRight - negCatFour;
        categoryFourScoreView.setText(scoreCatFour + "");
        categoryFourRightView.setText(catFourRight + "");
        categoryFourWrongView.setText(catFourWrong + "");
    }

    public void hideProgress() {
        loadingDialog.hide();
    }

    /**
     * After a live exam submission, back leaves the exam flow. It sets the exam-attend preference
     * and returns to the home screen with CLEAR_TOP, so the exam screens left on the stack are
     * removed. In trial mode the normal back behaviour applies.
     */
    @Override
    public void onBackPressed() {
        if (location == 1){
            preferenceManager.isExamAtttentPage(true);
            Intent intent = new Intent(ResultActivity.this,HomeInicioActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }else {
            super.onBackPressed();
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);

        FirebaseAnalytics.getInstance(ResultActivity.this);

        // The two dialogs must exist before requestPremiumJobValue runs, because its reply
        // handling calls dismissProgressDialog and, on failure, hideProgress.
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("We are creating your answer bundle.");
        progressDialog.setTitle("Please Wait...");
        progressDialog.setCancelable(false);

        this.initLoadingDialog();

        requestPremiumJobValue();


        // databaseManager and preferenceManager must be created before submitExamResult below,
        // which reads answer tallies and the user id through them.
        databaseManager = new DatabaseManager(ResultActivity.this);

        preferenceManager = new MyPreferenceManager(ResultActivity.this);
        inicioId = String.valueOf(preferenceManager.getInicioId());
        totalScoreView = findViewById(R.id.tv_total_score);
        negativeScoreView = findViewById(R.id.tv_negetive_score);
        correctAnswerView = findViewById(R.id.tv_correct_answer);
        wrongAnswerView = findViewById(R.id.tv_wrong_answer);
        categoryOneScoreView = findViewById(R.id.tv_category_one_score);
        categoryOneRightView = findViewById(R.id.tv_category_one_right);
        categoryOneWrongView = findViewById(R.id.tv_category_one_wrong);
        categoryTwoScoreView = findViewById(R.id.tv_category_two_score);
        categoryTwoRightView = findViewById(R.id.tv_category_two_right);
        categoryTwoWrongView = findViewById(R.id.tv_category_two_wrong);
        categoryThreeScoreView = findViewById(R.id.tv_category_three_score);
        categoryThreeRightView = findViewById(R.id.tv_category_three_right);
        categoryThreeWrongView = findViewById(R.id.tv_category_three_wrong);
        categoryFourScoreView = findViewById(R.id.tv_category_four_score);
        categoryFourRightView = findViewById(R.id.tv_category_four_right);
        categoryFourWrongView = findViewById(R.id.tv_category_four_wrong);
        doneButton = findViewById(R.id.btn_done);
        doneButton.setVisibility(View.VISIBLE);
        resultContainer = findViewById(R.id.sv_container);
        // The results stay hidden until fillScoreViews or setResults has filled them, so the user
        // never sees blank fields.
        resultContainer.setVisibility(View.INVISIBLE);



        Intent intent = getIntent();
        location = getIntent().getIntExtra("KEY_LOC",0);
        examType = getIntent().getIntExtra("KEY_TYPE",0);

        // The location 1 path expects a HashMap<String,String> under "KEY_DATA", while every other
        // location expects a TrialResultPOJO parcelable under the same key.
        if (location == 1) {
            examData = (HashMap<String, String>) intent.getSerializableExtra("KEY_DATA");

            submitExamResult();

        } else {
            trialResult = intent.getParcelableExtra("KEY_DATA");
            doneButton.setVisibility(View.VISIBLE);
            // The button's label also selects what a click does, so this text must match the
            // string compared in the click listener.
            doneButton.setText("View All Jobs");

            setResults(trialResult);
        }




        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // "View All Jobs" loads the job list. Any other label, which is the layout's own
                // on the location 1 path, goes home and clears the stack in the same way as
                // onBackPressed.
                if (doneButton.getText().toString().equals("View All Jobs")){

                    requestJobList();

                } else {
                    dismissProgressDialog();
                    preferenceManager.isExamAtttentPage(true);
                    Intent intent1 = new Intent(ResultActivity.this,HomeInicioActivity.class);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent1);
                    finish();
                }

            }
        });

    }

    /**
     * Handles the callback variant for JSON replies. Only request code 1212 is acted on when the
     * status is 0; any non-zero status still fills the score views so the locally computed result
     * stays visible, then reports the failure.
     */
    @Override
    public void onJsonResponse(int status, String response, int requestCode) {
        this.dismissProgressDialog();

        if (status==0) {
            switch (requestCode) {
                case 1212:
                    handleScoreCardUploaded(response);
                    break;
            }
        }else {
            fillScoreViews();

            Toast.makeText(this, "Sorry, We couldn't upload your File", Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismisses the loading dialog when the activity leaves the foreground so it does not stay
        // attached to a paused window.
        loadingDialog.dismiss();
    }

    /**
     * Status 0 means success, and the request code picks the handler: 1125 for the result upload,
     * 1211 for an upload log, 2312 for the premium threshold and 7890 for the job list. On failure
     * the location 1 path still shows the local scores, and the loading dialog is hidden and the
     * button shown so the user is not blocked.
     */
    @Override
    public void onResponse(int status, String response, int requestCode) {
        this.dismissProgressDialog();
        if (status==0) {

            switch (requestCode) {
                case 1125:
                    handleResultUploadResponse(response);
                    break;
                case 1211:
                    handleUploadResponse(response);
                    break;

                case 2312:
                    handlePremiumJobValueResponse(response);
                    break;
                case 7890:
                    handleJobListResponse(response);
                    break;
            }
        }else {

            if (location == 1) fillScoreViews();
            hideProgress();
            doneButton.setVisibility(View.VISIBLE);
            Toast.makeText(this, "Sorry, We couldn't upload your result", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Copies the trial result's precomputed strings directly into the views, with no
     * recalculation; the figures come from whoever built the TrialResultPOJO.
     */
    public void setResults(TrialResultPOJO result) {
        resultContainer.setVisibility(View.VISIBLE);
        totalScoreView.setText(result.getScoreFinal());
        negativeScoreView.setText(result.getNegValue());
        correctAnswerView.setText(result.getAnswerCorrect());
        wrongAnswerView.setText(result.getAnswerWrong());
        categoryOneScoreView.setText(result.getOneScoreFinal());
        categoryOneRightView.setText(result.getAnswerOneCorrect());
        categoryOneWrongView.setText(result.getAnswerOneWrong());
        categoryTwoScoreView.setText(result.getTwoScoreFinal());
        categoryTwoRightView.setText(result.getAnswerTwoCorrect());
        categoryTwoWrongView.setText(result.getAnswerTwoWrong());
        categoryThreeScoreView.setText(result.getThreeScoreFinal());
        categoryThreeRightView.setText(result.getAnswerThreeCorrect());
        categoryThreeWrongView.setText(result.getAnswerThreeWrong());
        categoryFourScoreView.setText(result.getFourScoreFinal());
        categoryFourRightView.setText(result.getAnswerFourCorrect());
        categoryFourWrongView.setText(result.getAnswerFourWrong());
    }

    public void showProgress() {
        loadingDialog.show();
    }

    /**
     * Computes the same figures as fillScoreViews, writes them into examData under the server's
     * field names and posts it with request code 1125. The scores are shown before the post, so
     * they appear whatever the server answers; handleResultUploadResponse then marks the exam as
     * attended.
     */
    private void submitExamResult()
    {


        progressDialog.setMessage("We are creating your answer bundle.");
        progressDialog.setTitle("Please Wait...");
        this.showProgressDialog();
        int answerCorrect = (databaseManager.getCorrectAnswer());
        int answerWrong = (databaseManager.getWrongAnswer());
        double negScore=answerWrong*0.25;
        double score=answerCorrect - negScore;
        int catOneRight = (databaseManager.getCorrectAnswerByCategory("1"));
        int catOneWrong = (databaseManager.getWrongAnswerByID("1"));
        double negCatOne=catOneWrong*0.25;
        double scoreCatOne=catOneRight - negCatOne;
        int catTwoRight = (databaseManager.getCorrectAnswerByCategory("2"));
        int catTwoWrong = (databaseManager.getWrongAnswerByID("2"));
        double negCatTwo=catTwoWrong*0.25;
        double scoreCatTwo=catTwoRight - negCatTwo;
        int catThreeRight = (databaseManager.getCorrectAnswerByCategory("3"));
        int catThreeWrong = (databaseManager.getWrongAnswerByID("3"));
        double negCatThree=catThreeWrong*0.25;
        double scoreCatThree=catThreeRight - negCatThree;
        int catFourRight = (databaseManager.getCorrectAnswerByCategory("4"));
        int catFourWrong = (databaseManager.getWrongAnswerByID("4"));
        double negCatFour=catFourWrong*0.25;
        double scoreCatFour=catFourRight - negCatFour;



        String inicioId = String.valueOf(new MyPreferenceManager(this).getInicioId());

        // Fixed fields: "exam" is always "2", and exam_type echoes the KEY_TYPE extra, with 0 when
        // it is absent.
        examData.put("exam", "2");
        examData.put("exam_type", String.valueOf(examType));
        examData.put("inicio_id", inicioId);
        examData.put("mark", String.valueOf(score));

        scoreFinal= String.valueOf(score);
        examData.put("total_correct",answerCorrect+"");
        examData.put("total_wrong",answerWrong+"");
        examData.put("negative_score",negScore+"");
        examData.put("aptitude",scoreCatOne+"");
        examData.put("aptitude_correct",catOneRight+"");
        examData.put("aptitude_wrong",catOneWrong+"");
        examData.put("currentAffairs_GK",scoreCatTwo+"");
        examData.put("currentAffairs_GK_correct",catTwoRight+"");
        examData.put("currentAffairs_GK_wrong",catTwoWrong+"");
        examData.put("reasoning",scoreCatThree+"");
        examData.put("reasoning_correct",catThreeRight+"");
        examData.put("reasoning_wrong",catThreeWrong+"");
        examData.put("verbal",scoreCatFour+"");
        examData.put("verbal_correct",catFourRight+"");
        examData.put("verbal_wrong",catFourWrong+"");


        fillScoreViews();
        RetrofitManger manger  = new RetrofitManger(this);
        manger.doPost(examData, "http://203.0.113.10:9503/exam_result","tag_result",1125,this);
    }


    /**
     * Does nothing beyond a toast when there is no connection. Otherwise it posts the user's id,
     * shows the loading dialog and lets onResponse route the reply by jobListRequestCode.
     */
    private void requestJobList() {
        if (!ConnectivityReceiver.isConnected()) {
            Toast.makeText(this, "Sorry, No internet connection", Toast.LENGTH_SHORT).show();

        }else {

            HashMap<String,String> params = new HashMap<>();
            params.put("inicio_id",inicioId);
            this.showProgress();
            RetrofitManger manger  = new RetrofitManger(this);
            manger.doPost(params, "http://203.0.113.10:9503/job_list","REQUEST_INICIO_ALL_JOBLIST",jobListRequestCode,this);
        }

    }

    /**
     * Sends no parameters; the reply with code 2312 sets minAnnualSalary. The post starts in
     * onCreate, so a job list requested very quickly may still be compared against 0.0.
     */
    private void requestPremiumJobValue() {

        RetrofitManger manger  = new RetrofitManger(this);
        manger.doPost(null, "http://203.0.113.10:9503/premium_job_value","INICIO_PREMIUM_JOB_VALU",2312,this);
    }
    /**
     * Parses the job list into InicioSearch objects only when "status" is the string "true". A
     * missing data array, company_id, department_id or place array throws JSONException, which
     * ends in the warning dialog, and jobs parsed before the failure are not saved.
     */
    private void handleJobListResponse(String response) {
        Log.d("responseeeeee>>>>>>>",response);
        this.hideProgress();
        jobs.clear();
        try {

            JSONObject parent = new JSONObject(response);
            if (parent.optString("status").equals("true")) {
                JSONArray array = parent.optJSONArray("data");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);

                    InicioSearch inicioSearch = new InicioSearch();
                    JSONArray company = object.getJSONArray("company_id");

                    // Index 1 is the second element of the array; optString returns an empty
                    // string when that element is missing.
                    inicioSearch.setCompany_id(company.optString(1));
                    inicioSearch.setCreatedDate(object.optString("create_date"));
                    JSONArray department = object.getJSONArray("department_id");

                    inicioSearch.setDepartment_id(department.optString(1));
                    inicioSearch.setHide_salary(object.optBoolean("hide_salary"));
                    inicioSearch.setJobid(String.valueOf(object.optInt("id")));
                    inicioSearch.setInicio_exam(object.optBoolean("inicio_exam"));
                    inicioSearch.setInterviewDate(object.optString("last_date"));
                    inicioSearch.setCompanylogo(object.optString("company_logo"));
                    inicioSearch.setName(object.optString("name"));
                    inicioSearch.setNo_of_recruitment(String.valueOf(object.optInt("no_of_recruitment")));

                    JSONArray placeArray = object.getJSONArray("place");

                    placeNames.clear();

                    for (int j = 0; j < placeArray.length(); j++) {
                        JSONObject img = placeArray.optJSONObject(j);
                        String placeName = img.optString("name");
                        placeNames.add(placeName);
                    }

                    // Joins the places with commas and no spaces, for example ["Pune","Delhi"]
                    // gives "Pune,Delhi"; a job with no places gets an empty string.
                    StringBuilder builder = new StringBuilder();
                    String delimiter = "";
                    for (String s : placeNames) {
                        builder.append(delimiter).append(s);
                        delimiter = ",";
                    }


                    inicioSearch.setPlace(builder.toString());
                    inicioSearch.setSalary_max(String.valueOf(object.optString("salary_max")));
                    inicioSearch.setSalary_min(String.valueOf(object.optString("salary_min")));



                    // optDouble returns NaN when salary_min is absent or not numeric, and NaN >=
                    // threshold is false, so such jobs are marked not premium.
                    double minSalary = (object.optDouble("salary_min"));
                    Log.d("premmmmfd", String.valueOf(minSalary));

                    // Example: with a threshold of 300000.0, a job at 350000 is marked true and
                    // one at 250000 false; a threshold still at 0.0 marks every non-negative
                    // salary true.
                    if (minSalary >= minAnnualSalary){
                        inicioSearch.setIJobvalue(true);
                        Log.d("jovvv", "true");
                    } else {
                        inicioSearch.setIJobvalue(false);
                        Log.d("jovvv", "false");
                    }

                    jobs.add(inicioSearch);

                }
                // The list is saved before the screen change because AllJobActivity is started
                // without the jobs in the intent.
                Const.saveJobList(jobs);

                if (jobs.size() != 0 && jobs != null) {

                    Intent intent = new Intent(this, AllJobActivity.class);
                    intent.putExtra("from","home");
                    startActivity(intent);

                }else {
                    Toast.makeText(ResultActivity.this, "No jobs are available for you. ", Toast.LENGTH_SHORT).show();
                }

            } else {

                // A reply whose status is anything other than "true" is treated the same as an
                // empty list.
                Toast.makeText(ResultActivity.this, "No jobs are available for you. ", Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Const.dialogWarning(this, "Sorry ! Can't connect to server, try later");
        }

    }

    private void handleUploadResponse(String s) {
        Log.d("RESULT1ACTIVITY", "onPostExecute: onUploadAudioEns"+s);

    }
    /**
     * Handles the reply to the result post. Only a status of "true" marks the exam as attended in
     * preferences and publishes scoreFinal through Const.ExamScore; any other status, or JSON that
     * cannot be parsed, goes to showUploadError instead.
     */
    private void handleResultUploadResponse(String s) {

        Log.d("RESULT1ACTIVITY", "onPostExecute: Working 02"+s);

        try {
            JSONObject obj = new JSONObject(s);
            String status = obj.optString("status");
            if (status.equals("true"))
            {
                fillScoreViews();
                doneButton.setVisibility(View.VISIBLE);
                preferenceManager.updateExamAtttent(true);
                Const.ExamScore=scoreFinal;


            }
            else
            {
                //error on response
                showUploadError("Upload failed","Couldn't get success response from server. Answer Bundle upload failed");

            }

        }catch (JSONException ex)
        {
            ex.printStackTrace();
            showUploadError("Issue with Upload","Score card upload may not be successful. Answer Bundle upload failed");
        }

    }
    private void handleScoreCardUploaded(String s) {

        Log.d("RESULT1ACTIVITY", "onPostExecute: last "+s);
        Toast.makeText(ResultActivity.this, "Score Card Uploaded successfully ", Toast.LENGTH_SHORT).show();

    }

    /**
     * Each entry in data overwrites minAnnualSalary, so the last entry's minimum_anual_salary
     * wins. If that key is missing, the threshold becomes NaN and every job comparison is false. A
     * status other than "true" leaves the previous value unchanged.
     */
    private void handlePremiumJobValueResponse(String s) {
        Log.d("RESponseee",s);

        try {
            JSONObject obj = new JSONObject(s);

            String status = obj.optString("status");
            if (status.equals("true"))
            {
                JSONArray arry = obj.getJSONArray("data");
                for (int i = 0; i < arry.length(); i++)
                {
                    JSONObject data = arry.optJSONObject(i);

                    int id = (data.optInt("id"));

                    double minSalary = data.optDouble("minimum_anual_salary");

                    int premiumStatus = data.optInt("premium_days");
                    minAnnualSalary = minSalary;
                    Log.d("premiummm", String.valueOf(minAnnualSalary));



                }
            }

        }catch (JSONException ex)
        {
            ex.printStackTrace();

        }



    }


    private void showUploadError(String title, String message) {

    }

    public void setScoreCardId(String tag) {

    }
}
