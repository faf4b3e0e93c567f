/*
 * Callbacks that report a picked game or hint as string fields, or pass a function code with data.
 */
package com.qr.shandao.view.activity;

public interface IListener {
    void resultGameId(String Id, String Name, String image, String yield);
    void resultHintId(String Id, String Name, String Type, String gametype, String landmark, String hint);
    void notifyAllActivity(int function, String data);
}
