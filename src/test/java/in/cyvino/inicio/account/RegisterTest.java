/*
 * Fills the registration form page by page as a user would and checks each refusal, a bad email
 * and a number already taken. It then reads the new account from the backend and logs in with it
 * by one-time code until the home screen. Values typed or picked are compared with how the backend
 * stores them: the country as a number, the date of birth as an ISO date and the course type as a
 * code.
 */
package in.cyvino.inicio.account;

import static in.cyvino.inicio.App.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import backend.Backend;
import in.cyvino.inicio.App;
import in.cyvino.inicio.R;
import in.cyvino.inicio.view.app.LoginActivity;
import in.cyvino.inicio.view.inicio.HomeInicioActivity;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Test
    public void registeredUserLogsIn() {
        Backend server = App.server();
        Activity form = Steps.tap(App.start(null), "Register");
        type(form, R.id.et_reg_first_name, "Meera");
        type(form, R.id.et_reg_last_name, "Nair");
        type(form, R.id.et_reg_mobile_number, "9123456780");
        type(form, R.id.et_reg_email, "meera@mail");
        type(form, R.id.et_reg_city, "Thrissur");
        type(form, R.id.et_reg_state, "Kerala");
        form.findViewById(R.id.rb_reg_female).performClick();
        App.click(form, R.id.et_reg_country);
        App.pick("India");
        App.click(form, R.id.et_reg_dob);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 4 is May, and the backend later holds
        // 2000-05-15.
        date.updateDate(2000, 4, 15);
        App.ok();
        App.click(form, R.id.bttn_reg_next_page);
        assertEquals("Enter valid email", ((EditText) form.findViewById(R.id.et_reg_email)).getError());

        type(form, R.id.et_reg_email, "meera@mail.example");
        App.click(form, R.id.bttn_reg_next_page);
        App.wait(Duration.ofSeconds(1));
        // Goes back a page and forward again before the second page is filled.
        form.onBackPressed();
        App.wait(Duration.ofSeconds(1));
        App.click(form, R.id.bttn_reg_next_page);
        App.wait(Duration.ofSeconds(1));
        App.click(form, R.id.et_reg_high_qualification);
        App.pick("Bachelor Degree");
        App.click(form, R.id.et_reg_type);
        // The picker gives 3 for Part Time, yet the account stores course_type "1" below, so the
        // order shown and the stored code differ.
        assertEquals(3, App.pick("Part Time"));
        type(form, R.id.et_reg_course, "B.Sc");
        type(form, R.id.et_reg_university, "University of Calicut");
        App.click(form, R.id.et_reg_passing_year);
        // The passing year is taken as the dialog offers it, with no change.
        App.ok();
        form.findViewById(R.id.checkboxtcreg).performClick();
        // Ravi's stored account is edited in place to hold the new number, and it is put back
        // after the refusal so that the same form can register.
        JsonObject ravi = server.account("9876543210");
        ravi.addProperty("mobile", "9123456780"); // while the number is taken, it is refused
        App.click(form, R.id.bttn_reg_register);
        assertTrue(App.dialog().contains("This mobile number is already registered"));
        ravi.addProperty("mobile", "9876543210");
        // Dismisses the refusal dialog before the second attempt.
        App.ok();
        App.click(form, R.id.bttn_reg_register);

        JsonObject account = server.account("9123456780");
        assertEquals("Meera", account.get("first_name").getAsString());
        assertEquals(2, account.get("country").getAsInt());
        assertEquals("2000-05-15", account.get("date_of_birth").getAsString());
        assertEquals("1", account.get("course_type").getAsString());
        Activity login = App.next(form);
        assertTrue(login instanceof LoginActivity);
        type(login, R.id.et_login_mobile, "9123456780");
        App.click(login, R.id.bttn_login_login);
        type(login, R.id.et_login_otp, server.lastOtp("9123456780"));
        App.click(login, R.id.bttn_login_login);
        // Login passes one more screen, the check screen in the other tests, before home, so next
        // is called twice.
        assertTrue(App.next(App.next(login)) instanceof HomeInicioActivity);
    }
}
