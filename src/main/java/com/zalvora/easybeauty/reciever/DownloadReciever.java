/*
 * Reacts to the download manager's broadcasts. A finished download is handed to
 * ShopHelper.installApk by its content URI, and a tap on the download notification opens the
 * system downloads list.
 */
package com.zalvora.easybeauty.reciever;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.zalvora.easybeauty.common.ShopHelper;

/**
 * 用于监听系统apk下载
 */
public class DownloadReciever extends BroadcastReceiver
{

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        Log.i("transform",action);
        if(action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
        {//下载完成
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            //下载成功后启动安装程序
            DownloadManager dManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            // Looks up the content URI for the id carried by the broadcast; installApk receives it
            // as is.
            Uri downloadfileuri=dManager.getUriForDownloadedFile(downloadId);
            ShopHelper.installApk(context,downloadfileuri);
        }else  if(action.equals(DownloadManager.ACTION_NOTIFICATION_CLICKED))
        {//用户点击消息
            Intent myintent = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
            // A receiver's context is not an activity, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            myintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(myintent);
        }
    }

}
