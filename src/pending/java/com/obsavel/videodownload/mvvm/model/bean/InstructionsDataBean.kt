package com.obsavel.videodownload.mvvm.model.bean

import b1.a_2

/**
 * itemType overrides the property declared by a_2.
 */
data class InstructionsDataBean(
    val imageSrc: Int,
    val actionSrc: Int,
    val title: String,
    val content: String,
    override val itemType: Int
) : a_2
