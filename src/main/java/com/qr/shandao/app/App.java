package com.qr.shandao.app;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The application object. It holds the process-wide values the screens share: the last scanned
 * bar code and the last known location.
 */
public class App extends Application {

    private static App instance;

    /** The last scanned bar code, 0 when there is none. */
    public static long BARCODE = 0L;
    /** The last known latitude and longitude. */
    public static double weidu;
    public static double jingdu;

    public static App getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /** Forgets the scan result once a page has taken it. */
    public static void clear() {
        BARCODE = 0L;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The version name, "" when the package can't be read. */
    public static String getVersion(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : info.versionName;
    }

    /** The version code, 0 when the package can't be read. */
    public static int getCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }
}
