package com.sysalor.ad.adbase.interfaces

/** The ad unit resources of the networks, per language. */
interface AdResource {
    fun updateLanguage()
}
