package in.cyvino.inicio.content;

import android.app.Activity;

import in.cyvino.inicio.App;
import in.cyvino.inicio.R;
import in.cyvino.inicio.view.inicio.HomeInicioActivity;

/** Brings the Qatar user (101) to the home screen's More menu, and taps its items. */
final class Home {

    private Home() {
    }

    /** Home with its More tab shown. */
    static HomeInicioActivity more() {
        HomeInicioActivity home = App.home("55512345");
        home.mBottomNavigation.setSelectedItemId(R.id.action_item_more);
        App.settle();
        return home;
    }

    /** Taps the More menu's item of that title. */
    static void tap(HomeInicioActivity home, String title) {
        App.tapRow(home, R.id.inicio_more_recycler_view, title, R.id.ll_more_item_container);
    }

    /** The screen that the More menu's item of that title opens. */
    static Activity open(String title) {
        HomeInicioActivity home = more();
        tap(home, title);
        return App.next(home);
    }
}
