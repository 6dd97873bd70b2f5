package com.sysalor.ad.admob

import com.sysalor.ad.adbase.bean.AdBean

/** The reward earned from a rewarded ad, for the placement of [adBean]. */
class RewardItem(val adBean: AdBean)
