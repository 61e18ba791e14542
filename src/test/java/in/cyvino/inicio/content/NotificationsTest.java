/*
 * Checks the Notification screen's two tabs, All and Recruiter, against the server's notifications
 * table. Opening the first row of each tab must lead to its details screen and add it to the
 * account's read list. After the first two table rows are deleted and the screen is opened again,
 * the All tab gets an EmptyRecyclerViewAdapter while Recruiter still lists its own row.
 */
package in.cyvino.inicio.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.Backend;
import in.cyvino.inicio.App;
import in.cyvino.inicio.R;
import in.cyvino.inicio.view.adapter.EmptyRecyclerViewAdapter;
import in.cyvino.inicio.view.inicio.HomeInicioActivity;
import in.cyvino.inicio.view.inicio.NotificationDetailsActivity;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    /** Taps the tab's first row and returns the details screen it opens. */
    private static Activity openFirst(Activity screen, int list) {
        // Rows of both tabs are tapped on their cardItem view, and only the first row is used.
        App.tapRow(screen, list, 0, R.id.cardItem);
        return App.next(screen);
    }

    @Test
    public void bothTabsListTheirNotificationsAndOpeningOneMarksItRead() {
        Backend server = App.server();
        HomeInicioActivity home = Home.more();
        Home.tap(home, "Notification");
        Activity screen = App.next(home);
        assertTrue(App.texts(screen).containsAll(List.of("All", "Recruiter", "INICIO exam schedule", "Welcome to INICIO",
                "Profile shortlisted", "Walk-in interview")));

        Activity details = openFirst(screen, R.id.allRecyclerItem);
        assertTrue(details instanceof NotificationDetailsActivity);
        assertTrue(App.texts(details).containsAll(List.of("INICIO exam schedule",
                "The next INICIO exam opens in a few days. Prepare with the study material.")));
        // After both opens the read list is [2,4], one id for each opened notification.
        details = openFirst(screen, R.id.recruiterRecyclerItem);
        assertTrue(App.texts(details).contains("Profile shortlisted"));
        assertEquals("[2,4]", server.account("55512345").get("read").toString());

        // no notification of the "All" kind: its tab says so, the other still lists its own
        server.table("notifications").remove(1);
        server.table("notifications").remove(0);
        // The screen is opened anew so it lists the shortened table.
        Home.tap(home, "Notification");
        screen = App.next(home);
        // An empty tab is shown by swapping in EmptyRecyclerViewAdapter, not by an adapter with
        // zero rows.
        assertTrue(((RecyclerView) screen.findViewById(R.id.allRecyclerItem)).getAdapter() instanceof EmptyRecyclerViewAdapter);
        assertTrue(App.texts(screen).contains("Walk-in interview"));
    }
}
