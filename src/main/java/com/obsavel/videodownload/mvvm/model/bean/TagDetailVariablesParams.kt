/*
 * Mutable query settings with empty after and tag_name and first of 12.
 */
package com.obsavel.videodownload.mvvm.model.bean

class TagDetailVariablesParams{
    var after:String=""
    var first:Int=12
    var tag_name:String=""
}
