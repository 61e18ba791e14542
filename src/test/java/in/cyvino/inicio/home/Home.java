package in.cyvino.inicio.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import in.cyvino.inicio.App;
import in.cyvino.inicio.pojo.InicioSearch;
import in.cyvino.inicio.view.inicio.InicioJobDetailsActivity;

/** The taps the job lists take. */
final class Home {

    private Home() {
    }

    /** Taps a view of the list row that shows the given text. */
    static void tap(Activity screen, int list, String row, int view) {
        RecyclerView recycler = screen.findViewById(list);
        recycler.measure(0, 0);
        recycler.layout(0, 0, recycler.getMeasuredWidth(), recycler.getMeasuredHeight());
        for (int i = 0; i < recycler.getChildCount(); i++) {
            if (texts(recycler.getChildAt(i)).contains(row)) {
                recycler.getChildAt(i).findViewById(view).performClick();
                App.settle();
                return;
            }
        }
        throw new AssertionError("no row " + row);
    }

    static int rows(Activity screen, int list) {
        return ((RecyclerView) screen.findViewById(list)).getAdapter().getItemCount();
    }

    /** Picks options of a search spinner by name in its dialog, as a user does. */
    static void pick(Activity screen, int spinner, String... names) {
        screen.findViewById(spinner).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView options = dialog.getListView();
        for (int i = 0; i < options.getCount(); i++) {
            if (Arrays.asList(names).contains(options.getItemAtPosition(i).toString())) {
                options.performItemClick(options.getChildAt(i), i, i);
            }
        }
        if (dialog.isShowing()) {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }
        App.settle();
    }

    /** The job that the details screen was started with, last. */
    static InicioSearch details() {
        Intent intent = shadowOf(App.app()).getNextStartedActivity();
        assertEquals(InicioJobDetailsActivity.class.getName(), intent.getComponent().getClassName());
        return (InicioSearch) intent.getSerializableExtra("MyClass");
    }

    /** The texts of the dialog shown last. */
    static List<String> dialog() {
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }
}
