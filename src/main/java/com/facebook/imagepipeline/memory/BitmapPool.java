/*
 * Pools Bitmap objects through BasePool, using byte counts as bucket keys without any rounding, so
 * each requested size is its own bucket.
 */
package com.facebook.imagepipeline.memory;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;

import com.facebook.common.internal.Preconditions;
import com.facebook.common.memory.MemoryTrimmableRegistry;

import javax.annotation.concurrent.ThreadSafe;

/**
 * Pool of bitmaps.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
@ThreadSafe
public class BitmapPool extends BasePool<Bitmap> {

  public BitmapPool(
      MemoryTrimmableRegistry memoryTrimmableRegistry,
      PoolParams poolParams,
      PoolStatsTracker poolStatsTracker) {
    super(memoryTrimmableRegistry, poolParams, poolStatsTracker);
    initialize();
  }

  @Override
  public int getBucketedSize(int requestSize) {
    return requestSize;
  }

  @Override
  public int getSizeInBytes(int bucketedSize) {
    return bucketedSize;
  }

  @Override
  public int getBucketedSizeForValue(Bitmap value) {
    Preconditions.checkNotNull(value);
    // Keys a returned bitmap by getAllocationByteCount, which matches the byte-based keys that
    // getBucketedSize produces.
    return value.getAllocationByteCount();
  }

  @Override
  public boolean isReusable(Bitmap value) {
    Preconditions.checkNotNull(value);
    return !value.isRecycled() && value.isMutable();
  }

  @Override
  public Bitmap alloc(int size) {
    // RGB_565 uses 2 bytes per pixel, so a column 1 pixel wide with ceil(size/2) rows holds at
    // least size bytes. For example, size 1001 gives 501 rows, or 1002 bytes.
    int height = (int)Math.ceil((double)size / 2 );
    return Bitmap.createBitmap(1, height, Bitmap.Config.RGB_565);
  }

  @Override
  public void free(Bitmap value) {
    Preconditions.checkNotNull(value);
    value.recycle();
  }
}
