/*
 * Draws its own ring and percentage, but custom XML attributes are never read, so the maximum
 * stays 100 and the colours stay light grey and the text colour, whereas the library sets these
 * from attributes.
 */
package at.grabner.circleprogress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Stand-in for CircleProgressView (an outside UI library): a ring filled to its value out of 100,
 * with the value as a percentage in its middle.
 */
public class CircleProgressView extends AppCompatTextView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private float value;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        paint.setStyle(Paint.Style.STROKE);
        setValue(0);
    }

    private void setValue(float value) {
        this.value = value;
        setText(Math.round(value) + "%");
    }

    /** Moves the shown value to the given one over the given time. */
    public void setValueAnimated(float value, long durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(this.value, value);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setValue((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        float size = Math.min(getWidth(), getHeight()) - stroke;
        ring.set((getWidth() - size) / 2, (getHeight() - size) / 2,
                (getWidth() + size) / 2, (getHeight() + size) / 2);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawOval(ring, paint);
        paint.setColor(getCurrentTextColor());
        canvas.drawArc(ring, -90, 360 * Math.min(value, 100) / 100, false, paint);
        super.onDraw(canvas);
    }
}
