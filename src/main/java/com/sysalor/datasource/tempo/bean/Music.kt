package com.sysalor.datasource.tempo.bean

/**
 * A piece of music on the device (MediaStore audio).
 */
data class Music(val id: Long, val name: String?, val path: String?, val duration: Long)
