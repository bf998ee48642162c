/*
 * Decodes encoded images into Bitmaps that reuse memory from a BitmapPool. Each decode runs a
 * bounds-only pass to build the options, takes a pooled bitmap of the computed size as inBitmap,
 * and borrows a shared temp buffer before decoding a region or the whole stream. The JPEG path can
 * cap the stream at a given length and append an end marker when the data is incomplete. A runtime
 * failure with a config other than ARGB_8888 retries once with ARGB_8888.
 */
package com.facebook.imagepipeline.platform;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.os.Build;
import android.support.v4.util.Pools;

import com.facebook.common.internal.Preconditions;
import com.facebook.common.internal.VisibleForTesting;
import com.facebook.common.logging.FLog;
import com.facebook.common.references.CloseableReference;
import com.facebook.common.streams.LimitedInputStream;
import com.facebook.common.streams.TailAppendingInputStream;
import com.facebook.imagepipeline.bitmaps.SimpleBitmapReleaser;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.memory.BitmapPool;
import com.facebook.imageutils.BitmapUtil;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import javax.annotation.Nullable;
import javax.annotation.concurrent.ThreadSafe;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
@ThreadSafe
public class ArtDecoder implements PlatformDecoder {

  public static final Class<?> TAG = ArtDecoder.class;
  public static final int DECODE_BUFFER_SIZE = 16 * 1024;

  public final BitmapPool mBitmapPool;

  /**
   * Temp pool to provide input byte buffers to be used when decoding images.
   * {@link BitmapFactory.Options#inTempStorage}
   */
  @VisibleForTesting
  public final Pools.SynchronizedPool<ByteBuffer> mDecodeBuffers;

  // JPEG end-of-image marker, appended to incomplete streams
  public static final byte[] EOI_TAIL = new byte[] {(byte) 0xFF, (byte) 0xD9};

  /**
   * Seeds the shared buffer pool with one 16384-byte buffer per thread. With maxNumThreads at 4,
   * that is 64 KiB in total.
   */
  public ArtDecoder(
      BitmapPool bitmapPool,
      int maxNumThreads,
      Pools.SynchronizedPool decodeBuffers) {
    this.mBitmapPool = bitmapPool;
    this.mDecodeBuffers = decodeBuffers;
    for (int i = 0; i < maxNumThreads; i++) {
      mDecodeBuffers.release(ByteBuffer.allocate(DECODE_BUFFER_SIZE));
    }
  }

  @Override
  public CloseableReference<Bitmap> decodeFromEncodedImage(
      final EncodedImage encodedImage,
      final Bitmap.Config bitmapConfig,
      @Nullable final Rect regionToDecode) {
    // Options are built outside the try, so an undecodable header's IllegalArgumentException is
    // never retried.
    final BitmapFactory.Options options = getDecodeOptionsForStream(encodedImage, bitmapConfig);
    // Retries only when the config is not ARGB_8888. The retry itself passes ARGB_8888, so the
    // recursion stops after one extra attempt.
    boolean retry = options.inPreferredConfig != Bitmap.Config.ARGB_8888;
    try {
      return decodeStaticImageFromStream(
          encodedImage.getInputStream(),
          options,
          regionToDecode);
    } catch (RuntimeException re) {
      if (retry) {
        return decodeFromEncodedImage(encodedImage, Bitmap.Config.ARGB_8888, regionToDecode);
      }
      throw re;
    }
  }

  @Override
  public CloseableReference<Bitmap> decodeJPEGFromEncodedImage(
      EncodedImage encodedImage,
      Bitmap.Config bitmapConfig,
      @Nullable Rect regionToDecode,
      int length) {
    boolean isJpegComplete = encodedImage.isCompleteAt(length);
    final BitmapFactory.Options options = getDecodeOptionsForStream(encodedImage, bitmapConfig);
    InputStream jpegDataStream = encodedImage.getInputStream();
    Preconditions.checkNotNull(jpegDataStream);
    // With 5000 bytes available and a length of 3000, the decoder sees only the first 3000 bytes.
    if (encodedImage.getSize() > length) {
      // create limited stream
      jpegDataStream = new LimitedInputStream(jpegDataStream, length);
    }
    // An incomplete stream gets the two-byte EOI_TAIL appended, so the decoder reaches an end
    // marker.
    InputStream stream = isJpegComplete ? jpegDataStream : new TailAppendingInputStream(jpegDataStream, EOI_TAIL);
    boolean retry = options.inPreferredConfig != Bitmap.Config.ARGB_8888;
    try {
      return decodeStaticImageFromStream(
          stream,
          options,
          regionToDecode);
    } catch (RuntimeException re) {
      if (retry) {
        // The fallback goes through decodeFromEncodedImage, which reads the whole encoded stream
        // with neither the length cap nor the appended tail.
        return decodeFromEncodedImage(encodedImage, Bitmap.Config.ARGB_8888, regionToDecode);
      }
      throw re;
    }

  }


  /**
   * Decodes the image into a bitmap taken from the pool.
   * @return reference to a bitmap
   */
  public CloseableReference<Bitmap> decodeStaticImageFromStream(
      final InputStream inputStream,
      final BitmapFactory.Options options,
      @Nullable final Rect regionToDecode) {
    Preconditions.checkNotNull(inputStream);
    int width = options.outWidth;
    int height = options.outHeight;
    if (regionToDecode != null) {
      // A 400×300 region with inSampleSize 2 sizes the pooled bitmap for 200×150 pixels. Integer
      // division drops remainders, so a width of 401 also gives 200.
      width = regionToDecode.width() / options.inSampleSize;
      height = regionToDecode.height() / options.inSampleSize;
    }
    // The pooled bitmap is sized from the region, downsampled as decodeRegion does, when one is
    // given, otherwise from the bounds pass (already downsampled).
    int sizeInBytes = BitmapUtil.getSizeInByteForBitmap(width, height, options.inPreferredConfig);
    Bitmap bitmapToReuse = null;

    // get it from pool
    bitmapToReuse = mBitmapPool.get(sizeInBytes);
    // A null from the pool aborts before any temp buffer is borrowed, so nothing needs releasing.
    if (bitmapToReuse == null) {
      throw new NullPointerException("BitmapPool.get returned null");
    }

    // The decoder writes into this pooled bitmap, and the identity check after decoding confirms
    // that it did.
    options.inBitmap = bitmapToReuse;

    // provide temporary byte array for decoding
    ByteBuffer decodeBuffer = mDecodeBuffers.acquire();
    // acquire yields null when more decodes run than there are pooled buffers. A fresh buffer is
    // then allocated and handed to the pool in the finally block.
    if (decodeBuffer == null) {
      decodeBuffer = ByteBuffer.allocate(DECODE_BUFFER_SIZE);
    }
    options.inTempStorage = decodeBuffer.array();

    Bitmap decodedBitmap = null;
    try {
      if (regionToDecode != null) {
        BitmapRegionDecoder decoder = null;
        try {
          // The pooled bitmap must match the decoded region's size before decodeRegion writes into
          // it. On IOException, the full stream is decoded below instead.
          bitmapToReuse.reconfigure(width, height, options.inPreferredConfig);
          decoder = BitmapRegionDecoder.newInstance(inputStream, true);
          decodedBitmap = decoder.decodeRegion(regionToDecode, options);
        } catch (IOException ioe) {
          FLog.w(
              ArtDecoder.TAG,
              "Could not decode region %s, decoding full bitmap instead.",
              regionToDecode);
        } finally {
          if (decoder != null) {
            decoder.recycle();
          }
        }
      }
      if (decodedBitmap == null ) {
          decodedBitmap = BitmapFactory.decodeStream(inputStream, null, options);
      }
    } catch (IllegalArgumentException e) {
      // The pooled bitmap goes back first. The stream is then reset and decoded without options
      // into an unpooled bitmap freed by SimpleBitmapReleaser, and a null result or failed reset
      // rethrows the original exception.
      mBitmapPool.release(bitmapToReuse);
      try {
        inputStream.reset();
        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
        if (bitmap != null) {
          return CloseableReference.of(bitmap, SimpleBitmapReleaser.getInstance());
        } else {
          throw e;
        }
      } catch (IOException ioe) {
        // throw the exception from setting the inBitmap
        throw e;
      }
    } catch (RuntimeException re) {
      // Other runtime errors return the pooled bitmap and then propagate, which lets the caller's
      // ARGB_8888 retry run.
      mBitmapPool.release(bitmapToReuse);
      throw re;
    } finally {
      // The temp buffer returns to the pool on every path, including the early return and the
      // throws above.
      mDecodeBuffers.release(decodeBuffer);
    }

    // Counts as success only when the decoder filled the reused bitmap, and closing the reference
    // hands it back to mBitmapPool. Otherwise both bitmaps are freed and an IllegalStateException,
    // which is a RuntimeException, is thrown.
    if (bitmapToReuse == decodedBitmap) {
      return CloseableReference.of(decodedBitmap, mBitmapPool);
    } else {
      mBitmapPool.release(bitmapToReuse);
      decodedBitmap.recycle();
      throw new IllegalStateException();
    }
  }

  /**
   * Reads the encoded stream once in bounds-only mode. An outWidth or outHeight of -1 means the
   * header could not be parsed.
   */
  public static BitmapFactory.Options getDecodeOptionsForStream(
      EncodedImage encodeImage,
      Bitmap.Config bitmapConfig) {
    final BitmapFactory.Options options = new BitmapFactory.Options();
    // The sample size applies during the bounds pass too, so a 1000×800 image with sample size 2
    // reports 500×400.
    options.inSampleSize = encodeImage.getSampleSize();

    // Decode bounds only, to populate outWidth and outHeight.
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeStream(encodeImage.getInputStream(), null, options);
    if (options.outWidth == -1 || options.outHeight == -1) {
      throw new IllegalArgumentException();
    }

    options.inJustDecodeBounds = false;
    options.inDither = true;
    options.inPreferredConfig = bitmapConfig;
    // Mutable output matches BitmapPool.isReusable, which rejects immutable bitmaps.
    options.inMutable = true;

    return options;
  }

}
