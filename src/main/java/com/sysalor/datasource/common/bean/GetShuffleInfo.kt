/*
 * Holds the values of one JSON object that Gson reads into properties. @SerializedName maps keys
 * whose spelling differs, such as charglock_ad_status, onto the Kotlin property names; a property
 * without the annotation must match its JSON key exactly.
 */
package com.sysalor.datasource.common.bean

import com.google.gson.annotations.SerializedName

/**
 * Gson can build this class without running its constructor, so a key missing from the JSON leaves
 * an Int property at 0 and a String? property at null instead of failing. Because of that, code
 * that reads a 0 cannot tell a missing key from an explicit zero.
 */
data class GetShuffleInfo(
    val cacheCode: String?,
    @SerializedName("charglock_ad_status")
    val adStatus: Int,
    @SerializedName("charglock_country_status")
    val countryStatus: Int,
    val guideType: Int,
    val interface_url: String?,
    val interval_time: Int,
    @SerializedName("isShowtrial")
    val isShowTrial: Int,
    @SerializedName("materialpro_status")
    val materialProStatus: Int,
    @SerializedName("newuserPromotionForever")
    val newUserPromotionForever: String?,
    @SerializedName("newuserPromotionMonth")
    val newUserPromotionMonth: String?,
    @SerializedName("newuserPromotionYear")
    val newUserPromotionYear: String?,
    val ordinaryForever: String?,
    val ordinaryMonth: String?,
    val ordinaryWeek: String?,
    val ordinaryYear: String?,
    val retCode: Int,
    val retMsg: String?,
    val subscribe_config_status: Int,
    @SerializedName("vunkle_export")
    val vunkleExport: Int,
    @SerializedName("vunkle_incentive")
    val vunkleIncentive: Int,
    @SerializedName("vunkle_inter")
    val vunkleInter: Int,
    @SerializedName("vunkle_open")
    val vunkleOpen: Int,
    @SerializedName("vunkle_template")
    val vunkleTemplate: Int,
    @SerializedName("vunkle_export_number")
    val vunkleExportNumber: Int,
    @SerializedName("vunkle_incentive_number")
    val vunkleIncentiveNumber: Int,
    @SerializedName("vunkle_inter_number")
    val vunkleInterNumber: Int,
    @SerializedName("vunkle_open_number")
    val vunkleOpenNumber: Int,
    @SerializedName("vunkle_template_number")
    val vunkleTemplateNumber: Int,
)
