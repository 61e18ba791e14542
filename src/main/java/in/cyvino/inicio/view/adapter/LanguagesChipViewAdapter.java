/*
 * Supplies a chip view with a layout, background and selected-background choice for each chip
 * position; only the background color returns a real value, the app's primary color.
 */
package in.cyvino.inicio.view.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.plumillonforge.android.chipview.ChipViewAdapter;

import in.cyvino.inicio.R;
import in.cyvino.inicio.pojo.Tag;

public class LanguagesChipViewAdapter extends ChipViewAdapter {

    public LanguagesChipViewAdapter(Context context) { super(context); }

    public LanguagesChipViewAdapter(Context context, AttributeSet attrs) { super(context, attrs); }

    @Override
    public int getLayoutRes(int position) {
        return 0;
    }

    @Override
    public void onLayout(View view, int position) {
        // getChip's result is cast to Tag, so every chip given to the view must be a Tag or this
        // throws ClassCastException.
        Tag language = (Tag) getChip(position);
        language.getType();
    }

    @Override
    public int getBackgroundColor(int position) {
        return getColor(R.color.inicio_color_primary);
    }
    @Override
    public int getBackgroundRes(int position) {
        return 0;
    }
    @Override
    public int getBackgroundColorSelected(int position) {
        return 0;
    }

}
