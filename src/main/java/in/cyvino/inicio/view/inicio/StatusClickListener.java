/*
 * Opens a searchable dialog over the activity's passingStatusListItems. StatusSelectedListener is
 * registered to receive the choice. The date fields, the status field and the end-date row are
 * held here so that listener can reset and show or hide them.
 */
package in.cyvino.inicio.view.inicio;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import in.cyvino.inicio.component.searchdialog.SearchableDialog;

class StatusClickListener implements View.OnClickListener {
    final NewProfileActivity profileActivity;
    final EditText startDateEdit;
    final EditText endDateEdit;
    final EditText statusEdit;
    /**
     * Row hidden or shown by StatusSelectedListener according to the chosen status.
     */
    final LinearLayout endDateLayout;

    StatusClickListener(NewProfileActivity newProfileActivity, EditText editText, EditText editText2, EditText statusEdit, LinearLayout endDateLayout) {
        this.profileActivity = newProfileActivity;
        this.startDateEdit = editText;
        this.endDateEdit = editText2;
        this.statusEdit = statusEdit;
        this.endDateLayout = endDateLayout;
    }

    @Override
    public void onClick(View view) {
        // The items come from the activity, so the dialog lists whatever passingStatusListItems
        // holds when it opens.
        SearchableDialog searchableDialog = new SearchableDialog(profileActivity, profileActivity.passingStatusListItems, "Select Status");
        searchableDialog.setOnItemSelected(new StatusSelectedListener(this));
        searchableDialog.show();
    }
}
