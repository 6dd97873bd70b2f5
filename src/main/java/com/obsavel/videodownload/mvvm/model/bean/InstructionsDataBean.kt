package com.obsavel.videodownload.mvvm.model.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * itemType overrides the property declared by MultiItemEntity.
 */
data class InstructionsDataBean(
    val imageSrc: Int,
    val actionSrc: Int,
    val title: String,
    val content: String,
    override val itemType: Int
) : MultiItemEntity
