/*
 * Wires the views of FragmentMine's layout into the fragment's fields and routes their taps to its
 * onViewClick handler. bind looks up each id through the ButterKnife Finder, and every lookup is
 * required. It stores the view in the matching field, and for clickable ids it attaches a
 * DebouncingOnClickListener that forwards to target.onViewClick. unbind clears the same fields
 * again, so bind has to run before any field is read, and after unbind every field reads as null.
 * The source searched is the root view the fragment passes to ButterKnife.bind in onCreateView.
 */
package com.teldaren.com.ui.mine.fragment;

import android.view.View;

import com.teldaren.com.R;

/**
 * T can be FragmentMine or any subclass, because the binder touches only fields and the click
 * method declared on FragmentMine.
 */
public class FragmentMine$$ViewBinder<T extends FragmentMine> implements butterknife.ButterKnife.ViewBinder<T>
{
    /**
     * Each id is looked up once, in a fixed order. Any id missing from the layout makes
     * findRequiredView throw, and the description string (the field and/or method that needed it)
     * goes into the error message; it has no other role.
     */
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source)
    {
        // One local is reused for every lookup and overwritten before each use; the listeners
        // capture target, not view, so reusing it is harmless.
        View view;
        // The description names both a field and a method because this view is stored and also
        // clickable.
        view = finder.findRequiredView(source, R.id.id_main_userid, "field 'idMainUserId' and method 'onViewClick'");
        // castView checks the found view against the field's declared type; a view of another
        // class in the layout fails here with the field description in the message.
        target.idMainUserId = finder.castView(view, R.id.id_main_userid, "field 'idMainUserId'");
        // DebouncingOnClickListener suppresses a repeat tap that arrives before the previous one
        // has been handled, so a quick double tap opens one screen, not two.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener()
        {
            @Override
            public void doClick(android.view.View p0)
            {
                // The clicked view itself is passed on, and onViewClick tells the sources apart by
                // getId(); an id bound here but missing from its switch does nothing.
                target.onViewClick(p0);
            }
        });
        // The copy icon and the id view share one branch in onViewClick, which copies the uid to
        // the clipboard.
        view = finder.findRequiredView(source, R.id.iv_copy_id, "field 'ivUserIdCopy' and method 'onViewClick'");
        target.ivUserIdCopy = finder.castView(view, R.id.iv_copy_id, "field 'ivUserIdCopy'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener()
        {
            @Override
            public void doClick(android.view.View p0)
            {
                target.onViewClick(p0);
            }
        });
        // Avatar taps and the edit icon bound further down lead to the same branch, which opens
        // the profile edit screen.
        view = finder.findRequiredView(source, R.id.iv_main_head, "field 'ivMainHead' and method 'onViewClick'");
        target.ivMainHead = finder.castView(view, R.id.iv_main_head, "field 'ivMainHead'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener()
        {
            @Override
            public void doClick(android.view.View p0)
            {
                target.onViewClick(p0);
            }
        });
        // The nickname and sex icon are display fields only, so they get no listener; a view that
        // needs taps must be listed both here and in the fragment's @OnClick ids.
        view = finder.findRequiredView(source, R.id.tv_main_nick, "field 'tvMainNick'");
        target.tvMainNick = finder.castView(view, R.id.tv_main_nick, "field 'tvMainNick'");
        view = finder.findRequiredView(source, R.id.iv_main_sex, "field 'ivMainSex'");
        target.ivMainSex = finder.castView(view, R.id.iv_main_sex, "field 'ivMainSex'");
        // The follow and fan counts are text fields that also act as buttons; the handler opens
        // the same list screen with a different list kind for each.
        view = finder.findRequiredView(source, R.id.tv_mine_follow, "field 'tvFollowingnum' and method 'onViewClick'");
        target.tvFollowingnum = finder.castView(view, R.id.tv_mine_follow, "field 'tvFollowingnum'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener()
        {
            @Override
            public void doClick(android.view.View p0)
            {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_mine_fans, "field 'tvFansnum' and method 'onViewClick'");
        target.tvFansnum = finder.castView(view, R.id.tv_mine_fans, "field 'tvFansnum'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener()
        {
            @Override
            public void doClick(android.view.View p0)
            {
                target.onViewClick(p0);
            }
        });
        // The wallet and incoming counts are display-only; taps on those areas arrive through
        // iv_diamond_bg and iv_incoming_bg further down.
        view = finder.findRequiredView(source, R.id.tv_wallet_num, "field 'tvWalletNum'");
        target.tvWalletNum = finder.castView(view, R.id.tv_wallet_num, "field 'tvWalletNum'");
        view = finder.findRequiredView(source, R.id.tv_incoming_num, "field 'tvIncomingNum'");
        target.tvIncomingNum = finder.castView(view, R.id.tv_incoming_num, "field 'tvIncomingNum'");
        // The level view only displays; taps on the level area come through rl_mine_level at the
        // end.
        view = finder.findRequiredView(source, R.id.lcv_level, "field 'levelContentView'");
        target.levelContentView = finder.castView(view, R.id.lcv_level, "field 'levelContentView'");
        // The settings, background, backpack, store and agency rows each lead to their own branch
        // in onViewClick.
        view = finder.findRequiredView(source, R.id.rl_setting, "field 'rlSetting' and method 'onViewClick'");
        target.rlSetting = finder.castView(view, R.id.rl_setting, "field 'rlSetting'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener()
        {
            @Override
            public void doClick(android.view.View p0)
            {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_my_background, "field 'rlMyBackground' and method 'onViewClick'");
        target.rlMyBackground = finder.castView(view, R.id.rl_my_background, "field 'rlMyBackground'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener()
        {
            @Override
            public void doClick(android.view.View p0)
            {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_backpack, "field 'rlBackpack' and method 'onViewClick'");
        target.rlBackpack = finder.castView(view, R.id.rl_backpack, "field 'rlBackpack'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener()
        {
            @Override
            public void doClick(android.view.View p0)
            {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_store, "field 'rlStore' and method 'onViewClick'");
        target.rlStore = finder.castView(view, R.id.rl_store, "field 'rlStore'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener()
        {
            @Override
            public void doClick(android.view.View p0)
            {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_agency, "field 'rlAgencyBackstage' and method 'onViewClick'");
        target.rlAgencyBackstage = finder.castView(view, R.id.rl_agency, "field 'rlAgencyBackstage'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener()
        {
            @Override
            public void doClick(android.view.View p0)
            {
                target.onViewClick(p0);
            }
        });
        // The headwear, ride and anchor-level views are bound so their images and visibility can
        // change; none of them takes taps.
        view = finder.findRequiredView(source, R.id.iv_headwear, "field 'ivHeadwear'");
        target.ivHeadwear = finder.castView(view, R.id.iv_headwear, "field 'ivHeadwear'");
        view = finder.findRequiredView(source, R.id.iv_mine_headwear, "field 'ivMineHeadwear'");
        target.ivMineHeadwear = finder.castView(view, R.id.iv_mine_headwear, "field 'ivMineHeadwear'");
        view = finder.findRequiredView(source, R.id.iv_mine_ride, "field 'ivMineRide'");
        target.ivMineRide = finder.castView(view, R.id.iv_mine_ride, "field 'ivMineRide'");
        view = finder.findRequiredView(source, R.id.iv_anchor_lv, "field 'ivAnchorLv'");
        target.ivAnchorLv = finder.castView(view, R.id.iv_anchor_lv, "field 'ivAnchorLv'");
        // rl_buy_vip and ll_vip_continer, bound further down, lead to the same VIP branch.
        view = finder.findRequiredView(source, R.id.rl_buy_vip, "field 'rlVip' and method 'onViewClick'");
        target.rlVip = finder.castView(view, R.id.rl_buy_vip, "field 'rlVip'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener()
        {
            @Override
            public void doClick(android.view.View p0)
            {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_adminicon, "field 'ivAdminIcon'");
        target.ivAdminIcon = finder.castView(view, R.id.iv_adminicon, "field 'ivAdminIcon'");
        view = finder.findRequiredView(source, R.id.iv_vip, "field 'ivVip'");
        target.ivVip = finder.castView(view, R.id.iv_vip, "field 'ivVip'");
        // The notice icon is both stored, so it can be hidden, and clickable, to open the message
        // screen.
        view = finder.findRequiredView(source, R.id.iv_my_notice, "field 'ivMyNotice' and method 'onViewClick'");
        target.ivMyNotice = finder.castView(view, R.id.iv_my_notice, "field 'ivMyNotice'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener()
        {
            @Override
            public void doClick(android.view.View p0)
            {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_mine_vip, "field 'ivMineVip'");
        target.ivMineVip = finder.castView(view, R.id.iv_mine_vip, "field 'ivMineVip'");
        view = finder.findRequiredView(source, R.id.rl_mine_headwear, "field 'flMineHeadwear'");
        target.flMineHeadwear = finder.castView(view, R.id.rl_mine_headwear, "field 'flMineHeadwear'");
        view = finder.findRequiredView(source, R.id.rl_mine_ride, "field 'flMineRider'");
        target.flMineRider = finder.castView(view, R.id.rl_mine_ride, "field 'flMineRider'");
        view = finder.findRequiredView(source, R.id.ll_vip_continer, "field 'llVipContiner' and method 'onViewClick'");
        target.llVipContiner = finder.castView(view, R.id.ll_vip_continer, "field 'llVipContiner'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener()
        {
            @Override
            public void doClick(android.view.View p0)
            {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.fl_mine_vip, "field 'flMineVip'");
        target.flMineVip = finder.castView(view, R.id.fl_mine_vip, "field 'flMineVip'");
        view = finder.findRequiredView(source, R.id.mine_banner_layout, "field 'mineBannerLayout'");
        target.mineBannerLayout = finder.castView(view, R.id.mine_banner_layout, "field 'mineBannerLayout'");
        // ivShare and ivProxy are stored without a listener; ivProxy's visibility is set from the
        // user's anchor type.
        view = finder.findRequiredView(source, R.id.ivShare, "field 'ivShare'");
        target.ivShare = finder.castView(view, R.id.ivShare, "field 'ivShare'");
        view = finder.findRequiredView(source, R.id.iv_proxy, "field 'ivProxy'");
        target.ivProxy = finder.castView(view, R.id.iv_proxy, "field 'ivProxy'");
        // From here on the ids are bound for taps only: no field receives them, so the description
        // names just the method, and unbind has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.iv_diamond_bg, "method 'onViewClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener()
        {
            @Override
            public void doClick(android.view.View p0)
            {
                target.onViewClick(p0);
            }
        });
        // The edit icon has no field; it shares the avatar's branch.
        view = finder.findRequiredView(source, R.id.iv_mine_edit, "method 'onViewClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener()
        {
            @Override
            public void doClick(android.view.View p0)
            {
                target.onViewClick(p0);
            }
        });
        // The invite row opens the task center screen.
        view = finder.findRequiredView(source, R.id.rl_invite, "method 'onViewClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener()
        {
            @Override
            public void doClick(android.view.View p0)
            {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_teen_patti, "method 'onViewClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener()
        {
            @Override
            public void doClick(android.view.View p0)
            {
                target.onViewClick(p0);
            }
        });
        // The poster row does nothing until user info has arrived, because the handler needs the
        // cached reply.
        view = finder.findRequiredView(source, R.id.rl_my_poster, "method 'onViewClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener()
        {
            @Override
            public void doClick(android.view.View p0)
            {
                target.onViewClick(p0);
            }
        });
        // This id reaches onViewClick like the rest; what happens then depends only on that
        // method's switch.
        view = finder.findRequiredView(source, R.id.rl_customer, "method 'onViewClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener()
        {
            @Override
            public void doClick(android.view.View p0)
            {
                target.onViewClick(p0);
            }
        });
        // The incoming background opens the income screen.
        view = finder.findRequiredView(source, R.id.iv_incoming_bg, "method 'onViewClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener()
        {
            @Override
            public void doClick(android.view.View p0)
            {
                target.onViewClick(p0);
            }
        });
        // The level row opens a web page built from the user's token and uid.
        view = finder.findRequiredView(source, R.id.rl_mine_level, "method 'onViewClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener()
        {
            @Override
            public void doClick(android.view.View p0)
            {
                target.onViewClick(p0);
            }
        });
    }

    /**
     * Sets to null exactly the 31 fields that bind assigned, so the fragment stops holding the
     * view tree. Listeners are not removed; they belong to the views themselves.
     */
    @Override
    public void unbind(T target)
    {
        target.idMainUserId = null;
        target.ivUserIdCopy = null;
        target.ivMainHead = null;
        target.tvMainNick = null;
        target.ivMainSex = null;
        target.tvFollowingnum = null;
        target.tvFansnum = null;
        target.tvWalletNum = null;
        target.tvIncomingNum = null;
        target.levelContentView = null;
        target.rlSetting = null;
        target.rlMyBackground = null;
        target.rlBackpack = null;
        target.rlStore = null;
        target.rlAgencyBackstage = null;
        target.ivHeadwear = null;
        target.ivMineHeadwear = null;
        target.ivMineRide = null;
        target.ivAnchorLv = null;
        target.rlVip = null;
        target.ivAdminIcon = null;
        target.ivVip = null;
        target.ivMyNotice = null;
        target.ivMineVip = null;
        target.flMineHeadwear = null;
        target.flMineRider = null;
        target.llVipContiner = null;
        target.flMineVip = null;
        target.mineBannerLayout = null;
        target.ivShare = null;
        target.ivProxy = null;
    }
}
