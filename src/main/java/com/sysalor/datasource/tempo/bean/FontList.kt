package com.sysalor.datasource.tempo.bean

/**
 * The server's answer listing fonts.
 */
data class FontList(val retCode: Int, val retMsg: String?)
