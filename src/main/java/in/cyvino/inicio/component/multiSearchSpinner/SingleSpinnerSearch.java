package in.cyvino.inicio.component.multiSearchSpinner;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;

/**
 * A spinner whose options are picked one at a time: a tap opens a dialog listing them, and the
 * one tapped becomes the only selected option, shows its name and the listener is told.
 */
public class SingleSpinnerSearch extends MultiSpinnerSearch {

    public SingleSpinnerSearch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void showDialog() {
        int checked = -1;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isSelected()) {
                checked = i;
            }
        }
        new AlertDialog.Builder(getContext())
                .setTitle(getPrompt())
                .setSingleChoiceItems(names(), checked, (dialog, which) -> {
                    for (int i = 0; i < items.size(); i++) {
                        items.get(i).setSelected(i == which);
                    }
                    dialog.dismiss();
                    picked();
                })
                .show();
    }
}
