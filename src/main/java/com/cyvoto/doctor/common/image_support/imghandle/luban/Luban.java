/*
 * Compresses one image file on a background thread in two steps: a power-of-two sample size at
 * decode cuts memory, then an exact scale brings the long side down to the gear's limit before
 * JPEG encoding into a new file under the app cache. Callers chain get, load, putGear and
 * setCompressListener, then call launch. The listener gets onStart at once, then onSuccess or
 * onError posted to the main looper.
 */
package com.cyvoto.doctor.common.image_support.imghandle.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩：把 load 的图片缩小并重新编码成 JPEG，写到缓存目录，结果回调 OnCompressListener。
 * THIRD_GEAR 长边不超过 1280、质量 60；FIRST_GEAR 长边不超过 1920、质量 80。
 */
public class Luban {

    public static final int FIRST_GEAR = 1;
    public static final int THIRD_GEAR = 3;

    private static final String CACHE_DIR = "luban_disk_cache";

    public Context context;
    public File file;
    public int gear = THIRD_GEAR;
    public OnCompressListener listener;

    private Luban(Context context) {
        // Holds the application context when there is one, so the worker thread does not keep an
        // Activity alive.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Luban get(Context context) {
        return new Luban(context);
    }

    public Luban load(File file) {
        this.file = file;
        return this;
    }

    public Luban putGear(int gear) {
        this.gear = gear;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 在后台线程压缩，开始、成功、失败都回到主线程通知。
     */
    public void launch() {
        final Handler handler = new Handler(Looper.getMainLooper());
        if (listener != null) {
            // onStart runs synchronously on the thread that calls launch, before the worker
            // starts.
            listener.onStart();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final File result = compress();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onSuccess(result);
                            }
                        }
                    });
                } catch (final Throwable e) {
                    // Catching Throwable also routes errors such as OutOfMemoryError during
                    // decoding to onError instead of letting them escape the worker thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onError(e);
                            }
                        }
                    });
                }
            }
        }, "luban").start();
    }

    private File compress() throws IOException {
        if (file == null || !file.exists()) {
            throw new IOException("image file not found: " + file);
        }
        // Any gear other than THIRD_GEAR, not only FIRST_GEAR, gets the larger limit and the
        // higher quality.
        int maxSide = gear == THIRD_GEAR ? 1280 : 1920;
        int quality = gear == THIRD_GEAR ? 60 : 80;

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int width = options.outWidth;
        int height = options.outHeight;
        if (width <= 0 || height <= 0) {
            throw new IOException("not an image: " + file);
        }
        int sample = 1;
        // Doubles the sample while halving once more still leaves the long side at or above the
        // limit. For a 4000 x 3000 photo and a 1280 limit, 4000 / 2 = 2000 moves on to sample 2
        // and 4000 / 4 = 1000 stops, so decoding yields about 2000 x 1500.
        while (Math.max(width, height) / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("decode failed: " + file);
        }
        int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longSide > maxSide) {
            // Continuing the example, 1280 / 2000 = 0.64 scales the decoded bitmap to 1280 x 960.
            float scale = maxSide / (float) longSide;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        File dir = new File(context.getCacheDir(), CACHE_DIR);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // The name is the current time in milliseconds plus a random number from 0 to 999.
        File out = new File(dir, System.currentTimeMillis() + "_" + (int) (Math.random() * 1000) + ".jpg");
        FileOutputStream fos = new FileOutputStream(out);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
            fos.flush();
        } finally {
            // The stream is closed and the bitmap recycled even if encoding throws, and the
            // exception still reaches onError.
            fos.close();
            bitmap.recycle();
        }
        return out;
    }
}
