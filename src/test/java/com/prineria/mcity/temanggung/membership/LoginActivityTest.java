/*
 * Checks the login screen's three ways in: username and password, Google and Facebook. A
 * successful login stores a session token, marks the app logged in and subscribes to the general
 * topic. It then hands over to CekLogin, which stores the member profile and opens
 * MainActivityNew. A social account the server doesn't know is sent to AfterLoginActivity instead,
 * with the member type, account id, name and email as extras. Sign-ins go through
 * Membership.signIn, which plays the account screen the button opens.
 */
package com.prineria.mcity.temanggung.membership;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.google.firebase.messaging.FirebaseMessaging;
import com.prineria.mcity.temanggung.MainActivityNew;
import com.prineria.mcity.temanggung.R;
import com.prineria.mcity.temanggung.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * The application context reaches the same preferences every screen writes, so values one
     * activity stores can be read back here.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() {
        TestServer.start();
    }

    @Test
    public void passwordLoginStoresTheSessionAndCekLoginStoresTheProfile() {
        // logIn waits for both LoginActivity and CekLogin to finish, so everything asserted below
        // has already been stored.
        CekLogin check = Membership.logIn("budi", "rahasia1");

        assertTrue(AppUtils.getBoolean(app, "islogin"));
        assertFalse(AppUtils.getPreference(app, "member_token").isEmpty());
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains("general"));
        assertEquals("1", AppUtils.getPreference(app, "member_id"));
        assertEquals("Budi Santoso", AppUtils.getPreference(app, "member_name"));
        assertEquals("budi@mail.example", AppUtils.getPreference(app, "member_email"));
        assertEquals(MainActivityNew.class.getName(), shadowOf(check).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyFieldsAndAWrongPasswordAreRefused() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With both fields empty, the tap sets the error on the username field.
        login.findViewById(R.id.btn_masuk).performClick();
        assertEquals("Data tidak boleh kososng", ((EditText) login.findViewById(R.id.etUsername)).getError().toString());

        Membership.type(login, R.id.etUsername, "budi");
        Membership.type(login, R.id.etPassword, "rahasia2");
        login.findViewById(R.id.btn_masuk).performClick();
        assertEquals("Username dan password tidak cocok", Membership.dialogMessage());
        assertFalse(login.isFinishing());
        // The refused login leaves no token: the preference reads back as the empty string.
        assertEquals("", AppUtils.getPreference(app, "member_token"));
    }

    @Test
    public void googleSignInLogsInAKnownAccountAndSendsAnUnknownOneToAfterLogin() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Membership.signIn(login, R.id.signInButton, "108877665544", "Siti Rahayu", "siti@mail.example");
        // For a known account the screen finishes and starts CekLogin, and a token is already
        // stored.
        TestServer.waitFor(login::isFinishing);
        assertEquals(CekLogin.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertFalse(AppUtils.getPreference(app, "member_token").isEmpty());

        LoginActivity other = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The second account is unknown to the server and has an empty email, which is passed on
        // as an empty "email" extra.
        Membership.signIn(other, R.id.signInButton, "555000111", "Wati", "");
        TestServer.waitFor(other::isFinishing);
        Intent next = shadowOf(other).getNextStartedActivity();
        assertEquals(AfterLoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("GOOGLE", next.getStringExtra("member"));
        assertEquals("555000111", next.getStringExtra("idToken"));
        assertEquals("Wati", next.getStringExtra("nama"));
        assertEquals("", next.getStringExtra("email"));
    }

    @Test
    public void facebookLoginSendsAnUnknownAccountToAfterLoginAndACancelStopsWaiting() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Membership.signIn(login, R.id.btn_login_fb, "10099", "Tono", "tono@mail.example");
        TestServer.waitFor(login::isFinishing);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(AfterLoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("FACEBOOK", next.getStringExtra("member"));
        assertEquals("10099", next.getStringExtra("idToken"));
        assertEquals("tono@mail.example", next.getStringExtra("email"));

        LoginActivity other = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A null id makes signIn press Back on the sign-in screen. The cancelled result must
        // dismiss the wait dialog and leave the login screen open.
        Membership.signIn(other, R.id.btn_login_fb, null, null, null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(other.isFinishing());
    }
}
