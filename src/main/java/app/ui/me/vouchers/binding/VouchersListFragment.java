/*
 * Loads the user's own voucher pages through UserApi.loadUserCoupons and reports each page, or the
 * error message, to the inherited page helper. Rows are built by VochersLoader. setupContent adds
 * nothing of its own.
 */
package app.ui.me.vouchers.binding;

import com.alvirex.model.ListResponse;
import com.alvirex.model.VouchersInfo;
import com.alvirex.passeger.ui.me.vouchers.VochersLoader;

import app.api.UserApi;
import f.b.a.a.c.fragment.RefreshFragment;
import lib.base.android.app.list.loader.DataLoader;
import app.net.http.TypedCallback;

// Pages through the user's vouchers and hands each page to the refresh helper.
public class VouchersListFragment extends RefreshFragment<VouchersInfo> {

  public static VouchersListFragment newInstance() {
    return new VouchersListFragment();
  }

  /**
   * Each fragment instance gets one UserApi, created when the fragment is constructed.
   */
  public UserApi dataApi = new UserApi();

  @Override public void setupContent() {

  }

  @Override
  public void loadPage(final int page) {
    dataApi.loadUserCoupons(page, new TypedCallback<ListResponse<VouchersInfo>>() {
      @Override
      public void onSuccess(ListResponse<VouchersInfo> response, String code, String message) {
        pageHelper.onDataLoaded(page, response.getContent(), !response.isLast());
      }

      @Override
      public void onError(int type, String errorCode, String errorMsg) {
        pageHelper.onLoadFailed(errorMsg);
      }
    });
  }

  @Override public DataLoader getDataSource() {
    // A new loader is returned on every call; nothing is cached here.
    return new VochersLoader();
  }
}
