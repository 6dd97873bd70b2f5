/*
 * Every include flag is on except logged-out extras, and user_id starts empty.
 */
package com.obsavel.videodownload.mvvm.model.bean

class UserDetailReelsVariablesParams {
    var include_logged_out_extras = false
    var include_chaining = true
    var include_highlight_reels = true
    var include_live_status = true
    var include_reel = true
    var include_suggested_users = true
    var user_id: String = ""
}
