/*
 * Mutable holder for the style of a percentage label: alignment, text size, whether a percent sign
 * is shown, a custom text and a text colour. The no-argument constructor leaves alignment null,
 * size 0 and the sign off. Under both constructors customText starts as "%" and textColor as
 * black, since neither constructor touches those two fields.
 */
package com.zalriren.beatly.widget.squareprogressbar.utils;

import android.graphics.Color;
import android.graphics.Paint;

public class PercentStyle {

    private Paint.Align align;
    private float textSize;
    private boolean percentSign;
    private String customText = "%";
    private int textColor = Color.BLACK;

    public PercentStyle() {
    }

    public PercentStyle(Paint.Align align, float textSize, boolean percentSign) {
        this.align = align;
        this.textSize = textSize;
        this.percentSign = percentSign;
    }

    public Paint.Align getAlign() {
        return align;
    }

    public String getCustomText() {
        return customText;
    }

    public int getTextColor() {
        return textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public boolean isPercentSign() {
        return percentSign;
    }

    public void setAlign(Paint.Align align) {
        this.align = align;
    }

    public void setCustomText(String customText) {
        this.customText = customText;
    }

    public void setPercentSign(boolean percentSign) {
        this.percentSign = percentSign;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }
}
