package app.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap helpers.
 */
public class BitmapUtils {

    /**
     * The bitmap encoded as PNG bytes.
     */
    public static byte[] toByteArray(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
