package com.sysalor.datasource.common.bean

/**
 * The server's answer to a push token report; retCode 1 means it was stored.
 */
data class RegisterToken(val retCode: Int, val retMsg: String?)
