/*
 * Wraps one purchase given as a JSON string, parsing it once into a JSONObject that every getter
 * reads on demand with fallback defaults, and keeps the raw string and a separate kiwi JSON string
 * as given. The constructor parses first, then checks the token and product ids, then validates
 * state and time, all through the same getters. So a document that is not a JSON object fails with
 * JSONException, and an out-of-range state or negative time fails with IllegalArgumentException,
 * before any instance exists. Equality and hashing go through the parsed object rather than the
 * raw string.
 */
package com.amazon.device.iap.billingclient.api;

import com.amazon.a.a.o.e_2;
import com.amazon.a.a.o.f_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Represents an in-app billing purchase. */
public final class Purchase {

    private final String purchaseJsonString;
    private final JSONObject purchaseJsonObject;
    private final String kiwiJson;

    public Purchase(String jsonPurchaseInfo, String kiwiJson) throws JSONException {
        f_2.a(jsonPurchaseInfo, "jsonPurchaseInfo");

        this.purchaseJsonString = jsonPurchaseInfo;
        // Parsing must come before the checks below, because every getter they call reads
        // purchaseJsonObject.
        this.purchaseJsonObject = new JSONObject(jsonPurchaseInfo);
        this.kiwiJson = kiwiJson;

        f_2.a(getPurchaseToken(), "purchaseToken");
        f_2.a(getSkus(), "productId");

        validatePurchaseState();
        validatePurchaseTime();
    }

    /**
     * Accepts only 0, 1 or 2. A missing purchaseState reads as PURCHASED through the getter's
     * default and so passes, while a value such as 3 throws.
     */
    private void validatePurchaseState() {
        if (!Arrays.asList(PurchaseState.UNSPECIFIED_STATE, PurchaseState.PURCHASED, PurchaseState.PENDING)
                .contains(this.getPurchaseState())) {
            throw new IllegalArgumentException("Invalid purchaseState provided: " + this.getPurchaseState());
        }
    }

    /**
     * optLong turns a missing purchaseTime into 0, so only an explicit negative value such as -5
     * is rejected.
     */
    private void validatePurchaseTime() {
        if (this.getPurchaseTime() < 0) {
            throw new IllegalArgumentException(
                    "purchaseTime can never be negative. Value provided: " + this.getPurchaseTime());
        }
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof Purchase)) {
            return false;
        }
        Purchase purchase = (Purchase) object;
        // Delegates to the parsed objects' equals, matching hashCode below.
        return purchaseJsonObject.equals(purchase.purchaseJsonObject);
    }

    /** Gets the kiwi JSON. */
    public String getKiwiJson() {
        return kiwiJson;
    }

    /** Gets the JSON representation of the purchase. */
    public String getOriginalJson() {
        return this.purchaseJsonString;
    }

    /** Gets the products identifiers associated with the purchase. */
    public List<String> getProducts() {
        return getSkus();
    }

    /** Gets the purchase's state. */
    @PurchaseState
    public int getPurchaseState() {
        // Falls back to PURCHASED (1) when the key is absent or not numeric.
        return this.purchaseJsonObject.optInt("purchaseState", PurchaseState.PURCHASED);
    }

    /** Gets purchase time in milliseconds. */
    public long getPurchaseTime() {
        return this.purchaseJsonObject.optLong("purchaseTime");
    }

    /** Gets purchase token. */
    public String getPurchaseToken() {
        return this.purchaseJsonObject.optString("purchaseToken");
    }

    /** Gets the quantity. */
    public int getQuantity() {
        // A missing quantity counts as one item.
        int quantity = this.purchaseJsonObject.optInt("quantity", 1);
        return quantity;
    }

    /** Gets the skus associated with the purchase. */
    public ArrayList<String> getSkus() {
        // When the productIds key exists, productId is ignored, even if productIds is not an array
        // (optJSONArray gives null) or is empty. For example, {"productIds":["a"],"productId":"c"}
        // never yields c. Entries are kept only when e_2.a returns false for them.
        ArrayList<String> skus = new ArrayList<>();
        if (purchaseJsonObject.has("productIds")) {
            JSONArray productIds = purchaseJsonObject.optJSONArray("productIds");
            if (productIds != null) {
                for (int i = 0; i < productIds.length(); i++) {
                    String id = productIds.optString(i);
                    if (!e_2.a(id)) {
                        skus.add(id);
                    }
                }
            }
        } else if (purchaseJsonObject.has("productId")) {
            String id = purchaseJsonObject.optString("productId");
            if (!e_2.a(id)) {
                skus.add(id);
            }
        }
        return skus;
    }

    @Override
    public int hashCode() {
        return purchaseJsonObject.hashCode();
    }

    @Override
    public String toString() {
        return "Purchase. Json: ".concat(this.purchaseJsonString);
    }

    /**
     * These three values are the only states validatePurchaseState lets through.
     */
    public @interface PurchaseState {

        int PENDING = 2;
        int PURCHASED = 1;
        int UNSPECIFIED_STATE = 0;
    }
}
