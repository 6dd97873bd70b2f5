/*
 * Top-level value pairing a SaveData payload with a status string, both declared non-null.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class SaveNewBean(
    val data: SaveData,
    val status: String
)
