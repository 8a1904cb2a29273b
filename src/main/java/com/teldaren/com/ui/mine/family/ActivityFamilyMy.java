/*
 * Shows the user's own family card. After the status bar is made transparent, one family-info
 * request fills in the family name, days joined, avatar and level badge. Tapping either record row
 * opens a web page through SimpleRouter, with the user token and id added to the URL, and the left
 * title text closes the screen.
 */
package com.teldaren.com.ui.mine.family;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.teldaren.com.R;
import com.teldaren.com.common.base.ActivityBaseBusiness;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.common.consts.HtmlConst;
import com.teldaren.com.common.glide.ImageLoader;
import com.teldaren.com.network.ProtoBuffUtil;
import com.teldaren.com.network.retrofit.BasePbObserver;
import com.teldaren.com.network.retrofit.RetrofitServiceManager;
import com.teldaren.com.tools.tool.ToolRx;
import com.teldaren.com.tools.tool.ToolText;
import com.teldaren.com.tools.toolstatusbar.ToolStatusbar;
import com.teldaren.com.ui.SimpleRouter;
import com.teldaren.com.widget.CustomRoundView;

import okhttp3.ResponseBody;

import pbfamily.FamilyHttp;

public class ActivityFamilyMy extends ActivityBaseBusiness {
    @Bind(R.id.imgHead)
    CustomRoundView imgHead;
    @Bind(R.id.tvFamilyName)
    TextView tvFamilyName;
    @Bind(R.id.imgfamilyLevel)
    ImageView imgfamilyLevel;
    @Bind(R.id.tv_family_day)
    TextView tvDays;

    @Override
    public void initView(Bundle savedInstanceState) {
        ToolStatusbar.setStatusBarFullTransparent(this, true);
        fetchData();

    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_my_family;
    }


    @OnClick({R.id.consRecode, R.id.tv_title_left, R.id.video_call_record})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.consRecode:
                // The query is appended straight to the constant with no "?" added, so any
                // separator the URL needs comes from the HtmlConst value itself.
                SimpleRouter.getInstance().toWebview(getString(R.string.my_income_live_record), HtmlConst.HTML_INCOME_LIVE_RECORD + "token=" + UserConfig.getInstance().getUserToken() + "&uid=" + UserConfig.getInstance().getUserId());
                break;
            case R.id.tv_title_left:
                finish();
                break;
            case R.id.video_call_record:
                SimpleRouter.getInstance().toWebview(getString(R.string.family_video_call_record), HtmlConst.HTML_VIDEO_CALL_RECORD + "token=" + UserConfig.getInstance().getUserToken() + "&uid=" + UserConfig.getInstance().getUserId());
                break;
        }
    }

    /**
     * 请求家族详情
     */
    private void fetchData() {
        FamilyHttp.FamilyInfoReq build = FamilyHttp.FamilyInfoReq.newBuilder().setBase(ProtoBuffUtil.createBaseReq()).build();
        RetrofitServiceManager.getInstance().getInviteService().familyInfo(ProtoBuffUtil.createRequestBody(build.toByteArray())).compose(ToolRx.processDefault(this)).safeSubscribe(new BasePbObserver<ResponseBody, FamilyHttp.FamilyInfoRsp>(FamilyHttp.FamilyInfoRsp.class.getName()) {
            @Override
            protected void onResponse(boolean isSuccess, FamilyHttp.FamilyInfoRsp familyInfoRsp) {
                // A failed call, a null response or one without a base leaves the views as the
                // layout set them.
                if (!isSuccess || null == familyInfoRsp || null == familyInfoRsp.getBase()) {
                    return;
                }
                setData(familyInfoRsp);
            }
        });
    }

    private void setData(FamilyHttp.FamilyInfoRsp familyInfoRsp) {
        tvFamilyName.setText(familyInfoRsp.getFamilyName());
        // The day count is shown as a bare number, e.g. 12 becomes "12", with no surrounding
        // format string.
        tvDays.setText(String.valueOf(familyInfoRsp.getJoinFamilyDays()));
        ImageLoader.getInstance().load(familyInfoRsp.getFamilyPic()).placeholder(R.mipmap.pic_default_head).error(R.mipmap.pic_default_head).with(this).into(imgHead);

        // The level badge loads only for a non-empty URL; otherwise imgfamilyLevel keeps its
        // layout content.
        if (ToolText.isNotEmpty(familyInfoRsp.getLvPic())) {

            ImageLoader.getInstance().load(familyInfoRsp.getLvPic()).with(this)
                    .into(imgfamilyLevel);
        }
    }

    /**
     * Shrinks the unit part of an amount. The hundred-million unit is looked for first and the
     * ten-thousand unit only if that is absent, so when both appear the hundred-million one wins.
     * From the unit's first index to the end, the text becomes 12 dip. For example, if the unit
     * string starts at index 4, characters 4 up to length are shrunk. With neither unit present,
     * the plain string is set unchanged.
     */
    private void format(TextView view, String str) {
        int index = -1;
        if (str.contains(getString(R.string.a_hundred_million))) {
            index = str.indexOf(getString(R.string.a_hundred_million));
        } else if (str.contains(getString(R.string.ten_thousand))) {
            index = str.indexOf(getString(R.string.ten_thousand));
        }
        if (index >= 0) {
            SpannableStringBuilder builder = new SpannableStringBuilder(str);
            // The size flag true makes 12 density-independent, and INCLUSIVE_INCLUSIVE lets the
            // span also cover text later inserted at either edge.
            builder.setSpan(new AbsoluteSizeSpan(12, true), index, str.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            view.setText(builder);
        } else {
            view.setText(str);
        }
    }
}
