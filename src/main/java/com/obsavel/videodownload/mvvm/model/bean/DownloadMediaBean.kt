/*
 * Holds one downloadable post: a mediaType code, its wrapped video files, caption text and author
 * fields, and a title and label that are kept non-null.
 */
package com.obsavel.videodownload.mvvm.model.bean

class DownloadMediaBean {

    private var title: String = ""
    private var label: String = ""
    var mediaType: Int = 1
    var mediaBeanList: ArrayList<WrapVideoFileData> = ArrayList()
    var captionText: String? = null
    var captionUserName: String? = null
    var captionUserAvatarUrl: String? = null
    var captionNodeList = ArrayList<String>()

    fun getTitle(): String {
        return title
    }

    /**
     * A null title is stored as an empty string, so getTitle never returns null.
     */
    fun setTitle(title: String?) {
        this.title = title ?: ""
    }

    fun getLabel(): String {
        return label
    }

    fun setLabel(label: String?) {
        this.label = label ?: ""
    }

    /**
     * Only mediaBeanList is compared, so beans with equal file lists but different captions or
     * titles are equal, which matches hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is DownloadMediaBean) return false

        return this.mediaBeanList.equals(other.mediaBeanList)
    }

    override fun hashCode(): Int {
        return mediaBeanList.hashCode()
    }

    override fun toString(): String {
        return "DownloadMediaBean(mediaType=$mediaType, mediaBeanList=$mediaBeanList, captionText=$captionText, captionUserName=$captionUserName, captionUserAvatarUrl=$captionUserAvatarUrl, captionNodeList=${captionNodeList})"
    }
}
