/*
 * Builds the live room page and bridges EventBus traffic into it. The constructor inflates
 * liveroom_page, registers for events, runs the base class's init steps, then creates a
 * TCPDistributeHelper. Instant-message beans of four types are forwarded to that helper on the
 * main thread, and a follow event triggers followSuccess. onActivityDestory must be called to
 * unregister the page and clear the red packet manager.
 */
package com.teldaren.com.ui.livingroom.view;

import android.view.View;

import com.teldaren.com.R;
import com.teldaren.com.socket.bean.IMMsgBean;
import com.teldaren.com.socket.bean.IMMsgBean1006;
import com.teldaren.com.socket.bean.IMMsgBean1007;
import com.teldaren.com.socket.bean.IMMsgBean1014;
import com.teldaren.com.ui.chat.bean.ChatListBean;
import com.teldaren.com.ui.common.bean.FollowStateRefreshEvent;
import com.teldaren.com.ui.livingroom.activity.LiveZegoBaseActivity;
import com.teldaren.com.ui.livingroom.helper.LiveRedPacketManager;
import com.teldaren.com.ui.livingroom.helper.TCPDistributeHelper;
import com.teldaren.com.ui.livingroom.zego.SenseFairManager;
import com.zego.zegoliveroom.ZegoLiveRoom;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveRoomPageZegoNew extends LivePageBaseZegoNew {

    private LiveZegoBaseActivity mActivity;
    /**
     * Created last, after the init calls, from the activity and the base class's mPresenter. The
     * handlers check it for null because registration happens before it is assigned.
     */
    private final TCPDistributeHelper mDistriHelper;

    public LiveRoomPageZegoNew(LiveZegoBaseActivity activity, String roomRole, ChatListBean chatListBean, ZegoLiveRoom zegoLiveRoom, SenseFairManager senseFairManager) {
        super(activity, roomRole, chatListBean, zegoLiveRoom, senseFairManager);
        mActivity = activity;
        rootView = View.inflate(mActivity, R.layout.liveroom_page, null);
        EventBus.getDefault().register(this);
        initView();
        onMeasure();
        initViewSetting();
        initAdapter();
        initClickListener();
        mDistriHelper = new TCPDistributeHelper(mActivity, mPresenter);

        // Only the role string "auidence" joins the room here, using the room id from
        // chatListBean; other roles skip this step.
        if (roomRole.equals("auidence"))
            audienceEnterRoom(chatListBean.getRoomid());
    }

    public View getView() {
        return rootView;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getImMsgCommon(IMMsgBean imMsgBean) {
        if (mDistriHelper != null) {
            mDistriHelper.tcpDistribute(imMsgBean);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void get1014(IMMsgBean1014 imMsgBean1014) {
        if (mDistriHelper != null) {
            mDistriHelper.tcpDistribute(imMsgBean1014);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void get1007(IMMsgBean1007 iMMsgBean1007) {
        if (mDistriHelper != null) {
            mDistriHelper.tcpDistribute(iMMsgBean1007);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void get1006(IMMsgBean1006 iMMsgBean1006) {
        if (mDistriHelper != null) {
            mDistriHelper.tcpDistribute(iMMsgBean1006);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void followStateChanged(FollowStateRefreshEvent event) {
        // Only follow events, such as the one LiveRedPacketResultView posts after a successful
        // follow, reach followSuccess; unfollow or null events are ignored.
        if (event != null && event.isFollow()) {
            followSuccess();
        }
    }

    @Override
    public void onActivityDestory() {
        // Without this unregister the default EventBus keeps a reference to the page and keeps
        // delivering events to it.
        EventBus.getDefault().unregister(this);
        LiveRedPacketManager.getInstance().clearRedPacket();
    }
}
