/*
 * Drives the two payment flows on the emulated app against the backend from App.server: the
 * programme fee from the account screen and the premium plan from its own screen. Each test logs
 * in, starts a payment and reads from the log the amount the screen asked for. It then fires a
 * success through the screen's private listener and follows the status screen that opens. Each
 * flow is expected to record a payment with status 0, leave the stored paid flag at 0 and offer a
 * retry. The last test also covers a network drop during verification and a later credited reply.
 */
package in.cyvino.inicio.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import backend.Backend;
import in.cyvino.inicio.App;
import in.cyvino.inicio.R;
import in.cyvino.inicio.component.NetworkCallback;
import in.cyvino.inicio.managers.MyPreferenceManager;
import in.cyvino.inicio.view.inicio.MyINICIOActivity;
import in.cyvino.inicio.view.payment.InicioPaymentActivity;
import in.cyvino.inicio.view.payment.PrePaymentActivity;
import instamojo.library.InstapayListener;

@RunWith(RobolectricTestRunner.class)
public class PaymentJobsTest {

    /**
     * Reads the same stored flags the screens write, to check the paid state at the end of each
     * flow.
     */
    private final MyPreferenceManager prefs = new MyPreferenceManager(App.app());

    /** User 101 logged in, stored as LoginActivity stores it. */
    private Backend login() {
        Backend server = App.server();
        App.signIn("55512345").saveInicioId(101);
        return server;
    }

    /** What the screen last asked the billing stand-in for. */
    private String billed() {
        // Only the latest entry under this tag is used, so each check sees the request made by the
        // most recent tap.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("InstamojoPay");
        return logs.get(logs.size() - 1).msg;
    }

    private String dialogTitle() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alertTitle)).getText().toString();
    }

    /** The test alone turns the billing answer paid: the screen's own listener hears a success. */
    private Activity paidThrough(Activity screen) {
        // The screen's field named listener is read by reflection, so renaming that field breaks
        // this helper.
        InstapayListener listener = ReflectionHelpers.getField(screen, "listener");
        // The reply carries the payment id MOJO7, which the recorded payment row is then expected
        // to hold.
        listener.onSuccess("status=success:orderId=ORD7:txnId=TX7:paymentId=MOJO7");
        App.settle();
        // Returns the activity the screen started after handling the reply, which is the payment
        // status screen.
        return App.next(screen);
    }

    /** payment_id, amount, purpose, status of the user's recorded payment. */
    private String recorded(Backend server) {
        // Reads the account's first payment, so each test expects its flow's payment to be the
        // first one recorded.
        JsonObject row = server.account("55512345").getAsJsonArray("payments").get(0).getAsJsonObject();
        return row.get("payment_id").getAsString() + " " + row.get("amount").getAsString() + " "
                + row.get("purpose").getAsString() + " " + row.get("status").getAsString();
    }

    @Test
    public void programmeFeeIsAskedAtTheCommissionAmountAndEndsUnpaid() {
        Backend server = login();
        App.check("55512345");
        Activity account = App.launch(MyINICIOActivity.class);

        App.click(account, R.id.btnSuscribe);
        Activity fee = App.next(account);
        // the connection drops: Apply is refused while offline
        ConnectivityManager connectivity = App.app().getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // Clearing the active network makes the screen see no connection. The saved network is
        // restored afterwards so the next tap can go through.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        App.click(fee, R.id.btn_apply);
        assertEquals("Sorry, No internet connection", ShadowToast.getTextOfLatestToast());
        shadowOf(connectivity).setActiveNetworkInfo(network);

        App.click(fee, R.id.btn_apply);
        // assertTrue takes the logged request as its failure message. The amount must appear in it
        // with two decimals.
        assertTrue(billed(), billed().contains("\"amount\":\"499.00\""));
        // A failure dialog is already showing before the listener reports success.
        assertEquals("PAYMENT FAILED", dialogTitle());

        Activity status = paidThrough(fee);
        assertTrue(App.texts(status).containsAll(List.of("Sorry!, Payment Failed", "RETRY PAYMENT")));
        // Payment id, amount, purpose and status as recorded: the fee is stored at 499 with
        // purpose 3 and status 0.
        assertEquals("MOJO7 499 3 0", recorded(server));
        assertEquals(0, prefs.isInicioPaidMember());

        // Retrying from the status screen returns to the fee screen, which still shows 499.
        App.click(status, R.id.bttn_next);
        Activity again = App.next(status);
        assertTrue(again instanceof InicioPaymentActivity);
        assertTrue(App.texts(again).contains("499"));
    }

    @Test
    public void premiumIsReportedAtTheAmountChargedAndEndsUnpaid() {
        Backend server = login();
        Activity premium = App.launch(PrePaymentActivity.class);
        App.click(premium, R.id.pay);
        assertTrue(billed(), billed().contains("\"amount\":\"299.00\""));
        assertEquals("PAYMENT FAILED", dialogTitle());

        Activity status = paidThrough(premium);
        assertTrue(App.texts(status).contains("Sorry!, Payment Failed"));
        // The premium row differs from the fee row only in amount, 299, and purpose, 1.
        assertEquals("MOJO7 299 1 0", recorded(server));
        assertEquals(0, prefs.isPremiumMember());
        App.click(status, R.id.bttn_next);
        // nextName gives the started class name relative to the package, so retry leads back to
        // the premium screen.
        assertEquals(".view.payment.PrePaymentActivity", App.nextName(status));
    }

    @Test
    public void statusScreenOffersRetryAfterANetworkErrorAndShowsACreditedPremium() {
        Backend server = login();
        Activity premium = App.launch(PrePaymentActivity.class);
        App.click(premium, R.id.pay);
        // Going offline before the success arrives leaves the payment unverified, and the progress
        // dialog must not be left showing.
        App.online(false);
        Activity status = paidThrough(premium);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(App.texts(status).containsAll(List.of("Payment not verified", "RETRY PAYMENT")));

        // the payment service confirms the payment, as only a test can make it do
        App.online(true);
        ((NetworkCallback) status).onResponse(0, "{\"success\":true,\"payment\":{\"status\":\"Credit\",\"amount\":\"299\"}}", 1011);
        App.settle();
        assertTrue(App.texts(status).contains("GO TO HOME"));
        App.click(status, R.id.bttn_next); // after a premium payment GO TO HOME starts nothing
        // A null name means the button started no activity.
        assertEquals(null, App.nextName(status));
    }
}
