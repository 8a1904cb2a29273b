/*
 * Shows the PK result: a success or failed icon over each side and, when a top contributor exists,
 * a panel with that user's avatar, name, gold, level and VIP icon. showRankFirstView picks the
 * contributor from the gift state, and showPkEndView reveals the view and sets the result icons.
 * startScaleAndTransAnim then hides the panel's background, stars, name and gold, while shrinking
 * and moving the remaining pieces over 500 ms. initAnimView undoes every transform and visibility
 * change and clears the contributor. It also runs on detach, so the view starts from its base
 * state on the next PK. Tapping the avatar opens that user's center.
 */
package com.teldaren.com.ui.livingroom.pk.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldaren.com.R;
import com.teldaren.com.common.glide.ImageLoader;
import com.teldaren.com.tools.tool.ToolDisplay;
import com.teldaren.com.tools.tool.ToolList;
import com.teldaren.com.ui.SimpleRouter;
import com.teldaren.com.ui.common.helper.BusinessVip;
import com.teldaren.com.widget.CustomRoundView;
import com.teldaren.com.widget.LevelContentView;

import java.util.List;

import pbpk.Pk;

public class RoomRankFirstView extends ConstraintLayout implements View.OnClickListener {

    private View vRankBg;
    private ImageView ivRankStars;
    private ImageView ivRankCrown;
    private TextView tvRankDesc;
    private CustomRoundView ivRankHead;
    private TextView tvRankName;
    private TextView tvRankGold;
    private ImageView ivPkResultHost;
    private ImageView ivPkResultGuest;
    private LinearLayout llRankName;
    private LevelContentView lvView;
    private RelativeLayout rlContent;
    private ImageView ivVip;

    /**
     * The top contributor chosen by showRankFirstView. Null means no panel; showPkEndView and
     * showWinnerOrLoserIcon read it to decide whether rlContent is shown.
     */
    private Pk.PkContributeUser firstUser;


    public RoomRankFirstView(Context context) {
        super(context);
        initView(context);
    }

    public RoomRankFirstView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RoomRankFirstView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }



    /**
     * Resets transforms, visibility and the contributor when the view leaves the window, so a
     * reattached view does not keep the shrunken end-of-animation layout.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        initAnimView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_rank_first_head:
                // Null after initAnimView or when neither side had contributors, in which case the
                // tap does nothing.
                if(firstUser!=null){
                    SimpleRouter.getInstance().toUserCenter(firstUser.getUid());
                }
                break;
        }
    }

    private void initView(Context context) {
        View layoutView = LayoutInflater.from(context).inflate(R.layout.layout_room_pk_rank_first_view, this, true);
        vRankBg = layoutView.findViewById(R.id.v_rank_first_content);
        ivRankStars = layoutView.findViewById(R.id.iv_rank_first_stars);
        ivRankCrown = layoutView.findViewById(R.id.iv_rank_first_crown);
        tvRankDesc = layoutView.findViewById(R.id.tv_rank_desc);
        ivRankHead = layoutView.findViewById(R.id.iv_rank_first_head);
        llRankName = layoutView.findViewById(R.id.ll_name);
        tvRankGold = layoutView.findViewById(R.id.tv_rank_gold);
        ivPkResultHost = layoutView.findViewById(R.id.iv_pk_result_host);
        ivPkResultGuest = layoutView.findViewById(R.id.iv_pk_result_guest);
        tvRankName = layoutView.findViewById(R.id.tv_rank_name);
        lvView = layoutView.findViewById(R.id.level_view);
        rlContent = layoutView.findViewById(R.id.rl_content);
        ivVip = layoutView.findViewById(R.id.iv_vip);

        ivRankHead.setOnClickListener(this);
    }

    /**
     * The result icons always animate, but the crown, avatar and description animate only when the
     * contributor panel is showing, which showPkEndView decides. The four pieces hidden here come
     * back only through initAnimView.
     */
    public void startScaleAndTransAnim() {
        vRankBg.setVisibility(GONE);
        ivRankStars.setVisibility(GONE);
        llRankName.setVisibility(GONE);
        tvRankGold.setVisibility(GONE);

        startPkResultHostAnim();
        startPkResultGuestAnim();
        if(rlContent.getVisibility() == VISIBLE){
            startCrownAnim();
            startRankHeadAnim();
            startRankRibbonsDescAnim();
        }

    }

    /**
     * All three animators run together for 500 ms. Their targets are absolute, so calling this
     * again from the end state changes nothing until releaseViewAnim resets the view.
     */
    private void startCrownAnim() {
        AnimatorSet animatorSet = new AnimatorSet();

        // Distances are given in dp and converted to pixels, so the movement is the same across
        // screen densities.
        ObjectAnimator transYAnim = ObjectAnimator.ofFloat(ivRankCrown, "translationY", ToolDisplay.dip2Px(getContext(), 4));
        transYAnim.setDuration(500);


        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(ivRankCrown, "scaleX", 0.605f);
        scaleXAnim.setDuration(500);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(ivRankCrown, "scaleY", 0.6f);
        scaleYAnim.setDuration(500);

        animatorSet.playTogether(transYAnim, scaleXAnim, scaleYAnim);
        animatorSet.start();
    }

    private void startRankHeadAnim() {
        AnimatorSet animatorSet = new AnimatorSet();

        // The negative offset moves the avatar up by 60 dp while it shrinks to 82%.
        ObjectAnimator transYAnim = ObjectAnimator.ofFloat(ivRankHead, "translationY", -ToolDisplay.dip2Px(getContext(), 60));
        transYAnim.setDuration(500);


        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(ivRankHead, "scaleX",0.82f);
        scaleXAnim.setDuration(500);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(ivRankHead, "scaleY",0.82f);
        scaleYAnim.setDuration(500);

        animatorSet.playTogether(transYAnim, scaleXAnim, scaleYAnim);
        animatorSet.start();
    }

    private void startRankRibbonsDescAnim() {
        AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator transYAnim = ObjectAnimator.ofFloat(tvRankDesc, "translationY",ToolDisplay.dip2Px(getContext(), 34));
        transYAnim.setDuration(500);


        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(tvRankDesc, "scaleX", 0.5f);
        scaleXAnim.setDuration(500);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(tvRankDesc, "scaleY", 0.5f);
        scaleYAnim.setDuration(500);

        animatorSet.playTogether(transYAnim, scaleXAnim, scaleYAnim);
        animatorSet.start();
    }

    /**
     * The host icon moves right 60 dp and down 25 dp. The guest icon uses the mirrored horizontal
     * offset with the same vertical move and scale.
     */
    private void startPkResultHostAnim() {
        AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator transXAnim = ObjectAnimator.ofFloat(ivPkResultHost, "translationX", ToolDisplay.dip2Px(getContext(), 60));
        transXAnim.setDuration(500);

        ObjectAnimator transYAnim = ObjectAnimator.ofFloat(ivPkResultHost, "translationY", ToolDisplay.dip2Px(getContext(), 25));
        transYAnim.setDuration(500);

        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(ivPkResultHost, "scaleX", 0.45f);
        scaleXAnim.setDuration(500);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(ivPkResultHost, "scaleY", 0.492f);
        scaleYAnim.setDuration(500);

        animatorSet.playTogether(transXAnim, transYAnim, scaleXAnim, scaleYAnim);
        animatorSet.start();
    }

    private void startPkResultGuestAnim() {
        AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator transXAnim = ObjectAnimator.ofFloat(ivPkResultGuest, "translationX", -ToolDisplay.dip2Px(getContext(), 60));
        transXAnim.setDuration(500);

        ObjectAnimator transYAnim = ObjectAnimator.ofFloat(ivPkResultGuest, "translationY", ToolDisplay.dip2Px(getContext(), 25));
        transYAnim.setDuration(500);

        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(ivPkResultGuest, "scaleX", 0.45f);
        scaleXAnim.setDuration(500);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(ivPkResultGuest, "scaleY", 0.492f);
        scaleYAnim.setDuration(500);

        animatorSet.playTogether(transXAnim, transYAnim, scaleXAnim, scaleYAnim);
        animatorSet.start();
    }

    /**
     * Undoes everything startScaleAndTransAnim changed, hides the whole view and its panel, and
     * forgets the contributor. showRankFirstView must run again before the panel can reappear.
     */
    public void initAnimView() {
        releaseViewAnim(ivRankCrown);
        releaseViewAnim(ivRankHead);
        releaseViewAnim(tvRankDesc);
        releaseViewAnim(ivPkResultHost);
        releaseViewAnim(ivPkResultGuest);

        vRankBg.setVisibility(VISIBLE);
        ivRankStars.setVisibility(VISIBLE);
        llRankName.setVisibility(VISIBLE);
        tvRankGold.setVisibility(VISIBLE);

        setVisibility(GONE);
        rlContent.setVisibility(GONE);
        firstUser = null;
    }

    /**
     * Scale 1 and translation 0 are the untransformed state that the animations' absolute targets
     * are measured from.
     */
    private void releaseViewAnim(View view) {
        view.setScaleX(1);
        view.setScaleY(1);
        view.setTranslationX(0);
        view.setTranslationY(0);
    }

    /**
     * Sets the panel's visibility from firstUser; showWinnerOrLoserIcon may then override it,
     * hiding it when no winner is shown or showing it for a normal result with a contributor. The
     * uid is passed as the loserId argument.
     */
    public void showPkEndView(Pk.PkUser winner, long uid) {
        rlContent.setVisibility(firstUser!=null?VISIBLE:GONE);
        setVisibility(VISIBLE);
        showWinnerOrLoserIcon(winner, uid);
    }

    public void showRankFirstView(Pk.PkGiftStateAck giftStateAck, long uid) {
        // A null ack or non-positive uid returns early and keeps the previous firstUser.
        if(giftStateAck==null||uid<=0) return;
        long suid = giftStateAck.getSuid();
        long duid = giftStateAck.getDuid();
        firstUser = null;
        // The list belonging to uid is treated as the host side and the other list as the guest
        // side.
        List<Pk.PkContributeUser> hostFasterList = suid == uid ? giftStateAck.getSUserListList() : giftStateAck.getDUserListList();
        List<Pk.PkContributeUser> guestFasterList = duid == uid ? giftStateAck.getSUserListList() : giftStateAck.getDUserListList();
        boolean isHostFaster = false;
        if(ToolList.isNotEmpty(hostFasterList)){
            firstUser = hostFasterList.get(0);
            isHostFaster = true;
        }

        if(ToolList.isNotEmpty(guestFasterList)){
            Pk.PkContributeUser first = guestFasterList.get(0);
            // The guest's top user replaces the host's only on strictly more gold. For example,
            // host 100 and guest 100 keeps the host user, while guest 101 takes over. isHostFaster
            // tracks which side won so the border colour matches that side.
            if(firstUser==null||first.getSendGold()>firstUser.getSendGold()){
                firstUser = first;
                isHostFaster =false;
            }
        }

        // When both lists are empty, firstUser stays null and rlContent keeps its current
        // visibility.
        if(null!=firstUser){
            ImageLoader.getInstance().load(firstUser.getHead()).with(getContext()).into(ivRankHead);
            tvRankName.setText(firstUser.getNick());
            tvRankGold.setText(String.valueOf(firstUser.getSendGold()));
            lvView.setLevelContentParam(firstUser.getRichLv());
            ivRankHead.setBorderColor(Color.parseColor(isHostFaster?"#FF5A65":"#695AFF"));
            rlContent.setVisibility(VISIBLE);
            BusinessVip.showVipIcon(firstUser.getVip(), firstUser.getIsVipExpired(), ivVip);
        }
    }

    /**
     * loserId receives the caller's uid. A zero id or null winner hides both icons. The value 99
     * shows the no-winner drawable on both icons and hides the panel. Otherwise the host icon
     * shows success when the winner's uid equals loserId, and the guest icon gets the opposite.
     */
    private void showWinnerOrLoserIcon(Pk.PkUser winner, long loserId) {
        ivPkResultHost.setVisibility(VISIBLE);
        ivPkResultGuest.setVisibility(VISIBLE);
        if(winner == null || loserId == 0){
            ivPkResultHost.setVisibility(GONE);
            ivPkResultGuest.setVisibility(GONE);
        }else if(loserId==99){
            ivPkResultHost.setBackgroundResource(R.drawable.ic_pk_no_winner);
            ivPkResultGuest.setBackgroundResource(R.drawable.ic_pk_no_winner);
            rlContent.setVisibility(GONE);
        }else{
            if(firstUser!=null){
                rlContent.setVisibility(VISIBLE);
            }
            // Example: winner uid 7 with loserId 7 gives host success and guest failed, while
            // winner 8 with loserId 7 reverses them.
            if(winner.getUid() == loserId){
                ivPkResultHost.setBackgroundResource(R.drawable.ic_pk_succed);
                ivPkResultGuest.setBackgroundResource(R.drawable.ic_pk_failed);
            }else{
                ivPkResultHost.setBackgroundResource(R.drawable.ic_pk_failed);
                ivPkResultGuest.setBackgroundResource(R.drawable.ic_pk_succed);
            }
        }
    }
}
