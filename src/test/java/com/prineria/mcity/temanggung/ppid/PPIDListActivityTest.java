/*
 * Loads the document list from the test server and narrows it through the search box with the
 * shared Lists helpers. It then taps rows and checks what each tap does. Searching "anggaran"
 * leaves two rows, and the second opens its file through an ACTION_VIEW intent. Searching
 * "informasi publik" leaves one row that has no file, and tapping it shows a dialog instead. A
 * second test builds the adapter through its no-argument constructor and expects it to be empty.
 */
package com.prineria.mcity.temanggung.ppid;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.prineria.mcity.temanggung.Lists;
import com.prineria.mcity.temanggung.R;
import com.prineria.mcity.temanggung.TestServer;

import java.lang.reflect.Constructor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.DocumentAdapter;

@RunWith(RobolectricTestRunner.class)
public class PPIDListActivityTest {

    @Test
    public void tapAfterSearchOpensThatDocumentsFileOrSaysItIsMissing() {
        TestServer.start();
        PPIDListActivity activity = Robolectric.buildActivity(PPIDListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        // Each wait polls until the adapter reflects the server's answer. Asserting right after
        // setup or a search would see the count from before the filtered list arrived.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 4);

        Lists.search(activity, "anggaran");
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 2);
        Lists.tapRow(list, 1);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://docs.example/assets/file_master/lra_2018.pdf", open.getDataString());

        Lists.search(activity, "informasi publik");
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 1);
        Lists.tapRow(list, 0);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Mohon maaf data tidak tersedia", message.getText().toString());
    }

    @Test
    public void anAdapterMadeEmptyHasNoRows() throws Exception {
        // getDeclaredConstructor finds the constructor whatever its access, and setAccessible lets
        // this test, which is in another package, call it.
        Constructor<DocumentAdapter> empty = DocumentAdapter.class.getDeclaredConstructor(); // package-private
        empty.setAccessible(true);
        assertEquals(0, empty.newInstance().getItemCount());
    }
}
