/*
 * Shows ResearchPostsBean cells with an image found by drawable name, a label and an optional
 * sub-label. Selected positions from selectedPositions are marked on the separate ivSelectBg view
 * rather than on the whole row. A row click goes to a ResearchClickListener built with this
 * adapter, the position and tag 1.
 */
package com.obsavel.videodownload.mvvm.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import research.ResearchSecondListener
import callback.ResearchClickListener
import com.obsavel.videodownload.mvvm.model.bean.ResearchPostsBean
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R

class ResearchSecondAdapter(val items: List<ResearchPostsBean>, val listener: ResearchSecondListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds adapter positions, without duplicates and in insertion order. It is read only in
     * onBindViewHolder, so an update appears after the affected rows are rebound.
     */
    val selectedPositions: LinkedHashSet<Int> = LinkedHashSet()

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val myViewHolder = holder as ResearchViewHolder

        val postsBean = items[position]

        // getIdentifier returns 0 for an unknown name, and in that case setImageResource is
        // skipped for this bind.
        val ivResId = myViewHolder.itemView.context.resources.getIdentifier(
            postsBean.postsImageName,
            "drawable",
            myViewHolder.itemView.context.packageName
        )
        if (ivResId != ResearchViewHolder.DEFAULT_VALUE) {
            myViewHolder.image.setImageResource(ivResId)
        }
        myViewHolder.label.text = postsBean.postsText
        myViewHolder.subLabel.text = postsBean.postsSubText
        // The sub-label is hidden only when the text is exactly empty; a string of spaces still
        // makes the view visible.
        myViewHolder.subLabel.visibility =
            if (postsBean.postsSubText == "") View.GONE else View.VISIBLE

        if (selectedPositions.contains(position)) {
            myViewHolder.selectBg.isSelected = true
        } else {
            myViewHolder.selectBg.isSelected = false
        }

        // Passes tag 1, where ResearchFirstAdapter passes 0, so the shared listener class gets a
        // different tag from each adapter.
        myViewHolder.itemView.setOnClickListener(
            ResearchClickListener(
                this,
                position,
                1
            )
        )
    }

    class ResearchViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView =
            view.findViewById(R.id.ivCellImage)
        val selectBg: View = view.findViewById(R.id.ivSelectBg)
        val label: TextView = view.findViewById(R.id.tvCellLabel)
        val subLabel: TextView = view.findViewById(R.id.tvCellSubLabel)


        companion object {
            const val DEFAULT_VALUE = 0
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_research_posts_cell, parent, false)
        return ResearchViewHolder(view)
    }

}
