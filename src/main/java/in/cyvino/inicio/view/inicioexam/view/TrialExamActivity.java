/*
 * Keeps the position in current (1-based, matching local question ids) and mirrors each saved
 * option in answers, so returning to a question re-checks its choice. Every button click first
 * saves the on-screen answer and only then moves, finishes or goes back, which files each answer
 * under the question it was given for. Back opens a dialog; the isClose flag lets the exit choice
 * close the screen.
 */
package in.cyvino.inicio.view.inicioexam.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import in.cyvino.inicio.Config.Const;
import in.cyvino.inicio.R;
import in.cyvino.inicio.managers.DatabaseManager;
import in.cyvino.inicio.view.inicioexam.models.QuestionPOJO;
import in.cyvino.inicio.view.inicioexam.models.TrialResultPOJO;

import libs.mjn.prettydialog.PrettyDialog;
import libs.mjn.prettydialog.PrettyDialogCallback;

/**
 * The exam itself: the questions InstructionsActivity stored in tb_questions (local ids 1..n), one
 * at a time, each answer (option 1-4) recorded with updateAnswer. Finish hands the main exam
 * (KEY_TYPE 2) to FeedBackActivity, and shows a trial (1) in ResultActivity from the local counts.
 */
public class TrialExamActivity extends AppCompatActivity implements View.OnClickListener {

    private DatabaseManager databaseManager;
    private int examType;
    private int totalQuestions;
    private int current = 1;
    /**
     * Indexed by question id, with slot 0 unused; 0 in a slot means no option was saved for that
     * question on this screen.
     */
    private int[] answers;
    /**
     * Set only by the trial's Exit button, so a later back press reaches the default behaviour
     * instead of the dialog.
     */
    private boolean isClose = false;
    private TextView countView;
    private TextView questionView;
    private RadioGroup optionsGroup;
    private RadioButton optionOne, optionTwo, optionThree, optionFour;
    private Button previousButton, nextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trial_exam);
        // A missing extra gives 1, so the screen defaults to the trial.
        examType = getIntent().getIntExtra("KEY_TYPE", 1);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        // Any type other than 1 takes the job fair or main title, but only type 2 leaves through
        // FeedBackActivity, so a type 3 would be titled as the main exam and still show
        // ResultActivity.
        if (examType == 1) {
            setTitle("Inicio Trial Exam");
        } else if (Const.IsJobFair) {
            setTitle("Inicio Job Fair");
        } else {
            setTitle("Inicio Main Exam");
        }
        databaseManager = new DatabaseManager(TrialExamActivity.this);
        totalQuestions = databaseManager.getTotalQuestions();
        answers = new int[totalQuestions + 1];
        countView = (TextView) findViewById(R.id.tv_question_count);
        questionView = (TextView) findViewById(R.id.tv_question);
        optionsGroup = (RadioGroup) findViewById(R.id.rg_options);
        optionOne = (RadioButton) findViewById(R.id.rb_option_one);
        optionTwo = (RadioButton) findViewById(R.id.rb_option_two);
        optionThree = (RadioButton) findViewById(R.id.rb_option_three);
        optionFour = (RadioButton) findViewById(R.id.rb_option_four);
        previousButton = (Button) findViewById(R.id.bttn_previous);
        nextButton = (Button) findViewById(R.id.bttn_next);
        previousButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        findViewById(R.id.bttn_finish).setOnClickListener(this);
        showQuestion();
    }

    private void showQuestion() {
        QuestionPOJO question = databaseManager.getQuestion(String.valueOf(current));
        countView.setText("Question " + current + " of " + totalQuestions);
        questionView.setText(question.getQuestion());
        optionOne.setText(question.getOptionOne());
        optionTwo.setText(question.getOptionTwo());
        optionThree.setText(question.getOptionThree());
        optionFour.setText(question.getOptionFour());
        // Cleared first, otherwise the previous question's choice would stay checked on a question
        // not yet answered.
        optionsGroup.clearCheck();
        if (answers[current] > 0) {
            // Option n maps to child n-1, so this assumes the group holds just the four buttons in
            // order; a stored 3 checks child 2, optionThree.
            optionsGroup.check(optionsGroup.getChildAt(answers[current] - 1).getId());
        }
        // Disabling the buttons at the ends keeps current within 1..totalQuestions; with a single
        // question both are disabled.
        previousButton.setEnabled(current > 1);
        nextButton.setEnabled(current < totalQuestions);
    }

    /**
     * Records the checked option (1-4) of the current question. Nothing is written while none is
     * checked, so an unanswered question counts neither right nor wrong.
     */
    private void saveAnswer() {
        int checkedId = optionsGroup.getCheckedRadioButtonId();
        if (checkedId == -1) {
            return;
        }
        // The checked button's position in the group plus one gives the 1-4 option number, the
        // same mapping showQuestion reverses.
        answers[current] = optionsGroup.indexOfChild(findViewById(checkedId)) + 1;
        // Only the id and the user's answer are set; updateAnswer is given this partial object to
        // write the answer for that question.
        QuestionPOJO question = new QuestionPOJO();
        question.setId(current);
        question.setUserAnswer(answers[current]);
        databaseManager.updateAnswer(question);
    }

    @Override
    public void onClick(View view) {
        // Saving before the switch matters: if it ran after current changed, the answer would be
        // filed under the neighbouring question, and Finish would drop the last answer.
        saveAnswer();
        switch (view.getId()) {
            case R.id.bttn_previous:
                current--;
                showQuestion();
                break;
            case R.id.bttn_next:
                current++;
                showQuestion();
                break;
            case R.id.bttn_finish:
                finishExam();
                break;
        }
    }

    private void finishExam() {
        Intent intent;
        // The main exam passes no result data; FeedBackActivity receives only KEY_TYPE.
        if (examType == 2) {
            intent = new Intent(TrialExamActivity.this, FeedBackActivity.class);
        } else {
            intent = new Intent(TrialExamActivity.this, ResultActivity.class);
            intent.putExtra("KEY_DATA", trialResult());
            intent.putExtra("KEY_LOC", 0);
        }
        intent.putExtra("KEY_TYPE", examType);
        startActivity(intent);
        // Finishing keeps the exam off the back stack, so Back from the result does not reopen it.
        finish();
    }

    /**
     * The trial's result from the local counts, scored as FeedBackActivity and ResultActivity
     * score the main exam: one mark a right answer, a quarter off a wrong one.
     */
    private TrialResultPOJO trialResult() {
        TrialResultPOJO result = new TrialResultPOJO();
        // Unanswered questions are in neither count. For example, 12 right and 4 wrong give a
        // negative value of "1.0" and a final score of "11.0".
        int correct = databaseManager.getCorrectAnswer();
        int wrong = databaseManager.getWrongAnswer();
        result.setAnswerCorrect(String.valueOf(correct));
        result.setAnswerWrong(String.valueOf(wrong));
        result.setNegValue(String.valueOf(wrong * 0.25));
        result.setScoreFinal(score(correct, wrong));
        // Each category 1-4 is scored the same way, right answers by category and wrong ones by
        // the same category string.
        correct = databaseManager.getCorrectAnswerByCategory("1");
        wrong = databaseManager.getWrongAnswerByID("1");
        result.setAnswerOneCorrect(String.valueOf(correct));
        result.setAnswerOneWrong(String.valueOf(wrong));
        result.setOneScoreFinal(score(correct, wrong));
        correct = databaseManager.getCorrectAnswerByCategory("2");
        wrong = databaseManager.getWrongAnswerByID("2");
        result.setAnswerTwoCorrect(String.valueOf(correct));
        result.setAnswerTwoWrong(String.valueOf(wrong));
        result.setTwoScoreFinal(score(correct, wrong));
        correct = databaseManager.getCorrectAnswerByCategory("3");
        wrong = databaseManager.getWrongAnswerByID("3");
        result.setAnswerThreeCorrect(String.valueOf(correct));
        result.setAnswerThreeWrong(String.valueOf(wrong));
        result.setThreeScoreFinal(score(correct, wrong));
        correct = databaseManager.getCorrectAnswerByCategory("4");
        wrong = databaseManager.getWrongAnswerByID("4");
        result.setAnswerFourCorrect(String.valueOf(correct));
        result.setAnswerFourWrong(String.valueOf(wrong));
        result.setFourScoreFinal(score(correct, wrong));
        return result;
    }

    private static String score(int correct, int wrong) {
        // Double arithmetic, so the text always carries a decimal part and can go below zero: 0
        // right and 3 wrong give "-0.75".
        return String.valueOf(correct - wrong * 0.25);
    }

    @Override
    public void onBackPressed() {
        if (isClose) {
            super.onBackPressed();
        } else {
            showExitDialog();
        }
    }

    /**
     * As on InstructionsActivity: a trial may be left, the main exam only continued.
     */
    private void showExitDialog() {
        final PrettyDialog pDialog = new PrettyDialog(TrialExamActivity.this);
        pDialog
                .setTitle("info")
                .setMessage("This action will terminate this session of exam. Do you really want to exit exam?")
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
                );
        // Only the trial gets an Exit button; for any other type isClose is never set, so Back can
        // only reopen this dialog and never leaves the exam.
        if (examType == 1) {
            pDialog.addButton(
                    "Exit Exam",
                    R.color.pdlg_color_white,
                    R.color.pdlg_color_red,
                    new PrettyDialogCallback() {
                        @Override
                        public void onClick() {
                            // The flag is set before calling onBackPressed again so that call
                            // reaches super instead of showing the dialog once more.
                            isClose = true;
                            pDialog.dismiss();
                            onBackPressed();
                        }
                    }
            );
        }
        pDialog.show();
    }
}
