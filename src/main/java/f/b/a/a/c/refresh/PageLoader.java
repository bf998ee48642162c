/*
 * Source of pages for RecyclerRefreshHelper, which requests them by zero-based index.
 */
package f.b.a.a.c.refresh;

import lib.base.android.app.list.loader.DataLoader;

public interface PageLoader {

  void loadPage(int pageIndex);

  DataLoader getDataSource();
}
