/*
 * Fragment base that hosts a pull-to-refresh paged list through RecyclerRefreshHelper, and acts as
 * both its page loader and its item callback. createContentView wraps the layout from getLayoutId
 * with a header. initData then picks the list's container in this order: the view with
 * getRootViewId, then findRootView, then contentView. On its first run, initData builds the
 * helper, calls setupContent, binds itself and, when autoLoad is set, requests page 0. Later runs
 * re-attach the existing helper instead.
 */
package f.b.a.a.c.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvoto.doctor.common.R;

import app.list.adapter.BaseFragment;
import app.common.core.ui.list.callback.ItemCallback;
import f.b.a.a.c.refresh.PageLoader;
import f.b.a.a.c.refresh.RecyclerRefreshHelper;
import app.live.util.ViewUtils;

/**
 * 描述 ：带有刷新列表的fragment
 */
public abstract class RefreshFragment<T> extends BaseFragment
    implements PageLoader, ItemCallback<T> {

  public ViewGroup contentView, rootView;
  public RecyclerRefreshHelper pageHelper;
  /**
   * Read only in the first run of initData, so setAutoLoad must be called before that.
   */
  public boolean autoLoad = true;

  @Override
  public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    contentView = (ViewGroup) wrapWithHeader(container,getLayoutId());
    return contentView;
  }

  /**
   * 设置是否自动加载数据
   */
  public void setAutoLoad(boolean autoLoad) {
    this.autoLoad = autoLoad;
  }

  @Override
  public void initData() {
    rootView = ((ViewGroup) contentView.findViewById(getRootViewId()));
    if (rootView == null) {
      rootView = findRootView();
    }
    if (rootView == null) {
      rootView = contentView;
    }
    if (null == pageHelper) {
      pageHelper = new RecyclerRefreshHelper(getContext(), rootView);
      // Runs before bindLoader, which calls getDataSource(), so anything setupContent prepares is
      // already in place when the data source is read.
      setupContent();
      pageHelper.bindLoader(this);
      // Must follow bindLoader, because the helper forwards the callback only once bindLoader has
      // set its data source.
      pageHelper.setItemCallback(this);
      if (autoLoad) {
        pageHelper.reload();
      }
    } else {
      ViewUtils.addViewIfAbsent(rootView, pageHelper.rootView);
      setupContent();
    }
  }

  public abstract void setupContent();

  /**
   * 根rootView
   */
  public ViewGroup findRootView() {
    return null;
  }

  public int getRootViewId(){
    return R.id.sb_root;
  }

  @Override
  public void onItemClick(View view, T item,int position) {
  }

  @Override
  public void onItemLongClick(View view, T item ,int position) {
  }

  @Override
  public void onItemChildClick(int childId, View childView, T base,int position) {
  }

  public int getLayoutId() {
    return R.layout.activity_sb;
  }
}
