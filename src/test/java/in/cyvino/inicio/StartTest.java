package in.cyvino.inicio;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import backend.Backend;
import in.cyvino.inicio.Config.Const;
import in.cyvino.inicio.managers.MyPreferenceManager;
import in.cyvino.inicio.view.app.AppIntroActivity;
import in.cyvino.inicio.view.app.LoginActivity;
import in.cyvino.inicio.view.app.SplashActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private Activity start() {
        Intent launcher = App.app().getPackageManager().getLaunchIntentForPackage(App.app().getPackageName());
        Activity splash = App.launch(SplashActivity.class, launcher);
        App.wait(Duration.ofSeconds(3));
        App.grantPermissions(splash);
        return App.next(splash);
    }

    @Test
    public void startReachesTheIntroFirstAndLoginLater() {
        Backend server = App.server();

        Activity first = start();
        assertTrue(first instanceof AppIntroActivity);
        assertTrue(server.table("devices").toString().contains(Const.getDeviceId(App.app())));

        new MyPreferenceManager(App.app()).setFirstLaunch(false);
        Activity later = start();
        assertTrue(later instanceof LoginActivity);
    }
}
