/*
 * Turns a loaded AdMob native ad into a view. It attaches the caller's listener and a paid-event
 * hook, then inflates a NativeAdView and a MediaView from layouts and places the caller's content
 * view inside the NativeAdView. Next it fills the caller's title, media, call-to-action, icon and
 * body views from the ad, registers them as asset views, and binds the ad last. A missing ad
 * object or any thrown error gives null.
 */
package com.sysalor.ad.admob.requestView

import android.view.LayoutInflater
import android.view.View
import android.view.View.VISIBLE
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.sysalor.ad.AdConfigure
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R
import com.sysalor.ad.adbase.AdContentView
import com.sysalor.ad.adbase.AdResult
import com.sysalor.ad.adbase.interfaces.IRequestView
import com.sysalor.ad.admob.requestAd.AdMobNative
import com.sysalor.ad.util.adLogE
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView

internal class AdmobNativeView : IRequestView {

    override fun getAdView(adResult: AdResult.SuccessAdResult, contentView: AdContentView): View? {
        try {
            val adMobNative = (adResult.adObject as? AdMobNative) ?: return null

            val nativeAd = adMobNative.adView ?: return null

            adMobNative.setAdListener(contentView.adListener)

            // Each paid event is passed to revenue together with the ad's response info and the
            // original result.
            nativeAd.setOnPaidEventListener { p0 ->
                revenue(
                    nativeAd.responseInfo, adResult, p0
                )
            }

            val mediaView = LayoutInflater.from(AdConfigure.instance.context)
                .inflate(R.layout.layout_admob_media_view, null) as? MediaView


            val adLayoutView = LayoutInflater.from(AdConfigure.instance.context)
                .inflate(R.layout.layout_admob_unified_native_ad, null) as? NativeAdView
            // The layout's inflated children are dropped, so the caller's content view becomes the
            // ad view's only child.
            adLayoutView?.removeAllViews()
            adLayoutView?.addView(contentView.contentView)

            (contentView.titleView as? AppCompatTextView)?.let {
                // The headline is shown and registered only when the title view is an
                // AppCompatTextView; any other type leaves the headline unset.
                it.text = nativeAd.headline
                adLayoutView?.headlineView = contentView.titleView
            }

            nativeAd.mediaContent?.let { mediaContent ->
                mediaView?.mediaContent = mediaContent
            }
            mediaView?.setImageScaleType(ImageView.ScaleType.CENTER_CROP)

            contentView.mediaViewContent?.let { mediaViewContent ->
                mediaViewContent.removeAllViews()
                // The media view is added, registered and the content image shown only when the
                // caller supplies a media container.
                mediaViewContent.addView(mediaView)

                adLayoutView?.mediaView = mediaView
                contentView.contentImage?.visibility = VISIBLE
            }


            // A missing call to action hides the button with INVISIBLE, so it keeps its space; a
            // missing icon below uses GONE instead and frees its space.
            if (nativeAd.callToAction == null) {
                contentView.callActionView?.visibility = View.INVISIBLE
            } else {
                contentView.callActionView?.visibility = VISIBLE
                (contentView.callActionView as? AppCompatButton)?.let {
                    it.text = nativeAd.callToAction
                    adLayoutView?.callToActionView = it
                }
            }

            if (nativeAd.icon == null) {
                contentView.iconView?.visibility = View.GONE
            } else {
                contentView.iconView?.visibility = VISIBLE
                (contentView.iconView as? AppCompatImageView)?.let {
                    nativeAd.icon?.let { icon ->
                        it.setImageDrawable(icon.drawable)
                    }
                    adLayoutView?.iconView = it
                }
            }

            if (nativeAd.body == null) {
                contentView.titleDescView?.visibility = View.INVISIBLE
            } else {
                contentView.titleDescView?.visibility = VISIBLE
                (contentView.titleDescView as? AppCompatTextView)?.let {
                    it.text = nativeAd.body
                    adLayoutView?.bodyView = it
                }
            }

            // Bound after every asset view above has been assigned, so the ad view has them all
            // when the ad is attached.
            adLayoutView?.setNativeAd(nativeAd)
            return adLayoutView
        } catch (e: Throwable) {
            // Any Throwable, inflation and cast failures included, is logged here and becomes the
            // null returned below.
            adLogE("原生广告", e.message)
        }
        return null
    }
}
