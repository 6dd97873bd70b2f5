/*
 * Lists TaskEntity entries as selectable media rows. Each row shows a thumbnail, a name, a date
 * and a checkbox that mirrors videoFileData.isChecked; video and audio rows also show a play icon
 * and the formatted duration. Checkbox clicks go to a DownloadAgainClickListener given the
 * position, the code 1, the row's file data and this adapter. The checkbox state comes only from
 * isChecked on bind, so the entity's flag, not the view, must hold the choice.
 */
package com.obsavel.videodownload.mvvm.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import listeners.DownloadAgainClickListener

import com.bumptech.glide.Glide
import com.obsavel.videodownload.mvvm.model.bean.TaskEntity
import com.obsavel.videodownload.utils.MyViewHolder

import java.util.ArrayList
import java.util.HashSet

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R

import formatters.DurationFormatter

class SafeAddListAdapter(val dataList: ArrayList<TaskEntity>) : BaseAdapter() {

    val selectedItems = HashSet<Int>()

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MyViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_safe_add,parent,false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val myViewHolder= holder as MyViewHolder
        val baseTaskEntity =dataList[position]
        val videoFileData=baseTaskEntity.videoFileData
        // videoFileData is asserted non-null, so binding an entity without it throws. A null type
        // only skips the icon and duration branch.
        val type=videoFileData!!.type
        if(type!=null){
            // Only the prefix of the type is checked. Video and audio show the play icon and
            // duration, while image hides both. Any other type leaves those views as the recycled
            // row last had them.
            when{
                type.startsWith("video")->{
                    myViewHolder.itemView.findViewById<ImageView>(R.id.ivItemSafeAddPlay).visibility=View.VISIBLE
                    myViewHolder.itemView.findViewById<TextView>(R.id.tvItemSafeAddDuration).visibility=View.VISIBLE
                    myViewHolder.itemView.findViewById<TextView>(R.id.tvItemSafeAddDuration).text=
                        DurationFormatter.format(videoFileData.duration)
                }
                type.startsWith("audio")->{
                    myViewHolder.itemView.findViewById<ImageView>(R.id.ivItemSafeAddPlay).visibility=View.VISIBLE
                    myViewHolder.itemView.findViewById<TextView>(R.id.tvItemSafeAddDuration).visibility=View.VISIBLE
                    myViewHolder.itemView.findViewById<TextView>(R.id.tvItemSafeAddDuration).text=
                        DurationFormatter.format(videoFileData.duration)
                }

                type.startsWith("image")->{
                    myViewHolder.itemView.findViewById<ImageView>(R.id.ivItemSafeAddPlay).visibility=View.GONE
                    myViewHolder.itemView.findViewById<TextView>(R.id.tvItemSafeAddDuration).visibility=View.GONE
                }
            }
        }

        myViewHolder.itemView.findViewById<CheckBox>(R.id.cbItemSafeAddChoose).isChecked=
            videoFileData.isChecked

        myViewHolder.itemView.findViewById<TextView>(R.id.tvItemSafeAddName).text=videoFileData.name
        myViewHolder.itemView.findViewById<TextView>(R.id.tvItemSafeAddDate).text=videoFileData.date

        val uri=videoFileData.uri
        // The content uri is preferred for the thumbnail, and the file path is used only when uri
        // is null.
        val uriStr=uri?.toString()?:videoFileData.path
        Glide.with(myViewHolder.itemView.context)
            .load(uriStr)
            .e(R.drawable.icon_videos_default)
            .i(R.drawable.icon_videos_default)
            .into(myViewHolder.itemView.findViewById<ImageView>(R.id.ivItemSafeAdd))

        // The listener is rebuilt on each bind, so it carries this row's current position and file
        // data.
        myViewHolder.itemView.findViewById<CheckBox>(R.id.cbItemSafeAddChoose).setOnClickListener(
            DownloadAgainClickListener(position,1,videoFileData,this))
    }

}
