/*
 * Nests one TagDetailHashtag, which TagDetailBean reaches through its data property.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class TagDetailData(
    val hashtag: TagDetailHashtag
)
