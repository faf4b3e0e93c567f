/*
 * Fetches a file over HTTP on a new thread and streams it into a "temp" folder on external storage
 * under the given name. The URL goes through HttpUtils.toServer first, so the server property can
 * redirect it. A non-success status or any exception is only logged through Logs.e. The method
 * returns at once, so the caller is never told whether the file arrived.
 */
package com.qr.shandao.utils;

import android.content.Context;
import android.os.Environment;

import com.lzy.okhttputils.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a report PDF to temp/ on external storage, on a worker thread; only a successful reply is saved.
 */
public class DownPdfFileUtil {

    public static void downPdf(Context context, final String url, final String fileName) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File dir = new File(Environment.getExternalStorageDirectory(), "temp");
                dir.mkdirs();
                Request request = new Request.Builder().url(HttpUtils.toServer(url)).build();
                try (Response response = OkHttpUtils.getOkHttpClient().newCall(request).execute()) {
                    if (!response.isSuccessful()) {
                        Logs.e("downPdf", url + " " + response.code());
                        return;
                    }
                    // The output file is opened only after the status check, so a failed reply
                    // never creates or truncates a file of that name.
                    try (InputStream in = response.body().byteStream();
                         OutputStream out = new FileOutputStream(new File(dir, fileName))) {
                        byte[] buffer = new byte[8192];
                        // Copies 8 KB at a time until read returns -1 at the end of the stream.
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                    }
                } catch (Exception e) {
                    Logs.e("downPdf", String.valueOf(e));
                }
            }
        }).start();
    }
}
