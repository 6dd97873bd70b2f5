/*
 * Draws a digit-code input as a centered row of dotCount circles, each outlined in strokeColor
 * over a fillColor background. One circle per typed digit, from the left, is filled solid in
 * strokeColor. The init block reads count, size, spacing and colors from styled attributes, works
 * out startOffset from them and limits input to dotCount digits, so onDraw can map text length
 * straight onto circles.
 */
package com.obsavel.videodownload.mvvm.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatEditText

import watcher.PingTextWatcher

import listener.InputFinishListener

import res.Styleable

class PingEditView(context: Context, attrs: AttributeSet) : AppCompatEditText(context, attrs) {
    //定义密码框数量
    private var dotCount = 4

    //密码框之间的空格
    private var dotSpacing = 0f

    //密码框半径
    private var dotRadius = 0f

    //边框宽度
    private var strokeWidth = 0f

    //边框颜色
    private var strokeColor: Int

    //填充颜色
    private var fillColor: Int

    //边框起始位置
    private var startOffset = 0f

    //填充的密码框数量
    private var fillCount = 0
    /**
     * Created in init and reset before each of the three drawing passes in onDraw.
     */
    private val paint: Paint?
    var inputFinishListener: InputFinishListener? = null

    init {
        dotCount = 4
        dotSpacing = 10f
        dotRadius = 40f
        strokeWidth = 5f
        strokeColor = Color.RED
        fillColor = Color.WHITE
        // These defaults are overwritten once the styled attributes are read. startOffset is the
        // distance from the row's center to the first circle's center: with 4 circles, spacing 10
        // and radius 40 it is 5 + (90 × 1 + 40) = 135, giving centers at width/2 − 135 plus 0, 90,
        // 180 and 270, centered on width/2; with 3 circles it is 5 + 40 + 45 = 90.
        startOffset =
            dotSpacing / 2 + ((dotRadius * 2 + dotSpacing) * (dotCount / 2 - 1) + dotRadius) + if (dotCount % 2 == 0) 0f else dotSpacing / 2 + dotRadius
        paint = Paint()
        val typedArray =
            context.obtainStyledAttributes(attrs, Styleable.PingEditView)
        //获取数量
        dotCount = typedArray.getInteger(3, 4)
        //获取边框距离
        dotSpacing = typedArray.getDimension(5, 10f)
        //获取边框大小
        dotRadius = typedArray.getDimension(4, 40f)
        //获取边框粗细
        strokeWidth = typedArray.getDimension(2, 5f)
        //获取边框颜色
        strokeColor = typedArray.getColor(1, Color.RED)
        //获取填充颜色
        fillColor = typedArray.getColor(0, Color.WHITE)
        //计算开始画图的位置
        startOffset = dotSpacing / 2 + ((dotRadius * 2 + dotSpacing) * (dotCount / 2 - 1) + dotRadius) +
                if (dotCount % 2 == 0) 0f else dotSpacing / 2 + dotRadius
        //释放空间
        typedArray.recycle()
        // Fixes the layout direction to left-to-right regardless of locale.
        layoutDirection = LAYOUT_DIRECTION_LTR
        setBackgroundColor(Color.parseColor("#00000000"))
        isCursorVisible = false
        // Capping the length at dotCount keeps fillCount from exceeding the number of circles
        // drawn.
        filters = arrayOfNulls<InputFilter>(1).also {
            it[0] = InputFilter.LengthFilter(dotCount)
        }
        // The number input class makes the soft keyboard offer digits.
        inputType = InputType.TYPE_CLASS_NUMBER
        addTextChangedListener(PingTextWatcher(this, 2))
    }


    override fun onDraw(canvas: Canvas) {
        // The background rect drawn after super.onDraw covers the text the EditText painted, so
        // only the circles show the input.
        super.onDraw(canvas)
        paint?.reset()
        paint?.color = fillColor
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint!!)
        paint?.reset()
        paint?.color = strokeColor
        paint?.isAntiAlias = true
        paint?.strokeWidth = strokeWidth
        paint?.style = Paint.Style.STROKE
        // x is the first circle's center; width / 2 is integer division, so an odd width shifts
        // the row left by half a pixel.
        val x = width / 2 - startOffset
        for (i in 0 until dotCount) {
            canvas.drawCircle(x + i * (dotSpacing + dotRadius * 2), height / 2.toFloat(),
                dotRadius, paint!!)
        }
        paint?.reset()
        paint?.color = strokeColor
        paint?.isAntiAlias = true
        fillCount = text?.length ?: 0
        // After reset the paint style is back to FILL, so these circles are solid.
        for (i in 0 until fillCount) {
            canvas.drawCircle(x + i * (dotSpacing + dotRadius * 2), height / 2.toFloat(),
                dotRadius, paint!!)
        }
    }
}
