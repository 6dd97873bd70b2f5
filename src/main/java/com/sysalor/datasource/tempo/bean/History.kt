/*
 * Holds one history entry: a numeric id, its text content and a time.
 */
package com.sysalor.datasource.tempo.bean

/**
 * Only time can change after creation, and changing it alters equals and hashCode, which compare
 * all three fields.
 */
data class History(
    val id:Long,
    val content:String,
    var time:Long
)
