/*
 * Pairs a list of Twitter media URLs with a DlTasksData object, both created empty.
 */
package com.obsavel.maincomponent.pojo

class TwitterUrlBean {

    var urls = arrayListOf<String>()
    var dlTasksData = DlTasksData()

}
