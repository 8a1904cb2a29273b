/*
 * Turns a gift acknowledgement into a chat line when the cached gift allows it. addSendGiftMsg
 * looks the gift up in GiftCacheHelper by id and builds a sentence from sender, receiver, count
 * and gift name. It then appends the sentence to the caller's list and notifies the callback.
 */
package com.teldaren.com.ui.livingroom.helper;

import com.teldaren.com.base.api.gift.entity.DataBean;
import com.teldaren.com.tools.utils.LogUtils;
import com.teldaren.com.ui.livingroom.bean.RoomUserInfo;

import java.util.List;

import pbroom.Room;

/**
 * description: 发送礼物消息辅助类
 */
public class SendGiftMsgHelper {

    private static SendGiftMsgHelper mInstance;

    public static synchronized SendGiftMsgHelper getInstance() {
        if (mInstance == null) {
            synchronized (SendGiftMsgHelper.class) {
                if (mInstance == null) {
                    mInstance = new SendGiftMsgHelper();
                }
            }
        }
        return mInstance;
    }

    private SendGiftMsgHelper() {
    }

    /**
     * 当前经过筛选需要显示的礼物
     */
    public void addSendGiftMsg(Room.SendGiftAck giftAck, List<RoomUserInfo> mList, sendGiftDispatchCallBack dispatchCallBack) {
        // Gifts missing from the cache are dropped silently, so no chat line appears until the
        // gift cache holds this id.
        DataBean giftDataBean = GiftCacheHelper.getInstance().getGift(giftAck.getGiftId());

        if (giftDataBean == null) return;

        LogUtils.loge("礼物信息-->" + giftDataBean.getId() + giftDataBean.getName() + giftDataBean.isIs_show_chat_info());

        // The callback fires only when a line was added; for hidden gifts mList stays unchanged
        // and no callback is made.
        if (giftDataBean.isIs_show_chat_info()) {
            // Pieces are joined with no spaces, e.g. sender A, receiver B, count 3 and gift Rose
            // give "A送给B3个Rose".
            StringBuilder sb = new StringBuilder();
            sb.append(giftAck.getSNickName());
            sb.append("送给");
            sb.append(giftAck.getDNickName());
            sb.append(giftAck.getGiftCount());
            sb.append("个");
            sb.append(giftAck.getGiftName());

            LogUtils.logi(sb.toString());
            // mList is changed in place, so the caller must pass a mutable list.
            mList.add(new RoomUserInfo(sb.toString(), 7));

            if (dispatchCallBack != null)
                dispatchCallBack.dispatchComplete();
        }
    }

    public interface sendGiftDispatchCallBack {
        void dispatchComplete();
    }

}
