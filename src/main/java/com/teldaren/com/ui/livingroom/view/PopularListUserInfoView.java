/*
 * Shows one user's own row in a charm ranking. bindView searches the list for the entry whose uid
 * equals id and, if found, fills the row with rank, nick, income, avatar, level badge, animated
 * anchor-level image and a live indicator. When the list is empty or has no match, the row stays
 * hidden.
 */
package com.teldaren.com.ui.livingroom.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.teldaren.com.R;
import com.teldaren.com.common.glide.ImageLoader;
import com.teldaren.com.tools.tool.ToolText;
import com.teldaren.com.ui.livingroom.helper.LvWebpHelper;
import com.teldaren.com.widget.CustomRoundView;
import com.teldaren.com.widget.LevelContentView;

import java.util.List;

import pbh5.H5;

public class PopularListUserInfoView extends ConstraintLayout {
    private TextView tvRank;
    private CustomRoundView iv_item_headview;
    private TextView tv_item_usernick;
    private LevelContentView lcv_level;
    private SimpleDraweeView iv_anchor_lv;
    private ConstraintLayout clUserPositon;
    private LinearLayout ll_living_state;
    private TextView tvDiamond;


    /**
     * Created once in initView and reused on every bind to play the anchor-level image.
     */
    private LvWebpHelper mWebpHelper;



    public PopularListUserInfoView(Context context) {
        super(context);
        initView(context);
    }

    public PopularListUserInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PopularListUserInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.popular_userinfo_view, this, true);
        tvRank = view.findViewById(R.id.tvRank);
        iv_item_headview = view.findViewById(R.id.iv_item_headview);
        tv_item_usernick= view.findViewById(R.id.tv_item_usernick);
        lcv_level= view.findViewById(R.id.lcv_level);
        iv_anchor_lv= view.findViewById(R.id.iv_anchor_lv);
        tvDiamond= view.findViewById(R.id.tvDiamond);
        clUserPositon= view.findViewById(R.id.clUserPositon);
        ll_living_state = view.findViewById(R.id.ll_living_state);

        mWebpHelper = new LvWebpHelper(context);
    }

    /**
     * The row is hidden first so a match from an earlier bind does not stay visible when the new
     * data lacks the id. The loop does not stop at a match, so if several entries share the uid,
     * the last one's data remains.
     */
    public void bindView(Context context, List<H5.CharmItem> mdata, long id){
        if (mdata != null && mdata.size() != 0) {
            clUserPositon.setVisibility(GONE);
            for (H5.CharmItem data : mdata) {
                if (data.getUid()==id) {
                    clUserPositon.setVisibility(VISIBLE);
                    setUserInfoView(data);
                }
            }
        } else {
            clUserPositon.setVisibility(GONE);
        }
    }

    private void setUserInfoView(H5.CharmItem data) {
        // The rank number comes from the entry's own position field, not from its index in the
        // list.
        tvRank.setText(String.valueOf(data.getPos()));
        tv_item_usernick.setText(data.getNick());
        tvDiamond.setText(ToolText.format(data.getTotalIncome()));

        ImageLoader.getInstance().load(data.getHead())
                .with(getContext())
                .placeholder(R.mipmap.pic_default_head)
                .error(R.mipmap.pic_default_head)
                .into(iv_item_headview);


        lcv_level.setLevelContentParam(data.getLv());
        if (mWebpHelper != null) mWebpHelper.playWebp(iv_anchor_lv, data.getAnchorLv(), 0);
        // Only a live state of 1 shows the living indicator. Any other value hides it.
        if (data.getLiveState() == 1) {
            ll_living_state.setVisibility(View.VISIBLE);
        } else {
            ll_living_state.setVisibility(View.GONE);
        }
    }

}
