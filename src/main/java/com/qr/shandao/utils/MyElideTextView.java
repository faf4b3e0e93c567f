/*
 * Draws the normal text, then one horizontal line across the content width at half the view's
 * height. The line's paint starts in the text colour and can be recoloured later.
 */
package com.qr.shandao.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A struck-through price: the text with a line through its middle, in the elide colour.
 */
public class MyElideTextView extends TextView {

    private final Paint elidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MyElideTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        elidePaint.setColor(getCurrentTextColor());
        // The stroke width equals the density, so the line is 1 dp thick: 3 px on a density-3
        // screen.
        elidePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setElideColor(int color) {
        elidePaint.setColor(color);
        // Redraws so the new colour shows at once.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getHeight() / 2f;
        canvas.drawLine(getPaddingLeft(), y, getWidth() - getPaddingRight(), y, elidePaint);
    }
}
