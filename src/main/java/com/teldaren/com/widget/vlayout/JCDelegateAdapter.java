/*
 * Joins several AdapterBase sections into one RecyclerView adapter laid out by the given
 * VirtualLayoutManager.
 */
package com.teldaren.com.widget.vlayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;

/**
 * 多个 AdapterBase 拼成一个列表; 各子适配器的 item 类型互不相同
 */
public class JCDelegateAdapter extends DelegateAdapter {

    public JCDelegateAdapter(VirtualLayoutManager layoutManager) {
        super(layoutManager, false);
    }
}
