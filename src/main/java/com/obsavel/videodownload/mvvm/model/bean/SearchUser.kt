/*
 * Pairs one User with an integer position; SearchBean keeps a list of these.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class SearchUser(
    val position: Int,
    val user: User
)
