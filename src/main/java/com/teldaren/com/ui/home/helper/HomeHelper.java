/*
 * Runs the home screen's startup work and its invite reward flows. init starts many independent
 * server requests for gifts, user info, games, store items by type id, language, update and base
 * config, and sets up the IM, SenseAR, Agora, FCM and location SDKs; the responses fill caches and
 * ApplicationBase statics. The activity is held only weakly, so callbacks re-read getActivity
 * before touching UI. The invite flows read a code from the clipboard, or check the first-login
 * invite state, then show red packet dialogs and claim diamonds; the dialog fields let a later
 * response or dismissal close earlier dialogs. A static network callback relays network
 * availability and loss to PhoneEventManager.
 */
package com.teldaren.com.ui.home.helper;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.teldaren.com.ApplicationBase;
import com.teldaren.com.R;
import com.teldaren.com.agora.AgoraCallBack;
import com.teldaren.com.agora.BroadcastClient;
import com.teldaren.com.base.api.bean.NetResponse;
import com.teldaren.com.base.api.bean.NetResponseWithData;
import com.teldaren.com.base.api.gift.entity.DataBean;
import com.teldaren.com.base.api.gift.entity.GiftListBean;
import com.teldaren.com.base.api.home.params.GetBaseConfigParams;
import com.teldaren.com.base.api.home.params.GetGiftListParams;
import com.teldaren.com.base.api.home.params.UpdateReqParam;
import com.teldaren.com.base.api.user.request.GetStoreInfoParams;
import com.teldaren.com.base.api.user.request.OnlyMethodParams;
import com.teldaren.com.base.api.user.request.SetLanguageParams;
import com.teldaren.com.common.base.BaseDialogFragment;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.common.deeplink.DeepLinkBundleManager;
import com.teldaren.com.common.deeplink.DeepLinkManager;
import com.teldaren.com.common.deeplink.NotificationHelper;
import com.teldaren.com.common.location.GoogleLocationManager;
import com.teldaren.com.common.notification.FcmRegisterHelper;
import com.teldaren.com.event.manager.PhoneEventManager;
import com.teldaren.com.network.CustomRequestBody;
import com.teldaren.com.network.ProtoBuffUtil;
import com.teldaren.com.network.im.ImManager;
import com.teldaren.com.network.retrofit.BaseObserver;
import com.teldaren.com.network.retrofit.BasePbObserver;
import com.teldaren.com.network.retrofit.RetrofitServiceManager;
import com.teldaren.com.tools.other.MainHandler;
import com.teldaren.com.tools.tool.ToolClip;
import com.teldaren.com.tools.tool.ToolJson;
import com.teldaren.com.tools.tool.ToolList;
import com.teldaren.com.tools.tool.ToolNumber;
import com.teldaren.com.tools.tool.ToolRx;
import com.teldaren.com.tools.utils.DownLoadFileHelper;
import com.teldaren.com.tools.utils.LogUtils;
import com.teldaren.com.tools.utils.ToastUtils;
import com.teldaren.com.ui.ActivityHome;
import com.teldaren.com.ui.common.bean.UpdateBean;
import com.teldaren.com.ui.dialog.AllowCallDialog;
import com.teldaren.com.ui.effects.utils.STLicenseUtils;
import com.teldaren.com.ui.invite.redpacket.ActivityRedPacketDetail;
import com.teldaren.com.ui.invite.redpacket.ReceiveRedPacketDialog;
import com.teldaren.com.ui.livingroom.bean.GameBean;
import com.teldaren.com.ui.livingroom.helper.GameCacheHelper;
import com.teldaren.com.ui.livingroom.helper.GiftCacheHelper;
import com.teldaren.com.ui.livingroom.helper.StoreCacheHelper;
import com.teldaren.com.ui.mine.bean.BaseConfigBean;
import com.teldaren.com.ui.mine.bean.StoreListBean;
import com.teldaren.com.ui.mine.dialog.UpdateDialog;
import com.teldaren.com.ui.mine.helper.DownGiftHelper;
import com.teldaren.com.ui.mine.helper.GetUserInfoHelper;
import com.teldaren.com.ui.mine.taskcenter.InputInviteCodeDialog;
import com.sensetime.sensearsourcemanager.SenseArMaterialService;
import com.sensetime.sensearsourcemanager.SenseArServerType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import pbnua.Http;

/**
 * AC-Home页面-业务处理区域
 * 1. 所有的初始化调用方法都放在init()里面
 */

public class HomeHelper {
    /**
     * Holds the deduplicated ride effect URLs for one loopDownWebpFile call. The same list object
     * is cleared and refilled on each call before it is handed to DownLoadFileHelper.
     */
    private ArrayList<String> storeList = new ArrayList<>();
    /**
     * The same role as storeList, but for gift effect URLs collected by
     * loopDownLoadGiftEffectFile.
     */
    private ArrayList<String> giftList = new ArrayList<>();

    /**
     * The red packet dialog opened by isFirstLoginShowDialog. It is a field so that
     * firstLoginGetDiamonds and the invite-code dialog's dismiss listener can close it later. The
     * dialog in fetchReceivedInviteCode is a local variable with the same name, so it is never
     * stored here.
     */
    private ReceiveRedPacketDialog dialog = null;
    /**
     * The invite-code dialog opened from the first-login red packet. It is kept so that a
     * successful claim with a typed code can dismiss it.
     */
    private InputInviteCodeDialog inputInviteCodeDialog = null;

    /**
     * A weak reference, so pending network callbacks do not keep the activity alive; getActivity
     * returns null once the activity has been collected.
     */
    private WeakReference<ActivityHome> mActivity;
    /**
     * Set by showUpdateDialog: true while a mandatory update dialog is waiting for a tap, false
     * for an optional update or after either button of the mandatory dialog is pressed.
     */
    private boolean mIsForceUpdate;
    /**
     * Static, so it is shared by every HomeHelper instance and outlives any one of them;
     * requestNetwork reads it to replace the previous registration.
     */
    private static ConnectivityManager.NetworkCallback sNetworkCallback;

    /**
     * Only stores the activity; nothing is requested until init is called.
     */
    public HomeHelper(ActivityHome activity) {
        mActivity = new WeakReference<>(activity);
    }

    /**
     * The request steps only subscribe to observables and handle their results in callbacks, so no
     * later step can assume an earlier step's data has arrived. The SDK, flag and location steps
     * run directly in this call.
     */
    public void init() {
        //初始化礼物列表
        reqGiftList();
        //从服务器拉取用户信息（钻石余额等）
        reqUserInfo();

        // 初始化 FCM
        initFcm();
        //获取所有游戏信息
        getGameData();
        //获取坐驾信息
        fetchRiderList();
        //获取头饰信息
        fetchHeadWearList();
        //获取爵位信息
        fetchIdList();
        //获取VIP信息
        fetchVipList();
        // 设置当前的语言(基于服务器)
        setInitalLanguage();
        //初始化IM
        regImmanger();
        //检查更新
        checkUpdate();
        //获取基础配置信息（新人奖励）
        getBaseConfig();
        //初始化STTSenseArSDK
        initSenseArMaterialService();
        //初始化 IsLiving 标记位
        UserConfig.getInstance().setIsLiving(false);
        //初始化 Agora 直播客户端
        BroadcastClient.getInstance().init(getActivity(),new AgoraCallBack());
        //启动Fcm注册
        FcmRegisterHelper.getInstance().startRegisterIdJob(getActivity());
        //定位
        GoogleLocationManager.getInstance().initLocation(getActivity());

        // Runs after all other setup, so the allow-call dialog appears over a home screen whose
        // work has already started.
        checkIsNeedShowAllowCallDialog();
    }

    /**
     * Shows the dialog only when the UserConfig flag is false and the activity still exists; this
     * method never sets the flag itself.
     */
    private void checkIsNeedShowAllowCallDialog() {
        //首次进入加的弹窗
        if (UserConfig.getInstance().IsShowAllowCallDialog()||getActivity()==null) {
            return;
        }
        new AllowCallDialog().show(getActivity().getSupportFragmentManager(),"allow_call_dialog");
    }

    /**
     * 检测是否有《邀请码》，检测到后，直接向服务器请求一次
     * 检测来源：剪切板
     */
    public void checkIsInvited() {
        // Reads the clipboard and, if it holds this app's invite text, sends the bracketed code to
        // the server.
        if (getActivity() == null) return;
        //从邀请口令的内容中，取邀请码
        String clipText = ToolClip.getClipboard(getActivity());
        if (TextUtils.isEmpty(clipText)) return;
        //不是本应用的邀请口令，不处理
        if (!clipText.contains(getActivity().getString(R.string.app_scheme))
                &&
                !clipText.contains(getActivity().getString(R.string.app_name))) return;

        // If extraction below throws, the method returns before this value is used.
        String inviteCode = "";
        // The square-bracket search is tried first and the full-width bracket is only a fallback,
        // for each bracket separately. If neither kind is found, startindex is -1 and substring(0,
        // -1) throws, which the catch turns into a silent return.
        try {
            // 兼容“[]”与“【】”两种口令格式
            int startindex = clipText.lastIndexOf("[");
            if (startindex < 0) {
                startindex = clipText.lastIndexOf("【");
            }
            int endIndex = clipText.lastIndexOf("]");
            if (endIndex < 0) {
                endIndex = clipText.lastIndexOf("】");
            }
            // lastIndexOf takes the last bracket pair, so earlier brackets in the text are
            // skipped. Example: "Join [x] code [AB12]" gives start 13 and end 18, so inviteCode is
            // "AB12". "[]" yields an empty code that is still sent. An end bracket placed before
            // the start bracket throws and returns.
            inviteCode = clipText.substring(startindex + 1, endIndex);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        fetchReceivedInviteCode(inviteCode);
    }

    //通过上面的方法拿到邀请码，分享人的导向的
    private void fetchReceivedInviteCode(String inviteCode) {
        // Builds a protobuf InviteReq carrying the common base header and the code, and posts its
        // raw bytes. On success it shows a red packet dialog with the diamonds and the inviter
        // nickname from the response.
        Http.InviteReq req = Http.InviteReq.newBuilder()
                .setBase(ProtoBuffUtil.createBaseReq())
                .setInviteCode(inviteCode)
                .build();
        RetrofitServiceManager.getInstance()
                .getInviteService()
                .inputInviteCode(ProtoBuffUtil.createRequestBody(req.toByteArray()))
                .compose(ToolRx.processDefault(getActivity()))
                .safeSubscribe(new BasePbObserver<ResponseBody, Http.InviteRsp>(Http.InviteRsp.class.getName()) {
                    @Override
                    protected void onResponse(boolean aBoolean, Http.InviteRsp data) {
                        // Failed transport, a missing body or base, a non-zero errCode, or an
                        // activity that is gone or finishing all drop the response without any
                        // message to the user.
                        if (!aBoolean) return;
                        if (data == null || data.getBase() == null) return;
                        if (data.getBase().getErrCode() != 0) return;
                        if (getActivity() == null || getActivity().isFinishing()) return;
                        ReceiveRedPacketDialog dialog = new ReceiveRedPacketDialog();
                        dialog.setRedPacketAmount(data.getDiamonds());
                        dialog.setInviteName(data.getInviterNick());
                        // The click opens the detail screen with the same diamond count and
                        // nickname as extras, under the keys ActivityRedPacketDetail reads.
                        dialog.setOnDialogClickListener(() -> {
                            Intent intent = new Intent(getActivity(), ActivityRedPacketDetail.class);
                            intent.putExtra("key_received_invite_redpacket_diamond", data.getDiamonds());
                            intent.putExtra("key_received_invite_redpacket_nick", data.getInviterNick());
                            // The click happens later than the response, so the activity is
                            // checked again here.
                            if (getActivity() != null) {
                                getActivity().startActivity(intent);
                            }
                        });
                        dialog.show(getActivity().getSupportFragmentManager(), "invite");
                        // The clipboard is cleared only after a successful claim, so the next
                        // checkIsInvited call does not send the same code again.
                        ToolClip.clearClipboard(getActivity());
                    }
                });
    }

    /**
     * Sets the server type and then initializes the shared SenseAR material service with the
     * application context. A failed license check only shows a toast and does not stop the rest of
     * init.
     */
    private void initSenseArMaterialService() {
        if (getActivity() == null) return;
        SenseArMaterialService.setServerType(SenseArServerType.DomesticServer);
        SenseArMaterialService.shareInstance().initialize(getActivity().getApplicationContext());
        if (!STLicenseUtils.checkLicense(getActivity())) {
            // runOnUiThread makes sure the toast is posted on the main thread whatever thread this
            // runs on.
            getActivity().runOnUiThread(() -> Toast.makeText(getActivity().getApplicationContext(), "请检查License授权！", Toast.LENGTH_SHORT).show());
        }
    }

    /**
     * Subscribes this device to an FCM topic and asks Firebase for the instance token; the
     * returned token is not used here.
     */
    private void initFcm() {
        FirebaseMessaging.getInstance().subscribeToTopic("test");
        FirebaseInstanceId.getInstance().getToken();
    }

    private ActivityHome getActivity() {
        // Returns null both when no reference was set and when the activity was collected. Callers
        // re-read it each time, so two calls can give different results.
        return mActivity != null ? mActivity.get() : null;
    }


    //获取坐驾信息
    private void fetchRiderList() {
        // Asks for store items with prod_type_id 1 in the user's language. The list is cached in
        // StoreCacheHelper, stored via ApplicationBase.setRiderBean, and its effect files are
        // queued for download. A null response or data makes a call throw, and the catch swallows
        // it.
        GetStoreInfoParams params = new GetStoreInfoParams();
        params.setLang(UserConfig.getInstance().getLanguage());
        params.setProd_type_id(1);

        RetrofitServiceManager.getInstance().getHomeService().getStoreInfo(CustomRequestBody.create(params))
                .compose(ToolRx.processDefault(getActivity()))
                .safeSubscribe(new BaseObserver<NetResponseWithData<List<StoreListBean>>>() {
                    @Override
                    protected void onResponse(boolean aBoolean, NetResponseWithData<List<StoreListBean>> data) {
                        try {
                            StoreCacheHelper.getInstance().cacheStores(data.getData());
                            ApplicationBase.setRiderBean(data.getData());
                            loopDownWebpFile(data.getData());
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
    }

    //下载坐骑效果文件
    private void loopDownWebpFile(List<StoreListBean> data){
        // A null or empty list returns before storeList is cleared, so the previous batch of URLs
        // stays in the field.
        if(ToolList.isNullOrEmpty(data)){
            return;
        }
        //从服务器拿到的数据中，将有效的效果文件，存于本地
        storeList.clear();

        LogUtils.loge("座驾 effect down load start : size = " + data.size());
        // 开始下载特效文件了
        for(StoreListBean bean: data){
            if(DownGiftHelper.isDownGiftFile(bean.getProd_webp()) && !storeList.contains(bean.getProd_webp())){
                storeList.add(bean.getProd_webp());
            }
        }
        LogUtils.loge("开始下载 座驾 = " + storeList.size());
        DownLoadFileHelper.startDownLoad(storeList);
    }

    //获取头饰信息
    private void fetchHeadWearList() {
        // The same request with prod_type_id 2. The result is cached in StoreCacheHelper and
        // ApplicationBase.setHeadwearBean, with no effect downloads.
        GetStoreInfoParams params = new GetStoreInfoParams();
        params.setLang(UserConfig.getInstance().getLanguage());
        params.setProd_type_id(2);

        RetrofitServiceManager.getInstance().getHomeService().getStoreInfo(CustomRequestBody.create(params))
                .compose(ToolRx.processDefault(getActivity()))
                .safeSubscribe(new BaseObserver<NetResponseWithData<List<StoreListBean>>>() {
                    @Override
                    protected void onResponse(boolean aBoolean, NetResponseWithData<List<StoreListBean>> data) {
                        try {
                            StoreCacheHelper.getInstance().cacheStores(data.getData());
                            ApplicationBase.setHeadwearBean(data.getData());
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
    }

    //获取爵位信息
    private void fetchIdList(){
        // Sends prod_type_id 3 and stores the result only through ApplicationBase.setIdListBean;
        // StoreCacheHelper is not updated for this type.
        GetStoreInfoParams params = new GetStoreInfoParams();
        params.setLang(UserConfig.getInstance().getLanguage());
        params.setProd_type_id(3);

        RetrofitServiceManager.getInstance().getHomeService().getStoreInfo(CustomRequestBody.create(params))
                .compose(ToolRx.processDefault(getActivity()))
                .safeSubscribe(new BaseObserver<NetResponseWithData<List<StoreListBean>>>() {
                    @Override
                    protected void onResponse(boolean aBoolean, NetResponseWithData<List<StoreListBean>> data) {
                        try {
                            ApplicationBase.setIdListBean(data.getData());
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                });
    }

    //获取VIP信息
    private void fetchVipList() {
        // Sends prod_type_id 4; the result goes only to ApplicationBase.setVipListBean.
        GetStoreInfoParams params = new GetStoreInfoParams();
        params.setLang(UserConfig.getInstance().getLanguage());
        params.setProd_type_id(4);
        // The two string literals differ, so this test is false and pkg_type is sent as 0.
        if("googleplay".equals("china")){
            params.setPkg_type(1);
        }else{
            params.setPkg_type(0);
        }

        RetrofitServiceManager.getInstance().getHomeService().getStoreInfo(CustomRequestBody.create(params))
                .compose(ToolRx.processDefault(getActivity()))
                .safeSubscribe(new BaseObserver<NetResponseWithData<List<StoreListBean>>>() {
                    @Override
                    protected void onResponse(boolean aBoolean, NetResponseWithData<List<StoreListBean>> data) {
                        try {
                            //TODO 检查此处是不是还有数据的缓存
                            ApplicationBase.setVipListBean(data.getData());
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
    }

    //这个方法放在这里有些不太好，如果真的有需要，需要迁移一下
    private void reqUserInfo() {
        //从服务器拉取用户信息
        new GetUserInfoHelper(getActivity(), null)
                .reqUserInfo(ToolNumber.toLong(UserConfig.getInstance().getUserId()),
                        UserConfig.getInstance().getUserToken());
    }

    //这个方法放在这里有些不太好，如果真的有需要，需要迁移一下
    //获取基础配置信息（新人奖励）
    private void getBaseConfig() {
        // Requests the base config with fixed bundle, platform and version fields. The reply is
        // parsed with Gson from the raw string, and only the first data entry is read. When its
        // newbie-award switch is on, the award amount and the guide flag go into ApplicationBase
        // before the activity is told to start the newbie guide.
        GetBaseConfigParams params = new GetBaseConfigParams();
        params.setBundle_id("com.teldaren.com");
        params.setMethod("get_base_config");
        params.setPlatform("android");
        params.setVer("1.8.2");
        RetrofitServiceManager.getInstance().getHomeService().getBaseConfig(CustomRequestBody.create(params))
                .compose(ToolRx.processDefault(getActivity()))
                .safeSubscribe(new BaseObserver<String>() {
                    @Override
                    protected void onResponse(boolean aBoolean, String s) {
                        if (!aBoolean) {
                            return;
                        }
                        try {
                            BaseConfigBean bean = new Gson().fromJson(s, BaseConfigBean.class);
                            // An empty or null data list means no award. A null bean or a missing
                            // switch field throws, and the catch swallows it.
                            if (ToolList.isNullOrEmpty(bean.getData())) {
                                return;
                            }
                            // Only the exact string "true" turns the award on. Example: switch
                            // "true" with value "50" stores 50 diamonds via ToolNumber.toInt and
                            // sets the guide flag.
                            if (bean.getData().get(0).getEnabled_newbie_award().equals("true")) {//如果开关打开 就有新人礼物
                                ApplicationBase.setmAwardDiamonds(ToolNumber.toInt(bean.getData().get(0).getValue()));
                                ApplicationBase.setIsGuide(true);
                                if (getActivity() != null) {
                                    // ApplicationBase is updated before this call, so
                                    // initNewbeeGuide can read the award amount and flag.
                                    getActivity().initNewbeeGuide();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    //获取礼物列表
    private void reqGiftList() {
        // Requests up to 100 gifts from page 0 with gift type 0, sending the gift version stored
        // locally (default 0). The server reply is compared with that version: if they match, the
        // cached JSON is used instead of the reply; otherwise the reply is saved as the new cache.
        GetGiftListParams params = new GetGiftListParams();
        params.setMethod("request_getgiftlist");
        params.setPageindex(0);
        params.setPagesize(100);
        params.setGifttype(0);
        params.setLanguage(UserConfig.getInstance().getLanguage());
        params.setGiftver(SPUtils.getInstance().getInt("GIFT_VER",0));

        RetrofitServiceManager.getInstance().getHomeService().getGiftList(CustomRequestBody.create(params))
                .compose(ToolRx.processDefault(getActivity()))
                .safeSubscribe(new BaseObserver<String>() {
                    @Override
                    protected void onResponse(boolean aBoolean, String s) {
                        if (!aBoolean) {
                            return;
                        }
                        try {
                            GiftListBean giftListBean = ToolJson.json2Object(s, GiftListBean.class);
                            // Example: stored GIFT_VER 5 and reply giftver 5 means the cached
                            // GIFT_LIST_CACHE string is used; a reply of 6 stores 6 and the new
                            // body. On the cache path the cached string is parsed twice, once by
                            // GiftCacheHelper and once here to build the download list.
                            if(giftListBean.getGiftver() == SPUtils.getInstance().getInt("GIFT_VER",0)){
                                String giftListCache = SPUtils.getInstance().getString("GIFT_LIST_CACHE");
                                GiftCacheHelper.getInstance().cacheGifts(giftListCache);
                                GiftListBean giftListCacheBean = ToolJson.json2Object(SPUtils.getInstance().getString("GIFT_LIST_CACHE"),GiftListBean.class);
                                loopDownLoadGiftEffectFile(giftListCacheBean);
                            }else{
                                // Version and body are saved together, so the next launch sends
                                // this version and can reuse this body if it is unchanged.
                                SPUtils.getInstance().put("GIFT_VER",giftListBean.getGiftver());
                                SPUtils.getInstance().put("GIFT_LIST_CACHE",s);
                                GiftCacheHelper.getInstance().cacheGifts(s);
                                loopDownLoadGiftEffectFile(giftListBean);
                            }
                        }catch (Exception e){
                            // Any parse or cache error falls back to the previously saved list, so
                            // gifts stay usable when the reply can't be read.
                            GiftCacheHelper.getInstance().cacheGifts(SPUtils.getInstance().getString("GIFT_LIST_CACHE"));
                            e.printStackTrace();
                            LogUtils.loge(e.getMessage());
                        }
                    }
                });
    }
    //获取所有游戏信息
    private void getGameData() {
        // Fetches the game list and caches it only when the request succeeded and the data list is
        // not null; otherwise the existing cache is left as it was.
        OnlyMethodParams params = new OnlyMethodParams();
        params.setMethod("get_game_list");
        RetrofitServiceManager.getInstance().getLivingService()
                .getGameList(CustomRequestBody.create(params))
                .compose(ToolRx.processDefault(getActivity()))
                .safeSubscribe(new BaseObserver<NetResponseWithData<List<GameBean>>>() {
                    @Override
                    protected void onResponse(boolean aBoolean, NetResponseWithData<List<GameBean>> data) {
                        if (!aBoolean) return;
                        if (data.getData() != null) {
                            GameCacheHelper.getInstance().cacheGames(data.getData());
                        }
                    }
                });
    }
    //下载礼物特效文件
    private void loopDownLoadGiftEffectFile(GiftListBean giftListBean){
        // Does for gifts what loopDownWebpFile does for rides, keyed by act_url. A null bean or an
        // empty list returns before giftList is cleared.
        if(giftListBean == null){
            return;
        }
        List<DataBean> data = giftListBean.getData();
        if(ToolList.isNullOrEmpty(data)){
            return;
        }
        //从服务器拿到的数据中，将有效的效果文件，存于本地
        giftList.clear();
        LogUtils.loge("礼物特效 effect down load start : size = " + data.size());
        // 开始下载特效文件了
        for(DataBean bean: data){
            if(DownGiftHelper.isDownGiftFile(bean.getAct_url()) && !giftList.contains(bean.getAct_url())){
                giftList.add(bean.getAct_url());
            }
        }
        LogUtils.loge("开始下载 礼物特效 = " + giftList.size());
        DownLoadFileHelper.startDownLoad(giftList);
    }

    /**
     * Sends the locally chosen language to the server; the reply is ignored and failures are not
     * reported.
     */
    private void setInitalLanguage() {
        SetLanguageParams params = new SetLanguageParams();
        params.setLanguage(UserConfig.getInstance().getLanguage());
        params.setMethod("set_language");
        RetrofitServiceManager.getInstance().getUserService().setLanguage(CustomRequestBody.create(params))
                .compose(ToolRx.processDefault(getActivity()))
                .safeSubscribe(new BaseObserver<NetResponse>() {
                    @Override
                    protected void onResponse(boolean aBoolean, NetResponse netResponse) {

                    }
                });
    }

    private void regImmanger(){
        // IM is initialized before login or the network callback, so either path finds an
        // initialized manager. On Lollipop and later, login is not called here; requestNetwork
        // registers the network callback instead.
        ImManager.getInstance().init();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            requestNetwork();
        } else {
            ImManager.getInstance().login();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void requestNetwork() {
        if (getActivity() == null) return;
        // Only on API 23 exactly, a missing write-settings permission posts PhoneEvent 1 without a
        // Network, opens the write-settings screen for this package and returns. No network
        // callback is registered in that case. Other API levels skip this check.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(getActivity())) {
                try {
                    PhoneEventManager.getInstance().onNext(new PhoneEventManager.PhoneEvent(1));
                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                    // FLAG_ACTIVITY_NEW_TASK is added before startActivity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivity().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
        }

        //获取高版本接口
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            // A request with both transports matches WiFi or cellular. onAvailable posts event 1
            // and onLost posts event 2, each carrying the Network. Any callback registered by an
            // earlier helper is unregistered first, so only one stays active.
            if (sNetworkCallback != null) {
                try {
                    // unregisterNetworkCallback throws IllegalArgumentException for a callback
                    // that is not registered, so a stale static value does not abort the new
                    // registration.
                    connectivityManager.unregisterNetworkCallback(sNetworkCallback);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
            // The new callback is stored in the static field inside the call's arguments, so it is
            // saved before the ConnectivityManager registration runs.
            connectivityManager.requestNetwork(new NetworkRequest.Builder()
                            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                            .build(),
                    sNetworkCallback = new ConnectivityManager.NetworkCallback() {
                        @Override
                        public void onAvailable(Network network) {
                            super.onAvailable(network);
                            PhoneEventManager.getInstance().onNext(new PhoneEventManager.PhoneEvent(1, network));
                        }

                        @Override
                        public void onLost(Network network) {
                            super.onLost(network);
                            PhoneEventManager.getInstance().onNext(new PhoneEventManager.PhoneEvent(2, network));

                        }
                    });
        }
    }

    /**
     * Reports whether a mandatory update dialog is still waiting for the user to tap a button.
     */
    public boolean isForceUpdate() {
        return mIsForceUpdate;
    }

    private void checkUpdate() {
        String channel = "googleplay";
        if ("googleplay".equals(channel)) {
            return;
        }
        RetrofitServiceManager.getInstance().getHomeService()
                .checkUpdate(CustomRequestBody.create(createUpdatePostRequestParams()))
                .compose(ToolRx.processDefault(getActivity()))
                .safeSubscribe(new BaseObserver<NetResponseWithData<UpdateBean>>() {
                    @Override
                    protected void onResponse(boolean aBoolean, NetResponseWithData<UpdateBean> data) {
                        if (!aBoolean) return;
                        UpdateBean updateBean = data.getData();
                        showUpdateDialog(updateBean);
                    }
                });
    }

    /**
     * Public so an update response from elsewhere can be shown too. Update values other than 1 and
     * 2 reach neither branch and show nothing. Each branch sets the message, the force flag and
     * the listener before showing the dialog under the tag "UpdateDialog".
     */
    public void showUpdateDialog(UpdateBean data) {
        //   0 无更新不做处理 ；   1，必须更新;  2，有更新，不必须
        if (data.getUpdate() == 0 || getActivity() == null) {
            return;
        }
        UpdateDialog updateDialog = new UpdateDialog();
        if (data.getUpdate() == 2) {
            //有建议更新
            mIsForceUpdate = false;
            // In the optional case only the update button opens the download URL; later just
            // closes the dialog.
            updateDialog.setDialogMsg(data.getInstructions());
            updateDialog.setIsForceUpdate(mIsForceUpdate);
            updateDialog.setClickListener(new UpdateDialog.ClickListener() {
                @Override
                public void clickUpdate() {
                    downloadApk(data.getUrl());
                    updateDialog.dismiss();
                }

                @Override
                public void clickLater() {
                    updateDialog.dismiss();
                }
            });
            updateDialog.show(getActivity().getSupportFragmentManager(), "UpdateDialog");
        } else if (data.getUpdate() == 1) {
            //强制更新
            mIsForceUpdate = true;
            updateDialog.setDialogMsg(data.getInstructions());
            updateDialog.setIsForceUpdate(mIsForceUpdate);
            updateDialog.setClickListener(new UpdateDialog.ClickListener() {
                @Override
                public void clickUpdate() {
                    // In the mandatory case both buttons clear the flag and open the download URL,
                    // so the dialog can't be closed without starting the update.
                    mIsForceUpdate = false;
                    downloadApk(data.getUrl());
                    updateDialog.dismiss();
                }

                @Override
                public void clickLater() {
                    mIsForceUpdate = false;
                    downloadApk(data.getUrl());
                    updateDialog.dismiss();
                }
            });
            updateDialog.show(getActivity().getSupportFragmentManager(), "UpdateDialog");
        }
    }

    /**
     * Opens the URL with ACTION_VIEW, so another app such as a browser handles the download. A
     * null URL or a missing activity throws inside the try and is only logged.
     */
    private void downloadApk(String url) {
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            getActivity().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the update-check request with the fixed method name, version and platform.
     */
    private UpdateReqParam createUpdatePostRequestParams() {
        UpdateReqParam param = new UpdateReqParam();
        param.setMethod("check_update");
        param.setVer("1.8.2");
        param.setPlatform("android");
        return param;
    }

    /**
     * Waits 1000 ms on the main handler and then handles the saved launch bundle. A push message
     * takes priority over an outer deep link, so at most one of them runs.
     */
    public void doVisitorCenterData4AppStart() {
        //因为 APP 首次启动时，LoginActivity 会起 Home。所以推送进来后，无论是否已登录，都会自动进 APP
        //那后面在进入这个逻辑时，判断 APP 是否已启动即可
        //而且，这个判断逻辑最好全局只有 Splash--》Login--》Home 线的一支逻辑内即可
        MainHandler.getInstance().postDelayed(() -> {

            Bundle bundle = DeepLinkBundleManager.getInstance().getBundle();
            // FCM 推送
            if (NotificationHelper.hasPushMsg(getActivity(), getActivity(), bundle)) {
                NotificationHelper.doNotification(getActivity(), bundle);
                NotificationHelper.clearNotificationIntentData(bundle);
            } else if (isOuterDeepLink(bundle)) {
                DeepLinkManager.getInstance().processDeepLink4Outer(getActivity(), getOuterDeepLinkUri(bundle));
            }
            // The bundle is cleared whichever branch ran, so returning to this screen later does
            // not repeat the jump.
            DeepLinkBundleManager.getInstance().setBundle(null);

        },1000);

    }

    private boolean isOuterDeepLink(Bundle bundle) {
        // Bundle.getByte returns 0 for a missing key, so only an explicitly stored 2 makes this
        // true.
        if (bundle == null) return false;
        //是否来自 Outer 的值，询问一次后应该置 false，否则 APP 切换到后台恢复到前台还会无限次的发生跳转
        byte dataType = bundle.getByte("key_received_data_from_visitor_bundle_data_type");
        return dataType == 2;
    }

    private Uri getOuterDeepLinkUri(Bundle bundle) {
        // Returns the Uri stored under the visitor data key, or null when either the bundle or the
        // value is missing.
        if (bundle == null) return null;
        // 理论上非首次安装启动 APP
        Uri uri = bundle.getParcelable("key_received_data_from_visitor_bundle_data");
        if (uri != null) return uri;
        return null;
    }
    //在首页做首次登陆的弹窗
    public void isFirstLoginShowDialog(){
        // Asks the server for the first-login invite state. The red packet dialog appears only
        // when the reward is not yet claimed and is larger than 0. Its click claims at once when
        // the status is Bind, or otherwise opens the invite-code dialog, whose submit claims with
        // the typed code.
        Http.InviteStateReq req = Http.InviteStateReq.newBuilder().setBase(ProtoBuffUtil.createBaseReq()).build();
        RetrofitServiceManager.getInstance()
                .getInviteService()
                .getInviteStatus(ProtoBuffUtil.createRequestBody(req.toByteArray()))
                .compose(ToolRx.processDefault(getActivity()))
                .safeSubscribe(new BasePbObserver<ResponseBody, Http.InviteStateRsp>(Http.InviteStateRsp.class.getName()) {
                    @Override
                    protected void onResponse(boolean aBoolean, Http.InviteStateRsp data) {
                        if (!aBoolean) return;
                        if (data == null || data.getBase() == null) return;
                        if (data.getBase().getErrCode() != 0) return;
                        if (getActivity() == null || getActivity().isFinishing()) return;
                        if(!data.getIsGet()&&data.getInviteeGetDiamonds()>0){
                            // Stored in the field, not a local variable, so that
                            // firstLoginGetDiamonds and the dismiss listener below can close this
                            // dialog.
                            dialog = new ReceiveRedPacketDialog();
                            dialog.setRedPacketAmount(data.getInviteeGetDiamonds());
                            dialog.setInviteName("");
                            dialog.show(getActivity().getSupportFragmentManager(), "invite");
                            dialog.setOnDialogClickListener(() -> {
                                if(data.getStatus() == Http.Invitation.Status.Bind){
                                    //领取红包
                                    firstLoginGetDiamonds("",true);
                                }else {
                                    //滑动填写邀请码的界面
                                    inputInviteCodeDialog = new InputInviteCodeDialog();
                                    // The listeners are attached after show; they take effect as
                                    // long as the user acts after this line has run.
                                    inputInviteCodeDialog.setIsUsedFirstLogin(true);
                                    inputInviteCodeDialog.show(getActivity().getSupportFragmentManager(), "input_dialog");
                                    // Each submit sends a new claim request; the dialog stays open
                                    // until a claim succeeds or it is dismissed.
                                    inputInviteCodeDialog.setOnDialogClickListener(inputInviteCode -> {
                                        firstLoginGetDiamonds(inputInviteCode,false);
                                    });
                                    inputInviteCodeDialog.setOnDialogFragmentDismissListener(new BaseDialogFragment.OnDialogFragmentDismissListener() {
                                        @Override
                                        public void dialogDismiss() {
                                            //当邀请码弹窗消失时，将滑动弹窗 dismiss
                                            if (dialog != null) {
                                                dialog.dismiss();
                                            }
                                        }
                                    });
                                }
                            });
                        }
                    }
                });
    }

    /**
     * 首次登陆领取钻石
     */
    private void firstLoginGetDiamonds(String inviteCode,boolean isBind){
        // The invite code is only put in the request for the path that is not already bound; the
        // bound path sends only the base header.
        Http.GetDiamondsReq req = null;
        if(isBind){
            req = Http.GetDiamondsReq.newBuilder()
                    .setBase(ProtoBuffUtil.createBaseReq())
                    .build();
        }else{
            req = Http.GetDiamondsReq.newBuilder()
                    .setBase(ProtoBuffUtil.createBaseReq())
                    .setInviteCode(inviteCode)
                    .build();
        }
        RetrofitServiceManager.getInstance()
                .getInviteService()
                .getDiamonds(ProtoBuffUtil.createRequestBody(req.toByteArray()))
                .compose(ToolRx.processDefault(getActivity()))
                .safeSubscribe(new BasePbObserver<ResponseBody, Http.GetDiamondsRsp>(Http.GetDiamondsRsp.class.getName()) {
                    @Override
                    protected void onResponse(boolean aBoolean, Http.GetDiamondsRsp data) {
                        if (!aBoolean) return;
                        if (data == null || data.getBase() == null) return;
                        // A server error shows its message and leaves both dialogs open, so the
                        // user can correct the code and try again.
                        if (data.getBase().getErrCode() != 0){
                            ToastUtils.showTaost(getActivity(),data.getBase().getErrMsg());
                        }else {
                            // On success the code dialog, when it was used, and the red packet
                            // dialog are closed before the detail screen opens with the diamonds
                            // and nickname from this response.
                            if(!isBind && inputInviteCodeDialog!=null){
                                inputInviteCodeDialog.dismiss();
                            }
                            if(dialog!=null){
                                dialog.dismiss();
                            }
                            Intent intent = new Intent(getActivity(), ActivityRedPacketDetail.class);
                            intent.putExtra("key_received_invite_redpacket_diamond", data.getInviteeGetDiamonds());
                            intent.putExtra("key_received_invite_redpacket_nick", data.getInviterNick());
                            if (getActivity() != null) {
                                getActivity().startActivity(intent);
                            }
                        }
                    }
                });
    }

}
