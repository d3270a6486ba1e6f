// Stand-in for Play Billing's SkuDetails: read from the product JSON the store returns.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    private final JSONObject o;

    public SkuDetails(String originalJson) throws JSONException {
        o = new JSONObject(originalJson);
    }

    public String getSku() {
        return o.optString("productId");
    }
}
