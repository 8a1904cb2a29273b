/*
 * Main screen after login. Bottom-bar positions map to fragments built by MainActivityHelper and
 * share one container: the current fragment is hidden and the new one shown or added. The middle
 * position opens the publish screen instead and restores the previous selection. bindData or
 * bindNoNetData create HomeHelper, which onResume and onBackPressed use once it exists. EventBus
 * delivers badge updates and a finish request; the activity registers in initListener and
 * unregisters in onDestroy.
 */
package com.teldaren.com.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.teldaren.com.R;
import com.teldaren.com.common.base.ActivityBaseBusiness;
import com.teldaren.com.common.base.FragmentBaseBusiness;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.ui.common.helper.BottomBarFragmentModel;
import com.teldaren.com.ui.common.helper.BusinessTeenager;
import com.teldaren.com.ui.common.helper.MainActivityHelper;
import com.teldaren.com.ui.home.event.ClearUnreadMsgEvent;
import com.teldaren.com.ui.home.helper.HomeHelper;
import com.teldaren.com.ui.livingroom.activity.ZegoPublishActivity;
import com.teldaren.com.ui.livingroom.dialog.GetDiamondRewardDialog;
import com.teldaren.com.ui.mine.event.ActivityHomeFinish;
import com.teldaren.com.ui.mine.event.ActivityHomeTabUpdate;
import com.teldaren.com.ui.mine.helper.GetSessionHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * 首页：底部五个标签（聊天、直播、中间、消息、我的），登录后的主界面
 */
public class ActivityHome extends ActivityBaseBusiness {

    /**
     * Position 1 has no constant here; positions are indexes into mBarFragments.
     */
    public static final int TAB_CHAT = 0;
    public static final int TAB_GO_LIVE = 2;
    public static final int TAB_MESSAGE = 3;
    public static final int TAB_MINE = 4;

    private BottomNavigationBar mBottomBar;
    private MainActivityHelper mMainHelper;
    private HomeHelper mHomeHelper;
    private SparseArray<BottomBarFragmentModel> mBarFragments;
    private FragmentBaseBusiness mCurrentFragment;
    /**
     * -1 means no tab has been shown yet, so the first showFragment call is never skipped as a
     * repeat.
     */
    private int mCurrentPosition = -1;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_home;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Repeated in onResume.
        SimpleRouter.getInstance().setHomeActivity(this);
        mBottomBar = findViewById(R.id.home_bottom_bar);
        // Runs before the helper builds new fragments, so after recreation only the fragments
        // created below sit in the container.
        removeRestoredFragments();

        mMainHelper = new MainActivityHelper(this);
        mBarFragments = mMainHelper.createBottomBarFragments();
        mMainHelper.setBars2BarFragmentModel(mBarFragments, mMainHelper.createBottomBarData(this));
        mBottomBar.setMode(BottomNavigationBar.MODE_FIXED);
        mBottomBar.setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_STATIC);
        mBottomBar.setBarBackgroundColor(R.color.screens_home_bar_bg);
        mMainHelper.showBottomBars(mBottomBar, mBarFragments);
        // With mCurrentPosition still -1, this both highlights and shows the chat tab.
        selectTab(TAB_CHAT);
    }

    @Override
    public void initListener() {
        mBottomBar.setTabSelectedListener(new BottomNavigationBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                if (position == TAB_GO_LIVE) {
                    // 中间按钮：进入开播页（房间号为用户信息里的 chat_room_id），标签停在原页
                    ZegoPublishActivity.actionStart(ActivityHome.this, String.valueOf(UserConfig.getInstance().getChatRoomId()));
                    // Moves the bar highlight back to the previous tab; showFragment then returns
                    // early because the position has not changed.
                    selectTab(mCurrentPosition);
                    return;
                }
                showFragment(position);
            }

            @Override
            public void onTabUnselected(int position) {
            }

            @Override
            public void onTabReselected(int position) {
            }
        });
        EventBus.getDefault().register(this);
    }

    @Override
    public void bindData() {
        // startUp must run first because it creates mHomeHelper.
        startUp();
        mHomeHelper.isFirstLoginShowDialog();
        BusinessTeenager.checkTeenagerMode(this, false, 1000);
    }

    @Override
    public void bindNoNetData() {
        // 无网络时也初始化 IM 等；网络恢复由 HomeHelper 注册的网络回调通知
        startUp();
    }

    /**
     * 首页的启动工作：HomeHelper 的初始化与推送/外部链接的跳转
     */
    private void startUp() {
        // Each call creates a new HomeHelper, replacing any earlier one.
        mHomeHelper = new HomeHelper(this);
        mHomeHelper.init();
        mHomeHelper.doVisitorCenterData4AppStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SimpleRouter.getInstance().setHomeActivity(this);
        // mHomeHelper stays null until startUp has run from bindData or bindNoNetData.
        if (mHomeHelper != null) {
            mHomeHelper.checkIsInvited();
        }
        // 刷新未读消息角标
        new GetSessionHelper().getSession(this);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in initListener, so a destroyed activity gets no more
        // events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // 强制更新时不能退出到后台之外的页面
        if (mHomeHelper != null && mHomeHelper.isForceUpdate()) {
            return;
        }
        // 首页返回时退到后台，不销毁
        moveTaskToBack(true);
    }

    /**
     * ThreadMode.MAIN delivers this on the main thread, where the badge view can be changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabUpdate(ActivityHomeTabUpdate event) {
        if (event != null && mMainHelper != null) {
            mMainHelper.setUnreadMsgBadgeView(event.getUnReadNum());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeFinish(ActivityHomeFinish event) {
        finish();
    }

    /**
     * 选中某个标签，并显示对应的页面
     */
    public void selectTab(int position) {
        // Positions without data are ignored, so goToMine and goToMessage do nothing when those
        // tabs are absent.
        if (!mMainHelper.hasPositionData(mBarFragments, position)) {
            return;
        }
        mBottomBar.selectTab(position, false);
        showFragment(position);
    }

    /**
     * 页面重建时系统恢复的旧标签页移除，由本页重新创建
     */
    private void removeRestoredFragments() {
        List<Fragment> restored = getSupportFragmentManager().getFragments();
        if (restored.isEmpty()) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : restored) {
            transaction.remove(fragment);
        }
        transaction.commitNowAllowingStateLoss();
    }

    private void showFragment(int position) {
        // Showing the tab already in front does nothing, which also keeps the clear event from
        // being posted twice in a row.
        if (position == mCurrentPosition || !mMainHelper.hasPositionData(mBarFragments, position)) {
            return;
        }
        FragmentBaseBusiness fragment = mBarFragments.get(position).getFragment();
        mMainHelper.setArgumentsIfNull(fragment);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Only the previous fragment is hidden; earlier fragments stay added, so switching back
        // keeps their state instead of recreating them.
        if (mCurrentFragment != null && mCurrentFragment != fragment) {
            transaction.hide(mCurrentFragment);
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            // The tag "home_tab_" plus the position names each tab fragment in the
            // FragmentManager.
            transaction.add(R.id.home_fragment_container, fragment, "home_tab_" + position);
        }
        // Lets the switch run even after state has been saved, though the change is then not part
        // of that saved state.
        transaction.commitAllowingStateLoss();
        // The fields change right after commit, while the transaction itself runs asynchronously.
        mCurrentFragment = fragment;
        mCurrentPosition = position;
        if (position == TAB_MESSAGE) {
            // 打开消息页即清除未读（消息页的各分页订阅此粘性事件）
            EventBus.getDefault().postSticky(new ClearUnreadMsgEvent());
        }
    }

    public void goToMine() {
        selectTab(TAB_MINE);
    }

    public void goToMessage() {
        selectTab(TAB_MESSAGE);
    }

    /**
     * 新人奖励：显示领取钻石的动画
     */
    public void initNewbeeGuide() {
        // A finishing activity gets no reward dialog.
        if (isFinishing()) {
            return;
        }
        new GetDiamondRewardDialog().show(getSupportFragmentManager(), "newbee_reward");
    }
}
