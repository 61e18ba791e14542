package com.ramotion.fluidslider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Stand-in for FluidSlider (an outside UI library): a slider that the user drags along a bar
 * between its start and end texts. It keeps a position from 0 to 1, shows the bubble text at it,
 * and calls its position listener whenever the position is set.
 */
public class FluidSlider extends View {

    private final Paint bar = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float position;
    private String bubbleText = "";
    private String startText = "";
    private String endText = "";
    private Function0<Unit> beginTrackingListener;
    private Function0<Unit> endTrackingListener;
    private Function1<Float, Unit> positionListener;

    public FluidSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Colours and text size are fixed here and attributes in the set are not read, whereas the
        // library takes its bar, bubble and text colours and its texts from XML.
        bar.setColor(Color.rgb(0x3F, 0x51, 0xB5));
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setBeginTrackingListener(Function0<Unit> listener) {
        beginTrackingListener = listener;
    }

    public void setEndTrackingListener(Function0<Unit> listener) {
        endTrackingListener = listener;
    }

    public void setPositionListener(Function1<Float, Unit> listener) {
        positionListener = listener;
    }

    public void setPosition(float position) {
        this.position = Math.max(0f, Math.min(1f, position));
        if (positionListener != null) {
            positionListener.invoke(this.position);
        }
        invalidate();
    }

    public void setBubbleText(String bubbleText) {
        this.bubbleText = bubbleText;
        invalidate();
    }

    public void setStartText(String startText) {
        this.startText = startText;
        invalidate();
    }

    public void setEndText(String endText) {
        this.endText = endText;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                if (beginTrackingListener != null) {
                    beginTrackingListener.invoke();
                }
                setPosition(toPosition(event.getX()));
                return true;
            case MotionEvent.ACTION_MOVE:
                setPosition(toPosition(event.getX()));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (endTrackingListener != null) {
                    endTrackingListener.invoke();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** The bar runs between the centres of the two end bubbles, half a height in from each side. */
    private float toPosition(float x) {
        float radius = getHeight() / 2f;
        return (x - radius) / Math.max(1f, getWidth() - 2 * radius);
    }

    /**
     * Draws a flat circle under the bubble text with no animation, unlike the library, whose fluid
     * bubble rises above the bar while it is dragged.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        float centreY = radius;
        float textY = centreY - (text.descent() + text.ascent()) / 2;
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), radius, radius, bar);
        text.setColor(Color.WHITE);
        canvas.drawText(startText, radius, textY, text);
        canvas.drawText(endText, getWidth() - radius, textY, text);
        float x = radius + position * (getWidth() - 2 * radius);
        canvas.drawCircle(x, centreY, radius * 0.9f, text);
        text.setColor(Color.BLACK);
        canvas.drawText(bubbleText, x, textY, text);
    }
}
