/*
 * Opens the tweet list screen against the test server and checks that it shows three tweets,
 * newest first. It reads the first row's two TextView children: the first starts with the
 * account's name and handle, the second holds the tweet text. The wait on a nonzero count is
 * needed because the adapter is filled only after the server answers.
 */
package com.prineria.mcity.temanggung.rri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.prineria.mcity.temanggung.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RRITweetActivityTest {

    @Test
    public void listsTheNewestTweetsOfTheSourceFirst() {
        TestServer.start();
        RRITweetActivity activity = Robolectric.buildActivity(RRITweetActivity.class).setup().get();
        ListAdapter tweets = activity.getListAdapter();
        TestServer.waitFor(() -> tweets.getCount() > 0);

        assertEquals(3, tweets.getCount());
        ViewGroup newest = (ViewGroup) tweets.getView(0, null, activity.getListView());
        assertTrue(((TextView) newest.getChildAt(0)).getText().toString().startsWith("Dialog RRI @dialog_rriska"));
        assertEquals("Terima kasih atas pertanyaan para pendengar di dialog pagi ini.", ((TextView) newest.getChildAt(1)).getText().toString());
    }
}
