/*
 * Wraps one SingleText under a node field, so reading its text takes node.text.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class SingleNote(
    val node: SingleText
)
