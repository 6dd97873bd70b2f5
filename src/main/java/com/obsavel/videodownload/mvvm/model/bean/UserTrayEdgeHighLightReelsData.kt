/*
 * Wraps the user whose highlight reel tray the JSON response carries.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class UserTrayEdgeHighLightReelsData(
    val user: TrayEdgeHighLightReelsUser
)
