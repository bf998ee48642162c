/*
 * Turns picked images into upload results. Picks arrive in onResult as Uris or file paths and
 * become ImageItems, which are stored in itemsById. The listener gets the whole batch, and each
 * item then goes through the Source. Source.onProcessed hands each item to the UploadQueue, whose
 * callbacks are matched back to stored items by id. The host activity must forward
 * onActivityResult so that both the picker and the source see their results. The constructors wire
 * a MultiImagePicker, a DirectSource and an UploadManager, and the setters swap them and
 * re-register this object as their callback.
 */
package app.picker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;

import app.net.http.ApiService;
import app.picker.model.ImageItem;
import app.picker.source.DirectSource;
import app.picker.source.Source;
import app.picker2.MultiImagePicker;
import app.picker2.Picker;
import app.upload.UploadManager;
import app.upload.UploadQueue;
import app.upload.UploadTask;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImagePicker implements Picker.PickCallback, Source.SourceListener, UploadQueue.UploadListener {
    public String tag;

    public Activity activity;

    /**
     * These defaults apply with the two-argument constructor; the four-argument one overwrites
     * them before init, so attach receives the caller's codes.
     */
    public int requestCode = 5000;
    public int cropRequestCode = 5001;
    public boolean uploadEnabled = true;

    public UploadQueue uploadQueue;

    public Source source;

    public Picker pickSource;

    /**
     * Keyed by ImageItem id, so the upload callbacks, which only carry a task id, can find the
     * item the listener was first given.
     */
    public Map<String, ImageItem> itemsById = new HashMap<>();

    public PickerListener listener;

    public interface PickerListener{
        void onItems(boolean removeAll, List<ImageItem> items);

        void onItem(boolean state, ImageItem item);

        void onItemResult(boolean success, ImageItem item);

        void onProgress(String id, int progress);

    }

    public void setListener(PickerListener listener) {
        this.listener = listener;
    }

    /**
     * Both collaborators get every result; CropSource, for example, ignores any code other than
     * the one it was attached with.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (pickSource != null) {
            pickSource.onActivityResult(requestCode, resultCode, data);
        }
        if (source != null) {
            source.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The activity has to be assigned first, because setPickSource and setSource pass it straight
     * to attach.
     */
    private void init(Activity activity, ApiService apiService) {
        this.activity = activity;
        setPickSource(new MultiImagePicker());
        setSource(new DirectSource());
        setUploadQueue(new UploadManager(apiService));
    }

    public ImagePicker(Activity activity, int cropRequestCode, int requestCode, ApiService apiService) {
        this.cropRequestCode = cropRequestCode;
        this.requestCode = requestCode;
        init(activity, apiService);
    }

    public ImagePicker(Activity activity, ApiService apiService) {
        init(activity, apiService);
    }

    /**
     * Only the picker is re-attached with the new code; the source keeps cropRequestCode.
     */
    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        pickSource.attach(activity, requestCode);
    }

    public void setUploadConfig(ApiService apiService) {
        if (uploadQueue != null)
            uploadQueue.setConfigFetcher(apiService);
    }

    /**
     * Registering this object as the callback is what routes picks into onResult.
     */
    public void setPickSource(Picker source) {
        pickSource = source;
        source.setCallback(this);
        source.attach(activity, requestCode);
    }

    /**
     * inJustDecodeBounds reads only the image header, so no pixel memory is allocated and only
     * outWidth and outHeight are filled in.
     */
    private Rect getImageBounds(String originalImagePath) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(originalImagePath, opts);
        return new Rect(0, 0, opts.outWidth, opts.outHeight);
    }

    @Override
    public void onResult(List<Uri> uris, List<String> paths) {
        List<ImageItem> items = new ArrayList<>();
        if (uris != null) {
            for (Uri uri : uris) {
                ImageItem item = new ImageItem();
                item.setSrcUri(uri);
                itemsById.put(item.getId(), item);
                items.add(item);
            }
        } else {
            for (String path : paths) {
                ImageItem item = new ImageItem();
                item.setSrcPath(path);
                itemsById.put(item.getId(), item);
                // For example, a 4000×3000 file gives width "4000" and height "3000", stored as
                // strings.
                Rect bounds = getImageBounds(path);
                item.setWidth(String.valueOf(bounds.width()));
                item.setHeight(String.valueOf(bounds.height()));
                try{
                    FileInputStream fis = new FileInputStream(new File(path));
                    // Size is the byte count available() reports on a freshly opened stream.
                    item.setSize(String.valueOf(fis.available()));
                    fis.close();
                    // Takes the text after the last slash, so "/sdcard/DCIM/a.jpg" gives "a.jpg";
                    // a path with no slash gives lastIndexOf -1, and the whole path is used.
                    item.setFileName(path.substring(path.lastIndexOf("/") + 1));
                }catch (Exception e){
                    e.printStackTrace();
                }
                items.add(item);
            }
        }
        // removeAll is true, so the listener replaces its list with this batch before any item is
        // reported as processed.
        if (listener != null) {
            listener.onItems(true, items);
        }
        // Items go to the source one call per item; without a source they skip straight to the
        // upload step.
        for (ImageItem item : items) {
            if (source != null) {
                source.process(item);
            } else {
                onProcessed(item);
            }
        }
    }

    /**
     * The source is attached with cropRequestCode, not requestCode, so its results can be told
     * apart from the picker's.
     */
    public void setSource(Source source) {
        this.source = source;
        source.setListener(this);
        source.attach(activity, cropRequestCode);
    }

    @Override
    public void onProcessed(ImageItem item) {
        if (listener != null) {
            listener.onItem(true, item);
        }
        // The listener is told first in every case. Queuing happens only when uploadEnabled is on
        // and an upload queue is set.
        if (uploadEnabled && uploadQueue != null && item != null) {
            uploadQueue.enqueue(item);
        }
    }

    /**
     * There is no null check: passing null throws a NullPointerException when the listener is set.
     */
    public void setUploadQueue(UploadQueue uploadQueue) {
        this.uploadQueue = uploadQueue;
        this.uploadQueue.setListener(this);
    }

    @Override
    public void onProgress(UploadTask item) {
        if (listener != null) {
            listener.onProgress(item.id, item.getProgress());
        }
    }

    @Override
    public void onStart(UploadTask item) {
        // Progress is reset to 0 on start, so the listener sees 0 before any upload progress.
        item.setProgress(0);
        onProgress(item);
    }

    @Override
    public void onSuccess(UploadTask item) {
        if (listener != null) {
            item = itemsById.get(item.id);
            if (item != null) {
                listener.onItemResult(true, (ImageItem) item);
            }
        }
    }


    @Override
    public void onFailure(UploadTask item) {
        if (listener != null) {
            item = itemsById.get(item.id);
            if (item != null) {
                listener.onItemResult(false, (ImageItem) item);
            }
        }
    }
}
