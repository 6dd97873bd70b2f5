/*
 * Paging variables: first defaults to 12, and id and after start empty.
 */
package com.obsavel.videodownload.mvvm.model.bean

class UserIGTVVariablesParams {
    var id: String = ""
    var first: Int = 12
    var after: String = ""
}
