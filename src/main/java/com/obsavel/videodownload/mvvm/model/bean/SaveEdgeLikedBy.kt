/*
 * Carries one immutable integer count, compared by value through the generated equals and
 * hashCode.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class SaveEdgeLikedBy(
    val count: Int
)
