/*
 * Holds a profile's IGTV timeline from the JSON edge_felix_video_timeline field.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class IGTVUser(
    val edge_felix_video_timeline: EdgeFelixVideoTimeline
)
