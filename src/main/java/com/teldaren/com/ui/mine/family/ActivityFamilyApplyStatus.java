/*
 * Shows whether a family join request is pending or was rejected. initView makes the status bar
 * transparent, pushes the title bar down by the status-bar height, and picks a panel from the
 * integer extra key_audit_status. The recommit button reopens the application form and closes this
 * page.
 */
package com.teldaren.com.ui.mine.family;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.teldaren.com.R;
import com.teldaren.com.common.base.ActivityBaseBusiness;
import com.teldaren.com.tools.toolstatusbar.ToolStatusbar;

/**
 * 家族进入状态页
 */
public class ActivityFamilyApplyStatus extends ActivityBaseBusiness {

    @Bind(R.id.tv_title_center)
    TextView tvTitleCenter;
    @Bind(R.id.llReject)
    LinearLayout llReject;
    @Bind(R.id.llApplyStatus)
    LinearLayout llApplyStatus;

    @Override
    public void initView(Bundle savedInstanceState) {
        ToolStatusbar.setStatusBarFullTransparent(this, true);
        RelativeLayout rl_common_top = findViewById(R.id.rl_common_top);
        Toolbar.LayoutParams linearParams = (Toolbar.LayoutParams) rl_common_top.getLayoutParams();
        // Adding the status-bar height keeps the title bar from sitting under the now transparent
        // status bar. The cast assumes the bar's parent is a Toolbar.
        linearParams.topMargin = linearParams.topMargin + ToolStatusbar.getStatusHeight(this);
        tvTitleCenter.setText(R.string.family_entry);

        // The default of 2 means a missing extra shows the pending panel. Values other than 2 or 3
        // leave both panels as the layout defines them.
        int auditStatus = getIntent().getIntExtra("key_audit_status", 2);
        //要被审核
        if (auditStatus == 2) {
            llApplyStatus.setVisibility(View.VISIBLE);
            llReject.setVisibility(View.GONE);
        }
        //被拒绝
        else if (auditStatus == 3) {
            llApplyStatus.setVisibility(View.GONE);
            llReject.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_family_apply_status;
    }

    @OnClick({R.id.fl_title_left, R.id.tvRecommit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_title_left:
                finish();
                break;
            case R.id.tvRecommit:
                startActivity(new Intent(this, ActivityFamilyCreatApplyHi.class));
                finish();
                break;
        }
    }
}
