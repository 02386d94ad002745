/*
 * Receives the outcome of the reset-password request for a ResetPasswordActivity, moves handling
 * to its UI thread and reports it through showMessage. A status of 200 to 210 shows an Info alert
 * whose OK button finishes the screen; any other status shows an error alert and leaves the screen
 * open. Transport failures show the raw error text.
 */
package com.torvedex.sportstv.usermgr;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

class ResetPasswordCallback implements HttpResponseCallback {
    final ResetPasswordActivity activity;

    ResetPasswordCallback(ResetPasswordActivity resetPasswordActivity) {
        activity = resetPasswordActivity;
    }

    private void showErrorMessage(String errMessage) {
        activity.showMessage("Error", errMessage, null);
    }

    private void handleResponse(String responseBody, int httpStatusCode) {
        // Stays empty when the body lacks a message key or isn't JSON, with no fallback text; for
        // example, a non-JSON 500 body gives an empty alert titled "Error: 500".
        String message = "";
        try {
            JSONObject jsonResponse = new JSONObject(responseBody);
            if (jsonResponse.has("message")) {
                message = jsonResponse.getString("message");

                message = MessageLocalizer.localize(activity.activity, message);
            }
        } catch (JSONException e) {
            Log.e(ResetPasswordActivity.TAG, "Could not parse error response", e);
        }

        if (httpStatusCode >= 200 && httpStatusCode <= 210) {
            FinishActivityRunnable afterDismiss = new FinishActivityRunnable(this);
            activity.showMessage("Info", message, afterDismiss);
        } else {
            activity.showMessage("Error: " + httpStatusCode, message, null);
        }
    }

    @Override
    public void onSuccess(int httpStatusCode, String responseBody, String headers, String cookie) {
        activity.runOnUiThread(() -> handleResponse(responseBody, httpStatusCode));
    }

    @Override
    public void onFailure(String errMessage) {
        activity.runOnUiThread(() -> showErrorMessage(errMessage));
    }
}
