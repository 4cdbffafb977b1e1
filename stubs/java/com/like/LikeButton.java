package com.like;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for the LikeButton library's heart button (com.like.LikeButton; the library is not
 * served): a tap turns it liked or unliked and tells the {@link OnLikeListener}. It draws a red
 * disc when liked and a grey one when not.
 */
public class LikeButton extends ImageView {

    private OnLikeListener listener;
    private boolean liked;

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLiked(false);
        // The state toggles with no animation, while the library plays its heart animation on each
        // like.
        setOnClickListener(view -> {
            setLiked(!liked);
            if (listener != null && liked) {
                listener.liked(this);
            } else if (listener != null) {
                listener.unLiked(this);
            }
        });
    }

    public void setOnLikeListener(OnLikeListener listener) {
        this.listener = listener;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
        int size = Math.round(32 * getResources().getDisplayMetrics().density);
        int[] pixels = new int[size * size];
        for (int i = 0; i < pixels.length; i++) {
            float dx = i % size + 0.5f - size / 2f;
            float dy = i / size + 0.5f - size / 2f;
            pixels[i] = dx * dx + dy * dy > size * size / 4f ? 0 : liked ? 0xFFE53935 : 0xFFBDBDBD;
        }
        setImageBitmap(Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888));
    }
}
