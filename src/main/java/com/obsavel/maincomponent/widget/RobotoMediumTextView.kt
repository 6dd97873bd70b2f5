/*
 * Sets the sans-serif-medium family at normal style once at construction. This runs after the XML
 * attributes, so any font set in the layout is overridden.
 */
package com.obsavel.maincomponent.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A text view in Roboto Medium. */
class RobotoMediumTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    init {
        typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
    }
}
