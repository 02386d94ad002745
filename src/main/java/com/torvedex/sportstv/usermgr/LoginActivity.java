/*
 * Signs a user in with a Google account or with a username and password. It posts the credentials
 * as JSON to the backend through the shared native client and stores the returned user,
 * subscription and invoice data in the shared RegisterActivity.Session. Each successful path ends
 * in proceedIfLoggedIn, which reloads the saved session and, if id, username and email are all
 * present, may start the socket service and opens UserProfileActivity. That check also runs on
 * create and after a successful registration. Callbacks send UI work through runOnUiThread, and
 * setLoading locks the form while a request is pending.
 */
package com.torvedex.sportstv.usermgr;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.worldsoccer.event.R;

import config.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {

    private static final String TAG = "LoginActivity";

    public static final String serverHost = com.torvedex.sportstv.ServerConfig.HOST;
    public static final String  serverPath = com.torvedex.sportstv.ServerConfig.PATH;
    public static final String baseUrl = "https://" + serverHost + serverPath;

    private static final String googleLoginUrl = baseUrl + "/api/google";
    private static final String loginUrl = baseUrl + "/api/login";

    /**
     * One client shared by both activities, since RegisterActivity posts through it too; first use
     * of the class loads the native library.
     */
    public static CurlHttpClient httpClient = new CurlHttpClient();

    private GoogleSignInClient googleSignInClient;
    private SignInButton googleSignInButton;

    private EditText usernameEditText;
    private EditText passwordEditText;
    private Button loginButton;
    private TextView registerLink;
    private TextView forgotPasswordLink;
    private ProgressBar progressBar;

    /**
     * Kept for the anonymous callbacks, which use it to save the session and to localize server
     * messages.
     */
    private Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        googleSignInButton = findViewById(R.id.google_sign_in_button);
        usernameEditText = findViewById(R.id.username_edit_text);
        passwordEditText = findViewById(R.id.password_edit_text);
        loginButton = findViewById(R.id.login_button);
        registerLink = findViewById(R.id.textViewGoToRegister);
        forgotPasswordLink = findViewById(R.id.textViewForgotPassword);
        progressBar = findViewById(R.id.progress_bar);

        // Runs before any request can be sent, since every post passes AppConfig.realm.
        AppConfig.getInstance().init(this);

        // Without Play Services the Google button is hidden and googleSignInClient stays null, so
        // onGoogleSignInClick cannot be reached.
        if (checkPlayServices()) {
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
                    .requestEmail()
                    .build();
            googleSignInClient = GoogleSignIn.getClient(this, gso);
            googleSignInButton.setOnClickListener(this::onGoogleSignInClick);
        } else {
            googleSignInButton.setVisibility(View.GONE);
            showAlertOnUiThread("Error:", "Google Play Services is not available. Please register with email.", null);
        }

        loginButton.setOnClickListener(this::onLoginClick);

        registerLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                // The outcome returns through onActivityResult, and only RESULT_OK leads to
                // proceedIfLoggedIn.
                startActivityForResult(intent, RC_EMAIL_REGISTER);
            }
        });

        forgotPasswordLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, ResetPasswordActivity.class);
                startActivity(intent);
            }
        });
        activity = this;
        // A session already stored from an earlier login leaves this screen at once.
        proceedIfLoggedIn();
    }

    /**
     * Returns true only for ConnectionResult.SUCCESS. Any other code hides Google sign-in, after
     * offering a fix dialog when the error is user-resolvable.
     */
    private boolean checkPlayServices() {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (googleApiAvailability.isUserResolvableError(resultCode)) {
                // The resolution dialog has its own request code, so its result is not taken for a
                // sign-in result.
                googleApiAvailability.getErrorDialog(this, resultCode, RC_PLAY_SERVICES).show();
            } else {
                Log.i(TAG, "This device is not supported for Google Play Services.");
            }
            return false;
        }
        return true;
    }

    // Google Sign in
    private static final int RC_GOOGLE_SIGN_IN = 9001;
    private static final int RC_PLAY_SERVICES = 9003;
    /**
     * Locks the form. It is unlocked by onActivityResult if the chooser is cancelled, or by the
     * sign-in and backend handlers.
     */
    private void onGoogleSignInClick(View view) {
        setLoading(true);
        // Sign out first so the account chooser is always shown
        googleSignInClient.signOut().addOnCompleteListener(this, this::startGoogleSignIn);
    }

    /**
     * The sign-out task's result is ignored, so sign-in starts whether or not sign-out succeeded.
     */
    private void startGoogleSignIn(Task<Void> task) {
        Intent signInIntent = googleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_GOOGLE_SIGN_IN);
    }

    private void onLoginClick(View view) {
        submitEmailLogin();
    }

    private static final int RC_EMAIL_REGISTER = 9002;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The two request codes are checked separately. Any other code, such as RC_PLAY_SERVICES,
        // only reaches super.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_GOOGLE_SIGN_IN) {
            if (Activity.RESULT_OK == resultCode) {
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                handleSignInResult(task);
            } else {
                // A non-OK result, such as backing out of the account chooser, unlocks the form
                // and shows no alert.
                setLoading(false);
            }
        }
        if (requestCode == RC_EMAIL_REGISTER) {
            if (Activity.RESULT_OK == resultCode) {
                proceedIfLoggedIn();
            }
        }
    }

    /**
     * getResult throws ApiException when sign-in fails, and its status code picks the alert text.
     * For example, NETWORK_ERROR gives the connection message and an unlisted code shows the
     * exception's own message.
     */
    private void handleSignInResult(@NonNull Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            String idToken = account.getIdToken();
            // The ID token is the credential sent to the backend, so without it the login stops
            // here.
            if (idToken != null) {
                Log.d(TAG, "Google ID Token received.");
                Log.d(TAG, "Name: " + account.getDisplayName());
                Log.d(TAG, "getId: " + account.getId());
                Log.d(TAG, "Email: " + account.getEmail());
                Log.d(TAG, "Profile: " + account.getPhotoUrl());
                // The photo URL is not sent in the request. It becomes an empty string when absent
                // and is attached to the backend's reply later.
                sendGoogleToken(idToken, account.getId(), account.getEmail(),
                        account.getPhotoUrl() != null ? account.getPhotoUrl().toString() : "");
            } else {
                Log.e(TAG, "ID Token is null after successful Google Sign-In.");
                setLoading(false);
                showAlertOnUiThread("Error:", "Google Login Failed: Token not available.", null);
            }
        } catch (ApiException e) {
            Log.w(TAG, "Google sign in failed, code=" + e.getStatusCode(), e);
            setLoading(false);
            String errorMessage;
            switch (e.getStatusCode()) {
                case GoogleSignInStatusCodes.SIGN_IN_REQUIRED: errorMessage = "Google account login required."; break;
                case GoogleSignInStatusCodes.NETWORK_ERROR: errorMessage = "Network error. Please check your connection."; break;
                case GoogleSignInStatusCodes.SIGN_IN_FAILED: errorMessage = "Application configuration error. Please contact support. (Error code: " + GoogleSignInStatusCodes.SIGN_IN_FAILED + ")"; break;
                default: errorMessage = "Google Sign In Failed: "+e.getMessage();
            }
            showAlertOnUiThread("Error:", errorMessage, null);
        }
    }

    /**
     * Posts the ID token with the Google account id as username, plus the email. photoUrl is
     * captured by the callback and merged into the reply's user_info before the reply is stored.
     */
    private void sendGoogleToken(String idToken, String id, String email, String photoUrl) {
        JSONObject loginData = new JSONObject();
        try {
            loginData.put("id_token", idToken);
            loginData.put("username", id);
            loginData.put("email", email);
        } catch (JSONException e) {
            Log.e(TAG, "Error creating JSON for Google ID token", e);
            setLoading(false);
            showAlertOnUiThread("Error:", "Internal error.", null);
            return;
        }

        // Handed to the native post as its file path argument.
        String responseFilePath = getApplication().getFilesDir().getAbsolutePath() + "/google_login.json";

        // The JSON body travels in the argument named token, and pass and cookie are empty.
        httpClient.jDoPost(AppConfig.realm,
                "",
                "",
                googleLoginUrl,
                responseFilePath,
                loginData.toString(),
                new HttpResponseCallback() {
                    private void showFailure(String error) {
                        setLoading(false);
                        showAlertOnUiThread("Error:", error, null);
                    }

                    private void hideLoading() {
                        setLoading(false);
                    }

                    private void showParseError(String detail) {
                        showAlertOnUiThread("Error:", detail, null);
                    }

                    private void showServerError(int statusCode, String serverMessage) {
                        showAlertOnUiThread("Error: " + statusCode, serverMessage, null);
                    }

                    @Override
                    public void onSuccess(int statusCode, String responseBody, String headers, String cookie) {
                        // The form is unlocked before the body is examined, so every branch below
                        // leaves it enabled.
                        runOnUiThread(this::hideLoading);
                        Log.d(TAG, "Backend Google Auth Response: " + statusCode);
                        String errorMessage = "Error parsing Google Auth backend response";
                        if (statusCode >= 200 && statusCode <= 210) {
                            try {
                                JSONObject jsonResponse = new JSONObject(responseBody);
                                // photoUrl is added only when user_info exists, so parseUserInfo
                                // stores the Google photo address and saveSession can fetch it.
                                if (jsonResponse.has("user_info")) {
                                    JSONObject userObj = jsonResponse.getJSONObject("user_info");
                                    userObj.put("photoUrl", photoUrl);
                                }
                                RegisterActivity.Session.getInstance().parseUserInfo(jsonResponse);
                                RegisterActivity.Session.getInstance().saveSession(activity);
                                // proceedIfLoggedIn rereads the preferences just written, because
                                // apply updates them in memory at once. The following finish
                                // closes this screen even when the stored session lacks id,
                                // username or email.
                                proceedIfLoggedIn();
                                finish();
                            } catch (JSONException e) {
                                Log.e(TAG, "Error parsing Google Auth backend response", e);
                                runOnUiThread(() -> showParseError("Error parsing Google Auth backend response"));
                            }
                        } else {
                            // The alert text is chosen here. It is the localized server message
                            // when present, an empty string when the JSON has no message, and the
                            // default parse text when the body is not JSON. For example, 401 with
                            // {"message":"m"} shows the title Error: 401 and the localized m.
                            try {
                                JSONObject jsonErrorResponse = new JSONObject(responseBody);
                                if (jsonErrorResponse.has("message")) {
                                    String serverMessage = jsonErrorResponse.getString("message");
                                    Log.e(TAG, serverMessage);
                                    errorMessage = MessageLocalizer.localize(activity, serverMessage);
                                } else {
                                    errorMessage = "";
                                }
                            } catch (Exception e2) {
                                Log.e(TAG, "Error parsing Google Auth backend response", e2);
                            }
                            // Copied into an effectively final local so the lambda can capture it.
                            String finalErrorMessage = errorMessage;
                            runOnUiThread(() -> showServerError(statusCode, finalErrorMessage));
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        // On a transport failure the form is unlocked and the native error text is
                        // shown unchanged.
                        runOnUiThread(() -> showFailure(error));
                        Log.e(TAG, "Failed to send Google ID Token to backend: " + error);
                    }
                }
        );
    }

    /**
     * Validates username, password and password length in that order, stopping at the first
     * failure and putting the error and focus on that field. Both values are trimmed first, so "
     * abc12 " counts as 5 characters and is rejected.
     */
    private void submitEmailLogin() {
        String username = usernameEditText.getText().toString().trim();
        String password = passwordEditText.getText().toString().trim();

        if (username.isEmpty()) {
            usernameEditText.setError(getResources().getString(R.string.err_username_blank));
            usernameEditText.requestFocus();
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

        // The form is locked only after validation passes, so a rejected form stays editable.
        setLoading(true);

        JSONObject loginData = new JSONObject();
        try {
            loginData.put("username", username);
            loginData.put("password", password);
        } catch (JSONException e) {
            Log.e(TAG, "Error creating JSON for email registration", e);
            setLoading(false);
            showAlertOnUiThread("Error", "Internal Error.", null);
            return;
        }

        String responseFilePath = getApplication().getFilesDir().getAbsolutePath() + "/email_login.json";

        httpClient.jDoPost(AppConfig.realm,
                "",
                "",
                loginUrl,
                responseFilePath,
                loginData.toString(),
                new HttpResponseCallback() {
                    private void showFailure(String error) {
                        setLoading(false);
                        showAlertOnUiThread("Error", error, null);
                    }

                    private void hideLoading() {
                        setLoading(false);
                    }

                    private void showParseError() {
                        showAlertOnUiThread("Error", "Error processing response from server.", null);
                    }

                    // Runs on the UI thread. It shows "Login failed." when the body is not JSON or
                    // has no message, and otherwise the localized message.
                    private void showServerError(String responseBody, int statusCode) {
                        String errorMessage = "Login failed.";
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

                        // Uses the same 200–210 success range as the Google path. The whole reply
                        // goes to parseUserInfo, which reads user_info, sub_info and invoice_info.
                        if (statusCode >= 200 && statusCode <= 210) {
                            try {
                                JSONObject jsonResponse = new JSONObject(responseBody);
                                RegisterActivity.Session.getInstance().parseUserInfo(jsonResponse);
                                RegisterActivity.Session.getInstance().saveSession(activity);
                                proceedIfLoggedIn();
                                finish();
                            } catch (JSONException e) {
                                Log.e(TAG, "Error parsing email register backend response", e);
                                runOnUiThread(this::showParseError);
                            }
                        } else {
                            runOnUiThread(() -> showServerError(responseBody, statusCode));
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        runOnUiThread(() -> showFailure(error));
                        Log.e(TAG, "Failed to register with email: " + error);
                    }
                });
    }

    /**
     * Loads the stored session into the singleton before checking, so the result reflects what
     * saveSession last wrote. All three of id, username and email must be non-empty, otherwise
     * nothing happens.
     */
    private void proceedIfLoggedIn() {
        RegisterActivity.Session session = RegisterActivity.Session.getInstance();
        session.loadSession(this);
        if (!session.userId.isEmpty()
                && !session.username.isEmpty()
                && !session.email.isEmpty()
                ) {
            startSocketService();
            handleNavigation();
        }
    }

    /**
     * Starts the socket service only for an invoice with a non-empty id that is pending or
     * processing. Any other invoice starts nothing.
     */
    private void startSocketService() {
        RegisterActivity.Session session = RegisterActivity.Session.getInstance();
        if (!session.invoice.invoiceId.isEmpty()) {
            if (session.invoice.isPending() || session.invoice.isProcessing()) {
                Log.d(TAG, "invoice_id=" + session.invoice);
                SocketIoService.start(getApplicationContext());
            }
        }
    }

    /**
     * Finishes the login screen so that pressing back in the profile does not return here.
     */
    private void handleNavigation() {
        startActivity(new Intent(this, UserProfileActivity.class));
        finish();
    }

    /**
     * INVISIBLE keeps the progress bar's layout space, so the form does not shift. The register
     * and forgot-password links are not disabled.
     */
    private void setLoading(boolean isLoading) {
        progressBar.setVisibility(isLoading ? View.VISIBLE : View.INVISIBLE);
        googleSignInButton.setEnabled(!isLoading);
        usernameEditText.setEnabled(!isLoading);
        passwordEditText.setEnabled(!isLoading);
        loginButton.setEnabled(!isLoading);
    }

    /**
     * Callable from callback threads, because the dialog is always built on the UI thread.
     */
    private void showAlertOnUiThread(String title, String message, Runnable onActionConfirmed) {
        runOnUiThread(() -> showErrorDialog(title, message, onActionConfirmed));
    }

    private void showErrorDialog(String title, String message, Runnable onActionConfirmed) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", (dialog, which) -> dismissAndRun(onActionConfirmed, dialog, which))
                .show();
    }

    /**
     * Any action is posted to the UI thread after the dialog closes. Every caller in this class
     * passes null.
     */
    private void dismissAndRun(Runnable action, DialogInterface dialog, int which) {
        dialog.dismiss();
        if (action != null) runOnUiThread(action);
    }
}
