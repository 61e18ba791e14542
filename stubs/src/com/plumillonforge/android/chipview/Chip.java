package com.plumillonforge.android.chipview;

/**
 * Stand-in for ChipView's chip (an outside UI library): an item shown by its text.
 */
public interface Chip {

    String getText();
}
