/*
 * Shows the top three contributors of a PK as podium slots. bindView chooses the background from
 * id and shows one slot for each of the first three users in the list. Each slot gets an avatar,
 * nick and sent-gold count. Tapping an avatar opens UserCenterActivity with that user's uid. The
 * Activity is stored by bindView and used by the click handler, so bindView must run before any
 * avatar can be tapped.
 */
package com.teldaren.com.ui.livingroom.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldaren.com.R;
import com.teldaren.com.common.glide.ImageLoader;
import com.teldaren.com.ui.livingroom.helper.JumToLivingRoomHelper;
import com.teldaren.com.ui.mine.activity.UserCenterActivity;
import com.teldaren.com.widget.CustomRoundView;

import java.util.List;

import pbpk.Pk;

public class PkContributionTopView extends ConstraintLayout {
    private ConstraintLayout firstContent;
    private ConstraintLayout secondContent;
    private ConstraintLayout thirdContent;
    private ImageView imgBg;
    private TextView tvFirstName;
    private TextView tvFirstDiamon;
    private TextView tvFirstime;
    private TextView tvSecondName;
    private TextView tvSecondDiamon;
    private TextView tvSecondTime;
    private TextView tvThirdName;
    private TextView tvThirdDiamon;
    private TextView tvThirdTime;
    private CustomRoundView headFirst;
    private CustomRoundView headSecond;
    private CustomRoundView headThird;
    /**
     * Set in bindView and used by jumStep to start the user-center screen.
     */
    private Activity mContext;
    private JumToLivingRoomHelper helper;


    public PkContributionTopView(Context context) {
        super(context);
        initView(context);
    }

    public PkContributionTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    public PkContributionTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.popular_rank_top_view, this, true);
        secondContent = view.findViewById(R.id.secondContent);
        firstContent = view.findViewById(R.id.firstContent);
        thirdContent = view.findViewById(R.id.thirdContent);
        headFirst = view.findViewById(R.id.headFirst);
        tvFirstName = view.findViewById(R.id.tvFirstName);
        tvFirstDiamon = view.findViewById(R.id.tvFirstDiamon);
        tvFirstime = view.findViewById(R.id.tvFirstime);
        headSecond = view.findViewById(R.id.headSecond);
        tvSecondName = view.findViewById(R.id.tvSecondName);
        tvSecondDiamon = view.findViewById(R.id.tvSecondDiamon);
        tvSecondTime = view.findViewById(R.id.tvSecondTime);
        headThird = view.findViewById(R.id.headThird);
        tvThirdName = view.findViewById(R.id.tvThirdName);
        tvThirdDiamon = view.findViewById(R.id.tvThirdDiamon);
        tvThirdTime = view.findViewById(R.id.tvThirdTime);
        imgBg = view.findViewById(R.id.imgBg);
    }

    /**
     * An id of 0 selects the popular background, and any other id selects the visiting background.
     */
    public void bindView(Activity context, List<Pk.PkContributeUser> list, int id) {
        this.mContext = context;
        if(id==0){
            imgBg.setImageResource(R.drawable.popular_img_bg);
        }else{
            imgBg.setImageResource(R.drawable.pk_visiting_img_bg);
        }
        // The list size picks how many slots show: 1, 2, or 3 or more. Entries past the third are
        // ignored. For example, a list of 5 users fills the slots from list[0], list[1] and
        // list[2].
        if (list != null && list.size() != 0) {
            if (list.size() == 1) {
                firstContent.setVisibility(VISIBLE);
                secondContent.setVisibility(GONE);
                thirdContent.setVisibility(GONE);
                setFistView(list.get(0));
            } else if (list.size() == 2) {
                firstContent.setVisibility(VISIBLE);
                secondContent.setVisibility(VISIBLE);
                thirdContent.setVisibility(GONE);

                setFistView(list.get(0));
                setSecondView(list.get(1));
            } else {
                firstContent.setVisibility(VISIBLE);
                secondContent.setVisibility(VISIBLE);
                thirdContent.setVisibility(VISIBLE);

                setFistView(list.get(0));
                setSecondView(list.get(1));
                setThirdView(list.get(2));
            }

        }else{
            firstContent.setVisibility(GONE);
            secondContent.setVisibility(GONE);
            thirdContent.setVisibility(GONE);
        }
    }

    /**
     * Fills slot one. The time text is made INVISIBLE rather than GONE, so it keeps its layout
     * space. The click listener captures this item, and binding again replaces it.
     */
    private void setFistView(Pk.PkContributeUser item) {
        ImageLoader.getInstance().load(item.getHead())
                .with(getContext())
                .placeholder(R.mipmap.pic_default_head)
                .error(R.mipmap.pic_default_head)
                .into(headFirst);
        tvFirstName.setText(item.getNick());
        // The sent-gold value is shown as a plain decimal string with no formatting.
        tvFirstDiamon.setText(String.valueOf(item.getSendGold()));
        tvFirstime.setVisibility(INVISIBLE);

        headFirst.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                jumStep(item);
            }
        });
    }

    /**
     * Passes the contributor's uid under the "userId" extra.
     */
    private void jumStep(Pk.PkContributeUser item) {
        Intent intent = new Intent(mContext, UserCenterActivity.class);
        intent.putExtra("userId", item.getUid());
        mContext.startActivity(intent);
    }


    /**
     * Same filling as the first slot, applied to the second slot's views.
     */
    private void setSecondView(Pk.PkContributeUser item) {
        ImageLoader.getInstance().load(item.getHead())
                .with(getContext())
                .placeholder(R.mipmap.pic_default_head)
                .error(R.mipmap.pic_default_head)
                .into(headSecond);
        tvSecondName.setText(item.getNick());
        tvSecondDiamon.setText(String.valueOf(item.getSendGold()));
        tvSecondTime.setVisibility(INVISIBLE);

        headSecond.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                jumStep(item);
            }
        });
    }

    /**
     * Same filling as the first slot, applied to the third slot's views.
     */
    private void setThirdView(Pk.PkContributeUser item) {
        ImageLoader.getInstance().load(item.getHead())
                .with(getContext())
                .placeholder(R.mipmap.pic_default_head)
                .error(R.mipmap.pic_default_head)
                .into(headThird);
        tvThirdName.setText(item.getNick());
        tvThirdDiamon.setText(String.valueOf(item.getSendGold()));
        tvThirdTime.setVisibility(INVISIBLE);

        headThird.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                jumStep(item);
            }
        });
    }
}
