/*
 * Search result holding hashtag and user lists, an untyped places list, a has_more paging flag, a
 * rank token and a status string.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class SearchBean(
    val clear_client_cache: Boolean,
    val has_more: Boolean,
    val hashtags: List<Hashtag>,
    val places: List<Any>,
    val rank_token: String,
    val status: String,
    val users: List<SearchUser>
)
