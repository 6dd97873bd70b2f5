/*
 * Holds a parsed verification reply: return code and message, server date and time, and the
 * purchase status, expiry and product fields.
 */
package com.sysalor.datasource.common.bean

import com.google.gson.annotations.SerializedName

data class Verify(

        val failStatus: Int,

        val retCode: Int,

        val retMsg: String?,

        val serverDate: String?,

        val serverTime: Long,

        @SerializedName("vip_status")
        val vipStatus: Int,

        @SerializedName("expires_date")
        val expiresDate: String?,

        @SerializedName("notification_type")
        val notificationType: Int,
        @SerializedName("product_id")
        val productId: String?,
        @SerializedName("product_type")
        val productType: Int
)
