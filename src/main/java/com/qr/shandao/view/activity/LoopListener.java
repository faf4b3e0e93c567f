/*
 * Receives the selected item index and a down-state flag from a LoopView.
 */
package com.qr.shandao.view.activity;

public interface LoopListener {
   void onItemSelect(int item);
   void onDown(boolean down);
}
