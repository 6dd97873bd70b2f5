/*
 * Wraps a single text string; equality and copy depend only on it.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class NodeX(
    val text: String
)
