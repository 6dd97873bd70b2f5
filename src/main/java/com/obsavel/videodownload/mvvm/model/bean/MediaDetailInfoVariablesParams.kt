/*
 * Mutable parameters with defaults: empty shortcode, comment counts 3, 40 and 24, threading
 * enabled.
 */
package com.obsavel.videodownload.mvvm.model.bean

class MediaDetailInfoVariablesParams {
    var shortcode: String = ""
    var child_comment_count: Int = 3
    var fetch_comment_count: Int = 40
    var parent_comment_count: Int = 24
    var has_threaded_comments: Boolean = true
}
