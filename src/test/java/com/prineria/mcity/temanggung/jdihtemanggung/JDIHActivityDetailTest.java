/*
 * Checks that the document detail screen loads the file named in its "url" extra into its WebView,
 * prefixed with the server's file folder, and keeps a wait dialog up until the page finishes. The
 * test calls onPageFinished on the WebView's own client by hand, because Robolectric's WebView
 * loads nothing and never fires it.
 */
package com.prineria.mcity.temanggung.jdihtemanggung;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.prineria.mcity.temanggung.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class JDIHActivityDetailTest {

    @Test
    public void showsTheFilesPageAndDropsTheWaitDialogOnceLoaded() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JDIHActivityDetail.class).putExtra("url", "perda_2019_3.pdf");
        JDIHActivityDetail activity = Robolectric.buildActivity(JDIHActivityDetail.class, intent).setup().get();
        WebView page = activity.findViewById(R.id.webview_detail);
        assertEquals("http://docs.regency.example/asset/files/perda_2019_3.pdf", shadowOf(page).getLastLoadedUrl());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
