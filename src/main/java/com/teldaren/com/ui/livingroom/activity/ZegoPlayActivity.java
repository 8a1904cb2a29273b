/*
 * Shows one audience room from a swipeable list of rooms and plays its streams through the Zego
 * live-room engine. The room list and index come in through a bundle read with the same keys that
 * actionStart writes. After a 300 ms delay the SDK is started and the room is logged into, and the
 * stream list the login returns drives the pager setup. A three-page vertical pager places blurred
 * previews of the previous and next rooms around the live page, and landing on either preview
 * relaunches this activity at that room's index. Once a room runs out of streams it is dropped
 * from the list and a neighbour is opened, or the screen closes if none is left.
 */
package com.teldaren.com.ui.livingroom.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.teldaren.com.R;
import com.teldaren.com.tools.other.MainHandler;
import com.teldaren.com.tools.tool.ToolDisplay;
import com.teldaren.com.tools.tool.ToolList;
import com.teldaren.com.tools.tool.ToolText;
import com.teldaren.com.tools.tool.ToolToast;
import com.teldaren.com.tools.utils.LogUtils;
import com.teldaren.com.tools.utils.ToastUtils;
import com.teldaren.com.ui.chat.bean.ChatListBean;
import com.teldaren.com.ui.livingroom.dialog.ClickHintDialog;
import com.teldaren.com.ui.livingroom.helper.BeeAndVibrateManager;
import com.teldaren.com.ui.livingroom.pk.view.RoomJoinLiveView;
import com.teldaren.com.ui.livingroom.pk.view.RoomTextureView;
import com.teldaren.com.ui.livingroom.view.LiveRoomPageZegoNew;
import com.teldaren.com.ui.livingroom.view.NoScrollViewPager;
import com.teldaren.com.ui.livingroom.zego.PreferenceUtil;
import com.teldaren.com.ui.livingroom.zego.ZGFilterHelper;
import com.teldaren.com.ui.livingroom.zego.ZegoApiManager;
import com.teldaren.com.widget.BlurTransformation;
import com.teldaren.com.widget.VerticalViewPager;
import com.zego.zegoavkit2.videofilter.ZegoExternalVideoFilter;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pbroom.Room;

public class ZegoPlayActivity extends LiveViewerBaseActivity {
    @Bind(R.id.iv_init_head)
    ImageView ivInitHead;
    @Bind(R.id.vp_vertical_liveroom)
    VerticalViewPager vpVerticalLiveroom;
    /**
     * Shared by the pager adapter and every navigation method. Entries are removed in place when a
     * room ends, which shifts the indices cached in mLastBeanPosition and mNextBeanPosition.
     */
    protected List<ChatListBean> mRoomListBeans;
    /**
     * Set only when the vertical pager builds its side pages, so both positions stay 0 until then.
     */
    int mLastBeanPosition;//上一个房间的位置
    int mNextBeanPosition;//下一个房间的位置

    /**
     * Read from the bundle, and stays 0 when the bundle is null.
     */
    private int mRoomPosition; //mRoomListBeans index position

    /**
     * Touch-down coordinates that dispatchTouchEvent keeps so it can measure the swipe on release.
     */
    private int mDownX;
    private int mDownY;
    /**
     * Inner horizontal pager of the live page; it is assigned in getLivePageView and is null
     * before that.
     */
    private NoScrollViewPager viewPager;
    private PagerAdapter mVerticalPageAdapter;
    //流id信息列表
    protected List<ZegoStreamInfo> mStreamInfoLists;

    /**
     * The list is cast to ArrayList, so a List of another type throws ClassCastException here. The
     * "auidence" type matches the value initView stores in mStrLiveType.
     */
    public static void actionStart(Activity activity, List<ChatListBean> ChatListBeans, int position) {
        Intent intent = new Intent(activity, ZegoPlayActivity.class);
        intent.putExtra("key_room_viewer_type", "auidence");
        intent.putParcelableArrayListExtra("key_room_viewer_model_list", (ArrayList<? extends Parcelable>) ChatListBeans);
        intent.putExtra("key_room_viewer_model_position", position);
        intent.putExtra("key_room_auto_show_family", true);
        activity.startActivity(intent);
    }

    @Override
    public void initView(Bundle bundle) {
        // List, position and anchor must be restored before the check, because the check tests
        // getAnchor().
        initRoomValues(bundle);

        // When there is no anchor the check has already closed the screen, so no image or SDK work
        // starts.
        if (!checkIsRoomModelValid()) {
            return;
        }

        mRoomID = String.valueOf(getAnchor().getRoomid()); //房间id
        mStrLiveType = "auidence";

        //大背景图片
        Glide.with(this)
                .load(getAnchor().getHead())
                .apply(RequestOptions.bitmapTransform(new BlurTransformation(17, 2)))
                .into(ivInitHead);

        //初始化sdk
        ZegoApiManager.getInstance().initUserInfo();
        delayToInitSdk();
    }

    @Override
    public void bindData() {
        //初始化即时反馈音效
        BeeAndVibrateManager.getInstance().loadRawRes();
    }


    private boolean checkIsRoomModelValid() {
        if (getAnchor() == null) {
            ToastUtils.getshortToast(this, getString(R.string.data_error_and_shundown));
            finishLiveActivitya();
            return false;
        } else {
            return true;
        }
    }

    //获取房间数据
    private void initRoomValues(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        mRoomListBeans = savedInstanceState.getParcelableArrayList("key_room_viewer_model_list");
        mRoomPosition = savedInstanceState.getInt("key_room_viewer_model_position");
        boolean autoShow = savedInstanceState.getBoolean("key_room_auto_show_family");
        setIsShowFamily(autoShow);

        if ((mRoomPosition >= 0) && (ToolList.getSize(mRoomListBeans) > mRoomPosition)) {
            setAnchor(mRoomListBeans.get(mRoomPosition));
        }
    }

    //延时0.3秒初始化sdk
    private void delayToInitSdk() {
        // initSDK reports failure in two ways: a false return, which closes the screen, and a
        // non-zero errorCode in its callback, which only shows a toast.
        MainHandler.getInstance().postDelayed(() -> {
            long appId = PreferenceUtil.getInstance().getAppId();
            byte[] signKey = PreferenceUtil.getInstance().getAppKey();
            boolean initSdkResult = ZGFilterHelper.sharedInstance().getZegoLiveRoom().initSDK(appId, signKey, errorCode -> {
                    if (errorCode == 0) {
                        // loginZegoRoom assigns mZegoLiveRoom, and uploadLog and version below
                        // depend on that, so it must run first.
                        loginZegoRoom();// 初始化成功，去连接媒体服务器
                        initZegoCallBack();//初始化回调
                        mZegoLiveRoom.uploadLog();//上传log文件
                        LogUtils.loge("zego sdk version = " + mZegoLiveRoom.version());
                    } else
                        Toast.makeText(this, getString(R.string.failed), Toast.LENGTH_SHORT).show();
            });
            if (!initSdkResult) {
                ToastUtils.getshortToast(this, getString(R.string.failed));
                finishLiveActivitya();
            }

        }, 300);
    }

    //进入房间
    private void loginZegoRoom() {
        // Stores the engine in the shared field that playback, the room page and the release code
        // read.
        mZegoLiveRoom = ZGFilterHelper.sharedInstance().getZegoLiveRoom();
        mZegoLiveRoom.setRoomConfig(true, true);
        mZegoLiveRoom.loginRoom(mRoomID, 2, (errorCode, infos) -> {
            //加入房间成功后收集播放的流
            if (errorCode == 0) {
                // A copy of the returned stream array; getLivePageView starts playback from its
                // head once the pager builds the live page.
                mStreamInfoLists = new ArrayList<>();
                Collections.addAll(mStreamInfoLists, infos);
                initVerticalPager();
            } else if (errorCode == 52001002) {
                ToastUtils.getshortToast(this, getString(R.string.anchor_not_streaming));
                checkIsNeedEnterAnotherRoom();
            } else {
                ToastUtils.getshortToast(this, getString(R.string.data_error));
                checkIsNeedEnterAnotherRoom();
            }
        });
    }

    /**
     * Moves forward with wrap-around: with 4 rooms at position 3 it opens (3 + 1) % 4 = 0. A list
     * of one room, or none, closes the screen instead.
     */
    private void checkIsNeedEnterAnotherRoom() {
        if (ToolList.getSize(mRoomListBeans) > 1)
            startNewActivity((mRoomPosition + 1) % mRoomListBeans.size());
        else
            finishLiveActivitya();
    }

    //初始化回调
    private void initZegoCallBack() {
        setOnZegoSDKCallBack(new OnZegoSDKCallBack() {
            @Override
            public void playSuccess(String streamID) {

            }

            @Override
            public void playStreamUrl(String streamID) {
                // The stream list is consumed here: the head entry is dropped and the reported id
                // goes to startPlayStreamUrl, which plays the new head in the same slot.
                if (ToolList.isNullOrEmpty(mStreamInfoLists))
                    return;
                mStreamInfoLists.remove(0);
                startPlayStreamUrl(streamID);
            }
        });
        // Registered after the callback object is set.
        initZegoPlayCallBack();
    }

    //拉流
    private void startPlayStreamUrl(String streamID) {
        // Picks the view slot by matching the reported id against the current guest or host id.
        // The matching id is replaced with the head of the list and played in that slot's texture
        // view.
        if (ToolList.isNotEmpty(mStreamInfoLists)) { //流未播放完
            if (mGuestStreamId.equals(streamID)) {
                mGuestStreamId = mStreamInfoLists.get(0).streamID;
                startPlay(mGuestStreamId, getPkGuestTextureView());

            } else if (mHostStreamId.equals(streamID)) {
                mHostStreamId = mStreamInfoLists.get(0).streamID;
                startPlay(mHostStreamId, getRoomAnchorTextureView());

                // Reached on every host play, but the dialog checks a stored flag so it appears
                // only once per install.
                showAudioFirstTipsDialog();//第一次播放第一条流.进入语聊房显示弹窗提示
            }
        } else {//流播放完
            if (ToolList.isNotEmpty(mRoomListBeans)) {
                // Removing the room shrinks the list, so the cached previous position is kept
                // inside the new bounds.
                mRoomListBeans.remove(getAnchor());
                if (mLastBeanPosition >= mRoomListBeans.size())
                    mLastBeanPosition = mRoomListBeans.size() - 1;
                if (mVerticalPageAdapter != null)
                    mVerticalPageAdapter.notifyDataSetChanged();
            }
            // The list is re-checked after the removal, since removing the only room empties it.
            if (ToolList.isNotEmpty(mRoomListBeans)) {
                startAnotherRoom();
            } else {
                ToastUtils.getshortToast(this, getString(R.string.data_error));
                finishLiveActivitya();
            }
        }
    }

    //跳往其他房间
    private void startAnotherRoom() {
        // Prefers the previous room, then the next one, and closes the screen when both indices
        // are negative.
        if (mLastBeanPosition >= 0)
            startNewActivity(mLastBeanPosition);
        else {
            if (mNextBeanPosition >= 0)
                startNewActivity(mNextBeanPosition);
            else
                finishLiveActivitya();
        }
    }

    //语音播放时弹出提示框
    private void showAudioFirstTipsDialog() {
        // The flag defaults to true, so the hint shows on first use.
        boolean isFirst = SPUtils.getInstance().getBoolean("FIRST_SHOW_AUDIO_HINT", true);
        if (isFirst) {
            MainHandler.getInstance().postDelayed(() -> {
                // Showing a DialogFragment after state is saved throws IllegalStateException, so a
                // late callback gives up instead.
                if (isFinishing() || getSupportFragmentManager().isStateSaved()) {
                    return;
                }
                new ClickHintDialog().show(getSupportFragmentManager(), "ClickHintDialog");
                // The flag is cleared only after the dialog is actually shown, so a skipped
                // showing is tried again the next time.
                SPUtils.getInstance().put("FIRST_SHOW_AUDIO_HINT", false);
            }, 1000);
        }
    }

    //删除当前主播的房间并跳往下一个房间
    private void removeUnLivingRoom() {
        for (int i = 0; i < mRoomListBeans.size(); i++) {
            ChatListBean ChatListBean = mRoomListBeans.get(i);
            if (ChatListBean != null && ChatListBean.getUid() == getAnchor().getUid()) {
                mRoomListBeans.remove(ChatListBean);
                mVerticalPageAdapter.notifyDataSetChanged();
                mNextBeanPosition--;
                break;
            }
        }
        startNewActivity(mNextBeanPosition >= 0 ? mNextBeanPosition : 0);
    }

    /*******************************************一下为下拉三层适配器*********************************************************************/
    private void initVerticalPager() {//显示第二层
        // The login callback may arrive after the screen is finishing or before views are bound,
        // and in that case no pager is built.
        if (isFinishing() || vpVerticalLiveroom == null) {
            return;
        }
        vpVerticalLiveroom.setAdapter(createPagerAdapter());
        // Page 1 is the live room; pages 0 and 2 are only blurred previews.
        vpVerticalLiveroom.setCurrentItem(1);
        vpVerticalLiveroom.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Landing on a preview relaunches this activity for that room. The pager is not
                // reset because the activity itself is replaced.
                if (position == 0) {
                    startNewActivity(mLastBeanPosition);
                }
                if (position == 2) {
                    startNewActivity(mNextBeanPosition);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    //开启新的Activity
    public void startNewActivity(int position) {
        // Releases the engine before closing, then relaunches this same activity with the shared
        // list. The zero transition makes the swap look like a continuous scroll.
        releaseZego(true);
        if (mLiveRoomPage != null) {
            mLiveRoomPage.finishActivity();
        } else {
            finishLiveActivitya();
        }
        actionStart(this, mRoomListBeans, position);
        overridePendingTransition(0, 0);
    }

    private PagerAdapter createPagerAdapter() {//下拉的第一层
        mVerticalPageAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                // Three pages need at least two rooms. With exactly two rooms, both previews show
                // the other room: at position 0, last = 1 and next = 1.
                return mRoomListBeans != null && mRoomListBeans.size() >= 2 ? 3 : 1;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // With a single page, position 0 must be the live page, not the previous-room
                // preview.
                if (getCount() == 1) {
                    return getLivePageView(container);
                }
                if (position == 0) {
                    return getLastView(container);
                } else if (position == 1) {
                    return getLivePageView(container);
                } else {
                    return getNextView(container);
                }
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        };
        return mVerticalPageAdapter;
    }

    /**
     * Returns the same list object this activity removes entries from.
     */
    public List<ChatListBean> getAllRoomList() {
        return mRoomListBeans;
    }

    /**
     * A null or empty list shows a toast and finishes. Otherwise the current anchor is dropped and
     * the next room opened.
     */
    public void startNextPlayerActivity() {
        if (ToolList.isNullOrEmpty(mRoomListBeans)) {
            ToolToast.showToast(getString(R.string.live_no_other_anchor));
            finish();
            return;
        }
        removeUnLivingRoom();
    }

    /**
     * Opens the first room whose recommend_type equals 2. If there is none, nothing happens.
     */
    private void startRookie() {
        for (int i = 0; i < mRoomListBeans.size(); i++) {
            if (mRoomListBeans.get(i).getRecommend_type() == 2) {
                startNewActivity(i);
                break;
            }
        }
    }

    /**
     * Drops the first room with the given id and refreshes the pager without navigating. The
     * adapter must already exist, meaning the vertical pager was built.
     */
    public void removeFinishRoom(Room.RemoveRoom removeRoom) {
        for (int i = 0; i < mRoomListBeans.size(); i++) {
            ChatListBean chatListBean = mRoomListBeans.get(i);
            if (chatListBean.getRoomid() == removeRoom.getRoomId()) {
                mRoomListBeans.remove(chatListBean);
                mVerticalPageAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Page 0 is a blank layout and page 1 is the room page. The room page is created once and its
     * view is reused whenever page 1 is instantiated again.
     */
    PagerAdapter horAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (position == 0) {
                View view = View.inflate(ZegoPlayActivity.this, R.layout.liveroom_blank, null);
                container.addView(view);
                return view;
            } else {
                //播放房间页
                if (mLiveRoomPage == null) {
                    // Uses mZegoLiveRoom, which loginZegoRoom has set, because the live page is
                    // built only after a successful login.
                    mLiveRoomPage = new LiveRoomPageZegoNew(ZegoPlayActivity.this, mStrLiveType, getAnchor(), mZegoLiveRoom, null);
                }
                container.addView(mLiveRoomPage.getView());
                return mLiveRoomPage.getView();
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    };

    //取LivingPageView
    private Object getLivePageView(ViewGroup container) {
        // The texture views are registered with the base class before playback starts, because
        // startPlayStreamUrl plays into getRoomAnchorTextureView().
        View view = View.inflate(this, R.layout.item_viewpager, null);
        viewPager = view.findViewById(R.id.viewPager);

        RoomTextureView roomTextureView = view.findViewById(R.id.room_texture_play);
        RoomJoinLiveView roomJoinLiveView = view.findViewById(R.id.room_join_live_view);
        setRoomAnchorTextureView(roomTextureView); //设置主播视频视图
        setRoomJoinLiveView(roomJoinLiveView);//设置连麦视图

        viewPager.setAdapter(horAdapter);
        // Opens on the room page; a right swipe reveals the blank page 0.
        viewPager.setCurrentItem(1);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        container.addView(view);

        // Setting the host id to the head entry makes startPlayStreamUrl take its host branch and
        // play that stream.
        if (ToolList.isNotEmpty(mStreamInfoLists)) {
            mHostStreamId = mStreamInfoLists.get(0).streamID;
            startPlayStreamUrl(mHostStreamId);//拉取第一条流
        }

        return view;
    }

    @NonNull
    private Object getLastView(ViewGroup container) {
        View view = View.inflate(this, R.layout.item_bigimage, null);
        ImageView iv = view.findViewById(R.id.iv);
        // Wraps backward: position 0 of 5 rooms gives 4, and position 2 gives 1. A negative
        // position leaves the old value.
        if (mRoomPosition == 0) {
            mLastBeanPosition = mRoomListBeans.size() - 1;
        } else {
            if (mRoomPosition > 0) {
                mLastBeanPosition = mRoomPosition - 1;
            }
        }
        // Skips the image when the computed index is past the end of the list.
        if (ToolList.getSize(mRoomListBeans) > mLastBeanPosition) {
            ChatListBean ChatListBean = mRoomListBeans.get(mLastBeanPosition);
            if (ChatListBean != null) {
                Glide.with(this)
                        .load(ChatListBean.getHead())
                        .apply(RequestOptions.bitmapTransform(new BlurTransformation(17, 2)))
                        .into(iv);
            }
        }
        container.addView(view);
        return view;
    }

    @NonNull
    private Object getNextView(ViewGroup container) {
        View view = View.inflate(this, R.layout.item_bigimage, null);
        ImageView iv = view.findViewById(R.id.iv);
        // Wraps forward: the last index gives 0, and position 1 of 5 gives 2.
        if (mRoomPosition == (mRoomListBeans.size() - 1)) {
            mNextBeanPosition = 0;
        } else {
            mNextBeanPosition = mRoomPosition + 1;
        }
        if (ToolList.getSize(mRoomListBeans) > mNextBeanPosition) {
            ChatListBean ChatListBean = mRoomListBeans.get(mNextBeanPosition);
            if (ChatListBean != null) {
                Glide.with(this)
                        .load(ChatListBean.getHead())
                        .apply(RequestOptions.bitmapTransform(new BlurTransformation(17, 2)))
                        .into(iv);
            }
        }
        container.addView(view);
        return view;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, and stops both streams before the room is left.
        releaseZegoPlay();
        BeeAndVibrateManager.getInstance().release();//释放bee音效
    }

    /**
     * Stops each non-empty host and guest stream, logs out of the room, clears the video filter
     * factory, and then releases the shared engine, in that order.
     */
    private void releaseZegoPlay() {
        // 停止播放、退出房间、销毁引擎
        if (ToolText.isNotEmpty(getHostPlayStreamId())) {
            ZGFilterHelper.sharedInstance().getZegoLiveRoom().stopPlayingStream(getHostPlayStreamId());
            LogUtils.loge("releaseZegoPlay hostPlayStreamId = " + getHostPlayStreamId());
        }
        if (ToolText.isNotEmpty(getGuestPlayStreamId())) {
            ZGFilterHelper.sharedInstance().getZegoLiveRoom().stopPlayingStream(getGuestPlayStreamId());
            LogUtils.loge("releaseZegoPlay guestPlayStreamId = " + getGuestPlayStreamId());
        }
        ZGFilterHelper.sharedInstance().getZegoLiveRoom().logoutRoom();
        ZegoExternalVideoFilter.setVideoFilterFactory(null, 0);
        ZGFilterHelper.sharedInstance().releaseZegoLiveRoom();
    }

    @OnClick(R.id.iv_livingroom_close)
    public void onViewClicked() {//关闭界面
        if (mLiveRoomPage != null)
            mLiveRoomPage.clickExitRoom();
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Until getLivePageView has run, every touch is swallowed here and nothing reaches the
        // children.
        if (viewPager == null) return false;
        // The inner pager is locked while on the room page so that only the swipe logic below
        // moves it. It is unlocked on the blank page.
        if (viewPager.getCurrentItem() == 1) {
            viewPager.setNoScroll(true);
        } else if (viewPager.getCurrentItem() == 0) {
            viewPager.setNoScroll(false);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = (int) ev.getX();
                mDownY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // A swipe counts when it is more horizontal than vertical, longer than 100 px, and
                // starts more than 100 dp from the top. For example, down at (50,400) and up at
                // (200,420) gives dx 150 against dy 20, which passes if 400 px exceeds 100 dp on
                // that screen.
                if (Math.abs(ev.getX() - mDownX) > Math.abs(ev.getY() - mDownY)
                        && Math.abs(ev.getX() - mDownX) > 100
                        && mDownY > ToolDisplay.dip2Px(this, 100)) {
                    // A right swipe closes the end drawer if it is open, and otherwise shows the
                    // blank page.
                    if (ev.getX() > mDownX) { //左 -->> 右
                        if (mLiveRoomPage.drawerLayout.isDrawerOpen(Gravity.END)) {
                            mLiveRoomPage.drawerLayout.closeDrawer(Gravity.END);
                        } else {
                            viewPager.setCurrentItem(0);
                        }
                    } else { //左 <<--右
                        // A left swipe returns from the blank page to the room, or opens the
                        // drawer when already on the room.
                        if (viewPager.getCurrentItem() == 0) {
                            viewPager.setCurrentItem(1);
                        } else {
                            showDrawer();
                        }
                    }
                    // The up event is not passed to super, so children never see the release that
                    // ended this swipe.
                    return false;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void showDrawer() {//打开右侧抽屉
        mLiveRoomPage.drawerLayout.openDrawer(Gravity.END);
    }

    /**
     * Lets other code turn vertical room switching on or off. It does nothing before the views are
     * bound.
     */
    public void enableVerticalPagerScrolled(boolean enabled) { //设置是否允许上下滑动
        if (vpVerticalLiveroom != null)
            vpVerticalLiveroom.setScrollEnable(enabled);
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_zegoplay;
    }
}
