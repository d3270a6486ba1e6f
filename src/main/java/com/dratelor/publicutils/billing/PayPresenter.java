/*
 * Runs Google Play Billing for a fixed product list and reports completed purchases to a pay
 * server. The constructor connects the client. Once setup succeeds, it caches SKU details in a map
 * and replays purchases the store already holds. New and replayed purchases go through
 * handlePurchase: subscriptions are acknowledged and other products consumed, and only on success
 * does pay_server credit local caches, post an event and upload the order. launchBillingFlow needs
 * the SKU's details cached first; if they are missing and setup failed, it opens a
 * server-configured web payment page instead.
 */
package com.dratelor.publicutils.billing;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.dratelor.publicutils.Activity.WebviewActivity;
import com.dratelor.publicutils.Event.MessageEvent;
import com.dratelor.publicutils.HttpApi.HttpUtils;
import com.dratelor.publicutils.HttpApi.listener.HttpPostCallbackListener;
import com.dratelor.publicutils.cache.ClientCache;
import com.dratelor.publicutils.cache.PublicCache;
import com.dratelor.publicutils.cache.UserCache;
import com.dratelor.publicutils.entity.ShowPayBean;
import com.dratelor.publicutils.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PayPresenter implements PurchasesUpdatedListener,
        BillingClientStateListener, SkuDetailsResponseListener {
    private String TAG = "PayPresenter";
    public static final int PURCHASE_BUG = 1;
    public static final int UPLOAD_SHOW = 2;
    public static final int UPLOAD_HIDE = 3;

    public static final int CLOSE_ACTIVITY = 4;
    /**
     * Static so _go_other_pay can start an activity from the Application context; each constructor
     * call replaces it.
     */
    private static Context sContext;


    // 支付
    private BillingClient billingClient;
    /**
     * Filled by onSkuDetailsResponse and keyed by SKU. launchBillingFlow can only start a purchase
     * for SKUs present here, so the map stays empty until setup and the detail queries finish.
     */
    private Map<String, SkuDetails> SkuDetailsMap = new HashMap<String, SkuDetails>();

    /**
     * Product list given at construction; every SKU lookup scans it.
     */
    private List<PayInfo> PayInfoList;
    /**
     * SKU of the latest launch attempt, read by _go_other_pay to choose the product for the
     * fallback page.
     */
    private String onPaySku;

    /**
     * Starts true, so before setup reports back a missing SKU just returns without the fallback
     * page; onBillingSetupFinished sets the real value.
     */
    private boolean isBillingOk = true;   //支付状态        true:表示正常      false：表示不正常

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile PayPresenter sInstance;

    /**
     * Double-checked lazy creation: only the first call's context and product list are used, and
     * later arguments are ignored.
     */
    public static PayPresenter getInstance(Application context, List<PayInfo> pays) {
        if (sInstance == null) {
            synchronized (PayPresenter.class) {
                if (sInstance == null) {
                    sInstance = new PayPresenter(context, pays);
                }
            }
        }
        return sInstance;
    }

    /**
     * Setup results arrive later through onBillingSetupFinished. A direct call outside getInstance
     * builds another client and overwrites sContext.
     */
    public PayPresenter(Application context, List<PayInfo> pays) {
        sContext = context;
        PayInfoList = pays;

        // The library requires pending purchases to be enabled before build. This object is the
        // listener for purchase updates.
        billingClient = BillingClient.newBuilder(context).enablePendingPurchases().setListener(this).build();
        billingClient.startConnection(this);
    }

    /**
     * Replays purchases the store already reports, both one-time (inapp) and subscriptions (subs),
     * through handlePurchase. The two queries run concurrently, so their callbacks may arrive in
     * either order.
     */
    public void refreshPurchasesAsync() {
        billingClient.queryPurchasesAsync("inapp",
                (billingResult, purchases) -> {
                    if (billingResult.getResponseCode() == BillingResponseCode.OK) {
                        if (purchases.size() > 0) {
                            for (Purchase purchase : purchases) {
                                Log.e(TAG, "handlePurchase: " + purchase.toString());
                                handlePurchase(purchase);
                            }
                        }
                    } else {
                        Log.e(TAG, "Problem getting purchases: " + billingResult.getDebugMessage());
                    }
                });
        billingClient.queryPurchasesAsync("subs",
                (billingResult, purchases) -> {
                    if (billingResult.getResponseCode() == BillingResponseCode.OK) {
                        if (purchases.size() > 0) {
                            for (Purchase purchase : purchases) {
                                Log.e(TAG, "subhandlePurchase: " + purchase.toString());
                                handlePurchase(purchase);
                            }
                        }
                    } else {
                        Log.e(TAG, "Problem getting subscriptions: " + billingResult.getDebugMessage());
                    }
                });
        // Logged as soon as both queries are issued, before either callback has run.
        Log.d(TAG, "Refreshing purchases started.");
    }

    // 消耗
    protected void consumePurchase(Purchase purchase) {

        // Only the purchase's first SKU selects the product setup, and its isAuto flag decides
        // between acknowledging and consuming.
        PayInfo mpayinfo = getmPayInfoBySku(purchase.getSkus().get(0));
        if (mpayinfo.isAuto()) {     //自动续订
            Log.d(TAG, "subConsumption+++" + purchase.getPurchaseState());
            // Only PURCHASED, unacknowledged subscriptions are acknowledged. Pending ones and ones
            // already acknowledged, including those replayed at setup, never reach pay_server from
            // this branch.
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                if (!purchase.isAcknowledged()) {
                    Log.d(TAG, "subConsumption start");
                    AcknowledgePurchaseParams acknowledgePurchaseParams =
                            AcknowledgePurchaseParams.newBuilder()
                                    .setPurchaseToken(purchase.getPurchaseToken())
                                    .build();
                    billingClient.acknowledgePurchase(acknowledgePurchaseParams,
                            new AcknowledgePurchaseResponseListener() {
                                @Override
                                public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                                    if (billingResult.getResponseCode() == BillingResponseCode.OK) {
                                        // Local credit and the upload happen only after the
                                        // acknowledgement succeeds; a failed acknowledgement is
                                        // only logged.
                                        pay_server(purchase);       //处理上传数据问题
                                        Log.d(TAG, "subConsumption successful. Delivering entitlement." + purchase.getSkus().toString());
                                    } else {
                                        Log.e(TAG, "subError while consuming: " + billingResult.getResponseCode() + billingResult.getDebugMessage());
                                    }
                                }
                            });
                }
            }
        } else {
            // Non-subscription products are consumed without checking purchase state, and a
            // successful consume lets the same SKU be bought again before pay_server runs.
            ConsumeParams consumeParams =
                    ConsumeParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();
            ConsumeResponseListener onConsumeResponse = (billingResult, s) -> {
                if (billingResult.getResponseCode() == BillingResponseCode.OK) {
                    pay_server(purchase);       //处理上传数据问题
                    Log.d(TAG, "Consumption successful. Delivering entitlement.");
                } else {
                    Log.e(TAG, "Error while consuming: " + billingResult.getResponseCode() + billingResult.getDebugMessage());
                }
                Log.d(TAG, "End consumption flow.");
            };

            billingClient.consumeAsync(consumeParams, onConsumeResponse);
        }
    }


    /**
     * Single entry point for purchases from both the update listener and the refresh queries.
     */
    protected void handlePurchase(Purchase purchase) {

        consumePurchase(purchase);
    }

    /**
     * Linear scan by exact SKU match. Returns the first match, or null when nothing matches.
     */
    private PayInfo getmPayInfoBySku(String skuid) {
        for (PayInfo pay : PayInfoList) {
            if (pay.getSku().equals(skuid)) {
                return pay;
            }
        }
        return null;
    }

    /**
     * Launch the billing flow for an in-app product purchase.
     */
    public void launchBillingFlow(Activity activity, String SkuId) {
        // Recorded before the lookup so the fallback page knows the requested product even when
        // its details are missing.
        onPaySku = SkuId;
        SkuDetails skuDetails = SkuDetailsMap.get(onPaySku);
        // Details are missing while setup or the detail query is unfinished or has failed. Only a
        // failed setup (isBillingOk false) opens the fallback page; otherwise the call returns
        // with no feedback.
        if (skuDetails == null) {
            if (!isBillingOk) {
                _go_other_pay(true);
            }
            return;
        }

        if (skuDetails != null) {

            BillingFlowParams.Builder bfpb = BillingFlowParams.newBuilder();

            bfpb.setSkuDetails(skuDetails);

            bfpb.setObfuscatedAccountId(UserCache.getUid());

            BillingResult response = billingClient.launchBillingFlow(activity, bfpb.build());
            if (response.getResponseCode() == BillingResponseCode.OK) {
                Log.d(TAG, "Billing start ok: + " + SkuId);
            } else {
                Log.e(TAG, "Billing failed: + " + response.getDebugMessage());
            }
        } else {
            Log.e(TAG, "SkuDetails not found for: " + SkuId);
        }
    }

    /**
     * 打开订阅页面
     */
    public void OpenSubscriptions(Context context, String sku) {
        String url;
        // A null sku opens the general subscriptions page; otherwise the sku and this app's
        // package name point it at one subscription.
        if (sku == null) {
            url = "https://play.google.com/store/account/subscriptions";
        } else {
            url = String.format("https://play.google.com/store/account/subscriptions?sku=%s&package=%s", sku, context.getPackageName());
        }
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(url));
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity
        // context, and this intent does not set it, so callers pass an Activity.
        context.startActivity(intent);
    }


    /**
     * Credits the purchase locally and reports it to the pay server. It is reached only after a
     * successful acknowledge or consume.
     */
    private void pay_server(Purchase mPurchase) {
        if (mPurchase == null) {
            LogUtil.d(TAG + "mPurchase_error");
            return;
        }
        LogUtil.d(TAG + "mPurchase getSkus()" + mPurchase.getSkus());
        LogUtil.d(TAG + "mPurchase" + mPurchase.toString());

        // Only the first SKU counts; an unknown SKU returns without crediting or uploading.
        String subSku = mPurchase.getSkus().get(0);
        PayInfo mpayinfo = getmPayInfoBySku(subSku);
        if (mpayinfo == null) {
            return;
        }

        Map<String, String> params = new HashMap<String, String>();

        if (mpayinfo.isAuto()) {
            params.put("isauto", "1");            //自动订阅的请传1  其他类型的请传0
        } else {
            params.put("isauto", "0");            //自动订阅的请传1  其他类型的请传0
        }
        params.put("productId", subSku);
        params.put("purchaseToken", mPurchase.getPurchaseToken());
        params.put("packageName", mPurchase.getPackageName());
        // The store order id is sent under the translateId key.
        params.put("translateId", mPurchase.getOrderId());
        params.put("money", String.valueOf(mpayinfo.getMoney()));

        params.put("type", String.valueOf(mpayinfo.getType()));

        int num = mPurchase.getQuantity();
        params.put("quantity", String.valueOf(num));            //购买的单位数


        // Quantity multiplies points for type 3 only. For example, Count 100 with quantity 2
        // credits 200 points, while a 30-day product with quantity 2 adds 30 days and still sends
        // days=30.
        if (mpayinfo.getType() == 3) {       //充值钻石
            params.put("points", String.valueOf(mpayinfo.getCount()));
            UserCache.addZuanshi(String.valueOf(mpayinfo.getCount()*num));
        } else {                                           //充值vip
            params.put("days", String.valueOf(mpayinfo.getCount()));
            PublicCache.setValue("intercept", "0");
            UserCache.addDaynum(String.valueOf(mpayinfo.getCount()));       //设置天数
        }

        // Caches are updated and the event posted before the upload starts, so the user is
        // credited whatever the request's outcome; both callbacks are empty, so a failed upload is
        // not retried.
        EventBus.getDefault().post(new MessageEvent(8));
        HttpUtils.HttpPostMapparams("https://pay.example/Service/pay", params, new HttpPostCallbackListener() {
            @Override
            public void onResponse(int code, String body) {
            }

            @Override
            public void onFailure(String e) {
            }
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Purchases arriving here take the same acknowledge or consume path as replayed ones. The
        // other response codes are only logged.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            if (purchases.size() > 0) {
                for (Purchase purchase : purchases) {
                    handlePurchase(purchase);
                }
            }

            //处理订单完成交易等操作
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            //已经订阅过了
            LogUtil.d(TAG + "已经订阅过了");
        } else if (billingResult.getResponseCode() == BillingResponseCode.USER_CANCELED) {        //用户取消购买
            LogUtil.d(TAG + "用户取消购买");
        } else {
            LogUtil.d(TAG + "onPurchasesUpdated" + billingResult.getResponseCode() + billingResult.getDebugMessage());
        }
    }

    /**
     * Opens a server-configured web payment page for the last requested SKU. It needs onPaySku, a
     * non-empty cached ShowOtherPay JSON, openpaypal equal to "1", a non-null custempay base URL
     * and a context; if any is missing it returns silently.
     */
    private void _go_other_pay(boolean isOnLine) {
        if (onPaySku == null) {
            return;
        }
        String otherPay = PublicCache.getValue("ShowOtherPay");
        LogUtil.d(TAG + otherPay);
        if (TextUtils.isEmpty(otherPay) || otherPay == null) {
            return;
        }
        ShowPayBean mShowPayBean = JSON.parseObject(otherPay, ShowPayBean.class);
        if (mShowPayBean != null) {
            PayInfo mpayinfo = getmPayInfoBySku(onPaySku);
            if (isOnLine) {
                if (mShowPayBean.getOpenpaypal() != null && mShowPayBean.getOpenpaypal().equals("1")) {      //服务器也要控制
                    if (mShowPayBean.getCustempay() != null) {
                        if (sContext != null) {
                            Intent intent = new Intent(sContext, WebviewActivity.class);
                            String payurl = mShowPayBean.getCustempay();
                            // With Count 30, type 1 and Money 999, this appends
                            // &counts=30&type=1&money=999 after the uid and product values.
                            payurl = payurl + "?uid=" + UserCache.getUid() + "&product=" + ClientCache.getProduct() + "&counts=" + mpayinfo.getCount() + "&type=" + mpayinfo.getType() + "&money=" + mpayinfo.getMoney();
                            if (mpayinfo.getTitle() != null) {
                                payurl = payurl + "&description=" + mpayinfo.getTitle();        //订单描述
                            }
                            intent.putExtra("url", payurl);
                            intent.putExtra("title", "Recharge");
                            // Needed because sContext is the Application, not an Activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            sContext.startActivity(intent);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        LogUtil.d(TAG + "onBillingServiceDisconnected");
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        Log.d(TAG, "onBillingSetupFinished");
        if (billingResult.getResponseCode() == BillingResponseCode.OK) {
            LogUtil.d(TAG + "BillingResponseCode.OK");
            addSkuLiveData(PayInfoList);
            refreshPurchasesAsync();
            isBillingOk = true;
        } else {
            LogUtil.d(TAG + "BillingResponseCode.fied:" + billingResult.getDebugMessage() + "code:" + billingResult.getResponseCode());
            isBillingOk = false;
        }

    }

    /**
     * Splits products by isAuto into in-app and subscription lists and queries each non-empty list
     * separately; both queries answer through onSkuDetailsResponse.
     */
    private void addSkuLiveData(List<PayInfo> pays) {
        List<String> skuList = new ArrayList<String>();
        List<String> subsskuList = new ArrayList<String>();
        for (PayInfo pp : pays) {
            String s = pp.getSku();
            if (pp.isAuto()) {
                subsskuList.add(s);
            } else {
                skuList.add(s);
            }
        }
        if (skuList.size() > 0 && !skuList.isEmpty()) {
            billingClient.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setType(BillingClient.SkuType.INAPP).setSkusList(skuList).build(), this);
        }
        if (subsskuList.size() > 0 && !subsskuList.isEmpty()) {       //自动扣费列表
            billingClient.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setType(BillingClient.SkuType.SUBS).setSkusList(subsskuList).build(), this);
        }
    }


    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
        int response = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        switch (response) {
            case BillingResponseCode.OK:
                if (list == null || list.isEmpty()) {
                    Log.e(TAG, "onSkuDetailsResponse: " +
                            "Found null or empty SkuDetails. " +
                            "Check to see if the SKUs you requested are correctly published " +
                            "in the Google Play Console.");
                } else {
                    for (SkuDetails skuDetails : list) {
                        String sku = skuDetails.getSku();
                        Log.d(TAG, "onSkuDetailsResponse: put" + sku);
                        SkuDetailsMap.put(sku, skuDetails);
                    }
                }
                break;
            case BillingResponseCode.SERVICE_DISCONNECTED:
            case BillingResponseCode.SERVICE_UNAVAILABLE:
            case BillingResponseCode.BILLING_UNAVAILABLE:
            case BillingResponseCode.ITEM_UNAVAILABLE:
            case BillingResponseCode.DEVELOPER_ERROR:
            case BillingResponseCode.ERROR:
                Log.e(TAG, "onSkuDetailsResponse: " + response + " " + debugMessage);
                break;
            case BillingResponseCode.USER_CANCELED:
                Log.i(TAG, "onSkuDetailsResponse: " + response + " " + debugMessage);
                break;
            // These response codes are not expected.
            case BillingResponseCode.FEATURE_NOT_SUPPORTED:
            case BillingResponseCode.ITEM_ALREADY_OWNED:
            case BillingResponseCode.ITEM_NOT_OWNED:
            default:
                Log.wtf(TAG, "onSkuDetailsResponse: " + response + " " + debugMessage);
        }
    }


    private boolean isSignatureValid(Purchase purchase) {
        return true;
    }

}
