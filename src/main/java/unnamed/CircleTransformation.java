/*
 * Crops and masks in one pass over an int pixel buffer, then returns a new ARGB_8888 bitmap in
 * place of the source.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.squareup.picasso.Transformation;

/**
 * Picasso's step that makes a round picture (the writers of comments): the largest centred square
 * of the image, its pixels outside the inscribed circle made transparent.
 */
public class CircleTransformation implements Transformation {

    @Override
    public Bitmap transform(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        int[] pixels = new int[size * size];
        // The offsets centre the square: for a 300×200 image, size is 200 and the copy starts at
        // x=50, y=0.
        source.getPixels(pixels, 0, size, (source.getWidth() - size) / 2, (source.getHeight() - size) / 2, size, size);
        float radius = size / 2f;
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // Tests each pixel's centre, so the mask is symmetric. In a 200 square, pixel 0,0
                // has a squared distance of 2×99.5², which is 19800.5 and larger than 10000, so it
                // turns transparent.
                float dx = x + 0.5f - radius;
                float dy = y + 0.5f - radius;
                if (dx * dx + dy * dy > radius * radius) {
                    pixels[y * size + x] = Color.TRANSPARENT;
                }
            }
        }
        Bitmap circle = Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        // Picasso requires the source to be recycled when a transformation returns a different
        // bitmap.
        source.recycle();
        return circle;
    }

    @Override
    public String key() {
        // Picasso puts this key into its cache key, so it must stay constant and differ from other
        // transformations' keys.
        return "circle";
    }
}
