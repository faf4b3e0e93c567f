/*
 * Draws a list of strings as a five-row wheel around selectedItem. Touch moves go through turn,
 * which adds pixels to offset and steps selectedItem one item for each item height passed, clamped
 * to the list. A fling runs as frames of the static smoothScroll, and each frame posts message
 * 2000 for the next one after 16 ms. A lift with no fling, or a fling that has slowed down, ends
 * in settle, which zeroes offset so the wheel rests exactly on selectedItem.
 */
package com.qr.shandao.view.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of text items: a drag or a fling turns it, and when it comes to rest on an item the
 * listener hears onDown(true) once and then onItemSelect with that item's index.
 */
public class LoopView extends View {

    private static final int VISIBLE_ITEMS = 5;

    List<String> arrayList = new ArrayList<>();
    LoopListener loopListener;
    /** Set when a scroll has come to rest, until the listener has been told. */
    boolean bstop;
    boolean blistener;

    private final Handler handler = new MessageHandler(this);
    private final GestureDetector gestureDetector;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float itemHeight;
    private int selectedItem;
    /** How far, in pixels, the wheel is turned past the selected item (positive: towards later items). */
    private float offset;
    private float velocity;
    private float lastY;
    private boolean flung;

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // Row height and text size are given in dp and scaled by screen density, so at density 2 a
        // row is 72 px and the text 32 px.
        itemHeight = 36 * density;
        paint.setTextSize(16 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        gestureDetector = new GestureDetector(context, new LoopViewGestureListener(this));
    }

    public void setArrayList(List<String> items) {
        arrayList = items;
        // Clamps the selection into the new list: item 7 with five items becomes 4, and an empty
        // list gives max(0, -1) = 0.
        selectedItem = Math.max(0, Math.min(selectedItem, items.size() - 1));
        invalidate();
    }

    public void setListener(LoopListener listener) {
        loopListener = listener;
    }

    public void setInitPosition(int position) {
        selectedItem = Math.max(0, Math.min(position, arrayList.size() - 1));
        invalidate();
    }

    static int getSelectedItem(LoopView loopView) {
        return loopView.selectedItem;
    }

    /** Stops a running fling. */
    void cancelFuture() {
        velocity = 0;
        handler.removeMessages(2000);
    }

    /** Starts a fling at velocityY pixels a second (positive: the finger moved down). */
    void smoothScroll(float velocityY) {
        flung = true;
        velocity = velocityY;
        handler.sendEmptyMessage(2000);
    }

    /** One frame of a fling. */
    static void smoothScroll(LoopView loopView) {
        // Each frame turns a sixtieth of the velocity, against its sign, and then keeps 90% of the
        // velocity. At 3000 px/s the fling runs 33 frames and covers about 485 px towards earlier
        // items, until 3000 × 0.9^33 ≈ 93 falls under 100.
        loopView.turn(-loopView.velocity / 60);
        loopView.velocity *= 0.9f;
        if (Math.abs(loopView.velocity) < 100) {
            loopView.settle();
        } else {
            loopView.handler.sendEmptyMessageDelayed(2000, 16);
        }
    }

    /** Tells the listener which item the wheel rests on. */
    void itemSelected() {
        if (loopListener != null) {
            post(new LoopRunnable(this));
        }
    }

    private void turn(float pixels) {
        offset += pixels;
        // Rounding steps a row once the wheel is more than half an item past it. With 36 px rows,
        // offset 50 rounds to 1 step, and 50 − 36 = 14 px stays in offset.
        int steps = Math.round(offset / itemHeight);
        int target = Math.max(0, Math.min(selectedItem + steps, arrayList.size() - 1));
        offset -= (target - selectedItem) * itemHeight;
        selectedItem = target;
        // At the first or last item the leftover offset is dropped, so those rows are always drawn
        // centred.
        if (target == 0 || target == arrayList.size() - 1) {
            offset = 0;
        }
        handler.sendEmptyMessage(1000);
    }

    private void settle() {
        velocity = 0;
        offset = 0;
        bstop = true;
        handler.sendEmptyMessage(1000);
        handler.sendEmptyMessage(3000);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            flung = false;
            lastY = event.getY();
        }
        // The detector sees the event before the UP check below. If it starts a fling through
        // smoothScroll, flung is already true, and the UP does not settle the wheel under that
        // fling.
        gestureDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // The turn is lastY minus the new y, so a finger moving up 36 px gives +36 and turns
            // one 36 px row towards later items.
            turn(lastY - event.getY());
            lastY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && !flung) {
            settle();
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), (int) (itemHeight * VISIBLE_ITEMS));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float center = getHeight() / 2f;
        paint.setColor(0xFFDDDDDD);
        canvas.drawLine(0, center - itemHeight / 2, getWidth(), center - itemHeight / 2, paint);
        canvas.drawLine(0, center + itemHeight / 2, getWidth(), center + itemHeight / 2, paint);
        // VISIBLE_ITEMS / 2 is 2, so rows −3 to 3 are tried. The extra row beyond each edge fills
        // the gap while the wheel is partly turned.
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int item = selectedItem + i;
            if (item >= 0 && item < arrayList.size()) {
                paint.setColor(i == 0 ? 0xFF333333 : 0xFFAAAAAA);
                // Subtracting half of ascent plus descent, ascent being negative, centres the
                // glyphs on the row rather than putting the baseline there.
                float y = center + i * itemHeight - offset - (paint.ascent() + paint.descent()) / 2;
                canvas.drawText(arrayList.get(item), getWidth() / 2f, y, paint);
            }
        }
    }
}
