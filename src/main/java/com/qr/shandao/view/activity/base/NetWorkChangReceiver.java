/*
 * Receives Wi-Fi state and connectivity broadcasts and tells them apart by intent action. For
 * Wi-Fi changes it logs the state from the intent extras. For connectivity changes it continues
 * only for a network that is present, connected and available, then branches on Wi-Fi or mobile
 * type. getConnectionType turns a type into a display label.
 */
package com.qr.shandao.view.activity.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

public class NetWorkChangReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            // Falls back to 0 when the broadcast has no state extra.
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
            Log.e("TAG", "wifiState:" + wifiState);

            switch (wifiState) {
                default:
                    break;
            }
        }

        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {

            NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);

            // The null check covers broadcasts without network info, and the state and
            // availability checks drop networks still connecting or unusable.
            if (networkInfo != null && NetworkInfo.State.CONNECTED == networkInfo.getState() && networkInfo.isAvailable()) {
                switch (networkInfo.getType()) {
                    case ConnectivityManager.TYPE_WIFI:
                        break;
                    case ConnectivityManager.TYPE_MOBILE:
                        break;
                }
            }
        }
    }

    /**
     * Returns the mobile label for TYPE_MOBILE, the Wi-Fi label for TYPE_WIFI, and an empty string
     * for any other type.
     */
    private String getConnectionType(int type) {
        String connType = "";
        if (type == ConnectivityManager.TYPE_MOBILE) {
            connType = "3G网络数据";
        } else if (type == ConnectivityManager.TYPE_WIFI) {
            connType = "WIFI网络";
        }
        return connType;
    }
}
