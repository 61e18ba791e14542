package com.plumillonforge.android.chipview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ChipView's adapter (an outside UI library): it holds the chips of its ChipView and
 * gives each chip its layout and background (0 = the ChipView's layout, no background).
 */
public abstract class ChipViewAdapter {

    private final Context context;
    List<Chip> chips = new ArrayList<>();

    public ChipViewAdapter(Context context) {
        this.context = context;
    }

    public ChipViewAdapter(Context context, AttributeSet attrs) {
        this(context);
    }

    public abstract int getLayoutRes(int position);

    public abstract void onLayout(View view, int position);

    public abstract int getBackgroundColor(int position);

    public abstract int getBackgroundRes(int position);

    public abstract int getBackgroundColorSelected(int position);

    public Chip getChip(int position) {
        return chips.get(position);
    }

    public int getColor(int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
