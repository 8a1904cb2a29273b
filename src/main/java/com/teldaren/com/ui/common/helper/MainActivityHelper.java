/*
 * Builds and drives the home screen's five-tab bottom navigation. createBottomBarFragments fills a
 * SparseArray keyed 0 to 4 with fragment models, and createBottomBarData builds the five matching
 * tab descriptions. setBars2BarFragmentModel pairs the two by index, and showBottomBars turns each
 * pair into a BottomNavigationItem and initialises the bar. The badge made for the second-to-last
 * tab is kept in a field, so setUnreadMsgBadgeView only has an effect after showBottomBars has
 * run.
 */
package com.teldaren.com.ui.common.helper;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseArray;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.ashokvarma.bottomnavigation.TextBadgeItem;
import com.teldaren.com.R;
import com.teldaren.com.common.base.ActivityBaseBusiness;
import com.teldaren.com.common.base.FragmentBaseBusiness;
import com.teldaren.com.tools.utils.LogUtils;
import com.teldaren.com.ui.ActivityHome;
import com.teldaren.com.ui.chat.FragmentVideoChat;
import com.teldaren.com.ui.home.FragmentHome;
import com.teldaren.com.ui.message.FragmentMessage;
import com.teldaren.com.ui.mine.fragment.FragmentMine;

import java.util.ArrayList;
import java.util.List;

public class MainActivityHelper {

    private ActivityHome mActivity;
    /**
     * Stays null until showBottomBars reaches the second-to-last entry. Until then
     * setUnreadMsgBadgeView does nothing.
     */
    private TextBadgeItem mMineBadgeView;

    public MainActivityHelper(ActivityBaseBusiness activity) {
        // The cast throws ClassCastException if the activity passed in is not an ActivityHome.
        mActivity = (ActivityHome) activity;
    }

    /**
     * Matches by reference identity, not equals. The loop uses i as the SparseArray key, which
     * only covers every entry because the keys run 0 to 4 without gaps. Positions 0 and 2 share
     * one fragment instance, so looking up that fragment returns the model at position 0.
     */
    @Nullable
    public BottomBarFragmentModel getBarFragmentModel(SparseArray<BottomBarFragmentModel> fragmentBarList, FragmentBaseBusiness fragment) {
        if (fragmentBarList == null || fragment == null) {
            return null;
        }
        for (int i = 0; i < fragmentBarList.size(); i++) {
            BottomBarFragmentModel barModel = fragmentBarList.get(i);
            if (barModel != null && barModel.getFragment() == fragment) {
                return barModel;
            }
        }
        return null;
    }

    /**
     * Looks up by key, not by index, and returns false for a null array.
     */
    public boolean hasPositionData(SparseArray<BottomBarFragmentModel> fragmentBarList, int position) {
        return fragmentBarList != null && fragmentBarList.get(position) != null;
    }

    /**
     * Gives the fragment an empty Bundle so later getArguments calls see a non-null value. Any
     * exception raised here is logged and not rethrown.
     */
    public void setArgumentsIfNull(FragmentBaseBusiness fragment) {
        try {
            if (fragment != null && fragment.getArguments() == null) {
                fragment.setArguments(new Bundle());
            }
        } catch (Exception e) {
            LogUtils.loge(e.toString());
        }
    }

    /**
     * Pairs list index i with SparseArray key i. A key with no model is skipped, and list entries
     * beyond the last key are ignored.
     */
    public void setBars2BarFragmentModel(@NonNull SparseArray<BottomBarFragmentModel> modelSparseArray, List<BottomBarModel> bottomBarModels) {
        if (bottomBarModels != null) {
            for (int i = 0; i < bottomBarModels.size(); i++) {
                BottomBarModel barModel = bottomBarModels.get(i);
                BottomBarFragmentModel fragmentModel = modelSparseArray.get(i);
                if (fragmentModel != null) {
                    fragmentModel.setBottomBarModel(barModel);
                }
            }
        }
    }

    /**
     * Positions 0 and 2 receive the same FragmentVideoChat instance, so both tabs refer to one
     * fragment object.
     */
    @NonNull
    public SparseArray<BottomBarFragmentModel> createBottomBarFragments() {
        SparseArray<BottomBarFragmentModel> fragmentSparseArray = new SparseArray<>(5);
        FragmentVideoChat fragmentChat1 = new FragmentVideoChat();
        putBottomBarFragment(fragmentSparseArray, 0, fragmentChat1);
        putBottomBarFragment(fragmentSparseArray, 1, new FragmentHome());
        putBottomBarFragment(fragmentSparseArray, 2, fragmentChat1);
        putBottomBarFragment(fragmentSparseArray, 3, new FragmentMessage());
        putBottomBarFragment(fragmentSparseArray, 4, new FragmentMine());
        return fragmentSparseArray;
    }

    /**
     * The position is stored both inside the model and as its key, which keeps the index-based
     * lookups in this class consistent.
     */
    private void putBottomBarFragment(@NonNull SparseArray<BottomBarFragmentModel> modelSparseArray, int position, @NonNull FragmentBaseBusiness fragment) {
        BottomBarFragmentModel model = new BottomBarFragmentModel(position);
        model.setFragment(fragment);
        modelSparseArray.put(position, model);
    }

    /**
     * Each non-null entry must already have its BottomBarModel set through
     * setBars2BarFragmentModel, because its getters are called without a null check.
     */
    public void showBottomBars(@NonNull BottomNavigationBar bottomNavigationBar, SparseArray<BottomBarFragmentModel> modelList) {
        if (modelList != null && modelList.size() > 0) {
            for (int i = 0; i < modelList.size(); i++) {
                if (modelList.get(i) != null) {
                    BottomBarModel bottomModel = modelList.get(i).getBottomBarModel();
                    BottomNavigationItem item = new BottomNavigationItem(bottomModel.getIconResource(), bottomModel.getBarTitle());
                    item.setInactiveIconResource(bottomModel.getInActiveIconResource());
                    item.setActiveColorResource(bottomModel.getActiveColor()).setInActiveColorResource(bottomModel.getInActiveColor());

                    // With five entries this is index 3, which in createBottomBarData is the
                    // message tab.
                    if (i == modelList.size() - 2) {//倒数第二个标签-未读消息角标
                        mMineBadgeView = new TextBadgeItem();
                        mMineBadgeView.setBackgroundColorResource(R.color.mine_unread_msg_badge_color);
                        mMineBadgeView.setTextColorResource(R.color.white);
                        // The badge starts with empty text and stays that way until
                        // setUnreadMsgBadgeView supplies a count.
                        mMineBadgeView.setText("");
                        item.setBadgeItem(mMineBadgeView);
                    }
                    bottomNavigationBar.addItem(item);
                }
            }
            // initialise is called once after all items are added, and only when the list has
            // entries.
            bottomNavigationBar.initialise();
        }
    }

    /**
     * A count of zero or less hides the badge. A positive count shows it with its colours
     * reapplied and the capped text, for example 5 shows "5" and 150 shows "99+".
     */
    public void setUnreadMsgBadgeView(int unreadCount) {
        if (mMineBadgeView != null && unreadCount > 0) {
            if (TextUtils.isEmpty(getBadgeText(unreadCount))) {
                mMineBadgeView.hide();
            } else {
                mMineBadgeView.show(false);
                mMineBadgeView.setBackgroundColorResource(R.color.mine_unread_msg_badge_color);
                mMineBadgeView.setTextColorResource(R.color.white);
                mMineBadgeView.setText(getBadgeText(unreadCount));
            }
        } else if (mMineBadgeView != null) {
            mMineBadgeView.hide();
        }
    }

    /**
     * Counts below 100 are shown as digits, and 100 or more collapse to "99+".
     */
    private String getBadgeText(int number) {
        return number < 100 ? String.valueOf(number) : "99+";
    }

    /**
     * Returns five tab descriptions in the order chat, live, centre, message, mine. This order
     * must match the positions in createBottomBarFragments because the two are paired by index.
     * The centre tab has an empty title and transparent colours, so only its icon shows.
     */
    @NonNull
    public List<BottomBarModel> createBottomBarData(Context context) {
        List<BottomBarModel> modelList = new ArrayList<>(3);
        BottomBarModel model = new BottomBarModel(R.drawable.bottom_ic_home_2, context.getString(R.string.home_tab_chat));
        model.setActiveColor(R.color.main_switch_2);
        model.setInActiveIconResource(R.drawable.bottom_ic_home_1);
        model.setInActiveColor(R.color.main_switch_1);
        modelList.add(model);

        BottomBarModel model1 = new BottomBarModel(R.drawable.bottom_ic_live_2, context.getString(R.string.home_tab_live));
        model1.setActiveColor(R.color.main_switch_2);
        model1.setInActiveIconResource(R.drawable.bottom_ic_live_1);
        model1.setInActiveColor(R.color.main_switch_1);
        modelList.add(model1);

        BottomBarModel model_center = new BottomBarModel(R.drawable.bottom_ic_rank_2, "");
        model_center.setActiveColor(R.color.transparent);
        model_center.setInActiveIconResource(R.drawable.bottom_ic_rank_1);
        model_center.setInActiveColor(R.color.transparent);
        modelList.add(model_center);

        BottomBarModel model2 = new BottomBarModel(R.drawable.bottom_ic_message_2, context.getString(R.string.message));
        model2.setActiveColor(R.color.main_switch_2);
        model2.setInActiveIconResource(R.drawable.bottom_ic_message_1);
        model2.setInActiveColor(R.color.main_switch_1);
        modelList.add(model2);

        BottomBarModel model3 = new BottomBarModel(R.drawable.bottom_ic_my_2, context.getString(R.string.mine));
        model3.setActiveColor(R.color.main_switch_2);
        model3.setInActiveIconResource(R.drawable.bottom_ic_my_1);
        model3.setInActiveColor(R.color.main_switch_1);
        modelList.add(model3);
        return modelList;
    }
}
