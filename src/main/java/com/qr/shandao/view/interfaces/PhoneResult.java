package com.qr.shandao.view.interfaces;

/**
 * Callback interface with two no-argument methods that the implementer supplies.
 */
public interface PhoneResult {
    void recordResult();

    /**
     * 小视频操作
     */
    void videoResult();
}
