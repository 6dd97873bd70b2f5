/*
 * Lists saved task files, or a single placeholder row when dataList is empty. getItemCount and
 * getItemViewType both switch on emptiness, so the empty case yields one row of type
 * item_type_empty, which binding skips. For real rows, file data is derived from each entity's
 * path at bind time, and its type, name, date, size and thumbnail fill the row. Thumbnail, play
 * and more clicks go to listeners built with this adapter, the position and a code.
 */
package com.obsavel.videodownload.mvvm.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import listeners.ResearchClickListener
import listeners.SafeListItemClickListener

import com.bumptech.glide.Glide
import com.obsavel.videodownload.utils.MyViewHolder

import entities.BaseTaskEntity

import network.NetworkUtils

import java.io.File
import java.util.ArrayList

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R

import cookies.CookieInfoProvider

import formatters.DurationFormatter

import safelist.SafeListCallback

class SafeListAdapter(val dataList: ArrayList<BaseTaskEntity>) : BaseAdapter (){

    companion object {
        /**
         * This is the view type of the placeholder row. Real rows use 10001, so the two values
         * must stay distinct.
         */
        const val item_type_empty=10000
    }

    var callback: SafeListCallback? = null

    override fun getItemCount(): Int {
        // Empty data still reports one row so the empty layout can be shown. For example, 0
        // entries give a count of 1 and 3 entries give a count of 3.
        return if(dataList.size==0)
            1
        else
            dataList.size
    }

    override fun getItemViewType(position: Int): Int {
        return if(dataList.size==0)
            item_type_empty
        else
            10001
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if(viewType==item_type_empty)
            MyViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_safe_list_empty,parent,false))
        else
            MyViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_safe_list,parent,false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val myViewHolder = holder as MyViewHolder
        // The placeholder row has no entity behind it, so binding stops before indexing dataList.
        if(getItemViewType(position)==item_type_empty) return
        val baseTaskEntity =dataList[position]
        // File data is derived from the file at the entity's path on every bind and is not stored
        // back into the entity. The second argument is passed as true.
        val videoFileData= NetworkUtils.getVideoFileData(File(baseTaskEntity.path),true)

        val type=videoFileData.type
        if(type!=null){
            // Only the type's prefix is matched. A type other than video, audio or image leaves
            // the play icon and duration as the recycled view last had them.
            when{
                type.startsWith("video")->{
                    myViewHolder.itemView.findViewById<ImageView>(R.id.ivItemSafeListPlay).visibility=View.VISIBLE
                    myViewHolder.itemView.findViewById<TextView>(R.id.tvItemSafeListDuration).visibility=View.VISIBLE
                    myViewHolder.itemView.findViewById<TextView>(R.id.tvItemSafeListDuration).text=
                        DurationFormatter.format(videoFileData.duration)
                }
                type.startsWith("audio")->{
                    myViewHolder.itemView.findViewById<ImageView>(R.id.ivItemSafeListPlay).visibility=View.VISIBLE
                    myViewHolder.itemView.findViewById<TextView>(R.id.tvItemSafeListDuration).visibility=View.VISIBLE
                    myViewHolder.itemView.findViewById<TextView>(R.id.tvItemSafeListDuration).text=
                        DurationFormatter.format(videoFileData.duration)
                }

                type.startsWith("image")->{
                    myViewHolder.itemView.findViewById<ImageView>(R.id.ivItemSafeListPlay).visibility=View.GONE
                    myViewHolder.itemView.findViewById<TextView>(R.id.tvItemSafeListDuration).visibility=View.GONE
                }
            }
        }

        myViewHolder.itemView.findViewById<TextView>(R.id.tvItemSafeListName).text=videoFileData.name
        myViewHolder.itemView.findViewById<TextView>(R.id.tvItemSafeListDate).text=videoFileData.date
        myViewHolder.itemView.findViewById<TextView>(R.id.tvItemSafeListSize).text=CookieInfoProvider.formatSize(videoFileData.size)

        Glide.with(myViewHolder.itemView.context)
            .load(File(baseTaskEntity.path))
            .e(R.drawable.icon_videos_default)
            .i(R.drawable.icon_videos_default)
            .into(myViewHolder.itemView.findViewById<ImageView>(R.id.ivItemSafeList))

        // The thumbnail (code 0) and the play icon (code 1) share one listener class and differ
        // only by the code. The more button uses ResearchClickListener with code 3.
        myViewHolder.itemView.findViewById<ImageView>(R.id.ivItemSafeList).setOnClickListener(
            SafeListItemClickListener(this,position,videoFileData,0))

        myViewHolder.itemView.findViewById<ImageView>(R.id.ivItemSafeListPlay).setOnClickListener(
            SafeListItemClickListener(this,position,videoFileData,1))

        myViewHolder.itemView.findViewById<TextView>(R.id.tvItemSafeListMore).setOnClickListener(
            ResearchClickListener(this, position, 3)
        )
    }

}
