/*
 * Builds a params object that carries no state: both enable methods return the builder unchanged,
 * so build yields the same kind of field-less instance whichever of them were called.
 */
package com.amazon.device.iap.billingclient.api;

/** Params to enable pending purchases. */
public class PendingPurchasesParams {

    public static Builder newBuilder() {
        return new Builder();
    }

    private PendingPurchasesParams() {
    }

    /** {@link PendingPurchasesParams} builder class. */
    public static final class Builder {

        /**
         * Records nothing, so calling it, or enablePrepaidPlans, has no effect on what build
         * returns.
         */
        public Builder enableOneTimeProducts() {
            // no-op
            return this;
        }

        public Builder enablePrepaidPlans() {
            // no-op
            return this;
        }

        public PendingPurchasesParams build() {
            return new PendingPurchasesParams();
        }
    }
}
