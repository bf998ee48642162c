package app.live.util;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Loads an image url (http(s)://, file://, res://...) into a Fresco view.
 */
public class ImageLoader {

    /**
     * A null url clears the view.
     */
    public static void load(String url, SimpleDraweeView view) {
        if (view == null) return;
        view.setImageURI(url);
    }
}
