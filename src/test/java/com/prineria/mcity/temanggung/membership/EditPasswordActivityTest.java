/*
 * Checks the password-change screen of a logged-in member. change logs in through
 * Membership.logIn, so the session exists before the screen opens, then fills old, new and
 * confirmation and taps submit. A mismatch between new and confirmation is caught on the form as a
 * field error with no dialog. A wrong old password is refused by the server; a correct one changes
 * the password, so a later login with the new one works.
 */
package com.prineria.mcity.temanggung.membership;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.prineria.mcity.temanggung.R;
import com.prineria.mcity.temanggung.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EditPasswordActivityTest {

    /** The screen of a logged-in member, as the account tab opens it, with the three passwords sent. */
    private EditPasswordActivity change(String username, String password, String old, String fresh, String confirmation) {
        TestServer.start();
        Membership.logIn(username, password);
        EditPasswordActivity screen = Robolectric.buildActivity(EditPasswordActivity.class).setup().get();
        Membership.type(screen, R.id.etOldPassword, old);
        Membership.type(screen, R.id.etNewPassword, fresh);
        Membership.type(screen, R.id.etConfirmPassword, confirmation);
        screen.findViewById(R.id.btn_lanjut).performClick();
        return screen;
    }

    @Test
    public void theOldPasswordChangesTheStoredOne() {
        change("dian", "lama123", "lama123", "baru456", "baru456");
        assertEquals("Password berhasil di Update", Membership.dialogMessage());
        Membership.logIn("dian", "baru456"); // times out unless the new password logs in
    }

    @Test
    public void aDifferentConfirmationOrAWrongOldPasswordIsRefused() {
        EditPasswordActivity screen = change("budi", "rahasia1", "rahasia1", "baru456", "baru457");
        assertEquals("Password tidak sama", ((EditText) screen.findViewById(R.id.etNewPassword)).getError().toString());
        // An answer from the server would arrive as a support AlertDialog, so a latest dialog of
        // any other kind shows the check stopped on the form.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog); // nothing sent

        // The same screen is reused. The confirmation is corrected so the form check passes,
        // leaving only the wrong old password for the server to refuse.
        Membership.type(screen, R.id.etOldPassword, "salah");
        Membership.type(screen, R.id.etConfirmPassword, "baru456");
        screen.findViewById(R.id.btn_lanjut).performClick();
        assertEquals("Update Gagal", Membership.dialogMessage());
    }

    @Test
    public void aConfirmationDifferingOnlyInCaseIsRefused() {
        EditPasswordActivity screen = change("agus", "tembakau", "tembakau", "baru456", "BARU456");
        // The comparison is case-sensitive. String.valueOf turns a missing error into "null", so
        // the assert fails with a readable message instead of a NullPointerException.
        assertEquals("Password tidak sama", String.valueOf(((EditText) screen.findViewById(R.id.etConfirmPassword)).getError()));
    }
}
