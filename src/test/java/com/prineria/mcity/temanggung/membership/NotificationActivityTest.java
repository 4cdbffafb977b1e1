/*
 * Checks the notification list and its detail screen. The list shows the notifications the test
 * server returns, except the one that has ended. Tapping a row starts the detail screen, which the
 * test builds from that intent. The detail shows title, author and formatted date, switches its
 * description between four lines and no limit on each tap of the more icon, and opens the banner
 * image in ImageDetailActivity with its address in "img".
 */
package com.prineria.mcity.temanggung.membership;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.prineria.mcity.temanggung.ImageDetailActivity;
import com.prineria.mcity.temanggung.R;
import com.prineria.mcity.temanggung.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheCurrentNotificationsNewestFirstAndOpensOne() {
        TestServer.start();
        NotificationActivity list = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_notif_stream);
        TestServer.waitFor(() -> rows.getAdapter().getItemCount() == 2); // the ended one is left out
        // Position 1 is the second row in newest-first order, the notification whose detail is
        // checked below.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent open = shadowOf(list).getNextStartedActivity();

        DetailNotificationActivity detail = Robolectric.buildActivity(DetailNotificationActivity.class, open).setup().get();
        assertEquals("Car Free Day Alun-alun", text(detail, R.id.text_title));
        assertEquals("By Diskominfo |", text(detail, R.id.tvPostBy));
        assertEquals("Jumat, 01 Maret 2019", text(detail, R.id.tvPostDate));
        TextView description = detail.findViewById(R.id.text_desc_content);
        // Collapsed, the description shows four lines. One tap sets Integer.MAX_VALUE, meaning no
        // limit, and a second tap restores four, so the toggle has exactly two states.
        assertEquals(4, description.getMaxLines());
        detail.findViewById(R.id.ivMore).performClick();
        assertEquals(Integer.MAX_VALUE, description.getMaxLines());
        detail.findViewById(R.id.ivMore).performClick();
        assertEquals(4, description.getMaxLines());

        detail.findViewById(R.id.img_banner_detail_notification).performClick();
        Intent image = shadowOf(detail).getNextStartedActivity();
        assertEquals(ImageDetailActivity.class.getName(), image.getComponent().getClassName());
        assertEquals("http://cityapp.example/files/notifications/cfd.png", image.getStringExtra("img"));
    }
}
