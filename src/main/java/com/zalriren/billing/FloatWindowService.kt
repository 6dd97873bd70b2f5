/*
 * Opens the Play Store subscription management page in a browser or store app when started, after
 * cancelling the notification with notificationId. A non-empty "SKU" extra selects the per-product
 * URL built with this app's package name. A missing intent, missing extra or empty SKU falls back
 * to the general subscriptions page.
 */
package com.zalriren.billing

import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.IBinder

class FloatWindowService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    @JvmField
    val manageSubscriptionsUrl = "https://play.google.com/store/account/subscriptions"
    @JvmField
    val manageSubscriptionUrlFormat = "https://play.google.com/store/account/subscriptions?sku=%s&package=%s"
    @JvmField
    val notificationId = 35

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {


        // Example: SKU "abc" formats to ...subscriptions?sku=abc&package= followed by packageName,
        // filling the two %s slots in that order.
        intent?.getStringExtra("SKU").run {
            if (this?.isNotEmpty() == true) {
                String.format(manageSubscriptionUrlFormat, this, packageName)
            } else {
                manageSubscriptionsUrl
            }
        }.also { purUrl ->
            (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(notificationId)
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(purUrl)
            // A Service has no activity task of its own, so starting an activity from it needs
            // NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }

        // If the process is killed, the system restarts the service and redelivers this intent,
        // which opens the page again.
        return Service.START_REDELIVER_INTENT
    }
}
