/*
 * Compresses each item's source file with Luban at gear 3 and sets the result as its upload path.
 * If compression fails, the original path is used instead. A static busy flag and queue make every
 * BaseSource instance compress one file at a time. finishItem clears the flag, notifies the
 * listener and starts the next queued item. Content Uris are resolved to file paths through the
 * MediaStore DATA column.
 */
package app.picker.source;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import app.picker.model.ImageItem;
import app.upload.UploadTask;

import com.cyvoto.doctor.common.base.BaseApplication;
import com.cyvoto.doctor.common.image_support.imghandle.luban.Luban;
import com.cyvoto.doctor.common.image_support.imghandle.luban.OnCompressListener;

import java.io.File;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public abstract class BaseSource implements Source {

    public static class SourceHelper{
    }

    // Compression runs one item at a time; further items wait in the queue.
    public static boolean busy = false;
    /**
     * Static, so queued items from different source instances wait in one shared queue.
     */
    public static Queue<ImageItem> pending = new LinkedBlockingQueue<>();

    public SourceListener listener;
    public Activity activity;
    public int requestCode;

    public void attach(Activity activity, int requestCode) {
        this.requestCode = requestCode;
        this.activity = activity;
    }

    @Override
    public void process(final ImageItem item) {
        if (busy) {
            pending.add(item);
            return;
        }
        // Items in state 4 skip compression.
        if (item.getState() == UploadTask.STATE_CANCEL) {
            finishItem(item);
            return;
        }
        // busy is set before launch, so any process call made before the compress callback fires
        // is queued.
        busy = true;
        Luban.get(BaseApplication.getInstance())
                .load(new File(item.getSrcPath()))
                .putGear(3)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        item.setUploadPath(file.getPath());
                        finishItem(item);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the uncompressed original is uploaded instead, so a failed
                        // compression still produces an item for the listener.
                        item.setUploadPath(item.getSrcPath());
                        finishItem(item);
                    }
                }).launch();
    }

    /**
     * busy is cleared before the listener runs, and each finish starts at most one queued item,
     * which drains the queue one by one through the callbacks.
     */
    public void finishItem(ImageItem item) {
        busy = false;
        if (listener != null) {
            listener.onProcessed(item);
        }
        if(pending.size()>0) {
            process(pending.poll());
        }
    }

    public void setListener(SourceListener listener) {
        this.listener = listener;
    }

    @Override
    public String resolvePath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = activity.getContentResolver().query(uri, projection,
                null, null, null);
        String imagePath = null;
        if (cursor == null) {
            return imagePath;
        }
        if (cursor.moveToFirst()) {
            int columnIndex = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            imagePath = cursor.getString(columnIndex);
        }
        cursor.close();
        return imagePath;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
