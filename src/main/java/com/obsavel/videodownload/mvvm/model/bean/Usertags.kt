/*
 * Wraps a list of In; backticks allow the keyword in as a field name.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class Usertags(
    val `in`: List<In>
)
