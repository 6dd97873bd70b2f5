/*
 * Wraps a single non-null Int count; data-class equality compares only it.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class CountBean(
    val count: Int
)
