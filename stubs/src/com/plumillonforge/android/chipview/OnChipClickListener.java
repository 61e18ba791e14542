package com.plumillonforge.android.chipview;

/**
 * Stand-in for ChipView's click listener (an outside UI library).
 */
public interface OnChipClickListener {

    void onChipClick(Chip chip);
}
