/*
 * Shows the store page for one VIP tier and runs its purchase. initView reads the tier, room id
 * and product bean from the bundle it is given, and closes the activity when there is no product.
 * It then binds the views, colours the privilege items for the tier, and fills in duration, price
 * and diamond award from the first price entry. The buy button runs buyVip, which leads to
 * requestOrder, then payVipGoogle, then finishOrder: a server order, a store payment, then a
 * receipt check that updates UserConfig and refreshes the status. Scroll offsets go to the hosting
 * activity, which must implement OnViewScrolled.
 */
package com.teldaren.com.ui.mine.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.teldaren.com.R;
import com.teldaren.com.base.api.bean.PayVipOrderReq;
import com.teldaren.com.base.api.bean.inf.PayPostReqINF;
import com.teldaren.com.base.api.user.request.GoogleReceiptParams;
import com.teldaren.com.common.base.ActivityRx;
import com.teldaren.com.common.base.FragmentBaseBusiness;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.network.CustomRequestBody;
import com.teldaren.com.network.retrofit.BaseObserver;
import com.teldaren.com.network.retrofit.RetrofitManager;
import com.teldaren.com.network.retrofit.RetrofitServiceManager;
import com.teldaren.com.pay.IPayService;
import com.teldaren.com.pay.PayManager;
import com.teldaren.com.pay.PayStatusListener;
import com.teldaren.com.pay.Purchase;
import com.teldaren.com.tools.tool.ToolNumber;
import com.teldaren.com.tools.tool.ToolRx;
import com.teldaren.com.tools.tool.ToolText;
import com.teldaren.com.tools.tool.ToolToast;
import com.teldaren.com.tools.tool.ToolView;
import com.teldaren.com.tools.utils.LogUtils;
import com.teldaren.com.tools.utils.ToastUtils;
import com.teldaren.com.ui.invite.redpacket.WebpLoader;
import com.teldaren.com.ui.mine.bean.GooglePayReceiptBean;
import com.teldaren.com.ui.mine.bean.StoreListBean;
import com.teldaren.com.ui.mine.dialog.CheckVipPriviDialog;
import com.teldaren.com.ui.mine.dialog.PayVipFinishDialog;
import com.teldaren.com.ui.mine.helper.ProdOperationHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * VIP页面
 */
public class FragmentVip extends FragmentBaseBusiness {
    //VIP等级
    public static final int VIP_PRIVILEGE_1 = 1;
    /**
     * The values 1 to 8 are privilege indexes that the click listener passes to openDialog, one
     * for each icon and label pair. They are not the tier values that vipType holds.
     */
    public static final int VIP_PRIVILEGE_2 = 2;
    public static final int VIP_PRIVILEGE_3 = 3;
    public static final int VIP_PRIVILEGE_4 = 4;
    public static final int VIP_PRIVILEGE_5 = 5;
    public static final int VIP_PRIVILEGE_6 = 6;
    public static final int VIP_PRIVILEGE_7 = 7;
    public static final int VIP_PRIVILEGE_8 = 8;

    //当前VIP信息
    private int vipType = 0;

    /**
     * Created on the first click and then reused; openDialog resets its content before each show.
     */
    private CheckVipPriviDialog mVipDialog;

    private ImageView ivVipIcon;
    /**
     * Only tier 5 uses this view: it plays an animated webp here and hides ivVipIcon.
     */
    private SimpleDraweeView webExtremeIcon;
    private TextView tvIsActivited;
    private TextView tvVipExpireTime;

    private LinearLayout llExpireTime;
    private ConstraintLayout clPayContent;
    /**
     * The product being sold. Every price, duration, product id and award read in this class comes
     * from element 0 of its price list.
     */
    private StoreListBean vipInfo;
    private ProdOperationHelper mProdBuyHelper;
    /**
     * Sent as room_id with the order request. It stays 0 when the bundle has no such key.
     */
    private int mRoomId;
    /**
     * Set in onAttach from the host activity and called on every scroll change on API 23 and
     * above.
     */
    OnViewScrolled mListener;

    public static interface OnViewScrolled {
        void scroll(int y);
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host activity does not implement
        // OnViewScrolled.
        mListener = (OnViewScrolled) activity;
    }

    @Override
    public void initView(Bundle saveInstanceBundle) {
        // With a null bundle, vipType and mRoomId keep their defaults and vipInfo stays null, so
        // the null check below closes the page.
        if (saveInstanceBundle != null) {
            vipType = saveInstanceBundle.getInt("fragmentsaction");
            mRoomId = saveInstanceBundle.getInt("key_vip_room_id");
            vipInfo = saveInstanceBundle.getParcelable("key_vip_info");
        }

        if (vipInfo == null) {
            ToastUtils.getshortToast(getActivity(), getString(R.string.data_error));
            getActivity().finish();
            return;
        }

        // Must be created before reFreshVipStatus runs below, because that method fetches the VIP
        // list through this helper.
        mProdBuyHelper = new ProdOperationHelper(getActivity(),"store_vip");
        scrollView = (ScrollView) findView(R.id.scrollView3);
        initScrollViewListener();

        ivVipIcon = (ImageView) findView(R.id.iv_vip_icon);
        webExtremeIcon = (SimpleDraweeView) findView(R.id.webExtremeIcon);
        tvIsActivited = (TextView) findView(R.id.tv_is_activited);
        TextView tvCustomer = (TextView) findView(R.id.tvCustomer);
        ImageView ivPrivilege1 = (ImageView) findView(R.id.iv_privilege1);
        ImageView ivPrivilege2 = (ImageView) findView(R.id.iv_privilege2);
        ImageView ivPrivilege3 = (ImageView) findView(R.id.iv_privilege3);
        ImageView ivPrivilege4 = (ImageView) findView(R.id.iv_privilege4);
        ImageView ivPrivilege5 = (ImageView) findView(R.id.iv_privilege5);
        ImageView ivPrivilege6 = (ImageView) findView(R.id.iv_privilege6);
        ImageView ivPrivilege7 = (ImageView) findView(R.id.iv_privilege7);
        ImageView ivPrivilege8 = (ImageView) findView(R.id.iv_privilege8);

        TextView tvPrivilege1 = (TextView) findView(R.id.tv_privilege1);
        TextView tvPrivilege2 = (TextView) findView(R.id.tv_privilege2);
        TextView tvPrivilege3 = (TextView) findView(R.id.tv_privilege3);
        TextView tvPrivilege4 = (TextView) findView(R.id.tv_privilege4);
        TextView tvPrivilege5 = (TextView) findView(R.id.tv_privilege5);
        TextView tvPrivilege6 = (TextView) findView(R.id.tv_privilege6);
        TextView tvPrivilege7 = (TextView) findView(R.id.tv_privilege7);
        TextView tvPrivilege8 = (TextView) findView(R.id.tv_privilege8);

        tvVipExpireTime = (TextView) findView(R.id.tv_vip_expire_time);
        llExpireTime = (LinearLayout) findView(R.id.ll_expireTime);
        TextView tvBuyBtn = (TextView) findView(R.id.tv_buy_btn);
        TextView tvVipDurDay = (TextView) findView(R.id.tv_vip_dur_day);
        TextView tvVipDay = (TextView) findView(R.id.tv_vip_day);
        clPayContent = (ConstraintLayout) findView(R.id.cl_pay_content);
        llExpireTime = (LinearLayout) findView(R.id.ll_expireTime);

        TextView tvVipPrice = (TextView) findView(R.id.tv_vip_price);
        TextView tvAwardDiamond = (TextView) findView(R.id.tvAwardDiamond);

        // One shared listener serves every privilege item, the buy button and the customer label;
        // it tells them apart by view id.
        ToolView.setOnClickListener(onClickListener, ivPrivilege1, ivPrivilege2, ivPrivilege3,
                ivPrivilege4, ivPrivilege5, ivPrivilege6, ivPrivilege7, ivPrivilege8,
                tvPrivilege1, tvPrivilege2, tvPrivilege3, tvPrivilege4, tvPrivilege5, tvPrivilege6, tvPrivilege7, tvPrivilege8,
                tvBuyBtn, tvCustomer);

        // Any exception here, such as an empty price list or a span index out of range, is only
        // printed. The views it had not reached keep their layout defaults.
        try {
            reFreshVipStatus();
            // Only tiers 1 to 5 change the layout. Tier 1 greys out privilege 4; tiers 4 and 5
            // enable privilege 7, and tier 5 also enables privilege 8. Any other value leaves the
            // icon as the layout sets it.
            switch (vipType) {
                case 1:
                    ivVipIcon.setImageResource(R.drawable.vip0_0);
                    ivPrivilege4.setImageResource(R.drawable.pic_permissions_preferential_2);
                    tvPrivilege4.setTextColor(ContextCompat.getColor(getContext(), R.color.c_ffa8a8a8));
                    break;
                case 2:
                    ivVipIcon.setImageResource(R.drawable.vip1_1);
                    break;
                case 3:
                    ivVipIcon.setImageResource(R.drawable.vip2_1);
                    break;
                case 4:
                    ivVipIcon.setImageResource(R.drawable.vip3_1);
                    ivPrivilege7.setImageResource(R.drawable.pic_permissions_speak);
                    tvPrivilege7.setTextColor(ContextCompat.getColor(getContext(), R.color.black_3333333));
                    break;
                case 5:
                    WebpLoader.getInstance().playWebp(getContext(), webExtremeIcon, R.raw.vip_zhizun, -1, null);
                    webExtremeIcon.setVisibility(View.VISIBLE);
                    ivVipIcon.setVisibility(View.INVISIBLE);
                    ivPrivilege7.setImageResource(R.drawable.pic_permissions_speak);
                    tvPrivilege7.setTextColor(ContextCompat.getColor(getContext(), R.color.black_3333333));
                    ivPrivilege8.setImageResource(R.drawable.pic_permissions_out);
                    tvPrivilege8.setTextColor(ContextCompat.getColor(getContext(), R.color.black_3333333));
                    break;
            }
            // Shows a count and a unit chosen by setDateAndType, for example "30" with the days
            // string.
            setDateAndType(tvVipDurDay,tvVipDay,vipInfo.getProd_price_list().get(0));
            tvVipPrice.setText(String.format("$ %s",
                    ToolNumber.scanNumKeepNoPointUnnecessary(vipInfo.getProd_price_list().get(0).getPrice_android())));

            String diamondStr = ToolText.format(vipInfo.getProd_price_list().get(0).getAward_diamond());
            String string = String.format(getString(R.string.vip_buy_get), diamondStr);
            SpannableString spannableStr = new SpannableString(string);
            // Colours the first occurrence of the formatted diamond count inside the full
            // sentence. If the count is not found, indexOf returns -1 and setSpan throws, which
            // the catch above absorbs.
            spannableStr.setSpan(new ForegroundColorSpan(Color.parseColor("#fffdd8a7")),
                    string.indexOf(diamondStr),
                    string.indexOf(diamondStr) + diamondStr.length(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            tvAwardDiamond.setText(spannableStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The list arrives through a callback. For the entry whose prod_id matches this page, its
     * expiry is shown and stored in UserConfig before the active check reads UserConfig. Called
     * from initView and again after a receipt is accepted.
     */
    private void reFreshVipStatus(){
        mProdBuyHelper.getBuyVipList(ToolNumber.toLong(UserConfig.getInstance().getUserId()),(prodItems)->{
            for (StoreListBean temp : prodItems) {
                if (temp.getProd_id() == vipInfo.getProd_id()) {
                    tvVipExpireTime.setText(stampToDate(temp.getExpiretime_utc_onlyuseinbackpack()));
                    UserConfig.getInstance().setVipExpiredTime(temp.getExpiretime_utc_onlyuseinbackpack());
                }
            }
            LogUtils.loge("当前页面vip的状态--->" + UserConfig.getInstance().getVipExpired() + "--vip-->" + UserConfig.getInstance().getVip());
            // The page counts as active only when the stored tier equals this page's tier exactly
            // and is not expired. A user holding a higher tier sees the not-yet-active text on
            // lower tier pages.
            if(UserConfig.getInstance().getVip()== vipType && !UserConfig.getInstance().getVipExpired()){
                tvIsActivited.setText(getString(R.string.vip_already) + getVipName(vipType));
                tvVipExpireTime.setVisibility(View.VISIBLE);
                llExpireTime.setVisibility(View.VISIBLE);
            } else {
                tvIsActivited.setText(getString(R.string.no_active_yet));
                tvVipExpireTime.setVisibility(View.GONE);
                llExpireTime.setVisibility(View.INVISIBLE);
            }
        });
    }
    private ScrollView scrollView;
    private void initScrollViewListener() {
        // View.setOnScrollChangeListener exists only from API 23, so older devices never forward
        // scroll offsets.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollView.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                        mListener.scroll(scrollY);
                    }
            );
        }
    }

    /**
     * Blocks the purchase only when the user holds a strictly higher, unexpired tier. An equal
     * tier can renew, and any expired tier can buy. For example, stored tier 4 on the tier 3 page
     * shows a toast, while stored tier 3 proceeds to requestOrder.
     */
    private void buyVip() {
        // 检测当前VIP等级与购买的等级
        if (UserConfig.getInstance().getVip() > vipType && !UserConfig.getInstance().getVipExpired()) {
            ToolToast.showToast(getString(R.string.vip_already) + getVipName(UserConfig.getInstance().getVip()));
        } else {
            try {
                requestOrder();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the server order from price entry 0 with way 9, the same code later passed to the pay
     * service. The reply's order id starts the store payment.
     */
    private void requestOrder() {
        PayVipOrderReq payVipOrderReq = new PayVipOrderReq();
        payVipOrderReq.setProd_price_id(vipInfo.getProd_price_list().get(0).getProd_price_id());
        payVipOrderReq.setProdname(vipInfo.getProd_price_list().get(0).getProd_id_android());
        payVipOrderReq.setWay(9);
        payVipOrderReq.setRoom_id(mRoomId);

        Disposable disposable = RetrofitManager.getInstance().createService(PayPostReqINF.class)
                .postBuyVipReq(CustomRequestBody.create(payVipOrderReq))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    // A non-zero errcode stops the flow with the server's message; only errcode 0
                    // goes on to payment.
                    if (bean.getErrcode() != 0) {
                        ToolToast.showToast(bean.getErrmsg());
                    } else {
                        payVipGoogle(bean.getData().getOrderid(),vipInfo.getProd_price_list().get(0).getProd_id_android());
                    }
                }, (error) -> {
                    ToastUtils.getshortToast(getActivity(), error.toString());
                });
        // Handing the subscription to the base class lets it be disposed with the other
        // subscriptions it tracks.
        addDisposable(disposable);

    }

    private void payVipGoogle(int orderId, String productId) {
        // If no service is registered under "pay", nothing happens and the user gets no feedback.
        IPayService iPayService = (IPayService) PayManager.getInstance().findServiceImp("pay");
        if (iPayService != null) {
            // The server order id travels as a string with the product id so that the purchase can
            // be matched to the order.
            iPayService.pay(getActivity(), 9, productId, String.valueOf(orderId),new PayStatusListener() {

                @Override
                public void payFail(int errorCode, String message) {
                    LogUtils.loge("google: payFail " + " " + errorCode + message);
                    ToolToast.showToast(String.format(getString(R.string.recharge_pay_failed), String.valueOf(errorCode)));
                }

                @Override
                public void consumeFail(int errorCode, String message) {
                    LogUtils.loge("google: " + " consumeFail" + " " + errorCode + message);
                    ToolToast.showToast(String.format(getString(R.string.recharge_pay_failed), String.valueOf(errorCode)));
                }

                @Override
                public void consumeSuccess(String message) {
                    // Consumption success is only logged; the VIP grant depends on success, which
                    // fires finishOrder.
                    LogUtils.loge("google: " + " consumeSuccess" + " " + message);
                }

                @Override
                public void success(Purchase purchase) {
                    LogUtils.loge("google: " + " success success");
                    finishOrder(purchase,orderId);
                }
            });
        }
    }

    /**
     * Sends the purchase's original JSON and signature with the server order id for server
     * verification. The local VIP state changes only after the server answers errcode 0.
     */
    private void finishOrder(Purchase receipt,int orderId) {
        GoogleReceiptParams googleReceiptParams = new GoogleReceiptParams();
        googleReceiptParams.setOrderid(orderId);
        googleReceiptParams.setReceipt(receipt.getOriginalJson());
        googleReceiptParams.setSignature(receipt.getSignature());
        RetrofitServiceManager.getInstance()
                .getUserService()
                .googleRecript(CustomRequestBody.create(googleReceiptParams))
                .compose(ToolRx.<String>processDefault((ActivityRx) getActivity()))
                .observeOn(AndroidSchedulers.mainThread())
                .safeSubscribe(new BaseObserver<String>() {
                    @Override
                    protected void onResponse(boolean isOk, String recent) {
                        if (isOk) {
                            // The raw response string is parsed here because the observer gives
                            // the body as text; isOk alone does not mean the grant succeeded.
                            GooglePayReceiptBean googlePayReceiptBean = new Gson().fromJson(recent, GooglePayReceiptBean.class);
                            if (googlePayReceiptBean.getErrcode() == 0) {
                                // Sets the tier and the expired flag locally first, so the
                                // reFreshVipStatus call below sees this tier as active before the
                                // refreshed list arrives.
                                UserConfig.getInstance().setVip(vipType);
                                UserConfig.getInstance().setVipExpired(false);
                                LogUtils.loge("购买vip后更新vip的状态--->" + UserConfig.getInstance().getVipExpired() + "--vip-->" + UserConfig.getInstance().getVip());
                                PayVipFinishDialog payVipFinishDialog = new PayVipFinishDialog();
                                Bundle bundle = new Bundle();
                                bundle.putString("vipType", getVipName(vipType));
                                bundle.putString("awardDiamond",ToolText.format(vipInfo.getProd_price_list().get(0).getAward_diamond()));
                                payVipFinishDialog.setArguments(bundle);
                                payVipFinishDialog.setClickListener(new PayVipFinishDialog.ClickListener() {
                                    @Override
                                    public void clickCheck() {
                                        payVipFinishDialog.dismissAllowingStateLoss();
                                    }
                                });
                                // Uses the child fragment manager, so the dialog is tied to this
                                // fragment.
                                payVipFinishDialog.show(getChildFragmentManager(), "PayVipFinishDialog");
                                // Re-fetches the VIP list so the new expiry time replaces the old
                                // one on screen.
                                reFreshVipStatus();
                            } else {
                                ToastUtils.getshortToast(getActivity(), googlePayReceiptBean.getErrmsg());
                            }
                        } else {
                            ToastUtils.getshortToast(getActivity(), getString(R.string.data_error));
                        }
                    }
                });
    }

    @Override
    public int getContentViewResId() {
        return R.layout.fragment_vip_page;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * 打开dialog
     *
     * @param index 当前点击的位置
     */
    private void openDialog(int index) {
        // Kept in a field so repeated clicks reuse one dialog instance.
        if (mVipDialog == null) {
            mVipDialog = new CheckVipPriviDialog();
        }
        // The dialog gets both the clicked privilege index and this page's tier.
        mVipDialog.setContent(index,vipType);
        mVipDialog.show(FragmentVip.this.getActivity().getSupportFragmentManager(), "CheckVipPriviDialog");

    }

    /**
     * The first positive field wins in the order days, months, years. For example, days 0 and
     * months 1 show "1" with the month string. If all three are zero or below, both views are left
     * unchanged.
     */
    private void setDateAndType(TextView tvDate,TextView tvName,StoreListBean.ProdPriceListBean bean){
        if(bean == null){
            return;
        }
        if( bean.getDays()>0){
            tvDate.setText(String.valueOf(bean.getDays()));
            tvName.setText(this.getActivity().getString(R.string.days));
        }else if(bean.getMonths()>0){
            tvDate.setText(String.valueOf(bean.getMonths()));
            tvName.setText(this.getActivity().getString(R.string.month));
        }else if(bean.getYears()>0){
            tvDate.setText(String.valueOf(bean.getYears()));
            tvName.setText(this.getActivity().getString(R.string.Years));
        }
    }

    /**
     * 根据value点击任意视图事件
     */
    private View.OnClickListener onClickListener = view -> {
        // Each privilege has an icon id and a label id that fall through to the same openDialog
        // call.
        switch (view.getId()) {
            case R.id.iv_privilege1:
            case R.id.tv_privilege1:
                openDialog(VIP_PRIVILEGE_1);
                break;

            case R.id.iv_privilege2:
            case R.id.tv_privilege2:
                openDialog(VIP_PRIVILEGE_2);
                break;

            case R.id.iv_privilege3:
            case R.id.tv_privilege3:
                openDialog(VIP_PRIVILEGE_3);
                break;

            case R.id.iv_privilege4:
            case R.id.tv_privilege4:
                openDialog(VIP_PRIVILEGE_4);
                break;

            case R.id.iv_privilege5:
            case R.id.tv_privilege5:
                openDialog(VIP_PRIVILEGE_5);
                break;

            case R.id.iv_privilege6:
            case R.id.tv_privilege6:
                openDialog(VIP_PRIVILEGE_6);
                break;

            case R.id.iv_privilege7:
            case R.id.tv_privilege7:
                openDialog(VIP_PRIVILEGE_7);
                break;

            case R.id.iv_privilege8:
            case R.id.tv_privilege8:
                openDialog(VIP_PRIVILEGE_8);
                break;


            case R.id.tv_buy_btn:
                buyVip();
                break;
            // The customer label is registered but does nothing when clicked.
            case R.id.tvCustomer:
                break;

            default:
                break;
        }
    };

    /**
     * 将时间戳转换为时间
     */
    public static String stampToDate(long s) {
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm ");
        // The input is in seconds and is multiplied by 1000 to get the milliseconds that Date
        // expects. The result uses the device's default time zone, and the pattern ends with a
        // space. For example, 0 gives "1970-01-01 00:00 " in a UTC zone.
        long lt = new Long(s * 1000);
        Date date = new Date(lt);
        res = simpleDateFormat.format(date);
        return res;
    }

    /**
     * Level 1 returns the plain VIP name; levels 2 to 5 append the nobility suffix to the tier
     * name. Any other value, including 0, returns an empty string. The result feeds the active
     * label, the buy toast and the finish dialog.
     */
    public String getVipName(int magicLeve) {
        switch (magicLeve) {
            case 1:
                return getString(R.string.vip_name_vip);
            case 2:
                return getString(R.string.vip_name_gold) + getString(R.string.nobility);
            case 3:
                return getString(R.string.vip_name_platinum) + getString(R.string.nobility);
            case 4:
                return getString(R.string.vip_name_diamond) + getString(R.string.nobility);
            case 5:
                return getString(R.string.vip_name_super) + getString(R.string.nobility);
        }
        return "";
    }


}
