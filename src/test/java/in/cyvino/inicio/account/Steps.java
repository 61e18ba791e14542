package in.cyvino.inicio.account;

import android.app.Activity;
import android.view.View;
import android.widget.Spinner;

import java.util.ArrayList;

import in.cyvino.inicio.App;
import in.cyvino.inicio.R;

/** Steps a user takes on the start and account screens, shared by the tests of this area. */
final class Steps {

    private Steps() {
    }

    /** The login screen reached from the intro, the country picked and the number typed. */
    static Activity login(String mobile, boolean qatar) {
        Activity login = tap(App.start(null), "Sign in");
        if (qatar) {
            ((Spinner) login.findViewById(R.id.ccp)).setSelection(1);
            App.settle();
        }
        App.type(login, R.id.et_login_mobile, mobile);
        return login;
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
}
