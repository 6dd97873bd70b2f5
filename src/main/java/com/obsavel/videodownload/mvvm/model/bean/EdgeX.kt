/*
 * Wraps one highlight Reel as the node of a JSON edge list.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class EdgeX(
    val node: Reel
)
