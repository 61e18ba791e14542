/*
 * Handles the start date picked when the status is "Working". It stores the date on the activity
 * and writes it, formatted, into the start listener's date field.
 */
package in.cyvino.inicio.view.inicio;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

class WorkingDateSetListener implements DatePickerDialog.OnDateSetListener {
    final StartDateClickListener clickListener;

    WorkingDateSetListener(StartDateClickListener startDateClickListener) {
        clickListener = startDateClickListener;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar newDate = Calendar.getInstance();
        newDate.set(year, month, dayOfMonth);
        // The stored calendar sets the minimum date of the non-working end-date picker in
        // EndDateClickListener.
        clickListener.profileActivity.calendar = newDate;
        clickListener.dateEdit.setText(clickListener.dateFormat.format(newDate.getTime()));
    }
}
