package com.amazon.device.iap.billingclient.api;

/**
 * Represents the common response for BillingClient APIs.
 */
public final class BillingResult {

    private String debugMessage;
    private int responseCode;

    public static Builder newBuilder() {
        return new Builder();
    }

    /** Gets the value of debug message. */
    public String getDebugMessage() {
        return debugMessage;
    }

    /** Gets the value of response code. */
    @BillingClient.BillingResponseCode
    public int getResponseCode() {
        return responseCode;
    }

    @Override
    public String toString() {
        return "Response Code: " + responseCode + ", Debug Message: " + debugMessage;
    }

    /** Builder of {@link BillingResult}. */
    public static final class Builder {

        /**
         * Defaults to an empty message, so a result built without a message has a non-null debug
         * message unless null is set explicitly.
         */
        private String debugMessage = "";
        /**
         * Left unset, the response code is 0.
         */
        private int responseCode;

        /** Builds the configured {@link BillingResult} object. */
        public BillingResult build() {
            BillingResult billingResult = new BillingResult();
            billingResult.responseCode = responseCode;
            billingResult.debugMessage = debugMessage;
            return billingResult;
        }

        /** Sets the debug message. */
        public Builder setDebugMessage(String debugMessage) {
            this.debugMessage = debugMessage;
            return this;
        }

        /** Sets the response code. */
        public Builder setResponseCode(@BillingClient.BillingResponseCode int responseCode) {
            this.responseCode = responseCode;
            return this;
        }

        private Builder() {
        }
    }
}
