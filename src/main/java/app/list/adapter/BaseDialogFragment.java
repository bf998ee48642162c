/*
 * Base dialog fragment for the subclasses' own layouts. onCreateView inflates the layout from
 * getLayoutId. onViewCreated then binds the annotated views with ButterKnife, makes the dialog
 * window titleless with a transparent background and the soft keyboard hidden, and finally calls
 * initData. onDestroy releases the binding.
 */
package app.list.adapter;

import android.support.annotation.Nullable;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseDialogFragment extends DialogFragment {
    public Unbinder unbinder;

    /**
     * Calls through getDialog(), so it only works once the fragment's dialog has been created.
     */
    public void setOutsideTouchCancelable(boolean outsideTouchCancelable) {
        getDialog().setCanceledOnTouchOutside(outsideTouchCancelable);
    }

    public void setCancelableEnabled(boolean cancelable) {
        setCancelable(cancelable);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void setupWindow() {
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        // The window can be null, so both settings are skipped in that case. The transparent
        // background lets the inflated layout's own background show as the dialog's shape.
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A zero id means no layout, so it fails here rather than inside the inflater.
        if (getLayoutId() == 0) {
            throw new IllegalArgumentException("You must return a right contentView layout resource Id");
        }
        return inflater.inflate(getLayoutId(), container, false);
    }

    public abstract int getLayoutId();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the view binding made in onViewCreated.
        unbinder.unbind();
    }

    public abstract void initData(Bundle savedInstanceState);

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes before setupWindow and initData, so subclass code in initData can use the
        // bound view fields.
        unbinder = ButterKnife.bind(this, view);
        setupWindow();
        initData(savedInstanceState);
    }
}
