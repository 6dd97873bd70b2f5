/*
 * Shows a text chip with a close icon, inflated from chip_layout into itself by every constructor.
 * Its text and icon views are looked up by id on first use and then kept; clicking the icon
 * removes the chip from its parent and then reports the click with the chip itself as the view.
 */
package com.obsavel.ijkplayer_ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

/**
 * A Custom {@link View} combination to display text and icons.
 */
public class ChipView extends FrameLayout {
    ImageView closeIcon;
    TextView chipTextView;

    public ChipView(Context context) {
        super(context);
        initView(context);
    }


    public ChipView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ChipView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public ChipView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Attaching to this view makes the inflated layout its children, which the later findViewById
     * calls search.
     */
    public void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.chip_layout, this, true);
    }

    public void setText(String text) {
        if (chipTextView == null) {
            chipTextView = findViewById(R.id.chipText);
        }
        chipTextView.setText(text);
    }

    public void setText(@StringRes int resId) {
        String text = getResources().getString(resId);
        setText(text);
    }

    public void setOnCloseIconClickListener(final View.OnClickListener listener) {
        if (closeIcon == null) {
            closeIcon = findViewById(R.id.closeIV);
        }
        closeIcon.setOnClickListener(v -> onCloseIconClick(listener, v));
    }

    /**
     * Removal runs before the listener, so the listener sees a chip already detached; a null
     * listener just removes it.
     */
    private void onCloseIconClick(View.OnClickListener listener, View v) {
        removeSelf();
        if (listener != null) {
            listener.onClick(ChipView.this);
        }
    }

    /**
     * Does nothing when the chip has no parent; otherwise it assumes the parent is a ViewGroup.
     */
    public void removeSelf() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
