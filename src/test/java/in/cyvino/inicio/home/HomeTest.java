/*
 * Checks the dashboard of HomeInicioActivity: a stored job link that opens as the screen starts,
 * the recommended and news cards, the view-all links and the logo, and each bottom tab's fragment
 * and title. It also covers a keyword search that leads to AllJobActivity, where applying takes a
 * row out, and a failed search that takes its progress dialog down. Launches of job details are
 * read through Home.details, which also asserts that they target InicioJobDetailsActivity.
 */
package in.cyvino.inicio.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.SearchView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import backend.Backend;
import in.cyvino.inicio.App;
import in.cyvino.inicio.R;
import in.cyvino.inicio.managers.MyPreferenceManager;
import in.cyvino.inicio.pojo.InicioSearch;
import in.cyvino.inicio.view.inicio.AllJobActivity;
import in.cyvino.inicio.view.inicio.HomeInicioActivity;
import in.cyvino.inicio.view.inicio.InicioAboutActivity;
import in.cyvino.inicio.view.inicio.JobsMoreActivity;
import in.cyvino.inicio.view.inicio.NewsDetailsActivity;
import in.cyvino.inicio.view.inicio.fragment.InicioJobSearchFragment;
import in.cyvino.inicio.view.inicio.fragment.InicioMoreFragment;
import in.cyvino.inicio.view.inicio.fragment.InicioProfileFragment;
import in.cyvino.inicio.view.inicio.fragment.InicioTestFragment;
import in.cyvino.inicio.view.inicio.fragment.NewJobsFragment;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void homeShowsTheDashboardSwitchesTabsAndOpensALinkedJob() {
        Backend server = App.server();
        // The flag and the id are set before App.home, because the linked job is already open by
        // the time the screen has started.
        MyPreferenceManager prefs = new MyPreferenceManager(App.app());
        prefs.jObIsSet(true); // as SplashActivity stores a job link
        prefs.setJobIdFromDeep("7");
        HomeInicioActivity home = App.home("55512345");

        // the linked job opens, below the premium threshold (60000 against 600000)
        InicioSearch linked = Home.details();
        assertEquals("7", linked.getJobid());
        assertFalse(linked.isJobvalue());
        // a recommended job and a news card open
        App.tapRow(home, R.id.recommendedRecycler, "Sales Executive", R.id.recCard);
        assertEquals("7", Home.details().getJobid());
        // The news row is found by the name of the server table's first news item, not by a fixed
        // title.
        App.tapRow(home, R.id.newsRecycler, server.table("news").get(0).getAsJsonObject().get("name").getAsString(), R.id.cardnews);
        assertEquals(NewsDetailsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // the recommended list, by its link and by its header; About by the logo
        for (int link : new int[]{R.id.viewall, R.id.recomFirstLay}) {
            App.click(home, link);
            Intent more = shadowOf(home).getNextStartedActivity();
            assertEquals(JobsMoreActivity.class.getName(), more.getComponent().getClassName());
            assertEquals("recom", more.getStringExtra("source"));
        }
        App.click(home, R.id.logo);
        assertEquals(InicioAboutActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Each row holds the tab id, the expected fragment class and the expected toolbar title;
        // the test tab's title is null and is not checked.
        Object[][] tabs = {{R.id.action_item_search, InicioJobSearchFragment.class, "Jobs"},
                {R.id.action_item_test, InicioTestFragment.class, null}, {R.id.action_item_profile, InicioProfileFragment.class, "Profile"},
                {R.id.action_item_more, InicioMoreFragment.class, "More"}, {R.id.action_item_job, NewJobsFragment.class, "INICIO JOBS"}};
        for (Object[] tab : tabs) {
            App.click(home, (Integer) tab[0]);
            Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.fl_container);
            assertEquals(tab[1], shown.getClass());
            if (tab[2] != null) {
                assertEquals(tab[2], App.text(home, R.id.toolbar_title));
            }
        }

        // a link to a job that is gone
        prefs.setJobIdFromDeep("999");
        App.launch(HomeInicioActivity.class);
        assertEquals("No Job details Found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void keywordSearchFromHomeListsJobsAndAppliesToOne() {
        Backend server = App.server();
        server.table("jobs").get(11).getAsJsonObject().addProperty("salary_min", "Not disclosed"); // job 12
        HomeInicioActivity home = App.home("55512345");

        App.click(home, R.id.btnsearch); // nothing typed: nothing is searched
        assertNull(shadowOf(home).getNextStartedActivity());

        ((SearchView) home.findViewById(R.id.searchview)).setQuery("Accountant", true);
        // The setQuery call above submits the query, as the keyboard's search action would, so the
        // list screen is started once the main looper has settled.
        App.settle();
        Activity list = App.next(home);
        assertTrue(list instanceof AllJobActivity);
        assertTrue(App.texts(list).containsAll(Arrays.asList("Hotel Accountant", "Accountant")));

        App.tapRow(list, R.id.search_recycler_view, "Accountant", R.id.bttn_apply); // job 3
        assertTrue(App.dialog().contains("You have successfully applied for this job"));
        // The applied job is taken out of the results, leaving one row.
        assertEquals(1, App.rows(list, R.id.search_recycler_view));
        // The account's applied list records job 3, the job behind the tapped row.
        assertEquals(3, server.account("55512345").getAsJsonArray("applied").get(0).getAsJsonObject().get("job").getAsInt());
    }

    @Test
    public void aKeywordSearchThatFailsTakesItsProgressDown() {
        App.server();
        HomeInicioActivity home = App.home("55512345");
        // The network goes off before the query is submitted, so the search request fails.
        App.online(false);
        ((SearchView) home.findViewById(R.id.searchview)).setQuery("Accountant", true);
        App.settle();
        // The latest dialog is the search's progress dialog, which must be dismissed after the
        // failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
