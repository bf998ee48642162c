/*
 * Base fragment that implements BaseView. onCreate builds the loading dialog. onCreateView takes
 * the subclass's content view and binds ButterKnife fields to it. onActivityCreated runs initData
 * and then sets viewReady. onDestroyView dismisses a visible loading dialog and releases the
 * binding. A subclass may build its content through wrapWithHeader, which nests its layout in a
 * header layout whose CustomToolbar starts hidden and sends clicks to the empty toolbar callbacks
 * below.
 */
package app.list.adapter;

import android.support.annotation.Nullable;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.live.util.ToastUtils;
import app.ui.dialog.LoadingDialog;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyvoto.doctor.common.R;
import com.cyvoto.doctor.common.widget.CustomToolbar;

public abstract class BaseFragment extends Fragment implements BaseView, CustomToolbar.OnToolbarClickListener {
    public Unbinder unbinder;
    public LoadingDialog loadingDialog;

    public View rootView;
    public CustomToolbar toolbar;

    /**
     * Stays false until initData has finished in onActivityCreated.
     */
    public boolean viewReady = false;

    /**
     * The returned view becomes rootView and is the target of the ButterKnife binding. It may come
     * from wrapWithHeader.
     */
    public abstract View createContentView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState);

    @Override
    public abstract void initData();

    /**
     * Wraps the given layout in the header layout, so it returns a ViewGroup.
     *
     * @param container parent of the header layout
     * @param layoutId resource Layout
     * @return viewGroup;
     */
    public View wrapWithHeader(ViewGroup container, int layoutId) {
        // The header is inflated against the container so its layout params are resolved, but it
        // is not attached (false). The fragment attaches the returned root itself.
        ViewGroup root = (ViewGroup) getLayoutInflater().inflate(R.layout.layout_header_fragment,
                container, false);
        // Inflated with a null parent, so the content's root layout params from XML are not
        // applied. addView then gives it the wrapper's default params.
        View contentView = getLayoutInflater().inflate(layoutId, null, false);
        ViewGroup contentWrapper = (ViewGroup) root.findViewById(R.id.root_content_view);
        contentWrapper.addView(contentView);
        // Finds the toolbar inside the header and hides it. A subclass must call showToolbar to
        // display it.
        bindToolbar(root);
        return root;
    }

    @Override
    public void hideLoading() {
        // loadingDialog is created in onCreate, so the loading methods can only be used after
        // that.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showLoading() {
        // The isShowing check makes a repeated call while the dialog is up do nothing.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public CustomToolbar getToolbar() {
        return toolbar;
    }

    public void hideToolbar() {
        if (toolbar != null) {
            toolbar.setVisibility(View.GONE);
        }
    }

    public void showToolbar() {
        if (toolbar != null) {
            toolbar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the bound views are ready inside initData.
        initData();

        viewReady = true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingDialog = new LoadingDialog(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        rootView = createContentView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The null check covers the dialog not being built yet. A dialog still showing is closed
        // before its views are unbound.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * The four toolbar callbacks are empty defaults. A subclass overrides only the ones it needs.
     */
    @Override
    public void onLeftIconClickListener(View view) {

    }

    @Override
    public void onMainTitleClickListener(View view) {

    }

    @Override
    public void onRightIconClickListener(View view) {

    }

    @Override
    public void onRightOtherClickListener(View view) {

    }

    @Override
    public void showLoadingMessage(String message) {
        // If the dialog is already showing, the new message is not applied.
        if (!loadingDialog.isShowing()) {
            loadingDialog.showMessage(message);
        }
    }

    public void showCancelableLoading(boolean cancelable) {
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
            // The cancel flags are set only when this call is the one that shows the dialog. An
            // already visible dialog keeps its earlier flags.
            loadingDialog.setCanceledOnTouchOutside(cancelable);
            loadingDialog.setCancelable(cancelable);
        }
    }

    @Override
    public void showToast(CharSequence message) {
        ToastUtils.show(message);
    }

    private void bindToolbar(ViewGroup parent) {
        toolbar = (CustomToolbar) parent.findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setListener(this);
        }
        // hideToolbar is null-safe, so a header layout without a toolbar view is tolerated.
        hideToolbar();
    }
}
