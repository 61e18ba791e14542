/*
 * Tests the account screens reached from the home: the profile hub and its photo change, refer and
 * earn with its share links, the wallet redeem, the referral and earning histories, and the
 * programme registration form. Each test starts with App.server(), and most then sign in with
 * MOBILE. They act through App helpers and Robolectric shadows, then check what the screens show
 * and what the server's account JSON holds afterwards. Shares are checked by unwrapping the
 * chooser intent a share button starts (sharedText) and pulling the deep link out of its short
 * link (deepLink). Registration is driven by fill(), which leaves the course type out, and
 * choose(), which answers one field's pick-list dialog.
 */
package in.cyvino.inicio.hub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;

import backend.Backend;
import in.cyvino.inicio.App;
import in.cyvino.inicio.Config.Const;
import in.cyvino.inicio.R;
import in.cyvino.inicio.managers.MyPreferenceManager;
import in.cyvino.inicio.pojo.ItemUser;
import in.cyvino.inicio.view.inicio.HomeInicioActivity;
import in.cyvino.inicio.view.inicio.PaymentHistoryActivity;
import in.cyvino.inicio.view.inicio.ReferralActivity;
import in.cyvino.inicio.view.inicio.RegisterInicioActivity;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The account hub, refer and earn, the wallet and its redeem, the histories and the programme registration. */
@RunWith(RobolectricTestRunner.class)
public class HubTest {

    /**
     * The mobile most tests sign in with, and the key server.account looks the stored account up
     * by.
     */
    private static final String MOBILE = "9876543210";

    /** The home's More button opens refer and earn (NewJobsFragment hides that button, so no user can tap it). */
    private static HomeInicioActivity earn() {
        HomeInicioActivity home = App.home(MOBILE);
        // btnMore opens refer and earn inside the home itself, so callers look for its views on
        // the returned home.
        App.click(home, R.id.btnMore);
        return home;
    }

    private static String sharedText(Activity activity) {
        // getNextStartedActivity takes the next intent the activity started, so each call uses up
        // one start and assumes the share was that start.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The started intent is a chooser. The actual send intent sits in its EXTRA_INTENT, and
        // the message is that intent's EXTRA_TEXT.
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    /** The deep link inside the short link a share text carries. */
    private static String deepLink(String text) {
        return Uri.parse(text.substring(text.indexOf("https://")).trim()).getQueryParameter("link");
    }

    @Test
    public void accountHubShowsTheProfileAndChangesThePhoto() {
        Backend server = App.server();
        HomeInicioActivity home = App.home(MOBILE);
        App.click(home, R.id.action_item_more);
        // Row 0 of the More list is the account hub.
        App.row(home, R.id.inicio_more_recycler_view, 0).performClick();
        Activity hub = App.next(home);
        List<String> texts = App.texts(hub);
        // The completeness figure comes from Const.getProfileCount(), so it is compared with that
        // instead of a fixed percent. The texts list is the failure message.
        assertTrue(texts.toString(), texts.containsAll(List.of("Ravi Kumar", "ravi@mail.example", MOBILE, Const.getProfileCount() + "%")));
        // the referral link is built from the referral id (the hub hides its share card, whose icon is tapped here)
        App.click(hub, R.id.shareimg);
        assertEquals("https://links.example/app?invitedby=INI102", deepLink(sharedText(hub)));

        App.click(hub, R.id.imeditProfileImage);
        // The photo options come as a popup window, not a dialog, so it is found among the views
        // the shadow window manager holds by its "Pick Image" text. get() throws if none is there.
        View popup = ((ShadowWindowManagerImpl) Shadow.extract(hub.getWindowManager())).getViews().stream()
                .filter(v -> App.texts(v).contains("Pick Image")).findFirst().get();
        // Item 0 is the gallery choice, as the ACTION_PICK check below confirms.
        App.find(popup, ListView.class).performItemClick(null, 0, 0);
        // The pick is started for a result, so its intent is kept to answer it twice with
        // receiveResult.
        ShadowActivity.IntentForResult pick = shadowOf(hub).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // the user backs out of the gallery: nothing is sent
        shadowOf(hub).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        App.settle();
        // No photo field on the account means no upload was sent for the cancelled pick.
        assertFalse(server.account(MOBILE).has("photo"));

        Uri image = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // The shadow content resolver hands these bytes out for this uri, so the screen reads a
        // real 800 by 800 PNG as if the gallery had returned it.
        shadowOf(hub.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(hub).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(image));
        App.settle();
        assertEquals("Successfully updated your image", ShadowToast.getTextOfLatestToast());
        // The photo value the server stored must equal the image the app kept in its preferences.
        assertEquals(new MyPreferenceManager(hub).getUserImage(), server.account(MOBILE).get("photo").getAsString());
        // The progress shown during the upload must be down once the upload is answered.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void referAndEarnShowsTheCodeTheFetchedBalanceAndTheInvite() {
        Backend server = App.server();
        HomeInicioActivity home = App.home(MOBILE);
        // a profile edit marks the profile changed; meanwhile a referral reward reached the wallet
        new MyPreferenceManager(App.app()).profileSetChange(true);
        // This is set after App.home, so seeing 50.0 below shows that refer and earn fetched the
        // balance when it opened.
        server.account(MOBILE).addProperty("points_earned", "50.0");
        App.click(home, R.id.btnMore);
        List<String> texts = App.texts(home);
        assertTrue(texts.toString(), texts.containsAll(List.of("INI102", "50.0 /-")));
        App.click(home, R.id.sharereferral);
        String text = sharedText(home);
        // The share text carries the referral id twice: in words and as the invitedby value of the
        // deep link.
        assertTrue(text.contains("Use this INI102 as reference id"));
        assertEquals("https://referral.example/inicio?invitedby=INI102", deepLink(text));

        // The invite screen of its own: nothing starts it, so it is reached by its intent.
        Activity referral = App.launch(ReferralActivity.class);
        // The invite screen shows the same referral id.
        assertEquals("INI102", App.text(referral, R.id.referralcode));
        App.click(referral, R.id.btn_invite);
        assertEquals("https://invite.example/app/?invitedby=INI102", deepLink(sharedText(referral)));
        // a user with no referral id yet gets no invite
        MyPreferenceManager prefs = new MyPreferenceManager(App.app());
        ItemUser user = prefs.getUserProfile();
        // The id is set to the string "false", not removed, and saved back, so the next launch
        // reads a profile with that value and brings up the invite button disabled.
        user.setReferralId("false");
        prefs.addUserProfile(user);
        assertFalse(App.launch(ReferralActivity.class).findViewById(R.id.btn_invite).isEnabled());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void walletRedeemIsAnsweredNotDone() {
        Backend server = App.server();
        server.account(MOBILE).addProperty("points_earned", "150.0");
        HomeInicioActivity home = earn();
        App.click(home, R.id.redeem);
        Activity redeem = App.next(home);
        assertEquals("₹ 150.0", App.text(redeem, R.id.wallet_amount));
        EditText mobile = redeem.findViewById(R.id.wallet_mobile);
        // Five digits are refused with a field error before anything is sent, so the account gets
        // no redeems entry.
        mobile.setText("12345");
        App.click(redeem, R.id.redeem);
        assertEquals("Enter valid number", mobile.getError().toString());
        assertFalse(server.account(MOBILE).has("redeems"));

        mobile.setText(MOBILE);
        ((CheckBox) redeem.findViewById(R.id.checkboxtc)).setChecked(true);
        // With a full number and the terms box ticked, the request goes out.
        App.click(redeem, R.id.redeem);
        Dialog answer = ShadowDialog.getLatestDialog();
        assertTrue(answer.isShowing());
        // The answer says the payout service is unavailable, yet the server has recorded the
        // redeem with payment_status "0" and the whole 150.0 balance as amount.
        assertTrue(App.dialog().contains("The Paytm service is not available"));
        JsonObject row = server.account(MOBILE).getAsJsonArray("redeems").get(0).getAsJsonObject();
        assertEquals("0", row.get("payment_status").getAsString());
        assertEquals("150.0", row.get("amount").getAsString());
    }

    @Test
    public void historiesListReferralsAndShowNoneYet() throws Exception {
        Backend server = App.server();
        // a friend registers with Ravi's referral id
        FormBody friend = new FormBody.Builder().add("mobile", "9123400001").add("first_name", "Anu").add("referal_id", "INI102").build();
        // execute runs the call synchronously, and close releases the response, whose body is not
        // needed.
        new OkHttpClient().newCall(new Request.Builder().url("http://127.0.0.1:" + server.port() + "/inicio_registration")
                .post(friend).build()).execute().close();
        HomeInicioActivity home = earn();
        App.click(home, R.id.referhistory);
        AppCompatActivity refer = (AppCompatActivity) App.next(home);
        assertEquals("Referring History", refer.getSupportActionBar().getTitle());
        // One referred friend gives one row, with a reward of ₹ 50.
        assertEquals(1, App.rows(refer, R.id.paymentrecycler));
        assertTrue(App.texts(App.row(refer, R.id.paymentrecycler, 0)).contains("₹ 50"));

        App.click(home, R.id.earninghistory);
        Activity earning = App.next(home);
        // Nothing has been earned yet, so the earning history shows its empty-state text instead
        // of rows.
        assertTrue(App.texts(earning).contains("No payment history yet"));
    }

    @Test
    public void aFailedHistoryRequestTakesItsProgressDown() {
        App.server();
        // Going offline before the launch makes the history request fail.
        App.online(false);
        // The source extra "earn" picks the earning history. The failure must give a toast and
        // leave no progress dialog showing.
        App.launch(PaymentHistoryActivity.class, new Intent(App.app(), PaymentHistoryActivity.class).putExtra("source", "earn"));
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Fills the educational tab without a course type. */
    private static void fill(Activity register) {
        // btn_next moves the form on to its educational tab.
        App.click(register, R.id.btn_next);
        App.type(register, R.id.tv_reg_inicio_specialization, "Nursing");
        App.type(register, R.id.tv_reg_inicio_course, "B.Sc Nursing");
        App.type(register, R.id.tv_reg_inicio_university, "Kerala University");
        // Position 2 of the qualification list; the server later stores highest_qualification as
        // "2", the position itself.
        choose(register, R.id.tv_reg_inicio_highest_qualification, 2, "Select Qualification");
        // The year picker is accepted as it opens, and the test later expects passing_year 2018.
        App.click(register, R.id.tv_reg_inicio_year);
        App.ok();
    }

    private static void choose(Activity register, int field, int position, String title) {
        App.click(register, field);
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Checking the title makes sure the latest alert dialog is the one this field opened
        // before an item is clicked.
        assertEquals(title, shadowOf(dialog).getTitle().toString());
        // performItemClick on the dialog's ListView chooses the row at position, as a tap would.
        App.find(dialog.getWindow().getDecorView(), ListView.class).performItemClick(null, position, 0);
    }

    @Test
    public void registeringForTheProgrammeEndsAtTheSubscription() {
        Backend server = App.server();
        // signIn returns the preferences, which are read at the end for the saved inicio id.
        MyPreferenceManager prefs = App.signIn(MOBILE);
        // Nothing starts this screen: it is reached by its intent.
        Activity register = App.launch(RegisterInicioActivity.class);
        // The form comes prefilled with the signed-in user's name and mobile.
        assertTrue(App.texts(register).containsAll(List.of("Ravi Kumar", MOBILE)));
        fill(register);
        App.click(register, R.id.btn_register);
        // Without a course type the form is refused with a toast and nothing is sent. The server
        // still holds the earlier course, B.Tech.
        assertEquals("Sorry, Please fill all the fields", ShadowToast.getTextOfLatestToast());
        assertEquals("B.Tech", server.account(MOBILE).get("course").getAsString());

        choose(register, R.id.tv_reg_inicio_course_type, 1, "Select Course Type");
        App.click(register, R.id.btn_register);
        // With the form full, all the education fields reach the server, and the pick positions
        // arrive as the strings "2" and "1".
        JsonObject account = server.account(MOBILE);
        assertEquals("2", account.get("highest_qualification").getAsString());
        assertEquals("1", account.get("course_type").getAsString());
        assertEquals("B.Sc Nursing", account.get("course").getAsString());
        assertEquals("2018", account.get("passing_year").getAsString());
        // After the registration, the preferences hold 102 as the inicio id.
        assertEquals(102, prefs.getInicioId());
        // A completed registration moves on to AboutUsInicioActivity.
        assertEquals(".view.inicio.AboutUsInicioActivity", App.nextName(register));
    }
}
