/*
 * Types end_cursor as Any, so callers must cast it before use, while has_next_page is a plain
 * Boolean.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class SavePageInfo(
    val end_cursor: Any,
    val has_next_page: Boolean
)
