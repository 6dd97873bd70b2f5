package com.obsavel.maincomponent.pojo

/** The body of the version-code request: the app, its build and the device. */
class VerCodeRequestParam {
    var actionId: String = ""
    var versionName: String = ""
    var versionCode: String = ""
    var uuId: String = ""
    var pkgName: String = ""
    var channelName: String = ""
    var lang: String = ""
}
