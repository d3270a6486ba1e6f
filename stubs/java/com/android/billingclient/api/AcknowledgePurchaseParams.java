// Stand-in for Play Billing's AcknowledgePurchaseParams: the purchase token to settle.
package com.android.billingclient.api;

public class AcknowledgePurchaseParams {
    String token;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final AcknowledgePurchaseParams p = new AcknowledgePurchaseParams();

        public Builder setPurchaseToken(String token) {
            p.token = token;
            return this;
        }

        public AcknowledgePurchaseParams build() {
            return p;
        }
    }
}
