/*
 * Checks the registration form. A new username is accepted and the dialog's Ok opens
 * LoginActivity. An empty field or mismatched passwords are stopped on the form, and a username
 * the server already holds is refused by the server. openForm starts the server and opens one form
 * per test; fill types all seven fields and submits, so the refusal test reuses one form three
 * times, each fill overwriting the last.
 */
package com.prineria.mcity.temanggung.membership;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.prineria.mcity.temanggung.R;
import com.prineria.mcity.temanggung.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    private RegisterActivity form;

    @Before
    public void openForm() {
        TestServer.start();
        form = Robolectric.buildActivity(RegisterActivity.class).setup().get();
    }

    private void fill(String username, String password, String confirmation) {
        Membership.type(form, R.id.etNama, "Rina Wulandari");
        Membership.type(form, R.id.etUsername, username);
        Membership.type(form, R.id.etEmail, "rina@mail.example");
        Membership.type(form, R.id.etPassword, password);
        Membership.type(form, R.id.etConfirmPassword, confirmation);
        Membership.type(form, R.id.etAddress, "Kranggan");
        Membership.type(form, R.id.etTelp, "0812000111");
        form.findViewById(R.id.btn_daftar).performClick();
    }

    /**
     * Returns null when the field carries no error, so asserts can compare with null instead of
     * throwing on toString.
     */
    private String error(int id) {
        CharSequence error = ((EditText) form.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    @Test
    public void aNewUsernameIsRegisteredAndOkOpensLogin() {
        fill("rina", "melati7", "melati7");
        assertEquals("Silahkan login dengan akun anda", Membership.dialogMessage());
        Membership.tapOk();
        assertEquals(LoginActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anEmptyFieldDifferentPasswordsAndATakenUsernameAreRefused() {
        fill("", "melati7", "melati7");
        assertEquals("Data tidak boleh kososng", error(R.id.etUsername));
        // ShadowDialog has recorded no dialog at all, so the form stopped before any wait or
        // answer dialog appeared.
        assertNull(ShadowDialog.getLatestDialog());

        // A new username clears the empty-field check. The passwords differ only in case and are
        // still refused, with the error on the confirmation field.
        fill("rina2", "melati7", "Melati7");
        assertEquals("Password tidak sama", error(R.id.etConfirmPassword));
        assertNull(ShadowDialog.getLatestDialog());

        // Every field is valid now, so the request goes out and the server's refusal for an
        // existing username comes back as a dialog.
        fill("budi", "melati7", "melati7");
        assertEquals("Username telah terdaftar", Membership.dialogMessage());
    }
}
