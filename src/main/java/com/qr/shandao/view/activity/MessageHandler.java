/*
 * Dispatches LoopView messages by their what code: 1000 redraws the view, 2000 calls the static
 * smoothScroll and 3000 calls itemSelected. Every message, including other codes, then reaches the
 * base handler.
 */
package com.qr.shandao.view.activity;

import android.os.Handler;
import android.os.Message;

final class MessageHandler extends Handler {
   final LoopView loopview;

   MessageHandler(LoopView loopview) {
      this.loopview = loopview;
   }

   public final void handleMessage(Message message) {
      if(message.what == 1000) {
         this.loopview.invalidate();
      }

      if(message.what == 2000) {
         LoopView.smoothScroll(this.loopview);
      } else if(message.what == 3000) {
         this.loopview.itemSelected();
      }

      super.handleMessage(message);
   }
}
