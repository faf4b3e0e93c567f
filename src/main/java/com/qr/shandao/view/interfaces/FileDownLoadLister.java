/*
 * Callback interface that receives a File together with a boolean success flag.
 */
package com.qr.shandao.view.interfaces;

import java.io.File;

public interface FileDownLoadLister {//file下载完成后回调的监听
    void callBack(File file, boolean isSuccess);
}
