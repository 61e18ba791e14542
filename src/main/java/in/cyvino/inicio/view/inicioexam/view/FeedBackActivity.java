/*
 * Collects exam feedback, which is a required reason chosen from five radio buttons plus free
 * text, then scores the exam from the answers stored by DatabaseManager and opens ResultActivity
 * with the results. The submit click checks that a reason is selected, maps the checked button to
 * its label and calls showResultScreen. That method scores the overall exam and categories "1" to
 * "4", deducting a quarter mark per wrong answer, and passes everything in a HashMap extra. A
 * separate network path, onResponse with tag 1255 feeding handleResponse, opens ResultActivity
 * without that data when the server reports success.
 */
package in.cyvino.inicio.view.inicioexam.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

import in.cyvino.inicio.R;
import in.cyvino.inicio.component.NetworkCallback;
import in.cyvino.inicio.managers.DatabaseManager;
import in.cyvino.inicio.managers.RetrofitManger;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackActivity extends AppCompatActivity implements NetworkCallback {

    private EditText feedbackMessage;
    private Button submitButton;
    private ProgressDialog progressDialog;
    private RetrofitManger retrofitManager;
    private RadioGroup reasonGroup;
    private RadioButton reasonOne, reasonTwo, reasonThree, reasonFour, reasonFive;
    private DatabaseManager databaseManager;
    private int examType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        FirebaseAnalytics.getInstance(FeedBackActivity.this);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getIntent().getStringExtra("KEY_AUDIO_NAME");
        getIntent().getStringExtra("KEY_COMPRESS_NAME");
        // Defaults to 1 when the launching Intent has no "KEY_TYPE"; the value is forwarded both
        // inside the result map and as its own extra.
        examType = getIntent().getIntExtra("KEY_TYPE", 1);
        retrofitManager = new RetrofitManger(FeedBackActivity.this);
        databaseManager = new DatabaseManager(FeedBackActivity.this);
        progressDialog = new ProgressDialog(FeedBackActivity.this);
        progressDialog.setMessage("Registering your feedback");
        progressDialog.setTitle("Please Wait...");
        progressDialog.setCancelable(false);
        feedbackMessage = (EditText) findViewById(R.id.et_feed_msg);
        submitButton = (Button) findViewById(R.id.bttn_feed_submit);
        reasonGroup = (RadioGroup) findViewById(R.id.rg_feedback);
        reasonOne = (RadioButton) findViewById(R.id.cb_reason_one);
        reasonTwo = (RadioButton) findViewById(R.id.cb_reason_two);
        reasonThree = (RadioButton) findViewById(R.id.cb_reason_three);
        reasonFour = (RadioButton) findViewById(R.id.cb_reason_four);
        reasonFive = (RadioButton) findViewById(R.id.cb_reason_five);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String comment = feedbackMessage.getText().toString();
                feedbackMessage.getText().toString();
                // At least one reason must be checked before anything is computed; with none
                // checked, only a toast is shown and the screen stays open.
                if (reasonOne.isChecked() || reasonTwo.isChecked() || reasonThree.isChecked() || reasonFour.isChecked() || reasonFive.isChecked()) {
                    String feedbackReason = "";
                    // The label text of the checked button becomes the reason; if the group's
                    // checked id matches none of the five cases, the reason stays an empty string.
                    switch (reasonGroup.getCheckedRadioButtonId()) {
                        case R.id.cb_reason_five:
                            feedbackReason = reasonFive.getText().toString();
                            break;
                        case R.id.cb_reason_four:
                            feedbackReason = reasonFour.getText().toString();
                            break;
                        case R.id.cb_reason_one:
                            feedbackReason = reasonOne.getText().toString();
                            break;
                        case R.id.cb_reason_three:
                            feedbackReason = reasonThree.getText().toString();
                            break;
                        case R.id.cb_reason_two:
                            feedbackReason = reasonTwo.getText().toString();
                            break;
                    }
                    showResultScreen(feedbackReason, comment);
                } else {
                    Toast.makeText(getApplicationContext(), "Give one or more of the suitable feedback", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    @Override
    public void onResponse(int responseCode, String response, int tag) {
        // Only tag 1255 is handled here, and a responseCode of 0 counts as success; any other code
        // shows a toast and leaves the screen as it is.
        if (tag == 1255) {
            if (responseCode == 0) {
                handleResponse(response);
            } else {
                Toast.makeText(this, "Sorry, Can't communicate with server \nPlease Try again later", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onJsonResponse(int responseCode, String response, int tag) {

    }

    private void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }


    /**
     * Runs the database reads and the arithmetic on the calling thread between showProgress and
     * hideProgress, then replaces the task with ResultActivity. rating is the reason label and
     * comment is the free text.
     */
    private void showResultScreen(String rating, String comment) {
        showProgress();
        int correctAnswer = databaseManager.getCorrectAnswer();
        int wrongAnswer = databaseManager.getWrongAnswer();
        // Each correct answer adds 1 and each wrong one subtracts 0.25, computed in double and
        // turned into text by concatenation. For example, 40 correct and 8 wrong give 40 - 2.0 =
        // "38.0", and 0 correct with 4 wrong give "-1.0", so scores can be negative.
        String score = "" + ((double) correctAnswer - ((double) wrongAnswer * 0.25));
        int scoreOne = databaseManager.getCorrectAnswerByCategory("1");
        int scoreWrongOne = databaseManager.getWrongAnswerByID("1");
        String scorehtOne = "" + ((double) scoreOne - ((double) scoreWrongOne * 0.25));

        int scoreTwo = databaseManager.getCorrectAnswerByCategory("2");
        int scoreWrongTwo = databaseManager.getWrongAnswerByID("2");
        String scorehtTwo = "" + ((double) scoreTwo - ((double) scoreWrongTwo * 0.25));
        int scoreThree = databaseManager.getCorrectAnswerByCategory("3");
        int scoreWrongThree = databaseManager.getWrongAnswerByID("3");
        String scorehtThr = "" + ((double) scoreThree - ((double) scoreWrongThree * 0.25));
        int scoreFour = databaseManager.getCorrectAnswerByCategory("4");
        int scoreWrongFour = databaseManager.getWrongAnswerByID("4");
        String scorehtFour = "" + ((double) scoreFour - ((double) scoreWrongFour * 0.25));

        // Every value is a String, and exam_type is converted from the int so the map stays String
        // to String; HashMap is Serializable, which lets it travel as an Intent extra.
        HashMap<String, String> finalData = new HashMap<>();
        finalData.put("rating", rating);
        finalData.put("comments", comment);
        finalData.put("score", score);
        finalData.put("cat_one", scorehtOne);
        finalData.put("cat_two", scorehtTwo);
        finalData.put("cat_three", scorehtThr);
        finalData.put("cat_four", scorehtFour);
        finalData.put("exam_type", String.valueOf(examType));
        hideProgress();
        Intent intent = new Intent(FeedBackActivity.this, ResultActivity.class);
        intent.putExtra("KEY_DATA", finalData);
        intent.putExtra("KEY_LOC", 1);
        intent.putExtra("KEY_TYPE", examType);
        startActivity(intent);
        // finishAffinity closes this activity and those below it in the task that share its
        // affinity, so pressing back from ResultActivity does not return to the exam screens.
        finishAffinity();
    }

    private void handleResponse(String response) {
        try {
            JSONObject reader = new JSONObject(response);
            // Reading "error" throws JSONException if the key is missing or is not a boolean,
            // which ends parsing before the message is checked.
            reader.getBoolean("error");
            String msg = reader.getString("response");
            // Success is an exact, case-sensitive match of "response" against the literal in this
            // condition. On success, ResultActivity starts with no extras and this activity
            // finishes.
            if (msg.equals("sucess")) {
                hideProgress();
                startActivity(new Intent(FeedBackActivity.this, ResultActivity.class));
                finish();
            } else {
                Toast.makeText(getApplicationContext(), "Sorry, Please try again", Toast.LENGTH_SHORT).show();
            }
            hideProgress();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void hideProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
