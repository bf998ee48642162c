/*
 * Base for list items that holds the context and item view. attach only stores them, while bind
 * also runs initViews.
 */
package f.b.a.a.c.item;

import android.content.Context;
import android.view.View;

public abstract class BaseItem implements ItemContract {

  public boolean initialized;

  public Context context;
  public View itemView;

  /**
   * 在listview中，item会被复用，所以 需要initView时才会绑定视图
   * 该功能满足部分view需要被提前使用的情况
   */
  @Override
  public void attach(Context context, View itemView) {
    this.context = context;
    this.itemView = itemView;
  }

  @Override
  public void bind(Context context, View itemView) {
    this.context = context;
    this.itemView = itemView;
    initViews(context, itemView);
  }

  /**
   * Returns false on the first call and true on every later one, so a caller can run one-time
   * setup only once.
   */
  public boolean markInitialized(){
    if (initialized) {
      return true;
    }
    initialized = true;
    return false;
  }

    public void initViews(Context context, View root) {
  }
}
