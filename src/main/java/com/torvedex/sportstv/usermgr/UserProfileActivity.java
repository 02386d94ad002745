/*
 * Shows the signed-in user's profile and subscription status from the shared
 * RegisterActivity.Session singleton, and lets the user buy a subscription, log out or run a test
 * download. onCreate binds the views, saves the session and builds a broadcast receiver. onResume
 * redraws the profile and registers that receiver for "TRANSACTION_UPDATE_ACTION", and onPause
 * unregisters it, so transaction notices are handled only while the screen is in the foreground.
 * Each notice opens a dialog and redraws the profile. The download button is hidden on creation
 * but still wired to a GET request whose certificate and port depend on subscription state.
 */
package com.torvedex.sportstv.usermgr;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.worldsoccer.event.R;

import config.AppConfig;
import security.CertificateSetup;
import billing.SubscriptionInfo;

public class UserProfileActivity extends AppCompatActivity {
    private static final String TAG = UserProfileActivity.class.getSimpleName();
    private TextView usernameView, emailView, statusView, expiryLabelView, expiryDateView, contentView;
    private Button buyButton, logoutButton, downloadButton;
    /**
     * Starts as true but refreshUserInfo overwrites it on every onResume before anything reads it.
     */
    private boolean isPremium = true;
    /**
     * Created once in onCreate, then registered in onResume and unregistered in onPause, so each
     * register is paired with one unregister.
     */
    private BroadcastReceiver transactionReceiver;

    /**
     * Draws one of three states from the session: premium (green status, expiry shown), free with
     * pending transactions (confirming text, expiry hidden), or free with none pending, where the
     * subscription checks below decide whether a red expiry is shown; it touches views, so it must
     * run on the UI thread.
     */
    private void refreshUserInfo() {
        usernameView.setText( RegisterActivity.Session.getInstance().username );
        emailView.setText(RegisterActivity.Session.getInstance().email);
        isPremium = RegisterActivity.Session.getInstance().hasSubscription();
        // The buy button is enabled only for non-premium users, so a subscriber cannot open a
        // second purchase from here.
        buyButton.setEnabled(!isPremium);

        if (isPremium) {
            statusView.setText(getResources().getString(R.string.premium_user));
            statusView.setTextColor(getResources().getColor(R.color.clrPurchaseGreen));
            expiryDateView.setTextColor(getResources().getColor(R.color.clrPurchaseGreen));
            expiryLabelView.setVisibility(View.VISIBLE);
            expiryDateView.setVisibility(View.VISIBLE);
            String expiryDate = RegisterActivity.Session.getInstance().subscription.getExpiryDate();
            expiryDateView.setText(expiryDate);
        } else {
            // Hidden first so rows left visible by an earlier premium render do not linger when
            // the user is now free.
            expiryLabelView.setVisibility(View.GONE);
            expiryDateView.setVisibility(View.GONE);

            statusView.setTextColor(getResources().getColor(R.color.clrFreeYellow));
            statusView.setText(getResources().getString(R.string.free_user));

            SubscriptionInfo subscription = RegisterActivity.Session.getInstance().subscription;
            // A pending transaction takes precedence, so the expiry branch below is skipped until
            // the invoice has no pending entries.
            if (!RegisterActivity.Session.getInstance().invoice.pendingTransactions.isEmpty()) {
                statusView.setText(getResources().getString(R.string.trans_is_being_confirm));
            } else {
                boolean hadSubscription = !subscription.isExpired() && !subscription.expiryHistory.isEmpty();
                if (hadSubscription) {
                    expiryLabelView.setVisibility(View.VISIBLE);
                    expiryDateView.setVisibility(View.VISIBLE);
                    expiryDateView.setTextColor(getResources().getColor(R.color.clrRed));
                    String expiryDate = RegisterActivity.Session.getInstance().subscription.getExpiryDate();
                    expiryDateView.setText(expiryDate);

                    statusView.setText(getResources().getString(R.string.text_expired));
                    statusView.setTextColor(getResources().getColor(R.color.clrRed));
                }
            }
        }
    }

    /**
     * Calls CertificateSetup.prepare() first, then picks credentials: subscribers use
     * filesDir/<certificateName>.p12 with their username as password on port 12443, and everyone
     * else uses AppConfig.caFileName from the cache dir with an empty password on port 11443. For
     * example, certificateName "abc" gives filesDir + "/abc.p12". The response is written to a.txt
     * in the files dir.
     */
    private void sendGetRequest() {
        CertificateSetup.prepare();

        String pkcs12Path;
        // Stays empty on the non-subscriber path, which never sets a password.
        String certPass = "";
        String url;
        // Subscribers authenticate with their own client certificate
        if(RegisterActivity.Session.getInstance().hasSubscription()){
            pkcs12Path = getFilesDir() + "/" + RegisterActivity.Session.getInstance().subscription.certificateName+".p12";
            certPass = RegisterActivity.Session.getInstance().username;
            url = "https://files.example:12443/a.txt";
        } else {
            pkcs12Path = getCacheDir().getAbsolutePath() + "/" + AppConfig.caFileName;
            url = "https://files.example:11443/a.txt";
        }

        String outputFilePath = getApplication().getFilesDir().getAbsolutePath() + "/a.txt";
        // Shown before the call, so the user sees progress until a callback replaces this text.
        contentView.setText("Sending GET request...");
        LoginActivity.httpClient.jDoGet(pkcs12Path, certPass,
                url,
                outputFilePath,
                new HttpResponseCallback() {
                    @Override
                    public void onSuccess(int statusCode, String responseBody, String errorMessage, String filePath) {
                        // Both callbacks post to the UI thread through runOnUiThread because they
                        // update contentView.
                        runOnUiThread(() -> showSuccess(statusCode, responseBody, errorMessage));
                    }

                    @Override
                    public void onFailure(String error) {
                        runOnUiThread(() -> showError(error));
                    }

                    private void showSuccess(int statusCode, String responseBody, String errorMessage) {
                        String message = "GET Success:\n" +
                                "Status: " + statusCode + "\n" +
                                "Response: " + responseBody;
                        // errorMessage must be non-null here, since calling isEmpty on null throws
                        // NullPointerException.
                        if (!errorMessage.isEmpty()) {
                            message += "\nError Message: " + errorMessage;
                        }
                        contentView.setText(message);
                        Log.d(TAG, message);
                    }

                    private void showError(String error) {
                        String message = "GET Failed:\n" +
                                "Error: " + error;
                        contentView.setText(message);
                        Log.e(TAG, message);
                    }
                });
    }

    // Phương trợ để dismiss dialog và chạy hành động cuối
    private void dismissAndRun(Runnable action, DialogInterface dialog, int which) {
        // Dismisses first and then posts the action, so a null action just closes the dialog.
        dialog.dismiss();
        if (action != null) runOnUiThread(action);
    }

    // Phương trợ để hiển thị AlertDialog đơn giản
    private void showDialog(String title, String message, Runnable onConfirm) {
        // The single OK button dismisses the dialog and then runs onConfirm, if any, through
        // dismissAndRun.
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", (dialog, which) -> dismissAndRun(onConfirm, dialog, which))
                .show();
    }

    /**
     * Clears the session and stops the socket service before opening LoginActivity; finish()
     * removes this screen so Back cannot return to a logged-out profile.
     */
    private void logout() {
        // clear session
        RegisterActivity.Session.getInstance().clearSession(this);
        SocketIoService.stop(getApplicationContext());

        // redirect to LoginActivity
        Intent intent = new Intent(UserProfileActivity.this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    private void openPurchaseScreen() {
        Intent intent = new Intent(UserProfileActivity.this, PurchaseActivity.class);
        startActivity(intent);
    }

    /**
     * Lets code that is not already on the UI thread open a dialog by posting the build through
     * runOnUiThread.
     */
    private void showDialogOnUiThread(String title, String message, Runnable onConfirm) {
        runOnUiThread(() -> showDialog(title, message, onConfirm));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);

        usernameView = findViewById(R.id.tvUsername);
        emailView = findViewById(R.id.tvEmail);
        statusView = findViewById(R.id.tvStatus);
        expiryLabelView = findViewById(R.id.tvExpiryDateLabel);
        expiryDateView = findViewById(R.id.tvExpiryDate);
        buyButton = findViewById(R.id.btnBuySubscription);
        logoutButton = findViewById(R.id.btnLogout);
        downloadButton = findViewById(R.id.btnDownload);
        contentView = findViewById(R.id.textContentView);

        // Persists the current session each time the screen is created.
        RegisterActivity.Session.getInstance().saveSession(this);

        AppConfig.getInstance().addListener(this);

        transactionReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // getStringExtra returns null for a missing extra, so the dialog then gets a null
                // title or message.
                String noticeTitle = intent.getStringExtra("noticeTitle");
                String noticeContent = intent.getStringExtra("noticeContent");
                Log.d("UserProfileActivity", "Nhận được message: " + noticeTitle + ", status=" + noticeContent);
                showDialogOnUiThread(noticeTitle, noticeContent, null);
                // Redraws after the notice, since a transaction update may change subscription or
                // pending state.
                refreshUserInfo();
            }
        };

        buyButton.setOnClickListener(v -> openPurchaseScreen());
        logoutButton.setOnClickListener(v -> {
             logout();
        });

        // INVISIBLE keeps the button's layout space, unlike GONE, and the click handler stays
        // attached.
        downloadButton.setVisibility(View.INVISIBLE);
        downloadButton.setOnClickListener(v -> sendGetRequest());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so no notices arrive while the screen is
        // paused.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(transactionReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws on every resume, so coming back from PurchaseActivity shows the updated status.
        refreshUserInfo();
        LocalBroadcastManager.getInstance(this).registerReceiver(
                transactionReceiver,
                new IntentFilter("TRANSACTION_UPDATE_ACTION")
        );
    }
}
