/*
 * Opens the start-date picker once a status has been entered. It uses WorkingDateSetListener for
 * "Working" and DateSetListener for any other status. In both cases the range runs from a date
 * derived from the activity's birthDate through getDobPlusDate up to now. The picker is kept on
 * the activity's startDatePicker field and shown once after either branch.
 */
package in.cyvino.inicio.view.inicio;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.EditText;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class StartDateClickListener implements View.OnClickListener {
    final NewProfileActivity profileActivity;
    final EditText statusEdit;
    /**
     * Field the chosen start date is written to by either date-set listener.
     */
    final EditText dateEdit;
    final SimpleDateFormat dateFormat;


    StartDateClickListener(NewProfileActivity newProfileActivity, EditText editText, EditText editText2, SimpleDateFormat simpleDateFormat) {
        this.profileActivity = newProfileActivity;
        this.statusEdit = editText;
        this.dateEdit = editText2;
        this.dateFormat = simpleDateFormat;
    }

    @Override
    public void onClick(View view) {
        String statusString = statusEdit.getText().toString();
        // Clears an earlier error before checking again, so a fixed status loses the old message.
        statusEdit.setError(null);
        // When isDataValid rejects the status text, no picker opens and only the error is shown.
        if (!profileActivity.isDataValid(statusString)) {
            statusEdit.setError("Field can't be empty");
        } else {
            if (statusString.equals("Working")) {
                Calendar newCalendar = Calendar.getInstance();
                profileActivity.startDatePicker = new DatePickerDialog(profileActivity, new WorkingDateSetListener(this), newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
                // The earliest allowed date comes from the activity's getDobPlusDate applied to
                // birthDate.
                profileActivity.startDatePicker.getDatePicker().setMinDate(profileActivity.getDobPlusDate(profileActivity.birthDate).getTimeInMillis());
                // The latest allowed date is the moment this click is handled.
                profileActivity.startDatePicker.getDatePicker().setMaxDate(newCalendar.getTimeInMillis());
            } else {
                Calendar newCalendar = Calendar.getInstance();
                profileActivity.startDatePicker = new DatePickerDialog(profileActivity, new DateSetListener(this), newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
                profileActivity.startDatePicker.getDatePicker().setMinDate(profileActivity.getDobPlusDate(profileActivity.birthDate).getTimeInMillis());
                profileActivity.startDatePicker.getDatePicker().setMaxDate(newCalendar.getTimeInMillis());
            }
            // Shown once for both branches, after the picker and its bounds are set up.
            profileActivity.startDatePicker.show();
        }
    }

}
