/*
 * Runs a multiple-choice practice screen. It posts the chosen category to the study-material
 * endpoint, turns the JSON reply into QuestionPOJO objects and steps through them one at a time.
 * fetchMaterials sends the request tagged with code 1215, and onResponse routes that code to
 * parseQuestions. parseQuestions replaces the in-memory list, resets questionIndex to 0 and calls
 * loadQuestion, and showQuestion then fills the four radio buttons and records currentQuestion.
 * The verify, hint and next buttons all read currentQuestion, and the next button and the category
 * dialog reset the shared state together: the answered flag, the option colours and the answer and
 * hint panels. Reaching the end of the list fetches the same category again.
 */
package in.cyvino.inicio.view.inicioexam.view;

import android.animation.Animator;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.firebase.analytics.FirebaseAnalytics;

import in.cyvino.inicio.R;
import in.cyvino.inicio.component.NetworkCallback;
import in.cyvino.inicio.managers.DatabaseManager;
import in.cyvino.inicio.managers.HelperManager;
import in.cyvino.inicio.managers.MyPreferenceManager;
import in.cyvino.inicio.managers.RetrofitManger;
import in.cyvino.inicio.view.inicioexam.models.QuestionPOJO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the four controls and as the callback handed to
 * RetrofitManger, so every button tap arrives in onClick and every server reply in onResponse.
 */
public class MaterialsActivty extends AppCompatActivity implements View.OnClickListener,NetworkCallback {

    private TextView questionText;
    private RadioGroup optionsGroup;
    private RadioButton optionA, optionB, optionC, optionD;
    private CardView descriptionContainer,hintContainer;
    private TextView descriptionText,hintText;
    private TextView categoryText;
    private LinearLayout linearContainer;

    /**
     * Category ids are 1-based: showCategoryDialog stores the chosen list position plus one, so
     * the starting value 1 matches the first entry of the dialog.
     */
    private int categoryId=1;
    List<QuestionPOJO> questions = new ArrayList<>();
    /**
     * Set by showQuestion; checkAnswer and the hint button read the answer, solution and hint from
     * it.
     */
    private QuestionPOJO currentQuestion;
    /**
     * Position in questions of the question on screen; parseQuestions sets it to 0 and the next
     * button advances it by one.
     */
    private int questionIndex;
    /**
     * True once checkAnswer has graded the current question, which makes further verify taps do
     * nothing until the next button or a new category clears it.
     */
    private boolean answered=false;

    private ProgressDialog progressDialog;
    private DatabaseManager databaseManager;
    /**
     * Shared listener for the flash on the correct option after a wrong pick; its end callback
     * shows the wrong-answer dialog.
     */
    private Animator.AnimatorListener animationListener;
    private TextView questionNumberText;

    public void hideAnswer() {
        // Clearing the text as well as hiding the panel means a stale solution can't reappear, and
        // the GONE check makes repeated calls harmless.
        if (descriptionContainer.getVisibility() != View.GONE) {
            descriptionContainer.setVisibility(View.GONE);
            descriptionText.setText("");
        }
    }

    public void hideHint() {
        if (hintContainer.getVisibility() != View.GONE) {
            hintContainer.setVisibility(View.GONE);
            hintText.setText("");
        }
    }

    @Override
    public void onResponse(int status, String response, int requestCode) {
        // The progress dialog shown by fetchMaterials is dismissed on every reply, success or
        // failure, before the result is routed.
        hideProgress();
        if(status == RetrofitManger.SUCCESS) {
            switch (requestCode) {
                // 1215 is the request code fetchMaterials passes to doPost, so only study-material
                // replies reach parseQuestions; any other code is ignored.
                case 1215:parseQuestions(response);
            }
        } else {
            Toast.makeText(this,"Sorry, No Network Connected",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_cata_container:showCategoryDialog();break;
            case R.id.bttn_next_question:
                // Highlights, panels and the answered flag are reset before loadQuestion so the
                // next question starts ungraded; when the new index equals the list size,
                // loadQuestion refetches instead of showing a question.
                questionIndex = questionIndex+1;
                optionsGroup.clearCheck();
                optionA.setBackgroundColor(Color.TRANSPARENT);
                optionB.setBackgroundColor(Color.TRANSPARENT);
                optionC.setBackgroundColor(Color.TRANSPARENT);
                optionD.setBackgroundColor(Color.TRANSPARENT);
                optionA.setTextColor(Color.BLACK);
                optionB.setTextColor(Color.BLACK);
                optionC.setTextColor(Color.BLACK);
                optionD.setTextColor(Color.BLACK);
                hideAnswer();
                hideHint();
                answered = false;
                loadQuestion(questionIndex);
                break;
            case R.id.bttn_verrify_answer:
                checkAnswer();
                break;
            case R.id.bttn_show_hint:
                // Uses the hint of the question currently shown; showHint ignores the tap if the
                // hint panel is already visible.
                showHint(currentQuestion.getHint());
                break;
        }
    }

    @Override
    public void onJsonResponse(int status, String response, int requestCode) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_materials_activty);

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        // FLAG_SECURE keeps the window content out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                                WindowManager.LayoutParams.FLAG_SECURE);

        databaseManager = new DatabaseManager(this);
        new MyPreferenceManager(this).getUserProfile();

        // Not cancelable, so the user waits until onResponse dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Creating your course materials");
        progressDialog.setTitle("Please Wait...");
        progressDialog.setCancelable(false);

        LinearLayout categoryContainer = findViewById(R.id.ll_cata_container);
        Button nextQuestionBttn = findViewById(R.id.bttn_next_question);
        Button verrifyQuestionBttn = findViewById(R.id.bttn_verrify_answer);
        Button hintBttn = findViewById(R.id.bttn_show_hint);

        questionNumberText = findViewById(R.id.tv_question_number);
        questionText = findViewById(R.id.tv_question);
        optionsGroup = findViewById(R.id.radioGroup);
        optionA = findViewById(R.id.rb_option_a);
        optionB = findViewById(R.id.rb_option_b);
        optionC = findViewById(R.id.rb_option_c);
        optionD = findViewById(R.id.rb_option_d);
        descriptionContainer = findViewById(R.id.container_description);
        hintContainer = findViewById(R.id.container_hint);
        descriptionText = findViewById(R.id.tv_description);
        hintText = findViewById(R.id.tv_hint);
        categoryText = findViewById(R.id.tv_category);

        linearContainer = findViewById(R.id.linear_container);
        // The question area stays hidden until parseQuestions has loaded at least one question.
        linearContainer.setVisibility(View.INVISIBLE);
        nextQuestionBttn.setOnClickListener(this);
        categoryContainer.setOnClickListener(this);
        verrifyQuestionBttn.setOnClickListener(this);
        hintBttn.setOnClickListener(this);

        animationListener =  new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) { }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Fires when the flash on the correct option finishes, so the wrong-answer dialog
                // (type 1) appears only after the highlight has played.
                showResultDialog(1);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        };

            // Loads the default category on start; picking from the category dialog fetches again
            // later.
            fetchMaterials(categoryId);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        // Returns true for every menu item, so none is passed on to the superclass.
        return true;
    }

    public void showAnswer(String solution) {
        // Only writes the text when the panel is hidden, so a second call leaves the first text in
        // place.
        if(descriptionContainer.getVisibility() == View.GONE) {
            descriptionContainer.setVisibility(View.VISIBLE);
            descriptionText.setText(solution);
        }
    }

    public void showHint(String hint) {
        if(hintContainer.getVisibility() == View.GONE) {
            hintContainer.setVisibility(View.VISIBLE);
            hintText.setText(hint);
        }
    }

    private void checkAnswer() {
        // Guards against grading twice, for example a second verify tap while the flash is still
        // running.
        if(answered) {
            return;
        }
        // Colours from an earlier grading are cleared first so that only this attempt's highlights
        // remain.
        optionA.setBackgroundColor(Color.TRANSPARENT);
        optionB.setBackgroundColor(Color.TRANSPARENT);
        optionC.setBackgroundColor(Color.TRANSPARENT);
        optionD.setBackgroundColor(Color.TRANSPARENT);
        optionA.setTextColor(Color.BLACK);
        optionB.setTextColor(Color.BLACK);
        optionC.setTextColor(Color.BLACK);
        optionD.setTextColor(Color.BLACK);

        // getAnswer holds the 1-based number of the correct option, the same numbering the switch
        // below uses: A is 1 through D is 4, and 0 means no radio button is checked.
        int answer =currentQuestion.getAnswer();
        int checkedId = optionsGroup.getCheckedRadioButtonId();
        int selectedAnswer =0;
        switch (checkedId) {
            case R.id.rb_option_a:
                selectedAnswer = 1;
                break;
            case R.id.rb_option_b:
                selectedAnswer = 2;
                break;
            case R.id.rb_option_c:
                selectedAnswer = 3;
                break;
            case R.id.rb_option_d:
                selectedAnswer = 4;
                break;
            default:
                selectedAnswer=0;
        }

        // Example: answer 3 with option C checked gives selectedAnswer 3, so C turns green,
        // flashes for 1000 ms, and the correct dialog shows when the flash ends.
        if(selectedAnswer == answer) {
            RadioButton rb = findViewById(checkedId);
            rb.setBackgroundColor(getResources().getColor(android.R.color.holo_green_light));
            rb.setTextColor(getResources().getColor(android.R.color.holo_green_dark));
            YoYo.with(Techniques.Flash)
                    .duration(1000)
                    .withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) { }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The dialog waits for the flash to finish instead of covering it.
                            showResultDialog(0);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    })
                    .playOn(findViewById(checkedId));
        } else {
            // Returns before answered is set, so the user can pick an option and verify again.
            if(selectedAnswer==0) {
                // nothing selected: no solution is revealed
                showResultDialog(2);
                return;
            } else {
                // The chosen option flashes red with no listener; the dialog comes from the
                // correct option's flash instead.
                RadioButton rb = findViewById(checkedId);
                rb.setBackgroundColor(getResources().getColor(android.R.color.holo_red_light));
                rb.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
                YoYo.with(Techniques.Flash)
                        .duration(1000)
                        .playOn(findViewById(checkedId));

                // Example: answer 3 with B checked marks B red and C green; the C flash ends after
                // 1000 ms and animationListener shows the wrong dialog.
                switch (answer) {
                    case 1:
                        optionA.setBackgroundColor(getResources().getColor(android.R.color.holo_green_light));
                        optionA.setTextColor(getResources().getColor(android.R.color.holo_green_dark));
                        YoYo.with(Techniques.Flash)
                                .duration(1000)
                                .withListener(animationListener)
                                .playOn(findViewById(R.id.rb_option_a));
                        break;
                    case 2:
                        optionB.setBackgroundColor(getResources().getColor(android.R.color.holo_green_light));
                        optionB.setTextColor(getResources().getColor(android.R.color.holo_green_dark));
                        YoYo.with(Techniques.Flash)
                                .duration(1000)
                                .withListener(animationListener)
                                .playOn(findViewById(R.id.rb_option_b));
                        break;
                    case 3:
                        optionC.setBackgroundColor(getResources().getColor(android.R.color.holo_green_light));
                        optionC.setTextColor(getResources().getColor(android.R.color.holo_green_dark));
                        YoYo.with(Techniques.Flash)
                                .duration(1000)
                                .withListener(animationListener)
                                .playOn(findViewById(R.id.rb_option_c));
                        break;
                    case 4:
                        optionD.setBackgroundColor(getResources().getColor(android.R.color.holo_green_light));
                        optionD.setTextColor(getResources().getColor(android.R.color.holo_green_dark));
                        YoYo.with(Techniques.Flash)
                                .duration(1000)
                                .withListener(animationListener)
                                .playOn(findViewById(R.id.rb_option_d));
                        break;
                    default:
                        // An answer value outside 1 to 4 matches no option, so nothing turns green
                        // and the no-answer dialog shows at once.
                        showResultDialog(2);
                }
            }

        }
        // Reached for both correct and wrong picks; the solution panel appears immediately, while
        // the dialog waits for the animation.
        showAnswer(currentQuestion.getSolution());
        answered=true;
    }

    private void loadQuestion(int index) {
        int totalNumberQuestion = questions.size();

        // Callers pass questionIndex, so this bound also covers the list lookup. An empty list or
        // an index past the end fetches the same category again, and a successful reply restarts
        // at index 0.
        if(totalNumberQuestion >0 && questionIndex < totalNumberQuestion) {
            showQuestion(questions.get(index));
        } else {
            fetchMaterials(categoryId);
        }
    }

    /**
     * type 0 means correct, 1 wrong, and any other value no answer; each picks its own title, icon
     * and string array, and the index that HelperManager.getRandom(3) returns chooses the message.
     */
    private void showResultDialog(int type) {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The OK button of every result dialog only dismisses it.
                dialog.dismiss();
            }
        };
        if(type == 0) {//correct
            int title = HelperManager.getRandom(3);
            AlertDialog.Builder builder = HelperManager.getAlertDialog(this,
                    "Correct !",getResources().getStringArray(R.array.alertCorrect)[title],
                    "OK",listener);
            builder.setIcon(R.drawable.ic_correct_answer);
            builder.create().show();
        } else if(type == 1) { //wrong
            int title = HelperManager.getRandom(3);
            AlertDialog.Builder builder = HelperManager.getAlertDialog(this,
                    "Wrong !",getResources().getStringArray(R.array.alertWrong)[title],
                    "OK",listener);
            builder.setIcon(R.drawable.ic_wrong_answer);
            builder.create().show();
        } else { //nothing
            int title = HelperManager.getRandom(3);
            AlertDialog.Builder builder = HelperManager.getAlertDialog(this,
                    "No Answer Selected !",getResources().getStringArray(R.array.alertNoAttempt)[title],
                    "OK",listener);
            builder.setIcon(R.drawable.ic_no_answer);
            builder.create().show();
        }
    }

    private void fetchMaterials(int categoryId) {
        String category = Integer.toString(categoryId);
        String deviceId = "nil";
        String token = "nil";
        // Form fields for the POST; category_id is the 1-based id as text, for example 3 becomes
        // "3".
        Map<String,String> params = new HashMap<>();
        params.put("device_id",deviceId);
        params.put("authentication_token",token);
        params.put("category_id",category);

        RetrofitManger manger = new RetrofitManger(this);
        // Request code 1215 tags the reply so that onResponse sends it to parseQuestions, with
        // this activity as the callback.
        manger.doPost(params,"http://api.example/sort//ApiC/study_material","tag_course",1215,this);

        // The progress dialog is shown after the request is issued and dismissed in onResponse.
        showProgress();
    }

    private void showCategoryDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("Select your category");

        final String[] categories = {"Aptitude","Current Affairs and GK","Reasoning","Verbal"};

        // Pre-selects the current category by turning the 1-based id back into a list position.
        dialog.setSingleChoiceItems(categories, categoryId -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                categoryText.setText(categories[which]);
                // Example: picking Reasoning gives which 2 and categoryId 3; the screen is then
                // reset the same way as the next button before the new fetch.
                categoryId = which +1;
                optionsGroup.clearCheck();
                optionA.setBackgroundColor(Color.TRANSPARENT);
                optionB.setBackgroundColor(Color.TRANSPARENT);
                optionC.setBackgroundColor(Color.TRANSPARENT);
                optionD.setBackgroundColor(Color.TRANSPARENT);
                optionA.setTextColor(Color.BLACK);
                optionB.setTextColor(Color.BLACK);
                optionC.setTextColor(Color.BLACK);
                optionD.setTextColor(Color.BLACK);
                hideAnswer();
                hideHint();
                answered=false;
                fetchMaterials(categoryId);
            }
        });

        dialog.create().show();
    }

    private void parseQuestions(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // A true error flag means the server rejected the request; its message is toasted
            // after a generic one.
            if(!jsonObject.getBoolean("error")) {
                JSONArray jArray = jsonObject.getJSONArray("details");
                // Stored questions are removed before the empty check, so an empty reply still
                // clears them while the in-memory list and the current question stay on screen.
                databaseManager.deleteQuestions();
                if(jArray.length() == 0) {
                    Toast.makeText(this,"Sorry, No questions found for this category",Toast.LENGTH_SHORT).show();
                    return;
                }
                // Stored questions are emptied before the new items are parsed. The items go into
                // a separate list first, and the in-memory list is replaced only after every item
                // has parsed.
                List<QuestionPOJO> parsed = new ArrayList<>();
                for(int i=0; i<jArray.length(); i++) {
                    QuestionPOJO question = new QuestionPOJO();
                    JSONObject obj = jArray.getJSONObject(i);
                    // The id is the item's position in the reply, which showQuestion displays as
                    // position plus one (item 0 shows as 1); the server's own id goes to
                    // setIdQuestion.
                    question.setId(i);
                    question.setIdQuestion(Integer.parseInt(obj.getString("id")));
                    question.setQuestion(obj.getString("question"));
                    question.setOptionOne(obj.getString("option1"));
                    question.setOptionTwo(obj.getString("option2"));
                    question.setOptionThree(obj.getString("option3"));
                    question.setOptionFour(obj.getString("option4"));
                    question.setCategoryId(obj.getString("category_id"));
                    // answer arrives as a string and is parsed into the 1-based option number that
                    // checkAnswer compares against.
                    question.setAnswer(Integer.parseInt(obj.getString("answer")));
                    question.setSolution(obj.getString("description"));
                    question.setHint(obj.getString("hint"));
                    parsed.add(question);
                }
                questions.clear();
                questions.addAll(parsed);
                linearContainer.setVisibility(View.VISIBLE);
                // Restarts at the first question of the new list.
                questionIndex=0;
                loadQuestion(questionIndex);
            } else {
                Toast.makeText(this,"Sorry, We couldn't communicate with server",Toast.LENGTH_SHORT).show();
                Toast.makeText(this,"Sorry, "+jsonObject.getString("message"),
                        Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // A missing key or a malformed reply lands here, leaving the previous questions in
            // memory.
            e.printStackTrace();
            Toast.makeText(this,"Sorry, We couldn't read the server reply",Toast.LENGTH_SHORT).show();
        }
    }

    private void showProgress() {
        // The isShowing check avoids showing the dialog a second time when a fetch starts while it
        // is already up.
        if(!progressDialog.isShowing())progressDialog.show();
    }

    private void showQuestion(QuestionPOJO question) {
        // Recording currentQuestion here is what lets the verify and hint buttons act on the
        // question shown.
        currentQuestion = question;
        int position = question.getId() +1;

        String positionAsString = Integer.toString(position);

        questionNumberText.setText(positionAsString);
        questionText.setText("Q. "+question.getQuestion());
        optionA.setText(question.getOptionOne());
        optionB.setText(question.getOptionTwo());
        optionC.setText(question.getOptionThree());
        optionD.setText(question.getOptionFour());

    }

    private void hideProgress() {
        // Only dismisses when the dialog is showing, so a reply that arrives with no dialog up
        // does nothing here.
        if(progressDialog.isShowing())progressDialog.dismiss();
    }
}
