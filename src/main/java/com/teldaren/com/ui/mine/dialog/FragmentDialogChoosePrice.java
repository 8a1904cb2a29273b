/*
 * A bottom sheet with a non-cyclic wheel of price strings. Confirm reports the selected index to
 * an optional SubmitListener and closes the sheet; cancel only closes it. show stores the list and
 * resets the index. bindView then builds a wheel adapter over that same list, and the wheel's
 * selection callback keeps mPriceIndex current. Because only an index is reported back, the caller
 * maps it into its own list.
 */
package com.teldaren.com.ui.mine.dialog;

import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.view.WheelView;
import com.teldaren.com.R;
import com.teldaren.com.common.base.BaseDialogFragment;
import com.teldaren.com.tools.tool.ToolList;
import com.teldaren.com.tools.tool.ToolView;

import java.util.List;

/**
 * @Describe :聊天价格选择
 */
public class FragmentDialogChoosePrice extends BaseDialogFragment {
    private SubmitListener submitListener;
    /**
     * Index into mPriceArr of the current wheel selection. show resets it to 0 and only the wheel
     * callback changes it, so confirming without scrolling reports 0.
     */
    private int mPriceIndex;
    /**
     * Holds the caller's list itself, not a copy, and the adapter reads it on every call.
     */
    private List<String> mPriceArr;
    private WheelView wheelView;
    private TextView tvFinish;

    @Override
    public void bindView(View v) {
        wheelView = v.findViewById(R.id.price_wheel);
        // Confirm and cancel both go to onViewClick.
        ToolView.setOnClickListener(this::onViewClick, v.findViewById(R.id.tv_confirm), v.findViewById(R.id.tv_cancel));
        initPrices();
    }


    /**
     * show
     *
     * @param manager FragmentManager
     * @param price   价格表
     */
    public void show(FragmentManager manager, List<String> price) {
        // Must be stored before the view is bound, because initPrices reads it from bindView.
        mPriceArr = price;
        mPriceIndex = 0;
        show(manager, "choose_price_dialog");
    }

    private void initPrices() {
        // A null or empty list leaves the wheel without an adapter. Confirm then still reports
        // index 0.
        if (ToolList.isNullOrEmpty(mPriceArr)) return;
        // Non-cyclic, so scrolling stops at the first and last prices instead of wrapping around.
        wheelView.setCyclic(false);
        wheelView.setTextSize(16);
        wheelView.setTextColorCenter(0xFF333333);
        wheelView.setTextColorOut(0xFF999999);
        WheelAdapter adapter = new WheelAdapter<String>() {
            @Override
            public int getItemsCount() {
                return mPriceArr.size();
            }

            @Override
            public String getItem(int index) {
                return mPriceArr.get(index);
            }

            @Override
            public int indexOf(String o) {
                // List.indexOf returns -1 for a value that is not in the list.
                return mPriceArr.indexOf(o);
            }
        };
        wheelView.setAdapter(adapter);
        wheelView.setOnItemSelectedListener(index -> {
            mPriceIndex = index;
        });
    }


    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismissAllowingStateLoss();
                break;
            case R.id.tv_confirm:
                // The listener is optional, and confirm closes the sheet either way.
                if (submitListener != null) submitListener.choosePrice(mPriceIndex);
                dismissAllowingStateLoss();
                break;
        }
    }


    /**
     * 提交选中的 Price 索引
     */
    public void setOnSubmitListener(SubmitListener listener) {
        submitListener = listener;
    }

    /**
     * 回调
     */
    public interface SubmitListener {
        void choosePrice(int index);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_call_price_choose_layout;
    }

    @Override
    protected int getStyle() {
        return R.style.BottomDialog;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }


    @Override
    public int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }


}
