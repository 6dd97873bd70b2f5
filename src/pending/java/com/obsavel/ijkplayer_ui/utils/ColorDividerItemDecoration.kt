/*
 * RecyclerView decoration that leaves a gap of dividerHeight pixels above every item except
 * adapter position 0 and fills that gap with a solid rectangle in the given color. The left
 * constructor argument is an inset, and it moves to the right edge when the default locale
 * language is Arabic.
 */
package com.obsavel.ijkplayer_ui.utils

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ba.StringUtils
import java.util.Locale

class ColorDividerItemDecoration(
    private val dividerHeight: Int,
    color: Int,
    left: Int
) : RecyclerView.ItemDecoration() {

    private val dividerPaint = Paint()
    private val leftInset: Int
    private val rightInset: Int

    init {
        dividerPaint.isAntiAlias = true
        dividerPaint.color = color
        // Right-to-left layout for Arabic: the inset goes on the right side
        if (StringUtils.isEqual(Locale.getDefault().language, "ar")) {
            leftInset = 0
            rightInset = left
        } else {
            leftInset = left
            rightInset = 0
        }
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        if (parent.getChildAdapterPosition(view) != 0) {
            outRect.set(0, dividerHeight, 0, 0)
        }
    }

    override fun onDraw(
        canvas: Canvas,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.onDraw(canvas, parent, state)
        val childCount = parent.childCount
        val paint = dividerPaint ?: return
        // Each visible child gets a rectangle from dividerHeight above its top down to its top,
        // which is exactly the gap reserved in getItemOffsets.
        for (i in 0 until childCount) {
            val view = parent.getChildAt(i)
            if (parent.getChildAdapterPosition(view) != 0) {
                //如果是第一个就不绘制
                val top = (view.top - dividerHeight).toFloat()
                val left: Float
                val right: Float
                // A nonzero inset overrides the parent padding: with left 16 and a parent 1080
                // pixels wide, the bar spans 16 to 1080, or 0 to 1064 in Arabic; with left 0 it
                // spans the padded content width instead.
                if (leftInset != 0 || rightInset != 0) {
                    left = leftInset.toFloat()
                    right = (parent.width - rightInset).toFloat()
                } else {
                    left = parent.paddingLeft.toFloat()
                    right = (parent.width - parent.paddingRight).toFloat()
                }
                val bottom = view.top.toFloat()
                canvas.drawRect(
                    left,
                    top,
                    right,
                    bottom,
                    paint
                )
            }
        }
    }
}
