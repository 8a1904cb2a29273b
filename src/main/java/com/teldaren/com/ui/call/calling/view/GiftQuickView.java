/*
 * Shows a quick-send gift banner as a self-contained ConstraintLayout. Each constructor inflates
 * layout_gift_quick_view into the view and caches its child views. showQuickGift fills in the gift
 * count, recipient name, cost and gift picture, then makes the view visible. It then starts a
 * 15-second countdown on the progress bar, whose callback hides the view again. showQuickGift
 * relies on the cached views, which all three constructors set up through initView.
 */
package com.teldaren.com.ui.call.calling.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldaren.com.R;
import com.teldaren.com.base.api.gift.entity.DataBean;
import com.teldaren.com.common.glide.ImageLoader;
import com.teldaren.com.ui.gift.GiftDialogParamsModel;
import com.teldaren.com.widget.CountDownProgressBar;

public class GiftQuickView extends ConstraintLayout {

    private TextView tvGiftClickCount;
    private TextView tvClickGiftNick;
    private TextView tvQuickSendDiamond;

    private CountDownProgressBar cpbGift;
    private ImageView ivCountinueGift;


    public GiftQuickView(Context context) {
        super(context);
        initView(context);
    }

    public GiftQuickView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GiftQuickView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {
        // attachToRoot is true, so the inflated children are added to this view and the returned
        // view is this view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_gift_quick_view, this, true);
        cpbGift = view.findViewById(R.id.cpb_countdown);
        tvGiftClickCount = view.findViewById(R.id.tv_gift_click_gift_count);
        tvQuickSendDiamond = view.findViewById(R.id.tv_quick_send_diamond);
        tvClickGiftNick = view.findViewById(R.id.tv_click_gift_nick);
        ivCountinueGift = view.findViewById(R.id.iv_cotiune_gift);

    }

    @SuppressLint("SetTextI18n")
    public void showQuickGift(GiftDialogParamsModel dialogParamsModel, long realCost) {
        tvGiftClickCount.setText("x " + dialogParamsModel.getGiftCount());
        tvClickGiftNick.setText(dialogParamsModel.getToName());
        tvQuickSendDiamond.setText(String.valueOf(realCost));

        DataBean giftBean = dialogParamsModel.getGiftBean();
        // getGiftBean must return a non-null bean, because its picture is read directly.
        ImageLoader.getInstance().load(giftBean.getPic()).with(this).into(ivCountinueGift);

        // Made visible before the countdown starts, so the bar is on screen while it runs.
        setVisibility(View.VISIBLE);
        // hide the view once the countdown runs out
        cpbGift.setDuration(15 * 1000, () -> {
            setVisibility(View.GONE);
        });
    }
}
