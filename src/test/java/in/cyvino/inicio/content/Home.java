package in.cyvino.inicio.content;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
