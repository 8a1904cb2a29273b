package com.teldaren.com.ui.call.called;

import com.teldaren.com.common.base.IBasePresenter;
import com.teldaren.com.common.base.IBaseView;
import com.teldaren.com.ui.mine.bean.UserInfoBean;

import pbroom.Room;

public interface ContractCalled {

    interface SubView extends IBaseView.ISubView {
        /**
         * 展示呼叫用户基本信息
         *
         * @param userInfo       用户信息
         */
        void showCallUser(UserInfoBean userInfo);

        /**
         * 该用户被终主动挂断或无应答
         */
        void noAnswer();

        /**
         * 接听通话
         */
        void inCall();

        /**
         * 外部错误
         */
        void callError();

        /**
         * 当前通话已经存在
         */
        void callExist();
    }


    interface SubPresenter extends IBasePresenter.ISubPresenter {
        void getUserBaseInfo(long userId);

        /**
         * 接听通话
         *
         * @param callMessageModel 通话消息体
         */
        void answer(Room.Agora callMessageModel);

        /**
         * 挂断通话
         *
         * @param callMessageModel 通话消息体
         */
        void hangUp(Room.Agora callMessageModel);

        /**
         * 延迟多长时间后检测是否无应答
         */
        void noAnswer(Room.Agora callModel);

        /**
         * 检测通话
         * @param callMessageModel       通话消息体
         */
        void checkCall(Room.Agora callMessageModel);
    }
}
