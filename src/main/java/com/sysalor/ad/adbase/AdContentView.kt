/*
 * Mutable holder for the views of an ad layout to be filled (icon, title, description, image,
 * button, media container, rating bar, advertiser info), plus the listener, activity and image
 * loader used with them; every field is nullable.
 */
package com.sysalor.ad.adbase

import android.app.Activity
import android.view.View
import android.view.ViewGroup

import com.sysalor.ad.adbase.interfaces.AdListener

import java.io.Serializable

class AdContentView(
    var contentView: View? = null, //广告布局
    var iconView: View? = null, //图片
    var titleView: View? = null, //标题
    var titleDescView: View? = null, //标题描述
    var contentImage: View? = null, //内容图片
    var callActionView: View? = null, //按钮
    var mediaViewContent: ViewGroup? = null, // 媒体内容
    var ratingBar: View? = null, //Rating bar (星星评级条)
    var advertiserView: View? = null, //商家信息
    var adListener: AdListener? = null,
    var activity: Activity? = null,
    var imageLoader: ImageLoader? = null
) : Serializable
