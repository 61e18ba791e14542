package com.asksira.loopingviewpager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * Stand-in for LoopingViewPager's adapter (an outside UI library): a PagerAdapter whose pages the
 * subclass inflates and binds per item. An infinite one goes on past the last item with the first.
 */
public abstract class LoopingPagerAdapter<T> extends PagerAdapter {

    private static final int LOOPS = 1000;

    protected Context context;
    protected ArrayList<T> itemList;
    private final boolean isInfinite;

    public LoopingPagerAdapter(Context context, ArrayList<T> itemList, boolean isInfinite) {
        this.context = context;
        this.itemList = itemList;
        this.isInfinite = isInfinite;
    }

    protected abstract View inflateView(int viewType, int listPosition);

    protected abstract void bindView(View convertView, int listPosition, int viewType);

    @Override
    public int getCount() {
        // Unlike the library, whose infinite pager wraps both ways without end, this count is
        // finite: 3 items give 3000 pages, and a pager on page 0 cannot go back past the first
        // item.
        return isInfinite && itemList.size() > 1 ? itemList.size() * LOOPS : itemList.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        int listPosition = position % itemList.size();
        View view = inflateView(0, listPosition);
        bindView(view, listPosition, 0);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
