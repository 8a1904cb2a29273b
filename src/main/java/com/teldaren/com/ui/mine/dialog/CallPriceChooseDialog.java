/*
 * Bottom-sheet dialog that shows a list of call price strings on a scrolling wheel, with cancel
 * and confirm buttons. The price list has to be set through setPriceLists before the view is
 * bound, because bindView builds the wheel from it.
 */
package com.teldaren.com.ui.mine.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.view.WheelView;
import com.teldaren.com.R;
import com.teldaren.com.common.base.BaseDialogFragment;
import com.teldaren.com.tools.tool.ToolList;
import com.teldaren.com.tools.tool.ToolView;

import java.util.ArrayList;
import java.util.List;

public class CallPriceChooseDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Starts empty; setPriceLists replaces the reference instead of copying, so later changes to
     * the caller's list show on the wheel.
     */
    private List<String> mCallPrices = new ArrayList<>();
    private WheelView priceWheel;

    @Override
    public void bindView(View v) {
        priceWheel = (WheelView) v.findViewById(R.id.price_wheel);
        ToolView.setOnClickListener(this, v.findViewById(R.id.tv_cancel), v.findViewById(R.id.tv_confirm));
        // Runs once per bind, so prices set after this point are not loaded onto the wheel.
        initPrices();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:

                break;
            case R.id.tv_cancel:
                // Allowing state loss lets cancel close the dialog even after the host has saved
                // its state.
                this.dismissAllowingStateLoss();
                break;
        }
    }

    public void setPriceLists(List<String> prices) {
        mCallPrices = prices;
    }

    private void initPrices() {
        // With a null or empty list the wheel gets no adapter and shows nothing.
        if (ToolList.isNullOrEmpty(mCallPrices)) return;

        // The adapter reads mCallPrices on every call instead of holding a snapshot; indexOf
        // returns -1 for a string not in the list.
        WheelAdapter adapter = new WheelAdapter<String>() {
            @Override
            public int getItemsCount() {
                return mCallPrices.size();
            }

            @Override
            public String getItem(int index) {
                return mCallPrices.get(index);
            }

            @Override
            public int indexOf(String o) {
                return mCallPrices.indexOf(o);
            }
        };

        priceWheel.setAdapter(adapter);

    }

    interface PriceChooseCallBack {
        void callBack();
    }

    private void settingPriceConfig(){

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
