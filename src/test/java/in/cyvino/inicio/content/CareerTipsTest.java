/*
 * Opens career tips from the home screen's More area. The tip titles are listed, and a tip's body
 * shows only after its heading is tapped. With the backend's tips table emptied, a new visit shows
 * a toast instead.
 */
package in.cyvino.inicio.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import in.cyvino.inicio.App;
import in.cyvino.inicio.R;
import in.cyvino.inicio.view.inicio.HomeInicioActivity;

@RunWith(RobolectricTestRunner.class)
public class CareerTipsTest {

    @Test
    public void aTipOpensUnderItsTitleAndNoTipsIsSaid() {
        Backend server = App.server();
        HomeInicioActivity home = Home.more();
        Home.tap(home, "Career tips");
        Activity tips = App.next(home);
        assertTrue(App.texts(tips).contains("Keep your CV to two pages"));
        assertFalse(App.texts(tips).contains("Recruiters skim. Lead with recent roles and measurable results."));

        // Tapping the heading in row 0 shows that tip's body.
        App.tapRow(tips, R.id.career_tipsview, 0, R.id.tip_heading);
        assertTrue(App.texts(tips).contains("Recruiters skim. Lead with recent roles and measurable results."));

        // none to show
        server.table("tips").remove(2);
        // The rows are removed from the end so that the lower indices stay valid, and three
        // removals empty the table.
        server.table("tips").remove(1);
        server.table("tips").remove(0);
        Home.tap(home, "Career tips");
        App.next(home);
        assertEquals("Currently no tips available ", ShadowToast.getTextOfLatestToast());
    }
}
