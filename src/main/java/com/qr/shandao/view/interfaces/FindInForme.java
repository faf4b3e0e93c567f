package com.qr.shandao.view.interfaces;

/**
 * Callback interface with one String-taking method and three int-taking methods.
 */
public interface FindInForme {
    void FindInForme(String info);

    void DeleteItem(int i);

    void PrivacyBox(int i);

    void Detailitem(int i);
}
