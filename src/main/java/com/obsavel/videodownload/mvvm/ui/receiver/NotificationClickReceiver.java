/*
 * Handles a click on the download-finished notification. It logs an analytics event and opens
 * DownloadInfoActivity with the "tabPos" extra set to 1.
 */
package com.obsavel.videodownload.mvvm.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obsavel.videodownload.mvvm.ui.activity.DownloadInfoActivity;

import analytics.Analytics;

public final class NotificationClickReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
//广播接收
        Analytics.getInstance(context).logEvent("点击通知栏下载完成提示", "点击通知栏下载完成提示");
        Intent sessionIntent = new Intent(context, DownloadInfoActivity.class);
        sessionIntent.putExtra("tabPos", 1);
        // A receiver's context is not an activity, so the new-task flag is required to start an
        // activity from here.
        sessionIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (context != null) {
            context.startActivity(sessionIntent);
        }
    }
}
