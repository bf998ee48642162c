/*
 * Item that embeds its own paged refresh list. attach builds a RecyclerRefreshHelper inside the
 * view named by getContentViewId and binds the item as its loader.
 */
package f.b.a.a.c.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.cyvoto.doctor.common.R;

import f.b.a.a.c.refresh.PageLoader;
import f.b.a.a.c.refresh.RecyclerRefreshHelper;

/**
 * 描述 ：在Item中嵌入刷新布局
 */
public abstract class NestedRefreshItem extends BaseItem
    implements PageLoader{

  public RecyclerRefreshHelper pageHelper;

  @Override
  public void attach(Context context, View root) {
    super.attach(context,root);
    ViewGroup contentView = (ViewGroup) root.findViewById(getContentViewId());
    pageHelper = new RecyclerRefreshHelper(context, contentView);
    pageHelper.bindLoader(this);
  }

  public int getContentViewId(){
    return R.id.sb_root;
  }

  public int getPageLayoutId() {
    return R.layout.activity_sb;
  }

  /**
   * Called with 0 on reload and with the helper's pageIndex on load-more. It is empty by default,
   * so nothing loads unless a subclass overrides it.
   */
  @Override
  public void loadPage(int pageIndex) {
  }
}
