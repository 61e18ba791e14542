package in.cyvino.inicio.account;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

import backend.Backend;
import in.cyvino.inicio.App;
import in.cyvino.inicio.R;
import in.cyvino.inicio.component.ApiClient;
import in.cyvino.inicio.view.app.SplashActivity;

/** Steps a user takes on the start and account screens, shared by the tests of this area. */
final class Steps {

    private Steps() {
    }

    /** Opens the app from the launcher, or from a link when one is given, and lets the splash time pass. */
    static Activity splash(String link) {
        Intent intent = App.app().getPackageManager().getLaunchIntentForPackage(App.app().getPackageName());
        if (link != null) {
            intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(link));
        }
        Activity splash = App.launch(SplashActivity.class, intent);
        App.wait(Duration.ofSeconds(3));
        return splash;
    }

    /** The screen the splash leads to, the permissions granted. */
    static Activity start(String link) {
        Activity splash = splash(link);
        App.grantPermissions(splash);
        return App.next(splash);
    }

    /** The login screen reached from the intro, the country picked and the number typed. */
    static Activity login(String mobile, boolean qatar) {
        Activity login = tap(start(null), "Sign in");
        if (qatar) {
            ((Spinner) login.findViewById(R.id.ccp)).setSelection(1);
            App.settle();
        }
        type(login, R.id.et_login_mobile, mobile);
        return login;
    }

    static void type(Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    /** Taps the view showing the given text, then starts the screen that opened, if any. */
    static Activity tap(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View view = found.get(0);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        App.settle();
        return App.next(activity);
    }

    /** The texts of the dialog shown last. */
    static String dialog() {
        StringBuilder out = new StringBuilder();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Presses OK on the dialog shown last. */
    static void ok() {
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        App.settle();
    }

    /** Picks an entry of the list dialog shown last; gives the number of entries it lists. */
    static int pick(String entry) {
        ListView list = find(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        int count = list.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            if (list.getAdapter().getItem(i).toString().equals(entry)) {
                list.performItemClick(null, i, i);
            }
        }
        App.settle();
        return count;
    }

    /** Cuts the app off from the backend replacement, or joins it again. */
    static void online(Backend server, boolean on) {
        System.setProperty(ApiClient.SERVER_URL, "http://127.0.0.1:" + (on ? server.port() : 9) + "/");
    }

    private static ListView find(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = find(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }
}
