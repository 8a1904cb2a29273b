/*
 * Parses a gift list JSON string into memory, keeping the full list plus a map from gift ID to
 * gift. getGiftList returns only visible gifts and getAllGiftList returns all of them. getGift and
 * getGiftName look a gift up by ID. GiftListRefreshHelper feeds cacheGifts either fresh server
 * JSON or the stored copy.
 */
package com.teldaren.com.ui.livingroom.helper;

import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.teldaren.com.base.api.gift.entity.DataBean;
import com.teldaren.com.base.api.gift.entity.GiftListBean;
import com.teldaren.com.tools.tool.ToolJson;
import com.teldaren.com.tools.tool.ToolList;
import com.teldaren.com.tools.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class GiftCacheHelper {

    private static volatile GiftCacheHelper mInstance; //声明成 volatile

    public static synchronized GiftCacheHelper getInstance() {
        if (mInstance == null) {
            synchronized (GiftCacheHelper.class) {
                if (mInstance == null) {
                    mInstance = new GiftCacheHelper();
                }
            }
        }
        return mInstance;
    }

    protected Map<Integer, DataBean> mGiftMap;
    private List<DataBean> mGiftListBeans;

    /**
     * Empty JSON, unparseable JSON or an empty data list returns early, leaving the previous list
     * and map in place. Parse errors are logged and also leave them in place.
     */
    public void cacheGifts(String json) {
        try {
            if (TextUtils.isEmpty(json)) {
                return;
            }

            GiftListBean giftListBean = ToolJson.json2Object(json, GiftListBean.class);
            if (giftListBean == null || ToolList.isNullOrEmpty(giftListBean.getData())) {
                return;
            }
            mGiftListBeans = giftListBean.getData();

            if (ToolList.isNullOrEmpty(mGiftListBeans)) {
                return;
            }
            if (Build.VERSION.SDK_INT >= 24) {
                // On API 24 and later the map is replaced as a whole, and the first gift wins on a
                // duplicate ID.
                mGiftMap = mGiftListBeans.stream().collect(Collectors.toMap(DataBean::getId, gift -> gift, (gift1, gift2) -> gift1));
            } else {
                // Below API 24 gifts are added to the existing map. IDs from an earlier cache that
                // are missing from the new list therefore remain, and a later duplicate ID
                // replaces an earlier one.
                for (DataBean gift : mGiftListBeans) {
                    if (mGiftMap == null) {
                        mGiftMap = new HashMap<>();
                    }
                    mGiftMap.put(gift.getId(), gift);
                }
            }

        } catch (Exception e) {
            LogUtils.loge(e.getMessage());
            e.printStackTrace();
        }

    }

    @Nullable
    public List<DataBean> getGiftList() {
        // A new list is built on each call and is never null. It keeps only gifts whose
        // getVisible() is 1, so gifts with visible values 1, 0, 1 yield two entries.
        List<DataBean> giftList = new ArrayList<>();
        if (ToolList.isNullOrEmpty(mGiftListBeans)) {
            return giftList;
        }
        for (DataBean data : mGiftListBeans) {
            if (data.getVisible() == 1) {
                giftList.add(data);
            }
        }
        return giftList;
    }

    @Nullable
    public List<DataBean> getAllGiftList() {
        // Returns the stored list itself, including hidden gifts, or null before any successful
        // cache.
        return mGiftListBeans;
    }

    @Nullable
    public DataBean getGift(int giftId) {

        // Returns null when nothing is cached or when the ID is absent.
        return mGiftMap == null ||mGiftMap.size() == 0 ? null : mGiftMap.get(giftId);
    }

    public String getGiftName(int giftId) {
        DataBean gift = getGift(giftId);
        if (gift == null) {
            // A missing gift gives an empty name rather than null.
            return "";
        }
        return gift.getName();
    }

}
