/*
 * Handles a tap on a language row. It applies the choice to LanguageSettings, passes the resulting
 * locale to the data source, refreshes the cached lists and relaunches the app at the start page.
 * It implements Function1 so it can be passed to setSafeClickListener, and its invoke forwards to
 * onClick.
 */
package com.zalriren.beatly.adapter;

import android.content.Intent;
import android.view.View;

import cache.MusicCache;

import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.zalriren.beatly.activity.StartPageActivity;

import binding.ItemLanguageBinding;

import datasource.DataSourceHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import language.LanguageSettings;

public final class LanguageSelectClick extends Lambda implements Function1 {
    public final BaseDataBindingHolder<ItemLanguageBinding> holder;
    public final LanguageAdapter adapter;

    public LanguageSelectClick(final BaseDataBindingHolder<ItemLanguageBinding> holder, final LanguageAdapter adapter) {
        super(1);
        this.holder = holder;
        this.adapter = adapter;
    }

    public final void onClick(View it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // Row 0 switches to following the system; any other row applies the locale that
        // LanguageAdapter.getLocale gives for that position.
        if (holder.getLayoutPosition() == 0) {
            LanguageSettings.Companion.getInstance().followSystem(LanguageAdapter.getAdapterContext(adapter));
        } else {
            LanguageSettings.Companion.getInstance().changeLanguage(LanguageAdapter.getAdapterContext(adapter),
                    LanguageAdapter.getLocaleAt(adapter, holder.getLayoutPosition()));
        }
        // This is read after the change above, so the data source gets the newly applied locale.
        DataSourceHolder.setLocale(LanguageSettings.Companion.getInstance().getCurrentLocale());
        MusicCache musicCache = MusicCache.INSTANCE;
        // Each list is dropped for every type.
        musicCache.refreshTemplateList();
        musicCache.refreshMusicList();
        musicCache.refreshCategoryList();
        musicCache.refreshMaterialList();

        Intent intent = new Intent(LanguageAdapter.getAdapterContext(adapter), StartPageActivity.class);
        // FLAG_ACTIVITY_CLEAR_TASK only takes effect together with FLAG_ACTIVITY_NEW_TASK.
        // Combined, they clear the existing task, so the start page becomes its only activity.
        LanguageAdapter.getAdapterContext(adapter).startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    @Override
    public Object invoke(Object obj) {
        onClick((View) obj);
        return Unit.INSTANCE;
    }
}
