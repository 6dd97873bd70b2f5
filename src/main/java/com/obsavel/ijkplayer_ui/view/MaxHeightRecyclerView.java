/*
 * Caps a RecyclerView's height at a maximum read from a layout attribute, so the list grows with
 * its content up to that height and scrolls beyond it.
 */
package com.obsavel.ijkplayer_ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

public class MaxHeightRecyclerView extends RecyclerView {
    private int mMaxHeight;

    /**
     * Skips attribute reading, so the cap stays 0 and height is not limited.
     */
    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs);
    }

    private void initialize(final Context context, final AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        // Index 0 is the styleable's first attribute; the default 0, or a negative match_parent or
        // wrap_content value, leaves the list uncapped.
        mMaxHeight = array.getLayoutDimension(0, mMaxHeight);
        array.recycle();
    }

    @Override
    public void onMeasure(final int widthSpec, final int heightSpec) {
        int _heightSpec = heightSpec;
        // The parent's height spec is replaced, not combined: a 400 px cap measures at most 400 px
        // whatever the parent offered.
        if (mMaxHeight > 0) {
            _heightSpec = MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, _heightSpec);
    }
}
