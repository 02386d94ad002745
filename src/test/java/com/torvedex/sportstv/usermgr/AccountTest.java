/*
 * These tests run the login, registration, password-reset and logout screens under Robolectric
 * against the account server that AccountServerStandIn.start() returns. Each test drives an
 * activity through its views by typing into EditTexts and clicking buttons. It then calls waitFor,
 * which idles the main looper until the asynchronous server reply shows up as a dialog message, a
 * finishing activity or a started intent. The logged-in state is checked in two places together:
 * the "MyAppPrefs" shared preferences and the RegisterActivity.Session singleton, which setUp
 * clears. Users come from TestSupport.registerUser, so each one has a fresh username and the
 * password "secret1".
 */
package com.torvedex.sportstv.usermgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.TestSupport.dialogMessage;
import static support.TestSupport.waitFor;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.worldsoccer.event.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.AccountServerStandIn;
import support.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Reassigned in every setUp; only the password-reset test reads it, to fetch the reset token
     * the server issued for an email.
     */
    private static AccountServerStandIn server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Called before each test; the handle it returns is kept so a test can read server-side
        // state directly.
        server = AccountServerStandIn.start();
        // Nulling the shared singleton keeps session fields set by an earlier test from carrying
        // over into this one.
        RegisterActivity.Session.instance = null;
    }

    /**
     * Opens the same preferences file the app stores its login in; the tests read "username" with
     * "" as the default, so "" means nobody is stored.
     */
    private SharedPreferences session() {
        return app.getSharedPreferences("MyAppPrefs", Context.MODE_PRIVATE);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Reads the class name of the next intent the activity started, or null if it started none;
     * each call takes that intent off Robolectric's queue, so a second call sees the next one.
     */
    private static String nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * Builds a new LoginActivity through setup(), which creates, starts and resumes it, then fills
     * both fields and clicks login. It returns right after the click, so the caller must waitFor
     * the reply.
     */
    private LoginActivity logIn(String username, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.username_edit_text, username);
        type(login, R.id.password_edit_text, password);
        login.findViewById(R.id.login_button).performClick();
        return login;
    }

    @Test
    public void emailLoginOpensTheProfileWithTheUserAndKeepsTheSession() throws Exception {
        String username = TestSupport.registerUser();
        LoginActivity login = logIn(username, "secret1");
        // The Google button is hidden because Play Services is reported missing in this
        // environment, as the next test checks through its alert.
        assertEquals(View.GONE, login.findViewById(R.id.google_sign_in_button).getVisibility());
        // Login finishes itself once it has opened the profile, so isFinishing shows that the
        // reply was handled.
        waitFor("the profile", login::isFinishing);
        Intent profile = shadowOf(login).getNextStartedActivity();
        assertEquals(UserProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(username, session().getString("username", ""));

        // Building the profile from the very intent that login started gives it the same extras.
        // Its email is username + "@mail.example", as registerUser set it.
        UserProfileActivity screen = Robolectric.buildActivity(UserProfileActivity.class, profile).setup().get();
        assertEquals(username, ((TextView) screen.findViewById(R.id.tvUsername)).getText().toString());
        assertEquals(username + "@mail.example", ((TextView) screen.findViewById(R.id.tvEmail)).getText().toString());
    }

    @Test
    public void googleSignInIsOfferedOnlyWithPlayServicesAndAWrongPasswordShowsItsError() throws Exception {
        String username = TestSupport.registerUser();
        LoginActivity login = logIn(username, "wrong-one");
        boolean playServicesAlert = false;
        // This loop looks at every dialog shown so far, not just the latest one, so the check
        // holds whether or not the error dialog has already appeared on top of the alert.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView message = dialog.findViewById(android.R.id.message);
            playServicesAlert |= message != null && message.getText().toString().startsWith("Google Play Services is not available");
        }
        assertTrue(playServicesAlert);
        waitFor("the error", () -> "Wrong password".equals(dialogMessage()));
        // On a refused password the screen stays open and no username is stored.
        assertFalse(login.isFinishing());
        assertEquals("", session().getString("username", ""));
    }

    @Test
    public void aStoredSessionSkipsTheLoginForm() {
        // With id, username and email already in preferences, LoginActivity opens the profile
        // during setup and finishes without the form being used.
        session().edit().putString("id", "7").putString("username", "ana").putString("email", "ana@mail.example").apply();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(UserProfileActivity.class.getName(), nextStarted(login));
        assertTrue(login.isFinishing());
    }

    @Test
    public void registrationStopsAtTheFirstBadField() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        int[] fields = {R.id.editTextUsername, R.id.editTextEmail, R.id.editTextPassword, R.id.editTextConfirmPassword};
        // Each row holds the four field texts in the order of fields, then the index of the field
        // that must carry the error, then the error text. For example, the row with "12345" flags
        // only field 2, which shows that the length rule fails before the confirmation is looked
        // at. A username of one space counts as missing.
        String[][] cases = {
                {" ", "a@mail.example", "secret1", "secret1", "0", "Please enter a username"},
                {"ana", "", "secret1", "secret1", "1", "Please enter your email"},
                {"ana", "not-an-email", "secret1", "secret1", "1", "Please enter a valid email"},
                {"ana", "a@mail.example", "", "", "2", "Please enter a password"},
                {"ana", "a@mail.example", "12345", "12345", "2", "The password needs at least 6 characters"},
                {"ana", "a@mail.example", "secret1", "", "3", "Please confirm the password"},
                {"ana", "a@mail.example", "secret1", "secret2", "3", "The passwords do not match"},
        };
        for (String[] c : cases) {
            for (int i = 0; i < fields.length; i++) {
                EditText field = register.findViewById(fields[i]);
                // Errors from the previous case are cleared first; otherwise an error left on a
                // field by the last row would still be there.
                field.setError(null);
                field.setText(c[i]);
            }
            register.findViewById(R.id.buttonRegister).performClick();
            int bad = Integer.parseInt(c[4]);
            for (int i = 0; i < fields.length; i++) {
                CharSequence error = ((EditText) register.findViewById(fields[i])).getError();
                // c[5] doubles as the failure message, and the field at index bad must show
                // exactly that text.
                assertEquals(c[5], i == bad ? c[5] : error, error == null ? null : error.toString());
            }
        }
        // Validation failures only set field errors, so none of the seven clicks opened a dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aGoodRegistrationReturnsOkAndATakenUsernameShowsItsError() throws Exception {
        // nanoTime gives a username no earlier run has registered on the same server.
        String username = "new" + System.nanoTime();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.editTextUsername, username);
        type(register, R.id.editTextEmail, username + "@mail.example");
        type(register, R.id.editTextPassword, "secret1");
        // The confirmation has a trailing space, yet registration still succeeds, so the password
        // match tolerates it.
        type(register, R.id.editTextConfirmPassword, "secret1 ");
        register.findViewById(R.id.buttonRegister).performClick();
        // Until the reply, the button takes no second tap.
        assertFalse(register.findViewById(R.id.buttonRegister).isEnabled());
        waitFor("the registration", register::isFinishing);
        // Registration returns RESULT_OK to its caller and also stores the new user in
        // preferences, which logs them in.
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        assertEquals(username, session().getString("username", ""));

        // The same username with a different email ensures that only the username clashes; the
        // server refuses it with a dialog and the screen stays open.
        RegisterActivity again = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(again, R.id.editTextUsername, username);
        type(again, R.id.editTextEmail, "other" + username + "@mail.example");
        type(again, R.id.editTextPassword, "secret1");
        type(again, R.id.editTextConfirmPassword, "secret1");
        again.findViewById(R.id.buttonRegister).performClick();
        waitFor("the error", () -> "This username is taken".equals(dialogMessage()));
        assertFalse(again.isFinishing());
    }

    @Test
    public void aRequestedTokenResetsThePassword() throws Exception {
        String username = TestSupport.registerUser();
        String email = username + "@mail.example";
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        // With the email empty, the click stops at a field error before any request is made.
        reset.findViewById(R.id.btnRequestToken).performClick();
        assertEquals("Please enter your email", ((EditText) reset.findViewById(R.id.edtEmail)).getError().toString());

        type(reset, R.id.edtEmail, email);
        reset.findViewById(R.id.btnRequestToken).performClick();
        waitFor("the token", () -> "A reset token was sent to your email".equals(dialogMessage()));
        // The server hands out the token it mailed, so the test can use it the way a user would.
        String token = server.resetTokenFor(email);

        // Appending "0" corrupts the token. The new-password fields stay filled, so the retry
        // below only swaps the token.
        type(reset, R.id.edtResetToken, token + "0");
        type(reset, R.id.edtNewPassword, "better1");
        type(reset, R.id.edtConfirmPassword, "better1");
        reset.findViewById(R.id.btnResetPassword).performClick();
        waitFor("the refusal", () -> "The reset token is not valid".equals(dialogMessage()));

        type(reset, R.id.edtResetToken, token);
        reset.findViewById(R.id.btnResetPassword).performClick();
        waitFor("the reset", () -> "Your password was reset".equals(dialogMessage()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the screen to close", reset::isFinishing);

        // Checks the result through the raw API: the new password gets 200 and the old one gets
        // 401. put() changes the same object, so the second call sends "secret1".
        JSONObject login = new JSONObject().put("username", username).put("password", "better1");
        assertEquals(200, TestSupport.post("login", login).getInt("status"));
        assertEquals(401, TestSupport.post("login", login.put("password", "secret1")).getInt("status"));
    }

    @Test
    public void logoutClearsTheSessionStopsTheSocketServiceAndOpensLogin() {
        // The session is filled directly, without logging in; setting up the profile then writes
        // it to preferences, which the next assertion shows.
        RegisterActivity.Session session = RegisterActivity.Session.getInstance();
        session.userId = "7";
        session.username = "ana";
        session.email = "ana@mail.example";
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        assertEquals("ana", session().getString("username", ""));

        profile.findViewById(R.id.btnLogout).performClick();
        // Logout removes every preference key, stops SocketIoService through the application,
        // opens LoginActivity and finishes the profile.
        assertTrue(session().getAll().isEmpty());
        assertEquals(SocketIoService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), nextStarted(profile));
        assertTrue(profile.isFinishing());
    }
}
