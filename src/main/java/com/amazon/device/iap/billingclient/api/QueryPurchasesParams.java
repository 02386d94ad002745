/*
 * Carries the single product type for a purchases query. It is set on the builder, passed to f_2.a
 * with a label at build, and then fixed in a final field.
 */
package com.amazon.device.iap.billingclient.api;

import com.amazon.a.a.o.f_2;

/** Encapsulates the parameters for querying purchases. */
public class QueryPurchasesParams {

    @BillingClient.ProductType
    private final String productType;

    public static Builder newBuilder() {
        return new Builder();
    }

    @BillingClient.ProductType
    public final String getProductType() {
        return productType;
    }

    private QueryPurchasesParams(@BillingClient.ProductType String productType) {
        this.productType = productType;
    }

    /** {@link QueryPurchasesParams} builder class. */
    public static class Builder {

        @BillingClient.ProductType
        private String productType;

        public QueryPurchasesParams build() {
            f_2.a(productType, "Product type");
            return new QueryPurchasesParams(productType);
        }

        /**
         * Unlike the product builder, this setter and build apply no subs or inapp check, so
         * whatever string reaches build is stored as given.
         */
        public Builder setProductType(@BillingClient.ProductType String productType) {
            this.productType = productType;
            return this;
        }

        private Builder() {
        }
    }
}
