/*
 * A profile biography as raw text plus an untyped list of entities.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class BiographyWithEntities(
    val entities: List<Any>,
    val raw_text: String
)
