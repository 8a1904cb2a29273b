/*
 * Opening screen of the PK panel. It restores the refuse-all checkbox from the isOpenPK argument
 * and turns each later toggle into an IM message. Its buttons either ask the owner's
 * OnActionChangeLinstener to switch to the opponent picker or the record screen, or open the rules
 * dialog locally.
 */
package com.teldaren.com.ui.livingroom.pk.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teldaren.com.R;
import com.teldaren.com.common.base.FragmentBase;
import com.teldaren.com.network.im.ImManager;
import com.teldaren.com.tools.utils.LogUtils;
import com.teldaren.com.ui.livingroom.dialog.BottonConnerWebviewDialog;
import com.teldaren.com.ui.livingroom.pk.linsterner.OnActionChangeLinstener;

public class FragmentPkStart extends FragmentBase {

    @Bind(R.id.cbBox)
    CheckBox                 cbBox;
    private OnActionChangeLinstener linstener;
    private boolean                 isOpenPK;

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_pk_start;
    }

    @Override
    public void onClick(View v) {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, mFragmentView);

        if (getArguments() != null) {
            // A missing argument bundle or a missing key leaves isOpenPK false, so the box starts
            // unchecked.
            isOpenPK = getArguments().getBoolean("isOpenPK");
        }
        LogUtils.loge("发起pk的按钮状态--->" + isOpenPK);
        // The initial state is set before the listener is attached, so restoring it sends no
        // message, and only user toggles reach ImManager.
        cbBox.setChecked(isOpenPK);
        cbBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The checked state is sent as is on every change, whether true or false.
                ImManager.getInstance().sendRefuseAllInvite(isChecked);
            }
        });
        return mFragmentView;
    }

    @OnClick({R.id.rlChoosePk, R.id.tvExplain, R.id.tvRecode})
    public void onViewClick(View view) {

        switch (view.getId()) {
            case R.id.rlChoosePk:
                //选择pk对象
                if (linstener != null) {
                    linstener.jumToPKChoose();
                }
                break;
            case R.id.tvExplain:
                //规则
                BottonConnerWebviewDialog dialog = new BottonConnerWebviewDialog();
                // The dialog is shown in the child fragment manager under a fixed tag, and each
                // click creates a new dialog instance.
                dialog.show(getChildFragmentManager(), "BottonConnerWebviewDialog");
                break;
            case R.id.tvRecode:
                //记录
                if (linstener != null) {
                    linstener.jumToPKRecode();
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    public void setOnActionChangeLinstener(OnActionChangeLinstener linstener) {
        this.linstener = linstener;
    }

}
