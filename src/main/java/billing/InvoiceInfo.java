/*
 * Holds one invoice's fields as parsed from a server JSON object. It round-trips them as one JSON
 * string under invoice_info in a private SharedPreferences file. parseJson replaces every field,
 * save writes them, load reads them back through parseJson, and clear drops the stored string. The
 * status checks compare fixed words, so an unknown or empty status makes all of them false.
 */
package billing;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The session's invoice, from the server's invoice_info; kept in SharedPreferences. Strings are
 * never null.
 */
public class InvoiceInfo {
    private static final String PREFS = "InvoiceInfo";

    public String invoiceId = "";
    public String txId = "";
    public String status = "";
    public String amountBtc = "";
    public String receivedAt = "";
    public List<String> pendingTransactions = new ArrayList<>();

    public boolean isPending() {
        return status.equals("pending");
    }

    /**
     * Same test as isPending: the invoice awaits payment while its status is pending.
     */
    public boolean isAwaitingPayment() {
        return isPending();
    }

    public boolean isProcessing() {
        return status.equals("processing");
    }

    /**
     * Same test as isProcessing: a processing status is reported as payment received.
     */
    public boolean isPaymentReceived() {
        return isProcessing();
    }

    public void parseJson(JSONObject json) {
        invoiceId = json.optString("invoice_id");
        txId = json.optString("tx_id");
        status = json.optString("status");
        amountBtc = json.optString("amount_btc");
        receivedAt = json.optString("received_at");
        // A fresh list each time, so when pending_transactions is missing the list is empty rather
        // than keeping the previous invoice's entries.
        pendingTransactions = new ArrayList<>();
        JSONArray pending = json.optJSONArray("pending_transactions");
        for (int i = 0; pending != null && i < pending.length(); i++) {
            pendingTransactions.add(pending.optString(i));
        }
    }

    public void save(Context context) {
        try {
            JSONObject json = new JSONObject().put("invoice_id", invoiceId).put("tx_id", txId).put("status", status)
                    .put("amount_btc", amountBtc).put("received_at", receivedAt)
                    .put("pending_transactions", new JSONArray(pendingTransactions));
            prefs(context).edit().putString("invoice_info", json.toString()).apply();
        } catch (JSONException e) {
        }
    }

    /**
     * Without a stored invoice the fields go back to their defaults.
     */
    public void load(Context context) {
        try {
            // The "{}" default is an empty object, whose optString values are all "". A
            // never-saved invoice therefore loads with empty fields, and a string that fails to
            // parse takes the catch with the same result.
            parseJson(new JSONObject(prefs(context).getString("invoice_info", "{}")));
        } catch (JSONException e) {
            parseJson(new JSONObject());
        }
    }

    /**
     * Removes the stored copy; the fields in memory stay.
     */
    public void clear(Context context) {
        prefs(context).edit().clear().apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    @Override
    public String toString() {
        return invoiceId;
    }
}
