/*
 * Runs when OK is pressed in the duration dialog. It reads the two pickers, stores the unit label
 * on the DurationClickListener, and writes "count unit" into its duration field.
 */
package in.cyvino.inicio.view.inicio;

import android.content.DialogInterface;
import android.widget.NumberPicker;
import android.widget.Toast;

class DurationOkListener implements DialogInterface.OnClickListener {
    final DurationClickListener clickListener;
    final NumberPicker monthYearPicker;
    final String[] monthYearArr;
    final NumberPicker numberPicker;

    DurationOkListener(DurationClickListener durationClickListener, NumberPicker monthYearPicker, String[] monthYearArr, NumberPicker numberPicker) {
        clickListener = durationClickListener;
        this.monthYearPicker = monthYearPicker;
        this.monthYearArr = monthYearArr;
        this.numberPicker = numberPicker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The unit picker's value is a position in monthYearArr. For example, value 2 gives
        // "Months".
        int index = monthYearPicker.getValue();
        clickListener.durationUnit = monthYearArr[index];
        if(clickListener.durationUnit.equals("") || clickListener.durationUnit.equals(null) || clickListener.durationUnit.isEmpty()){
            Toast.makeText(clickListener.profileActivity, "Incorrect Format", Toast.LENGTH_SHORT).show();
            return;
        }
        // With the count at 6 and the unit at index 2, the field becomes "6 Months".
        clickListener.durationEdit.setText(String.valueOf(numberPicker.getValue()) + " " + clickListener.durationUnit);
    }
}
