/*
 * Delays loading until the fragment's view exists and the fragment is visible to the user. Both
 * onActivityCreated and setUserVisibleHint record their half of that condition and then call
 * lazyLoadIfNeeded, so the two can arrive in either order. lazyLoad then runs at most once per
 * view lifetime, because onDestroyView clears the flags.
 */
package app.list.adapter;

import android.support.annotation.Nullable;

import android.os.Bundle;

public abstract class BaseLazyMvpFragment<V extends BaseView, T extends Presenter<V>> extends BaseMvpFragment<V,T> {
    public boolean isVisibleToUser;
    public boolean isViewCreated;
    public boolean isDataLoaded;

    public abstract void lazyLoad();

    public void lazyLoadIfNeeded() {
        // Example: the hint arrives true before the view exists, so nothing happens.
        // onActivityCreated then sets isViewCreated, and the load runs there.
        if (isViewCreated && isVisibleToUser && !isDataLoaded) {
            lazyLoad();
            isDataLoaded = true;         //防止重复加载
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewCreated = true;
        lazyLoadIfNeeded();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing both flags means a recreated view loads its data again once visible.
        isDataLoaded = false;
        isViewCreated = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        lazyLoadIfNeeded();
    }
}
