/*
 * Shows the summary of an ended call from the detail bean in its arguments: the duration, the
 * amount consumed or earned, a blurred background and a round avatar from the head picture, the
 * nickname, the id, and a follow button. Whether consumption or income is shown depends on whether
 * the bean's caller id matches the current user id from UserConfig. Tapping follow asks
 * PresenterCallEnded to follow the user, and only a successful answer hides the button. Tapping
 * exit finishes the host activity.
 */
package com.teldaren.com.ui.call.callend.ended;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.teldaren.com.R;
import com.teldaren.com.base.api.call.entity.CallDetailBean;
import com.teldaren.com.common.base.FragmentBaseBusiness;
import com.teldaren.com.common.base.IBasePresenter;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.common.glide.ImageLoader;
import com.teldaren.com.tools.tool.ToolDateExt;
import com.teldaren.com.tools.tool.ToolView;
import com.teldaren.com.widget.BlurTransformation;
import com.teldaren.com.widget.IdContentView;

public class FragmentCallEnded extends FragmentBaseBusiness<ContractCallEnded.SubPresenter,
        ContractCallEnded.SubView> implements ContractCallEnded.SubView {

    /**
     * These view fields are set by findView in initView, not through annotations.
     */
    LinearLayout llCallEndFollow;
    AppCompatImageView ivCallHead;
    IdContentView idContentView;
    AppCompatImageView ivCallBg;
    AppCompatTextView tvCallName;
    AppCompatTextView tvCallEndDiamond;
    AppCompatTextView tvCallEndType;
    @Nullable
    private CallDetailBean mCallDetailBean;

    /**
     * The bean may be null, because ActivityCallEnd passes null when the detail request failed.
     * initView then stops before filling in any call data.
     */
    public static FragmentCallEnded newInstance(int callIdentity,
                                                @Nullable CallDetailBean bean) {
        FragmentCallEnded ended = new FragmentCallEnded();
        Bundle args = new Bundle();
        args.putInt("key_call_identity", callIdentity);
        args.putParcelable("key_call_ended_info", bean);
        ended.setArguments(args);
        return ended;
    }

    @Override
    public void initVariable(@NonNull Bundle savedInstanceState) {

    }

    @Override
    public void initView(@NonNull Bundle savedInstanceState) {
        // Views are looked up before the argument checks, so the fields are set even when there
        // are no arguments or no bean.
        llCallEndFollow = (LinearLayout) findView(R.id.ll_call_end_follow);
        ivCallHead = (AppCompatImageView) findView(R.id.iv_call_head);
        idContentView = (IdContentView) findView(R.id.tv_call_uid);
        ivCallBg = (AppCompatImageView) findView(R.id.iv_call_bg);
        tvCallName = (AppCompatTextView) findView(R.id.tv_call_name);
        tvCallEndDiamond = (AppCompatTextView) findView(R.id.tv_call_end_diamond);
        tvCallEndType = (AppCompatTextView) findView(R.id.tv_call_end_diamond_text);
        Bundle args = getArguments();
        if (args == null) {
            return;
        }

        mCallDetailBean = args.getParcelable("key_call_ended_info");
        if (mCallDetailBean == null) {
            return;
        }
        TextView tvDuration = (TextView) findView(R.id.tv_call_end_duration);
        tvDuration.setText(ToolDateExt.getFormatHourMinSecond(mCallDetailBean.getElapsedTime(),
                "MM:SS"));

        // Math.abs shows only the size of the amount, so a consume of -30 and a consume of 30 both
        // display 30.
        long income = mCallDetailBean.getIncome();
        long consume = mCallDetailBean.getConsume();
        // When the current user placed the call, the consumption is shown. Otherwise the income is
        // shown, each with its own label.
        if (isMeCaller()) {
            tvCallEndType.setText(R.string.call_end_diamond_consume);
            tvCallEndDiamond.setText(String.valueOf(Math.abs(consume)));
        } else {
            tvCallEndType.setText(R.string.call_end_coin_income);
            tvCallEndDiamond.setText(String.valueOf(Math.abs(income)));
        }
        // The follow button is visible only while the user is not yet followed.
        llCallEndFollow.setVisibility(mCallDetailBean.isFollowed() ? View.GONE : View.VISIBLE);

        // The head picture is loaded twice: blurred here for the background, then below for the
        // avatar.
        Glide.with(this).load(mCallDetailBean.getHeadPicUrl()).apply(RequestOptions.
                bitmapTransform(new BlurTransformation(17, 2))).into(ivCallBg);

        // The avatar is center-cropped and then circle-cropped, with the default avatar shown as a
        // placeholder.
        ImageLoader.getInstance().load(mCallDetailBean.getHeadPicUrl()).with
                (this).placeholder(R.drawable.ic_avatar_default).
                transforms(new CenterCrop(), new CircleCrop()).into(ivCallHead);

        tvCallName.setText(mCallDetailBean.getNickName());
        idContentView.setIdContent(0, mCallDetailBean.getUserId(), 0, 12,
                "#ffffff", 0);
    }

    @Override
    public void initListener() {
        ToolView.setOnClickListener(this, llCallEndFollow, findView(R.id.tv_call_end_exit));
    }

    @Override
    public void onViewClick(@NonNull View view) {
        switch (view.getId()) {
            case R.id.ll_call_end_follow:
                // Follow does nothing without a bean, since the user id comes from it.
                if (mCallDetailBean != null) {
                    getPresenter().getSubPresenter().followUser(mCallDetailBean.getUserId());
                }
                break;
            case R.id.tv_call_end_exit:
                // Exit finishes the host activity only if there is one and it is not already
                // finishing.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    getActivity().finish();
                }
                break;
        }
    }

    @Override
    public IBasePresenter<ContractCallEnded.SubPresenter, ContractCallEnded.SubView> createPresenter
            () {
        return new PresenterCallEnded(this);
    }

    @Override
    public void followUserFinish(boolean result) {
        // Only success changes the view, so a failed follow leaves the button visible for another
        // try.
        if (result) {
            llCallEndFollow.setVisibility(View.GONE);
        }
    }

    private boolean isMeCaller() {
        // Compares the caller id as a string with the stored user id. For example, caller 1001
        // matches user id "1001". With no bean the result is false.
        return mCallDetailBean != null && String.valueOf(mCallDetailBean.getCallerId()).equals
                (UserConfig.getInstance().getUserId());
    }

    @Override
    public int getContentViewResId() {
        return R.layout.fragment_call_ended;
    }

    @Override
    public ContractCallEnded.SubView getSubView() {
        return this;
    }

}
