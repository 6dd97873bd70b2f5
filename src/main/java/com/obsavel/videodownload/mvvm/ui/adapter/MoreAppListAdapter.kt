/*
 * Shows a list of NativeAd entries as item_more_app rows with a name, a description and a
 * Glide-loaded icon, and registers each row view with its ad.
 */
package com.obsavel.videodownload.mvvm.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.enjoy.ads.NativeAd
import com.obsavel.videodownload.utils.MyViewHolder
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R

class MoreAppListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * This list must be assigned before the RecyclerView first asks for the item count, because
     * reading an unset lateinit property throws. Every entry is cast to NativeAd on bind, so an
     * entry of any other type fails with ClassCastException.
     */
    lateinit var dataList: ArrayList<Any>
    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val myViewHolder = holder as MyViewHolder
        val item = dataList[position] as NativeAd
        // On each bind, onDestroy is called on the ad before its fields are read and the view is
        // registered.
        item.onDestroy()
        myViewHolder.itemView.findViewById<TextView>(R.id.tvItemMoreAppName).text = item.name
        myViewHolder.itemView.findViewById<TextView>(R.id.tvItemMoreAppDes).text = item.description
        item.registerView(myViewHolder.itemView)
        Glide.with(myViewHolder.itemView.context).load(item.iconUrl)
            .into(
                myViewHolder.itemView.findViewById<ImageView>(R.id.ivItemMoreApp)
            )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflate = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_more_app, parent, false)
        return MyViewHolder(inflate)
    }
}
