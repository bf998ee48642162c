/*
 * Fetches voucher task pages through UserApi.loadAllCoupons and reports each outcome to the
 * inherited page helper. On failure only the error message reaches the helper; the type and the
 * code are dropped. Rows are built by the VoucherTaskLoader that getDataSource returns.
 */
package app.ui.me.vouchers.binding;

import com.alvirex.model.ListResponse;
import com.alvirex.model.VoucherTaskInfo;
import com.alvirex.passeger.ui.me.vouchers.VoucherTaskLoader;

import app.api.UserApi;
import f.b.a.a.c.fragment.RefreshFragment;
import lib.base.android.app.list.loader.DataLoader;
import app.net.http.TypedCallback;

// Pages through voucher tasks and hands each page to the refresh helper.
public class VoucherTaskListFragment extends RefreshFragment<VoucherTaskInfo> {
    public static VoucherTaskListFragment newInstance() {
        return new VoucherTaskListFragment();
    }

    public UserApi dataApi = new UserApi();

    @Override
    public void setupContent() {

    }

    @Override
    public void loadPage(final int page) {
        dataApi.loadAllCoupons(page, new TypedCallback<ListResponse<VoucherTaskInfo>>() {
            @Override
            public void onSuccess(ListResponse<VoucherTaskInfo> response, String code, String message) {
                // The page number from the call is passed back with that page's items. The third
                // argument is true while more pages remain: when isLast is true, it is false.
                pageHelper.onDataLoaded(page, response.getContent(), !response.isLast());
            }

            @Override
            public void onError(int type, String errorCode, String errorMsg) {
                pageHelper.onLoadFailed(errorMsg);
            }
        });
    }

    @Override
    public DataLoader getDataSource() {
        return new VoucherTaskLoader();
    }
}
