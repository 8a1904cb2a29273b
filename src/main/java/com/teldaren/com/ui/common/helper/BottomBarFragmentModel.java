package com.teldaren.com.ui.common.helper;

import com.teldaren.com.common.base.FragmentBaseBusiness;

/**
 * A bottom tab position with its fragment and its tab data.
 */
public class BottomBarFragmentModel {

    private FragmentBaseBusiness mFragment;
    private BottomBarModel mBottomBarModel;

    public BottomBarFragmentModel(int position) {
        // 位置即 SparseArray 的 key，这里不再保存
    }

    public FragmentBaseBusiness getFragment() {
        return mFragment;
    }

    public void setFragment(FragmentBaseBusiness fragment) {
        mFragment = fragment;
    }

    public BottomBarModel getBottomBarModel() {
        return mBottomBarModel;
    }

    public void setBottomBarModel(BottomBarModel bottomBarModel) {
        mBottomBarModel = bottomBarModel;
    }
}
