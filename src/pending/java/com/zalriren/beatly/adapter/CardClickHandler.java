package com.zalriren.beatly.adapter;

import androidx.cardview.widget.CardView;

import com.sysalor.datasource.tempo.bean.Work;

import lf.VoidResult;

import wf.Callback1;

import xf.BaseLambda;
import xf.KotlinUtils;

/**
 * Forwards a card click to the adapter's item callback with the Work captured at bind time.
 */
public final class CardClickHandler extends BaseLambda implements Callback1 {
    public final Work item;

    public final Callback1<Work, VoidResult> itemClickCallback;

    public CardClickHandler(Callback1<? super Work, VoidResult> itemClickCallback, Work item) {
        super(1);
        // The callback accepts any Work, so it is stored under the narrower type.
        this.itemClickCallback = (Callback1<Work, VoidResult>) itemClickCallback;
        this.item = item;
    }

    public final void handleClick(CardView it) {
        KotlinUtils.checkParameter(it, "it");
        this.itemClickCallback.invoke(this.item);
    }

    @Override
    public Object invoke(Object p1) {
        // The argument must be a CardView.
        this.handleClick((CardView) p1);
        return VoidResult.INSTANCE;
    }

}
