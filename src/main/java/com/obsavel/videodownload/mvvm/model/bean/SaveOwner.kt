/*
 * Holds an id and a username, both declared as non-null strings and compared by value.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class SaveOwner(
    val id: String,
    val username: String
)
