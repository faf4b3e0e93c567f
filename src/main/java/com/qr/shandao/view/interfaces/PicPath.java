package com.qr.shandao.view.interfaces;

/**
 * Callback pair: one method receives result data as a String, the other a failure message.
 */
public interface PicPath {
    void PicPaths(String data);

    void FailPath(String msg);
}
