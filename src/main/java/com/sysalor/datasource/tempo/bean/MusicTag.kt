/*
 * A single music tag: an id paired with a nullable name.
 */
package com.sysalor.datasource.tempo.bean

data class MusicTag(

        val id: Int,

        val name: String?
)
