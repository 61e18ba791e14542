package in.cyvino.inicio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import in.cyvino.inicio.component.ApiClient;
import in.cyvino.inicio.managers.MyPreferenceManager;
import in.cyvino.inicio.pojo.ItemUser;
import in.cyvino.inicio.view.app.SplashActivity;
import in.cyvino.inicio.view.inicio.InicioCheckActivity;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/**
 * Runs the app as the Android host would, against the backend replacement: starts screens from
 * intents, waits for the requests they send and runs their answers on the main looper.
 */
public final class App {

    private static Backend backend;

    private App() {
    }

    /** The backend replacement, started once, put back to its seed for each test. */
    public static Backend server() {
        try {
            if (backend == null) {
                backend = Backend.start(0);
            } else {
                backend.reset();
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        online(true);
        return backend;
    }

    /** Cuts the app off from the backend replacement, or joins it again. */
    public static void online(boolean on) {
        System.setProperty(ApiClient.SERVER_URL, "http://127.0.0.1:" + (on ? backend.port() : 1) + "/");
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Stores the seeded user of this mobile as LoginActivity's login stores it, past the first launch. */
    public static MyPreferenceManager signIn(String mobile) {
        JsonObject u = backend.account(mobile);
        int gender = u.get("gender").getAsInt();
        MyPreferenceManager prefs = new MyPreferenceManager(app());
        prefs.addUserProfile(new ItemUser(u.get("id").getAsString(), 0, u.get("first_name").getAsString(), u.get("last_name").getAsString(),
                u.get("email").getAsString(), mobile, u.get("date_of_birth").getAsString(), gender == 0 ? "Male" : "Female",
                u.get("country").getAsInt() == 1 ? "Qatar" : "India", u.get("city").getAsString(), u.get("state").getAsString(),
                "", "", "", "", "", "", "", u.get("referral_id").getAsString(), 0, 0, 0, 0, -1, 0, gender, 0));
        prefs.setKeyQatarId(u.get("country").getAsString());
        prefs.setFirstLaunch(false);
        return prefs;
    }

    /** The account check that the login starts for the signed-in user. */
    public static Activity check(String mobile) {
        return launch(InicioCheckActivity.class, new Intent(app(), InicioCheckActivity.class).putExtra("number", mobile).putExtra("source", "login"));
    }

    /** Signs the user in, then the screen the account check opens: home, or the job fair while it runs. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T home(String mobile) {
        signIn(mobile);
        return (T) next(check(mobile));
    }

    /** Opens the app from the launcher, or from a link when one is given, and lets the splash time pass. */
    public static Activity splash(String link) {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        if (link != null) {
            intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(link));
        }
        Activity splash = launch(SplashActivity.class, intent);
        wait(Duration.ofSeconds(3));
        return splash;
    }

    /** The screen the splash leads to, the permissions granted. */
    public static Activity start(String link) {
        Activity splash = splash(link);
        grantPermissions(splash);
        return next(splash);
    }

    /** Starts a screen as the host would (create, start, resume, visible), then lets it settle. */
    public static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        // A device has an id; Robolectric's has none until one is given.
        if (Settings.Secure.getString(app().getContentResolver(), Settings.Secure.ANDROID_ID) == null) {
            Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        }
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    public static <T extends Activity> T launch(Class<T> screen) {
        return launch(screen, new Intent(app(), screen));
    }

    /** The screen that the given one started last, started in turn; null if it started none. */
    public static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        while (intent != null && intent.getComponent() == null) {
            // the permission controller's screen, or another app's: not one of ours
            intent = shadowOf(from).getNextStartedActivity();
        }
        if (intent == null) {
            return null;
        }
        try {
            return launch(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The class name of the screen the given one started last, without starting it. */
    public static String nextName(Activity from) {
        Intent intent = shadowOf(from).peekNextStartedActivity();
        return intent == null ? null : intent.getComponent().getShortClassName();
    }

    /** Clicks a view, then lets the answers of what it sent arrive. */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    /** Runs the main looper until no request is under way and nothing is left to run now. */
    public static void settle() {
        Dispatcher dispatcher = ((OkHttpClient) ApiClient.getClient().callFactory()).dispatcher();
        long end = System.currentTimeMillis() + 15000;
        int quiet = 0;
        while (quiet < 3) {
            shadowOf(Looper.getMainLooper()).idle();
            if (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0
                    && shadowOf(Looper.getMainLooper()).isIdle()) {
                quiet++;
            } else {
                quiet = 0;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("requests still under way");
            }
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets time pass on the main looper (delayed posts run), then settles. */
    public static void wait(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
        settle();
    }

    /** Grants the permissions the screen asked for, if it asked, as a user would. */
    public static void grantPermissions(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null) {
            return;
        }
        shadowOf(app()).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        settle();
    }

    /** The text a view of the screen shows. */
    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Types the text into a field of the screen. */
    public static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    /** The texts of the visible text views of a screen, in layout order. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts of the visible text views under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    /** The texts of the dialog shown last; none once it is closed. */
    public static List<String> dialog() {
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** Presses OK on the dialog shown last, then lets the answers arrive. */
    public static void ok() {
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        settle();
    }

    /** Picks the entry of the list dialog shown last; gives the number of entries it lists. */
    public static int pick(String entry) {
        ListView list = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        int count = list.getCount();
        for (int i = 0; i < count; i++) {
            if (list.getItemAtPosition(i).toString().equals(entry)) {
                list.performItemClick(null, i, i);
            }
        }
        settle();
        return count;
    }

    /** The first view of that class in the tree, its root included. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static int rows(Activity screen, int list) {
        return ((RecyclerView) screen.findViewById(list)).getAdapter().getItemCount();
    }

    /** A row of a list, the list laid out whole as a screen tall enough would show it. */
    public static View row(Activity screen, int list, int position) {
        return laidOut(screen, list).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a view of the list's row at that position, then lets the answers arrive. */
    public static void tapRow(Activity screen, int list, int position, int view) {
        row(screen, list, position).findViewById(view).performClick();
        settle();
    }

    /** Taps a view of the list's row that shows the text, then lets the answers arrive. */
    public static void tapRow(Activity screen, int list, String text, int view) {
        RecyclerView rows = laidOut(screen, list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains(text)) {
                rows.getChildAt(i).findViewById(view).performClick();
                settle();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static RecyclerView laidOut(Activity screen, int list) {
        RecyclerView rows = screen.findViewById(list);
        rows.measure(0, 0);
        rows.layout(0, 0, rows.getMeasuredWidth(), rows.getMeasuredHeight());
        return rows;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
