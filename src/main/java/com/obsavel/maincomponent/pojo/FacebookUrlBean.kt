/*
 * Holds the parsed details of one Facebook video: its direct source URLs, lists of representation
 * streams, and its display text and thumbnails. isHasUrl reports whether anything downloadable was
 * found.
 */
package com.obsavel.maincomponent.pojo

import android.text.TextUtils

class FacebookUrlBean {

    var videoID: String? = null

    var src: String? = null

    var hd_src: String? = null

    var sd_src: String? = null
    var videoHDUrlList: List<RepresentationBean>? = null

    var videoSDUrlList: List<RepresentationBean>? = null

    var audioUrlList: List<RepresentationBean>? = null

    var description: String? = null

    var headThumbUrl: String = ""

    var nameText: String = ""

    var contentText: String = ""

    var tilte: String = ""

    var videoThumbUrl: String = ""

    var is_live_streaming: Boolean = false

    var is_live_trace_enabled: Boolean = false

    /**
     * Returns true if any of hd_src, sd_src or src is non-empty and contains "mp4", or if
     * audioUrlList has at least one entry. For example, a bean with only videoHDUrlList filled
     * returns false.
     */
    fun isHasUrl(): Boolean {
        var isHasUrl = false
        if (!TextUtils.isEmpty(hd_src) && hd_src!!.contains("mp4")) {
            isHasUrl = true
        }
        if (!TextUtils.isEmpty(sd_src) && sd_src!!.contains("mp4")) {
            isHasUrl = true
        }
        if (audioUrlList != null && audioUrlList!!.size > 0) {
            isHasUrl = true
        }
        if (!TextUtils.isEmpty(src) && src!!.contains("mp4")) {
            isHasUrl = true
        }
        return isHasUrl
    }

    /**
     * Leaves out the text, thumbnail and live-stream fields.
     */
    override fun toString(): String {
        return "FacebookUrlBean(videoID=$videoID, src=$src, hd_src=$hd_src, sd_src=$sd_src, videoHDUrlList=$videoHDUrlList, videoSDUrlList=$videoSDUrlList, audioUrlList=$audioUrlList, description=$description)"
    }


}
