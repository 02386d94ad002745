/*
 * Collects a username, email and password, validates them on the device and posts them as JSON to
 * the register endpoint through LoginActivity's shared client. A successful reply is parsed into
 * Session and saved. The activity then returns RESULT_OK so LoginActivity reloads the session and
 * moves on, while back returns RESULT_CANCELED. Session is the single holder of the user's
 * identity, token, subscription and invoice. It persists them to the MyAppPrefs preferences, and
 * the subscription and invoice objects save themselves.
 */
package com.torvedex.sportstv.usermgr;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.worldsoccer.event.R;

import config.AppConfig;
import common.ImageDownloadTask;

import billing.InvoiceInfo;
import billing.SubscriptionInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends AppCompatActivity {

    private static final String TAG = "RegisterActivity";
    /**
     * Built on LoginActivity's base URL, so both screens reach the same server.
     */
    private static final String registerUrl = LoginActivity.baseUrl + "/api/register";

    private EditText usernameEditText, emailEditText, passwordEditText, confirmPasswordEditText;
    private Button registerButton;
    private ProgressBar progressBar;

    /**
     * Used by the callback to save the session and to localize server messages.
     */
    public Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        usernameEditText = findViewById(R.id.editTextUsername);
        emailEditText = findViewById(R.id.editTextEmail);
        passwordEditText = findViewById(R.id.editTextPassword);
        confirmPasswordEditText = findViewById(R.id.editTextConfirmPassword);
        registerButton = findViewById(R.id.buttonRegister);
        progressBar = findViewById(R.id.progress_bar);

        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitRegistration();
            }
        });

        activity = this;
    }

    @Override
    public void onBackPressed() {
        // RESULT_CANCELED keeps LoginActivity from checking for a new session.
        setResult(Activity.RESULT_CANCELED);
        super.onBackPressed();
    }

    /**
     * Checks run in this order and stop at the first failure, putting the error and focus on that
     * field: username blank, email blank, email format, password blank, password under 6
     * characters, confirmation blank, mismatch. Values are trimmed first, so "abc123 " and
     * "abc123" match.
     */
    private void submitRegistration() {
        String username = usernameEditText.getText().toString().trim();
        String email = emailEditText.getText().toString().trim();
        String password = passwordEditText.getText().toString().trim();
        String confirmPassword = confirmPasswordEditText.getText().toString().trim();

        if (username.isEmpty()) {
            usernameEditText.setError(getResources().getString(R.string.err_username_blank));
            usernameEditText.requestFocus();
            return;
        }
        if (email.isEmpty()) {
            emailEditText.setError(getResources().getString(R.string.err_email_blank));
            emailEditText.requestFocus();
            return;
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            emailEditText.setError(getResources().getString(R.string.err_invalid_email));
            emailEditText.requestFocus();
            return;
        }
        if (password.isEmpty()) {
            passwordEditText.setError(getResources().getString(R.string.err_password_blank));
            passwordEditText.requestFocus();
            return;
        }
        if (password.length() < 6) {
            passwordEditText.setError(getResources().getString(R.string.err_password_too_short));
            passwordEditText.requestFocus();
            return;
        }
        if (confirmPassword.isEmpty()) {
            confirmPasswordEditText.setError(getResources().getString(R.string.err_confirm_password_blank));
            confirmPasswordEditText.requestFocus();
            return;
        }
        if (!password.equals(confirmPassword)) {
            confirmPasswordEditText.setError(getResources().getString(R.string.err_confirm_password_mismatch));
            confirmPasswordEditText.requestFocus();
            return;
        }

        JSONObject registerData = new JSONObject();
        try {
            registerData.put("username", username);
            registerData.put("email", email);
            registerData.put("password", password);
            // The confirmation is sent as well, even though equality was already checked above.
            registerData.put("confirmPassword", confirmPassword);
        } catch (JSONException e) {
            Log.e(TAG, "Error creating JSON for email registration", e);
            // Reached before setLoading(true), so the form is still unlocked at this point.
            setLoading(false);
            showAlertOnUiThread("Error", "Error creating JSON for email registration", null);
            return;
        }

        String responseFilePath = getApplication().getFilesDir().getAbsolutePath() + "/email_register.json";

        // The form is disabled until the reply, so a second tap sends no second request.
        setLoading(true);
        LoginActivity.httpClient.jDoPost(AppConfig.realm,
                "",
                "",
                registerUrl,
                responseFilePath,
                registerData.toString(),
                new HttpResponseCallback() {
                    private void showFailure(String error) {
                        setLoading(false);
                        showAlertOnUiThread("Error", error, null);
                    }

                    private void hideLoading() {
                        setLoading(false);
                    }

                    private void showParseError(String debugMessage) {
                        showAlertOnUiThread("Error", debugMessage, null);
                    }

                    // Falls back to "Registration failed." when the body is not JSON or has no
                    // message.
                    private void showServerError(String responseBody, int statusCode) {
                        String errorMessage = "Registration failed.";
                        try {
                            JSONObject jsonError = new JSONObject(responseBody);
                            if (jsonError.has("message")) {
                                errorMessage = jsonError.getString("message");
                                errorMessage = MessageLocalizer.localize(activity, errorMessage);
                            }
                        } catch (JSONException e) {
                            Log.e(TAG, "Could not parse error response", e);
                        }
                        showAlertOnUiThread("Error: " + statusCode, errorMessage, null);
                    }

                    @Override
                    public void onSuccess(int statusCode, String responseBody, String headers, String cookie) {
                        runOnUiThread(this::hideLoading);
                        Log.d(TAG, "Backend Email Register Response: " + statusCode);

                        // 200 through 210 inclusive is success, e.g. 201.
                        if (statusCode >= 200 && statusCode <= 210) {
                            try {
                                JSONObject jsonResponse = new JSONObject(responseBody);
                                Session.getInstance().parseUserInfo(jsonResponse);
                                Session.getInstance().saveSession(activity);
                                // RESULT_OK makes LoginActivity run proceedIfLoggedIn on the
                                // session saved just above.
                                setResult(Activity.RESULT_OK);
                                finish();
                            } catch (JSONException e) {
                                String errorMessage = "Error parsing email register backend response";
                                Log.e(TAG, errorMessage, e);
                                runOnUiThread(() -> showParseError(errorMessage));
                            }
                        } else {
                            runOnUiThread(() -> showServerError(responseBody, statusCode));
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        // Unlocks the form and shows the native error text.
                        runOnUiThread(() -> showFailure(error));
                    }
                });
    }

    /**
     * A single shared instance, created on the first getInstance call. The private constructor
     * makes every caller see the same fields. It also creates the subscription and invoice
     * objects.
     */
    public static class Session {
        public SubscriptionInfo subscription = null;
        public InvoiceInfo invoice = null;
        /**
         * Package-private, and read by LoginActivity to decide whether a user is signed in.
         */
        String userId = "";
        public String username = "";
        String email = "";
        String photoUrl = "";
        String jwtToken = "";
        static Session instance;
        public static Session getInstance( ) {
            if (instance == null) {
                instance = new Session();
            }
            return instance;
        }
        private Session( ) {
            subscription = new SubscriptionInfo();
            invoice = new InvoiceInfo();
        }

        public boolean hasSubscription( ) {
            return subscription.isActive();
        }

        public void clearInvoice( Context context ) {
            invoice.clear(context);
        }

        /**
         * Applies a backend status reply. The NO_INVOICE_FOUND message clears the stored invoice,
         * replaces it with a fresh object and stops the socket service. invoice_info takes
         * precedence, so when both it and sub_info are present only the invoice is updated. A
         * sub_info update saves the subscription and clears the stored invoice. A malformed
         * section is skipped without an error.
         */
        public void handleBackendInfo( Context context, JSONObject jsonResponse) throws JSONException {
            String message = jsonResponse.optString("message");
            if (message.equals("NO_INVOICE_FOUND")) {
                invoice.clear(context);
                // Replaced so that later parses start from a fresh InvoiceInfo.
                invoice = new InvoiceInfo();
                SocketIoService.stop(context);
            }
            if (jsonResponse.has("invoice_info")) {
                try {
                    JSONObject invoiceObj = jsonResponse.getJSONObject("invoice_info");
                    invoice.parseJson(invoiceObj);
                    invoice.save(context);
                } catch (JSONException e) {
                }
            }
            else if (jsonResponse.has("sub_info")) {
                try {
                    JSONObject subObj = jsonResponse.getJSONObject("sub_info");
                    subscription.parseJson(subObj);
                    subscription.save(context);
                    invoice.clear(context);
                } catch (JSONException e) {
                }
            }
        }

        /**
         * Copies the user_info fields with optString, so a missing key becomes an empty string,
         * and without user_info the old identity stays. A malformed sub_info or invoice_info is
         * ignored, and only a user_info that is not an object throws. Nothing is persisted here,
         * since saveSession does that.
         */
        public void parseUserInfo( final JSONObject jsonResponse) throws JSONException {
            if (jsonResponse.has("user_info")) {
                JSONObject userObj = jsonResponse.getJSONObject("user_info");
                userId = userObj.optString("id");
                username = userObj.optString("username");
                email = userObj.optString("email");
                photoUrl = userObj.optString("photoUrl");
                jwtToken = userObj.optString("jwt_token");
            }
            if (jsonResponse.has("sub_info")) {
                try {
                    JSONObject subObj = jsonResponse.getJSONObject("sub_info");
                    subscription.parseJson(subObj);
                } catch (JSONException e) {}
            }
            if (jsonResponse.has("invoice_info")) {
                try {
                    JSONObject invoiceObj = jsonResponse.getJSONObject("invoice_info");
                    invoice.parseJson(invoiceObj);
                } catch (JSONException e) {}
            }
        }

        /**
         * Wipes every key in MyAppPrefs along with the stored subscription and invoice. The
         * in-memory identity fields keep their values until loadSession reads them back as empty.
         */
        public void clearSession( Activity activity ) {
            SharedPreferences preferences = activity.getSharedPreferences("MyAppPrefs", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.clear();
            editor.apply();
            subscription.clear(activity);
            invoice.clear(activity);
            Log.d(TAG, "Session token cleaned: ");
        }

        public void loadSession( Activity activity ) {
            SharedPreferences preferences = activity.getSharedPreferences("MyAppPrefs", Context.MODE_PRIVATE);
            // Missing keys load as empty strings, which proceedIfLoggedIn treats as signed out.
            userId = preferences.getString("id", "");
            username = preferences.getString("username", "");
            email = preferences.getString("email", "");
            photoUrl = preferences.getString("photoUrl", "");
            jwtToken = preferences.getString("jwt_token", "");
            subscription.load(activity);
            invoice.load(activity);
        }

        public void saveSession( Activity activity ) {
            SharedPreferences preferences = activity.getSharedPreferences("MyAppPrefs", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("id", userId);
            editor.putString("username", username);
            editor.putString("email", email);
            editor.putString("photoUrl", photoUrl);
            editor.putString("jwt_token", jwtToken);

            // When a photo URL is present, it is given with the path <files dir>/<username>.png to
            // an ImageDownloadTask that is started at once. For example, username ann gives
            // ann.png.
            if (!photoUrl.isEmpty()) {
                String userIconPath = activity.getFilesDir() + "/" + username + ".png";
                ImageDownloadTask imageDownloadTask = new ImageDownloadTask(photoUrl, userIconPath, AppConfig.realm, "");
                imageDownloadTask.start();
            }

            // apply updates the preferences in memory at once and writes them to disk later, so an
            // immediate loadSession sees these values.
            editor.apply();
            subscription.save(activity);
            invoice.save(activity);
            Log.d(TAG, "Session token saved: ");
        }
    }

    private void setLoading(boolean isLoading) {
        // GONE frees the bar's space while idle, unlike the INVISIBLE used on the login screen.
        progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        usernameEditText.setEnabled(!isLoading);
        emailEditText.setEnabled(!isLoading);
        passwordEditText.setEnabled(!isLoading);
        confirmPasswordEditText.setEnabled(!isLoading);
        registerButton.setEnabled(!isLoading);
    }

    private void showAlertOnUiThread( String title, String message, Runnable onActionConfirmed) {
        // Callable from callback threads, because the dialog is built on the UI thread.
        runOnUiThread(() -> showErrorDialog(title, message, onActionConfirmed));
    }

    private void showErrorDialog(String title, String message, Runnable onActionConfirmed) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", (dialog, which) -> dismissAndRun(onActionConfirmed, dialog, which))
                .show();
    }

    private void dismissAndRun(Runnable action, DialogInterface dialog, int which) {
        dialog.dismiss();
        // Any action runs on the UI thread after the dialog is dismissed. Every caller in this
        // class passes null.
        if (action != null) runOnUiThread(action);
    }
}
