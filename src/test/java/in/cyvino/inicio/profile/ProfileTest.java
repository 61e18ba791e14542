/*
 * Checks NewProfileActivity across its sections against the test backend. Switching sections
 * changes the title, the visible included layout and which section icon is filled, and switching
 * while offline is refused. Further tests cover the personal and educational data shown and the
 * photo popup. They check that failed requests dismiss the progress dialog, and cover the wallet
 * balance and redeem check. They also cover editing personal details and the highest
 * qualification, and KYC photo capture and validation before saving.
 */
package in.cyvino.inicio.profile;

import static in.cyvino.inicio.App.pick;
import static in.cyvino.inicio.App.rows;
import static in.cyvino.inicio.profile.ProfileScreen.dialog;
import static in.cyvino.inicio.profile.ProfileScreen.open;
import static in.cyvino.inicio.profile.ProfileScreen.tap;
import static in.cyvino.inicio.profile.ProfileScreen.type;
import static in.cyvino.inicio.profile.ProfileScreen.year;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import backend.Backend;
import in.cyvino.inicio.App;
import in.cyvino.inicio.R;
import in.cyvino.inicio.component.ApiClient;
import in.cyvino.inicio.view.inicio.NewProfileActivity;

/** The profile screen: its sections, the details it shows and edits, the wallet balance and KYC. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Returns the resource id the view's drawable was made from, so filled and outlined icons can
     * be told apart.
     */
    private static int icon(Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void sectionsSwitchAndOnlyTheOpenOneIsMarked() {
        App.server();
        // The section passed to open sets the starting title.
        NewProfileActivity screen = open("educational");
        assertEquals("Educational Details", screen.getTitle());
        App.click(screen, R.id.lay_wallet);
        // Selecting the wallet switches its icon to the filled drawable.
        assertEquals(R.drawable.wallet_filled, icon(screen, R.id.im_wallet_info));

        App.click(screen, R.id.lay_personal);
        assertEquals("Personal Details", screen.getTitle());
        assertTrue(screen.findViewById(R.id.included_personal).isShown());
        assertFalse(screen.findViewById(R.id.included_wallet).isShown());
        // Leaving the wallet section puts its icon back to the outline.
        assertEquals(R.drawable.wallet_stroke, icon(screen, R.id.im_wallet_info));

        App.click(screen, R.id.lay_kyc);
        App.click(screen, R.id.lay_profesional);
        assertEquals("Professional Details", screen.getTitle());
        assertTrue(screen.findViewById(R.id.included_professional).isShown());
        // After moving on from KYC, its icon is back to the line drawable.
        assertEquals(R.drawable.ic_kyc_line, icon(screen, R.id.im_kyc_info));

        ConnectivityManager network = (ConnectivityManager) App.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, switching section is refused with a toast and the educational
        // list keeps its one row.
        shadowOf(network).setActiveNetworkInfo(null);
        App.click(screen, R.id.lay_educational);
        assertEquals("Sorry, No internet connection", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rows(screen, R.id.educational_recyclerView));
    }

    @Test
    public void viewsTheProfileAndEnlargesThePhoto() {
        App.server();
        NewProfileActivity screen = open("personal");
        assertTrue(App.texts(screen).containsAll(Arrays.asList(
                "Amal Rahman", "amal@mail.example", "55512345", "1994-03-12", "Male", "Unmarried", "Doha")));
        App.click(screen, R.id.lay_educational);
        assertTrue(App.texts(screen).containsAll(Arrays.asList(
                "Bachelor Degree", "B.Com", "Accounting", "University of Calicut", "2015")));

        // The photo tap opens a dialog whose image holds an actual bitmap.
        App.click(screen, R.id.profile_image);
        ImageView big = dialog().findViewById(R.id.profile_img_popup);
        assertTrue(dialog().isShowing());
        assertNotNull(((BitmapDrawable) big.getDrawable()).getBitmap());
    }

    @Test
    public void failedRequestsTakeTheProgressDown() {
        Backend server = App.server();
        NewProfileActivity screen = open("personal");
        // With the account removed, the wallet request fails at the backend, and the progress
        // dialog must still be dismissed.
        server.table("users").remove(server.account("55512345"));
        App.click(screen, R.id.lay_wallet);
        assertFalse(dialog().isShowing());

        // Port 1 on the loopback address is expected to have no listener, giving a connection
        // failure as the second failing path.
        System.setProperty(ApiClient.SERVER_URL, "http://127.0.0.1:1/");
        App.click(screen, R.id.lay_wallet);
        assertFalse(dialog().isShowing());
    }

    @Test
    public void walletShowsTheBalance() {
        Backend server = App.server();
        // The balance is shown with a rupee sign and the stored text unchanged, so "250.0" appears
        // as "₹ 250.0".
        server.account("55512345").addProperty("points_earned", "250.0");
        NewProfileActivity screen = open("wallet");
        assertTrue(App.texts(screen).contains("₹ 250.0"));

        // Redeem with no mobile number entered marks that field.
        App.click(screen, R.id.redeem);
        assertEquals("Enter valid number", ((EditText) screen.findViewById(R.id.wallet_mobile)).getError());
    }

    @Test
    public void editsPersonalDetails() {
        Backend server = App.server();
        server.account("55512345").addProperty("gender", "9"); // a code with no label, left unpicked
        NewProfileActivity screen = open("personal");
        App.click(screen, R.id.im_edit_personal);
        EditText city = screen.findViewById(R.id.mcity);
        // An empty city blocks the save with a toast, and nothing is sent.
        city.setText("");
        App.click(screen, R.id.btn_save);
        assertEquals("Sorry, Please fill all the fields", ShadowToast.getTextOfLatestToast());

        city.setText("Al Rayyan");
        App.click(screen, R.id.mmartial);
        pick("Married");
        assertTrue(screen.findViewById(R.id.mcurrentloc).isEnabled());
        App.click(screen, R.id.mcurrentloc);
        pick("Lusail");
        App.click(screen, R.id.btn_save);
        assertEquals("Successfully Updated", ShadowToast.getTextOfLatestToast());
        JsonObject user = server.account("55512345");
        assertEquals("Al Rayyan", user.get("city").getAsString());
        // Married is stored as 0.
        assertEquals("0", user.get("marital").getAsString());
        assertEquals("Lusail", user.get("current_location").getAsString());
        // The unknown gender code 9 goes back unchanged because the gender picker was never used.
        assertEquals("9", user.get("gender").getAsString());
        // A successful save makes the fields read-only again.
        assertFalse(city.isEnabled());
    }

    @Test
    public void editsTheHighestQualification() {
        Backend server = App.server();
        NewProfileActivity screen = open("educational");
        App.click(screen, R.id.im_edit_high_quali);
        Dialog edit = dialog();
        type(edit, R.id.et_edu_course, "");
        tap(edit, R.id.bttn_edu_save);
        // An empty course is reported by toast, not as a field error.
        assertEquals("Please fill all the fields", ShadowToast.getTextOfLatestToast());

        type(edit, R.id.et_edu_course, "M.Com");
        tap(edit, R.id.et_edu_qualification);
        pick("Master Degree");
        tap(edit, R.id.et_edu_passingYear);
        year(2017);
        tap(edit, R.id.bttn_edu_save);
        JsonObject user = server.account("55512345");
        // Master Degree is stored as code 2, and the picked year as text.
        assertEquals("2", user.get("highest_qualification").getAsString());
        assertEquals("M.Com", user.get("course").getAsString());
        assertEquals("2017", user.get("passing_year").getAsString());
        assertTrue(App.texts(screen).containsAll(Arrays.asList("Master Degree", "M.Com", "2017")));
    }

    @Test
    public void kycTakesAPhotoAndSavesTheDetails() {
        Backend server = App.server();
        NewProfileActivity screen = open("kyc");
        App.click(screen, R.id.img_kyc_upload);
        // Permissions are granted before the source chooser appears, so picking the camera can go
        // on.
        App.grantPermissions(screen);
        ((AlertDialog) dialog()).getListView().performItemClick(null, 1, 1);
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // The thumbnail comes back in the "data" extra, and that same Bitmap object must end up in
        // the preview.
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        assertSame(photo, ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.pancardimg)).getDrawable()).getBitmap());

        EditText pan = screen.findViewById(R.id.et_kyc_pan);
        // A lower-case PAN is rejected; the same letters in upper case pass below.
        pan.setText("abcde1234f");
        App.click(screen, R.id.im_edit_kyc);
        assertEquals("Enter valid data", pan.getError());

        pan.setText("ABCDE1234F");
        // With Aadhar selected, an 8-digit number is rejected and no KYC entry reaches the
        // backend.
        App.click(screen, R.id.rb_kyc_aadhar);
        App.type(screen, R.id.et_kyc_voter, "73041259");
        App.click(screen, R.id.im_edit_kyc);
        assertEquals("Enter Aadhar number", ((EditText) screen.findViewById(R.id.et_kyc_voter)).getError());
        assertFalse(server.account("55512345").has("kyc"));

        // Switching to voter ID accepts the alphanumeric number. The save stores the profile name,
        // the PAN, the id type label and the number.
        App.click(screen, R.id.rb_kyc_voter);
        App.type(screen, R.id.et_kyc_voter, "ABC1234567");
        App.click(screen, R.id.im_edit_kyc);
        JsonObject kyc = server.account("55512345").getAsJsonObject("kyc");
        assertEquals("Amal Rahman", kyc.get("name").getAsString());
        assertEquals("ABCDE1234F", kyc.get("pan").getAsString());
        assertEquals("Voter ID", kyc.get("id_type").getAsString());
        assertEquals("ABC1234567", kyc.get("id_number").getAsString());
    }
}
