/*
 * Adds a presenter to BaseActivity: it is created and attached to this activity right after base
 * setup, and detached after base teardown. createPresenter may return null, and then neither step
 * runs.
 */
package com.cyvoto.doctor.common.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import app.list.adapter.BaseView;
import app.list.adapter.Presenter;

/**
 *  提供mvp的基类
 */
public abstract class BaseMvpActivity<V extends BaseView, T extends Presenter<V>> extends BaseActivity {


    public T presenter; //default support null

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();

        if (presenter != null) {
            // Unchecked cast; subclasses must implement V.
            presenter.attachView((V) this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null && presenter.isViewAttached()) {
            presenter.detachView();
        }
    }

    public abstract T createPresenter();
}
