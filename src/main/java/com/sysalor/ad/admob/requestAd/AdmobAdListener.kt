package com.sysalor.ad.admob.requestAd

/** An AdMob listener that reacts to nothing; set on an AdView being destroyed. */
class AdmobAdListener : com.google.android.gms.ads.AdListener()
