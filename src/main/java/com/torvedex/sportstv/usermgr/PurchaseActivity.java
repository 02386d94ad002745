/*
 * Shows a purchase invoice. onCreate finds the three text views and POSTs the session's JWT to the
 * account server's invoice endpoint. The callback moves to the UI thread, where showInvoice first
 * hands the reply to the session, which fills its InvoiceInfo. On success it displays that
 * invoice's id, amount and status and starts SocketIoService. Any other reply shows the server's
 * localized message, and an unparseable one shows the raw body.
 */
package com.torvedex.sportstv.usermgr;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.worldsoccer.event.R;

import config.AppConfig;

import billing.InvoiceInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The buy screen: asks the account server for an invoice, shows it and starts SocketIoService to
 * watch its payment.
 */
public class PurchaseActivity extends AppCompatActivity {
    private static final String TAG = "PurchaseActivity";
    private static final String invoiceUrl = LoginActivity.baseUrl + "/api/invoice";

    private TextView invoiceIdView, amountView, statusView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase);

        invoiceIdView = findViewById(R.id.tvInvoiceId);
        amountView = findViewById(R.id.tvAmountBtc);
        statusView = findViewById(R.id.tvInvoiceStatus);

        requestInvoice();
    }

    private void requestInvoice() {
        JSONObject invoiceData = new JSONObject();
        try {
            // A JSONException is only logged, and the request still goes out with whatever the
            // body holds.
            invoiceData.put("jwt_token", RegisterActivity.Session.getInstance().jwtToken);
        } catch (JSONException e) {
            Log.e(TAG, "Error creating JSON for the invoice request", e);
        }

        String responseFilePath = getApplication().getFilesDir().getAbsolutePath() + "/invoice.json";

        LoginActivity.httpClient.jDoPost(AppConfig.realm,
                "",
                "",
                invoiceUrl,
                responseFilePath,
                invoiceData.toString(),
                new HttpResponseCallback() {
                    @Override
                    public void onSuccess(int statusCode, String responseBody, String headers, String cookie) {
                        // View updates are posted with runOnUiThread, since the callbacks may
                        // arrive off the main thread.
                        runOnUiThread(() -> showInvoice(statusCode, responseBody));
                    }

                    @Override
                    public void onFailure(String error) {
                        runOnUiThread(() -> statusView.setText(error));
                    }
                });
    }

    private void showInvoice(int statusCode, String responseBody) {
        try {
            JSONObject jsonResponse = new JSONObject(responseBody);
            // The session takes in the whole reply first, so its invoice is current before the
            // fields below read it.
            RegisterActivity.Session.getInstance().handleBackendInfo(this, jsonResponse);
            // Success needs a status from 200 through 210 and an invoice_info object. For example,
            // 201 with invoice_info shows the invoice, while 200 without it shows the message.
            if (statusCode >= 200 && statusCode <= 210 && jsonResponse.has("invoice_info")) {
                InvoiceInfo invoice = RegisterActivity.Session.getInstance().invoice;
                invoiceIdView.setText(getString(R.string.invoice_id) + ": " + invoice.invoiceId);
                amountView.setText(getString(R.string.amount_btc) + ": " + invoice.amountBtc);
                statusView.setText(getString(R.string.invoice_status) + ": " + invoice.status);
                SocketIoService.start(getApplicationContext());
            } else {
                statusView.setText(MessageLocalizer.localize(this, jsonResponse.optString("message")));
            }
        } catch (JSONException e) {
            Log.e(TAG, "Could not parse the invoice response", e);
            statusView.setText(responseBody);
        }
    }
}
