/*
 * Checks where a start leads: a fresh start reaches the intro screen and registers this device
 * with the backend, and once the first-launch flag is cleared in preferences, the next start
 * reaches the login screen instead.
 */
package in.cyvino.inicio;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import in.cyvino.inicio.Config.Const;
import in.cyvino.inicio.managers.MyPreferenceManager;
import in.cyvino.inicio.view.app.AppIntroActivity;
import in.cyvino.inicio.view.app.LoginActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startReachesTheIntroFirstAndLoginLater() {
        Backend server = App.server();

        Activity first = App.start(null);
        assertTrue(first instanceof AppIntroActivity);
        // The devices table is compared as text, so any row that mentions this device's id passes.
        assertTrue(server.table("devices").toString().contains(Const.getDeviceId(App.app())));

        new MyPreferenceManager(App.app()).setFirstLaunch(false);
        Activity later = App.start(null);
        assertTrue(later instanceof LoginActivity);
    }
}
