// Stand-in for Play Billing's Purchase: read from the purchase JSON the store returns.
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class Purchase {
    public static final class PurchaseState {
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;
    }

    private final String json;
    private final JSONObject o;

    public Purchase(String originalJson, String signature) throws JSONException {
        json = originalJson;
        o = new JSONObject(originalJson);
    }

    public ArrayList<String> getSkus() {
        ArrayList<String> skus = new ArrayList<>();
        JSONArray a = o.optJSONArray("productIds");
        if (a != null) {
            for (int i = 0; i < a.length(); i++) skus.add(a.optString(i));
        } else if (o.has("productId")) {
            skus.add(o.optString("productId"));
        }
        return skus;
    }

    /** JSON purchaseState 4 is pending; 0 is purchased. */
    public int getPurchaseState() {
        return o.optInt("purchaseState") == 4 ? PurchaseState.PENDING : PurchaseState.PURCHASED;
    }

    public boolean isAcknowledged() {
        return o.optBoolean("acknowledged");
    }

    public String getPurchaseToken() {
        return o.optString("purchaseToken", o.optString("token"));
    }

    public String getPackageName() {
        return o.optString("packageName");
    }

    public String getOrderId() {
        return o.optString("orderId");
    }

    public int getQuantity() {
        return o.optInt("quantity", 1);
    }

    @Override
    public String toString() {
        return "Purchase. Json: " + json;
    }
}
