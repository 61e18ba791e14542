/*
 * Shows the exam instructions with a 15-minute countdown, then fetches the question paper either
 * when the user presses start or when the countdown reaches zero while the device is online. A
 * Timer ticks once a second on a background thread and hands each tick to updateTimer on the UI
 * thread. loadQuestions posts the user's inicio id and exam type, and onResponse routes a
 * successful reply to handleQuestionsResponse. That method parses the questions, replaces the
 * stored set through DatabaseManager and opens TrialExamActivity. Back presses go through a
 * confirmation dialog whose buttons depend on the exam type.
 */
package in.cyvino.inicio.view.inicioexam.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

import in.cyvino.inicio.Config.Const;
import in.cyvino.inicio.R;
import in.cyvino.inicio.component.ConnectivityReceiver;
import in.cyvino.inicio.component.NetworkCallback;
import in.cyvino.inicio.managers.DatabaseManager;
import in.cyvino.inicio.managers.MyPreferenceManager;
import in.cyvino.inicio.managers.RetrofitManger;
import in.cyvino.inicio.view.inicioexam.models.QuestionPOJO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import libs.mjn.prettydialog.PrettyDialog;
import libs.mjn.prettydialog.PrettyDialogCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InstructionsActivity extends AppCompatActivity implements View.OnClickListener, NetworkCallback {

    private Button startButton;
    private RetrofitManger retrofitManger;
    private ProgressDialog progressDialog;
    private TextView timerView;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Countdown length in seconds: 15 * 60 = 900, decremented once per timer tick.
     */
    private long seconds = (15 * 60);
    private DatabaseManager databaseManager;
    private MyPreferenceManager preferenceManager;
    private String inicioId;
    private int examType;
    /**
     * Set only by the dialog's exit button, so the following onBackPressed call goes straight to
     * the default back behavior instead of showing the dialog again.
     */
    private boolean isClose = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instructions);
        FirebaseAnalytics.getInstance(InstructionsActivity.this);
        preferenceManager = new MyPreferenceManager(InstructionsActivity.this);
        inicioId = String.valueOf(preferenceManager.getInicioId());
        // Defaults to 0 when "EXAM_TYPE" is missing; only 1 and 2 lead to a request in
        // loadQuestions, and only 1 gets the exit option in the back dialog.
        examType = getIntent().getIntExtra("EXAM_TYPE", 0);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        // Type 1 always gets the trial title; for any other type, Const.IsJobFair picks between
        // the job fair and main exam titles.
        if (examType == 1) {
            setTitle("Inicio Trial Exam");
        } else if(Const.IsJobFair){
            setTitle("Inicio Job Fair");
        }else {
            setTitle("Inicio Main Exam");
        }
        databaseManager = new DatabaseManager(InstructionsActivity.this);
        progressDialog = new ProgressDialog(InstructionsActivity.this);
        progressDialog.setMessage("Creating your question paper");
        progressDialog.setTitle("Please Wait...");
        progressDialog.setCancelable(false);
        startButton = (Button) findViewById(R.id.bttn_start_exam);
        startButton.setOnClickListener(this);
        timerView = (TextView) findViewById(R.id.tv_timer);
        startTimer();
    }

    private void hideProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * TimerTask.run executes on the Timer's own thread, so the work is posted with runOnUiThread
     * because updateTimer touches views and starts the network request.
     */
    private void startTimer() {
        timer = new Timer();
        //initialize the TimerTask's job
        timerTask = new TimerTask() {
            public void run() {
                try {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            updateTimer();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        //schedule the timer, after the first 0ms the TimerTask will run every 1000ms
        timer.schedule(timerTask, 0, 1000);
    }


    private void updateTimer() {
        // Once the count is used up, each later tick calls loadQuestions only when connected and
        // cancels the timer at that point. While offline it does nothing, so loading starts on the
        // first tick after the connection returns.
        if (this.seconds <= 0) {
            if (ConnectivityReceiver.isConnected()) {
                timer.cancel();
                loadQuestions();
            }
            return;
        }
        // The first tick runs at 0 ms, so the first value shown is 14:59: 899 seconds splits into
        // 0 hours, 14 minutes and 59 seconds.
        this.seconds = this.seconds - 1;
        int[] time = splitToComponentTimes(this.seconds);
        int h = time[0];
        int m = time[1];
        int s = time[2];
        String second;
        String minute;
        String hour;
        if (s > 9) {
            second = "" + s;
        } else {
            second = "0" + s;
        }
        if (m > 9) {
            minute = "" + m;
        } else {
            minute = "0" + m;
        }
        hour = "0" + h;
        String timeLeftText;
        timeLeftText = "" + hour + ":" + minute + ":" + second;
        timerView.setText(timeLeftText);
        // This replaces the text set just above, so the view shows only minutes and seconds,
        // zero-padded below 10, for example "14:59" or "00:05".
        timerView.setText(minute + ":" + second);
        // Reached on the tick that brings the count to 0. If offline, a toast asks for a network
        // and the check in the seconds <= 0 branch takes over on later ticks.
        if (h == 0 && m == 0 && s == 0) {
            if (ConnectivityReceiver.isConnected()) {
                timer.cancel();
                loadQuestions();
            } else {
                Toast.makeText(InstructionsActivity.this, "Please connect to network and start Exam", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // When the activity is finishing, for example after handleQuestionsResponse calls finish,
        // the task and timer are cancelled here, so a running countdown cannot call loadQuestions
        // a second time.
        if (isFinishing()) {
            timerTask.cancel();
            timer.cancel();
            timer.purge();
        }
    }

    /**
     * Splits a second count into whole hours, minutes and seconds by integer division. For 3725:
     * 3725 / 3600 = 1 hour with remainder 125, then 125 / 60 = 2 minutes with 5 seconds left,
     * giving {1, 2, 5}. The long is cast to int before dividing.
     */
    public int[] splitToComponentTimes(long totalSeconds) {
        long longVal = totalSeconds;
        int hours = (int) longVal / 3600;
        int remainder = (int) longVal - hours * 3600;
        int mins = remainder / 60;
        remainder = remainder - mins * 60;
        int secs = remainder;
        return new int[]{hours, mins, secs};
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bttn_start_exam:
                // Starts loading at once without waiting for the countdown; the timer keeps
                // running until the activity finishes.
                loadQuestions();
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // The first press shows the confirmation dialog; the default back behavior runs only after
        // the exit button has set isClose.
        if (isClose) {
            super.onBackPressed();
        } else {
            String msgDetail = "This action will terminate this session of exam. Do you really want to exit exam?";
            showExitDialog(InstructionsActivity.this, "info", msgDetail);
        }
    }

    private void showExitDialog(Context context, String type, String message) {
        final PrettyDialog pDialog = new PrettyDialog(context);
        // Only type 1 gets an "Exit Exam" button. For other types the dialog offers just "Continue
        // Exam", so the back button cannot leave this screen for them.
        if (examType == 1) {
            pDialog
                    .setTitle(type)
                    .setMessage(message)
                    .setIcon(R.drawable.pdlg_icon_info)
                    .setIconTint(R.color.pdlg_color_red)
                    .setAnimationEnabled(true)
                    .addButton(
                            "Continue Exam",
                            R.color.pdlg_color_white,
                            R.color.pdlg_color_red,
                            new PrettyDialogCallback() {
                                @Override
                                public void onClick() {
                                    pDialog.dismiss();

                                }
                            }
                    )
                    .addButton(
                            "Exit Exam",
                            R.color.pdlg_color_white,
                            R.color.pdlg_color_red,
                            new PrettyDialogCallback() {
                                @Override
                                public void onClick() {
                                    // isClose must be set before onBackPressed is called again,
                                    // otherwise that call would just reopen this dialog.
                                    isClose = true;
                                    pDialog.dismiss();
                                    onBackPressed();
                                }
                            }
                    )
                    .show();


        } else {
            pDialog
                    .setTitle(type)
                    .setMessage(message)
                    .setIcon(R.drawable.pdlg_icon_info)
                    .setIconTint(R.color.pdlg_color_red)
                    .setAnimationEnabled(true)
                    .addButton(
                            "Continue Exam",
                            R.color.pdlg_color_white,
                            R.color.pdlg_color_red,
                            new PrettyDialogCallback() {
                                @Override
                                public void onClick() {
                                    pDialog.dismiss();
                                }
                            }
                    )
                    .show();

        }


    }

    private void loadQuestions() {
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("inicio_id", inicioId);
        params.put("exam_type", String.valueOf(examType));
        // Both types post the same parameters to the same endpoint and differ only in the tag name
        // and request code (1122 for type 1, 1123 for type 2), which onResponse uses to recognise
        // the reply. The progress dialog is shown for any type, but only these two send a request.
        if (examType == 1) {
            retrofitManger = new RetrofitManger(this);
            retrofitManger.doPost(params, "http://203.0.113.10:9503/exam_questions", "requesr_question", 1122, this);
        } else if (examType == 2) {
            retrofitManger = new RetrofitManger(this);
            retrofitManger.doPost(params, "http://203.0.113.10:9503/exam_questions", "tag_m_one", 1123, this);
        }

    }

    @Override
    public void onResponse(int status, String response, int requestCode) {
        // The dialog is hidden before the code is checked, so it also closes on failures and on
        // unrecognised request codes.
        hideProgress();
        if (requestCode == 1122) {
            if (status == RetrofitManger.SUCCESS) {
                handleQuestionsResponse(response);
            } else {
                Toast.makeText(this, "Sorry network gone out of reach!", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 1123) {
            if (status == RetrofitManger.SUCCESS) {
                handleQuestionsResponse(response);
            } else {
                Toast.makeText(this, "Sorry network gone out of reach!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onJsonResponse(int status, String response, int requestCode) {

    }

    private void handleQuestionsResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            // An empty "data" array clears the stored questions and keeps the user on this screen
            // with a toast.
            if (jsonArray.length() >= 1) {
                List<QuestionPOJO> questions = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    QuestionPOJO questionPOJO = new QuestionPOJO();
                    JSONObject obj = jsonArray.getJSONObject(i);
                    // The server sends the id and the correct option as strings; a non-numeric
                    // value throws NumberFormatException, which the catch below handles the same
                    // way as malformed JSON.
                    questionPOJO.setIdQuestion(Integer.parseInt(obj.getString("id")));
                    questionPOJO.setQuestion(obj.getString("question"));
                    questionPOJO.setOptionOne(obj.getString("a"));
                    questionPOJO.setOptionTwo(obj.getString("b"));
                    questionPOJO.setOptionThree(obj.getString("c"));
                    questionPOJO.setOptionFour(obj.getString("d"));
                    // Only the first entry of the "category" array is kept, as text; an empty
                    // array throws JSONException.
                    String categoryId = String.valueOf(obj.getJSONArray("category").get(0));
                    questionPOJO.setCategoryId(categoryId);
                    questionPOJO.setAnswer(Integer.parseInt(obj.getString("currect")));
                    questions.add(questionPOJO);
                }
                // Stored questions are deleted only after every item has parsed, so a failure
                // partway through leaves the previously stored set intact.
                databaseManager.deleteQuestions();
                for (QuestionPOJO questionPOJO : questions) {
                    databaseManager.addQuestions(questionPOJO);
                }
                // The exam type is forwarded as "KEY_TYPE", and this screen finishes, which also
                // cancels the timer through onPause.
                Intent intent = new Intent(this, TrialExamActivity.class);
                intent.putExtra("KEY_TYPE", examType);
                startActivity(intent);
                finish();
            } else {
                databaseManager.deleteQuestions();
                Toast.makeText(this, "Sorry, We couldn't load sufficient questions", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
            Toast.makeText(this, "Sorry, We couldn't load your question paper", Toast.LENGTH_SHORT).show();
        }
    }


}
