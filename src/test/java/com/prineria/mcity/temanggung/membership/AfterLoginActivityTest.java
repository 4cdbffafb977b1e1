/*
 * Checks the form a social-login newcomer fills in to become a member. send starts the server and
 * opens the form with the extras LoginActivity passes: name, email, member type, the account id as
 * "idToken" and an empty url. It checks that the name is shown and the email is locked, then fills
 * the remaining fields and submits. Acceptance ends in a dialog whose Ok opens LoginActivity and
 * finishes the form; a refusal shows the server's message and leaves the form open.
 */
package com.prineria.mcity.temanggung.membership;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.prineria.mcity.temanggung.R;
import com.prineria.mcity.temanggung.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AfterLoginActivityTest {

    /** The form as LoginActivity opens it after a Facebook login of an unknown account, filled in and sent. */
    private AfterLoginActivity send(String facebookId, String username) {
        TestServer.start();
        // The two tests differ only in account id and username. The second username is one the
        // test server already holds, and that produces its refusal message.
        Intent extras = new Intent(RuntimeEnvironment.getApplication(), AfterLoginActivity.class)
                .putExtra("nama", "Rudi Hartono").putExtra("email", "rudi@mail.example")
                .putExtra("member", "FACEBOOK").putExtra("idToken", facebookId).putExtra("url", "");
        AfterLoginActivity form = Robolectric.buildActivity(AfterLoginActivity.class, extras).setup().get();
        assertEquals("Rudi Hartono", ((TextView) form.findViewById(R.id.nama_user)).getText().toString());
        assertFalse(form.findViewById(R.id.email_user).isEnabled());
        Membership.type(form, R.id.username, username);
        Membership.type(form, R.id.address, "Ngadirejo");
        Membership.type(form, R.id.phone, "0813555");
        Membership.type(form, R.id.etPassword, "kopi1");
        Membership.type(form, R.id.etConfirmPassword, "kopi1");
        // send returns right after the tap without waiting, so callers read the outcome through
        // Membership.dialogMessage, which does the waiting.
        form.findViewById(R.id.btn_lanjut).performClick();
        return form;
    }

    @Test
    public void registersTheFacebookAccountAndOkOpensLogin() {
        AfterLoginActivity form = send("777888999", "rudi");
        assertEquals("Silahkan login dengan akun anda", Membership.dialogMessage());
        Membership.tapOk();
        assertEquals(LoginActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        assertTrue(form.isFinishing());
    }

    @Test
    public void theServersReasonIsShownWhenRefused() {
        AfterLoginActivity form = send("777888000", "siti");
        assertEquals("Username telah terdaftar", Membership.dialogMessage());
        assertFalse(form.isFinishing());
    }
}
