/*
 * Opens a live room as a viewer after loading the anchor's user profile. jumToLivingRoom refuses
 * while the current user is live. Otherwise it requests the profile for uid, and the response
 * callback finishes any live screen on top before toLiveActivity builds and starts the viewer
 * intent.
 */
package com.teldaren.com.ui.livingroom.helper;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.teldaren.com.R;
import com.teldaren.com.common.base.MyActivityManager;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.tools.tool.ToolNumber;
import com.teldaren.com.tools.tool.ToolToast;
import com.teldaren.com.ui.chat.bean.ChatListBean;
import com.teldaren.com.ui.livingroom.activity.ZegoPlayActivity;
import com.teldaren.com.ui.livingroom.activity.ZegoPublishActivity;
import com.teldaren.com.ui.mine.bean.UserInfoBean;
import com.teldaren.com.ui.mine.helper.GetUserInfoHelper;

import java.util.ArrayList;

public class JumToLivingRoomHelper {

    public void jumToLivingRoom(final Activity activity, long uid, long roomId){
        // While the user is live, only a toast is shown and no request is made.
        if(UserConfig.getInstance().getIsLiving()){
            ToolToast.showToast(activity.getString(R.string.live_now_tip_msg));
            return;
        }else{
            // The profile helper gets the application context, while the lambda keeps the caller's
            // activity for starting the next screen.
            GetUserInfoHelper getUserInfoHelper = new GetUserInfoHelper(activity.getApplicationContext(), userInfoBean -> {
                //1.先关闭直播 断开
                FragmentActivity fragmentActivity = MyActivityManager.getInstance().currentActivity();
                // Finishes the current play or publish screen so a second live screen is not
                // stacked on top of it.
                if(fragmentActivity instanceof ZegoPublishActivity || fragmentActivity instanceof ZegoPlayActivity){
                    fragmentActivity.finish();
                }
                // Uses the first entry of the returned data list, and roomId is converted to int
                // through ToolNumber.toInt.
                toLiveActivity(activity,userInfoBean.getData().get(0),ToolNumber.toInt(roomId));
            });
            getUserInfoHelper.reqUserInfo(ToolNumber.toLong(uid), UserConfig.getInstance().getUserToken());
        }
    }

    private void toLiveActivity(Activity activity, UserInfoBean.DataBean dataBean, int roomId) {

        Intent intent = new Intent(activity, ZegoPlayActivity.class);
        // false tells the play screen the user being shown is not the current user.
        intent.putExtra("intentuserisself", false);

        // Copies the profile fields the play screen needs into a ChatListBean.
        ChatListBean chatListBean = new ChatListBean();
        chatListBean.setHead(dataBean.getHead());
        chatListBean.setNick(dataBean.getNick());
        chatListBean.setUid(dataBean.getUid());
        chatListBean.setRoomid(roomId);
        chatListBean.setAnchor_type(dataBean.getAnchorType());
        chatListBean.setAnchor_lv(dataBean.getAnchor_lv());
        chatListBean.setHeadwearId(dataBean.getHeadwearId());
        chatListBean.setAnchor_lv(dataBean.getAnchor_lv());
        chatListBean.setVip(dataBean.getVip());
        chatListBean.setVipExpired(dataBean.isVipExpired());

        ArrayList<ChatListBean> audience = new ArrayList<>();
        audience.add(chatListBean);

        // A one-element list with position 0 opens exactly this room. The viewer type string is
        // passed as it stands, and the family view is set to auto-show.
        intent.putParcelableArrayListExtra("key_room_viewer_model_list", audience);
        intent.putExtra("key_room_viewer_model_position", 0);
        intent.putExtra("key_room_viewer_type", "auidence");
        intent.putExtra("key_room_auto_show_family", true);
        activity.startActivity(intent);
        // Zero for both animations disables the transition between the screens.
        activity.overridePendingTransition(0, 0);
    }

}
