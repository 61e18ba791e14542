/*
 * Drives two ways of sending feedback against the Backend that App.server returns: reporting an
 * issue from the My INICIO screen with two picked images, and sending rated feedback from
 * MainFeedBackActivity. Each test first submits an incomplete form to get the validation toast. It
 * then completes the form and checks that the screen finishes and that the 55512345 account on the
 * server holds exactly one new row with the typed values.
 */
package in.cyvino.inicio.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;

import backend.Backend;
import in.cyvino.inicio.App;
import in.cyvino.inicio.R;
import in.cyvino.inicio.view.inicio.MainFeedBackActivity;

@RunWith(RobolectricTestRunner.class)
public class IssueAndFeedbackTest {

    /**
     * Base64 text that pick decodes and registers as the content of each picked URI, so the report
     * screen has image bytes to read.
     */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR42mOQLLuEFTEMLQkATYZYQRd9tgEAAAAASUVORK5CYII=";

    /** Taps the image, and the picker the screen opens answers with a picture. */
    private static void pick(Activity screen, int image, String uri) {
        // Tapping the image view must start the picker; the next assertion fails if the screen
        // started anything other than an ACTION_PICK request.
        App.click(screen, image);
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        // The stream is registered before the result is delivered, so it is already there if the
        // screen reads the URI while it handles the result.
        shadowOf(App.app().getContentResolver()).registerInputStream(Uri.parse(uri), new ByteArrayInputStream(Base64.decode(PNG, Base64.DEFAULT)));
        // Answers the screen's own request with RESULT_OK and the URI as data, the way a gallery
        // picker replies.
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse(uri)));
    }

    @Test
    public void anIssueIsReportedWithItsTwoImages() {
        Backend server = App.server();
        Activity mine = Home.open("My INICIO");
        App.click(mine, R.id.troublelay);
        Activity report = App.next(mine);

        // no title
        App.click(report, R.id.btnReport);
        assertEquals("Fields can't be empty", ShadowToast.getTextOfLatestToast());

        App.type(report, R.id.edittitle, "Search shows old jobs");
        App.type(report, R.id.editcontent, "Jobs closed last month still show.");
        pick(report, R.id.reportimg1, "content://media/external/images/media/1");
        pick(report, R.id.reportimg2, "content://media/external/images/media/2");
        // With title, content and both images set, the same button now submits.
        App.click(report, R.id.btnReport);
        assertEquals("Issue reported successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(report.isFinishing());
        // Exactly one issue row: the earlier empty submit must not have posted anything.
        assertEquals(1, server.account("55512345").getAsJsonArray("issues").size());
        JsonObject issue = server.account("55512345").getAsJsonArray("issues").get(0).getAsJsonObject();
        assertEquals("Search shows old jobs", issue.get("title").getAsString());
        assertEquals("Jobs closed last month still show.", issue.get("description").getAsString());
        // Only checks that the image fields are not empty, not how they are encoded.
        assertFalse(issue.get("image1").getAsString().isEmpty());
        assertFalse(issue.get("image2").getAsString().isEmpty());
    }

    @Test
    public void feedbackIsSentWithItsRating() {
        Backend server = App.server();
        // The feedback screen is launched directly rather than through Home.open, so the signed-in
        // member and its id 101 are set up here.
        App.signIn("55512345").saveInicioId(101);
        Activity feedback = App.launch(MainFeedBackActivity.class);
        App.type(feedback, R.id.et_feed_msg, "Easy to apply.");

        // no rating picked
        App.click(feedback, R.id.bttn_feed_submit);
        assertEquals("Give one or more of the suitable feedback", ShadowToast.getTextOfLatestToast());

        // Checking the second reason is the only rating given; it is stored as "4", as asserted
        // below.
        App.click(feedback, R.id.cb_reason_two);
        App.click(feedback, R.id.bttn_feed_submit);
        assertEquals("Successfully submitted your feedback", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
        JsonArray rows = server.account("55512345").getAsJsonArray("feedback");
        assertEquals(1, rows.size());
        assertEquals("4", rows.get(0).getAsJsonObject().get("rating").getAsString());
        assertEquals("Easy to apply.", rows.get(0).getAsJsonObject().get("comment").getAsString());
    }
}
