/*
 * Screen that shows the outcome of the certification check. Each time it resumes, it asks the
 * presenter to query the server. The presenter then calls showQueryResult, which fills the no-data
 * page with success or failure text and records the status in UserConfig. The title bar's back
 * area finishes the screen.
 */
package com.teldaren.com.ui.certification.result;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.teldaren.com.R;
import com.teldaren.com.common.base.ActivityBaseBusiness;
import com.teldaren.com.common.base.IBasePresenter;
import com.teldaren.com.common.base.IBaseView;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.widget.CommonNoDataPage;

public class ActivityCertificationResult extends ActivityBaseBusiness<ContractCertificationResult.SubPresenter,
        ContractCertificationResult.SubView> implements ContractCertificationResult.SubView {

    private FrameLayout flTitleLeft;

    @Override
    public void initView(Bundle savedInstanceState) {
        flTitleLeft = findViewById(R.id.fl_title_left);
        TextView tvTitle = findViewById(R.id.tv_title_center);

        tvTitle.setText(getString(R.string.certification_result_title));
    }

    @Override
    public void initListener() {
        flTitleLeft.setOnClickListener(this);
    }

    @Override
    public IBasePresenter<ContractCertificationResult.SubPresenter, ContractCertificationResult.SubView> createPresenter() {
        return new CertificationResultPresenter(this);
    }

    @Override
    protected void onResume() {
        // Runs on every resume, not just on creation, so coming back from another screen queries
        // again. The request is sent before super.onResume.
        getPresenter().getSubPresenter().queryCertificationResult();
        super.onResume();
    }

    @Override
    protected void onViewClick(@NonNull View v) {
        int id = v.getId();
        if (id == R.id.fl_title_left) {
            finish();
            return;
        }


    }

    @Override
    public void showQueryResult(boolean isOk, String msg) {

        showCertificationResult(isOk);
        // Stores 1 when passed and 3 otherwise. Server-side errors also arrive here as false, so
        // they store 3 as well.
        UserConfig.getInstance().setAnchorCertificated(isOk ? 1 : 3);

    }


    private void showCertificationResult(boolean isOk) {
        CommonNoDataPage dataPage = findViewById(R.id.layout_no_data);
        String describe = isOk
                ? getString(R.string.certification_result_certificate_success)
                : getString(R.string.certification_result_failed);

        dataPage.setDescribe(describe);

        // The page stays hidden until a result arrives. A transport failure never calls
        // showQueryResult, so the page stays hidden then.
        dataPage.setVisibility(View.VISIBLE);
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_certification_result;
    }

    @Override
    public IBaseView.ISubView getSubView() {
        return this;
    }

}
