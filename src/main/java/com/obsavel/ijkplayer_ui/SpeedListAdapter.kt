/*
 * Lists speed options in a RecyclerView and marks the row whose value equals currentSpeed. Each
 * row gets a click listener holding its position, the constant 3, this adapter and the row's data.
 */
package com.obsavel.ijkplayer_ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import adapterlisteners.SpeedRowClickListener
import com.obsavel.ijkplayer_ui.bean.SpeedData
import java.util.ArrayList
import l7.SpeedSelectListener
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R

class SpeedListAdapter(
    val dataList: ArrayList<SpeedData>,
    var currentSpeed: Float
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder = MyViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_speed, parent, false)
        )
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as MyViewHolder).apply {
            val data = dataList[position]
            itemView.apply {
                val tvSpeedName = findViewById<TextView>(R.id.tvSpeedName)
                tvSpeedName.text = data.name
                val tvSpeedChoose = findViewById<TextView>(R.id.tvSpeedChoose)
                // The float comparison is exact. A changed currentSpeed shows only in rows that
                // are bound again afterwards.
                tvSpeedChoose.isSelected = data.value == currentSpeed
                setOnClickListener(SpeedRowClickListener(position, 3, this@SpeedListAdapter, data))
            }
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * Nothing in this class reads this listener.
     */
    var listener: SpeedSelectListener? = null
}
