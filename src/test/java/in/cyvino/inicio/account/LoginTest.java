/*
 * Drives the login screen through both sign-in routes and the password reminder, against the
 * backend from App.server(). Steps.login opens the screen from the intro with a country picked and
 * a number typed. Each test then clicks the login button and reads field errors, dialogs, the next
 * screen, the stored preferences and the backend's records. The Qatar route checks a password. The
 * India route uses a one-time code the backend issues, which is either typed or filled in from an
 * SMS broadcast.
 */
package in.cyvino.inicio.account;

import static in.cyvino.inicio.App.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import in.cyvino.inicio.App;
import in.cyvino.inicio.Config.Const;
import in.cyvino.inicio.R;
import in.cyvino.inicio.managers.MyPreferenceManager;
import in.cyvino.inicio.view.inicio.InicioCheckActivity;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private final MyPreferenceManager prefs = new MyPreferenceManager(App.app());

    /**
     * String.valueOf turns a missing error into the text "null", so a comparison fails instead of
     * throwing.
     */
    private static String error(Activity activity, int field) {
        return String.valueOf(((EditText) activity.findViewById(field)).getError());
    }

    @Test
    public void qatarLogsInWithPassword() {
        Backend server = App.server();
        Activity login = Steps.login("55512345", true);
        // An empty password is refused with an error on the password field, and the screen stays.
        App.click(login, R.id.bttn_login_login);
        assertEquals("Field can't be empty", error(login, R.id.et_login_password));

        type(login, R.id.et_login_password, "Doha@2024");
        App.click(login, R.id.bttn_login_login);
        assertTrue(App.next(login) instanceof InicioCheckActivity);
        assertEquals("Amal", prefs.getUserProfile().getfName());
        assertEquals("1", prefs.getKeyQatarId());
        // Login binds the account to this device: the backend stores the same device id that the
        // app computes.
        assertEquals(Const.getDeviceId(App.app()), server.account("55512345").get("device_id").getAsString());
    }

    @Test
    public void indiaLogsInWithOtp() {
        Backend server = App.server();
        Activity login = Steps.login("9876543210", false);
        App.click(login, R.id.bttn_login_login);
        // For India the first click asks for a code and relabels the button VERIFY, so the
        // following clicks submit the typed code.
        assertEquals("VERIFY", App.text(login, R.id.bttn_login_login));
        type(login, R.id.et_login_otp, "000000");
        App.click(login, R.id.bttn_login_login);
        // A wrong code gives a dialog, and the screen stays for another try.
        assertTrue(App.dialog().contains("Invalid OTP"));

        type(login, R.id.et_login_otp, server.lastOtp("9876543210"));
        App.click(login, R.id.bttn_login_login);
        assertTrue(App.next(login) instanceof InicioCheckActivity);
        assertEquals("Ravi", prefs.getUserProfile().getfName());
        assertEquals("2", prefs.getKeyQatarId());
        // Once the code has been used, the backend no longer holds a code for this number.
        assertEquals(null, server.lastOtp("9876543210"));
    }

    @Test
    public void smsFillsInTheCode() {
        Backend server = App.server();
        Activity login = Steps.login("9876543210", false);
        App.click(login, R.id.bttn_login_login);
        String otp = server.lastOtp("9876543210");
        Intent sms = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION);
        sms.putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS));
        // The message carries the code the backend issued, in the form an SMS Retriever broadcast
        // delivers it.
        sms.putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "<#> " + otp + " is your INICIO code");
        login.sendBroadcast(sms);
        // Lets the broadcast be handled before the code field is read.
        App.settle();
        assertEquals(otp, ((EditText) login.findViewById(R.id.et_login_otp)).getText().toString());
    }

    @Test
    public void forgotPasswordMailsTheUser() {
        Backend server = App.server();
        // The number is left empty, so the first forgot-password click is refused with an error on
        // the mobile field.
        Activity login = Steps.login("", true);
        App.click(login, R.id.forgotpsd);
        assertEquals("Enter valid number", error(login, R.id.et_login_mobile));

        type(login, R.id.et_login_mobile, "55512345");
        App.click(login, R.id.forgotpsd);
        assertTrue(App.dialog().contains("Your password has been sent to your registered email address"));
        // The reminder is mailed to the address stored on the account for 55512345.
        assertEquals("amal@mail.example", server.table("mails").get(0).getAsJsonObject().get("to").getAsString());
    }
}
