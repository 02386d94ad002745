/*
 * Lets a user request a password-reset token for an email address and then submit the email, token
 * and a new password, each posted as JSON through LoginActivity.httpClient. Input is checked field
 * by field before any request, and the first failure marks that field and stops. Responses arrive
 * in callbacks that move to the UI thread and show a one-button alert. The token request is
 * handled inline; the reset uses ResetPasswordCallback, which finishes the screen after a
 * successful reset is acknowledged. The activity field, set at the end of onCreate, is what those
 * callbacks use to localize messages and to finish.
 */
package com.torvedex.sportstv.usermgr;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.worldsoccer.event.R;

import config.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPasswordActivity extends AppCompatActivity {

    static final String TAG = "ResetPasswordActivity";
    /**
     * Both endpoints are built once, at class initialization, from LoginActivity.baseUrl.
     */
    private static final String resetPasswordUrl = LoginActivity.baseUrl + "/api/reset_password";
    private static final String forgotPasswordUrl = LoginActivity.baseUrl + "/api/forgot_password";

    private EditText emailField;
    private EditText tokenField;
    private EditText newPasswordField;
    private EditText confirmPasswordField;
    private Button resetButton;
    private Button requestTokenButton;
    /**
     * Points at this instance from the end of onCreate onward and is null before that;
     * MessageLocalizer calls and FinishActivityRunnable read it.
     */
    public Activity activity;

    private void onResetClick(View view) {
        submitPasswordReset();
    }

    private void onRequestTokenClick(View view) {
        sendResetTokenRequest();
    }

    /**
     * Dismisses first, then posts the follow-up action, if any, to the UI thread; a null action
     * just closes the dialog.
     */
    private void dismissAndRun(Runnable afterDismiss, DialogInterface dialog, int which) {
        dialog.dismiss();
        if (afterDismiss != null) runOnUiThread(afterDismiss);
    }

    private void showAlert(String title, String message, Runnable afterDismiss) {
        new androidx.appcompat.app.AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", (dialog, which) -> dismissAndRun(afterDismiss, dialog, which))
                .show();
    }

    private void sendResetTokenRequest() {
        String email = emailField.getText().toString();

        // The token request needs only the email; an empty one is flagged on the field and no
        // request is sent.
        if (email.isEmpty()) {
            emailField.setError(getResources().getString(R.string.err_email_blank));
            emailField.requestFocus();
            return;
        }

        JSONObject jData = new JSONObject();

        try {
            jData.put("email", email);
        } catch (Exception ex) {
            // A put failure is only printed, and the request still goes out with whatever the
            // object holds.
            ex.printStackTrace();
        }

        // An absolute path under the app's private files directory, handed to jDoPost together
        // with the body.
        final String tokenLogPath = getApplication().getFilesDir().getAbsolutePath() + "/reset_token.json";

        LoginActivity.httpClient.jDoPost(AppConfig.realm, "", "",
                forgotPasswordUrl, tokenLogPath, jData.toString(),
                new HttpResponseCallback() {
                    @Override
                    public void onSuccess(int httpStatusCode, String responseBody, String headers, String cookie) {
                        // Both handlers run their UI work through runOnUiThread before touching
                        // views or dialogs.
                        runOnUiThread(() -> {
                            // The message stays empty when the JSON has no message key; a body
                            // that isn't JSON replaces it with fixed text.
                            String msg = "";
                            try {
                                JSONObject jsonResponse = new JSONObject(responseBody);
                                if (jsonResponse.has("message")) {
                                    msg = jsonResponse.getString("message");
                                }
                            } catch (JSONException e) {
                                Log.e(TAG, "Could not parse error response", e);
                                msg = "Could not parse error response";
                            }

                            // Statuses 200 to 210 inclusive count as success. For example, a 204
                            // with an empty body fails to parse, so the Info alert shows "Could
                            // not parse error response", while a 401 shows under the title "Error:
                            // 401".
                            if (httpStatusCode >= 200 && httpStatusCode <= 210) {
                                // No follow-up action is given, so the screen stays open for the
                                // user to enter the token.
                                showMessage("Info", MessageLocalizer.localize(activity, msg), null);
                            } else {
                                showMessage("Error: " + httpStatusCode, MessageLocalizer.localize(activity, msg), null);
                            }
                        });
                    }

                    @Override
                    public void onFailure(String errMessage) {
                        // Transport failures show the client's error text as is, without
                        // localization.
                        runOnUiThread(() -> showMessage("Error", errMessage, null));
                    }
                });
    }

    /**
     * Checks run in a fixed order and stop at the first failure. For example, a new password of
     * "abc12" passes the blank check but fails the length check (5 < 6), so the confirmation is
     * never examined. Only the token check sets no focus.
     */
    private void submitPasswordReset() {
        String email = emailField.getText().toString();
        String token = tokenField.getText().toString();
        String newPassword = newPasswordField.getText().toString();
        String confirmPassword = confirmPasswordField.getText().toString();

        if (email.isEmpty()) {
            emailField.setError(getResources().getString(R.string.err_email_blank));
            emailField.requestFocus();
            return;
        }

        if (token.isEmpty()) {
            tokenField.setError(getResources().getString(R.string.token_cannot_be_empty));
            return;
        }

        if (newPassword.isEmpty()) {
            newPasswordField.setError(getResources().getString(R.string.err_password_blank));
            newPasswordField.requestFocus();
            return;
        }

        if (newPassword.length() < 6) {
            newPasswordField.setError(getResources().getString(R.string.err_password_too_short));
            newPasswordField.requestFocus();
            return;
        }

        if (confirmPassword.isEmpty()) {
            confirmPasswordField.setError(getResources().getString(R.string.err_confirm_password_blank));
            confirmPasswordField.requestFocus();
            return;
        }

        // The match is an exact, case-sensitive String.equals comparison.
        if (!newPassword.equals(confirmPassword)) {
            confirmPasswordField.setError(getResources().getString(R.string.err_confirm_password_mismatch));
            confirmPasswordField.requestFocus();
            return;
        }

        JSONObject jData = new JSONObject();

        try {
            jData.put("email", email);
            jData.put("token", token);
            jData.put("newPassword", newPassword);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        final String loginLogPath = getApplication().getFilesDir().getAbsolutePath() + "/reset_passwd.json";

        // The response goes to ResetPasswordCallback, which finishes this activity once a success
        // alert is dismissed.
        LoginActivity.httpClient.jDoPost(AppConfig.realm, "", "",
                resetPasswordUrl, loginLogPath, jData.toString(),
                new ResetPasswordCallback(this));
    }

    /**
     * Callable from any thread; when it is called on the UI thread, runOnUiThread runs the alert
     * at once rather than queueing it.
     */
    final void showMessage(String title, String message, Runnable runnable) {
        runOnUiThread(() -> showAlert(title, message, runnable));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);

        // The layout must define every one of these IDs, or the listener calls below throw on a
        // null view.
        emailField = findViewById(R.id.edtEmail);
        requestTokenButton = findViewById(R.id.btnRequestToken);
        tokenField = findViewById(R.id.edtResetToken);
        newPasswordField = findViewById(R.id.edtNewPassword);
        confirmPasswordField = findViewById(R.id.edtConfirmPassword);
        resetButton = findViewById(R.id.btnResetPassword);

        resetButton.setOnClickListener(this::onResetClick);
        requestTokenButton.setOnClickListener(this::onRequestTokenClick);

        // Assigned last, so any callback that reads activity before onCreate finishes sees null.
        activity = this;
    }
}
