/*
 * Same four serializable fields as AdPlacementBean, in a separate class.
 */
package com.obsavel.videodownload.mvvm.model.bean.ad

import java.io.Serializable

data class DetailBean(
    val bl: Int,
    val des: String,
    val name: String,
    val type: String
) : Serializable
