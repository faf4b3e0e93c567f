/*
 * Forwards touch gestures to a LoopView. A press cancels the view's pending future, and a fling
 * starts smoothScroll with the vertical velocity. Both return true, so the detector keeps
 * receiving the gesture.
 */
package com.qr.shandao.view.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class LoopViewGestureListener extends GestureDetector.SimpleOnGestureListener {
   final LoopView loopView;

   LoopViewGestureListener(LoopView loopView) {
      this.loopView = loopView;
   }

   public final boolean onDown(MotionEvent event) {
      this.loopView.cancelFuture();
      return true;
   }

   public final boolean onFling(MotionEvent downEvent, MotionEvent moveEvent, float velocityX, float velocityY) {
      this.loopView.smoothScroll(velocityY);
      return true;
   }
}
