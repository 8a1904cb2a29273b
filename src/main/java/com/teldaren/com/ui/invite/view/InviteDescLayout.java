/*
 * Compound view that lists contribution configuration entries in a vertical RecyclerView. initView
 * builds the adapter on an empty list. setInviteDescConfigList either swaps in new entries and
 * redraws the whole list, or hides the view when there are none.
 */
package com.teldaren.com.ui.invite.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.teldaren.com.R;
import com.teldaren.com.tools.tool.ToolList;
import com.teldaren.com.ui.invite.AdapterDescConfigList;

import java.util.ArrayList;
import java.util.List;

import pbnua.Http;

public class InviteDescLayout extends ConstraintLayout {

    private AdapterDescConfigList mAdapter;

    public InviteDescLayout(Context context) {
        super(context);
        initView(context);
    }

    public InviteDescLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public InviteDescLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_invite_desc, this, true);
        RecyclerView rvConfigList = contentView.findViewById(R.id.rv_config_list);
        rvConfigList.setLayoutManager(new LinearLayoutManager(context));
        // The adapter starts empty, so the list can be attached before any data arrives.
        mAdapter = new AdapterDescConfigList(context, new ArrayList<>());
        rvConfigList.setAdapter(mAdapter);
    }

    public void setInviteDescConfigList(List<Http.ContributionCfg> descConfigList) {
        // A null or empty list hides this view and returns, leaving the adapter's earlier entries
        // in place.
        if (ToolList.isNullOrEmpty(descConfigList)) {
            setVisibility(GONE);
            return;
        }
        if (mAdapter != null) {
            mAdapter.setList(descConfigList);
            // Every row is rebound, because no difference against the old list is computed.
            mAdapter.notifyDataSetChanged();
        }
    }
}
