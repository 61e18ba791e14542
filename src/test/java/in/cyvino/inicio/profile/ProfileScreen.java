package in.cyvino.inicio.profile;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import in.cyvino.inicio.App;
import in.cyvino.inicio.Config.Const;
import in.cyvino.inicio.R;
import in.cyvino.inicio.managers.MyPreferenceManager;
import in.cyvino.inicio.view.inicio.FragmentsActivity;
import in.cyvino.inicio.view.inicio.NewProfileActivity;

/**
 * Reaches the profile screen as user 101 does (an entry of the profile tab) and works its dialogs
 * and lists as a user would.
 */
final class ProfileScreen {

    private ProfileScreen() {
    }

    /** User 101, logged in, opens a section from the profile tab in a fresh app process. */
    static NewProfileActivity open(String source) {
        Const.EducationalList = new ArrayList<>();
        Const.WorkExperienceList = new ArrayList<>();
        Const.ProjectDetailsList = new ArrayList<>();
        Const.ReferenceDetailsList = new ArrayList<>();
        Const.LanguageList = new ArrayList<>();
        MyPreferenceManager prefs = new MyPreferenceManager(App.app());
        prefs.saveInicioId(101);
        prefs.profileSetChange(true);
        Activity tab = App.launch(FragmentsActivity.class);
        ViewGroup sections = tab.findViewById(R.id.ll_profile_sections);
        for (int i = 0; i < sections.getChildCount(); i++) {
            if (source.equals(sections.getChildAt(i).getTag())) {
                sections.getChildAt(i).performClick();
            }
        }
        return (NewProfileActivity) App.next(tab);
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static void type(Dialog dialog, int id, String text) {
        ((TextView) dialog.findViewById(id)).setText(text);
    }

    static CharSequence error(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getError();
    }

    /** Taps a view of a dialog, then lets the answers arrive. */
    static void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        App.settle();
    }

    /** Confirms the picker dialog that is open. */
    static void ok() {
        tap(dialog(), android.R.id.button1);
    }

    /** Picks the option with this title in the search dialog that is open. */
    static void pick(String title) {
        ListView list = find(dialog().getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i).toString().equals(title)) {
                list.performItemClick(null, i, i);
            }
        }
        App.settle();
    }

    /** Sets the year picker that is open and confirms it. */
    static void year(int year) {
        ((NumberPicker) dialog().findViewById(R.id.np_year)).setValue(year);
        ok();
    }

    /** A row of a list as the user sees it. */
    static View row(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static int count(Activity activity, int listId) {
        return ((RecyclerView) activity.findViewById(listId)).getAdapter().getItemCount();
    }

    /** The texts a view shows, joined. */
    static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " ";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** The child of a group that shows this text, e.g. a chip. */
    static View child(Activity activity, int groupId, String label) {
        ViewGroup group = activity.findViewById(groupId);
        for (int i = 0; i < group.getChildCount(); i++) {
            if (text(group.getChildAt(i)).trim().equals(label)) {
                return group.getChildAt(i);
            }
        }
        return null;
    }

    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
