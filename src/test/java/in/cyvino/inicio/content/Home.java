package in.cyvino.inicio.content;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.cyvino.inicio.App;
import in.cyvino.inicio.R;
import in.cyvino.inicio.managers.MyPreferenceManager;
import in.cyvino.inicio.pojo.ItemUser;
import in.cyvino.inicio.view.inicio.HomeInicioActivity;
import in.cyvino.inicio.view.inicio.InicioCheckActivity;

/** Brings the Qatar user (101) to the home screen as the login leaves them, and taps the More menu's items. */
final class Home {

    private Home() {
    }

    /** The user's state as the password login stores it. */
    static void user() {
        MyPreferenceManager prefs = new MyPreferenceManager(App.app());
        prefs.addUserProfile(new ItemUser("101", 0, "Amal", "Rahman", "amal@mail.example", "55512345", "1994-03-12",
                "Male", "Qatar", "Doha", "Doha", "", "", "", "", "", "", "", "INI101", 0, 0, 0, 0, -1, 0, 0, 0));
        prefs.setKeyQatarId("1");
        prefs.saveInicioId(101);
        prefs.setFirstLaunch(false);
    }

    /** The account check that follows the login, which opens home. */
    static HomeInicioActivity signedIn() {
        user();
        Intent check = new Intent(App.app(), InicioCheckActivity.class).putExtra("number", "55512345").putExtra("source", "login");
        return (HomeInicioActivity) App.next(App.launch(InicioCheckActivity.class, check));
    }

    /** Home with its More tab shown. */
    static HomeInicioActivity more() {
        HomeInicioActivity home = signedIn();
        home.mBottomNavigation.setSelectedItemId(R.id.action_item_more);
        App.settle();
        return home;
    }

    /** Taps the More menu's item of that title. */
    static void tap(HomeInicioActivity home, String title) {
        RecyclerView list = home.findViewById(R.id.inicio_more_recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (((TextView) row.findViewById(R.id.names)).getText().toString().equals(title)) {
                row.findViewById(R.id.ll_more_item_container).performClick();
                App.settle();
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    /** The screen that the More menu's item of that title opens. */
    static Activity open(String title) {
        HomeInicioActivity home = more();
        tap(home, title);
        return App.next(home);
    }
}
