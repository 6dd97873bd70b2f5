/*
 * Base for ad adapters: the constructor inflates layoutId once and passes the holder to the
 * subclass to bind.
 */
package com.sysalor.ad.adbase.base

import android.content.Context
import android.view.LayoutInflater
import com.sysalor.ad.adbase.AdContentView
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class BaseAdAdapter {

    var context: Context
    var layoutId: Int
    val adView = AdContentView()

    constructor(context: Context, layoutId: Int) {
        this.context = context
        this.layoutId = layoutId
        // This abstract call runs inside the constructor, before subclass properties are
        // initialized, so overrides must not read them.
        setAdViewConvert(BaseViewHolder(LayoutInflater.from(this.context).inflate(this.layoutId, null)))

    }

    abstract fun setAdViewConvert(view: BaseViewHolder)


}
