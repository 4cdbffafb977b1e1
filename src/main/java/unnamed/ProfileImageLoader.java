/*
 * Draws an initial badge into a bitmap, shows it at once, and then asks Picasso to replace it with
 * the picture at the given address. The same badge serves as Picasso's placeholder while the
 * picture loads.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import agency.tango.android.avatarview.views.AvatarView;

import com.squareup.picasso.Picasso;

import java.util.Locale;

/**
 * Shows a member's avatar: the initial of the name on a badge, and over it the picture at
 * the address, when there is one.
 */
public class ProfileImageLoader {

    /**
     * Width and height of the badge bitmap in pixels; the letter is half this, 48 px.
     */
    private static final int SIZE = 96;

    public void load(AvatarView avatar, String url, String name) {
        Bitmap badge = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        badge.eraseColor(0xFF00796B);
        Canvas canvas = new Canvas(badge);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(SIZE / 2f);
        paint.setTextAlign(Paint.Align.CENTER);
        // A null or empty name shows "?"; otherwise the first character is uppercased in the
        // default locale, so "budi" gives "B".
        String initial = TextUtils.isEmpty(name) ? "?" : name.substring(0, 1).toUpperCase(Locale.getDefault());
        // Align.CENTER centres the letter horizontally. For the vertical position, the baseline is
        // shifted by half of ascent plus descent. With an ascent of -45 and a descent of 12 the
        // baseline sits at 48 + 16.5 = 64.5, which puts the glyph box in the middle.
        canvas.drawText(initial, SIZE / 2f, SIZE / 2f - (paint.ascent() + paint.descent()) / 2, paint);
        BitmapDrawable placeholder = new BitmapDrawable(avatar.getResources(), badge);
        // The badge is set right away, so the avatar is never blank even when no picture is
        // loaded.
        avatar.setImageDrawable(placeholder);
        // Picasso is called only for a non-empty address; otherwise the badge stays as the final
        // image.
        if (!TextUtils.isEmpty(url)) {
            Picasso.get().load(url).placeholder(placeholder).into(avatar);
        }
    }
}
