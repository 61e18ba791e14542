/*
 * Opens News from the More menu and checks that the list holds three articles. Tapping the second
 * row must open its details with the title and the two other texts. The list must still hold three
 * rows afterwards. The network is then cut and the first row tapped, to check that a failed load
 * shows an error toast and closes its progress dialog.
 */
package in.cyvino.inicio.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import in.cyvino.inicio.App;
import in.cyvino.inicio.R;
import in.cyvino.inicio.view.inicio.InicioNewsActivity;
import in.cyvino.inicio.view.inicio.NewsDetailsActivity;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @Test
    public void theNewsListOpensAnArticleAndKeepsItsRows() {
        App.server();
        InicioNewsActivity news = (InicioNewsActivity) Home.open("News");
        RecyclerView list = news.findViewById(R.id.NewsRecycler);
        assertEquals(3, list.getAdapter().getItemCount());
        assertTrue(App.texts(news).contains("Hospitality hiring picks up in Doha"));

        // Row 1 is the second article, whose headline is the one asserted above.
        App.tapRow(news, R.id.NewsRecycler, 1, R.id.newsCard);
        Activity details = App.next(news);
        assertTrue(details instanceof NewsDetailsActivity);
        assertTrue(App.texts(details).containsAll(java.util.List.of("Hospitality hiring picks up in Doha", "Careers Desk",
                "Hotels in Doha and Lusail are adding front office and accounts staff ahead of the season.")));
        // Opening details must leave the list's contents unchanged.
        assertEquals(3, list.getAdapter().getItemCount());

        // the server can't be reached: the toast says so and the progress dialog comes down
        App.online(false);
        App.tapRow(news, R.id.NewsRecycler, 0, R.id.newsCard);
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
