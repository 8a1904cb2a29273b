/*
 * Shows the current user's profile page (avatar, nickname, id, follow and fan counts, diamond and
 * gold balances, level, VIP, headwear and ride badges) plus a banner strip, and sends taps on its
 * rows to other screens. onCreateView binds the views with ButterKnife and asks GetUserInfoHelper
 * for user info, which reports back through onUserInfoGet to initUserInfoWithUI. onResume repeats
 * that request and also fetches the banner list, whose observer fills mineBannerLayout. The latest
 * reply is cached in userInfoBean and userDataBean, and the tap handlers that depend on it (copy
 * id, background page, poster album) act only after it has arrived. onDestroyView unbinds, after
 * which the bound view fields are null.
 */
package com.teldaren.com.ui.mine.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.teldaren.com.ApplicationBase;
import com.teldaren.com.R;
import com.teldaren.com.base.api.home.params.GetBannerReqParams;
import com.teldaren.com.common.base.ActivityRx;
import com.teldaren.com.common.base.FragmentBaseBusiness;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.common.consts.HtmlConst;
import com.teldaren.com.common.glide.ImageLoader;
import com.teldaren.com.network.CustomRequestBody;
import com.teldaren.com.network.ProtoBuffUtil;
import com.teldaren.com.network.retrofit.BaseObserver;
import com.teldaren.com.network.retrofit.BasePbObserver;
import com.teldaren.com.network.retrofit.RetrofitServiceManager;
import com.teldaren.com.tools.tool.ToolClip;
import com.teldaren.com.tools.tool.ToolList;
import com.teldaren.com.tools.tool.ToolNumber;
import com.teldaren.com.tools.tool.ToolRx;
import com.teldaren.com.tools.tool.ToolSize;
import com.teldaren.com.tools.tool.ToolText;
import com.teldaren.com.tools.tool.ToolToast;
import com.teldaren.com.tools.utils.AnchorTypeUtils;
import com.teldaren.com.tools.utils.LogUtils;
import com.teldaren.com.tools.utils.ShowHeadwearUtil;
import com.teldaren.com.tools.utils.ToastUtils;
import com.teldaren.com.ui.SimpleRouter;
import com.teldaren.com.ui.chat.bean.BannerListBean;
import com.teldaren.com.ui.common.helper.BusinessVip;
import com.teldaren.com.ui.invite.dialog.InviteShareDialog;
import com.teldaren.com.ui.invite.incoming.ActivityMyInCome;
import com.teldaren.com.ui.livingroom.activity.ZegoPlayActivity;
import com.teldaren.com.ui.livingroom.helper.LvWebpHelper;
import com.teldaren.com.ui.mine.activity.ActivityTeenPatti;
import com.teldaren.com.ui.mine.activity.BackpackActivity;
import com.teldaren.com.ui.mine.activity.ChinaPayActivity;
import com.teldaren.com.ui.mine.activity.FriendListActivity;
import com.teldaren.com.ui.mine.activity.GooglePayActivity;
import com.teldaren.com.ui.mine.activity.MessageActivity;
import com.teldaren.com.ui.mine.activity.PersonaDataActivity;
import com.teldaren.com.ui.mine.activity.SettingActivity;
import com.teldaren.com.ui.mine.activity.StoreActivity;
import com.teldaren.com.ui.mine.activity.VipActivity;
import com.teldaren.com.ui.mine.activity.WebBrowserActivity;
import com.teldaren.com.ui.mine.album.ActivityAlbumPoster;
import com.teldaren.com.ui.mine.bean.UserInfoBean;
import com.teldaren.com.ui.mine.family.ActivityFamilyApplyStatus;
import com.teldaren.com.ui.mine.family.ActivityFamilyInvent;
import com.teldaren.com.ui.mine.family.ActivityFamilyManager;
import com.teldaren.com.ui.mine.family.ActivityFamilyMy;
import com.teldaren.com.ui.mine.helper.GetUserInfoHelper;
import com.teldaren.com.ui.mine.helper.ProdOperationHelper;
import com.teldaren.com.ui.mine.inf.OnUserInfoGet;
import com.teldaren.com.ui.mine.taskcenter.ActivityTaskCenter;
import com.teldaren.com.ui.mine.view.MineBannerLayout;
import com.teldaren.com.widget.FlowLayout;
import com.teldaren.com.widget.IdContentView;
import com.teldaren.com.widget.LevelContentView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.ResponseBody;

import pbfamily.FamilyHttp;

import pbnua.Http;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * initView and bindData from FragmentBaseBusiness are left empty; all setup happens in
 * onCreateView and onResume.
 */
public class FragmentMine extends FragmentBaseBusiness
{
    /**
     * Renders the user's id through setIdContent in initUserInfoWithUI, and is also a tap target
     * for copying the uid.
     */
    @Bind(R.id.id_main_userid)
    IdContentView  idMainUserId;
    @Bind(R.id.iv_copy_id)
    ImageView      ivUserIdCopy;
    @Bind(R.id.iv_main_head)
    ImageView      ivMainHead;
    @Bind(R.id.tv_main_nick)
    TextView       tvMainNick;
    @Bind(R.id.iv_main_sex)
    ImageView      ivMainSex;
    @Bind(R.id.tv_mine_follow)
    TextView       tvFollowingnum;
    @Bind(R.id.tv_mine_fans)
    TextView       tvFansnum;
    @Bind(R.id.tv_wallet_num)
    TextView       tvWalletNum;
    @Bind(R.id.tv_incoming_num)
    TextView       tvIncomingNum;
    /**
     * Hidden when the level is 0 or below, but it is given the level in every case.
     */
    @Bind(R.id.lcv_level)
    LevelContentView levelContentView;//等级
    @Bind(R.id.rl_setting)
    RelativeLayout rlSetting;
    @Bind(R.id.rl_my_background)
    RelativeLayout rlMyBackground;
    @Bind(R.id.rl_backpack)
    RelativeLayout rlBackpack;
    @Bind(R.id.rl_store)
    RelativeLayout rlStore;
    @Bind(R.id.rl_agency)
    RelativeLayout rlAgencyBackstage;
    @Bind(R.id.iv_headwear)
    ImageView      ivHeadwear;//头饰
    @Bind(R.id.iv_mine_headwear)
    ImageView      ivMineHeadwear;//个人界面的头饰
    @Bind(R.id.iv_mine_ride)
    ImageView      ivMineRide;//载具
    /**
     * Animated anchor-level badge, played through lvWebpHelper.
     */
    @Bind(R.id.iv_anchor_lv)
    SimpleDraweeView    ivAnchorLv;
    @Bind(R.id.rl_buy_vip)
    RelativeLayout      rlVip;
    @Bind(R.id.iv_adminicon)
    ImageView      ivAdminIcon;//管理员标志
    @Bind(R.id.iv_vip)
    ImageView      ivVip;

    @Bind(R.id.iv_my_notice)
    ImageView      ivMyNotice;
    @Bind(R.id.iv_mine_vip)
    ImageView      ivMineVip;//VIP标志
    @Bind(R.id.rl_mine_headwear)
    FrameLayout flMineHeadwear;
    @Bind(R.id.rl_mine_ride)
    FrameLayout flMineRider;
    @Bind(R.id.ll_vip_continer)
    LinearLayout   llVipContiner;
    @Bind(R.id.fl_mine_vip)
    FrameLayout flMineVip;
    /**
     * Receives a fresh banner list on every onResume.
     */
    @Bind(R.id.mine_banner_layout)
    MineBannerLayout mineBannerLayout;
    @Bind(R.id.ivShare)
    ImageView      ivShare;


    private boolean     isLogout = false;
    /**
     * Created on the first user info reply and kept for later ones; onDestroyView clears it so its
     * animation ends with the view.
     */
    private LvWebpHelper lvWebpHelper;
    /**
     * Parsed once in onCreateView from the stored user id; used for both user info requests and as
     * targetid in the follow and fan list screens.
     */
    private long selfId;
    private ProdOperationHelper mProdHelper;
    /**
     * First entry of the latest non-empty user info reply; null until one arrives, which is why
     * the tap handlers check it.
     */
    private UserInfoBean.DataBean userDataBean;
    /**
     * The whole reply, kept so the poster album screen can receive it as an extra.
     */
    private UserInfoBean userInfoBean;
    private GetUserInfoHelper getUserInfoHelper;
    /**
     * Assigned when the fragment is constructed, so it already exists when onCreateView or
     * onResume builds a GetUserInfoHelper; replies to either request end in initUserInfoWithUI.
     */
    OnUserInfoGet onUserInfoGet = this::initUserInfoWithUI;
    @Bind(R.id.iv_proxy)
     ImageView      ivProxy;

    @Override
    public int getContentViewResId()
    {
        return R.layout.fragment_mine_new;
    }

    @Override
    public void initView(Bundle savedInstanceState)
    {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // super.onCreateView supplies the view tree that ButterKnife.bind searches, so binding
        // must come before any field is used below.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        selfId = ToolNumber.toLong(UserConfig.getInstance().getUserId());//从配置中取出自己的id
        getUserInfoHelper = new GetUserInfoHelper(getActivity(), onUserInfoGet);
        // First user info request; onResume follows onCreateView in the lifecycle and sends
        // another, so the page usually asks twice when first shown.
        getUserInfoHelper.reqUserInfo(selfId, UserConfig.getInstance().getUserToken());
        if ("googleplay".equals("china"))
        {
            rlStore.setVisibility(View.GONE);
            rlBackpack.setVisibility(View.GONE);
            ivMyNotice.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void bindData()
    {

    }

    @Override
    @OnClick({R.id.id_main_userid, R.id.iv_copy_id, R.id.iv_main_head, R.id.iv_mine_edit, R.id.rl_invite,
            R.id.tv_mine_follow, R.id.tv_mine_fans, R.id.rl_setting, R.id.rl_my_background, R.id.rl_backpack,
            R.id.rl_store, R.id.rl_agency, R.id.rl_buy_vip, R.id.iv_my_notice, R.id.rl_mine_level,
            R.id.ll_vip_continer, R.id.rl_teen_patti, R.id.rl_my_poster,R.id.iv_diamond_bg,R.id.iv_incoming_bg,R.id.rl_customer
    })
    protected void onViewClick(@NonNull View v)
    {

        // Views are told apart by id, and paired ids (head and edit, copy icon and id view,
        // buy-VIP row and VIP container) share a branch. Ids listed in @OnClick without a case
        // fall to default and do nothing.
        switch (v.getId())
        {
            case R.id.iv_main_head:
            case R.id.iv_mine_edit:
                toPersonaActivity();//跳转到编辑界面
                break;
            case R.id.iv_incoming_bg://收益页面
                startActivity(new Intent(getActivity(),ActivityMyInCome.class));
                break;
            case R.id.iv_diamond_bg://跳转钻石充值界面
                Intent intentPay;
                if ("googleplay".equals("china"))
                    intentPay = new Intent(getActivity(), ChinaPayActivity.class);
                else
                    intentPay = new Intent(getActivity(), GooglePayActivity.class);
                startActivity(intentPay);
                break;
            case R.id.iv_copy_id:
            case R.id.id_main_userid:
                // Copies the uid rather than the displayed unique id; before user info arrives it
                // copies an empty string.
                ToolClip.copyToClipboard(getActivityCtx(),
                        userDataBean != null ? String.valueOf(userDataBean.getUid()) : "");
                break;
            case R.id.tv_mine_follow://我关注的
                Intent intentListMine = new Intent(getActivity(), FriendListActivity.class);
                // The listkind extra, follow here and fans below, is the only difference between
                // the two list requests; both pass selfId as targetid.
                intentListMine.putExtra("listkind", "follow");
                intentListMine.putExtra("targetid", selfId);
                startActivity(intentListMine);
                break;
            case R.id.tv_mine_fans://关注我的
                Intent intentListStarsfans = new Intent(getActivity(), FriendListActivity.class);
                intentListStarsfans.putExtra("listkind", "fans");
                intentListStarsfans.putExtra("targetid", selfId);
                startActivity(intentListStarsfans);
                break;
            case R.id.rl_invite:

                startActivity(new Intent(getActivity(), ActivityTaskCenter.class));


                break;
            case R.id.rl_setting://设置
                // Started for a result with request code 0; onActivityResult only calls the
                // superclass, so the result is not handled in this class.
                startActivityForResult(new Intent(getActivity(), SettingActivity.class), 0);
                break;
            case R.id.rl_my_background:
                // The page depends on the anchor type, so nothing happens until user info has
                // loaded.
                if (userDataBean == null)
                {
                    break;
                }
                Intent intent = new Intent(getActivity(), WebBrowserActivity.class);
                // The family-prime check is made first, so a type matching both checks gets the
                // patriarch page.
                if (AnchorTypeUtils.isFamilyPrime(userDataBean.getAnchorType()))
                {
                    // The token and language are appended as query parameters, so the web page
                    // opens for the current user in their language.
                    intent.putExtra("key_browser_url", "https://www.site.example/dist/backstage.html#/patriarchCenter?token=" +
                            UserConfig.getInstance().getUserToken() + "&language=" + UserConfig.getInstance().getLanguage());
                } else if (AnchorTypeUtils.isSignAnchor(userDataBean.getAnchorType()))
                {
                    intent.putExtra("key_browser_url", "https://www.site.example/dist/backstage.html#/anchor?token=" +
                            UserConfig.getInstance().getUserToken() + "&language=" + UserConfig.getInstance().getLanguage());
                } else
                {
                    // Users who match neither type get no page; return leaves onViewClick without
                    // starting anything.
                    return;
                }

                intent.putExtra("key_browser_title", getString(R.string.my_background));
                startActivity(intent);
                break;
            case R.id.rl_store:
                startActivity(new Intent(getActivity(), StoreActivity.class)); //商城
                break;
            case R.id.rl_backpack:
                Intent intentBag = new Intent(getActivity(), BackpackActivity.class);
                intentBag.putExtra("aimuserid", ToolNumber.toLong(UserConfig.getInstance().getUserId()));//自己的id
                startActivity(intentBag);
                break;
            case R.id.rl_agency://代理后台

                // The destination depends on the server's family audit status, so the screen is
                // picked in checkStatus's reply.
                checkStatus();

                break;
            case R.id.rl_mine_level://等级介绍
                // The appended text starts with token= and has no separator, so
                // HtmlConst.HTML_MINE_LEVEL_INSTRUCTION has to end where a query parameter can
                // begin.
                SimpleRouter.getInstance().toWebview(getString(R.string.mine_level_contribution), HtmlConst
                        .HTML_MINE_LEVEL_INSTRUCTION + "token=" + UserConfig.getInstance().getUserToken() + "&uid=" + UserConfig
                        .getInstance().getUserId());
                break;
            case R.id.iv_my_notice://消息中心
                startActivity(new Intent(getActivity(), MessageActivity.class));
                break;
            case R.id.rl_buy_vip:
            case R.id.ll_vip_continer:
                startActivity(new Intent(getActivity(), VipActivity.class));
                break;
            case R.id.rl_teen_patti:
                startActivity(new Intent(getActivity(), ActivityTeenPatti.class));
                break;
            case R.id.rl_my_poster:
                navigateToAlbum();
                break;

            default:
                break;

        }

    }

    private void navigateToAlbum()
    {
        // The album screen receives the whole UserInfoBean, so the tap is ignored until the first
        // reply has been cached.
        if (userInfoBean == null)
        {
            return;
        }

        Intent intent = new Intent(getContext(), ActivityAlbumPoster.class);
        intent.putExtra("key_call_user", userInfoBean);
        getContext().startActivity(intent);

    }

    private void toPersonaActivity()
    {
        startActivity(new Intent(getActivity(), PersonaDataActivity.class));// 跳转到编辑界面
    }


    /**
     * 取出基本资料中的性格标签
     *
     * @param dataBean 基本资料bean
     * @return 标签列表
     */
    private List<String> getevaTags(UserInfoBean.DataBean dataBean)
    {
        // A new list is returned even when tags or eval is missing, so callers never get null.
        List<String> tips = new ArrayList<>();

        if (dataBean.getTags() != null)
        {
            if (ToolList.isNotEmpty(dataBean.getTags().getEval()))
            {
                tips.addAll(dataBean.getTags().getEval());
            }
        }
        return tips;
    }

    /**
     * Works like getevaTags but reads the occ list, and returns an empty list when tags or occ is
     * absent.
     */
    private List<String> getoccTags(UserInfoBean.DataBean dataBean)
    {
        List<String> tips = new ArrayList<>();
        if (dataBean.getTags() != null)
        {
            if (ToolList.isNotEmpty(dataBean.getTags().getOcc()))
            {
                tips.addAll(dataBean.getTags().getOcc());
            }
        }
        return tips;
    }

    /**
     * Builds one styled TextView per tag, showing the display name from the tag dictionary stored
     * in UserConfig, or the raw key when the dictionary has no entry for it.
     */
    private void renderTagsLayout(Context mContext, List<String> tips, List<String> occTips)
    {

        try
        {
            // Returns early only when both lists are empty; if just one is empty, its loop runs
            // zero times.
            if (ToolList.isNullOrEmpty(tips) && ToolList.isNullOrEmpty(occTips))

            {
                return;
            }

            FlowLayout.LayoutParam textParam = new FlowLayout.LayoutParam(FlowLayout.LayoutParam.WRAP_CONTENT, FlowLayout.LayoutParam
                    .WRAP_CONTENT);
            // Top and right margins are converted from 4dp to pixels, while the padding set on
            // each view below is in raw pixels.
            textParam.setMargins(0, ToolSize.dp2Px(mContext, 4), ToolSize.dp2Px(mContext, 4), 0);

            /**性格标签*/

            Map map = JSON.parseObject(UserConfig.getInstance().getTagContent(), Map.class);
            // The stored tag content is JSON holding eval and occ objects, each mapping a tag key
            // to its name. If either key is missing, toString on null throws and the catch ends
            // the method with no tags.
            String eval = map.get("eval").toString();//性格
            String occ = map.get("occ").toString();//职业
            TreeMap treeeval = JSON.parseObject(eval, TreeMap.class);
            TreeMap treeocc = JSON.parseObject(occ, TreeMap.class);


            /**性格*/

            for (int i = 0; i < tips.size(); i++)
            {
                TextView textView = new TextView(mContext);
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.white_ffffffff));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                textView.setPadding(6, 3, 6, 3);
                // A tag key with no dictionary entry is shown as the key itself.
                if (treeeval.get(tips.get(i)) == null)
                {
                    textView.setText(tips.get(i));
                } else
                {
                    textView.setText(treeeval.get(tips.get(i)).toString());//对应显示
                }

                // Each loop passes its own index, so eval and occ tags each start again from the
                // first colour.
                textView.setBackground(getTagDrawable(mContext, i));

                textView.setLayoutParams(textParam);
            }
            /**职业*/

            for (int j = 0; j < occTips.size(); j++)
            {
                TextView textocc = new TextView(mContext);
                textocc.setTextColor(ContextCompat.getColor(mContext, R.color.white_ffffffff));
                textocc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                textocc.setPadding(6, 3, 6, 3);
                if (treeocc.get(occTips.get(j)) == null)
                {
                    textocc.setText(occTips.get(j));
                } else
                {
                    textocc.setText(treeocc.get(occTips.get(j)).toString());//对应的职业名称
                }
                textocc.setBackground(getTagDrawable(mContext, j));

                textocc.setLayoutParams(textParam);

            }
        } catch (Exception e)
        {
            // Any parse or lookup failure is only printed, so a bad tag dictionary leaves the tags
            // unrendered and does not stop initUserInfoWithUI.
            e.printStackTrace();
        }

    }


    /**
     * Picks a background by index: 0 gives bg_invite_tags_purple, 1 bg_invite_tags_bule, 2
     * bg_invite_tags_pink, and any other value, such as 3, 7 or a negative number, falls through
     * to purple.
     */
    private Drawable getTagDrawable(Context mContext, int i)
    {
        switch (i)
        {
            case 0:
                return ContextCompat.getDrawable(mContext, R.drawable.bg_invite_tags_purple);
            case 1:
                return ContextCompat.getDrawable(mContext, R.drawable.bg_invite_tags_bule);
            case 2:
                return ContextCompat.getDrawable(mContext, R.drawable.bg_invite_tags_pink);
        }

        return ContextCompat.getDrawable(mContext, R.drawable.bg_invite_tags_purple);
    }


    private void fetchBannerList()
    {
        // Area, banner type and method name are packed into the JSON request body by
        // CustomRequestBody.create.
        GetBannerReqParams params = new GetBannerReqParams();
        params.setArea("0");
        params.setBanner_type(8);
        params.setMethod("get_banner_list");
        RetrofitServiceManager.getInstance().getHomeService().getBannerList(CustomRequestBody.create(params))
                .compose(ToolRx.processDefault((ActivityRx) getActivity()))
                .safeSubscribe(new BaseObserver<String>()
                {

                    @Override
                    protected void onResponse(boolean issuccess, String info)
                    {
                        // A failed call leaves the banners already shown in place.
                        if (!issuccess)
                        {
                            return;
                        }
                        BannerListBean bannerListBean = new Gson().fromJson(info, BannerListBean.class);

                        // Items are copied one by one into a new list, so setBannerData gets a
                        // list apart from the parsed bean; the capacity of 1 is only a starting
                        // size.
                        List<BannerListBean.DataBean> dataBeanList = new ArrayList<BannerListBean.DataBean>(1);

                        for (int i = 0; i < bannerListBean.getData().size(); i++)
                        {
                            dataBeanList.add(bannerListBean.getData().get(i));

                        }

                        mineBannerLayout.setBannerData(dataBeanList);
                    }
                });

    }


    /**
     * Fills every profile view from the first DataBean of the reply. A null reply, null data or an
     * empty list returns before anything is cached, leaving the previous values and views as they
     * were.
     */
    private void initUserInfoWithUI(UserInfoBean userInfoBean)
    {
        if (userInfoBean == null || userInfoBean.getData() == null || userInfoBean.getData().size() == 0)
        {
            return;
        }
        this.userInfoBean = userInfoBean;

        List<UserInfoBean.DataBean> infoBeanList = userInfoBean.getData();
        userDataBean = infoBeanList.get(0);

        // The counts are put into the mine_follow and mine_fans format strings as text.
        tvFollowingnum.setText(String.format(getString(R.string.mine_follow), String.valueOf(userDataBean.getFollows())));
        tvFansnum.setText(String.format(getString(R.string.mine_fans), String.valueOf(userDataBean.getFans())));
        // Balances go through ToolText.format and then the local format method, which shrinks a
        // trailing unit word.
        format(tvWalletNum, ToolText.format(userDataBean.getDiamonds()));
        format(tvIncomingNum, ToolText.format(userDataBean.getGold()));

        ImageLoader.getInstance().load(userDataBean.getHead()).with(getActivity()).placeholder(R.mipmap.pic_default_head).error
                (R.mipmap.pic_default_head).into(ivMainHead);
        ShowHeadwearUtil.showHeadwear(userDataBean.getHeadwearId(), ivHeadwear);//显示头饰
        tvMainNick.setText(userDataBean.getNick());
        // setIdContent gets the unique id, uid, unique prod id and id type, with text size 14 and
        // colour #333333, and decides from them what to display.
        idMainUserId.setIdContent(userDataBean.getUnique_id(), userDataBean.getUid(), userDataBean.getUnique_prod_id(), 14,
                "#333333", userDataBean.getUniqueIdType());//展示ID
        int lv = userDataBean.getLv();
        levelContentView.setVisibility(lv > 0 ? View.VISIBLE : View.GONE);
        levelContentView.setLevelContentParam(lv);

        // A gender other than 1 or 2 leaves the sex icon as it was.
        if (userDataBean.getGender() == 1)//男
        {
            ivMainSex.setImageResource(R.mipmap.my_ic_men);
        } else if (userDataBean.getGender() == 2)//女
        {
            ivMainSex.setImageResource(R.mipmap.my_ic_female);
        }
        //各种标识
        if (lvWebpHelper == null)
        {
            lvWebpHelper = new LvWebpHelper(getActivity());
        }
        // Plays the anchor-level animation from the level and anchor type; reusing one helper lets
        // onDestroyView clear it.
        lvWebpHelper.playWebp(ivAnchorLv, userDataBean.getAnchor_lv(), userDataBean.getAnchorType());

        renderTagsLayout(getActivity(), getevaTags(userInfoBean.getData().get(0)), getoccTags(userInfoBean.getData().get(0)));//性格

        if (mProdHelper == null)
        {
            mProdHelper = new ProdOperationHelper(getActivity(), "");
        }
        // Both VIP icons are driven by the same vip value and expiry flag.
        BusinessVip.showVipIcon(userDataBean.getVip(), userDataBean.isVipExpired(),ivMineVip);
        BusinessVip.showVipIcon(userDataBean.getVip(), userDataBean.isVipExpired(),ivVip);
        // An empty result from getRideFromId hides both the ride image and its frame; any other
        // string is loaded as the image source, with a placeholder shown while loading and on
        // error.
        String rideurl = ApplicationBase.getRideFromId(userDataBean.getRideId());
        if (rideurl.equals(""))
        {
            ivMineRide.setVisibility(View.GONE);//个人中心载具
            flMineRider.setVisibility(View.GONE);
        } else
        {
            ivMineRide.setVisibility(View.VISIBLE);//个人中心载具
            flMineRider.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().load(rideurl).with(getActivity()).placeholder(R.mipmap.testmoutuo).error(R.mipmap
                    .testmoutuo).into(ivMineRide);//显示载具
        }


        // Same rule as the ride block. ivHeadwear above is set separately by ShowHeadwearUtil from
        // the same headwear id.
        String headewearurl = ApplicationBase.getHeadwearFromId(userDataBean.getHeadwearId());
        if (headewearurl.equals(""))
        {
            ivMineHeadwear.setVisibility(View.GONE);//个人中心头饰
            flMineHeadwear.setVisibility(View.GONE);
        } else
        {
            ivMineHeadwear.setVisibility(View.VISIBLE);//个人中心头饰
            flMineHeadwear.setVisibility(View.VISIBLE);

            ImageLoader.getInstance().load(headewearurl).with(getActivity()).placeholder(R.mipmap.testmoutuo).error(R.mipmap
                    .testmoutuo).into(ivMineHeadwear);//显示头饰
        }


        // Whether the admin icon shows is decided by AnchorTypeUtils from the anchor type.
        AnchorTypeUtils.showAdminIcon(ivAdminIcon, userDataBean.getAnchorType());
        // The anchor type is treated as a bit mask: the proxy icon shows only when every bit of
        // AnchorTypeUtils.Agent is set, whatever other bits are set too.
        ivProxy.setVisibility((userDataBean.getAnchorType() & AnchorTypeUtils.Agent) == AnchorTypeUtils.Agent?View.VISIBLE:View.GONE);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onResume()
    {
        // Runs on every return to the page, so profile data and banners refresh after the
        // settings, VIP or edit screens close.
        super.onResume();

        // The helper is normally built in onCreateView; this guard builds it if it is still null.
        if (getUserInfoHelper == null)
        {
            getUserInfoHelper = new GetUserInfoHelper(getActivity(), onUserInfoGet);
        }
        // Replies that land after onDestroyView find the bound fields already null, because unbind
        // cleared them.
        getUserInfoHelper.reqUserInfo(selfId, UserConfig.getInstance().getUserToken());
        //广告位图片
        fetchBannerList();

    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Nulls every bound field through the binder; no code may touch the views after this.
        ButterKnife.unbind(this);
        if (lvWebpHelper != null)
        {
            // Stops the level animation, which belongs to the view being destroyed.
            lvWebpHelper.clearWebp();
        }
    }

    public static final int REQUEST_WRITE_EXTERNAL_STORAGE = 888;

    public void readyToScreenShot()
    {
        // Asks for storage read and write permission; the result comes back through
        // permissionSuccess or permissionFail, not as a return value.
        PermissionGen.with(this).addRequestCode(REQUEST_WRITE_EXTERNAL_STORAGE).permissions(Manifest.permission
                .READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).request();
    }

    private void checkStatus()
    {

        // The request carries only the shared base fields that ProtoBuffUtil.createBaseReq builds.
        FamilyHttp.StatusReq req = FamilyHttp.StatusReq.newBuilder().setBase
                (ProtoBuffUtil.createBaseReq()).build();
        RetrofitServiceManager.getInstance().getInviteService().checkFamilyStatus(ProtoBuffUtil.createRequestBody(req.toByteArray()))
                .compose(ToolRx.processDefault((ActivityRx) getContext()))
                .safeSubscribe(new BasePbObserver<ResponseBody, FamilyHttp.StatusRsp>(FamilyHttp.StatusRsp.class.getName())
                {
                    @Override
                    protected void onResponse(boolean issuccess, FamilyHttp.StatusRsp rsp)
                    {
                        // A failure, an empty reply or a missing base shows a network error toast
                        // and opens nothing.
                        if (!issuccess || rsp == null || rsp.getBase() == null)
                        {
                            ToolToast.showToast(getContext().getString(R.string.net_error));
                            return;
                        }
                        LogUtils.loge("当前加入家族状态---->" + rsp.getAuditStatus());
                        // Status 1 opens the family manager screen, 2 the apply status screen, 4
                        // the my family screen, and any other value, such as 0 or 3, the invite
                        // screen; the 2 and default branches also pass the status on as
                        // key_audit_status.
                        switch (rsp.getAuditStatus())
                        {
                            case 1://已经加入家族，成为族长的地址
                                getContext().startActivity(new Intent(getContext(), ActivityFamilyManager
                                        .class));
                                break;
                            case 2://申请加入，而且处于审核中 状态
                                getContext().startActivity(new Intent(getContext(), ActivityFamilyApplyStatus
                                        .class).putExtra("key_audit_status", rsp.getAuditStatus()));
                                break;
                            case 4://已加入 家族，但不是族长
                                getContext().startActivity(new Intent(getContext(), ActivityFamilyMy
                                        .class));
                                break;
                            default://没加入家族
                                getContext().startActivity(new Intent(getContext(), ActivityFamilyInvent
                                        .class).putExtra("key_audit_status", rsp.getAuditStatus()));
                                break;
                        }

                    }
                });
    }

    @PermissionSuccess(requestCode = REQUEST_WRITE_EXTERNAL_STORAGE)
    private void permissionSuccess()
    {
        // Runs after storage permission is granted: it fetches invite data and, if the fetch
        // succeeds, shows the share dialog.
        Http.InviteInfoReq req = Http.InviteInfoReq.newBuilder().setBase
                (ProtoBuffUtil.createBaseReq()).build();
        RetrofitServiceManager.getInstance().getInviteService().getInviteData(ProtoBuffUtil.createRequestBody(req.toByteArray()))
                .compose(ToolRx.processDefault((ActivityRx) getActivityCtx()))
                .safeSubscribe(new BasePbObserver<ResponseBody, Http.InviteInfoRsp>(Http.InviteInfoRsp.class.getName())
                {
                    @Override
                    protected void onResponse(boolean issuccess, Http.InviteInfoRsp rsp)
                    {
                        // A failed call or an empty reply ends silently, unlike checkStatus, which
                        // shows a toast.
                        if (!issuccess || rsp == null)
                        {
                            return;
                        }
                        // Server errors come back in base: errCode 0 opens InviteShareDialog with
                        // the data, and any other code shows errMsg as a short toast.
                        if (rsp.getBase().getErrCode() == 0)
                        {
                            InviteShareDialog shareDialog = new InviteShareDialog();
                            shareDialog.setShareData(rsp.getData());
                            shareDialog.show(getFragmentManager(), "share_code");
                        } else
                        {
                            ToastUtils.getshortToast(getActivity(), rsp.getBase().getErrMsg());
                        }


                    }
                });
    }

    @PermissionFail(requestCode = REQUEST_WRITE_EXTERNAL_STORAGE)
    private void permissionFail()
    {
        // A refusal only shows a message explaining why the permission is needed.
        ToolToast.showToast(getString(R.string.invite_share_permission_text));
    }

    private void toWatchActivity()
    {
        // Opens the play screen in chatroom mode as the user themself when audio and storage
        // permissions are both held; otherwise it asks for both under request code 1.
        if (EasyPermissions.hasPermissions(getActivity(), Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE))
        {
            Intent intent = new Intent(getActivity(), ZegoPlayActivity.class);
            intent.putExtra("livetype", "chatroom");
            intent.putExtra("intentuserisself", true);
            startActivity(intent);


        } else
        {
            EasyPermissions.requestPermissions(this, getString(R.string.permissions_required), R.string.ok, R
                    .string.cancel, 1, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }


    private void fetchUserInviteDiamond()
    {
        Http.InviterGetDiamondsReq req = Http.InviterGetDiamondsReq.newBuilder().setBase
                (ProtoBuffUtil.createBaseReq()).build();
        RetrofitServiceManager.getInstance().getInviteService().getInviteDiamond(ProtoBuffUtil.createRequestBody(req.toByteArray()))
                .compose(ToolRx.processDefault((ActivityRx) getActivity()))
                .safeSubscribe(new BasePbObserver<ResponseBody, Http.InviterGetDiamondsRsp>(Http.InviterGetDiamondsRsp
                        .class.getName())
                {
                    @Override
                    protected void onResponse(boolean issuccess, Http.InviterGetDiamondsRsp rsp)
                    {
                        if (!issuccess || rsp == null || rsp.getBase() == null)
                        {
                            return;
                        }

                    }
                });
    }

    //缩小数量单位的字号
    private void format(TextView textView, String content)
    {
        //获取关键字在字符串里的位置
        int testext = -1;
        // The hundred-million unit is checked before ten-thousand, so a string containing both
        // uses the first; the index found marks where the smaller text begins.
        if (content.contains(getString(R.string.a_hundred_million)))
        {
            testext = content.indexOf(getString(R.string.a_hundred_million));
        } else if (content.contains(getString(R.string.ten_thousand)))
        {
            testext = content.indexOf(getString(R.string.ten_thousand));
        }
        // Text without either unit word is shown as it is.
        if (testext < 0)
        {
            textView.setText(content);
            return;
        }
        //设置让字符串样式化
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
        //设置大小
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(12, true);
        //给关键字设置样式
        spannableStringBuilder.setSpan(absoluteSizeSpan, testext, content.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // The span covers everything from the unit word to the end at 12dp (the true flag means
        // dip). For example, with the unit starting at index 4 of a 5-character string, only index
        // 4 is shrunk.
        textView.setText(spannableStringBuilder);
    }

}
