/*
 * Keeps one Matrix that maps the drawable onto the view. fit resets it to a base scale whenever a
 * drawable is set or the layout changes. Pinch gestures post scales around the fingers' focus, and
 * one-finger moves post translations. zoom tracks the scale relative to that base, which keeps
 * pinching between 1x and 4x of the fitted size. Panning has no bounds.
 */
package com.qr.shandao.utils;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView whose picture fits its width at first and then zooms with two fingers (1x to 4x)
 * and pans with one.
 */
public class TouchImageView extends ImageView {

    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private float baseScale = 1f;
    private float zoom = 1f;
    /**
     * The last touch point, so that each move translates by the distance since the previous event.
     */
    private float lastX;
    private float lastY;
    /** Whether the picture is the commitment letter, which fits the view's width. */
    private boolean isCommitmentLetter;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With the MATRIX scale type the view draws through setImageMatrix; other scale types
        // would ignore the matrix.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The clamped target zoom divided by the current zoom gives the step to post. At
                // zoom 3.5 with a gesture factor of 1.5, the target 5.25 clamps to 4, so the step
                // is 4 / 3.5 ≈ 1.14.
                float factor = Math.max(1f, Math.min(zoom * detector.getScaleFactor(), 4f)) / zoom;
                zoom *= factor;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    public void setIsCommitmentLetter(boolean isCommitmentLetter) {
        this.isCommitmentLetter = isCommitmentLetter;
    }

    /** Puts the picture back at 1x: the view's width, or the whole picture in view. */
    private void fit() {
        Drawable drawable = getDrawable();
        // Before layout the width is 0, and a drawable with no intrinsic size reports -1. Either
        // would give a meaningless scale, so the matrix is left as it is.
        if (drawable == null || getWidth() == 0 || drawable.getIntrinsicWidth() <= 0) {
            return;
        }
        float byWidth = (float) getWidth() / drawable.getIntrinsicWidth();
        // A 1000x2000 picture in a 500x800 view gives 0.5 by width and 0.4 by height. The letter
        // uses 0.5 and is taller than the view, so it is read by panning; other pictures use 0.4
        // and fit whole.
        baseScale = isCommitmentLetter ? byWidth : Math.min(byWidth, (float) getHeight() / drawable.getIntrinsicHeight());
        zoom = 1f;
        matrix.setScale(baseScale, baseScale);
        setImageMatrix(matrix);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fit();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Only a change of size or position refits, so ordinary relayouts keep the user's zoom and
        // pan.
        if (changed) {
            fit();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // ACTION_DOWN resets the reference point; otherwise the first move would jump by the
        // distance from where the last gesture ended.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastX = event.getX();
            lastY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !scaleDetector.isInProgress()) {
            matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            setImageMatrix(matrix);
            lastX = event.getX();
            lastY = event.getY();
        }
        // Returning true claims the whole gesture, so the view goes on receiving its move events.
        return true;
    }
}
