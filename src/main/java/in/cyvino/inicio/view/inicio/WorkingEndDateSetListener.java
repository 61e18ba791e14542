/*
 * Handles the end date picked when the status is "Working" and writes it, formatted, into the
 * end-date field. It doesn't store the date on the activity.
 */
package in.cyvino.inicio.view.inicio;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

class WorkingEndDateSetListener implements DatePickerDialog.OnDateSetListener {
    final EndDateClickListener clickListener;

    WorkingEndDateSetListener(EndDateClickListener endDateClickListener) {
        clickListener = endDateClickListener;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar newDate = Calendar.getInstance();
        // The month is zero-based, as the picker and Calendar both use it; the time of day stays
        // at the current time.
        newDate.set(year, month, dayOfMonth);
        clickListener.dateEdit.setText(clickListener.dateFormat.format(newDate.getTime()));
    }
}
