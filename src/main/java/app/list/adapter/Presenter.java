/*
 * Keeps the view through a WeakReference between attachView and detachView, so the presenter does
 * not keep the view from being collected. getView dereferences viewRef, which is null before
 * attach and after detach, so callers should check isViewAttached first.
 */
package app.list.adapter;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public abstract class Presenter<T extends BaseView> {

    public Reference<T> viewRef;

    public void attachView(T view) {
        viewRef = new WeakReference<T>(view);
    }

    public T getView() {
        return viewRef.get();
    }

    public boolean isViewAttached() {
        // False both when nothing is attached and when the weakly held view has already been
        // collected.
        return viewRef != null && viewRef.get() != null;
    }

    public void detachView() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }
}
