/*
 * Runs the screen shown after a call ends. It reads the call message, the call user and this
 * side's call identity from the bundle, adds a FragmentCallEnding and asks the presenter to hang
 * up. The presenter answers through callOver, which requests the call's details, and the result
 * swaps in a FragmentCallEnded. While this screen is open, a matching call event can replace the
 * text in tvNotice. The hang-up, the event listener and the detail request happen only when the
 * message has a positive call id.
 */
package com.teldaren.com.ui.call.callend;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.google.protobuf.InvalidProtocolBufferException;
import com.teldaren.com.R;
import com.teldaren.com.base.api.call.entity.CallDetailBean;
import com.teldaren.com.common.base.ActivityRx;
import com.teldaren.com.common.base.IBasePresenter;
import com.teldaren.com.network.retrofit.BaseObserver;
import com.teldaren.com.tools.tool.ToolRx;
import com.teldaren.com.ui.call.ActivityCallBase;
import com.teldaren.com.ui.call.business.CallEventManager;
import com.teldaren.com.ui.call.callend.ended.FragmentCallEnded;
import com.teldaren.com.ui.call.callend.ending.FragmentCallEnding;
import com.teldaren.com.ui.mine.bean.UserInfoBean;

import pbroom.Room;

public class ActivityCallEnd extends ActivityCallBase<ContractCallEnd.SubPresenter,
        ContractCallEnd.SubView> implements ContractCallEnd.SubView {

    /**
     * Passed to FragmentCallEnding as is. It stays null if the bundle has no user or if parsing
     * the message threw first.
     */
    @SuppressWarnings("NullableProblems")
    @Nullable
    UserInfoBean.DataBean mCallUser;
    /**
     * Sent with the hang-up and detail requests and handed to FragmentCallEnded. It stays 0 if
     * parsing the message threw before it was read.
     */
    int mCallIdentity;
    /**
     * Null until initVariable parses it. Each later use checks for null, or is reached only after
     * such a check.
     */
    Room.Agora mCallMessageModel;
    @Bind(R.id.tv_notice)
    TextView tvNotice;

    @Override
    public void initVariable(Bundle savedInstanceState) {
        try {
            // Parsing comes first, so if the bytes are not a valid message the exception also
            // skips reading the user and the identity.
            mCallMessageModel = Room.Agora.parseFrom(savedInstanceState.getByteArray
                    ("key_call_message"));
            mCallUser = savedInstanceState.getParcelable("key_call_user");
            mCallIdentity = savedInstanceState.getInt("key_call_identity");
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The notice view is looked up and shown only when the message carries non-empty notice
        // text.
        if (mCallMessageModel != null && !TextUtils.isEmpty(mCallMessageModel.getNoticeStr())) {
            tvNotice = (TextView) findView(R.id.tv_notice);
            tvNotice.setVisibility(View.VISIBLE);
            tvNotice.setText(mCallMessageModel.getNoticeStr());
        }
        // The ending fragment is added whatever the message holds, so the container has content
        // even when no hang-up follows.
        FragmentCallEnding ending = FragmentCallEnding.newInstance(mCallUser);
        getSupportFragmentManager().beginTransaction().add(R.id.container, ending,
                "call_ending").commit();
    }

    @Override
    public void bindData() {
        if (mCallMessageModel != null && mCallMessageModel.getCallId() > 0) {
            // The hang-up is sent first, then the cut-off listener is registered for the same call
            // id. The presenter's answer to the hang-up comes back through callOver.
            getPresenter().getSubPresenter().hangup(mCallMessageModel, mCallIdentity);
            registerCutOff();
        }
    }

    @Override
    public IBasePresenter<ContractCallEnd.SubPresenter, ContractCallEnd.SubView>
    createPresenter() {
        return new PresenterCallEnd(this);
    }

    @Override
    public void callOver() {
        // Reached once the hang-up request has an answer, whether or not it succeeded. It starts
        // the detail request, whose result arrives in getCallDetailFinish.
        if (mCallMessageModel != null && mCallMessageModel.getCallId() > 0) {
            getPresenter().getSubPresenter().getCallDetail
                    (mCallMessageModel.getCallId(), mCallIdentity);
        }
    }

    @Override
    public void getCallDetailFinish(boolean success, CallDetailBean bean) {
        // Skips the fragment change once the activity is no longer active.
        if (!isActive()) {
            return;
        }
        // The bean is null when the request failed, and the ended fragment is still shown with it.
        // commitAllowingStateLoss lets the replace go through even after the state has been saved.
        FragmentCallEnded ended = FragmentCallEnded.newInstance(mCallIdentity, bean);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, ended,
                "call_ended").commitAllowingStateLoss();
    }

    private void registerCutOff() {
        // listen for the cut-off event of this call and show its notice
        CallEventManager.getInstance().register()
                .filterEventType(-4)
                .filterCallId(mCallMessageModel.getCallId())
                .compose(ToolRx.<CallEventManager.CallEvent>processDefault((ActivityRx) getActivityCtx()))
                .subscribe(new BaseObserver<CallEventManager.CallEvent>() {
                    @Override
                    protected void onResponse(boolean success, CallEventManager.CallEvent data) {
                        // The event's extra is cast to Room.Agora. The null check on tvNotice
                        // covers the case where initView never looked the view up.
                        Room.Agora msgModel = (Room.Agora) data.getExtra();
                        if (tvNotice != null) {
                            tvNotice.setVisibility(View.VISIBLE);
                            tvNotice.setText(msgModel.getNoticeStr());
                        }
                    }
                });
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_callend;
    }

    @Override
    public ContractCallEnd.SubView getSubView() {
        return this;
    }
}
