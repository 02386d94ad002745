package com.amazon.device.iap.billingclient.api;

import com.amazon.a.a.o.f_2;

import java.util.ArrayList;
import java.util.List;

/** Params for starting a billing flow. */
public final class BillingFlowParams {

    private List<ProductDetailsParams> productDetailsParamsList;
    private ArrayList<SkuDetails> skuDetailsList;

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Returns a copy of the list of product details params that will be included when making a billing request,
     * or {@code null} if none were set.
     */
    public final List<ProductDetailsParams> getProductDetailsParamsList() {
        // A new copy on every call, so callers cannot change the list this object holds.
        return productDetailsParamsList == null ? null : new ArrayList<>(productDetailsParamsList);
    }

    /**
     * Returns a copy of the SKU details list that will be included with this billing request, or {@code null} if
     * none were set.
     */
    public final ArrayList<SkuDetails> getSkuDetailsList() {
        return skuDetailsList == null ? null : new ArrayList<>(skuDetailsList);
    }

    private BillingFlowParams() {
    }

    /** Builder class for {@link BillingFlowParams}. */
    public static final class Builder {

        /**
         * At build time exactly one of these two may be set; each setter replaces its list with a
         * new one, so a later setter call never changes an object that was already built.
         */
        private List<ProductDetailsParams> productDetailsParamsList;
        private ArrayList<SkuDetails> skuDetailsList;

        /** Sets the product details params list. */
        public Builder setProductDetailsParamsList(List<ProductDetailsParams> productDetailsParamsList) {
            f_2.a(productDetailsParamsList, "Product details params list");
            // Only a single product per purchase flow: a list of two or more items is rejected,
            // while an empty list is accepted here.
            if (productDetailsParamsList.size() > 1) {
                throw new IllegalArgumentException("At most 1 item(s) are allowed in a single purchase");
            }
            // The copy means later changes to the caller's list do not reach the builder or the
            // built params.
            this.productDetailsParamsList = new ArrayList<>(productDetailsParamsList);
            return this;
        }

        /** Sets the sku details. */
        public Builder setSkuDetails(SkuDetails skuDetails) {
            f_2.a(skuDetails, "SKU details");
            // A fresh single-item list each time, so calling this again replaces the earlier SKU
            // rather than adding to it.
            skuDetailsList = new ArrayList<>();
            skuDetailsList.add(skuDetails);
            return this;
        }

        /** Returns the configured {@link BillingFlowParams} object. */
        public BillingFlowParams build() {
            // Exactly one source must be given: neither one nor both fails, in either setter
            // order.
            if (skuDetailsList == null && productDetailsParamsList == null) {
                throw new IllegalArgumentException("Either SKU details or product details params must be provided");
            }
            if (skuDetailsList != null && productDetailsParamsList != null) {
                throw new IllegalArgumentException("Only one of SKU details or product details params must be provided");
            }

            BillingFlowParams billingFlowParams = new BillingFlowParams();
            // The builder's lists are handed over without copying; this is enough because the
            // setters never change a list after it is assigned.
            billingFlowParams.skuDetailsList = this.skuDetailsList;
            billingFlowParams.productDetailsParamsList = this.productDetailsParamsList;
            return billingFlowParams;
        }

        private Builder() {
        }
    }

    /** Params for specifying the details of a product/offer in the subscription/one-time purchase flow. */
    public static final class ProductDetailsParams {

        private final ProductDetails mProductDetails;
        private final String mOfferToken;

        public static Builder newBuilder() {
            return new Builder();
        }

        /** Returns the offer token for the product/offer; {@code null} if no offer token is set. */
        public final String getOfferToken() {
            // Can be null when the product has no subscription offer details, since build requires
            // a token only in that case.
            return mOfferToken;
        }

        public final ProductDetails getProductDetails() {
            return mProductDetails;
        }

        private ProductDetailsParams(ProductDetails productDetails, String offerToken) {
            mProductDetails = productDetails;
            mOfferToken = offerToken;
        }

        public static class Builder {

            private String offerToken;
            private ProductDetails productDetails;

            /** Builds the params object. */
            public ProductDetailsParams build() {
                f_2.a(productDetails, "Product details");
                // The offer token is enforced only for products with a non-empty list of
                // subscription offers; for others it may stay unset.
                if (productDetails.getSubscriptionOfferDetails() != null
                        && productDetails.getSubscriptionOfferDetails().size() != 0) {
                    f_2.a((Object) offerToken, "Offer token");
                }

                return new ProductDetailsParams(productDetails, offerToken);
            }

            /** Sets the offer token. */
            public Builder setOfferToken(String offerToken) {
                f_2.a(offerToken, "OfferToken");
                this.offerToken = offerToken;
                return this;
            }

            /** Sets the product details. */
            public Builder setProductDetails(ProductDetails productDetails) {
                // Not checked here; the check happens in build, so the setters can be called in
                // any order.
                this.productDetails = productDetails;
                return this;
            }

            private Builder() {
            }
        }
    }
}
