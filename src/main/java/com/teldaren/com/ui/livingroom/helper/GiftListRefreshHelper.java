/*
 * Fetches the gift list from the server and chooses between that response and the locally stored
 * copy by gift version. It loads the chosen JSON into GiftCacheHelper and queues downloads of gift
 * effect files. reqGiftList sends the stored version, and the response handler compares it with
 * the returned one. loopDownLoadGiftEffectFile collects the unique act URLs that DownGiftHelper
 * accepts and hands them to DownLoadFileHelper. The SPUtils keys GIFT_VER and GIFT_LIST_CACHE keep
 * the version and the raw JSON between runs.
 */
package com.teldaren.com.ui.livingroom.helper;

import com.blankj.utilcode.util.SPUtils;
import com.teldaren.com.base.api.gift.entity.DataBean;
import com.teldaren.com.base.api.gift.entity.GiftListBean;
import com.teldaren.com.base.api.home.params.GetGiftListParams;
import com.teldaren.com.common.base.ActivityRx;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.network.CustomRequestBody;
import com.teldaren.com.network.retrofit.BaseObserver;
import com.teldaren.com.network.retrofit.RetrofitServiceManager;
import com.teldaren.com.tools.tool.ToolJson;
import com.teldaren.com.tools.tool.ToolList;
import com.teldaren.com.tools.tool.ToolRx;
import com.teldaren.com.tools.utils.DownLoadFileHelper;
import com.teldaren.com.tools.utils.LogUtils;
import com.teldaren.com.ui.mine.helper.DownGiftHelper;

import java.util.ArrayList;
import java.util.List;

public class GiftListRefreshHelper {

    /**
     * Reused across calls and cleared at the start of each download pass.
     */
    private ArrayList<String> giftList = new ArrayList<>();
    private ActivityRx activity;

    public GiftListRefreshHelper(ActivityRx activity) {
        this.activity = activity;
    }

    public void reqGiftList() {
        GetGiftListParams getGiftListParams = new GetGiftListParams();
        getGiftListParams.setMethod("request_getgiftlist");
        // Requests page 0 with up to 100 gifts of type 0, in the user's language.
        getGiftListParams.setPageindex(0);//分页页码
        getGiftListParams.setPagesize(100);//分页大小
        getGiftListParams.setGifttype(0);
        getGiftListParams.setLanguage(UserConfig.getInstance().getLanguage());
        // Sends the stored version, which is 0 when none has been saved.
        getGiftListParams.setGiftver(SPUtils.getInstance().getInt("GIFT_VER", 0));
        RetrofitServiceManager.getInstance().getHomeService().getGiftList(CustomRequestBody.create(getGiftListParams))
                .compose(ToolRx.processDefault(activity))
                .safeSubscribe(new BaseObserver<String>() {
                    @Override
                    protected void onResponse(boolean isSuccess, String giftListjson) {
                        // A failed request does nothing, so the gift cache keeps whatever it held
                        // before.
                        if (isSuccess) {
                            try {
                                GiftListBean giftListBean = ToolJson.json2Object(giftListjson, GiftListBean.class);
                                // When the server reports the stored version, the response JSON is
                                // not used. The stored JSON feeds both the cache and the
                                // downloads, and it is parsed twice: once inside cacheGifts and
                                // once here.
                                if (giftListBean.getGiftver() == SPUtils.getInstance().getInt("GIFT_VER", 0)) {
                                    String giftlistjsons = SPUtils.getInstance().getString("GIFT_LIST_CACHE");
                                    GiftCacheHelper.getInstance().cacheGifts(giftlistjsons);
                                    GiftListBean giftListBean1 = ToolJson.json2Object(SPUtils.getInstance().getString("GIFT_LIST_CACHE"), GiftListBean.class);

                                    loopDownLoadGiftEffectFile(giftListBean1);

                                } else {
                                    // For a new version, the version and raw JSON are saved before
                                    // caching, so the next run with the same version reuses this
                                    // copy.
                                    SPUtils.getInstance().put("GIFT_VER", giftListBean.getGiftver());
                                    SPUtils.getInstance().put("GIFT_LIST_CACHE", giftListjson);
                                    GiftCacheHelper.getInstance().cacheGifts(giftListjson);

                                    loopDownLoadGiftEffectFile(giftListBean);
                                }
                            } catch (Exception e) {
                                // Any exception, such as a null bean from unparseable JSON, falls
                                // back to caching the stored JSON.
                                GiftCacheHelper.getInstance().cacheGifts(SPUtils.getInstance().getString("GIFT_LIST_CACHE"));
                                e.printStackTrace();
                                LogUtils.loge(e.getMessage());
                            }
                        }
                    }
                });
    }

    private void loopDownLoadGiftEffectFile(GiftListBean giftListBean) {
        if (giftListBean == null) {
            return;
        }
        final List<DataBean> data = giftListBean.getData();
        if (ToolList.isNullOrEmpty(data)) {
            return;
        }
        giftList.clear();
        LogUtils.loge("礼物特效 effect down load start : size = " + data.size());
        for (DataBean dataBean : data) {
            if (DownGiftHelper.isDownGiftFile(dataBean.getAct_url())) {
                // contains skips repeated URLs, so three gifts sharing one effect URL add a single
                // entry.
                if (!giftList.contains(dataBean.getAct_url())) {
                    giftList.add(dataBean.getAct_url());
                }
            }
        }
        LogUtils.loge("开始下载的礼物特效 ---" + giftList.size());
        DownLoadFileHelper.startDownLoad(giftList);
    }
}
