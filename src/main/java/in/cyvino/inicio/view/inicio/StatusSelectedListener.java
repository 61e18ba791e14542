/*
 * Applies a status chosen in the searchable dialog. It clears both dates, shows the title in the
 * status field and stores the item on the activity.
 */
package in.cyvino.inicio.view.inicio;

import android.view.View;

import in.cyvino.inicio.component.searchdialog.OnSearchItemSelected;
import in.cyvino.inicio.component.searchdialog.SearchListItem;

class StatusSelectedListener implements OnSearchItemSelected {
    final StatusClickListener clickListener;

    StatusSelectedListener(StatusClickListener statusClickListener) {
        clickListener = statusClickListener;
    }

    @Override
    public void onClick(int position, SearchListItem mPassingStatusObj) {
        // Both dates are cleared so dates picked under the previous status don't carry over.
        clickListener.startDateEdit.setText("");
        clickListener.endDateEdit.setText("");
        clickListener.statusEdit.setText(mPassingStatusObj.getTitle());
        clickListener.profileActivity.mPassingStatusObj = mPassingStatusObj;
        // "On Going" sets the end-date row to GONE, which also removes its space. Every other
        // title makes the row visible again.
        if (clickListener.statusEdit.getText().toString().equals("On Going")) {
            clickListener.endDateLayout.setVisibility(View.GONE);
        } else {
            clickListener.endDateLayout.setVisibility(View.VISIBLE);
        }
    }
}
