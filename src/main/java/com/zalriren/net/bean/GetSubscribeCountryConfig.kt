package com.zalriren.net.bean

import com.google.gson.annotations.SerializedName

/**
 * 根据国家配置订阅的ID集合
 */
data class GetSubscribeCountryConfig @JvmOverloads constructor(
    val subscribe_config_status: Int,
    val guideType: Int,
    @SerializedName("isShowtrial")
    val isShowTrial: Int, //1显示试用
    @SerializedName("newuserPromotionWeek")
    val newUserPromotionWeek: String?, //促销周会员
    @SerializedName("newuserPromotionMonth")
    val newUserPromotionMonth: String, //促销月会员
    @SerializedName("newuserPromotionYear")
    val newUserPromotionYear: String?, //促销年会员
    @SerializedName("newuserPromotionForever")
    val newUserPromotionForever: String?, //促销永久
    val ordinaryWeek: String?, //普通周会员
    val ordinaryMonth: String?, //普通月会员
    val ordinaryYear: String?, //普通年会员
    val ordinaryForever: String?, //普通永久

    val retCode: Int = 0,
    val retMsg: String? = null,
    val actionId: String? = null,
    @SerializedName("isShowdiscount")
    val isShowDiscount: Int = 0, //1显示优惠
    val subscribeCancelOne: String? = null,//月会员取消赠送
    val subscribeCancelTwo: String? = null,//年会员取消赠送
    val subscribeConfigCacheCode: String? = null,
    val trialCancelOne: String? = null, //试用挽回月订阅
    val trialCancelTwo: String? = null, //试用挽回年订阅
    val historySubscribeCancelOne: String? = null, //之前有付费历史挽回月订阅
    val historySubscribeCancelTwo: String? = null, //之前有付费历史挽回年订阅
)
