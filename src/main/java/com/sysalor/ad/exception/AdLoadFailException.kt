package com.sysalor.ad.exception

/** Thrown when an ad request cannot be made; the loader skips that request. */
class AdLoadFailException(message: String?) : Exception(message)
