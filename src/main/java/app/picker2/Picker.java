/*
 * A picker is attached to an activity and request code, configured, given a callback, started, and
 * then fed onActivityResult so that matching results reach the callback as URIs or paths.
 */
package app.picker2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.List;

/**
 * 选择器接口
 */

public interface Picker {

    void attach(Activity activity, int requestCode);

    void setMultiple(boolean multiple);

    void setMaxCount(int maxCount);

    void setCallback(PickCallback callback);

    void startCapture();

    void startSelect();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void release();

    interface PickCallback {
        void onResult(List<Uri> uriList, List<String> pathList);
    }
}
