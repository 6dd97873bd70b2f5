/*
 * Sells the VIP subscription. onCreate lists four perk strings, then queries existing purchases
 * from BillingManager and passes each one's order id, product id, time and token, with a device
 * id, to BillingViewModel.verify. subscribe launches a purchase for the SKU that getSku picks. Its
 * onMessage callback, not onSuccess, records the subscription and the bought SKU in SkuPreferences
 * and closes the screen.
 */
package com.zalriren.beatly.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zalriren.beatly.adapter.GoogleVipAdapter;
import com.zalriren.common.activity.BaseActivity;

import java.util.Arrays;
import java.util.List;

import app.billing.SkuPreferences;
import app.billing.SkuProvider;
import app.core.AppHolder;
import app.core.StatisticsHelper;
import app.viewmodel.BillingViewModel;
import billing.BillingManager;
import billing2.ApiCallback;
import billing2.ListCallback;
import binding.ActivityGoogleVipBinding;
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;
import purchase.PurchaseData;
import toast.ToastHelper;

/**
 * The VIP offer: its perks and the subscription purchase. Purchases already made are sent to the
 * server to be verified.
 */
public final class GoogleVipActivity extends BaseActivity {
    /**
     * Static holder for start, so callers open the screen as GoogleVipActivity.companion.start
     * with a from value.
     */
    public static final Companion companion = new Companion();

    public ActivityGoogleVipBinding binding;
    public BillingViewModel viewModel;
    public int from;

    public static final class Companion {
        public final void start(Context context, int from) {
            context.startActivity(new Intent(context, GoogleVipActivity.class).putExtra("from", from));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to 0 when the caller put no from extra.
        from = getIntent().getIntExtra("from", 0);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_google_vip);
        binding.ivBack.setOnClickListener(v -> finish());
        GoogleVipAdapter adapter = new GoogleVipAdapter();
        binding.rvVip.setLayoutManager(new LinearLayoutManager(this));
        binding.rvVip.setAdapter(adapter);
        adapter.setList(Arrays.asList(R.string.vip_no_ads, R.string.vip_all_templates, R.string.vip_no_watermark, R.string.vip_hd_export));
        viewModel = new ViewModelProvider(this).get(BillingViewModel.class);
        binding.btnSubscribe.setOnClickListener(v -> subscribe());
        // A failed query leaves nothing to verify; onFailure takes no action and the page can
        // still be used to buy.
        BillingManager.instance.queryPurchases(this, new ListCallback() {
            @Override
            public void onList(List<PurchaseData> list) {
                // The id is read once per result and shared by every verify call in that batch.
                String uuid = StatisticsHelper.getUuid2(GoogleVipActivity.this, AppHolder.isDebuggable());
                for (PurchaseData purchase : list) {
                    viewModel.verify(purchase.getOrderId(), purchase.getProductId(), purchase.getPurchaseTime(), purchase.getPurchaseToken(), uuid);
                }
            }

            @Override
            public void onFailure(Integer code, String message) {
            }
        });
    }

    /**
     * Prefers the first SKU stored in SkuPreferences; an empty result falls back to the first SKU
     * SkuProvider lists for this package name, and get(0) throws IndexOutOfBoundsException if that
     * list is empty.
     */
    public final String getSku() {
        String sku = SkuPreferences.INSTANCE.getFirstSku("");
        return sku.isEmpty() ? SkuProvider.INSTANCE.getSkusForPackage(getPackageName()).get(0) : sku;
    }

    public final void subscribe() {
        // The SKU is fixed before the purchase starts, so the callback records the same one that
        // was launched.
        final String sku = getSku();
        BillingManager.instance.launchPurchase(this, sku, true, new ApiCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(Integer code, String message) {
                ToastHelper.INSTANCE.show(String.valueOf(message));
            }

            @Override
            public void onMessage(String message) {
                // This callback, not onSuccess, stores the subscription flag and the paid SKU
                // before the screen closes.
                SkuPreferences.INSTANCE.setGooglePlaySub(true);
                SkuPreferences.setCurrentPaySuccessSkuId(sku);
                finish();
            }
        });
    }
}
