/*
 * Immutable wrapper holding one SaveUser; equality and copy depend on it.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class SaveData(
    val user: SaveUser
)
