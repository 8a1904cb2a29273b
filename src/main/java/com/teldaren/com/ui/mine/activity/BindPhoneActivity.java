/*
 * Shows the user's bound phone number under a title bar that extends beneath a transparent status
 * bar, and hides or shows the unbind action depending on the stored login type. Taps on back,
 * change-number and unbind all arrive in onViewClicked; unbinding hands off to PhoneAndRegActivity
 * with a marker extra and closes this screen.
 */
package com.teldaren.com.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.teldaren.com.R;
import com.teldaren.com.common.base.ActivityBaseBusiness;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.tools.toolstatusbar.ToolStatusbar;
import com.teldaren.com.tools.utils.LogUtils;
import com.teldaren.com.ui.login.PhoneAndRegActivity;

public class BindPhoneActivity extends ActivityBaseBusiness {

    @Bind(R.id.tv_title_center)
    TextView tvTitleCenter;
    @Bind(R.id.rl_common_top)
    RelativeLayout rlCommonTop;
    @Bind(R.id.tv_phonenum)
    TextView tvPhonenum;
    @Bind(R.id.tv_cancel_bind)
    TextView tvCancelBind;

    @Override
    public void initView(Bundle savedInstanceState) {
        ToolStatusbar.setStatusBarFullTransparent(this, true);

        // The cast requires the header's parent to be a Toolbar; the top margin grows by the
        // status bar height so the header is not drawn under the now transparent status bar.
        Toolbar.LayoutParams layoutParams = (Toolbar.LayoutParams) rlCommonTop.getLayoutParams();

        if (this != null) {
            layoutParams.topMargin += ToolStatusbar.getStatusHeight(this);
        }

        tvTitleCenter.setText(getString(R.string.bind_phone));

        // The @Bind fields must already be bound when initView runs, since it dereferences them
        // directly.
        tvPhonenum.setText(String.valueOf(UserConfig.getInstance().getPhoneNumber()));

        LogUtils.loge("当前的getLoginType---->" + UserConfig.getInstance().getLoginType());

        // Unbinding is hidden for login types 4, 8 and 12
        if (UserConfig.getInstance().getLoginType()
                == 4 ||
                UserConfig.getInstance().getLoginType()
                        == 8 ||
                UserConfig.getInstance().getLoginType()
                        == 12) {
            tvCancelBind.setVisibility(View.GONE);
        } else {
            tvCancelBind.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_bindphome;
    }

    /**
     * One handler serves three ids and dispatches on the clicked view's id.
     */
    @OnClick({R.id.fl_title_left, R.id.tv_change_bindphone, R.id.tv_cancel_bind})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_title_left:
                finish();
                break;
            case R.id.tv_change_bindphone:
                break;
            case R.id.tv_cancel_bind:
                // The extra tells PhoneAndRegActivity it was opened to unbind the phone; finishing
                // right after starting it removes this screen from the back stack, so pressing
                // back there does not return here.
                Intent it = new Intent(this,PhoneAndRegActivity.class);
                it.putExtra("settingactivity", "unbind_phone");
                startActivity(it);
                finish();
                break;
        }
    }
}
