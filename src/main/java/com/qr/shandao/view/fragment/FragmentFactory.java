/*
 * Maps a tab position to a new list fragment: authorListFragmentItem returns the authorized (0) or
 * unauthorized (1) list, and orderListFragmentItem returns the completed-order (0) or
 * incomplete-order (1) list.
 */
package com.qr.shandao.view.fragment;

import android.support.v4.app.Fragment;

/**
 * Fragment工厂类
 */
public class FragmentFactory {
    /**
     * 对已授权和未授权列表Fragment进行封装
     * @param positon
     * @return Fragment
     */
    public static Fragment authorListFragmentItem(int positon) {
        // Each call builds a new instance; nothing is cached.
        BaseFragment fragment = null;
        switch (positon) {
            case 0:
                fragment = new AuthorizedListFragment();
                break;
            case 1:
                fragment = new UnauthorizedListFragment();
                break;
            // Any other position returns null, so callers must pass 0 or 1.
            default:
                break;
        }
        return fragment;
    }

    /**
     * 对收款订单和未支付订单列表Fragment进行封装
     * @param positon
     * @return Fragment
     */
    public static Fragment orderListFragmentItem(int positon) {
        BaseFragment fragment = null;
        switch (positon) {
            case 0:
                fragment = new OrderCompletedListFragment();
                break;
            case 1:
                fragment = new IncompleteOrdersFragment();
                break;
            // As above, positions other than 0 and 1 return null.
            default:
                break;
        }
        return fragment;
    }
}
