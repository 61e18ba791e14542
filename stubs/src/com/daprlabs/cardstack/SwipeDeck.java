package com.daprlabs.cardstack;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.FrameLayout;

/**
 * Stand-in for SwipeDeck (an outside UI library): it shows its adapter's cards one at a time. The
 * user drags the card sideways; past a third of the width it is swiped left or right and the next
 * card shows, and after the last one the deck reports that it is depleted.
 */
public class SwipeDeck extends FrameLayout {

    public interface SwipeEventCallback {
        void cardSwipedLeft(int position);

        void cardSwipedRight(int position);

        void cardsDepleted();

        void cardActionDown();

        void cardActionUp();
    }

    private final int touchSlop;
    private Adapter adapter;
    private int position;
    private SwipeEventCallback callback;
    private float downX;

    public SwipeDeck(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setEventCallback(SwipeEventCallback callback) {
        this.callback = callback;
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        position = 0;
        showCard();
    }

    private void showCard() {
        removeAllViews();
        if (adapter != null && position < adapter.getCount()) {
            addView(adapter.getView(position, null, this));
        }
    }

    /** Takes the gesture over from the card once it moves sideways, so a tap still reaches the card. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                callback.cardActionDown();
                return false;
            case MotionEvent.ACTION_MOVE:
                return Math.abs(event.getX() - downX) > touchSlop;
            case MotionEvent.ACTION_UP:
                callback.cardActionUp();
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View card = getChildAt(0);
        if (card == null) {
            return false;
        }
        float dx = event.getX() - downX;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                card.setTranslationX(dx);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                callback.cardActionUp();
                if (Math.abs(dx) > getWidth() / 3f) {
                    swipe(dx > 0);
                } else {
                    card.setTranslationX(0);
                }
                return true;
            default:
                return false;
        }
    }

    private void swipe(boolean right) {
        int swiped = position++;
        if (right) {
            callback.cardSwipedRight(swiped);
        } else {
            callback.cardSwipedLeft(swiped);
        }
        if (position < adapter.getCount()) {
            showCard();
        } else {
            removeAllViews();
            callback.cardsDepleted();
        }
    }
}
