// Stand-in for the Google Mobile Ads SDK (play-services-ads): loads no ads.
package com.google.android.gms.ads;

/** The SDK screen that shows a full-screen ad; this stand-in never starts it. */
public class AdActivity extends android.app.Activity {
}
