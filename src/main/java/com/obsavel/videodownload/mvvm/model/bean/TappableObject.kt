/*
 * Holds a tappable item's position, size, rotation, identity and nested media.
 */
package com.obsavel.videodownload.mvvm.model.bean

/**
 * attribution and custom_title are typed Any, so readers must check their runtime type.
 */
data class TappableObject(
    val __typename: String,
    val attribution: Any,
    val custom_title: Any,
    val full_name: String,
    val height: Double,
    val is_private: Boolean,
    val rotation: Double,
    val username: String,
    val width: Double,
    val x: Double,
    val y: Double,
    val id:String,
    val media: Media,
    val name: String
)
