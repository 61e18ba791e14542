/*
 * Tests the home screen's Jobs tab and the lists it opens: recently viewed, search by filters,
 * recommended with paging, premium, nearby, applied, recent and saved. Every test begins with
 * App.server(). Where needed, it then shapes the data through the account object user() returns,
 * before App.home opens the screen, because the tab reads that data as it loads. Each step taps
 * through App helpers. It then checks the rows, toasts and dialogs shown and, where an action
 * writes, the account's JSON on the server.
 */
package in.cyvino.inicio.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ramotion.fluidslider.FluidSlider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import backend.Backend;
import in.cyvino.inicio.App;
import in.cyvino.inicio.R;
import in.cyvino.inicio.component.NetworkCallback;
import in.cyvino.inicio.managers.RetrofitManger;
import in.cyvino.inicio.view.inicio.HomeInicioActivity;

@RunWith(RobolectricTestRunner.class)
public class JobListsTest {

    /** User 101, with job 12's salary not disclosed, as the server may send it. */
    private static JsonObject user(Backend server) {
        // get(11) is zero-based, so this edits the twelfth row of the jobs table in place. The
        // salary becomes text where a number would stand, and every test that calls user() runs
        // with it.
        server.table("jobs").get(11).getAsJsonObject().addProperty("salary_min", "Not disclosed");
        // Tests add viewed, saved and prefs to this returned object and later read applied back
        // from it, so they use it as the account the server answers with.
        return server.account("55512345");
    }

    @Test
    public void jobsTabShowsItsListsAndSearchesByFilters() {
        Backend server = App.server();
        JsonObject user = user(server);
        HomeInicioActivity home = App.home("55512345");
        // after the account check the user views two jobs, then comes back to the Jobs tab
        user.add("viewed", new Gson().toJsonTree(new int[]{7, 11}));
        App.click(home, R.id.action_item_search);

        // With viewed filled, the recently viewed section must be on screen. Tapping its Guest
        // Relations Officer card opens that job's details, id 11.
        assertTrue(home.findViewById(R.id.recentlyviewed).isShown());
        App.tapRow(home, R.id.joblist, "Guest Relations Officer", R.id.recCard);
        assertEquals("11", Home.details().getJobid());

        App.click(home, R.id.searchbtn);
        // With no filter chosen the search does not start, and only a toast answers.
        assertEquals("Please add minimum one credential", ShadowToast.getTextOfLatestToast());
        App.click(home, R.id.searchMultiSpinnerIndustries);
        App.pick("Hospitality");
        App.ok();
        App.click(home, R.id.searchbtn);
        Activity found = App.next(home);
        // Industry Hospitality alone matches two jobs, listed in a newly started screen.
        assertEquals(2, App.rows(found, R.id.search_recycler_view));
        assertTrue(App.texts(found).containsAll(Arrays.asList("Hotel Accountant", "Guest Relations Officer")));

        // up to 90000 too: the Guest Relations Officer pays 84000 at most
        App.click(home, R.id.searchMultiSpinnersalary);
        App.pick("90000");
        App.click(home, R.id.searchbtn);
        found = App.next(home);
        // The Hospitality pick is still selected, so the salary choice narrows the same search. Of
        // the two earlier matches, only Hotel Accountant stays.
        assertEquals(1, App.rows(found, R.id.search_recycler_view));
        assertTrue(App.texts(found).contains("Hotel Accountant"));
    }

    @Test
    public void jobsTabTakesItsProgressDownWhenTheServerCantBeReached() {
        App.server();
        HomeInicioActivity home = App.home("55512345");
        // Going offline after App.home returns means the failure hits the request the Jobs tab
        // makes when it is opened.
        App.online(false);
        App.click(home, R.id.action_item_search);

        // The latest dialog is the tab's progress indicator. After the failed request it must be
        // dismissed, not left up.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void searchScreenSearchesByTheSlidersPosition() {
        App.server();
        HomeInicioActivity home = App.home("55512345");
        // This reaches the search screen the long way: More, Companies, one company's jobs, then
        // that screen's search menu item.
        App.click(home, R.id.action_item_more);
        App.tapRow(home, R.id.inicio_more_recycler_view, "Companies", R.id.ll_more_item_container);
        Activity companies = App.next(home);
        App.tapRow(companies, R.id.companies_recyclerView, "Pearl Bay Hotels", R.id.cardItem);
        Activity jobs = App.next(companies);
        shadowOf(jobs).clickMenuItem(R.id.action_search);
        Activity search = App.next(jobs);

        App.click(search, R.id.btnSearch);
        // As on the Jobs tab, searching with no filter set only shows a toast.
        assertEquals("Please add minimum one credential", ShadowToast.getTextOfLatestToast());
        App.click(search, R.id.searchMultiSpinnerLoc);
        App.pick("Doha");
        App.ok();
        FluidSlider salary = search.findViewById(R.id.fluidSliderSalary); // dragged to 1%: 100000
        // The thumb is as tall as the slider, so its centre travels from radius to width minus
        // radius, and x sits 1% along that span. With width 1000 and height 100, radius is 50 and
        // x is 50 + 0.01 × 900 = 59.
        float radius = salary.getHeight() / 2f, x = radius + 0.01f * (salary.getWidth() - 2 * radius);
        // A press and a release at the same point, with y at the vertical middle, make a tap that
        // moves the thumb there without a drag.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            salary.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, radius, 0));
        }
        App.click(search, R.id.btnSearch);
        List<String> found = App.texts(App.next(search));
        // Doha plus the slider's value keep Draughtsman and Hotel Accountant and drop Sales
        // Executive.
        assertTrue(found.containsAll(Arrays.asList("Draughtsman", "Hotel Accountant")));
        assertFalse(found.contains("Sales Executive"));
    }

    @Test
    public void recommendedListPagesAndPremiumListApplies() {
        Backend server = App.server();
        JsonObject user = user(server);
        user.getAsJsonObject("prefs").add("country", new Gson().toJsonTree(new int[]{1, 2})); // every job
        server.table("jobs").get(1).getAsJsonObject().addProperty("inicio_exam", false); // job 2, the premium one
        HomeInicioActivity home = App.home("55512345");
        App.click(home, R.id.viewall);
        Activity more = App.next(home);
        assertEquals("Recommended Jobs", more.getTitle().toString());
        // The first page holds ten rows. Scrolling far past the end reaches the bottom of the
        // scroll view, which loads the next page, and settle lets that request finish before
        // twelve rows are counted.
        assertEquals(10, App.rows(more, R.id.jobs_more__recycler_view));
        ((NestedScrollView) more.findViewById(R.id.nestedmore)).scrollTo(0, 100000);
        App.settle();
        assertEquals(12, App.rows(more, R.id.jobs_more__recycler_view));

        // Applying to Hotel Accountant stops at the exam dialog.
        App.tapRow(more, R.id.jobs_more__recycler_view, "Hotel Accountant", R.id.bttn_apply);
        assertTrue(App.dialog().contains("Please attend your INICIO exam and get back to us!"));
        App.tapRow(more, R.id.jobs_more__recycler_view, "Android Developer", R.id.card_recommented_items);
        // Tapping the card rather than its apply button opens the details, here of job 1.
        assertEquals("1", Home.details().getJobid());

        App.click(home, R.id.action_item_search);
        App.click(home, R.id.pviewall);
        Activity premium = App.next(home);
        // On the premium list the apply is refused with the upgrade dialog. Applied stays empty,
        // so no application reached the server.
        App.tapRow(premium, R.id.recent_recycler_view, "Java Backend Engineer", R.id.bttn_apply);
        assertTrue(App.texts(premium).contains("Draughtsman")); // marked premium, paid below the threshold
        assertTrue(App.dialog().containsAll(Arrays.asList("This is a premium job. Upgrade to premium to apply for it", "Upgrade to Premium")));
        assertEquals(0, user.getAsJsonArray("applied").size());
    }

    @Test
    public void nearbyAppliedRecentAndSavedLists() {
        Backend server = App.server();
        JsonObject user = user(server);
        // The order matters: 7 is viewed last, so the recent list, latest first, puts Sales
        // Executive (7) above Guest Relations Officer (11).
        user.add("viewed", new Gson().toJsonTree(new int[]{11, 7}));
        user.add("saved", new Gson().toJsonTree(new int[]{12}));
        HomeInicioActivity home = App.home("55512345");
        App.click(home, R.id.action_item_search);

        App.click(home, R.id.viewall5);
        Activity nearby = App.next(home);
        App.tapRow(nearby, R.id.nearby_recycler_view, "Sales Executive", R.id.bttn_apply);
        assertTrue(App.dialog().contains("You have successfully applied for this job"));
        // A successful apply removes the job from the nearby list and records it on the account.
        // The account's first applied entry names job 7.
        assertFalse(App.texts(nearby).contains("Sales Executive"));
        assertEquals(7, user.getAsJsonArray("applied").get(0).getAsJsonObject().get("job").getAsInt());

        // Switching to another tab and back makes the Jobs tab load again.
        App.click(home, R.id.action_item_job);
        App.click(home, R.id.action_item_search); // the tab again, with the application
        App.click(home, R.id.viewall3);
        Activity applied = App.next(home);
        App.tapRow(applied, R.id.applied_recycler_view, "Sales Executive", R.id.card_item);
        assertEquals("7", Home.details().getJobid());

        App.click(home, R.id.viewall2);
        Activity recent = App.next(home);
        List<String> viewed = App.texts(recent);
        assertTrue(viewed.indexOf("Sales Executive") < viewed.indexOf("Guest Relations Officer")); // latest first
        App.tapRow(recent, R.id.recent_recycler_view, "Guest Relations Officer", R.id.card_recommented_items);
        assertEquals("11", Home.details().getJobid());

        App.click(home, R.id.viewall4);
        Activity saved = App.next(home);
        App.tapRow(saved, R.id.saved_recycler_view, "Hotel Accountant", R.id.save_button); // unsaves
        // Unsaving writes through at once: the account's saved array is empty and the row leaves
        // the screen.
        assertEquals(0, user.getAsJsonArray("saved").size());
        assertFalse(App.texts(saved).contains("Hotel Accountant"));

        // saved again, then a reload finds none saved: the server answers status false
        user.add("saved", new Gson().toJsonTree(new int[]{12}));
        App.click(home, R.id.viewall4);
        saved = App.next(home);
        ((NetworkCallback) saved).onResponse(RetrofitManger.SUCCESS, "{\"status\":\"false\"}", 8989);
        // The reply above goes straight to the screen's NetworkCallback instead of coming from the
        // server. So although job 12 is saved on the account, the list is rebuilt from a body with
        // status false, and settle lets the screen apply it.
        App.settle();
        assertFalse(App.texts(saved).contains("Hotel Accountant"));
    }
}
