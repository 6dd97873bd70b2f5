/*
 * Shows ResearchFellBean cells, each an image found by drawable name plus a text label, and marks
 * the positions held in selectedPositions as selected. A row click goes to a ResearchClickListener
 * given this adapter, the position and tag 0. Each bind also registers a ResearchLayoutListener on
 * the item's view tree, given the holder, its label view and the bean.
 */
package com.obsavel.videodownload.mvvm.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import research.ResearchFirstListener
import callback.ResearchClickListener
import callback.ResearchLayoutListener
import com.obsavel.videodownload.mvvm.model.bean.ResearchFellBean
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R

class ResearchFirstAdapter(val items: List<ResearchFellBean>, val listener: ResearchFirstListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds adapter positions; a LinkedHashSet rejects duplicates and keeps insertion order. It is
     * read only during bind, so a change appears only once the affected rows are rebound.
     */
    val selectedPositions: LinkedHashSet<Int> = LinkedHashSet()

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val myViewHolder = holder as ResearchViewHolder

        val fellBean = items[position]

        // getIdentifier returns 0 when no drawable has that name. In that case the image view is
        // cleared.
        val ivResId = myViewHolder.itemView.context.resources.getIdentifier(
            fellBean.fellImageName,
            "drawable",
            myViewHolder.itemView.context.packageName
        )
        if (ivResId != ResearchViewHolder.DEFAULT_VALUE) {
            myViewHolder.image.setImageResource(ivResId)
        } else {
            myViewHolder.image.setImageDrawable(null)
        }
        myViewHolder.label.text = fellBean.fellText

        // Selection is shown through the row view's selected state, so the look comes from how the
        // item layout handles that state.
        if (selectedPositions.contains(position)) {
            myViewHolder.itemView.isSelected = true
        } else {
            myViewHolder.itemView.isSelected = false
        }
        myViewHolder.itemView.setOnClickListener(
            ResearchClickListener(
                this,
                position,
                0
            )
        )
        val tvText = myViewHolder.itemView.findViewById<TextView>(R.id.tvCellLabel)
        myViewHolder.itemView.viewTreeObserver.addOnGlobalLayoutListener(ResearchLayoutListener(myViewHolder, tvText, fellBean))
    }

    class ResearchViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView =
            view.findViewById(R.id.ivCellImage)
        val label: TextView = view.findViewById(R.id.tvCellLabel)


        companion object {
            // Matches the 0 that Resources.getIdentifier returns when no resource has the given
            // name.
            const val DEFAULT_VALUE = 0
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_research_fell_cell, parent, false)
        return ResearchViewHolder(view)
    }

}
