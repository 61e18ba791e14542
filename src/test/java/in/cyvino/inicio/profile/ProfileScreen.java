package in.cyvino.inicio.profile;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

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

    /** Sets the year picker that is open and confirms it. */
    static void year(int year) {
        ((NumberPicker) dialog().findViewById(R.id.np_year)).setValue(year);
        App.ok();
    }

    /** The child of a group that shows this text, e.g. a chip. */
    static View child(Activity activity, int groupId, String label) {
        ViewGroup group = activity.findViewById(groupId);
        for (int i = 0; i < group.getChildCount(); i++) {
            if (App.texts(group.getChildAt(i)).equals(List.of(label))) {
                return group.getChildAt(i);
            }
        }
        return null;
    }
}
