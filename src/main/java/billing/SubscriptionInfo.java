/*
 * Holds the session's subscription as parsed from a server JSON object. It persists the
 * subscription as one JSON string under sub_info in a private SharedPreferences file. load feeds
 * that string back through parseJson, and clear removes it while the fields in memory keep their
 * values. Whether the subscription is active depends on the status word and on the expiry time,
 * checked against the device clock on each call.
 */
package billing;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The session's subscription, from the server's sub_info; kept in SharedPreferences.
 */
public class SubscriptionInfo {
    private static final String PREFS = "SubscriptionInfo";

    public String id = "";
    public String status = "";
    /**
     * Seconds since the epoch.
     */
    public long expDate = 0;
    public String certificateName = "";
    public List<String> expiryHistory = new ArrayList<>();

    public boolean isActive() {
        // Both must hold, so a subscription with status active whose exp_date has passed reports
        // inactive.
        return status.equals("active") && !isExpired();
    }

    public boolean isExpired() {
        // expDate is in seconds and the clock in milliseconds, hence the factor 1000. For example,
        // expDate 1000 becomes 1,000,000 ms and counts as expired once the clock reaches it. The
        // default 0 is always expired.
        return expDate * 1000 <= System.currentTimeMillis();
    }

    public String getExpiryDate() {
        // The same seconds-to-milliseconds conversion, formatted in the device's default locale
        // and time zone.
        return DateFormat.getDateTimeInstance().format(new Date(expDate * 1000));
    }

    public void parseJson(JSONObject json) {
        id = json.optString("id");
        status = json.optString("status");
        expDate = json.optLong("exp_date");
        certificateName = json.optString("certificate_name");
        expiryHistory = new ArrayList<>();
        JSONArray history = json.optJSONArray("expiry_history");
        for (int i = 0; history != null && i < history.length(); i++) {
            expiryHistory.add(history.optString(i));
        }
    }

    public void save(Context context) {
        try {
            JSONObject json = new JSONObject().put("id", id).put("status", status).put("exp_date", expDate)
                    .put("certificate_name", certificateName).put("expiry_history", new JSONArray(expiryHistory));
            prefs(context).edit().putString("sub_info", json.toString()).apply();
        } catch (JSONException e) {
        }
    }

    /**
     * Without a stored subscription the fields go back to their defaults.
     */
    public void load(Context context) {
        try {
            parseJson(new JSONObject(prefs(context).getString("sub_info", "{}")));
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
}
