package com.sysalor.datasource.tempo.bean

/**
 * A favourite template (row of tab_collect): the material id and when it was marked.
 */
data class Collect(val id: Int, val time: Long)
