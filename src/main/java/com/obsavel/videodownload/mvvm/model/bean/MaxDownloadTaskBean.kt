/*
 * Holds a task count and VIP flag; only isChecked is mutable.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class MaxDownloadTaskBean(val taskNumber: Int, val isVip: Boolean, var isChecked: Boolean)
