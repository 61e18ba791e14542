/*
 * Checks the static pages: About's terms and privacy links, Contact Us's website link, the empty
 * Tutorials screen, the registration terms, and an events page opened by intent. The page helper
 * reduces a web-view screen to its action bar title and its last loaded URL. It also opens that
 * URL's asset, so a test fails with an IOException if the page points at a file that is not
 * bundled.
 */
package in.cyvino.inicio.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import in.cyvino.inicio.App;
import in.cyvino.inicio.R;
import in.cyvino.inicio.view.app.EventsDetailsActivity;
import in.cyvino.inicio.view.app.MainRegisterActivity;
import in.cyvino.inicio.view.app.WebViewActivity;
import in.cyvino.inicio.view.inicio.HomeInicioActivity;
import in.cyvino.inicio.view.inicio.InicioTCActivity;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    /** The page's title and the asset it loaded, which must exist. */
    private static String page(Activity screen, int webView) throws IOException {
        // Only these two screen classes host the web views asserted here, which also makes the
        // AppCompatActivity cast below hold.
        assertTrue(screen instanceof WebViewActivity || screen instanceof EventsDetailsActivity);
        String url = shadowOf((WebView) screen.findViewById(webView)).getLastLoadedUrl();
        App.app().getAssets().open(url.replace("file:///android_asset/", "")).close();
        return ((AppCompatActivity) screen).getSupportActionBar().getTitle() + " " + url;
    }

    @Test
    public void aboutOpensTheTermsAndThePrivacyPages() throws IOException {
        App.server();
        Activity about = Home.open("About");
        assertTrue(App.texts(about).contains(about.getString(R.string.about_inicio_app)));

        App.click(about, R.id.termabout);
        // Both About links open a screen that shows its page in wv_app_details; only the title and
        // the asset differ.
        assertEquals("Terms and Conditions file:///android_asset/extra/inicio-t-and-c.html", page(App.next(about), R.id.wv_app_details));
        App.click(about, R.id.policyabout);
        assertEquals("Privacy policy file:///android_asset/extra/privacy.html", page(App.next(about), R.id.wv_app_details));
    }

    @Test
    public void contactUsTutorialsAndTheRegistrationTerms() throws IOException {
        App.server();
        HomeInicioActivity home = Home.more();
        Home.tap(home, "Contact Us");
        Activity contact = App.next(home);
        App.click(contact, R.id.btn_contact_website);
        Intent site = shadowOf(contact).getNextStartedActivity();
        // Action and data are compared as one string, so a mismatch shows both.
        assertEquals(Intent.ACTION_VIEW + " http://www.organization.example", site.getAction() + " " + site.getDataString());

        // no tutorial is held: the grid is empty and says so
        Home.tap(home, "Tutorials");
        // The tutorials screen is taken only so that its toast about the empty grid has been
        // shown.
        App.next(home);
        assertEquals("Sorry, No tutorials available now", ShadowToast.getTextOfLatestToast());

        Activity register = App.launch(MainRegisterActivity.class);
        App.click(register, R.id.terms);
        Activity terms = App.next(register);
        // InicioTCActivity only passes through: it is already finishing, and the terms page is the
        // screen it started.
        assertTrue(terms instanceof InicioTCActivity && terms.isFinishing());
        // The registration route shows the same asset titled "Terms And Condition", unlike About's
        // "Terms and Conditions".
        assertEquals("Terms And Condition file:///android_asset/extra/inicio-t-and-c.html", page(App.next(terms), R.id.wv_app_details));
    }

    @Test
    public void anEventPageOpensByItsIntent() throws IOException {
        App.server();
        // EventsDetailsActivity takes its page from the KEY_URL extra; any bundled asset will do,
        // here the privacy page.
        Intent event = new Intent(App.app(), EventsDetailsActivity.class).putExtra("KEY_URL", "file:///android_asset/extra/privacy.html");
        assertEquals("Events Details file:///android_asset/extra/privacy.html", page(App.launch(EventsDetailsActivity.class, event), R.id.wv_event_details));
    }
}
