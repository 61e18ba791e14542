/*
 * Opens a searchable dialog over the activity's workingStatListItems and passes the choice to
 * WorkingStatusSelectedListener. That listener resets the two date fields held here and may lock
 * the end-date field.
 */
package in.cyvino.inicio.view.inicio;

import android.view.View;
import android.widget.EditText;

import in.cyvino.inicio.component.searchdialog.SearchableDialog;

class WorkingStatusClickListener implements View.OnClickListener {
    final NewProfileActivity profileActivity;
    final EditText startDateEdit;
    final EditText endDateEdit;
    final EditText statusEdit;

    WorkingStatusClickListener(NewProfileActivity newProfileActivity, EditText editText, EditText editText2, EditText statusEdit) {
        this.profileActivity = newProfileActivity;
        this.startDateEdit = editText;
        this.endDateEdit = editText2;
        this.statusEdit = statusEdit;
    }


    @Override
    public void onClick(View view) {
        // The dialog lists whatever workingStatListItems holds on the activity when it opens.
        SearchableDialog searchableDialog = new SearchableDialog(profileActivity, profileActivity.workingStatListItems, "Select Working Status");
        searchableDialog.setOnItemSelected(new WorkingStatusSelectedListener(this));
        searchableDialog.show();
    }
}
