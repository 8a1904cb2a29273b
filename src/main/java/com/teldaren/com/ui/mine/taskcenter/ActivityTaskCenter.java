/*
 * Shows the user's task list and turns a tap on an open task into the next step. createPresenter
 * links this screen to TaskCenterPresenter, which reports back through showTaskListData.
 * initAdapter uses rvTask, so it relies on initView having set that field first. Every onResume
 * asks the presenter for the list again. A tap on a task opens either InputInviteCodeDialog or
 * ActivityInviteForDriver, depending on the task's type value.
 */
package com.teldaren.com.ui.mine.taskcenter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldaren.com.R;
import com.teldaren.com.common.base.ActivityBaseBusiness;
import com.teldaren.com.common.base.IBasePresenter;
import com.teldaren.com.common.base.IBaseView;
import com.teldaren.com.tools.tool.ToolList;
import com.teldaren.com.tools.tool.ToolView;
import com.teldaren.com.tools.toolstatusbar.ToolStatusbar;
import com.teldaren.com.ui.invite.invitenew.ActivityInviteForDriver;

import java.util.ArrayList;
import java.util.List;

import pbnua.Http;

/**
 *任务中心
 */
public class ActivityTaskCenter extends ActivityBaseBusiness<ContractTaskCenter.SubPresenter, ContractTaskCenter.SubView> implements ContractTaskCenter.SubView {
    private RecyclerView rvTask;
    private AdapterTaskList mAdapter;

    @Override
    public IBasePresenter<ContractTaskCenter.SubPresenter, ContractTaskCenter.SubView> createPresenter() {
        return new TaskCenterPresenter(this);
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_task_center;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ToolStatusbar.setStatusBarFullTransparent(this, true);
        // The status bar was just made fully transparent, so the top bar would sit under it. The
        // status bar height is added to the bar's existing top margin: a margin of 0 plus a
        // 24-pixel status bar gives 24.
        Toolbar.LayoutParams params = (Toolbar.LayoutParams) ((RelativeLayout) findViewById(R.id.rl_common_top)).getLayoutParams();
        params.topMargin = params.topMargin + ToolStatusbar.getStatusHeight(this);
        ((TextView) findViewById(R.id.tv_title_center)).setText(getString(R.string.task_center_title));
        rvTask = findView(R.id.rv_task);
    }

    @Override
    public void initAdapter() {
        mAdapter = new AdapterTaskList(this, new ArrayList<>());
        rvTask.setLayoutManager(new LinearLayoutManager(this));
        rvTask.setAdapter(mAdapter);
        // Taps on invalid tasks (valid 0) and already collected tasks (presented 1) are ignored.
        // Type 1 opens the invite-code dialog, types 2 and 3 open the driver invite screen, and
        // any other type does nothing.
        mAdapter.setOnItemClickListener((view, position) -> {
            Http.Mission mission = mAdapter.getList().get(position);
            if (mission.getValid() == 0 || mission.getPresented() == 1) {
                return;
            }
            switch (mission.getTypeValue()) {
                case 1:
                    showInputInviteCodeDialog();
                    break;
                case 2:
                case 3:
                    navigateToActivity(this, ActivityInviteForDriver.class);
                    break;
            }
        });
    }

    @Override
    public void initListener() {
        ToolView.setOnClickListener(this, findView(R.id.fl_title_left));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because this runs on every resume, including the first, the list is reloaded after the
        // user returns from ActivityInviteForDriver.
        getPresenter().getSubPresenter().fetchNewbieTaskList();
    }

    @Override
    protected void onViewClick(@NonNull View view) {
        // Only the title's left button is registered with this handler in initListener, so it is
        // the only view that can finish the screen here.
        if (view.getId() == R.id.fl_title_left) {
            finish();
        }
    }

    @Override
    public IBaseView.ISubView getSubView() {
        return this;
    }

    @Override
    public void showTaskListData(List<Http.Mission> list) {
        // A null or empty result is ignored rather than clearing the list, so rows already shown
        // stay on screen.
        if (ToolList.isNullOrEmpty(list)) {
            return;
        }
        mAdapter.setList(list);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * setIsUsedFirstLogin is never called on this dialog, so its flag stays false and it sends the
     * entered code to the server itself.
     */
    private void showInputInviteCodeDialog() {
        InputInviteCodeDialog dialog = new InputInviteCodeDialog();
        dialog.show(getSupportFragmentManager(), "input_dialog");
    }
}
