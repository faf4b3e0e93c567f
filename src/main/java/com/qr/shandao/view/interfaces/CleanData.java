/*
 * Interface with a single method that takes no arguments and returns nothing.
 */
package com.qr.shandao.view.interfaces;

public interface CleanData {
    void CleanData();
}
