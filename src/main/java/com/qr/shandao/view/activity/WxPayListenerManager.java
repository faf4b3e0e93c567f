/*
 * Keeps one shared list of payment-result listeners, created on the first getInstance call, and
 * pushes each result to every registered listener. sendBroadCast makes three calls per listener in
 * a fixed order, while sendBroadCastCode sends only the code and error text.
 */
package com.qr.shandao.view.activity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

//提供广播的对外接口
public class WxPayListenerManager {
    public static WxPayListenerManager listenerManager;
    /**
     * CopyOnWriteArrayList iterates over a snapshot, so a listener may unregister during a
     * broadcast. Adding the same listener twice makes it notified twice.
     */
    private List<IListener> iListenerList = new CopyOnWriteArrayList<>();

    public static WxPayListenerManager getInstance() {
        if (listenerManager == null) {
            listenerManager = new WxPayListenerManager();
        }
        return listenerManager;
    }

    public void registerListtener(IListener iListener) {
        iListenerList.add(iListener);
    }

    public void unRegisterListener(IListener iListener) {
        if (iListenerList.contains(iListener)) {
            iListenerList.remove(iListener);
        }
    }

    public void sendBroadCast(int redResult, String redErr, String result, String result2,
                              String result3, String result4, String result5, String result6,
                              String result7) {
        for (IListener iListener : iListenerList) {
            iListener.notifyAllActivity(redResult, redErr);
            iListener.resultGameId(result, result3, result4, result5);
            iListener.resultHintId(result2, result3, result4, result5, result6, result7);
        }
    }
    public void sendBroadCastCode(int redResult, String redErr) {
        for (IListener iListener : iListenerList) {
            iListener.notifyAllActivity(redResult, redErr);

        }
    }

}
