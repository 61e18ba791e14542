/*
 * Checks where each item of the home screen's More menu leads. The started helper turns the next
 * started intent into one string: the short class name for an explicit intent, otherwise the
 * action plus the data, so activity targets and the Rate Us market link are asserted the same way.
 * Share App is checked through its chooser. Profile and INICIO Exam are checked as fragments
 * placed in the home screen's container instead of as started activities.
 */
package in.cyvino.inicio.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import in.cyvino.inicio.App;
import in.cyvino.inicio.R;
import in.cyvino.inicio.view.inicio.HomeInicioActivity;
import in.cyvino.inicio.view.inicio.fragment.InicioProfileFragment;
import in.cyvino.inicio.view.inicio.fragment.InicioTestFragment;

@RunWith(RobolectricTestRunner.class)
public class MoreMenuTest {

    /**
     * Each call takes one intent off the started queue, so every tap must be paired with one read
     * or a later assertion reads the wrong intent; a tap that starts nothing fails here on the
     * null intent.
     */
    private static String started(HomeInicioActivity home, String title) {
        Home.tap(home, title);
        Intent intent = shadowOf(home).getNextStartedActivity();
        return intent.getComponent() != null ? intent.getComponent().getShortClassName() : intent.getAction() + " " + intent.getDataString();
    }

    @Test
    public void eachItemOpensItsScreenAndShareAppSharesTheLink() {
        App.server();
        HomeInicioActivity home = Home.more();

        assertEquals(".view.inicio.MyINICIOActivity", started(home, "My INICIO"));
        assertEquals(".view.inicio.InicioNewsActivity", started(home, "News"));
        assertEquals(".view.inicio.NotificationActivity", started(home, "Notification"));
        assertEquals(".view.inicio.InicioCompanylist", started(home, "Companies"));
        assertEquals(".view.inicio.TutorialsActivity", started(home, "Tutorials"));
        assertEquals(".view.inicio.CareerTipsActivity", started(home, "Career tips"));
        assertEquals(".view.inicio.ContactUsActivity", started(home, "Contact Us"));
        assertEquals(".view.inicio.InicioAboutActivity", started(home, "About"));
        assertEquals(".view.app.WebViewActivity", started(home, "FAQ"));
        // Rate Us names no component, so the helper falls back to the action and the data string.
        assertEquals(Intent.ACTION_VIEW + " market://details?id=in.cyvino.inicio", started(home, "Rate Us"));

        Home.tap(home, "Share App");
        Intent chooser = shadowOf(home).getNextStartedActivity();
        // The chooser carries the actual send intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://links.example/"));

        // Profile starts no activity; it replaces the fragment in fl_container.
        Home.tap(home, "Profile");
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fl_container) instanceof InicioProfileFragment);
        // Back is pressed and settled before the next tap, so the INICIO Exam tap reaches the More
        // menu rather than the profile screen.
        home.onBackPressed();
        App.settle();
        Home.tap(home, "INICIO Exam");
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fl_container) instanceof InicioTestFragment);
    }
}
