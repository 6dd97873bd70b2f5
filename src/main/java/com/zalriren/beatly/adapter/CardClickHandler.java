/*
 * Adapts a per-item callback into a one-argument click function: it holds the Work bound to a card
 * and, when invoked with the clicked CardView, forwards that Work to the callback and returns
 * Unit.
 */
package com.zalriren.beatly.adapter;

import androidx.cardview.widget.CardView;

import com.sysalor.datasource.tempo.bean.Work;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class CardClickHandler extends Lambda implements Function1 {
    public final Work item;

    public final Function1<Work, Unit> itemClickCallback;

    public CardClickHandler(Function1<? super Work, Unit> itemClickCallback, Work item) {
        super(1);
        this.itemClickCallback = (Function1<Work, Unit>) itemClickCallback;
        this.item = item;
    }

    /**
     * The view is only null-checked; the callback receives the stored item, never the view itself.
     */
    public final void handleClick(CardView it) {
        Intrinsics.checkNotNullParameter(it, "it");
        this.itemClickCallback.invoke(this.item);
    }

    @Override
    public Object invoke(Object p1) {
        this.handleClick((CardView) p1);
        return Unit.INSTANCE;
    }

}
