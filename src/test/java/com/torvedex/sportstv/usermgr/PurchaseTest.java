/*
 * These tests cover the subscription purchase flow: invoice creation in PurchaseActivity, payment
 * events arriving through SocketIoService, and how Session.handleBackendInfo stores or clears
 * InvoiceInfo and SubscriptionInfo. setUp starts the account server and replaces the Session
 * singleton, and the tests set that session's fields to put the screens into a given state.
 * Results are read back in three ways: from the session's fields, from copies reloaded from
 * storage by load(app), and from the texts on the profile and purchase screens. Server-side events
 * come from recordPayment and confirmPayment, and the tests waitFor their effects because the
 * service delivers them asynchronously.
 */
package com.torvedex.sportstv.usermgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.TestSupport.waitFor;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.worldsoccer.event.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import billing.InvoiceInfo;
import billing.SubscriptionInfo;
import config.AppConfigHolder;
import standin.AccountServerStandIn;
import support.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A fresh singleton for every test, taken right after the old one is dropped.
     */
    private RegisterActivity.Session session;

    @Before
    public void setUp() throws Exception {
        AccountServerStandIn.start();
        RegisterActivity.Session.instance = null;
        session = RegisterActivity.Session.getInstance();
    }

    /**
     * Builds an invoice_info payload with the fixed id INV-9 and transaction tx-1; only the status
     * varies. pending_transactions is empty unless the caller replaces it, as the profile test
     * does.
     */
    private static JSONObject invoice(String status) throws Exception {
        return new JSONObject().put("invoice_id", "INV-9").put("tx_id", "tx-1").put("status", status)
                .put("amount_btc", "0.00025").put("received_at", "2026-12-16 10:00")
                .put("pending_transactions", new JSONArray());
    }

    /**
     * expiry is in seconds since the epoch, as the callers compute it from currentTimeMillis() /
     * 1000 plus an offset; it is also the only entry in expiry_history.
     */
    private static JSONObject subscription(long expiry) throws Exception {
        return new JSONObject().put("id", "SUB-1").put("status", "active").put("exp_date", expiry)
                .put("certificate_name", "sub1").put("expiry_history", new JSONArray().put(expiry));
    }

    /**
     * Reads the invoice id as it was saved, apart from the session's in-memory copy; "" means that
     * no invoice is stored.
     */
    private String storedInvoiceId() {
        InvoiceInfo stored = new InvoiceInfo();
        stored.load(app);
        return stored.invoiceId;
    }

    @Test
    public void buyingThenPayingShowsTheInvoiceThePaymentAndPremiumThroughTheSocket() throws Exception {
        AppConfigHolder.getInstance().init(app);
        String username = TestSupport.registerUser();
        // The login reply from the raw API goes into parseUserInfo, so the session holds this user
        // without the login screen being driven.
        session.parseUserInfo(TestSupport.post("login", new JSONObject().put("username", username).put("password", "secret1")));
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        profile.findViewById(R.id.btnBuySubscription).performClick();
        Intent buy = shadowOf(profile).getNextStartedActivity();
        assertEquals(PurchaseActivity.class.getName(), buy.getComponent().getClassName());

        // Starting the purchase screen requests an invoice. Once the status reads pending, the id
        // appears on screen, in the session and in storage.
        PurchaseActivity purchase = Robolectric.buildActivity(PurchaseActivity.class, buy).setup().get();
        TextView status = purchase.findViewById(R.id.tvInvoiceStatus);
        waitFor("the invoice", () -> status.getText().toString().equals("Status: pending"));
        assertEquals("Invoice: " + session.invoice.invoiceId, ((TextView) purchase.findViewById(R.id.tvInvoiceId)).getText().toString());
        assertEquals(session.invoice.invoiceId, storedInvoiceId());

        // The purchase flow started the service. The test builds it from that same intent and
        // calls create and startCommand itself, because Robolectric does not run started services
        // on its own.
        ServiceController<SocketIoService> service = Robolectric.buildService(SocketIoService.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // On connecting, the service's notification says so and then at once what the invoice awaits.
        waitFor("the connection", () -> shadowOf(notifications).getAllNotifications().stream().anyMatch(n ->
                "Waiting for your payment".equals(n.extras.getString(Notification.EXTRA_TEXT))));

        // start() is called again to get a server handle. recordPayment makes the server announce
        // a payment for this user, which reaches both screens through the service.
        AccountServerStandIn.start().recordPayment(username);
        waitFor("the payment notice", () -> dialogTitle().startsWith("Payment received at "));
        // The payment dialog's message ends with the transaction id, the amount the server
        // reported and the confirming line. The profile shows the same line, and the invoice stays
        // stored while the payment is being confirmed.
        assertTrue(TestSupport.dialogMessage().endsWith("txID: " + session.invoice.txId + "\nAmountBTC: 0.00025\nYour payment is being confirmed"));
        TextView profileStatus = profile.findViewById(R.id.tvStatus);
        assertEquals("Your payment is being confirmed", profileStatus.getText().toString());
        assertEquals(session.invoice.invoiceId, storedInvoiceId());

        AccountServerStandIn.start().confirmPayment(username);
        // After confirmation the profile shows Premium user and the subscription's expiry date,
        // and the service stops itself.
        waitFor("premium", () -> profileStatus.getText().toString().equals("Premium user"));
        assertEquals("Payment successful, premium is active", dialogTitle());
        assertEquals(session.subscription.getExpiryDate(), ((TextView) profile.findViewById(R.id.tvExpiryDate)).getText().toString());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
    }

    /**
     * Returns "" when there is no dialog or it has no appcompat title, so the checks inside
     * waitFor can call startsWith or equals without null.
     */
    private static String dialogTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView title = dialog == null ? null : dialog.findViewById(androidx.appcompat.R.id.alertTitle);
        return title == null ? "" : title.getText().toString();
    }

    @Test
    public void anExpiredSessionGetsNoInvoice() {
        // The server refuses the "expired" token, and the screen shows the log-in-again text
        // instead of an invoice.
        session.jwtToken = "expired";
        PurchaseActivity refused = Robolectric.buildActivity(PurchaseActivity.class).setup().get();
        TextView refusal = refused.findViewById(R.id.tvInvoiceStatus);
        waitFor("the refusal", () -> refusal.getText().toString().equals("Your session expired, please log in again"));
    }

    @Test
    public void backendInfoClearsSavesOrReplacesTheInvoice() throws Exception {
        // An invoice_info payload saves the invoice. The NO_INVOICE_FOUND message then clears it
        // in memory and in storage, and stops SocketIoService.
        session.handleBackendInfo(app, new JSONObject().put("invoice_info", invoice("pending")));
        assertEquals("INV-9", storedInvoiceId());

        session.handleBackendInfo(app, new JSONObject().put("message", "NO_INVOICE_FOUND"));
        assertEquals("", session.invoice.invoiceId);
        assertEquals("", storedInvoiceId());
        assertEquals(SocketIoService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        session.handleBackendInfo(app, new JSONObject().put("invoice_info", invoice("pending")));
        // One year ahead in seconds: now + 365 × 24 × 3600 = now + 31,536,000.
        long nextYear = System.currentTimeMillis() / 1000 + 365 * 24 * 3600;
        // A sub_info payload for an active subscription removes the stored invoice and saves the
        // subscription.
        session.handleBackendInfo(app, new JSONObject().put("sub_info", subscription(nextYear)));
        assertEquals("", storedInvoiceId());
        SubscriptionInfo stored = new SubscriptionInfo();
        stored.load(app);
        assertTrue(stored.isActive());
        assertEquals("SUB-1", stored.id);
    }

    @Test
    public void anExpiredInvoiceIsDeletedAndReported() throws Exception {
        AppConfigHolder.getInstance().init(app);
        // The service is created but never started; the test calls updateTransactionStatus(true)
        // on it directly.
        ServiceController<SocketIoService> controller = Robolectric.buildService(SocketIoService.class).create();
        List<String> titles = new ArrayList<>();
        // Collects the noticeTitle extra of each local broadcast on TRANSACTION_UPDATE_ACTION.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                titles.add(intent.getStringExtra("noticeTitle"));
            }
        }, new IntentFilter("TRANSACTION_UPDATE_ACTION"));
        session.handleBackendInfo(app, new JSONObject().put("invoice_info", invoice("expired")));
        controller.get().updateTransactionStatus(true);
        // LocalBroadcastManager delivers through the main looper, so nothing reaches the receiver
        // until the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one notice is sent. The expired invoice is removed from storage and the service
        // stops itself.
        assertEquals(List.of("The invoice expired and was deleted"), titles);
        assertEquals("", storedInvoiceId());
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        controller.destroy();
    }

    @Test
    public void theProfileShowsPremiumPendingOrFree() throws Exception {
        session.username = "ana";
        // A subscription one hour ahead is active, so the profile shows Premium user and its
        // expiry date and disables the buy button.
        session.subscription.parseJson(subscription(System.currentTimeMillis() / 1000 + 3600));
        UserProfileActivity premium = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        assertEquals("Premium user", ((TextView) premium.findViewById(R.id.tvStatus)).getText().toString());
        assertEquals(session.subscription.getExpiryDate(), ((TextView) premium.findViewById(R.id.tvExpiryDate)).getText().toString());
        assertFalse(premium.findViewById(R.id.btnBuySubscription).isEnabled());

        session.subscription = new SubscriptionInfo();
        // With no subscription, a processing invoice with a pending transaction shows the
        // confirming text.
        session.invoice.parseJson(invoice("processing").put("pending_transactions", new JSONArray().put("tx-1")));
        UserProfileActivity pending = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        assertEquals("Your payment is being confirmed", ((TextView) pending.findViewById(R.id.tvStatus)).getText().toString());

        // With an empty invoice and an empty subscription the profile shows Free user, hides the
        // expiry date and enables buying.
        session.invoice = new InvoiceInfo();
        UserProfileActivity free = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        assertEquals("Free user", ((TextView) free.findViewById(R.id.tvStatus)).getText().toString());
        assertEquals(View.GONE, free.findViewById(R.id.tvExpiryDate).getVisibility());
        assertTrue(free.findViewById(R.id.btnBuySubscription).isEnabled());
    }
}
