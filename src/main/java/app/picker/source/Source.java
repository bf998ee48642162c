/*
 * ImagePicker attaches a source, sets its listener and sends it each picked item; the source
 * reports every finished item through SourceListener.onProcessed.
 */
package app.picker.source;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.picker.model.ImageItem;

public interface Source {

    interface SourceListener {
        void onProcessed(ImageItem item);
    }

    void attach(Activity activity, int requestCode);

    void process(ImageItem item);

    void setListener(SourceListener listener);

    String resolvePath(Uri uri);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
