/*
 * Checks, on Robolectric's emulated Android runtime, how DatabaseManager handles questions. It
 * stores them and hands them back by position. It records the user's answer per row and counts
 * right and wrong answers overall and per category. Finally it empties the table. A helper builds
 * each question with fixed options, a chosen category and a correct answer.
 */
package in.cyvino.inicio.managers;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import in.cyvino.inicio.view.inicioexam.models.QuestionPOJO;

@RunWith(RobolectricTestRunner.class)
public class DatabaseManagerTest {

    /**
     * The text is "Question " plus the id, so a fetched row can be matched to the question that
     * was stored.
     */
    private static QuestionPOJO question(int id, String category, int answer) {
        QuestionPOJO q = new QuestionPOJO();
        q.setIdQuestion(id);
        q.setQuestion("Question " + id);
        q.setOptionOne("a");
        q.setOptionTwo("b");
        q.setOptionThree("c");
        q.setOptionFour("d");
        q.setCategoryId(category);
        q.setAnswer(answer);
        return q;
    }

    @Test
    public void storedAnswersAreScoredInTotalAndByCategory() {
        DatabaseManager db = new DatabaseManager(RuntimeEnvironment.getApplication());
        db.addQuestions(question(11, "1", 2));
        db.addQuestions(question(12, "1", 3));
        db.addQuestions(question(13, "2", 1));
        db.addQuestions(question(14, "2", 4));
        assertEquals(4, db.getTotalQuestions());
        // The second question added (id 12) comes back for "2", so the key follows insertion order
        // and not the question id.
        assertEquals("Question 12", db.getQuestion("2").getQuestion());

        // These are matched against the correct answers 2, 3, 1, 4. Rows 1 and 3 are right and row
        // 2 is wrong. Row 4 keeps 0, which the counts below treat as neither right nor wrong.
        int[] answers = {2, 1, 1, 0};
        for (int row = 1; row <= 4; row++) {
            QuestionPOJO answered = db.getQuestion("" + row);
            answered.setUserAnswer(answers[row - 1]);
            // The test expects updateAnswer to report exactly one changed row for each answer.
            assertEquals(1, db.updateAnswer(answered));
        }

        assertEquals(2, db.getCorrectAnswer());
        assertEquals(1, db.getWrongAnswer());
        assertEquals(1, db.getCorrectAnswerByCategory("1"));
        assertEquals(1, db.getWrongAnswerByID("1"));
        assertEquals(1, db.getCorrectAnswerByCategory("2"));
        assertEquals(0, db.getWrongAnswerByID("2"));

        db.deleteQuestions();
        assertEquals(0, db.getTotalQuestions());
    }
}
