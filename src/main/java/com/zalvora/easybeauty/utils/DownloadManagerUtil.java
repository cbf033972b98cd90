/*
 * Wraps the system DownloadManager. download enqueues a Wi-Fi-only APK download into the app's
 * external files Downloads folder and returns the request id. clearCurrentTask takes that id and
 * removes the task.
 */
package com.zalvora.easybeauty.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

public class DownloadManagerUtil {
    private Context mContext;
    public DownloadManagerUtil(Context context){
        this.mContext=context;
    }

    /**
     * 下载
     * @param requestUrl 下载地址
     * @param version 文件名，同时作为标题
     * @param title 描述
     * @return 下载任务id
     */
    public long download(String requestUrl, String version, String title){
        Uri uri = Uri.parse(requestUrl);
        // Every setting below must be applied before enqueue, since the request is handed to the
        // system there.
        DownloadManager.Request  request  = new DownloadManager.Request (uri);
        //仅在wifi网络下下载
        request .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
        //在通知栏显示下载进度，下载完成后保留通知
        request .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        //下载文件放在该应用沙盒内的download目录
        request .setDestinationInExternalFilesDir(mContext, Environment.DIRECTORY_DOWNLOADS, version);
        request .setTitle(version);//标题
        request .setDescription(title);//描述
        request .setMimeType("application/vnd.android.package-archive");
        DownloadManager  downloadManager = (DownloadManager ) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        // enqueue returns the id the system assigns; keep it to pass to clearCurrentTask later.
        long reqId = downloadManager .enqueue(request);
        return reqId;
    }

    /**
     * 清除下载任务
     * @param reqId 下载任务id
     */
    public void clearCurrentTask(long reqId){
        // The service is looked up on each call, so only the stored Context is kept between calls.
        DownloadManager  downloadManager = (DownloadManager ) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        try{
            downloadManager.remove(reqId);
        }catch (IllegalArgumentException illegalArgument){
            illegalArgument.printStackTrace();
        }

    }
}
