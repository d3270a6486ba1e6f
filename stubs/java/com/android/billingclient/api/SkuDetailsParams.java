// Stand-in for Play Billing's SkuDetailsParams: a product type and the product ids to look up.
package com.android.billingclient.api;

import java.util.List;

public class SkuDetailsParams {
    String type;
    List<String> skus;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final SkuDetailsParams p = new SkuDetailsParams();

        public Builder setType(String type) {
            p.type = type;
            return this;
        }

        public Builder setSkusList(List<String> skus) {
            p.skus = skus;
            return this;
        }

        public SkuDetailsParams build() {
            return p;
        }
    }
}
