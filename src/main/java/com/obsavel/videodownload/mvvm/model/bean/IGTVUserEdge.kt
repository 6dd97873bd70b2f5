package com.obsavel.videodownload.mvvm.model.bean

/** One IGTV post of a profile; isSelected is the select mode's mark. */
data class IGTVUserEdge(
    val node: TagDetailNode
) {
    var isSelected = false
}
