/*
 * An about screen that shows the app version and opens policy pages in WebBrowserActivity, passing
 * each page's URL and title as intent extras. initView makes the status bar transparent, moves the
 * top bar down by the status bar height, binds the views with ButterKnife and flips the arrows for
 * Arabic. Every click goes through onViewClick. Ten taps on imageView4 switch UserConfig between
 * two server sets, turn off auto-login and exit the app.
 */
package com.teldaren.com.ui.mine.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teldaren.com.ApplicationBase;
import com.teldaren.com.R;
import com.teldaren.com.common.base.ActivityBaseBusiness;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.tools.tool.ToolSp;
import com.teldaren.com.tools.toolstatusbar.ToolStatusbar;
import com.teldaren.com.tools.utils.ToastUtils;

public class AboutUsActivity extends ActivityBaseBusiness
{
    @Bind(R.id.fl_title_left)
    FrameLayout flTitleLeft;
    @Bind(R.id.tv_title_center)
    TextView tvTitleCenter;
    @Bind(R.id.rl_privacy_policy)
    RelativeLayout rlServiceAgreement;
    @Bind(R.id.rl_terms_of_use)
    RelativeLayout rlUserAgreement;
    @Bind(R.id.tv_version)
    TextView tvVersion;
    @Bind(R.id.tv_title_left)
    TextView tvTitleLeft;
    @Bind(R.id.iv_arrow1)
    ImageView ivArrow1;
    @Bind(R.id.iv_arrow2)
    ImageView ivArrow2;
    @Bind(R.id.iv_arrow3)
    ImageView ivArrow3;
    @Bind(R.id.iv_arrow4)
    ImageView ivArrow4;

    @Override
    public int getContentViewResId()
    {
        return R.layout.activity_about_us;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initView(Bundle savedInstanceState)
    {
        ToolStatusbar.setStatusBarFullTransparent(this, true);


        // The top bar's margin grows by the status bar height so the bar sits below the
        // transparent status bar. Because += is used, each run of initView adds the height again.
        Toolbar.LayoutParams layoutParams = ((Toolbar.LayoutParams) ((RelativeLayout) findViewById(R.id.rl_common_top)).getLayoutParams());
        if (this != null)
        {
            layoutParams.topMargin += ToolStatusbar.getStatusHeight(this);
        }
        // The @Bind fields stay null until this call, so none of them may be used above it.
        ButterKnife.bind(this);

        tvTitleCenter.setText(getString(R.string.about_us));

        // The fixed version 1.8.2 fills the version string's format slot; fetchMessageList sends
        // the same value as ver.
        tvVersion.setText(String.format(getString(R.string.version), "1.8.2"));

        // For Arabic, the back title and all four arrows are turned 180 degrees so they point the
        // other way.
        if (UserConfig.getInstance().getLanguage().equals("ar"))
        {
            tvTitleLeft.setRotation(180f);
            ivArrow1.setRotation(180f);
            ivArrow2.setRotation(180f);
            ivArrow3.setRotation(180f);
            ivArrow4.setRotation(180f);
        }
    }

    /**
     * These ids match the views the binder attaches listeners to, so every one of them reaches
     * this switch.
     */
    @OnClick({R.id.fl_title_left, R.id.rl_privacy_policy, R.id.rl_terms_of_use, R.id.rl_recharge, R.id.rl_comm_con, R.id.imageView4})
    @Override
    protected void onViewClick(@NonNull View v)
    {
        super.onViewClick(v);

        switch (v.getId())
        {
            case R.id.fl_title_left:   //finish current activity
                finish();
                break;
            case R.id.rl_privacy_policy: // privacy policy
                // Every policy row opens the same browser activity; only the key_browser_url and
                // key_browser_title extras differ between them.
                Intent intent = new Intent(AboutUsActivity.this, WebBrowserActivity.class);
                intent.putExtra("key_browser_url", "https://www.vendor-site.example/policy/html/privacyPolicy.html");
                intent.putExtra("key_browser_title", getString(R.string.privacy_policy));
                startActivity(intent);
                break;
            case R.id.rl_terms_of_use: // terms of use
                Intent intent1 = new Intent(AboutUsActivity.this, WebBrowserActivity.class);
                intent1.putExtra("key_browser_url", "https://www.vendor-site.example/policy/html/TermsOfUse.html");
                intent1.putExtra("key_browser_title", getString(R.string.Terms_of_use));
                startActivity(intent1);
                break;
            case R.id.rl_recharge:
                Intent intent4 = new Intent(AboutUsActivity.this, WebBrowserActivity.class);
                intent4.putExtra("key_browser_url", "https://www.vendor-site.example/policy/html/userTopUpAgreement.html");
                intent4.putExtra("key_browser_title", getString(R.string.recharge_protocol_title));
                startActivity(intent4);
                break;
            case R.id.rl_comm_con:
                Intent intent3 = new Intent(AboutUsActivity.this, WebBrowserActivity.class);
                intent3.putExtra("key_browser_url", "https://www.vendor-site.example/policy/html/communityConvention.html");
                intent3.putExtra("key_browser_title", getString(R.string.Community_Convention));
                startActivity(intent3);
                break;
            case R.id.imageView4:
                totest();
                break;
        }
    }

    /**
     * Counts taps on imageView4 for the life of this activity instance and is never reset, so only
     * exactly the tenth tap switches servers.
     */
    private int num = 0;

    // Tapping ten times toggles between the release and test servers, then restarts the app
    private void totest()
    {
        num++;
        if (num == 10)
        {
            // Only an exact match with the release HTTP URL switches to the test set. Any other
            // stored value, including an unrelated one, switches to the release set. In both
            // branches the HTTP, TCP and H5 URLs change together.
            if (UserConfig.getInstance().getHttpUrl().equals("https://app.vendor-site.example"))
            {
                UserConfig.getInstance().setHttpUrl("https://app-test.vendor-site.example");
                UserConfig.getInstance().setTcpUrl("app-test.vendor-site.example");
                UserConfig.getInstance().setH5Url("https://www.partner-host.example/haiwaiOyeTest/");
                ToastUtils.getshortToast(this, "to debug mode");
            }
            else
            {
                UserConfig.getInstance().setHttpUrl("https://app.vendor-site.example");
                UserConfig.getInstance().setTcpUrl("app.vendor-site.example");
                UserConfig.getInstance().setH5Url("https://www.vendor-site.example/");
                ToastUtils.getshortToast(this, "to release mode");
            }
            // Auto-login is turned off in the splogin preferences and applied before the app
            // exits, so the next start does not sign in automatically.
            ToolSp toolSp = new ToolSp(ApplicationBase.getContext(), "splogin", 0);
            toolSp.setBoolean("key_auto_login", false);
            toolSp.apply();
            ApplicationBase.getInstance().exit(1000L);
        }
    }
}
