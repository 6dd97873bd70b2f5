/*
 * Wraps one TagDetailNodeX; TagDetailEdgeMediaToCaption lists these as its edges.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class TagDetailEdgeX(
    val node: TagDetailNodeX
)
