/*
 * Launches the image selector in single or multiple mode, with a camera entry for capture and
 * without one for selection, then returns the chosen file paths to the callback. attach and
 * setCallback must run first: the start methods read activity and requestCode, and a matching
 * result calls callback with no null check.
 */
package app.picker2;

import android.app.Activity;
import android.content.Intent;

import app.selector.ImageSelector;

import java.util.ArrayList;

/**
 * 图片选择器
 */

public class MultiImagePicker extends BasePicker {

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            // Paths arrive under the "select_result" extra, and uriList is passed as null, so
            // callers must read pathList.
            ArrayList<String> pathList = data.getStringArrayListExtra("select_result");
            callback.onResult(null, pathList);
        }
    }

    @Override
    public void startCapture() {
        if (multiple) {
            ImageSelector.create().multi()
                    .count(maxCount)
                    .showCamera(true)
                    .start(activity, requestCode);
        } else {
            ImageSelector.create().single()
                    .count(maxCount)
                    .showCamera(true)
                    .start(activity, requestCode);
        }
    }

    @Override
    public void startSelect() {
        if (multiple) {
            ImageSelector.create().multi()
                    .count(maxCount)
                    .showCamera(false)
                    .start(activity, requestCode);
        } else {
            ImageSelector.create().single()
                    .count(maxCount)
                    .showCamera(false)
                    .start(activity, requestCode);
        }
    }

    @Override
    public void release() {

    }
}
