package in.cyvino.inicio.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.Fragment;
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
import in.cyvino.inicio.view.inicio.NotificationActivity;
import in.cyvino.inicio.view.inicio.NotificationDetailsActivity;
import in.cyvino.inicio.view.inicio.fragment.AllFragment;
import in.cyvino.inicio.view.inicio.fragment.RecruiterFragment;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    private static RecyclerView tab(Activity screen, Class<? extends Fragment> kind, int list) {
        for (Fragment f : ((NotificationActivity) screen).getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(f) && f.getView() != null) {
                RecyclerView recycler = f.getView().findViewById(list);
                recycler.measure(0, 0);
                recycler.layout(0, 0, 1080, 20000);
                return recycler;
            }
        }
        throw new AssertionError("no tab " + kind);
    }

    /** Taps the tab's first row and returns the details screen it opens. */
    private static Activity openFirst(Activity screen, Class<? extends Fragment> kind, int list) {
        tab(screen, kind, list).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cardItem).performClick();
        App.settle();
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

        Activity details = openFirst(screen, AllFragment.class, R.id.allRecyclerItem);
        assertTrue(details instanceof NotificationDetailsActivity);
        assertTrue(App.texts(details).containsAll(List.of("INICIO exam schedule",
                "The next INICIO exam opens in a few days. Prepare with the study material.")));
        details = openFirst(screen, RecruiterFragment.class, R.id.recruiterRecyclerItem);
        assertTrue(App.texts(details).contains("Profile shortlisted"));
        assertEquals("[2,4]", server.account("55512345").get("read").toString());

        // no notification of the "All" kind: its tab says so, the other still lists its own
        server.table("notifications").remove(1);
        server.table("notifications").remove(0);
        Home.tap(home, "Notification");
        screen = App.next(home);
        assertTrue(tab(screen, AllFragment.class, R.id.allRecyclerItem).getAdapter() instanceof EmptyRecyclerViewAdapter);
        assertTrue(App.texts(screen).contains("Walk-in interview"));
    }
}
