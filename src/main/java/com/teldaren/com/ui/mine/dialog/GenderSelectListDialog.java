/*
 * Shows a bottom sheet with two gender choices and reports the chosen one to the host through
 * ClickListener. bindView builds the list [1, 2] and hands it to GenderSelectListAdapter. It
 * routes each row tap to onItemClickRvent, which turns the tapped row into a gender code, calls
 * the listener and closes the dialog. The cancel text only closes it. setClickListener must be
 * called before a row can be tapped, because the listener is called without a null check.
 */
package com.teldaren.com.ui.mine.dialog;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.teldaren.com.R;
import com.teldaren.com.common.base.BaseDialogFragment;
import com.teldaren.com.tools.tool.ToolScreen;
import com.teldaren.com.tools.tool.ToolSize;
import com.teldaren.com.tools.tool.ToolView;
import com.teldaren.com.ui.mine.adapter.GenderSelectListAdapter;
import com.teldaren.com.widget.divider.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * 性别选择dialog
 */
public class GenderSelectListDialog extends BaseDialogFragment implements View.OnClickListener {

    private RecyclerView rvActionList;
    private GenderSelectListAdapter mAdapter;
    /**
     * Gender codes the adapter displays. Keep the order: onItemClickRvent maps position 0 to code
     * 1 and position 1 to code 2 by position alone, without reading this list.
     */
    private List<Integer> mActionList;
    private TextView llCancel;

    @Override
    public void onResume() {
        super.onResume();
        // The size is reapplied on every resume: the full screen width, and 500 dp converted to
        // pixels by ToolSize for the height.
        Window window = getDialog().getWindow();
        window.setLayout(ToolScreen.getScreenWidth(getContext()), ToolSize.dp2Px(getContext(),500));
    }

    @Override
    public void bindView(View view) {
        mActionList = new ArrayList<>();
        mActionList.add(1);
        mActionList.add(2);
        rvActionList = view.findViewById(R.id.rv_room_dialog_actionlist);
        llCancel = view.findViewById(R.id.tv_cancel);
        ToolView.setOnClickListener(this, llCancel);

        rvActionList.addItemDecoration(new RecycleViewDivider(
                getContext(), LinearLayoutManager.HORIZONTAL, 1, 0xFFEBEBEB));
        // VirtualLayoutManager lays out the rows; the divider above puts a 1-unit line between
        // them.
        rvActionList.setLayoutManager(new VirtualLayoutManager(getContext()));
        mAdapter = new GenderSelectListAdapter(getContext());
        mAdapter.setList(mActionList);
        rvActionList.setAdapter(mAdapter);

        // Tap events go from the adapter to onItemClickRvent with the tapped row's position.
        mAdapter.setOnItemClickListener((v, position) -> onItemClickRvent(v, position));
        mAdapter.notifyDataSetChanged();
    }


    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_livingroom_actionlist;
    }

    @Override
    protected int getStyle() {
        return R.style.BottomDialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
        }

    }

    private void onItemClickRvent(View v, int position) {
        // Position 0 sends 1 and position 1 sends 2. Any other position sends nothing, but the
        // dialog is still dismissed below.
        switch (position) {
            case 0:
                clickListener.clickAction(1);

                break;
            case 1:
                clickListener.clickAction(2);
                break;
        }
        dismiss();
    }

    public interface ClickListener {
        void clickAction(int gender);
    }

    private ClickListener clickListener;

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

}
