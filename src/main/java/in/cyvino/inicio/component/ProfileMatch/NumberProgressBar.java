/*
 * setProgress clamps the value to 0..100 and asks for a redraw. onMeasure makes the height one
 * line of text plus the vertical padding. onDraw draws a faint full-length track, then the solid
 * filled part, then the percentage text, all on one centered line. The text is measured first, so
 * the bar takes only the room that is left over.
 */
package in.cyvino.inicio.component.ProfileMatch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import in.cyvino.inicio.R;

/**
 * A horizontal bar showing how far a percentage (0 to 100) goes, with the number written after
 * it: the profile match of a job.
 */
public class NumberProgressBar extends View {

    private static final int MAX = 100;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setColor(ContextCompat.getColor(context, R.color.inicio_color_primary));
        textPaint.setColor(Color.DKGRAY);
        // 12 scaled pixels, so the text follows the user's font size setting.
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (textPaint.getFontSpacing() + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = progress + "%";
        float textWidth = textPaint.measureText(text);
        float left = getPaddingLeft();
        // The bar's room is what remains after the padding, the text width and an 8 pixel gap
        // before the text. Example: width 300, no padding and text 30 wide give 262, and progress
        // 50 ends the fill at 0 + 262 * 50 / 100 = 131.
        float barRoom = getWidth() - getPaddingRight() - left - textWidth - 8;
        float centerY = getHeight() / 2f;
        float barEnd = left + barRoom * progress / MAX;
        float thickness = textPaint.getTextSize() / 3;

        barPaint.setAlpha(60);
        canvas.drawRect(left, centerY - thickness / 2, left + barRoom, centerY + thickness / 2, barPaint);
        barPaint.setAlpha(255);
        canvas.drawRect(left, centerY - thickness / 2, barEnd, centerY + thickness / 2, barPaint);
        // Subtracting half of descent plus ascent centers the glyphs vertically on centerY.
        canvas.drawText(text, left + barRoom + 8, centerY - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
