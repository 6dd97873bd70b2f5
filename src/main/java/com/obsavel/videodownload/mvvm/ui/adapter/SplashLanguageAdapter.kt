/*
 * Binds each LanguageBean row of a BaseQuickAdapter list. It picks the row's background drawable
 * by where the row sits in the list, fills the language name and sets the selected state of the
 * iv_select image from the bean's select flag.
 */
package com.obsavel.videodownload.mvvm.ui.adapter

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obsavel.videodownload.mvvm.model.bean.LanguageBean

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R

class SplashLanguageAdapter(layoutResId: Int, data: MutableList<LanguageBean>) :
    BaseQuickAdapter<LanguageBean, BaseViewHolder>(layoutResId, data) {


    override fun convert(holder: BaseViewHolder, item: LanguageBean) {
        val cl = holder.getView<ConstraintLayout>(R.id.cl_language)

        val params  = holder.itemView.layoutParams as RecyclerView.LayoutParams

        // The first row gets the top background, the last row gets the bottom one and middle rows
        // get the plain one. With a single item, position 0 matches the first branch, so that row
        // gets the top background rather than the bottom one.
        when (holder.adapterPosition) {
            0 -> {
                cl.background =
                    ContextCompat.getDrawable(context, R.drawable.ripple_top_bg_settings);

            }
            data.size - 1 -> {
                cl.background =
                    ContextCompat.getDrawable(context, R.drawable.ripple_bottom_bg_settings);

            }
            else -> {
                cl.background =
                    ContextCompat.getDrawable(context, R.drawable.ripple_bg_settings);
            }
        }

        holder.itemView.layoutParams = params
        holder.setText(R.id.tv_language, item.displayName)
        holder.getView<AppCompatImageView>(R.id.iv_select).isSelected = item.select
    }
}
