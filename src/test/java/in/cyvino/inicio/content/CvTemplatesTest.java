/*
 * Shows the CV template deck to a signed-in member with id 101. Tapping the top card of a free
 * template opens its web page, with the template number and the member id in the query. Swiping on
 * to a premium template and tapping it starts nothing and asks the unpaid user to subscribe.
 */
package in.cyvino.inicio.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.daprlabs.cardstack.SwipeDeck;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import in.cyvino.inicio.App;
import in.cyvino.inicio.R;
import in.cyvino.inicio.view.inicio.IncioResumeDownload;

@RunWith(RobolectricTestRunner.class)
public class CvTemplatesTest {

    /**
     * Sends one gesture: the first x goes down, the last goes up and those in between move, 10 ms
     * apart at a fixed y of 100. For example, drag(deck, 250, 200, 20, 20) moves left by 230
     * pixels in total.
     */
    private static void drag(View deck, float... xs) {
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            deck.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, action, xs[i], 100, 0));
        }
        App.settle();
    }

    @Test
    public void aFreeTemplateOpensAndAPremiumOneAsksAnUnpaidUserToSubscribe() {
        App.server();
        App.signIn("55512345").saveInicioId(101);
        Activity cvs = App.launch(IncioResumeDownload.class);
        SwipeDeck deck = cvs.findViewById(R.id.swipe_deck);
        assertEquals("Classic", ((TextView) deck.findViewById(R.id.tvName)).getText().toString());

        deck.getChildAt(0).performClick();
        Intent template = shadowOf(cvs).getNextStartedActivity();
        assertEquals("http://cvhost.example/resumemaker/resume/?template=1&inicio_id=101", template.getDataString());

        drag(deck, 250, 200, 20, 20);
        assertEquals("Modern", ((TextView) deck.findViewById(R.id.tvName)).getText().toString());
        deck.getChildAt(0).performClick();
        // No activity starts for the premium template.
        assertNull(shadowOf(cvs).getNextStartedActivity());
        // A frequency of exactly 1 shows that the subscribe dialog appears once.
        assertEquals(1, Collections.frequency(App.dialog(), "Subscribe now for Avail all templates"));
    }
}
