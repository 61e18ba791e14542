/*
 * Collects a one-to-five rating and a free-text comment and posts them to the feedback endpoint.
 * Picking a radio button loads a matching face drawable and plays a fade-in, pulse, fade-out
 * animation chain on it. Submitting reads the checked button's label, maps it to a numeric rating
 * through ratingValues, shows a blocking progress dialog and posts through RetrofitManger with
 * this activity as the callback. The answer comes back through onResponse, which routes by request
 * id to handleSubmitResponse; that dismisses the dialog and either closes the screen on success or
 * asks the user to resubmit.
 */
package in.cyvino.inicio.view.inicio;

import android.animation.Animator;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.firebase.analytics.FirebaseAnalytics;

import in.cyvino.inicio.Config.Const;
import in.cyvino.inicio.R;
import in.cyvino.inicio.component.GlideApp;
import in.cyvino.inicio.component.NetworkCallback;
import in.cyvino.inicio.managers.MyPreferenceManager;
import in.cyvino.inicio.managers.RetrofitManger;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MainFeedBackActivity extends AppCompatActivity implements NetworkCallback {

    /**
     * Request id passed to doPost and checked in onResponse, so only the answer to submitFeedback
     * is handled here.
     */
    private int feedbackRequestId = 4435;
    /**
     * Built when the field is initialised, with this activity as its context; the same instance
     * serves every submit.
     */
    private RetrofitManger retrofitManager = new RetrofitManger(this);
    /**
     * Maps each rating label to the string sent as "rating". Keys must equal the radio buttons'
     * text exactly, because a label that matches no key makes get return null and the request then
     * carries a null rating.
     */
    private HashMap<String, String> ratingValues = new HashMap<>();
    private ProgressDialog progressDialog;
    private Button submitButton;
    private EditText feedbackMessage;
    private RadioButton reasonOneButton, reasonTwoButton, reasonThreeButton, reasonFourButton, reasonFiveButton;
    private RadioGroup ratingGroup;
    /**
     * Hold the inputs of the latest submit; both are set again on every click of the submit
     * button.
     */
    private String inicioId, selectedReason, comment;
    private ImageView emotionImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_feed_back);
        FirebaseAnalytics.getInstance(this);
        // Obtain the FirebaseAnalytics instance.

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        setTitle("FeedBack");
        // The stored id is turned into a String once here because the request map takes only
        // String values.
        inicioId = String.valueOf(new MyPreferenceManager(this).getInicioId());

        ratingValues.clear();
        fillRatingValues();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Registering your feedback");
        progressDialog.setTitle("Please Wait...");
        // Not cancelable, so the user can't back out while the request is in flight; only
        // dismissProgress closes it.
        progressDialog.setCancelable(false);
        feedbackMessage = findViewById(R.id.et_feed_msg);
        submitButton = findViewById(R.id.bttn_feed_submit);
        ratingGroup = findViewById(R.id.rg_feedback);
        reasonOneButton = findViewById(R.id.cb_reason_one);
        reasonTwoButton = findViewById(R.id.cb_reason_two);
        reasonThreeButton = findViewById(R.id.cb_reason_three);
        reasonFourButton = findViewById(R.id.cb_reason_four);
        reasonFiveButton = findViewById(R.id.cb_reason_five);
        emotionImage = findViewById(R.id.imEmotion);

        // Each change of selection loads the face for that rating and restarts the fade-in, pulse,
        // fade-out chain, so the face ends up faded out again.
        ratingGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // An id that matches none of the five cases leaves the previous face in place, but
                // the animation still plays.
                switch (ratingGroup.getCheckedRadioButtonId()) {
                    case R.id.cb_reason_one:
                        GlideApp.with(MainFeedBackActivity.this).load(R.drawable.ic_excellent).into(emotionImage);
                        break;
                    case R.id.cb_reason_two:
                        GlideApp.with(MainFeedBackActivity.this).load(R.drawable.ic_very_good).into(emotionImage);
                        break;
                    case R.id.cb_reason_three:
                        GlideApp.with(MainFeedBackActivity.this).load(R.drawable.ic_good).into(emotionImage);
                        break;
                    case R.id.cb_reason_four:
                        GlideApp.with(MainFeedBackActivity.this).load(R.drawable.ic_avg).into(emotionImage);
                        break;
                    case R.id.cb_reason_five:
                        GlideApp.with(MainFeedBackActivity.this).load(R.drawable.ic_bel_avg).into(emotionImage);
                        break;
                }
                fadeInEmotion();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cleared so a label from an earlier click can't be carried into this request.
                selectedReason = "";
                comment = feedbackMessage.getText().toString();

                // Only one button in the group can be checked, so this just tests that a rating
                // was chosen. With none chosen the user gets a toast and nothing is sent; an empty
                // comment is allowed.
                if (reasonOneButton.isChecked() || reasonTwoButton.isChecked() || reasonThreeButton.isChecked()
                        ||reasonFourButton.isChecked()||reasonFiveButton.isChecked()) {
                    switch (ratingGroup.getCheckedRadioButtonId()) {
                        case R.id.cb_reason_one:
                            selectedReason = reasonOneButton.getText().toString();
                            break;
                        case R.id.cb_reason_two:
                            selectedReason = reasonTwoButton.getText().toString();
                            break;
                        case R.id.cb_reason_three:
                            selectedReason = reasonThreeButton.getText().toString();
                            break;
                        case R.id.cb_reason_four:
                            selectedReason = reasonFourButton.getText().toString();
                            break;
                        case R.id.cb_reason_five:
                            selectedReason = reasonFiveButton.getText().toString();
                            break;
                    }

                    // The label, not the view id, is passed on; submitFeedback turns it into the
                    // number through ratingValues.
                    submitFeedback(selectedReason, comment);
                } else {
                    Toast.makeText(getApplicationContext(), "Give one or more of the suitable feedback", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    @Override
    public void onResponse(int status, String response, int reqId) {
        // Status 0 is the success path. Any other status closes the dialog and reports a network
        // failure, whatever the request id.
        if (status == 0) {
            // A success carrying a different request id is ignored and the dialog stays up.
            if (reqId == feedbackRequestId) {
                handleSubmitResponse(response);
            }
        } else {
            dismissProgress();
            Toast.makeText(this, "Couldn't load data. The network got interrupted", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Makes the action-bar up arrow behave like the back button.
        onBackPressed();
        return true;
    }

    private void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * First step of the chain: a 200 ms fade-in on the face, whose end starts pulseEmotion.
     */
    private void fadeInEmotion() {
        YoYo.with(Techniques.FadeIn)
                .duration(200)
                .withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        pulseEmotion();
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                })
                .playOn(emotionImage);
    }

    /**
     * Last step of the chain; it leaves the face invisible until the next selection starts another
     * fade-in.
     */
    private void fadeOutEmotion() {
        YoYo.with(Techniques.FadeOut)
                .duration(200)
                .withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {

                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                })
                .playOn(emotionImage);
    }

    /**
     * A 250 ms pulse played with repeat(2); only the end of the whole run triggers fadeOutEmotion.
     */
    private void pulseEmotion() {
        YoYo.with(Techniques.Pulse)
                .duration(250)
                .repeat(2)
                .withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        fadeOutEmotion();
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                })
                .playOn(emotionImage);
    }

    @Override
    public void onJsonResponse(int status, String response, int reqID) {
    }

    /**
     * Five labels scored from 5 down to 1; for example "Good" posts rating "3".
     */
    private void fillRatingValues() {
        ratingValues.put("Excellent", "5");
        ratingValues.put("Very Good", "4");
        ratingValues.put("Good", "3");
        ratingValues.put("Average", "2");
        ratingValues.put("Below Average", "1");
    }

    private void dismissProgress() {
        // The isShowing check lets this run when the dialog is already closed, for example a
        // failure status arriving after the dialog has been dismissed.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Shows the dialog before posting; it stays up until onResponse or handleSubmitResponse
     * dismisses it.
     */
    private void submitFeedback(String selectedReason, String comment) {
        showProgress();
        HashMap<String, String> requestParams = new HashMap<>();

        requestParams.put("inicio_id", inicioId);
        // For example, "Very Good" is sent as "4".
        requestParams.put("rating", ratingValues.get(selectedReason));
        requestParams.put("comment", comment);
        retrofitManager.doPost(requestParams, "http://203.0.113.10:9503/user_feedback", "TAG_REQUEST_FEEDBACK", feedbackRequestId, this);
    }

    /**
     * The dialog is dismissed first so every outcome, including a parse failure, frees the screen.
     */
    private void handleSubmitResponse(String response) {
        dismissProgress();
        try {
            JSONObject resObj = new JSONObject(response);

            // A missing status counts as false and goes to the resubmit branch.
            if (resObj.optBoolean("status")) {
                Toast.makeText(this, "Successfully submitted your feedback", Toast.LENGTH_SHORT).show();
                // Finishing on success returns the user to the previous screen.
                finish();
            } else {
                Toast.makeText(this, "Something went wrong..Please resubmit again!", Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // A body that isn't valid JSON is reported as a failure to reach the server.
            Const.dialogWarning(this, "Sorry ! Can't connect to server, try later");
        }
    }
}
