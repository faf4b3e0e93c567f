/*
 * Draws a horizontal progress bar from two bitmap resources. A white rounded rectangle forms the
 * base. When progress is above zero, one bitmap is stretched over that base, and then a grey
 * rounded rectangle covers the part of the bar past the progress point. The view's size falls back
 * to the bitmap sizes unless the layout gives an exact size. Calling setProgress from any thread
 * stores the percentage and requests a redraw.
 */
package com.qr.shandao.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.qr.shandao.R;
import com.qr.shandao.app.App;

public class Rectangle extends View {

    private Paint backgroundPaint;
    private Paint accentPaint;
    private Paint progressPaint;

    private RectF progressRect;
    private RectF backgroundRect;

    /**
     * Decoded once in init. Its height sets the measured height and the vertical offset, and half
     * its width shifts the left edge of the cover.
     */
    private Bitmap grayBitmap;
    /**
     * Its height is the height of the drawn bar.
     */
    private Bitmap progressBitmap;

    private int viewWidth;
    private int viewHeight;
    /**
     * Percentage from 0 to 100. Stored as a float, so viewWidth * progress / 100 keeps its
     * fraction.
     */
    private float progress = 0;

    /**
     * init runs here, before any measure pass, because onMeasure and onDraw read both bitmaps.
     */
    public Rectangle(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
        initPaint();
    }

    public Rectangle(Context context) {
        this(context, null);
    }

    public Rectangle(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initPaint() {
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(App.getInstance().getColor(R.color.white));
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setStrokeCap(Paint.Cap.SQUARE);

        accentPaint = new Paint();
        accentPaint.setAntiAlias(true);
        accentPaint.setColor(App.getInstance().getColor(R.color.color_project_home));
        accentPaint.setStyle(Paint.Style.FILL);
        accentPaint.setStrokeCap(Paint.Cap.SQUARE);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setFilterBitmap(true);
        progressPaint.setColor(App.getInstance().getColor(R.color.color_707070));
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setStrokeCap(Paint.Cap.SQUARE);
    }

    @SuppressLint("ResourceAsColor")
    private void init(Context context, AttributeSet attrs) {
        grayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.storage_space_background_gray_icon);
        progressBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.storage_space_background_icon);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // When not measured EXACTLY, the size comes from the bitmaps that init decodes.
        if (widthMode != MeasureSpec.EXACTLY) {
            widthSize = progressBitmap.getWidth();
        }

        if (heightMode != MeasureSpec.EXACTLY) {
            heightSize = grayBitmap.getHeight();
        }

        viewWidth = widthSize;
        viewHeight = heightSize;
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        canvas.setDrawFilter(drawFilter);

        // Centres the bar inside the taller area using integer division, e.g. a grey height of 40
        // and a bar height of 20 shift the drawing down by 10.
        canvas.translate(0, (grayBitmap.getHeight() - progressBitmap.getHeight()) / 2);

        // Created on the first draw and reused afterwards, keeping the width measured at that
        // time.
        if (backgroundRect == null) {
            backgroundRect = new RectF(0, 0, viewWidth, progressBitmap.getHeight());
        }
        canvas.drawRoundRect(backgroundRect, 10, 10, backgroundPaint);
        if (progress > 0) {
            canvas.drawBitmap(progressBitmap, null, backgroundRect, progressPaint);
        }
        // Cover the part of the bar beyond the current progress
        if (progress > 0) {
            // The cover starts just left of the progress point and runs to the right end, e.g.
            // viewWidth 300, progress 40 and grey width 20 give a left edge of 120 - 10 = 110.
            progressRect = new RectF(viewWidth * progress / 100 - grayBitmap.getWidth() / 2,
                    0,
                    viewWidth, progressBitmap.getHeight());
        } else {
            // A zero-width rectangle, so at zero or negative progress only the white base shows.
            progressRect = new RectF(0, 0, 0, viewHeight);
        }
        canvas.drawRoundRect(progressRect, 10, 10, progressPaint);
    }

    /**
     * 设置进度并重绘
     *
     * @param progress 百分制的进度
     */
    public void setProgress(int progress) {
        this.progress = progress;
        // invalidate is used only on the main thread; other threads use postInvalidate.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    public interface ProgressListener {

        /**
         * 获得当前进度
         *
         * @param progress 当前进度
         */
        void getProgress(float progress);
    }
}
