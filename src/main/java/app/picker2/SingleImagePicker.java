/*
 * Picks one image through the system ACTION_PICK chooser for any image MIME type and returns its
 * content URI. startSelect and release do nothing, so only startCapture launches a picker.
 */
package app.picker2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * 单张图片选择器
 */

public  class SingleImagePicker extends BasePicker {

    @Override
    public void startSelect() {

    }

    @Override
    public void startCapture() {
        Intent pickImage = new Intent();
        pickImage.setAction(Intent.ACTION_PICK);
        pickImage.setType("image/*");
        activity.startActivityForResult(pickImage, requestCode);
    }

    @Override
    public void release() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is dropped unless the request code matches, the result is OK, and both
        // callback and data exist; pathList is passed as null.
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK && callback != null && data != null) {
            List<Uri> uriList = new ArrayList<>();
            uriList.add(data.getData());
            callback.onResult(uriList, null);
        }
    }
}
