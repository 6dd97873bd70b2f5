/*
 * Shows ResearchContentBean texts in plain RecyclerView cells and marks a cell selected when its
 * position is in selectedPositions. Each cell's click goes to a ResearchClickListener built with
 * this adapter, the position and the code 2. selectedPositions is only read on bind, so code that
 * changes it must notify the adapter for cells to refresh.
 */
package com.obsavel.videodownload.mvvm.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import callbacks.ResearchListener

import listeners.ResearchClickListener

import com.obsavel.videodownload.mvvm.model.bean.ResearchContentBean

import java.util.LinkedHashSet

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R

import handles.JobHandle

class ResearchThirdAdapter(
    val items: List<ResearchContentBean>,
    listener: ResearchListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val listener: JobHandle<Unit> = listener

    /**
     * Holds positions, not items, in the order they were added. The set drops duplicate positions.
     */
    val selectedPositions = LinkedHashSet<Int>()

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val contentHolder = holder as ResearchViewHolder
            contentHolder.label.text = items[position].contentText
        contentHolder.itemView.isSelected = selectedPositions.contains(position)
            // A new listener is attached on every bind and replaces the one a recycled view
            // carried.
            contentHolder.itemView.setOnClickListener(ResearchClickListener(this, position, 2))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ResearchViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_research_content_cell, parent, false)
        )
        }

    inner class ResearchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val label: TextView = itemView.findViewById(R.id.tvCellLabel)
    }

}
