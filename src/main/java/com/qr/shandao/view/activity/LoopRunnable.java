/*
 * Delivers a LoopView's selection. If the view's bstop flag is set, it sets blistener, clears
 * bstop and calls onDown(true), then passes the selected index to onItemSelect.
 */
package com.qr.shandao.view.activity;

final class LoopRunnable implements Runnable {
   final LoopView loopView;

   LoopRunnable(LoopView loopView) {
      this.loopView = loopView;
   }

   public final void run() {
      LoopListener listener = this.loopView.loopListener;
      if(this.loopView.bstop) {
         this.loopView.blistener = true;
         this.loopView.bstop = false;
         listener.onDown(true);
      }

      int selectedItem = LoopView.getSelectedItem(this.loopView);
      this.loopView.arrayList.get(selectedItem);
      listener.onItemSelect(selectedItem);
   }
}
