/*
 * Runs a service that sets up a shared notification holder and acts on notification commands.
 * onCreate creates the NotificationHolder singleton under its lock if none exists. It then
 * promotes the service to the foreground with the holder's notification, on releases before API 34
 * only. onStart reads an "actionType" extra. Value 1 rebuilds and reposts notification 6600, and
 * value 2 cancels all notifications and stops the service.
 */
package com.obsavel.videodownload.utils

import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder

import compat.ForegroundNotifier

import notification.NotificationHolder

import java.lang.ref.WeakReference

import config.BuildFlags


class NotificationService : Service() {
    companion object{
        const val IDLE_ACTION = 0
    }
    override fun onBind(intent: Intent): IBinder? {
        if (BuildFlags.isDebug) Thread.currentThread().name
        return null
    }

    override fun onCreate() {
        if (BuildFlags.isDebug) Thread.currentThread().name
        super.onCreate()
        // Lazily create the shared holder with double-checked locking
        if (NotificationHolder.instance == null) {
            synchronized(NotificationHolder.lock) {
                if (NotificationHolder.instance == null) {
                    // The holder gets only a weak reference, so the static singleton does not keep
                    // this service from being collected.
                    NotificationHolder.instance = NotificationHolder(WeakReference(this))
                }
            }
        }
        val notificationHolder = NotificationHolder.instance!!
        if (notificationHolder.buildNotification() != null) {
            // On API 34 and above no foreground start happens here.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                // Below Q, startForeground is called directly with id 6600; Q and later go through
                // ForegroundNotifier.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    startForeground(6600, notificationHolder.buildNotification())
                } else {
                    ForegroundNotifier.startForegroundCompat(this, notificationHolder.buildNotification()!!)
                }
            }
        }
    }

    override fun onStart(intent: Intent?, startId: Int) {
        if (BuildFlags.isDebug) Thread.currentThread().name
        super.onStart(intent, startId)
        // A null intent returns without doing anything.
        intent?: return
        // A missing extra defaults to IDLE_ACTION (0), which matches no branch.
        when(intent.getIntExtra("actionType", IDLE_ACTION)){
            1 -> {
                val notificationHolder = NotificationHolder.holder(this)
                val notification = notificationHolder.buildNotification()
                // This reuses id 6600, so it replaces the foreground notification instead of
                // adding a second one.
                notificationHolder.manager?.notify(6600,notification)
            }
            2 -> {
                // This repeats the double-checked creation from onCreate, so the holder exists
                // before its manager is used.
                if (NotificationHolder.instance == null) {
                    synchronized(NotificationHolder.lock) {
                        if (NotificationHolder.instance == null) {
                            NotificationHolder.instance = NotificationHolder(WeakReference(this))
                        }
                    }
                }
                val notificationHolder = NotificationHolder.instance!!
                notificationHolder.manager?.cancelAll()
                stopSelf()
            }
        }
    }
}
