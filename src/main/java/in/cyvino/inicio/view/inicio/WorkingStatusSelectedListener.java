/*
 * Applies a working status chosen in the searchable dialog. It clears both dates, shows the title,
 * stores the item on the activity and locks or unlocks the end-date field.
 */
package in.cyvino.inicio.view.inicio;

import in.cyvino.inicio.component.searchdialog.OnSearchItemSelected;
import in.cyvino.inicio.component.searchdialog.SearchListItem;

class WorkingStatusSelectedListener implements OnSearchItemSelected {
    final WorkingStatusClickListener clickListener;

    WorkingStatusSelectedListener(WorkingStatusClickListener workingStatusClickListener) {
        clickListener = workingStatusClickListener;
    }

    @Override
    public void onClick(int position, SearchListItem mWorkingStatObj) {
        // Clearing first means a status switch starts with empty dates. The "Working" branch then
        // refills the end field.
        clickListener.startDateEdit.setText("");
        clickListener.endDateEdit.setText("");
        clickListener.statusEdit.setText(mWorkingStatObj.getTitle());
        clickListener.profileActivity.mWorkingStatObj = mWorkingStatObj;
        // "Working" puts the text "till" into the end field and makes it non-focusable and
        // disabled, so it can't be edited.
        if (clickListener.statusEdit.getText().toString().equals("Working")) {
            clickListener.endDateEdit.setFocusable(false);
            clickListener.endDateEdit.setText("till");
            clickListener.endDateEdit.setEnabled(false);
        } else {
            // Any other status makes the end field editable again; it stays empty after the clear
            // above.
            clickListener.endDateEdit.setFocusable(true);
            clickListener.endDateEdit.setEnabled(true);
        }
    }
}
