/*
 * One page of a user list; users is nullable, so callers must check it before iterating.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class FollowingBean(
    val big_list: Boolean,
    val global_blacklist_sample: Any,
    val next_max_id: Any,
    val page_size: Int,
    val sections: Any,
    val status: String,
    val users: List<User>?
)
