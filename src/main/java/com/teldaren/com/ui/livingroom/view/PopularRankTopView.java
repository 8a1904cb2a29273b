/*
 * Shows the top three entries of a ranking as a podium of three slots, each with an avatar, name,
 * formatted income, duration in minutes and a live badge. bindView stores the caller's Activity
 * and archId, then shows zero to three slots by list size and fills each through its own setter.
 * Each setter attaches an avatar click listener that hands its entry to jumStep, which opens the
 * live room or the user center. bindView has to run before any avatar is clicked, because jumStep
 * reads mContext and archId, which only bindView sets.
 */
package com.teldaren.com.ui.livingroom.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.teldaren.com.R;
import com.teldaren.com.common.glide.ImageLoader;
import com.teldaren.com.tools.tool.ToolText;
import com.teldaren.com.ui.livingroom.helper.JumToLivingRoomHelper;
import com.teldaren.com.ui.mine.activity.UserCenterActivity;
import com.teldaren.com.widget.CustomRoundView;

import java.util.List;

import pbh5.H5;

public class PopularRankTopView extends ConstraintLayout {

    private ConstraintLayout secondContent;
    private ConstraintLayout firstContent;
    private ConstraintLayout thirdContent;
    private CustomRoundView headFirst;
    private TextView tvFirstName;
    private TextView tvFirstDiamon;
    private TextView tvFirstime;
    private CustomRoundView headSecond;
    private TextView tvSecondName;
    private TextView tvSecondDiamon;
    private TextView tvSecondTime;
    private CustomRoundView headThird;
    private TextView tvThirdName;
    private TextView tvThirdDiamon;
    private TextView tvThirdTime;
    /**
     * Live badges, one per slot, shown only when that slot's entry has liveState 1.
     */
    private TextView tv_living_state_first, tv_living_state_second, tv_living_state_third;


    /**
     * Created on the first click that leads to a live room, then reused for later clicks.
     */
    private JumToLivingRoomHelper helper;
    /**
     * Compared with the clicked entry's uid; a match always sends the click to the user center,
     * even when that user is live.
     */
    private long archId;
    /**
     * Host Activity used to start the next screen; it is null until bindView has run.
     */
    private Activity mContext;

    /**
     * All three constructors call initView, so the view is built the same way from code or from
     * XML inflation.
     */
    public PopularRankTopView(Context context) {
        super(context);
        initView(context);
    }

    public PopularRankTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PopularRankTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // attachToRoot is true, so the returned view is this layout and the lookups below search
        // its inflated children.
        View view = LayoutInflater.from(context).inflate(R.layout.popular_rank_top_view, this, true);

        secondContent = view.findViewById(R.id.secondContent);
        firstContent = view.findViewById(R.id.firstContent);
        thirdContent = view.findViewById(R.id.thirdContent);
        headFirst =view. findViewById(R.id.headFirst);
        tvFirstName = view.findViewById(R.id.tvFirstName);
        tvFirstDiamon = view.findViewById(R.id.tvFirstDiamon);
        tvFirstime = view.findViewById(R.id.tvFirstime);
        headSecond =view. findViewById(R.id.headSecond);
        tvSecondName = view.findViewById(R.id.tvSecondName);
        tvSecondDiamon = view.findViewById(R.id.tvSecondDiamon);
        tvSecondTime = view.findViewById(R.id.tvSecondTime);
        headThird = view.findViewById(R.id.headThird);
        tvThirdName = view.findViewById(R.id.tvThirdName);
        tvThirdDiamon = view.findViewById(R.id.tvThirdDiamon);
        tvThirdTime = view.findViewById(R.id.tvThirdTime);
        tv_living_state_first = (TextView) view.findViewById(R.id.tv_living_state_first);
        tv_living_state_second = (TextView) view.findViewById(R.id.tv_living_state_second);
        tv_living_state_third = (TextView) view.findViewById(R.id.tv_living_state_third);

    }

    /**
     * Only the first three entries are used; a list of five fills three slots and ignores the
     * rest. Slots hidden on a later call keep their old text and listeners, only out of sight.
     */
    public void bindView(Activity context, List<H5.CharmItem> items, long archId) {
        this.archId = archId;
        this.mContext = context;
        // A null list and an empty list are handled alike: all three slots are hidden.
        if (items == null || items.size() == 0) {
            //表示前三名都为空
            firstContent.setVisibility(GONE);
            secondContent.setVisibility(GONE);
            thirdContent.setVisibility(GONE);

        } else if (items.size() == 1) {
            firstContent.setVisibility(VISIBLE);
            secondContent.setVisibility(GONE);
            thirdContent.setVisibility(GONE);
            //只有第一名有信息
            setFistView(items.get(0));
        } else if (items.size() == 2) {
            firstContent.setVisibility(VISIBLE);
            secondContent.setVisibility(VISIBLE);
            thirdContent.setVisibility(GONE);
            //只有前两名有信息
            setFistView(items.get(0));
            setSecondView(items.get(1));
        } else {
            firstContent.setVisibility(VISIBLE);
            secondContent.setVisibility(VISIBLE);
            thirdContent.setVisibility(VISIBLE);
            //前三名都有信息
            setFistView(items.get(0));
            setSecondView(items.get(1));
            setThirdView(items.get(2));
        }
    }



    /*
    给第一名设置页面元素
     */
    private void setFistView(final H5.CharmItem item){
        // The same default head resource is passed as both the placeholder and the error image for
        // the avatar.
        ImageLoader.getInstance().load(item.getHead()).with(getContext())
                .placeholder(R.mipmap.pic_default_head)
                .error(R.mipmap.pic_default_head)
                .into(headFirst);
        tvFirstName.setText(item.getNick());
        tvFirstDiamon.setText(ToolText.format(item.getTotalIncome()));
        // The label reads in minutes, so the duration is divided by 60 before it is joined into
        // the text.
        tvFirstime.setText("开播" + item.getTotalDuration() / 60 + "分钟");
        // The same liveState value 1 also decides in jumStep whether a click opens the live room.
        if (item.getLiveState() == 1) {
            tv_living_state_first.setVisibility(VISIBLE);
        } else {
            tv_living_state_first.setVisibility(GONE);
        }
        // The listener keeps this exact entry, so a click acts on the entry from the most recent
        // bind; binding again replaces it.
        headFirst.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                jumStep(item);
            }
        });
    }

    /*
    处理头像点击跳转
     */
    private void jumStep(H5.CharmItem item) {
        // Example: a live entry with uid 42 and archId 7 opens room 42's live room; with archId 42
        // the same click opens the user center.
        if (item.getLiveState() == 1&&item.getUid()!=archId) {
            //直播
            if (helper == null)
                helper = new JumToLivingRoomHelper();
            helper.jumToLivingRoom(mContext, item.getUid(),
                    item.getRoomId());
        } else {
            //不在直播状态，或者就是archId本人 跳转个人中心
            Intent intent =
                    new Intent(mContext, UserCenterActivity.class);
            intent.putExtra("userId", item.getUid());
            mContext.startActivity(intent);
        }
    }

    /*
    给第二名设置页面元素
     */
    private void setSecondView(final H5.CharmItem item){
        // Fills the second slot in the same way as the first, with the same click routing.
        ImageLoader.getInstance().load(item.getHead()).with(getContext())
                .placeholder(R.mipmap.pic_default_head)
                .error(R.mipmap.pic_default_head)
                .into(headSecond);
        tvSecondName.setText(item.getNick());
        tvSecondDiamon.setText(ToolText.format(item.getTotalIncome()));
        tvSecondTime.setText("开播"+item.getTotalDuration()/60+"分钟");
        if (item.getLiveState() == 1) {
            tv_living_state_second.setVisibility(VISIBLE);
        } else {
            tv_living_state_second.setVisibility(GONE);
        }
        headSecond.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                jumStep(item);
            }
        });
    }

    /*
    给第三名设置页面元素
     */
    private void setThirdView(final H5.CharmItem item){
        // Fills the third slot in the same way as the first, with the same click routing.
        ImageLoader.getInstance().load(item.getHead()).with(getContext())
                .placeholder(R.mipmap.pic_default_head)
                .error(R.mipmap.pic_default_head)
                .into(headThird);
        tvThirdName.setText(item.getNick());
        tvThirdDiamon.setText(ToolText.format(item.getTotalIncome()));
        tvThirdTime.setText("开播"+item.getTotalDuration()/60+"分钟");
        if (item.getLiveState() == 1) {
            tv_living_state_third.setVisibility(VISIBLE);
        } else {
            tv_living_state_third.setVisibility(GONE);
        }
        headThird.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                jumStep(item);
            }
        });
    }

}
