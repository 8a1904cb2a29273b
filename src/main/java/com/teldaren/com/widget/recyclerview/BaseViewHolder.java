/*
 * ViewHolder that serves as the click listener for any views registered through
 * addOnClickListener. Each click is forwarded to the single listener that setClickListener stored,
 * and clicks before that is set are ignored.
 */
package com.teldaren.com.widget.recyclerview;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * ViewHolder 基类: addOnClickListener 登记的 View (以及把本 holder 当作 OnClickListener 的 View)
 * 被点击时, 交给适配器绑定时设置的监听, 由适配器回调 item 点击(带位置)
 */
public class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Set by the adapter at bind time; null until then.
     */
    private View.OnClickListener mClickListener;

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public void addOnClickListener(View... views) {
        // A null array and null entries are skipped, so optional child views can be passed without
        // checks.
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                // Every registered view shares this holder as its listener, and each
                // setOnClickListener call replaces any listener the view had before.
                view.setOnClickListener(this);
            }
        }
    }

    /**
     * 由适配器在绑定时设置
     */
    public void setClickListener(View.OnClickListener listener) {
        mClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mClickListener != null) {
            // Only the clicked view is passed on; no position is attached here.
            mClickListener.onClick(v);
        }
    }
}
