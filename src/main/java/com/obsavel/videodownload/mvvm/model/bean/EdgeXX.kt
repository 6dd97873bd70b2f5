package com.obsavel.videodownload.mvvm.model.bean

/** Part of the site's JSON that the app parses but does not read. */
class EdgeXX
