/*
 * Hosts a screen with two tabs, works and favorites, each backed by a fragment in fl_container.
 * Launcher.launch passes a list of MaterialListItem as a parcelable extra. onCreate reads that
 * list, falling back to an empty one, wires the back, tab and select buttons, picks up any
 * restored fragments by tag and opens the works tab. Each tab method updates the tab check states
 * and the select button, creates its fragment on first use, and calls switchFragment to hide the
 * other tab and add or show its own. The select button opens WorksManagerActivity and is visible
 * only on the works tab while isSelectable is set.
 */
package com.zalriren.beatly.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zalriren.common.activity.BaseActivity;
import com.sysalor.datasource.tempo.bean.MaterialListItem;
import com.zalriren.beatly.fragment.MaterialFragment;
import com.zalriren.beatly.fragment.WorksFragment;

import ext.ViewExtKt;
import ext.ViewSelectHelper;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

import binding.ActivityWorksBinding;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.core.AdRevenueTracker;
import app.core.SystemBarUtilsKt;

public final class WorksActivity extends BaseActivity {
    /**
     * Static entry point; launch builds the intent with the list that onCreate expects.
     */
    public static final Launcher Companion = new Launcher(null);
    /**
     * Pixel size of R.dimen.dp_16, resolved lazily because getResources() needs the activity's
     * base context, which is not yet attached when the constructor runs.
     */
    public final Lazy dp16Px;
    public final Lazy binding;
    /**
     * List handed to WorksFragment; onCreate assigns it, never to null, before the first tab is
     * shown.
     */
    public ArrayList<MaterialListItem> materialListItems;
    /**
     * Fragment for each tab, null until that tab is first shown or, after recreation, until it is
     * found by tag in onCreate.
     */
    public Fragment worksFragment;
    public Fragment materialFragment;
    /**
     * Whether the works tab shows the select button; false by default, so the button starts
     * hidden.
     */
    public boolean isSelectable;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        SystemBarUtilsKt.setImmersiveMode(this, true, true);
        ArrayList<MaterialListItem> arrayList;
        // Missing extras or a missing list both fall back to an empty list, so WorksFragment
        // always gets a non-null list.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            arrayList = null;
        } else {
            arrayList = extras.getParcelableArrayList("materialListItems");
        }
        if (arrayList == null) {
            arrayList = new ArrayList<>();
        }
        this.materialListItems = arrayList;
        // The first getBinding() call here inflates the layout and sets it as the content view.
        Toolbar toolbar = getBinding().toolbar;
        Intrinsics.checkNotNullExpressionValue(toolbar, "binding.toolbar");
        SystemBarUtilsKt.addStatusBarPaddingToToolbar(toolbar);
        // Each local Function1 class adapts one click for setSafeClickListener: invoke casts the
        // view, runs onClick and returns Unit.
        final class BackClick extends Lambda implements Function1 {
            public BackClick() {
                super(1);
            }

            public final void onClick(ImageView it) {
                Intrinsics.checkNotNullParameter(it, "it");
                AdRevenueTracker.logEvent(AdRevenueTracker.INSTANCE, "工作室页点击返回", null, 2, null);
                WorksActivity.this.onBackPressed();
            }

            @Override
            public Object invoke(Object o) {
                onClick((ImageView) o);
                return Unit.INSTANCE;
            }
        }
        ViewExtKt.setSafeClickListener(getBinding().ivBack, 0L, new BackClick(), 1, null);
        final class WorksTabClick extends Lambda implements Function1 {
            public WorksTabClick() {
                super(1);
            }

            public final void onClick(CheckedTextView it) {
                Intrinsics.checkNotNullParameter(it, "it");
                WorksActivity.this.showWorksTab();
            }

            @Override
            public Object invoke(Object o) {
                onClick((CheckedTextView) o);
                return Unit.INSTANCE;
            }
        }
        ViewExtKt.setSafeClickListener(getBinding().tvWorks, 0L, new WorksTabClick(), 1, null);
        final class FavoritesTabClick extends Lambda implements Function1 {
            public FavoritesTabClick() {
                super(1);
            }

            public final void onClick(CheckedTextView it) {
                Intrinsics.checkNotNullParameter(it, "it");
                WorksActivity.this.showFavoritesTab();
            }

            @Override
            public Object invoke(Object o) {
                onClick((CheckedTextView) o);
                return Unit.INSTANCE;
            }
        }
        ViewExtKt.setSafeClickListener(getBinding().tvFavorites, 0L, new FavoritesTabClick(), 1, null);
        final class SelectClick extends Lambda implements Function1 {
            public SelectClick() {
                super(1);
            }

            public final void onClick(ImageView it) {
                Intrinsics.checkNotNullParameter(it, "it");
                AdRevenueTracker.logEvent(AdRevenueTracker.INSTANCE, "工作室页_作品栏_选择按钮", null, 2, null);
                WorksActivity.this.startActivity(new Intent(WorksActivity.this, WorksManagerActivity.class));
            }

            @Override
            public Object invoke(Object o) {
                onClick((ImageView) o);
                return Unit.INSTANCE;
            }
        }
        ViewExtKt.setSafeClickListener(getBinding().ivSelect, 0L, new SelectClick(), 1, null);
        // Works is the starting tab. Fragments restored by the fragment manager are picked up by
        // tag, so a restored favorites fragment is hidden rather than left beside a new one.
        if (bundle != null) {
            this.worksFragment = getSupportFragmentManager().findFragmentByTag("works");
            this.materialFragment = getSupportFragmentManager().findFragmentByTag("material");
        }
        showWorksTab();
    }

    /**
     * Hides fragment, which belongs to the other tab, and puts fragment2 into container i, adding
     * it with tag str the first time and only showing it after that. It does nothing when
     * fragment2 is null or is the same object as fragment. Example: the first showWorksTab adds
     * works; showFavoritesTab then hides works and adds material; showWorksTab again hides
     * material and shows works.
     */
    public final void switchFragment(int i, Fragment fragment, Fragment fragment2, String str) {
        if (fragment2 == null || fragment == fragment2) {
            return;
        }
        FragmentTransaction transactionBeginTransaction = getSupportFragmentManager().beginTransaction();
        Intrinsics.checkNotNullExpressionValue(transactionBeginTransaction, "supportFragmentManager.beginTransaction()");
        if (fragment != null) {
            transactionBeginTransaction.hide(fragment);
        }
        // The tag passed to add() is the one that onCreate's findFragmentByTag looks for after the
        // activity is recreated.
        if (!fragment2.isAdded()) {
            transactionBeginTransaction.add(i, fragment2, str);
        } else {
            transactionBeginTransaction.show(fragment2);
        }
        // commit() schedules the transaction rather than applying it on the spot.
        transactionBeginTransaction.commit();
    }

    /**
     * Sets the select button to VISIBLE or GONE right away, and remembers the choice for
     * later returns to the works tab.
     */
    public final void setSelectMode(boolean z) {
        this.isSelectable = z;
        getBinding().ivSelect.setVisibility(z ? View.VISIBLE : View.GONE);
    }

    public final void showFavoritesTab() {
        AdRevenueTracker.logEvent(AdRevenueTracker.INSTANCE, "工作室页点击Tab收藏栏", null, 2, null);
        getBinding().tvWorks.setChecked(false);
        ViewSelectHelper.setSelectedState(getBinding().tvWorks, false);
        getBinding().tvFavorites.setChecked(true);
        ViewSelectHelper.setSelectedState(getBinding().tvFavorites, true);
        // Favorites always hides the select button, whatever isSelectable says; showWorksTab
        // restores it from that flag.
        getBinding().ivSelect.setVisibility(View.GONE);
        if (this.materialFragment == null) {
            // Created once and reused for every later switch to this tab.
            this.materialFragment = MaterialFragment.newInstance(-1, -1, null, null, getDp16Px());
        }
        switchFragment(R.id.fl_container, this.worksFragment, this.materialFragment, "material");
    }

    public final void showWorksTab() {
        AdRevenueTracker.logEvent(AdRevenueTracker.INSTANCE, "工作室页点击Tab作品栏", null, 2, null);
        getBinding().tvWorks.setChecked(true);
        ViewSelectHelper.setSelectedState(getBinding().tvWorks, true);
        getBinding().tvFavorites.setChecked(false);
        ViewSelectHelper.setSelectedState(getBinding().tvFavorites, false);
        getBinding().ivSelect.setVisibility(this.isSelectable ? View.VISIBLE : View.GONE);
        if (this.worksFragment == null) {
            WorksFragment.Companion companion = WorksFragment.Companion;
            ArrayList<MaterialListItem> arrayList = this.materialListItems;
            // onCreate sets the list before the first showWorksTab call, so this throw is reached
            // only if showWorksTab runs before onCreate.
            if (arrayList == null) {
                Intrinsics.throwUninitializedPropertyAccessException("materialListItems");
                arrayList = null;
            }
            this.worksFragment = companion.newInstance(arrayList);
        }
        switchFragment(R.id.fl_container, this.materialFragment, this.worksFragment, "works");
    }

    /**
     * Both fields are lazy, so the constructor touches neither resources nor the layout; each is
     * resolved on its first use.
     */
    public WorksActivity() {
        final class DpProvider extends Lambda<Integer> implements Function0<Integer> {
            public DpProvider() {
                super(0);
            }

            @Override
            public final Integer invoke() {
                return WorksActivity.this.getResources().getDimensionPixelSize(R.dimen.dp_16);
            }
        }
        this.dp16Px = LazyKt.lazy(new DpProvider());
        this.binding = LazyKt.lazy(new WorksBindingProvider(this, R.layout.activity_works));
    }

    public final ActivityWorksBinding getBinding() {
        return (ActivityWorksBinding) this.binding.getValue();
    }

    public final int getDp16Px() {
        return ((Number) this.dp16Px.getValue()).intValue();
    }

    /**
     * The constructor that takes DefaultConstructorMarker only delegates to the no-argument one
     * and ignores the marker.
     */
    public static final class Launcher {
        public Launcher(DefaultConstructorMarker defaultMarker) {
            this();
        }

        public Launcher() {
        }

        /**
         * Stores the list in a Bundle under "materialListItems", the key onCreate reads back, and
         * starts WorksActivity from the given context.
         */
        public final void launch(Context context, ArrayList<MaterialListItem> materialListItems) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(materialListItems, "materialListItems");
            Intent intent = new Intent(context, WorksActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("materialListItems", materialListItems);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }
}
