/*
 * Gathers picker options through chained setters, then starts the multi-image picker for a result.
 * A new builder starts with the picker's default maximum count, multi-select and a camera entry.
 * multi(), single(), count() and showCamera() each change one option and return the same builder.
 * start() copies all three options into Intent extras.
 */
package app.selector;

import android.app.Activity;
import android.content.Intent;

import com.cyvoto.doctor.common.image_support.MultiImageSelectorActivity;

/**
 * 打开图片选择页 (MultiImageSelectorActivity)，结果在 onActivityResult 的
 * "select_result" 字符串列表里返回。
 */
public class ImageSelector {

    public int maxCount = MultiImageSelectorActivity.DEFAULT_MAX_COUNT;
    public int mode = MultiImageSelectorActivity.MODE_MULTI_SELECT;
    public boolean showCamera = true;

    public static ImageSelector create() {
        return new ImageSelector();
    }

    public ImageSelector multi() {
        mode = MultiImageSelectorActivity.MODE_MULTI_SELECT;
        return this;
    }

    public ImageSelector single() {
        mode = MultiImageSelectorActivity.MODE_SINGLE_SELECT;
        return this;
    }

    public ImageSelector count(int count) {
        maxCount = count;
        return this;
    }

    public ImageSelector showCamera(boolean show) {
        showCamera = show;
        return this;
    }

    /**
     * The requestCode comes back to the activity's onActivityResult and identifies this pick
     * there; options changed after start() have no effect on a picker already launched.
     */
    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_MAX_SELECT_COUNT, maxCount);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT_MODE, mode);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, showCamera);
        activity.startActivityForResult(intent, requestCode);
    }
}
