/*
 * Singleton cache of store products, kept both as a list and as a map from product id. cacheStores
 * drops entries whose product id appears in the new list, appends the new list and rebuilds the
 * map. getStore reads the map, while both list getters return the live list itself.
 */
package com.teldaren.com.ui.livingroom.helper;

import android.os.Build;
import android.support.annotation.Nullable;

import com.teldaren.com.tools.utils.LogUtils;
import com.teldaren.com.ui.mine.bean.StoreListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class StoreCacheHelper {

    private static volatile StoreCacheHelper mInstance;

    /**
     * Returned directly by both list getters, so callers see the cache contents and can change
     * them.
     */
    private List<StoreListBean> gameBeanList = new ArrayList<>();
    /**
     * Rebuilt from gameBeanList on each non-empty cacheStores call; it stays null until the first
     * one.
     */
    protected Map<Integer, StoreListBean> mStoreMap;

    public static synchronized StoreCacheHelper getInstance() {
        if (mInstance == null) {
            synchronized (StoreCacheHelper.class) {
                if (mInstance == null) {
                    mInstance = new StoreCacheHelper();
                }
            }
        }
        return mInstance;
    }

    /***
     * 缓存商品
     */
    public void cacheStores(List<StoreListBean> stores) {
        try {
            // An empty list returns before anything changes; a null list throws inside the try and
            // is only logged.
            if (stores.size() <= 0) {
                return;
            }

            // Rider and headwear lists share this cache, so only the entries that a new list
            // replaces (same product id) are dropped before it is appended.
            if (mStoreMap != null) {
                for (StoreListBean store : stores) {
                    // Drops the old entry with the same product id, e.g. cache [A(1), B(2)] plus
                    // new list [B'(2), C(3)] gives [A, B', C]; for an id not yet cached this is
                    // remove(null), which finds no entry.
                    gameBeanList.remove(mStoreMap.get(store.getProd_id()));
                }
            }
            gameBeanList.addAll(stores);

            if (android.os.Build.VERSION.SDK_INT >= 24) {
                // On duplicate ids the merge function keeps the first entry in list order; without
                // it toMap would throw IllegalStateException.
                mStoreMap = gameBeanList.stream().collect(Collectors.toMap(StoreListBean::getProd_id, a -> a, (p, q) -> p));
            } else {
                // Streams need API 24, so older devices fill the map in a loop, where a later
                // duplicate id overwrites an earlier one.
                for (StoreListBean gift : gameBeanList) {
                    if (mStoreMap == null) {
                        mStoreMap = new HashMap<>();
                    }

                    mStoreMap.put(gift.getProd_id(), gift);
                }
            }

        } catch (Exception e) {
            LogUtils.loge(e.getMessage());
            e.printStackTrace();
        }

    }

    @Nullable
    public List<StoreListBean> getStoreList() {

        return gameBeanList;
    }

    @Nullable
    public List<StoreListBean> getAllStoreList() {

        return gameBeanList;
    }

    @Nullable
    public StoreListBean getStore(int id) {

        // Returns null for an empty or unbuilt map as well as for an unknown id.
        if (mStoreMap == null || mStoreMap.size() == 0) {
            return null;
        }

        StoreListBean store = mStoreMap.get(id);

        return store;
    }

}
