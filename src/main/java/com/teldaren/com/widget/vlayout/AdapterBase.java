/*
 * Base for one section of a vlayout list: it holds the section's items, hands vlayout a
 * LayoutHelper and reports clicks from its holders. As a section is bound, the delegate adapter
 * passes the overall position, from which this class keeps the section's offset, so callers can
 * turn the overall click position into an index in mList.
 */
package com.teldaren.com.widget.vlayout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.teldaren.com.widget.recyclerview.AdapterRecyclerBase;
import com.teldaren.com.widget.recyclerview.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * vlayout 子适配器基类: 持有数据列表、LayoutHelper (默认线性) 与 item 点击回调.
 * 子类的 onBindViewHolder 先调 super, holder 中 addOnClickListener 的 View 才会回调点击;
 * 回调的 position 是整个列表中的位置, 减去 getOffset() 即本适配器中的下标.
 */
public abstract class AdapterBase<VH extends BaseViewHolder, T> extends DelegateAdapter.Adapter<VH> {

    protected Context mContext;
    /**
     * Kept as given, not copied: changes the caller makes to the list show here, and clear() and
     * addAll change the caller's list.
     */
    protected List<T> mList;
    private final LayoutInflater mInflater;
    private LayoutHelper mLayoutHelper;
    private int mOffset;
    protected AdapterRecyclerBase.OnRecyclerItemClickListener mOnRecyclerItemClickListener;

    public AdapterBase(Context context, List<T> list) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mList = list == null ? new ArrayList<>() : list;
    }

    /**
     * 以一项开始; item 为 null 时列表为空
     */
    public AdapterBase(Context context, T item) {
        this(context, new ArrayList<>());
        if (item != null) {
            mList.add(item);
        }
    }

    public Context getContext() {
        return mContext;
    }

    public LayoutInflater getLayoutInflater() {
        return mInflater;
    }

    public List<T> getList() {
        return mList;
    }

    public void setList(List<T> list) {
        mList = list == null ? new ArrayList<>() : list;
    }

    public void addAll(List<T> list) {
        if (list != null) {
            mList.addAll(list);
        }
    }

    public void clear() {
        mList.clear();
    }

    /**
     * 本适配器第一项在整个列表(JCDelegateAdapter)中的位置; 单独使用时为 0
     */
    public int getOffset() {
        return mOffset;
    }

    @Override
    protected void onBindViewHolderWithOffset(VH holder, int position, int offsetTotal) {
        // offsetTotal is the item's position in the whole list: binding this section's item 2 at
        // overall position 7 stores an offset of 5. It is set only once an item has been bound and
        // is 0 before that.
        mOffset = offsetTotal - position;
    }

    public void setLayoutHelper(LayoutHelper layoutHelper) {
        mLayoutHelper = layoutHelper;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Created lazily and kept, so each call returns the same helper until setLayoutHelper
        // replaces it.
        if (mLayoutHelper == null) {
            mLayoutHelper = new LinearLayoutHelper();
        }
        return mLayoutHelper;
    }

    public void setOnItemClickListener(AdapterRecyclerBase.OnRecyclerItemClickListener listener) {
        mOnRecyclerItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.setClickListener(v -> {
            // Read at click time rather than captured at bind time, since the item may have moved
            // since binding; NO_POSITION, as while the holder is being removed, reports nothing.
            int adapterPosition = holder.getAdapterPosition();
            if (mOnRecyclerItemClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                mOnRecyclerItemClickListener.onItemClick(v, adapterPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
