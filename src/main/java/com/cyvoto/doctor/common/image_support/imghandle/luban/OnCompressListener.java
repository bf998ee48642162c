/*
 * Luban calls onStart first, then either onSuccess with the output file or onError.
 */
package com.cyvoto.doctor.common.image_support.imghandle.luban;

import java.io.File;

/**
 * Luban 压缩结果回调，均在主线程。
 */
public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
