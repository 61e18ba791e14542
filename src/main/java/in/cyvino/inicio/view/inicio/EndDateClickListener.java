/*
 * Opens the end-date picker once a status has been entered. It picks the date-set listener and the
 * date bounds by status. For "Working", dates up to today can be chosen. For any other status, the
 * start-date field must be filled first, and the picker is bounded from the activity's stored
 * start calendar up to today. The picker is kept on the activity's datePickerDialog field.
 */
package in.cyvino.inicio.view.inicio;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.EditText;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class EndDateClickListener implements View.OnClickListener {
    final NewProfileActivity profileActivity;
    /**
     * Source of the status text that decides which picker opens.
     */
    final EditText statusEdit;
    /**
     * Field that receives the formatted end date from either date-set listener.
     */
    final EditText dateEdit;
    final SimpleDateFormat dateFormat;
    final EditText startDateEdit;


    EndDateClickListener(NewProfileActivity newProfileActivity, EditText editText, EditText editText2, SimpleDateFormat simpleDateFormat, EditText editText3) {
        this.profileActivity = newProfileActivity;
        this.statusEdit = editText;
        this.dateEdit = editText2;
        this.dateFormat = simpleDateFormat;
        this.startDateEdit = editText3;
    }

    @Override
    public void onClick(View view) {
        String statusString = statusEdit.getText().toString();

        // Clears any earlier error so a now-valid status doesn't keep the old message.
        statusEdit.setError(null);

        if (!profileActivity.isDataValid(statusString)) {
            statusEdit.setError("Field can't be empty");
        } else {

            Calendar newCalendar = Calendar.getInstance();

            // The comparison is exact and case-sensitive, so only the text "Working" takes this
            // branch.
            if (statusString.equals("Working")) {

                profileActivity.datePickerDialog = new DatePickerDialog(profileActivity, new WorkingEndDateSetListener(this), newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
                // Only an upper bound is set here; this picker has no lower limit.
                profileActivity.datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                profileActivity.datePickerDialog.show();
            } else {
                String startDateStr = startDateEdit.getText().toString();
                startDateEdit.setError(null);
                // The start date must be present because the minimum below comes from
                // profileActivity.calendar, which the start-date listeners set when a date is
                // picked.
                if (!profileActivity.isDataValid(startDateStr)) {
                    startDateEdit.setError("Field can't be empty");
                } else {

                    profileActivity.datePickerDialog = new DatePickerDialog(profileActivity, new EndDateSetListener(this), newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
                    // Days before the stored start date are disabled, so the end date can't come
                    // before it.
                    profileActivity.datePickerDialog.getDatePicker().setMinDate(profileActivity.calendar.getTimeInMillis());
                    profileActivity.datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                    profileActivity.datePickerDialog.show();
                }

            }
        }
    }
}
