/*
 * Exercises the exam features behind the home screen's test tab: the preparation menu, trial exam
 * scoring, study material, the main exam with feedback and its one-attempt rule, the exam image
 * for the INDIA member, and the job fair countdown. start sets up a fresh Backend before each
 * test. Helpers open the tab, tap its animated cards, pick menu grid items by position, check
 * radio buttons and pull the numeric texts off result screens. The two members differ in what the
 * server holds for them: QATAR has no score card yet and INDIA has one.
 */
package in.cyvino.inicio.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.Backend;
import cn.iwgang.countdownview.CountdownView;
import in.cyvino.inicio.App;
import in.cyvino.inicio.R;
import in.cyvino.inicio.managers.DatabaseManager;
import in.cyvino.inicio.view.inicio.ImageActivity;
import in.cyvino.inicio.view.inicio.JobFairHomeActivity;
import in.cyvino.inicio.view.inicioexam.view.InstructionsActivity;

@RunWith(RobolectricTestRunner.class)
public class ExamTest {

    /**
     * The server looks up accounts by these mobile numbers, as in server.account(QATAR).
     */
    static final String QATAR = "55512345", INDIA = "9876543210";
    /**
     * The job fair test replaces this after it reseeds the server, so that test's later server
     * calls go to the new one.
     */
    Backend server;

    @Before
    public void start() {
        server = App.server();
    }

    /** The home screen with its test tab open. */
    Activity testTab(String mobile) {
        Activity home = App.home(mobile);
        App.click(home, R.id.action_item_test);
        return home;
    }

    /** Taps a card of the test tab, which zooms before it acts. */
    static void tapCard(Activity home, int card) {
        // The card runs a zoom before it acts, so the clock is moved on 300 ms for the zoom to end
        // and the next screen to start.
        App.click(home, card);
        App.wait(Duration.ofMillis(300));
    }

    /** The exam preparation menu, from the tab's trial card. */
    Activity menu(String mobile) {
        Activity home = testTab(mobile);
        tapCard(home, R.id.ll_trial_exam);
        return App.next(home);
    }

    static void pick(Activity menu, int position) {
        ((GridView) menu.findViewById(R.id.prepareGrid)).performItemClick(null, position, position);
        App.settle();
    }

    static void check(Activity activity, int id) {
        ((RadioButton) activity.findViewById(id)).setChecked(true);
    }

    /** The figures a result screen shows, in its order. */
    static List<String> scores(Activity result) {
        List<String> texts = App.texts(result);
        // Keeps only texts made wholly of digits and dots with an optional leading minus, so
        // "-0.25" and "1.0" stay while labels drop; the order is the order App.texts gives.
        texts.removeIf(text -> !text.matches("-?[0-9.]+"));
        return texts;
    }

    @Test
    public void theTabSlidesAndOpensTheMenuWhereNoScoreCardIsYet() {
        Activity home = testTab(QATAR);
        // The main exam is expected three days from now at 10:00, shown in the dd-MM-yyyy HH:mm:ss
        // form.
        String examDate = LocalDate.now().plusDays(3).atTime(10, 0).format(DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss"));
        assertTrue(App.texts(home).containsAll(List.of("Job Fair", "Attend INICIO Main Exam", examDate, "Trial exam")));
        ViewPager slider = home.findViewById(R.id.viewPager);
        assertEquals(2, slider.getAdapter().getCount());

        tapCard(home, R.id.ll_trial_exam);
        Activity menu = App.next(home);
        // The menu shows exactly these seven labels in this order; pick's positions index into it.
        assertEquals(List.of("Study material", "Trial exam", "Scorecard", "Tutorial", "About", "FAQ", "INICIO EXAM"), App.texts(menu));
        pick(menu, 2);
        assertEquals("Sorry, No Score card Available Now", ShadowToast.getTextOfLatestToast());
        // No screen is started when there is no score card.
        assertNull(App.nextName(menu));
    }

    @Test
    public void theScoreCardKeepsTheServersResultWhenRequestsFail() {
        Activity menu = menu(INDIA);
        pick(menu, 2);
        // the result screen's own requests (the premium job value, the job list) find no server
        App.online(false);
        Activity result = App.next(menu);
        assertEquals("Sorry, We couldn't upload your result", ShadowToast.getTextOfLatestToast());
        // Sixteen figures are shown although the result screen's requests failed, so they come
        // from the stored result.
        assertEquals(List.of("2.5", "0.5", "3", "2", "0.75", "1", "1", "1.0", "1", "0", "1.0", "1", "0", "-0.25", "0", "1"), scores(result));
        App.click(result, R.id.btn_done);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Restores the network at the end of the test.
        App.online(true);
    }

    @Test
    public void aTrialIsAnsweredAndScoredAndStudyMaterialEmptiesIt() {
        server.table("jobs").get(11).getAsJsonObject().addProperty("salary_min", "Not disclosed"); // an exam job
        Activity menu = menu(QATAR);
        pick(menu, 1);
        Activity instructions = App.next(menu);
        assertEquals("Inicio Trial Exam", instructions.getTitle().toString());
        // Backing out of the trial's instructions offers Exit Exam; the main exam test below gets
        // Continue Exam instead.
        instructions.onBackPressed();
        assertTrue(App.dialog().contains("Exit Exam"));
        ShadowDialog.getLatestDialog().dismiss();

        App.click(instructions, R.id.bttn_start_exam);
        Activity exam = App.next(instructions);
        // Starting the trial stores its eight questions in the local database.
        assertEquals(8, new DatabaseManager(App.app()).getTotalQuestions());
        assertEquals("Question 1 of 8", App.text(exam, R.id.tv_question_count));
        check(exam, R.id.rb_option_two); // 60 km/h: right
        App.click(exam, R.id.bttn_next);
        App.click(exam, R.id.bttn_next); // 15% of 200 left unanswered
        check(exam, R.id.rb_option_two); // Riyadh: wrong
        // Going back two steps to the first question shows that its answer was kept.
        App.click(exam, R.id.bttn_previous);
        App.click(exam, R.id.bttn_previous);
        assertTrue(((RadioButton) exam.findViewById(R.id.rb_option_two)).isChecked());
        App.click(exam, R.id.bttn_finish);

        Activity result = App.next(exam);
        // One right answer and one wrong one give 0.75, that is 1 minus the 0.25 shown for the
        // wrong answer; the remaining figures are asserted only by value and order.
        assertEquals(List.of("0.75", "0.25", "1", "1", "1.0", "1", "0", "-0.25", "0", "1", "0.0", "0", "0", "0.0", "0", "0"), scores(result));
        assertEquals("View All Jobs", App.text(result, R.id.btn_done));
        App.click(result, R.id.btn_done);
        // After a trial result, the done button opens the full job list.
        assertEquals(".view.inicio.AllJobActivity", App.nextName(result));

        // The menu screen from before is used again to open study material.
        pick(menu, 0);
        Activity materials = App.next(menu);
        assertEquals("Q. A train covers 120 km in 2 hours. What is its speed in km/h?", App.text(materials, R.id.tv_question));
        assertEquals(0, new DatabaseManager(App.app()).getTotalQuestions()); // it empties the stored questions
    }

    @Test
    public void studyMaterialChecksAnAnswerOnceOneIsPicked() {
        Activity menu = menu(QATAR);
        pick(menu, 0);
        Activity materials = App.next(menu);
        assertEquals("Q. A train covers 120 km in 2 hours. What is its speed in km/h?", App.text(materials, R.id.tv_question));
        // Verifying with nothing checked only raises the warning dialog.
        App.click(materials, R.id.bttn_verrify_answer);
        assertTrue(App.dialog().contains("No Answer Selected !"));
        check(materials, R.id.rb_option_b);
        App.click(materials, R.id.bttn_verrify_answer);
        App.wait(Duration.ofMillis(1100)); // the right option flashes first
        assertTrue(App.dialog().contains("Correct !"));
        assertEquals("Speed = distance / time = 120 / 2 = 60 km/h.", App.text(materials, R.id.tv_description));
        App.click(materials, R.id.bttn_next_question);
        assertEquals("Q. What is 15% of 200?", App.text(materials, R.id.tv_question));

        App.click(materials, R.id.ll_cata_container);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        App.settle();
        assertEquals("Reasoning", App.text(materials, R.id.tv_category));
        assertEquals("Q. Find the next number: 2, 4, 8, 16, ?", App.text(materials, R.id.tv_question));
    }

    @Test
    public void theMainExamTakesFeedbackIsRecordedAndIsTakenOnce() {
        Activity home = testTab(QATAR);
        // For QATAR, the job fair card leads to the main exam's instructions.
        tapCard(home, R.id.ll_job_fair);
        Activity instructions = App.next(home);
        assertEquals("Inicio Job Fair", instructions.getTitle().toString());
        instructions.onBackPressed();
        assertTrue(App.dialog().contains("Continue Exam"));
        assertFalse(App.dialog().contains("Exit Exam"));
        ShadowDialog.getLatestDialog().dismiss();

        App.click(instructions, R.id.bttn_start_exam);
        Activity exam = App.next(instructions);
        // Only two questions are answered before finishing; the main exam goes through the
        // feedback screen before the result.
        check(exam, R.id.rb_option_two); // right
        App.click(exam, R.id.bttn_next);
        check(exam, R.id.rb_option_one); // wrong
        App.click(exam, R.id.bttn_finish);
        Activity feedback = App.next(exam);
        // Submitting with no reason checked is refused with a toast.
        App.click(feedback, R.id.bttn_feed_submit);
        assertEquals("Give one or more of the suitable feedback", ShadowToast.getTextOfLatestToast());
        check(feedback, R.id.cb_reason_three);
        App.type(feedback, R.id.et_feed_msg, "Clear questions");
        App.click(feedback, R.id.bttn_feed_submit);

        Activity result = App.next(feedback);
        assertEquals(List.of("0.75", "0.25", "1", "1"), scores(result).subList(0, 4));
        JsonObject recorded = server.account(QATAR).getAsJsonArray("results").get(0).getAsJsonObject();
        // The recorded row joins exam type 2 (the type the paid member's start passes as EXAM_TYPE
        // below), mark 0.75, one right and one wrong aptitude answer, the rating Good from
        // cb_reason_three, and the typed comment.
        assertEquals("2 0.75 1 1 Good Clear questions", String.join(" ", recorded.get("exam_type").getAsString(), recorded.get("mark").getAsString(),
                recorded.get("aptitude_correct").getAsString(), recorded.get("aptitude_wrong").getAsString(),
                recorded.get("rating").getAsString(), recorded.get("comments").getAsString()));
        App.click(result, R.id.btn_done);
        home = App.next(result);
        App.click(home, R.id.action_item_test);
        // Tapped without the 300 ms wait, the card still shows the already-attended dialog with
        // the stored score of 0.75.
        App.click(home, R.id.ll_job_fair);
        assertTrue(App.dialog().contains("You have already attended the INICIO exam. Your score is 0.75"));
    }

    @Test
    public void beforeTheExamAnIndianMemberSeesTheExamImage() {
        Activity home = testTab(INDIA);
        tapCard(home, R.id.ll_job_fair);
        // For INDIA before the exam, the job fair card opens an image screen instead of the
        // instructions.
        Activity image = App.next(home);
        assertTrue(image instanceof ImageActivity);
        assertNotNull(((ImageView) image.findViewById(R.id.image)).getDrawable());
        App.click(image, R.id.image_close);
        assertTrue(image.isFinishing());
    }

    @Test
    public void theJobFairCountsDownThenOnlyAPaidMemberStartsTheExam() throws IOException {
        // the exam runs now: from the start of this hour for two hours
        JsonObject seed = new Gson().fromJson(Files.readString(Paths.get("stubs/server/seed.json")), JsonObject.class);
        int hour = LocalTime.now().getHour();
        // The end is the top of the current hour plus two hours: at 14:37 the exam runs from 14:00
        // to 16:00, so 83 minutes remain.
        LocalDateTime end = LocalDate.now().atTime(hour, 0).plusHours(2);
        JsonObject exam = seed.getAsJsonObject("exam");
        // The seed's exam block is overridden so the exam starts today at this hour and lasts two
        // hours.
        exam.addProperty("start_in_days", 0);
        exam.addProperty("start_hour", hour);
        exam.addProperty("hours", 2);
        // The edited seed goes to a temp file named by the inicio.server.seed property, which is
        // cleared right after the server is made so that it does not stay set for later App.server
        // calls.
        Path file = Files.createTempFile("seed", ".json");
        Files.writeString(file, seed.toString());
        System.setProperty("inicio.server.seed", file.toString());
        server = App.server();
        System.clearProperty("inicio.server.seed");

        Activity fair = App.home(QATAR);
        // While the exam runs, the home route for QATAR lands on JobFairHomeActivity.
        assertTrue(fair instanceof JobFairHomeActivity);
        Duration left = Duration.between(LocalDateTime.now(), end);
        long shown = ((CountdownView) fair.findViewById(R.id.cv_countdownViewTest)).getRemainTime();
        // The countdown runs to fifteen minutes before the end, to within one minute: with 83
        // minutes left it shows 83 - 15 = 68.
        assertEquals(left.minusMinutes(15).toMinutes(), TimeUnit.MILLISECONDS.toMinutes(shown), 1);
        assertEquals("Exam Instruction", App.text(fair, R.id.btn_process));
        App.wait(left.minusMinutes(10)); // into the last fifteen minutes
        assertEquals("CLOSE IN", App.text(fair, R.id.txt_notice));
        // An unpaid member sees the payment notice, and the process button leads to
        // AboutUsInicioActivity instead of the exam.
        assertEquals(fair.getString(R.string.unpaid_user_payment), App.text(fair, R.id.txtunpaid));
        App.click(fair, R.id.btn_process);
        assertEquals(".view.inicio.AboutUsInicioActivity", App.nextName(fair));

        // Once the account is paid, home is reopened and the clock moved on again, and the same
        // button starts the instructions with EXAM_TYPE 2.
        server.account(QATAR).addProperty("user_status", "paid");
        fair = App.home(QATAR);
        App.wait(left.minusMinutes(10));
        App.click(fair, R.id.btn_process);
        Intent started = shadowOf(fair).getNextStartedActivity();
        assertEquals(InstructionsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("EXAM_TYPE", 0));
    }
}
