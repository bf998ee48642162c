/*
 * Shows the user's vouchers in two swipeable tabs: claimed vouchers, and vouchers that can still
 * be claimed. start puts the first tab's index in the intent. initData reads that index with a
 * default of 0, fills titles and fragments in matching order, attaches the pager adapter, links
 * the tab layout to it and selects the tab. The inner adapter reads the activity's fragments and
 * titles, so both must be filled before setAdapter.
 */
package com.alvirex.passeger.ui.me.vouchers;

import android.support.annotation.Nullable;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.cyvoto.doctor.common.base.BaseActivity;
import com.alvirex.passeger.R;

import app.ui.me.vouchers.binding.VoucherTaskListFragment;
import app.ui.me.vouchers.binding.VouchersListFragment;

import java.util.ArrayList;
import java.util.List;

public class MeVouchersActivity extends BaseActivity {
    /**
     * Index 0 opens the claimed list and index 1 opens the list to claim, following the order
     * fragments are added in initData.
     */
    public static final String EXTRA_CURRENT_TAB = "CURRENT_TAB";
    @BindView(R.id.tablayout)
    public TabLayout mTablayout;
    @BindView(R.id.viewpager)
    public ViewPager mViewpager;
    public int currentTab = 0;
    public String[] titles;
    public List<Fragment> fragments = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_voucher);

    }

    public static void start(Context context, int currentTab) {
        Intent starter = new Intent(context, MeVouchersActivity.class);

        starter.putExtra(EXTRA_CURRENT_TAB, currentTab);
        context.startActivity(starter);
    }

    @Override
    public void initData() {
        setMainTitle("我的优惠券");
        // Each title's index must match its fragment's index below, because getPageTitle looks up
        // titles by page position.
        titles = new String[]{"已领取", "领取优惠券"};
        currentTab = getIntent().getIntExtra(EXTRA_CURRENT_TAB, 0);
        fragments.add(VouchersListFragment.newInstance());
        fragments.add(VoucherTaskListFragment.newInstance());
        mViewpager.setAdapter(new MeVouchersActivity.VouchersPagerAdapter(getSupportFragmentManager()));
        // The tab layout takes its labels from the adapter's getPageTitle, so titles must already
        // be set at this point.
        mTablayout.setupWithViewPager(mViewpager);
        // Applied after the adapter is attached; for example, start(context, 1) opens on the
        // second tab.
        mViewpager.setCurrentItem(currentTab);
    }

    /**
     * An inner class, so it can read the activity's lists. The page count comes from fragments, so
     * titles needs at least as many entries.
     */
    public class VouchersPagerAdapter extends FragmentStatePagerAdapter {
        public VouchersPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }


        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

    }


}
