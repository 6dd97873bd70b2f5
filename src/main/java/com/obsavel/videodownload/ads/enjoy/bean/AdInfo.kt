/*
 * Mutable holder for an ad's type, description and package names.
 */
package com.obsavel.videodownload.ads.enjoy.bean

class AdInfo {
    var adType = ""
    var adDes = ""
    var adPackages = ArrayList<String>()
}
