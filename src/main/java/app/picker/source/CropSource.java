/*
 * Crops each item instead of compressing it. process records the item and launches a system crop
 * activity. The crop writes to a timestamped temporary file, which is shared through a
 * FileProvider on API 24 and later. When the result arrives with a matching code, the item gets
 * that file as its upload path and the type "editor", and the listener is notified. Only one item
 * is tracked at a time, through currentItem.
 */
package app.picker.source;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import app.picker.model.ImageItem;
import app.util.PathUtils;

import com.blankj.utilcode.utils.Utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CropSource extends BaseSource {

    /**
     * The item passed to the latest process call; onActivityResult applies the crop result to it,
     * so a second process call before the result would replace it.
     */
    public ImageItem currentItem;

    public String outputPath;

    public String authority;

    /**
     * The FileProvider authority is this value followed by ".fileProvider".
     */
    public CropSource(String authority) {
        this.authority = authority;
    }

    /**
     * Builds the same path that crop stores in outputPath for the same timestamp; the two must
     * match, because the cropper writes to this Uri and the result is read from outputPath.
     */
    private Uri getTempUri(String timestamp) {
        final File file = new File(PathUtils.getDir("tmp") + "/" + timestamp + ".jpg.tmp");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(Utils.getContext(), authority + ".fileProvider", file);
        } else {
            return Uri.fromFile(file);
        }
    }

    private Uri getFileUri(String sourcePath) {
        final File file = new File(sourcePath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(Utils.getContext(), authority + ".fileProvider", file);
        } else {
            return Uri.fromFile(file);
        }
    }

    @Override
    public void process(ImageItem item) {
        currentItem = item;
        crop(item.getSrcPath());
    }

    public void crop(String sourcePath) {
        try {
            // The timestamp has one-second resolution, so two crops started within the same second
            // would share a file name.
            String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
            outputPath = PathUtils.getDir("tmp") + "/" + timeStamp + ".jpg.tmp";
            Uri cropUri = getTempUri(timeStamp);

            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            // A missing source file returns without notifying the listener, so the item is never
            // passed on to the upload queue.
            if (!new File(sourcePath).exists())
                return;
            intent.setDataAndType(getFileUri(sourcePath), "image/*");

            // Asks for a 1:1 JPEG crop written to cropUri rather than returned in the intent.
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);

            intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("noFaceDetection", true);
            intent.putExtra("return-data", false);

            // Each activity that can handle the crop intent is granted read and write access to
            // cropUri, so whichever one runs can write the output.
            List<ResolveInfo> resInfoList =
                    Utils.getContext().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                Utils.getContext().
                        grantUriPermission(packageName, cropUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            // The result comes back through the host activity, which forwards it via
            // ImagePicker.onActivityResult to this source.
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
            // No upload path is set, so the upload queue reports the item as failed.
            if (listener != null) {
                listener.onProcessed(currentItem);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Success is judged by the request code, RESULT_OK and non-null data. The upload path is
        // the file named in crop.
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK && data != null) {
            currentItem.setUploadPath(outputPath);
            currentItem.setUploadType("editor");
            if (listener != null) {
                listener.onProcessed(currentItem);
            }
        }
    }
}
