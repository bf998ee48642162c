/*
 * Stand-in for FlycoTabLayout's com.flyco.tablayout.listener.OnTabSelectListener (the library is
 * not served by any registry).
 */
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {

    /**
     * A tab other than the current one was tapped; it is already the current tab.
     */
    void onTabSelect(int position);

    /**
     * The current tab was tapped again.
     */
    void onTabReselect(int position);
}
