/*
 * Wraps a single Graphql value as this bean's only field.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class MediaBean(
    val graphql: Graphql
)
