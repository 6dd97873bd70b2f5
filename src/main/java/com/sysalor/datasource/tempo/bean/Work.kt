package com.sysalor.datasource.tempo.bean

/**
 * An exported video (row of tab_work); id 0 lets the table number it.
 */
data class Work(val id: Long, val path: String, val modelFirstFrame: String?, val time: Long) {
    /** Ticked in the works manager; not stored. */
    var isChecked = false
}
