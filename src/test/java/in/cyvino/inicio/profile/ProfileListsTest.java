/*
 * Exercises the four editable lists of the profile screen and its two chip groups against the test
 * backend. Each list test opens a section through ProfileScreen.open and checks the first row the
 * backend already holds. It adds a row through the dialog after first tripping a required-field
 * error, then edits that new row. It then deletes the row and checks that the stored array and the
 * on-screen list both drop back to one row. Stored values are read straight from the account, so
 * the assertions show how dates, picker choices and durations are encoded when sent.
 */
package in.cyvino.inicio.profile;

import static in.cyvino.inicio.App.ok;
import static in.cyvino.inicio.App.pick;
import static in.cyvino.inicio.App.row;
import static in.cyvino.inicio.App.rows;
import static in.cyvino.inicio.App.texts;
import static in.cyvino.inicio.profile.ProfileScreen.child;
import static in.cyvino.inicio.profile.ProfileScreen.dialog;
import static in.cyvino.inicio.profile.ProfileScreen.error;
import static in.cyvino.inicio.profile.ProfileScreen.open;
import static in.cyvino.inicio.profile.ProfileScreen.tap;
import static in.cyvino.inicio.profile.ProfileScreen.type;
import static in.cyvino.inicio.profile.ProfileScreen.year;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.widget.NumberPicker;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import in.cyvino.inicio.App;
import in.cyvino.inicio.R;
import in.cyvino.inicio.view.inicio.NewProfileActivity;

/**
 * The lists of the profile: education, work experience, projects and references (each listed,
 * added, edited and deleted with its pickers), languages and interests.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileListsTest {

    /**
     * Assigned at the start of each test; stored reads the test account from this backend.
     */
    private Backend server;

    /**
     * Tests keep the returned array across steps and expect it to show later edits and deletions.
     * It must therefore be the account's own array, not a snapshot.
     */
    private JsonArray stored(String list) {
        return server.account("55512345").getAsJsonArray(list);
    }

    /**
     * Index 1 is the row each test adds after the single row already held.
     */
    private static String field(JsonArray rows, int index, String key) {
        return rows.get(index).getAsJsonObject().get(key).getAsString();
    }

    /** Taps the row, so that its dialog opens. */
    private static Dialog edit(NewProfileActivity screen, int list, int position) {
        // Taps the card view inside the row, not the row itself, which opens that row's edit
        // dialog.
        App.tapRow(screen, list, position, R.id.carditem);
        return dialog();
    }

    /**
     * month is zero-based as in DatePickerDialog, so (2019, 6, 1) means 1 July 2019.
     */
    private static void date(int year, int month, int day) {
        ((DatePickerDialog) dialog()).updateDate(year, month, day);
        ok();
    }

    @Test
    public void educationIsListedAddedEditedAndDeleted() {
        server = App.server();
        NewProfileActivity screen = open("educational");
        int list = R.id.educational_recyclerView;
        // The first row comes from the data the backend holds before the screen opens.
        assertTrue(texts(row(screen, list, 0)).contains("MES College"));

        App.click(screen, R.id.im_add_high_quali);
        Dialog add = dialog();
        type(add, R.id.et_edu_qualification, "M.Com");
        type(add, R.id.et_edu_institute, "Farook College");
        type(add, R.id.et_edu_university, "University of Calicut");
        tap(add, R.id.et_edu_passing_status);
        pick("Graduate");
        tap(add, R.id.et_edu_starting_year);
        year(2016);
        tap(add, R.id.et_edu_passing_year);
        year(2018);
        tap(add, R.id.bttn_edu_save);
        // Save with the percentage empty marks that field with an error and adds nothing.
        assertEquals("Field can't be empty", error(add, R.id.et_edu_percentage));
        type(add, R.id.et_edu_percentage, "81");
        tap(add, R.id.bttn_edu_save);
        assertEquals("Farook College", field(stored("education"), 1, "edu_institute"));
        // The picked label Graduate is stored as the code 1, not as text.
        assertEquals("1", field(stored("education"), 1, "edu_passing_status"));

        Dialog change = edit(screen, list, 1);
        type(change, R.id.et_edu_institute, "Farook College Kozhikode");
        tap(change, R.id.bttn_edu_save);
        assertEquals("Farook College Kozhikode", field(stored("education"), 1, "edu_institute"));
        assertTrue(texts(row(screen, list, 1)).contains("Farook College Kozhikode"));

        // The row's delete icon removes the entry from the backend and from the list in one tap.
        App.tapRow(screen, list, 1, R.id.imdelete);
        assertEquals(1, stored("education").size());
        assertEquals(1, rows(screen, list));
        assertTrue(texts(row(screen, list, 0)).contains("MES College"));
    }

    @Test
    public void workExperienceIsListedAddedEditedAndDeleted() {
        server = App.server();
        NewProfileActivity screen = open("professional");
        int list = R.id.workRecyclerView;
        assertTrue(texts(row(screen, list, 0)).contains("Star Hotels"));

        App.click(screen, R.id.im_add_work);
        Dialog add = dialog();
        type(add, R.id.et_companyname, "Pearl Bay Hotels");
        type(add, R.id.et_jobtitle, "Accountant");
        type(add, R.id.et_jobdescription, "Ledgers and audits.");
        // Tapping the start date before a working status is chosen only puts an error on the
        // status field.
        tap(add, R.id.et_fromyear);
        assertEquals("Field can't be empty", error(add, R.id.et_workingstatus));
        tap(add, R.id.et_workingstatus);
        pick("Not Working");
        tap(add, R.id.et_fromyear);
        date(2019, 6, 1);
        tap(add, R.id.et_toyear);
        // Month 2 with day 31 is 31 March, stored as "03-31-2021". Dates are written MM-dd-yyyy
        // with one-based months, as "07-01-2019" above also shows.
        date(2021, 2, 31);
        tap(add, R.id.bttn_edu_save);
        JsonArray rows = stored("experience");
        assertEquals("07-01-2019", field(rows, 1, "job_from_date"));
        assertEquals("03-31-2021", field(rows, 1, "job_to_date"));
        // The label Not Working is stored as 1.
        assertEquals("1", field(rows, 1, "job_work_status"));

        Dialog change = edit(screen, list, 1);
        type(change, R.id.et_jobtitle, "Senior Accountant");
        tap(change, R.id.bttn_edu_save);
        // The array fetched before the edit already shows the new title.
        assertEquals("Senior Accountant", field(rows, 1, "job_title"));

        App.tapRow(screen, list, 1, R.id.imdelete);
        assertEquals(1, rows.size());
        assertEquals(1, rows(screen, list));
        assertTrue(texts(row(screen, list, 0)).contains("Star Hotels"));
    }

    @Test
    public void projectsAreListedAddedEditedAndDeleted() {
        server = App.server();
        NewProfileActivity screen = open("professional");
        int list = R.id.projectRecyclerView;
        assertTrue(texts(row(screen, list, 0)).contains("Hotel billing audit"));

        App.click(screen, R.id.im_add_project);
        Dialog add = dialog();
        type(add, R.id.et_prjct_name, "Payroll move");
        type(add, R.id.et_prjct_details, "Moved payroll to the new system.");
        type(add, R.id.et_prjct_role, "Lead");
        type(add, R.id.et_prjct_members, "5");
        tap(add, R.id.bttn_prjct_add);
        assertEquals("Field can't be empty", error(add, R.id.et_prjct_duration));
        // Duration comes from two number pickers; values 6 and 2 end up stored as "6 Months".
        tap(add, R.id.et_prjct_duration);
        ((NumberPicker) dialog().findViewById(R.id.date)).setValue(6);
        ((NumberPicker) dialog().findViewById(R.id.content)).setValue(2);
        ok();
        tap(add, R.id.bttn_prjct_add);
        JsonArray rows = stored("projects");
        assertEquals("6 Months", field(rows, 1, "project_duration"));
        // Team size is stored as a string.
        assertEquals("5", field(rows, 1, "project_total_member"));

        Dialog change = edit(screen, list, 1);
        type(change, R.id.et_prjct_role, "Owner");
        tap(change, R.id.bttn_prjct_add);
        assertEquals("Owner", field(rows, 1, "resume_project_role"));

        App.tapRow(screen, list, 1, R.id.imdelete);
        assertEquals(1, rows.size());
        assertEquals(1, rows(screen, list));
        assertTrue(texts(row(screen, list, 0)).contains("Hotel billing audit"));
    }

    @Test
    public void referencesAreListedAddedEditedAndDeleted() {
        server = App.server();
        NewProfileActivity screen = open("professional");
        int list = R.id.referenceRecyclerView;
        assertTrue(texts(row(screen, list, 0)).contains("Joseph Mathew"));

        App.click(screen, R.id.im_add_reference);
        Dialog add = dialog();
        type(add, R.id.er_name, "Mary Thomas");
        type(add, R.id.er_position, "HR Head");
        type(add, R.id.er_company_name, "Pearl Bay Hotels");
        type(add, R.id.er_address, "Lusail");
        type(add, R.id.er_state, "Doha");
        type(add, R.id.er_number, "44998877");
        tap(add, R.id.bttn_reference_add);
        // Email is the only field left empty, so it alone carries the error.
        assertEquals("Field can't be empty", error(add, R.id.er_email));
        type(add, R.id.er_email, "mary@pearlbay.example");
        tap(add, R.id.bttn_reference_add);
        JsonArray rows = stored("references");
        assertEquals("Mary Thomas", field(rows, 1, "name"));

        Dialog change = edit(screen, list, 1);
        type(change, R.id.er_position, "HR Director");
        tap(change, R.id.bttn_reference_add);
        assertEquals("HR Director", field(rows, 1, "position"));

        App.tapRow(screen, list, 1, R.id.imdelete);
        assertEquals(1, rows.size());
        assertEquals(1, rows(screen, list));
        assertTrue(texts(row(screen, list, 0)).contains("Joseph Mathew"));
    }

    @Test
    public void languagesAndInterestsAreAddedAndRemoved() {
        server = App.server();
        NewProfileActivity screen = open("other");
        int languages = R.id.text_chip_layout;
        int interests = R.id.text_chip_layout1;
        assertNotNull(child(screen, languages, "English"));
        assertNotNull(child(screen, interests, "Football"));

        App.click(screen, R.id.im_add_languages);
        pick("Hindi");
        // Languages are stored as an array of ids, and picking one appends its id.
        assertEquals("[1,2,3]", stored("languages").toString());
        assertNotNull(child(screen, languages, "Hindi"));
        // Tapping a chip removes it. settle lets the removal reach the backend before the stored
        // array is read.
        child(screen, languages, "English").performClick();
        App.settle();
        assertEquals("[2,3]", stored("languages").toString());
        assertNull(child(screen, languages, "English"));

        App.click(screen, R.id.im_add_interests);
        Dialog add = dialog();
        // Add with empty text is refused with an error on the interest field.
        tap(add, R.id.bttn_int_add);
        assertEquals("Field can't be empty", error(add, R.id.et_interests));
        type(add, R.id.et_interests, "Chess");
        tap(add, R.id.bttn_int_add);
        assertEquals("Chess", field(stored("interests"), 1, "name"));
        assertNotNull(child(screen, interests, "Chess"));
        child(screen, interests, "Football").performClick();
        App.settle();
        // Removing the original interest leaves only the one just added.
        assertEquals(1, stored("interests").size());
        assertNull(child(screen, interests, "Football"));
    }
}
