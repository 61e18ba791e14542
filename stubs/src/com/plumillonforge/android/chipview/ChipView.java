package com.plumillonforge.android.chipview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.chip.ChipGroup;

import java.util.List;

/**
 * Stand-in for ChipView (an outside UI library): it lays out its adapter's chips in wrapping rows,
 * each inflated from the chip layout with its text in the TextView android:id/text1 (or the
 * layout's root when that is a TextView), and reports a clicked chip.
 */
public class ChipView extends ChipGroup {

    private ChipViewAdapter adapter;
    private int chipLayoutRes;
    private OnChipClickListener listener;

    public ChipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(ChipViewAdapter adapter) {
        this.adapter = adapter;
        refresh();
    }

    public void setChipLayoutRes(int layoutRes) {
        chipLayoutRes = layoutRes;
        refresh();
    }

    public void setChipList(List<Chip> chips) {
        adapter.chips = chips;
        refresh();
    }

    public void setOnChipClickListener(OnChipClickListener listener) {
        this.listener = listener;
    }

    private void refresh() {
        removeAllViews();
        if (adapter == null || chipLayoutRes == 0) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < adapter.chips.size(); i++) {
            final Chip chip = adapter.getChip(i);
            int layoutRes = adapter.getLayoutRes(i);
            View view = inflater.inflate(layoutRes != 0 ? layoutRes : chipLayoutRes, this, false);
            TextView text = view instanceof TextView ? (TextView) view
                    : (TextView) view.findViewById(android.R.id.text1);
            text.setText(chip.getText());
            // The adapter's selected colour is never applied in this stub, so a pressed chip keeps
            // its normal background, whereas the library's ChipView shows that colour for the
            // selected state.
            if (adapter.getBackgroundRes(i) != 0) {
                view.setBackgroundResource(adapter.getBackgroundRes(i));
            } else if (adapter.getBackgroundColor(i) != 0) {
                view.setBackgroundColor(adapter.getBackgroundColor(i));
            }
            adapter.onLayout(view, i);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onChipClick(chip);
                    }
                }
            });
            addView(view);
        }
    }
}
