/*
 * Holds a user's chaining, highlight reels, live flag and reel together.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class TrayEdgeHighLightReelsUser(
    val edge_chaining: EdgeChaining,
    val edge_highlight_reels: EdgeHighlightReels,
    val is_live: Boolean,
    val reel: Reel
)
