/*
 * Collects a family (agency) join application and sends it to the server. initView sets the title
 * and prefills the ID field with the current user id. On submit, the page checks that five fields
 * are filled, parses the host count, and posts a protobuf CreateReq. Depending on the audit status
 * in the reply, the page either hands off to ActivityFamilyApplyStatus or simply closes.
 */
package com.teldaren.com.ui.mine.family;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.teldaren.com.R;
import com.teldaren.com.common.base.ActivityBaseBusiness;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.network.ProtoBuffUtil;
import com.teldaren.com.network.retrofit.BasePbObserver;
import com.teldaren.com.network.retrofit.RetrofitServiceManager;
import com.teldaren.com.tools.tool.ToolRx;
import com.teldaren.com.tools.tool.ToolToast;
import com.teldaren.com.widget.HaveTitleEdit;

import okhttp3.ResponseBody;

import pbfamily.FamilyHttp;

public class ActivityFamilyCreatApplyHi extends ActivityBaseBusiness {

    @Bind(R.id.tv_title_left)
    TextView tvTitleLeft;
    @Bind(R.id.fl_title_left)
    FrameLayout flTitleLeft;
    @Bind(R.id.tv_title_center)
    TextView tvTitleCenter;
    @Bind(R.id.hte_name)
    HaveTitleEdit hteName;
    @Bind(R.id.hte_nationality)
    HaveTitleEdit hteNationality;
    @Bind(R.id.hte_oye_id)
    HaveTitleEdit hteOyeId;
    @Bind(R.id.hte_agency_name)
    HaveTitleEdit hteAgencyName;
    @Bind(R.id.hte_email)
    HaveTitleEdit hteEmail;
    @Bind(R.id.hte_whatsapp_num)
    HaveTitleEdit hteWhatsappNum;
    @Bind(R.id.hte_num_hosts)
    HaveTitleEdit hteNumHosts;
    @Bind(R.id.hte_work_exp)
    HaveTitleEdit hteWorkExp;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_family_creat_apply_hi;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tvTitleCenter.setVisibility(View.VISIBLE);
        tvTitleCenter.setText("Agency Join");
        hteOyeId.setEditText(UserConfig.getInstance().getUserId());
    }

    @OnClick({R.id.fl_title_left, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_title_left:
                finish();
                break;
            case R.id.tv_submit:
                // Name, nationality, agency name, WhatsApp number and host count are required;
                // email, the ID field and work experience may be left empty. A single toast covers
                // any missing field without saying which one.
                if (hteName.isEmpty()
                        || hteNationality.isEmpty()
                        || hteAgencyName.isEmpty()
                        || hteWhatsappNum.isEmpty()
                        || hteNumHosts.isEmpty()) {
                    ToastUtils.showShort("* Required");
                } else {
                    submitFamily();
                }
                break;
        }
    }

    private void submitFamily() {
        // The host count must parse as a Java int: "12" gives 12 and "-3" gives -3. Input such as
        // "abc", or a value past Integer.MAX_VALUE such as "3000000000", raises
        // NumberFormatException, shows a toast and sends nothing.
        int anchorCount;
        try {
            anchorCount = Integer.parseInt(hteNumHosts.getString());
        } catch (NumberFormatException e) {
            ToastUtils.showShort("Invalid number of hosts");
            return;
        }
        // Optional email and work experience go in as whatever their edits hold, possibly empty.
        // The prefilled ID field is not part of this request.
        FamilyHttp.CreateReq request = FamilyHttp.CreateReq.newBuilder()
                .setBase(ProtoBuffUtil.createBaseReq())
                .setOwnerName(hteName.getString())
                .setCountryName(hteNationality.getString())
                .setFamilyName(hteAgencyName.getString())
                .setEmail(hteEmail.getString()) // 非必填
                .setWxAccount(hteWhatsappNum.getString())
                .setAnchorCount(anchorCount)
                .setPartner(hteWorkExp.getString()) // 非必填
                .build();
        RetrofitServiceManager.getInstance()
                .getInviteService()
                .familyCreate(ProtoBuffUtil.createRequestBody(request.toByteArray()))
                .compose(ToolRx.processDefault(this))
                .safeSubscribe(new BasePbObserver<ResponseBody, FamilyHttp.CreateRsp>(FamilyHttp.CreateRsp.class.getName()) {
                    @Override
                    protected void onResponse(boolean success, FamilyHttp.CreateRsp rsp) {
                        // A failed call, a null reply or a reply without base shows the generic
                        // data error and keeps the form open with its input.
                        if (success && rsp != null && rsp.getBase() != null) {
                            //待审核或被拒绝
                            if (rsp.getAuditStatus() == 2 || rsp.getAuditStatus() == 3) {
                                startActivity(new Intent(ActivityFamilyCreatApplyHi.this, ActivityFamilyApplyStatus.class)
                                        .putExtra("key_audit_status", rsp.getAuditStatus()));
                                finish();
                            } else {
                                finish();
                            }
                        } else {
                            ToolToast.showToast(getString(R.string.data_error));
                        }
                    }
                });
    }
}
