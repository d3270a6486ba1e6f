/*
 * Checks that buying VIP days and diamonds credits the user only when the billing store reports a
 * finished purchase, and checks where the credit shows: the local user cache and the server's user
 * info. Each test signs in, rebuilds the billing setup with billing() against a chosen backend,
 * taps a product on a buy screen and then waits for the server to catch up. The @After step puts
 * back a backend that overrides nothing. This keeps the PAID store from leaking into later tests.
 * The last two tests cover the server's web-pay switch, and purchases that the store already owns
 * when billing starts.
 */
package com.renvivel.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.dratelor.publicutils.Activity.WebviewActivity;
import com.dratelor.publicutils.billing.PayInstance;
import com.dratelor.publicutils.billing.PayPresenter;
import com.dratelor.publicutils.cache.PublicCache;
import com.dratelor.publicutils.cache.UserCache;
import com.dratelor.publicutils.entity.User;
import com.giveme.livt.R;
import com.renvivel.AppTest;
import com.renvivel.View.BuyActivity;
import com.renvivel.View.BuyzuanshiActivity;
import com.renvivel.View.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A23-A25: VIP and diamonds through the billing stand-in, Service/pay and the web pay switch. */
public class PurchaseTest extends AppTest {
    /** A store that connects, knows every product and ends each flow paid; tests only. */
    static final BillingClient.Backend PAID = new BillingClient.Backend() {
        // Counts flows within this store. The token takes n before the increment and the orderId
        // takes it after, so the first purchase gets a token ending "-0" and the orderId "GPA.1".
        int n;

        public int connect() { return BillingClient.BillingResponseCode.OK; }

        // Returns one entry for each requested id, carrying the requested type, so every product
        // the screens ask for is known. An empty id list gives an empty result.
        public List<SkuDetails> skuDetails(String type, List<String> skus) {
            List<SkuDetails> l = new ArrayList<>();
            // The SkuDetails constructor declares a checked exception, so it is built inside
            // unchecked().
            for (String s : skus) l.add(unchecked(() -> new SkuDetails("{\"productId\":\"" + s + "\",\"type\":\"" + type + "\"}")));
            return l;
        }

        public List<Purchase> buy(Activity a, BillingFlowParams p) {
            // The nanoTime prefix together with the counter keeps tokens distinct across separate
            // PAID flows, and across tests that share this one static instance.
            String json = new JSONObject().fluentPut("productId", p.getSkuDetails().getSku()).fluentPut("purchaseToken", "tok-" + System.nanoTime() + "-" + n++)
                    .fluentPut("orderId", "GPA." + n).fluentPut("packageName", "com.giveme.livt").fluentPut("purchaseState", 0).toJSONString();
            return Collections.singletonList(unchecked(() -> new Purchase(json, "sig")));
        }

        // Accepts settlement of any token.
        public int settle(String token) { return BillingClient.BillingResponseCode.OK; }
    };

    /**
     * Lets a lambda that throws checked exceptions be passed to unchecked().
     */
    interface Maker<T> { T make() throws Exception; }

    /**
     * Runs the maker and rethrows any exception as a RuntimeException, with the original as its
     * cause.
     */
    static <T> T unchecked(Maker<T> m) {
        try {
            return m.make();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Billing as a new process starts it (BaseApplication.onCreate) against the given store. */
    static void billing(BillingClient.Backend store) {
        // The backend is set before onCreate runs, so the billing setup that onCreate triggers
        // talks to this store.
        BillingClient.backend = store;
        // Both pay singletons are cleared so that the previous test's instances are not left in
        // place.
        setStatic(PayInstance.class, "mPayPresenter", null);
        setStatic(PayPresenter.class, "sInstance", null);
        RuntimeEnvironment.getApplication().onCreate();
        // Runs the callbacks that the connection posted to the main looper before the test taps
        // anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void unpaid() {
        // A backend that overrides nothing. It is the same kind of store the unpaid test uses.
        billing(new BillingClient.Backend() {});
    }

    @Test
    public void unpaidStoreCreditsNothing() {
        User me = signIn("小明", "0");
        // Billing is rebuilt after sign-in, so the pay instances belong to this user.
        billing(new BillingClient.Backend() {});
        BuyActivity buy = start(BuyActivity.class);
        click(buy, R.id.Buy30);
        BuyzuanshiActivity zs = start(BuyzuanshiActivity.class);
        click(zs, R.id.Buy1000);
        shadowOf(Looper.getMainLooper()).idle();
        // Both the cached values and the server's value stay at zero, and no screen opens. A store
        // that does not pay also does not send the user elsewhere.
        assertEquals("0", UserCache.getDaynum());
        assertEquals("0", UserCache.getZuanshi());
        assertEquals("0", userInfo(me.getId()).getString("dayNum"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void paidVipAndDiamondsAreSettledReportedAndCredited() {
        User me = signIn("小華", "0");
        billing(PAID);
        click(start(BuyActivity.class), R.id.Buy90);
        // The server is updated asynchronously, so the test waits for dayNum there before it
        // checks the cache.
        await(() -> "90".equals(userInfo(me.getId()).getString("dayNum")));
        assertEquals("90", UserCache.getDaynum());
        assertEquals("0", PublicCache.getValue("intercept"));
        // Diamonds are bought right after VIP against the same PAID store. The second flow gets
        // the next counter value.
        click(start(BuyzuanshiActivity.class), R.id.Buy300);
        await(() -> "300".equals(userInfo(me.getId()).getString("points")));
        assertEquals("300", UserCache.getZuanshi());
    }

    @Test
    public void webPayOpensWhenTheServerSwitchSaysSo() {
        signIn("小強", "0");
        ((JSONObject) stored("paySwitch")).fluentPut("openpaypal", "1").fluentPut("custempay", "https://pay.example/web");
        try {
            start(MainActivity.class);
            // MainActivity fetches the switch at start. The test waits until the cached
            // ShowOtherPay value contains the web-pay key.
            await(() -> String.valueOf(PublicCache.getValue("ShowOtherPay")).contains("custempay"));
        } finally {
            ((JSONObject) stored("paySwitch")).fluentPut("openpaypal", "0").remove("custempay");
        }
        // A store that does not pay, so the Buy30 tap can only go through the web route.
        billing(new BillingClient.Backend() {});
        click(start(BuyActivity.class), R.id.Buy30);
        Intent web;
        // Skips any other started intents until the web view intent appears.
        while ((web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && !WebviewActivity.class.getName().equals(web.getComponent().getClassName())) ;
        // The URL begins with the configured address, the user's uid and a product parameter.
        assertTrue(web.getStringExtra("url").startsWith("https://pay.example/web?uid=" + UserCache.getUid() + "&product="));
        // The query ends with the count, type, price and description of the tapped 30-day product.
        assertTrue(web.getStringExtra("url").endsWith("&counts=30&type=1&money=599&description=30天VIP"));
        // Opening the web page credits no days.
        assertEquals("0", UserCache.getDaynum());
    }

    @Test
    public void ownedPurchasesAreSettledAtStartButAcknowledgedOnesAreNot() {
        User me = signIn("小傑", "0");
        // Overrides only connect, purchases and settle, so no purchase flow can succeed here. Only
        // purchases the store already holds can be credited.
        billing(new BillingClient.Backend() {
            public int connect() { return BillingClient.BillingResponseCode.OK; }

            public List<Purchase> purchases(String type) {
                // The "inapp" query returns an unacknowledged jop600 purchase. Any other type
                // returns an acknowledged yu30 purchase. Both tokens include the user id.
                String json = "inapp".equals(type) ? "{\"productId\":\"jop600\",\"purchaseToken\":\"own-" + me.getId() + "\",\"purchaseState\":0}"
                        : "{\"productId\":\"yu30\",\"purchaseToken\":\"sub-" + me.getId() + "\",\"purchaseState\":0,\"acknowledged\":true}";
                return Collections.singletonList(unchecked(() -> new Purchase(json, "sig")));
            }

            public int settle(String token) { return BillingClient.BillingResponseCode.OK; }
        });
        // No screen is opened. The 600 diamonds arrive only from the billing start inside
        // billing().
        await(() -> "600".equals(userInfo(me.getId()).getString("points")));
        assertEquals("600", UserCache.getZuanshi());
        // The acknowledged yu30 purchase adds no VIP days, either in the cache or on the server.
        assertEquals("0", UserCache.getDaynum());
        assertEquals("0", userInfo(me.getId()).getString("dayNum"));
    }
}
