/*
 * Shows the end-of-call screen for one user. The user travels as a Parcelable in the fragment's
 * arguments and is read back into mCallUser. initView then fills a round avatar, a blurred
 * background made from the same head image, and the nickname. Create the fragment with
 * newInstance, because the arguments key it writes is the one initVariable reads.
 */
package com.teldaren.com.ui.call.callend.ending;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.teldaren.com.R;
import com.teldaren.com.common.base.FragmentBaseBusiness;
import com.teldaren.com.common.glide.ImageLoader;
import com.teldaren.com.ui.mine.bean.UserInfoBean;
import com.teldaren.com.widget.BlurTransformation;

public class FragmentCallEnding extends FragmentBaseBusiness {


    AppCompatImageView ivCallHead;
    AppCompatImageView ivCallBg;
    AppCompatTextView tvCallName;

    private UserInfoBean.DataBean mCallUser;

    /**
     * Packs the user under "key_call_user"; a null user is stored as null, and initView then skips
     * all image and text binding.
     */
    public static FragmentCallEnding newInstance(UserInfoBean.DataBean user) {
        FragmentCallEnding fragment = new FragmentCallEnding();
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_call_user", user);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initVariable(@NonNull Bundle state) {
        // With no arguments, mCallUser stays null and initView only looks up its views.
        Bundle data = getArguments();
        if (data == null) {
            return;
        }
        mCallUser = data.getParcelable("key_call_user");
    }

    @Override
    public void initView(@NonNull Bundle savedInstanceState) {

        ivCallHead = (AppCompatImageView) findView(R.id.iv_call_head);
        ivCallBg = (AppCompatImageView) findView(R.id.iv_call_bg);
        tvCallName = (AppCompatTextView) findView(R.id.tv_call_name);

        // The views are looked up before this check, so they are assigned even when there is no
        // user to show.
        if (mCallUser == null) {
            return;
        }

        ImageLoader.getInstance()
                .load(mCallUser.getHead())
                .with(this)
                .transforms(new CenterCrop(), new CircleCrop())
                .placeholder(R.drawable.ic_avatar_default)
                .into(ivCallHead);

        Glide.with(this)
                .load(mCallUser.getHead())
                .apply(RequestOptions.bitmapTransform(new BlurTransformation(17, 2)))
                .into(ivCallBg);

        tvCallName.setText(mCallUser.getNick());
    }

    @Override
    public int getContentViewResId() {
        return R.layout.fragment_call_ending;
    }

}
