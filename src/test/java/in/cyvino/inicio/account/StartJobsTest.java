/*
 * Covers the start-up paths around an account. A referral link is followed offline, then online,
 * into the intro and the register form. A signed-in start checks the account and fills the shared
 * lists before home. A splash is paused and resumed. Logout is done from the More menu. Each test
 * uses the backend from App.server() and the app's preferences, and switches the network with
 * App.online to see the offline behaviour before the online one.
 */
package in.cyvino.inicio.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.Backend;
import in.cyvino.inicio.App;
import in.cyvino.inicio.Config.Const;
import in.cyvino.inicio.R;
import in.cyvino.inicio.managers.MyPreferenceManager;
import in.cyvino.inicio.pojo.ItemUser;
import in.cyvino.inicio.view.app.AppIntroActivity;
import in.cyvino.inicio.view.app.LoginActivity;
import in.cyvino.inicio.view.app.MainRegisterActivity;
import in.cyvino.inicio.view.app.SplashActivity;
import in.cyvino.inicio.view.inicio.HomeInicioActivity;
import in.cyvino.inicio.view.inicio.InicioCheckActivity;

@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    private final MyPreferenceManager prefs = new MyPreferenceManager(App.app());

    @Test
    public void introTakesTheReferralOfTheLinkToTheRegisterForm() {
        App.server();
        App.online(false);
        // With no network the splash shows a toast and does not move on, even after its wait.
        Activity splash = App.splash("https://invite.example/app/?invitedby=INI101");
        assertEquals("Network Not Available", ShadowToast.getTextOfLatestToast());
        App.wait(Duration.ofSeconds(3));
        assertNull(App.nextName(splash)); // the splash stays
        App.online(true);
        // The link's invitedby value becomes the referrer stored in preferences, checked below.
        Activity intro = App.start("https://invite.example/app/?invitedby=INI101");
        assertTrue(intro instanceof AppIntroActivity);

        ViewPager pages = intro.findViewById(R.id.viewpagersplash);
        // Three intro pages, and one dot per page in the indicator's first child.
        assertEquals(3, pages.getAdapter().getCount());
        DotsIndicator dots = intro.findViewById(R.id.dots_indicator);
        assertEquals(3, ((ViewGroup) dots.getChildAt(0)).getChildCount());
        assertTrue(App.texts(intro).contains("Refer and earn"));
        assertEquals("INI101", prefs.getReferredBy());

        Activity form = Steps.tap(intro, "Register");
        assertTrue(form instanceof MainRegisterActivity);
        App.click(form, R.id.bttn_reg_next_page);
        assertEquals("Field can't be empty", ((EditText) form.findViewById(R.id.et_reg_first_name)).getError());
        // India is picked before the referral checkbox is checked for visibility.
        App.click(form, R.id.et_reg_country);
        App.pick("India");
        CheckBox referral = form.findViewById(R.id.checkboxReferal);
        assertTrue(referral.isShown());
        // Ticking the box fills the referral field with the code that came from the link.
        referral.performClick();
        App.wait(Duration.ofSeconds(1));
        assertEquals("INI101", ((EditText) form.findViewById(R.id.et_register_referal)).getText().toString());
    }

    @Test
    public void startUpChecksTheAccountThenGoesHome() {
        App.server();
        // The profile is kept so that its phone can be changed at the end.
        ItemUser user = App.signIn("55512345").getUserProfile();
        Activity check = App.start(null);
        assertTrue(check instanceof InicioCheckActivity);
        Activity home = App.next(check);
        assertTrue(home instanceof HomeInicioActivity);
        // The check screen stores the inicio id and fills the static lists in Const that are read
        // here. The paid flag is 0 for this account.
        assertEquals(101, prefs.getInicioId());
        assertEquals("Star Hotels", Const.WorkExperienceList.get(0).getCompany_name());
        assertEquals("Hotel billing audit", Const.ProjectDetailsList.get(0).getProject_name());
        assertEquals(0, prefs.isInicioPaidMember());

        // A splash built directly, outside App.start, so that it can be paused and resumed.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.pause().resume(); // the user leaves and comes back within the splash's two seconds
        App.wait(Duration.ofSeconds(3));
        // The permission request is answered before reading which screen came next.
        App.grantPermissions(splash.get());
        assertTrue(App.next(splash.get()) instanceof InicioCheckActivity);

        // With the stored phone changed to 70000000, the check screen leads to the register form
        // instead of home.
        user.setPhone("70000000");
        prefs.addUserProfile(user);
        assertTrue(App.next(App.start(null)) instanceof MainRegisterActivity);
    }

    @Test
    public void logoutFromTheMoreMenuLeadsBackToLogin() {
        Backend server = App.server();
        Activity login = Steps.login("55512345", true);
        App.type(login, R.id.et_login_password, "Doha@2024");
        App.click(login, R.id.bttn_login_login);
        // Login passes the check screen before home, so next is called twice.
        Activity home = App.next(App.next(login));
        ((BottomNavigationView) home.findViewById(R.id.ibnve)).setSelectedItemId(R.id.action_item_more);
        App.settle();
        Activity hub = Steps.tap(home, "My INICIO");
        // Offline, logout fails with a toast and the user stays on the hub. The second click,
        // online, succeeds.
        App.online(false);
        App.click(hub, R.id.logout);
        assertEquals("Couldn't load data. The network got interrupted", ShadowToast.getTextOfLatestToast());
        App.online(true);
        App.click(hub, R.id.logout);
        assertTrue(App.next(hub) instanceof LoginActivity);
        assertFalse(prefs.isLogin());
        // Logout clears the device id that login stored on the account in the backend.
        assertEquals("", server.account("55512345").get("device_id").getAsString());
    }
}
