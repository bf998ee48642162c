package app.banner;

import android.content.Context;
import android.view.View;

/**
 * Makes and fills the view of one banner page.
 */
public interface ImageLoader<T extends View> {

    T createImageView(Context context);

    void displayImage(Context context, Object path, T imageView);
}
