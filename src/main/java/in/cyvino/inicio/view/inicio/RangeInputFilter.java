package in.cyvino.inicio.view.inicio;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets a field hold only a whole number from min to max (both included): a keystroke that would
 * make it anything else is dropped.
 */
public class RangeInputFilter implements InputFilter {

    private final int min;
    private final int max;

    public RangeInputFilter(String min, String max) {
        this.min = Integer.parseInt(min);
        this.max = Integer.parseInt(max);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        try {
            int value = Integer.parseInt(result);
            if (value >= min && value <= max) {
                return null;
            }
        } catch (NumberFormatException e) {
            // not a number: drop the keystroke
        }
        return "";
    }
}
