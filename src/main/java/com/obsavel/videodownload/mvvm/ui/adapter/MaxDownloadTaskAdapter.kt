/*
 * Binds a list of MaxDownloadTaskBean entries into item_setting_max_task rows. Each row shows the
 * task number, a VIP marker and a checked state. Click handling is not done here: each bind
 * attaches two TaskClickListener objects that get this adapter and the row position, with tag 0
 * for the whole row and tag 1 for the check box.
 */
package com.obsavel.videodownload.mvvm.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import callback.TaskClickListener
import com.obsavel.videodownload.mvvm.model.bean.MaxDownloadTaskBean
import com.obsavel.videodownload.utils.MyViewHolder
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R

class MaxDownloadTaskAdapter(val items: ArrayList<MaxDownloadTaskBean>) :
    BaseAdapter() {

    /**
     * The row count is read straight from items, so any change to that list needs a notify call
     * before the views match it.
     */
    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val myViewHolder = holder as MyViewHolder
        myViewHolder.itemView.findViewById<TextView>(R.id.tvMaxDownloadTask).text = items[position].taskNumber.toString()
        // INVISIBLE rather than GONE keeps the icon's space reserved in rows that are not VIP.
        myViewHolder.itemView.findViewById<ImageView>(R.id.ivMaxChooseVip).visibility = if(items[position].isVip) View.VISIBLE else View.INVISIBLE
        myViewHolder.itemView.findViewById<CheckBox>(R.id.cbChooseMaxTask).isChecked = items[position].isChecked
        // the bottom divider is only shown on the last item
        myViewHolder.itemView.findViewById<View>(R.id.viewBottomDivider).visibility = if(position == items.size-1) View.VISIBLE else View.GONE
        // Listeners are replaced on every bind, so a recycled view reports the position it was
        // last bound to.
        myViewHolder.itemView.findViewById<ConstraintLayout>(R.id.clItemSettingMaxTask).setOnClickListener(
            TaskClickListener(
                this,
                position,
                0
            )
        )
        myViewHolder.itemView.findViewById<CheckBox>(R.id.cbChooseMaxTask).setOnClickListener(
            TaskClickListener(
                this,
                position,
                1
            )
        )

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val inflate = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_setting_max_task, parent, false)
        return MyViewHolder(inflate)
    }
}
