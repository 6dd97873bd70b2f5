/*
 * Relays billing results to an activity held through a WeakReference. On success it calls p0 if
 * the activity has not been collected. On failure it only writes a log line.
 */
package app.billing;

import com.sysalor.common.billing.AbstractGPBillingActivity;

import java.lang.ref.WeakReference;

import log.Logger;

import billing4.BillingResultListener;

public final class BillingActivityCallbacks implements BillingResultListener {
    public final WeakReference<AbstractGPBillingActivity> activityRef;

    public BillingActivityCallbacks(AbstractGPBillingActivity abstractGPBillingActivity) {
        // The weak reference lets the activity be garbage-collected while billing is pending. A
        // later onSuccess then does nothing.
        this.activityRef = new WeakReference<>(abstractGPBillingActivity);
    }

    @Override
    public void onSuccess() {
        AbstractGPBillingActivity abstractGPBillingActivity = this.activityRef.get();
        if (abstractGPBillingActivity != null) {
            abstractGPBillingActivity.p0();
        }
    }

    @Override
    public void onFailure() {
        Logger.RenderLog.d("Billing is failure");
    }
}
