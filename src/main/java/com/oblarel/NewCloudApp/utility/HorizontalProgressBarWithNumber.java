/*
 * Draws the stock horizontal bar first, then a 10sp dark-grey label at the x where the filled part
 * ends, held inside the padding.
 */
package com.oblarel.NewCloudApp.utility;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** The page's load progress: a horizontal bar with its percent written at the end of the filled part. */
public class HorizontalProgressBarWithNumber extends ProgressBar {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    String getText() {
        // Integer percent, rounded down: progress 37 of max 80 gives 3700 / 80 = 46%; max is
        // floored at 1 so a zero max cannot divide by zero.
        return getProgress() * 100 / Math.max(1, getMax()) + "%";
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String text = getText();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float x = getPaddingLeft() + width * getProgress() / Math.max(1, getMax());
        // Near the right end the label is pulled left so its whole width fits; the Math.max in
        // drawText keeps it from starting left of the padding.
        x = Math.min(x, getWidth() - getPaddingRight() - paint.measureText(text));
        // Subtracting ascent and descent from the height and halving sets the baseline so the
        // glyphs sit centred vertically.
        canvas.drawText(text, Math.max(getPaddingLeft(), x), (getHeight() - paint.ascent() - paint.descent()) / 2, paint);
    }
}
