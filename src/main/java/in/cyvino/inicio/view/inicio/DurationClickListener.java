/*
 * Opens a dialog with two NumberPickers, a count from 1 to 12 and a unit from a fixed list. It
 * then hands both pickers and the unit labels to DurationOkListener, which writes the chosen
 * duration back into durationEdit. The activity, the context and the target field are held here so
 * the OK listener can reach them through this object.
 */
package in.cyvino.inicio.view.inicio;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;

import in.cyvino.inicio.R;

class DurationClickListener implements View.OnClickListener {
    final NewProfileActivity profileActivity;
    final Context context;
    final EditText durationEdit;
    /**
     * Holds the last unit chosen in the dialog. It is set only by DurationOkListener and is null
     * until the first OK press.
     */
    public String durationUnit;

    DurationClickListener(NewProfileActivity newProfileActivity, Context context, EditText durationEdit) {
        this.profileActivity = newProfileActivity;
        this.context = context;
        this.durationEdit = durationEdit;
    }

    @Override
    public void onClick(View view) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Select Duration");
        final String []monthYearArr = {"Days","Weeks","Months", "Years"};
        // The layout is inflated with no parent because the AlertDialog attaches it through
        // setView.
        View alertContentView = profileActivity.getLayoutInflater().inflate(R.layout.project_duration_picker, null);
        final NumberPicker numberPicker = (NumberPicker)alertContentView.findViewById(R.id.date);
        final NumberPicker monthYearPicker = (NumberPicker)alertContentView.findViewById(R.id.content);
        // The picker takes focus itself, ahead of its inner text field.
        numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BEFORE_DESCENDANTS);
        // The count runs from 1 to 12 and starts at 1, so zero can't be chosen.
        numberPicker.setMinValue(1);
        numberPicker.setMaxValue(12);
        numberPicker.setValue(1);

        monthYearPicker.setDescendantFocusability(NumberPicker.FOCUS_BEFORE_DESCENDANTS);
        // The unit picker's value is an index from 0 to length-1 into monthYearArr, shown through
        // setDisplayedValues. DurationOkListener turns that index back into the label.
        monthYearPicker.setMinValue(0);
        monthYearPicker.setMaxValue(monthYearArr.length-1);
        monthYearPicker.setDisplayedValues(monthYearArr);
        monthYearPicker.setValue(0);
        builder.setView(alertContentView);
        // The OK listener gets the same array instance, so its indexes match the labels shown.
        builder.setPositiveButton("OK", new DurationOkListener(this, monthYearPicker, monthYearArr, numberPicker));
        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Nothing to do; the dialog just closes
            }
        });
        builder.show();
    }

}
