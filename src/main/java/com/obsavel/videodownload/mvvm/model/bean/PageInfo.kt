/*
 * Paging state: end_cursor, which may be null, leads to the next page, and has_next_page says
 * whether one exists.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class PageInfo(
    val end_cursor: String?,
    val has_next_page: Boolean
)
