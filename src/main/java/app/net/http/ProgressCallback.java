package app.net.http;

/**
 * Upload callback with start, percent and finish hooks. As a TypedCallback, it resolves T from its
 * subclass.
 */
public abstract class ProgressCallback<T> extends TypedCallback<T> {

    public abstract void onStart();

    /**
     * @param percentDone 当前进度占总进度的百分比
     * @param current     当前进度
     * @param total       总进度
     */
    public abstract void onProgress(int percentDone, long current, long total);

    public abstract void onFinish();

}
