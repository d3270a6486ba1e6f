// Stand-in for Play Billing 4.x BillingClient: there is no Play Store here, so it answers unpaid; only tests may install a paying Backend.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    /** What the store answers. The default is the unpaid answer; only tests may set a paying one. */
    public static volatile Backend backend = new Backend() {};

    public interface Backend {
        default int connect() { return BillingResponseCode.BILLING_UNAVAILABLE; }
        default List<SkuDetails> skuDetails(String skuType, List<String> skus) { return new ArrayList<>(); }
        default List<Purchase> purchases(String skuType) { return new ArrayList<>(); }
        /** The purchases the flow ends with, or null when the user cancels. */
        default List<Purchase> buy(Activity activity, BillingFlowParams params) { return null; }
        /** Answers both acknowledge and consume. */
        default int settle(String purchaseToken) { return BillingResponseCode.ITEM_NOT_OWNED; }
    }

    public static final class BillingResponseCode {
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private int state = BillingResponseCode.SERVICE_DISCONNECTED;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    private static BillingResult result(int code) {
        return new BillingResult(code, code == BillingResponseCode.OK ? "" : "Billing answered " + code);
    }

    public void startConnection(BillingClientStateListener l) {
        state = backend.connect();
        main.post(() -> l.onBillingSetupFinished(result(state)));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener l) {
        List<SkuDetails> list = state == BillingResponseCode.OK ? backend.skuDetails(params.type, params.skus) : new ArrayList<>();
        main.post(() -> l.onSkuDetailsResponse(result(state), list));
    }

    public void queryPurchasesAsync(String skuType, PurchasesResponseListener l) {
        List<Purchase> list = state == BillingResponseCode.OK ? backend.purchases(skuType) : new ArrayList<>();
        main.post(() -> l.onQueryPurchasesResponse(result(state), list));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        List<Purchase> bought = backend.buy(activity, params);
        main.post(() -> listener.onPurchasesUpdated(result(bought == null ? BillingResponseCode.USER_CANCELED : BillingResponseCode.OK), bought));
        return result(BillingResponseCode.OK);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener l) {
        int code = backend.settle(params.token);
        main.post(() -> l.onAcknowledgePurchaseResponse(result(code)));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener l) {
        int code = backend.settle(params.token);
        main.post(() -> l.onConsumeResponse(result(code), params.token));
    }
}
