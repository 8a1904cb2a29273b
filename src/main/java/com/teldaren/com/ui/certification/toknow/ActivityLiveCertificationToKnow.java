/*
 * Introductory screen shown before live certification. Confirm opens ActivityLiveCertification and
 * finishes this screen, so Back from there skips it. The agreement line opens WebBrowserActivity
 * with the protocol page and a title, and the title bar's back area finishes. The activity handles
 * these clicks itself rather than through its presenter.
 */
package com.teldaren.com.ui.certification.toknow;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.teldaren.com.R;
import com.teldaren.com.common.base.ActivityBaseBusiness;
import com.teldaren.com.common.base.IBasePresenter;
import com.teldaren.com.common.base.IBaseView;
import com.teldaren.com.ui.certification.certificate.ActivityLiveCertification;
import com.teldaren.com.ui.mine.activity.WebBrowserActivity;

public class ActivityLiveCertificationToKnow extends ActivityBaseBusiness<ContractCertificationToKnow.SubPresenter,
        ContractCertificationToKnow.SubView> implements ContractCertificationToKnow.SubView {


    private FrameLayout flTitleLeft;
    private TextView tvConfirm;
    private TextView tvAgreement;

    @Override
    public IBasePresenter<ContractCertificationToKnow.SubPresenter, ContractCertificationToKnow.SubView> createPresenter
            () {
        return new CertificationToKnowPresenter(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        flTitleLeft = findViewById(R.id.fl_title_left);
        tvConfirm = findViewById(R.id.tv_confirm);
        tvAgreement = findViewById(R.id.tv_agreement);
        TextView tvTitle = findViewById(R.id.tv_title_center);

        tvTitle.setText(getString(R.string.certification_to_know_title));

        // Must run after tvAgreement is looked up above, since it writes into that view.
        showAgreementText();

    }


    @Override
    public void initListener() {
        tvConfirm.setOnClickListener(this);
        tvAgreement.setOnClickListener(this);
        flTitleLeft.setOnClickListener(this);
    }


    @Override
    protected void onViewClick(@NonNull View v) {
        int id = v.getId();
        if (id == R.id.tv_confirm) {
            //确认
            navigateToActivity(ActivityLiveCertificationToKnow.this, ActivityLiveCertification.class);
            // Finishing after the navigation removes this screen from the back stack.
            finish();
            return;
        }

        if (id == R.id.tv_agreement) {
            Intent intent = new Intent(this, WebBrowserActivity.class);
            // WebBrowserActivity reads the page address and title from these two extras.
            intent.putExtra("key_browser_url", "https://www.streamhost.example/policy/html/OpenBroadcastProtocol.html");
            intent.putExtra("key_browser_title", getString(R.string.certification_live_protocol));
            startActivity(intent);
            return;
        }

        if (id == R.id.fl_title_left) {
            finish();
            return;
        }
    }

    public void showAgreementText() {

        String agreement = getString(R.string.certification_agreement);
        SpannableString spannableString = new SpannableString(agreement);
        // Colors the text from index 5 to the end, so a 12-character string keeps its first five
        // characters in the default color. A string shorter than five characters makes setSpan
        // throw. INCLUSIVE_INCLUSIVE extends the color to text later inserted at either edge.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#55C2FF")), 5, spannableString.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvAgreement.setText(spannableString);
    }


    @Override
    public int getContentViewResId() {
        return R.layout.activity_certification_to_know;
    }

    @Override
    public IBaseView.ISubView getSubView() {
        return this;
    }


}
