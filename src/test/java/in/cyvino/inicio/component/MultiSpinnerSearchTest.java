/*
 * Checks the searchable multi-choice spinner. Options added to the list after setItems still
 * appear in its dialog. Ticked rows become the selected ids, in list order. When the dialog is
 * confirmed, the listener is told once with those ids, and the shown text joins the picked names
 * with commas.
 */
package in.cyvino.inicio.component;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import in.cyvino.inicio.component.multiSearchSpinner.KeyPairBoolData;
import in.cyvino.inicio.component.multiSearchSpinner.MultiSpinnerSearch;

@RunWith(RobolectricTestRunner.class)
public class MultiSpinnerSearchTest {

    @Test
    public void optionsFilledAfterSetItemsArePickedAndGiveTheirIds() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        MultiSpinnerSearch spinner = new MultiSpinnerSearch(activity, null);
        List<KeyPairBoolData> options = new ArrayList<>();
        List<String> told = new ArrayList<>();
        // The list is passed empty and filled afterwards, as the screens do once the server
        // answers. The dialog below still shows three rows, so the spinner reads the list it was
        // given when it opens.
        spinner.setItems(options, -1, items -> told.add(spinner.getSelectedIds().toString()));
        assertTrue(spinner.getSelectedIds().isEmpty());

        // the screens fill the list once the server answers, after setItems
        for (int id : new int[]{4, 7, 9}) {
            KeyPairBoolData option = new KeyPairBoolData();
            option.setId(id);
            option.setName("Option " + id);
            options.add(option);
        }

        spinner.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView list = dialog.getListView();
        assertEquals(3, list.getAdapter().getCount());
        // Rows 0 and 2 are ticked, giving ids 4 and 9; id 7 stays out.
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 2, 2);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the OK button before the results are
        // read.
        shadowOf(getMainLooper()).idle();

        assertEquals(Arrays.asList(4L, 9L), spinner.getSelectedIds());
        assertEquals(Arrays.asList("[4, 9]"), told);
        assertEquals("Option 4, Option 9", spinner.getSelectedItem());
    }
}
