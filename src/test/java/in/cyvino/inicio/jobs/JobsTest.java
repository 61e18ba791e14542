/*
 * Tests job details, the job search screen, the paged company list and the preferences screen.
 * details() opens a job by setting the search screen's query through query(), which polls until
 * the filtered list has the expected size, and then taps the single row. dialogText() finds text
 * in the latest dialog through the recursive find(). Tests set up the session with App.signIn or
 * App.home, act on the screens, and check both the UI and the account JSON the Backend holds.
 */
package in.cyvino.inicio.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import backend.Backend;
import in.cyvino.inicio.App;
import in.cyvino.inicio.R;
import in.cyvino.inicio.managers.MyPreferenceManager;
import in.cyvino.inicio.view.inicio.InicioCompanylist;
import in.cyvino.inicio.view.inicio.InicioJobDetailsActivity;
import in.cyvino.inicio.view.inicio.InicioJobSearchActivity;

@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    /** The text view of the latest dialog that shows the given text, or null. */
    static TextView dialogText(String text) {
        // A dialog must have been shown already: with none, getLatestDialog returns null and this
        // call throws.
        return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    private static TextView find(View view, String text) {
        // This uses contains, not equals, so part of a longer text matches, and the match is case
        // sensitive.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        // The search is depth-first. A view that is not a ViewGroup ends the loop at once, and the
        // first match in child order wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        // Null means no view at or below this one shows the text.
        return null;
    }

    /** Types a query in the search screen's SearchView and waits for its filter. */
    static void query(InicioJobSearchActivity search, String text, int expected) {
        // The SearchView lives in the toolbar's menu as the action view of action_search. setQuery
        // with submit false only changes the text, which the screen filters on.
        Toolbar toolbar = search.findViewById(R.id.toolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery(text, false);
        RecyclerView list = search.findViewById(R.id.job_search_recyclerView);
        // The list updates after the query is set, so this waits in 10 ms steps up to 100 times,
        // about one second, and stops as soon as the count matches.
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() != expected; i++) {
            App.wait(Duration.ofMillis(10));
        }
        // A count still wrong after the wait fails here, showing both numbers.
        assertEquals(expected, list.getAdapter().getItemCount());
    }

    /** Opens the first job the search list shows for the query. */
    static InicioJobDetailsActivity details(InicioJobSearchActivity search, String title) {
        // This expects exactly one match, so a title that matches several jobs fails here before
        // any tap.
        query(search, title, 1);
        App.tapRow(search, R.id.job_search_recyclerView, 0, R.id.card_recommented_items);
        return (InicioJobDetailsActivity) App.next(search);
    }

    @Test
    public void detailsApplySaveShareAndTheUpgradeDialog() {
        Backend server = App.server();
        // The user is signed in with inicio id 101, which the share link below carries.
        App.signIn("55512345").saveInicioId(101);
        InicioJobSearchActivity search = App.launch(InicioJobSearchActivity.class);

        InicioJobDetailsActivity job = details(search, "Sales Executive");
        assertTrue(App.texts(job).containsAll(List.of("Al Noor Trading", "Doha,Lusail", "Apply")));
        App.click(job, R.id.bttn_job_apply);
        assertNotNull(dialogText("You have successfully applied"));
        assertEquals("Applied", App.text(job, R.id.bttn_job_apply));
        // The apply reaches the server as an applied entry for job 7.
        assertTrue(server.account("55512345").get("applied").toString().contains("\"job\":7"));

        // The star toggles. The first tap saves job 7, and the second unsaves it and leaves saved
        // an empty array.
        App.click(job, R.id.star_button);
        assertEquals("saved successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(server.account("55512345").get("saved").toString().contains("7"));
        App.click(job, R.id.star_button);
        assertEquals("You have unsaved this job", ShadowToast.getTextOfLatestToast());
        assertEquals("[]", server.account("55512345").get("saved").toString());

        // The view with id premium is the share button on this screen. It starts a chooser whose
        // inner intent carries the text.
        App.click(job, R.id.premium);
        Intent share = shadowOf(job).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("Visit this link to apply for Sales Executive : https://jobsapp.example/"));
        // The link parameter of the short link is the deep link, carrying the referral, inicio and
        // job ids.
        String link = Uri.parse(text.substring(text.indexOf("https:"))).getQueryParameter("link");
        assertEquals("https://jobsapp.example/inicio/?invitedby=INI101&inicioid=101&jobid=7", link);

        // a job that needs the INICIO exam: the screen stops the application itself
        InicioJobDetailsActivity examJob = details(search, "Site Engineer");
        App.click(examJob, R.id.bttn_job_apply);
        assertNotNull(dialogText("Please attend your INICIO exam"));

        // a premium job: the server refuses an unpaid user, who is offered the upgrade
        InicioJobDetailsActivity premiumJob = details(search, "Draughtsman");
        App.click(premiumJob, R.id.bttn_job_apply);
        assertNotNull(dialogText("Upgrade to premium"));
        // The lowercase "premium" found the message above, while "Premium" finds the dialog's
        // button, which is then tapped.
        dialogText("Upgrade to Premium").performClick();
        assertEquals(".view.inicio.AboutUsInicioActivity", App.nextName(premiumJob));
        // The user is only offered the upgrade: user_status stays registered and applied still
        // holds just the Sales Executive entry.
        assertEquals("registered", server.account("55512345").get("user_status").getAsString());
        assertEquals(1, server.account("55512345").getAsJsonArray("applied").size());
    }

    @Test
    public void searchTheWholeListByPlace() {
        App.server();
        // a filter only paid users have: this unpaid user searches by job position instead
        MyPreferenceManager prefs = App.signIn("55512345");
        prefs.saveInicioId(101);
        prefs.saveFilterType("Company Name");
        InicioJobSearchActivity search = App.launch(InicioJobSearchActivity.class);
        // The stored Company Name filter is not used for this unpaid user, and Job Position is
        // shown instead.
        assertEquals("Job Position", App.text(search, R.id.filter_item));
        // With no query yet, all twelve jobs are listed.
        assertEquals(12, App.rows(search, R.id.job_search_recyclerView));

        App.click(search, R.id.filterLay);
        // The filter menu is a popup window whose content is a ListView, and this user gets two
        // choices.
        ListView menu = (ListView) shadowOf(App.app()).getLatestPopupWindow().getContentView();
        assertEquals(2, menu.getCount());
        // Position 1 is Place, and choosing it is saved to the preferences at once.
        menu.performItemClick(menu.getChildAt(1), 1, menu.getItemIdAtPosition(1));
        assertEquals("Place", prefs.getFilterType());
        // Three jobs match Lusail by place, and the first row's place text must contain it.
        query(search, "Lusail", 3);
        TextView place = App.row(search, R.id.job_search_recyclerView, 0).findViewById(R.id.place);
        assertTrue(place.getText().toString().contains("Lusail"));
    }

    @Test
    public void companiesPageAfterPageAndACompanysJobs() {
        Backend server = App.server();
        // This adds companies 7 to 12, which make up the twelve the list reaches below. Gson
        // parses the unquoted keys and single quotes because fromJson reads leniently.
        for (int i = 7; i <= 12; i++) {
            server.table("companies").add(new Gson().fromJson("{id: " + i + ", name: 'Firm " + i + "', email: 'false', website: 'false', mobile: 'false', logo: 'false'}", JsonObject.class));
        }
        Activity home = App.home("55512345");
        App.click(home, R.id.action_item_more);
        // Row 5 of the More list is Companies.
        App.row(home, R.id.inicio_more_recycler_view, 5).performClick();
        // The screen is built from the intent the home started, through a controller the test
        // keeps so it can drive the lifecycle later.
        ActivityController<InicioCompanylist> screen = Robolectric.buildActivity(InicioCompanylist.class, shadowOf(home).getNextStartedActivity()).setup();
        App.settle();
        InicioCompanylist companies = screen.get();
        RecyclerView list = companies.findViewById(R.id.companies_recyclerView);
        NestedScrollView scroll = companies.findViewById(R.id.nested);
        // The first page shows ten companies, and scrolling past the end loads the last two.
        assertEquals(10, list.getAdapter().getItemCount());
        scroll.scrollTo(0, 100000);
        App.settle();
        assertEquals(12, list.getAdapter().getItemCount());

        // a company without vacancies
        App.tapRow(companies, R.id.companies_recyclerView, 11, R.id.cardItem);
        assertEquals("Currently no vacancies available. ", ShadowToast.getTextOfLatestToast());
        App.tapRow(companies, R.id.companies_recyclerView, 0, R.id.cardItem);
        assertTrue(App.texts(App.next(companies)).containsAll(List.of("Sales Executive", "Store Supervisor")));

        // back from the company's jobs, the next page follows the last one shown
        screen.pause().stop();
        screen.restart().start().resume();
        // Scrolling to the top and then past the end again must not fetch a page already shown, so
        // the count stays at twelve.
        scroll.scrollTo(0, 0);
        scroll.scrollTo(0, 100000);
        App.settle();
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void preferencesAndTheExpectedSalary() {
        Backend server = App.server();
        Activity home = App.home("55512345");
        // The recommended card on the home opens the preferences screen with the stored industry,
        // location and salary range.
        App.click(home, R.id.Recommentedcardnew);
        Activity prefs = App.next(home);
        assertTrue(App.texts(prefs).containsAll(List.of("Hospitality", "Doha", "60000", "100000")));

        App.click(prefs, R.id.imskilledit);
        // Java is picked in the skill dialog by clicking its own row. The cast assumes that row
        // sits directly in the ListView.
        TextView java = dialogText("Java");
        ((ListView) java.getParent()).performItemClick(java, 0, 0);
        App.settle();
        ((ViewGroup) prefs.findViewById(R.id.text_chip_location)).getChildAt(0).performClick();
        // The tap above on the first location chip removes Doha.
        App.settle();
        assertTrue(App.texts(prefs).contains("Java"));
        assertFalse(App.texts(prefs).contains("Doha"));
        // Both changes reach the server: skill holds id 1 and location is empty.
        JsonObject chosen = server.account("55512345").getAsJsonObject("prefs");
        assertEquals("[1]", chosen.get("skill").toString());
        assertEquals("[]", chosen.get("location").toString());

        App.click(prefs, R.id.imsalaryadd);
        TextView from = prefs.findViewById(R.id.etSalaryFrom), to = prefs.findViewById(R.id.etSalaryTo);
        from.setText("150000"); // above the stored 100000, with "to" left untouched
        App.click(prefs, R.id.btnsalarySave);
        // With from above the stored to of 100000, nothing is saved, and salary_from keeps 60000.
        assertEquals("60000", server.account("55512345").get("salary_from").getAsString());
        from.setText("50000");
        to.performClick();
        to.setText("40000");
        App.click(prefs, R.id.btnsalarySave);
        // A to below from is refused with this toast, spelled as the screen shows it.
        assertEquals("Salary to must be grater than salary from.", ShadowToast.getTextOfLatestToast());
        to.setText("90000");
        App.click(prefs, R.id.btnsalarySave);
        // The valid range 50000 to 90000 is saved, and the field keeps the value typed.
        assertEquals("50000", server.account("55512345").get("salary_from").getAsString());
        assertEquals("90000", server.account("55512345").get("salary_to").getAsString());
        assertEquals("90000", to.getText().toString());
    }
}
