/*
 * Checks CekLogin when a member token is stored but the test server has no session for it. The
 * screen shows the request-failure toast, stays open and stores no member id. The token is saved
 * before the activity is built, so it is already present when the screen starts.
 */
package com.prineria.mcity.temanggung.membership;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.prineria.mcity.temanggung.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class CekLoginTest {

    @Test
    public void aTokenWithoutASessionShowsTheRequestError() {
        TestServer.start();
        AppUtils.savePreference(RuntimeEnvironment.getApplication(), "member_token", "ended-session");
        CekLogin check = Robolectric.buildActivity(CekLogin.class).setup().get();
        TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Request failed", ShadowToast.getTextOfLatestToast());
        assertFalse(check.isFinishing());
        assertEquals("", AppUtils.getPreference(check, "member_id"));
    }
}
