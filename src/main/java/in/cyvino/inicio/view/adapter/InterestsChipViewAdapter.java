/*
 * Styles ChipView chips built from Tag objects, giving every chip the inicio_color_primary
 * background color.
 */
package in.cyvino.inicio.view.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.plumillonforge.android.chipview.ChipViewAdapter;

import in.cyvino.inicio.R;
import in.cyvino.inicio.pojo.Tag;

public class InterestsChipViewAdapter extends ChipViewAdapter {
    public InterestsChipViewAdapter(Context context) {
        super(context);
    }

    public InterestsChipViewAdapter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    public int getLayoutRes(int position) {
        return 0;
    }
    
    @Override
    public void onLayout(View view, int position) {
        // Each chip must be a Tag; any other type makes this cast throw ClassCastException.
        Tag chip = (Tag) getChip(position);
        chip.getType();
    }
    
    @Override
    public int getBackgroundRes(int position) {
        return 0;
    }
    
    @Override
    public int getBackgroundColor(int position) {
        // The same color is returned for every position, read through the base adapter's getColor.
        return getColor(R.color.inicio_color_primary);
    }
    
    @Override
    public int getBackgroundColorSelected(int position) {
        return 0;
    }
}
