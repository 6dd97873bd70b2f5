/*
 * Draws a 4-pixel coloured strip above every RecyclerView item except the adapter's first one.
 * getItemOffsets makes room for the strip by pushing each item down. onDraw then paints the
 * paint's rectangle into that gap. Both methods must use the same position test and the same
 * height, so the strip fills the gap exactly.
 */
package com.obsavel.videodownload.utils

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * 自定义分割线
 */
class ColorDividerItemDecoration(color: Int) : RecyclerView.ItemDecoration() {
    private val dividerPaint = Paint()
    private val dividerHeight : Int
    init{
        dividerPaint.apply {
            isAntiAlias = true
            setColor(color)
        }
        // The height is a fixed 4 pixels, not scaled by screen density.
        dividerHeight = 4
    }

    //界面边距
    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // Only the top edge is offset, so the gap sits between an item and the one above it; the
        // item at adapter position 0 keeps a zero rect.
        if (parent.getChildAdapterPosition(view) != 0)
            outRect.set(0, dividerHeight, 0, 0)
    }
    //绘制分割线
    override fun onDraw(
        c: Canvas, parent: RecyclerView, state: RecyclerView.State
    ) {
        super.onDraw(c,  parent, state)
        val childCount = parent.childCount
        dividerPaint?.let {
            for (i in 0 until childCount) {
                val view = parent.getChildAt(i)
                if (parent.getChildAdapterPosition(view) != 0) {
                    // If a child's top is 100, the strip covers y 96 to 100, which is the gap
                    // reserved in getItemOffsets.
                    val top = (view.top - dividerHeight).toFloat()
                    val bottom = view.top.toFloat()
                    // The strip is inset by the parent's horizontal padding rather than following
                    // the child's own left and right edges.
                    val left = parent.paddingLeft.toFloat()
                    val right = (parent.width - parent.paddingRight).toFloat()
                    c.drawRect(left, top, right, bottom, it)
                }
            }
        }
    }
}
