/*
 * Immutable record of one carousel entry that nests CommentInformTreatment, IGTVImageVersions2 and
 * IGTVSharingFrictionInfo objects; equality and copy cover all eleven properties.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class CarouselMedia2(
    val can_see_insights_as_brand: Boolean,
    val carousel_parent_id: String,
    val comment_inform_treatment: CommentInformTreatment,
    val commerciality_status: String,
    val id: String,
    val image_versions2: IGTVImageVersions2,
    val media_type: Int,
    val original_height: Int,
    val original_width: Int,
    val pk: Long,
    val sharing_friction_info: IGTVSharingFrictionInfo
)
