/*
 * Holds the products for a details query, each built with an id and a type that must be subs or
 * inapp. The outer builder copies the caller's list, and getProductList hands out a fresh copy, so
 * changes made to either outside list never reach the stored one. getProductType reports the type
 * of the first product only.
 */
package com.amazon.device.iap.billingclient.api;

import com.amazon.a.a.o.f_2;

import java.util.ArrayList;
import java.util.List;

/** Encapsulates the parameters for querying product details. */
public class QueryProductDetailsParams {

    private final List<Product> productList;

    public static Builder newBuilder() {
        return new Builder();
    }

    public List<Product> getProductList() {
        return new ArrayList<>(productList);
    }

    @BillingClient.ProductType
    public String getProductType() {
        // Only element 0 decides the result, and mixed types in the list are not checked. An empty
        // list makes get(0) throw IndexOutOfBoundsException.
        return productList.get(0).getProductType();
    }

    private QueryProductDetailsParams(List<Product> productList) {
        // Stored without copying, because the builder already made its own copy in setProductList.
        this.productList = productList;
    }

    /** {@link QueryProductDetailsParams} builder class. */
    public static class Builder {

        private List<Product> productList;

        public QueryProductDetailsParams build() {
            f_2.a((Object) productList, "Product list");
            return new QueryProductDetailsParams(productList);
        }

        public Builder setProductList(List<Product> productList) {
            f_2.a((Object) productList, "Product list");
            f_2.a(productList, "Product list");
            this.productList = new ArrayList<>(productList);
            return this;
        }

        private Builder() {
        }
    }

    /** Encapsulating the IDs and type of the products. */
    public static class Product {

        private final String productId;
        @BillingClient.ProductType
        private final String productType;

        public static Builder newBuilder() {
            return new Builder();
        }

        public final String getProductId() {
            return productId;
        }

        @BillingClient.ProductType
        public final String getProductType() {
            return productType;
        }

        private Product(String productId, @BillingClient.ProductType String productType) {
            this.productId = productId;
            this.productType = productType;
        }

        /** {@link Product}'s builder class. */
        public static class Builder {

            private String productId;
            @BillingClient.ProductType
            private String productType;

            public Product build() {
                f_2.a(productId, "Product id");
                f_2.a(productType, "Product type");

                // The type is checked here at build time, not in setProductType, so a value like
                // "consumable" is reported only when build runs. The comparison is case-sensitive,
                // so "SUBS" is rejected too.
                if (!"subs".equals(productType) && !"inapp".equals(productType)) {
                    throw new IllegalArgumentException("Invalid Product Type. It should either be inapp or subs.");
                }
                return new Product(productId, productType);
            }

            public Builder setProductId(String productId) {
                this.productId = productId;
                return this;
            }

            public Builder setProductType(@BillingClient.ProductType String productType) {
                this.productType = productType;
                return this;
            }

            private Builder() {
            }
        }
    }
}
