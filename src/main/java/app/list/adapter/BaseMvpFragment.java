/*
 * Gives a fragment a presenter. The presenter is created in onCreate through createPresenter,
 * attached to this fragment just before the base class builds the view, and detached when the view
 * is destroyed. The presenter therefore sees the view only between onCreateView and onDestroyView.
 */
package app.list.adapter;

import android.support.annotation.Nullable;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseMvpFragment<V extends BaseView, T extends Presenter<V>> extends BaseFragment {

    public T presenter;

    public abstract T createPresenter();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (presenter != null) {
            // Unchecked cast: the subclass itself must implement V, or later presenter calls fail
            // with a ClassCastException.
            presenter.attachView((V) this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Detaches only when a presenter exists and its reference still holds a view.
        if (presenter != null && presenter.isViewAttached()) {
            presenter.detachView();
        }
        super.onDestroyView();
    }
}
