/*
 * Helpers the membership tests share to act as a user. type only sets text, so a tap must follow
 * to submit anything. dialogMessage and logIn wait on the test server's answers. tapOk idles the
 * main looper and signIn delivers the sign-in screen's result by hand, so the app's next step has
 * run before the caller checks it.
 */
package com.prineria.mcity.temanggung.membership;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.prineria.mcity.temanggung.R;
import com.prineria.mcity.temanggung.TestServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** What the membership tests do as a user: fill forms, log in, sign in on the sign-in screens. */
final class Membership {

    private Membership() {
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The message of the next dialog the screen shows after the server answered. */
    static String dialogMessage() {
        // The check requires the support AlertDialog class and a showing dialog. A platform
        // ProgressDialog is not that class, so a wait dialog shown during the request never ends
        // the wait.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        // The message is read from the platform's android.R.id.message view inside the dialog.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** Taps the Ok of the dialog shown. */
    static void tapOk() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs what the click posted, so any started activity is queued
        // before the caller inspects it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in with the form, then lets the CekLogin that the login opens store the profile. */
    static CekLogin logIn(String username, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.etUsername, username);
        type(login, R.id.etPassword, password);
        login.findViewById(R.id.btn_masuk).performClick();
        // Waits for the login screen to finish, then builds CekLogin from the intent the login
        // started, the same handoff the app makes. The second wait ends only when CekLogin
        // finishes, after it has stored the profile.
        TestServer.waitFor(login::isFinishing);
        CekLogin check = Robolectric.buildActivity(CekLogin.class, shadowOf(login).getNextStartedActivity()).setup().get();
        TestServer.waitFor(check::isFinishing);
        return check;
    }

    /**
     * Taps the Google or Facebook button, signs in on the screen it opens with the account given
     * (or leaves it with Back when the id is null), and hands that screen's result back.
     */
    @SuppressWarnings("unchecked")
    static void signIn(LoginActivity login, int button, String id, String name, String email) throws Exception {
        login.findViewById(button).performClick();
        // The button starts an activity for result. The request keeps that intent, which
        // receiveResult needs to match the answer to its request.
        ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        // The sign-in screen's class is resolved from the intent's component name, so one helper
        // drives both the Google and the Facebook screens.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(request.intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(type, request.intent).setup().get();
        if (id == null) {
            screen.onBackPressed();
        } else {
            type(screen, R.id.account_id, id);
            type(screen, R.id.account_name, name);
            type(screen, R.id.account_email, email);
            screen.findViewById(R.id.btn_sign_in).performClick();
        }
        // Hands the sign-in screen's result code and data to the login screen, because Robolectric
        // does not carry results between activities it builds separately.
        shadowOf(login).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }
}
