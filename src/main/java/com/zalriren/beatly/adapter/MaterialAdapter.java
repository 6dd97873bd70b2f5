/*
 * Binds material cards in a grid and turns one marker item into an ad slot. Each image is sized to
 * a shared column width and keeps its source aspect ratio. The helpers hasAdItem, getDataWithoutAd
 * and adjustPosition let the click handler give the preview screen a list and index that both
 * ignore the ad. A card click logs analytics events chosen by pageType, keyword and sourceType,
 * opens the preview with the current author, then may show an interstitial. The static access
 * methods exist so the local listener class can reach these members.
 */
package com.zalriren.beatly.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import ads.VideoMakerAdHandler;
import ads.ImageItem;

import app.billing.SkuPreferences;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.sysalor.datasource.tempo.bean.MaterialAuthor;
import com.sysalor.datasource.tempo.bean.MaterialListItem;
import com.zalriren.beatly.activity.MainActivity;
import com.zalriren.beatly.activity.TemplatePreviewActivity;

import app.core.AdRevenueTracker;
import app.core.DimensionKt;
import app.core.ScreenUtilsKt;

import binding.ItemMaterialBinding;

import ext.ViewExtKt;

import image.ImageLoader;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Two-column material grid, paged by its load-more module. When present, one ad placeholder sits at
 * position 5. Clicks open a preview that receives the list without the ad and a matching position.
 */
public final class MaterialAdapter extends BaseQuickAdapter<MaterialListItem, BaseDataBindingHolder<ItemMaterialBinding>>
        implements LoadMoreModule {
    public final Fragment fragment;
    /**
     * When pageType is 0 and keyword is empty, -1 picks one pair of event names and any other
     * value picks another.
     */
    public final int sourceType;
    public final String keyword;
    /**
     * 0 makes the click handler look at keyword and sourceType; any other value always logs the
     * same fixed event pair.
     */
    public final int pageType;
    public MaterialAuthor author;
    /**
     * Column width shared by all cards, fixed at construction.
     */
    public final int itemWidth;

    public MaterialAdapter(Fragment fragment, int sourceType, String keyword, int pageType, MaterialAuthor author) {
        super(music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R.layout.item_material, null);
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        this.fragment = fragment;
        this.sourceType = sourceType;
        this.keyword = keyword;
        this.pageType = pageType;
        this.author = author;
        // Half of what is left after subtracting fragmentDpToPx(fragment, 39) from the fragment's
        // screen width. If those give 1080 and 117, itemWidth is 963 / 2 = 481 after integer
        // division.
        itemWidth = (ScreenUtilsKt.getFragmentScreenWidth(fragment) - DimensionKt.fragmentDpToPx(fragment, 39)) / 2;
    }

    public MaterialAdapter(Fragment fragment, int sourceType, String keyword, int pageType, MaterialAuthor author,
            int mask, DefaultConstructorMarker marker) {
        // Kotlin default-argument bridge: bit 0x10 of mask, which stands for the fifth parameter,
        // replaces author with null.
        this(fragment, sourceType, keyword, pageType, (mask & 0x10) != 0 ? null : author);
    }

    /**
     * Static forwarders used by the CardClickListener declared inside convert.
     */
    public static final int accessPageType(MaterialAdapter adapter) {
        return adapter.pageType;
    }

    public static final Fragment accessFragment(MaterialAdapter adapter) {
        return adapter.fragment;
    }

    public static final String accessKeyword(MaterialAdapter adapter) {
        return adapter.keyword;
    }

    public static final int accessAdjustPosition(MaterialAdapter adapter, int position) {
        return adapter.adjustPosition(position);
    }

    public static final ArrayList accessDataWithoutAd(MaterialAdapter adapter) {
        return adapter.getDataWithoutAd();
    }

    public static final int accessSourceType(MaterialAdapter adapter) {
        return adapter.sourceType;
    }

    public static final void accessCheckVipAndPrompt(MaterialAdapter adapter) {
        adapter.checkVipAndPrompt();
    }

    @Override
    public void convert(BaseDataBindingHolder<ItemMaterialBinding> holder, MaterialListItem item) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        ItemMaterialBinding binding = holder.getDataBinding();
        if (binding != null) {
            // An item with id -2000 is a placeholder for an ad
            if (item.getId() == -2000) {
                // The card's normal views are hidden here and shown again in the material path
                // below, because the same holder may be recycled between an ad and a material.
                binding.ivPro.setVisibility(View.GONE);
                binding.ivHot.setVisibility(View.GONE);
                binding.iv.setVisibility(View.GONE);
                binding.flAdContainer.setVisibility(View.VISIBLE);
                // Drops the card's click listener, since the ad slot is not a material to preview.
                binding.cardView.setOnClickListener(null);
                ImageItem imageItem = ImageItem.INSTANCE;
                // Assumes the adapter's context is an Activity; any other context throws
                // ClassCastException here.
                Activity context = (Activity) getContext();
                FrameLayout adContainer = binding.flAdContainer;
                Intrinsics.checkNotNullExpressionValue(adContainer, "binding.flAdContainer");
                imageItem.showAd(context, adContainer);
                return;
            }
            binding.iv.setVisibility(View.VISIBLE);
            binding.flAdContainer.setVisibility(View.GONE);
            CharSequence dynamicName = item.getDynamicName();
            // A non-empty dynamic name switches to the dynamic image and its own dimensions;
            // otherwise the static icon is used.
            if (dynamicName == null || dynamicName.length() == 0) {
                // The height keeps the icon's aspect ratio at the column width: itemWidth 481 with
                // a 720 by 1280 icon gives 481 × 1.777… ≈ 855.1, truncated to 855. A width of -1
                // is MATCH_PARENT.
                int height = (int) (itemWidth * ((double) item.getIconH() / item.getIconW()));
                binding.iv.setLayoutParams(new FrameLayout.LayoutParams(-1, height));
                ImageLoader imageLoader = ImageLoader.INSTANCE;
                Fragment fragment = this.fragment;
                String materialIcon = item.getMaterialIcon();
                ImageView iv = binding.iv;
                Intrinsics.checkNotNullExpressionValue(iv, "binding.iv");
                imageLoader.loadImage(fragment, materialIcon, iv);
            } else {
                int height = (int) (itemWidth * ((double) item.getDynamicH() / item.getDynamicW()));
                binding.iv.setLayoutParams(new FrameLayout.LayoutParams(-1, height));
                ImageLoader imageLoader = ImageLoader.INSTANCE;
                Fragment fragment = this.fragment;
                String dynamicImage = item.getDynamicName();
                ImageView iv = binding.iv;
                Intrinsics.checkNotNullExpressionValue(iv, "binding.iv");
                imageLoader.loadDynamicImage(fragment, dynamicImage, iv);
            }
            // Hot takes precedence over pro, so an item flagged as both shows only the hot badge.
            if (item.isHot() == 1) {
                binding.ivPro.setVisibility(View.GONE);
                binding.ivHot.setVisibility(View.VISIBLE);
            } else if (item.isPro() == 1) {
                binding.ivPro.setVisibility(View.VISIBLE);
                binding.ivHot.setVisibility(View.GONE);
            } else {
                binding.ivPro.setVisibility(View.GONE);
                binding.ivHot.setVisibility(View.GONE);
            }

            final class CardClickListener extends Lambda implements Function1 {
                public CardClickListener() {
                    super(1);
                }

                public final void onClick(CardView it) {
                    Intrinsics.checkNotNullParameter(it, "it");
                    // A non-zero pageType logs one fixed pair of events. pageType 0 logs a pair
                    // only when keyword is empty, and which pair depends on whether sourceType is
                    // -1. The second event of each pair ends with the item id.
                    if (MaterialAdapter.accessPageType(MaterialAdapter.this) != 0) {
                        AdRevenueTracker tracker = AdRevenueTracker.INSTANCE;
                        AdRevenueTracker.logEvent(tracker, "创作者页_选择素材", null, 2, null);
                        AdRevenueTracker.logEvent(tracker, Intrinsics.stringPlus("素材点击_创作者页_", item.getId()), null, 2,
                                null);
                    } else {
                        CharSequence keyword = MaterialAdapter.accessKeyword(MaterialAdapter.this);
                        // With a non-empty keyword nothing is logged, but the preview still opens.
                        if (keyword == null || keyword.length() == 0) {
                            if (MaterialAdapter.accessSourceType(MaterialAdapter.this) == -1) {
                                AdRevenueTracker tracker = AdRevenueTracker.INSTANCE;
                                AdRevenueTracker.logEvent(tracker, "工作室页_收藏栏_选择素材", null, 2, null);
                                AdRevenueTracker.logEvent(tracker, Intrinsics.stringPlus("素材点击_收藏栏_", item.getId()),
                                        null, 2, null);
                            } else {
                                AdRevenueTracker tracker = AdRevenueTracker.INSTANCE;
                                AdRevenueTracker.logEvent(tracker, "首页选择素材", null, 2, null);
                                AdRevenueTracker.logEvent(tracker, Intrinsics.stringPlus("素材点击_首页_", item.getId()),
                                        null, 2, null);
                            }
                        }
                    }
                    TemplatePreviewActivity.Companion companion = TemplatePreviewActivity.Companion;
                    Context requireContext = MaterialAdapter.accessFragment(MaterialAdapter.this).requireContext();
                    Intrinsics.checkNotNullExpressionValue(requireContext, "fragment.requireContext()");
                    // The preview receives the ad-free copy, the position shifted to match it, and
                    // the author as set at click time.
                    companion.start(requireContext, MaterialAdapter.accessDataWithoutAd(MaterialAdapter.this),
                            MaterialAdapter.accessAdjustPosition(MaterialAdapter.this, holder.getLayoutPosition()),
                            MaterialAdapter.this.getAuthor());
                    MaterialAdapter.accessCheckVipAndPrompt(MaterialAdapter.this);
                }

                @Override
                public Object invoke(Object obj) {
                    onClick((CardView) obj);
                    return Unit.INSTANCE;
                }
            }
            // The listener reads holder.getLayoutPosition() at click time, so it stays correct
            // after items shift without a rebind.
            ViewExtKt.setSafeClickListener(binding.cardView, 0L, new CardClickListener(), 1, null);
            binding.executePendingBindings();
        }
    }

    public final MaterialAuthor getAuthor() {
        return author;
    }

    /** Maps an adapter position to its position in the list without the ad item. */
    public final int adjustPosition(int position) {
        // Rows after the ad shift down by one when the ad exists: with the ad present, adapter
        // position 7 maps to 6, while positions 5 and below stay unchanged.
        return position > 5 && hasAdItem() ? position - 1 : position;
    }

    public final ArrayList<MaterialListItem> getDataWithoutAd() {
        // Works on a copy, so removing the ad never changes the adapter's own data.
        ArrayList<MaterialListItem> materialItems = new ArrayList<>(getData());
        if (hasAdItem()) materialItems.remove(5);
        return materialItems;
    }

    /** The ad placeholder, if present, sits at position 5. */
    public final boolean hasAdItem() {
        // Both checks are needed. The size test avoids indexing past a short list, and the id test
        // treats index 5 as an ad only when it carries the -2000 marker.
        return getData().size() > 5 && getData().get(5).getId() == -2000;
    }

    public final void setAuthor(MaterialAuthor materialAuthor) {
        author = materialAuthor;
    }

    public final void checkVipAndPrompt() {
        // An interstitial is requested only when shouldShowAd is true, isGooglePlaySub is false
        // and the context is MainActivity; otherwise nothing happens.
        if (VideoMakerAdHandler.INSTANCE.shouldShowAd() && !SkuPreferences.INSTANCE.isGooglePlaySub()) {
            Context context = getContext();
            if (context instanceof MainActivity) {
                ((MainActivity) context).showInterstitialAd();
            }
        }
    }
}
