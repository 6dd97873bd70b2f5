/*
 * Lists language names and marks the one in use with a check icon. Row 0 means following the
 * system language, and every other row maps to a Locale through getLocale by its position, so the
 * order of the item strings must match the switch there. A click on any row is handed to
 * LanguageSelectClick, which reaches the adapter's context and locales through the two static
 * accessors.
 */
package com.zalriren.beatly.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;

import binding.ItemLanguageBinding;

import ext.ViewExtKt;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

import language.LanguageSettings;

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

public final class LanguageAdapter extends BaseQuickAdapter<String, BaseDataBindingHolder<ItemLanguageBinding>> {
    public LanguageAdapter() {
        super(R.layout.item_language, null);
    }

    /**
     * Static accessors that let LanguageSelectClick reach this adapter's context and locale
     * lookup.
     */
    public static final Context getAdapterContext(LanguageAdapter adapter) {
        return adapter.getContext();
    }

    public static final Locale getLocaleAt(LanguageAdapter adapter, int pos) {
        return adapter.getLocale(pos);
    }

    @Override
    public void convert(BaseDataBindingHolder<ItemLanguageBinding> holder, String item) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        ItemLanguageBinding dataBinding = holder.getDataBinding();
        // Without a data binding the row is left as it is.
        if (dataBinding == null) {
            return;
        }
        dataBinding.tvLanguage.setText(item);
        // The divider under the last row is hidden, so the list ends without a trailing line.
        dataBinding.vDivider.setVisibility(holder.getLayoutPosition() == getItemCount() - 1 ? View.GONE : View.VISIBLE);
        // Position 0 stands for "follow the system language"
        if (holder.getLayoutPosition() == 0 && LanguageSettings.Companion.getInstance().isFollowSystem()) {
            dataBinding.ivSelected.setVisibility(View.VISIBLE);
        } else if (holder.getLayoutPosition() != 0 && Intrinsics.areEqual(LanguageSettings.Companion.getInstance().getCurrentLocale(), getLocale(holder.getLayoutPosition()))) {
            dataBinding.ivSelected.setVisibility(View.VISIBLE);
        } else {
            // The icon is hidden explicitly because rows are recycled and could otherwise keep a
            // check from a previous item.
            dataBinding.ivSelected.setVisibility(View.GONE);
        }
        // The listener captures the holder and reads its layout position at click time, not the
        // position at bind time.
        ViewExtKt.setSafeClickListener(dataBinding.getRoot(), 0L, new LanguageSelectClick(holder, this), 1, null);
        dataBinding.executePendingBindings();
    }

    /**
     * Maps a row position to its Locale. 0 gives the device default and 1 to 35 each give one
     * fixed language. Every other value, including 36 and negative numbers, falls to the default
     * branch and yields Locale.SIMPLIFIED_CHINESE.
     */
    public final Locale getLocale(int pos) {
        Locale locale = null;
        switch (pos) {
            case 0:
                // In the shown callers row 0 never reaches this case, because convert and
                // LanguageSelectClick both branch on position 0 first.
                locale = Locale.getDefault();
                Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
                break;
            case 1:
                locale = new Locale("ar");
                break;
            case 2:
                locale = new Locale("bg");
                break;
            case 3:
                locale = new Locale("ca");
                break;
            case 4:
                locale = new Locale("cs");
                break;
            case 5:
                locale = new Locale("da");
                break;
            case 6:
                // Constants such as GERMANY carry a country as well as a language, unlike the
                // single-argument locales built here, which matters for the equality check in
                // convert.
                locale = Locale.GERMANY;
                Intrinsics.checkNotNullExpressionValue(locale, "GERMANY");
                break;
            case 7:
                locale = new Locale("el");
                break;
            case 8:
                locale = Locale.ENGLISH;
                Intrinsics.checkNotNullExpressionValue(locale, "ENGLISH");
                break;
            case 9:
                locale = new Locale("es");
                break;
            case 10:
                locale = new Locale("fa");
                break;
            case 11:
                locale = new Locale("fi");
                break;
            case 12:
                locale = Locale.FRANCE;
                Intrinsics.checkNotNullExpressionValue(locale, "FRANCE");
                break;
            case 13:
                locale = new Locale("iw");
                break;
            case 14:
                locale = new Locale("hi");
                break;
            case 15:
                locale = new Locale("hu");
                break;
            case 16:
                locale = new Locale("in");
                break;
            case 17:
                locale = Locale.ITALY;
                Intrinsics.checkNotNullExpressionValue(locale, "ITALY");
                break;
            case 18:
                locale = Locale.JAPAN;
                Intrinsics.checkNotNullExpressionValue(locale, "JAPAN");
                break;
            case 19:
                locale = Locale.KOREA;
                Intrinsics.checkNotNullExpressionValue(locale, "KOREA");
                break;
            case 20:
                locale = new Locale("ms");
                break;
            case 21:
                locale = new Locale("nl");
                break;
            case 22:
                locale = new Locale("no");
                break;
            case 23:
                locale = new Locale("pl");
                break;
            case 24:
                locale = new Locale("pt");
                break;
            case 25:
                locale = new Locale("ro");
                break;
            case 26:
                locale = new Locale("ru");
                break;
            case 27:
                locale = new Locale("sr");
                break;
            case 28:
                locale = new Locale("sv");
                break;
            case 29:
                locale = new Locale("sw");
                break;
            case 30:
                locale = new Locale("th");
                break;
            case 31:
                locale = new Locale("fil");
                break;
            case 32:
                locale = new Locale("tr");
                break;
            case 33:
                locale = new Locale("uk");
                break;
            case 34:
                locale = new Locale("vi");
                break;
            case 35:
                locale = Locale.TRADITIONAL_CHINESE;
                Intrinsics.checkNotNullExpressionValue(locale, "TRADITIONAL_CHINESE");
                break;
            default:
                locale = Locale.SIMPLIFIED_CHINESE;
                Intrinsics.checkNotNullExpressionValue(locale, "SIMPLIFIED_CHINESE");
                break;
        }
        return locale;
    }
}
