package com.qr.shandao.view.interfaces;

/**
 * Callback interface with two no-argument actions, a String-taking pdf hook, a toast hook and a
 * two-String share hook.
 */
public interface PhotoPath {
    void photo();

    void picPhoto();

    void pdf(String data);

    /**
     * 表示显示排版页面
     */
    void showToast();

    /**
     * html分享
     */
    void htmlShare(String url, String tel);
}
