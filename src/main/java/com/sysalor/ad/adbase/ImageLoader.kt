package com.sysalor.ad.adbase

/** Loads an ad's images into the caller's layout (AdContentView.imageLoader). */
interface ImageLoader
