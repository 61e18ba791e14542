package in.cyvino.inicio;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The program's start (README): starts the backend replacement, launches the app from the
 * launcher intent of its manifest under Robolectric, the Android host here, answers the
 * permission request as a user would, and prints each screen it reaches with its visible texts.
 * Run by name only; it is not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        System.out.println("backend replacement on 127.0.0.1:" + App.server().port());
        Intent launcher = App.app().getPackageManager().getLaunchIntentForPackage(App.app().getPackageName());
        Activity screen = App.launch(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher);
        while (screen != null) {
            System.out.println("screen " + screen.getClass().getSimpleName() + ": " + App.texts(screen));
            App.wait(Duration.ofSeconds(3));
            App.grantPermissions(screen);
            screen = App.next(screen);
        }
    }
}
