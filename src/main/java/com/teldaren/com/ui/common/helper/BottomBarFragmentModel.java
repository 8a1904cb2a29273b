/*
 * Pairs a bottom tab's fragment with its BottomBarModel. Both start null and are filled only
 * through the setters.
 */
package com.teldaren.com.ui.common.helper;

import com.teldaren.com.common.base.FragmentBaseBusiness;

/**
 * A bottom tab's fragment and its tab data; the caller keeps it under the tab's position.
 */
public class BottomBarFragmentModel {

    /**
     * The getter returns null until setFragment has run, so read the fragment only after the
     * caller has attached it.
     */
    private FragmentBaseBusiness mFragment;
    private BottomBarModel mBottomBarModel;

    public BottomBarFragmentModel(int position) {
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
