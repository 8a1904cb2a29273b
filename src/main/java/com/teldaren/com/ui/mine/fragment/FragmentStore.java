/*
 * Shows one store category, chosen by the "fragmentsaction" argument, as a two-column list loaded
 * from the server. Tapping an item opens a detail dialog, and its order callback runs a two-step
 * purchase: makeOrder creates an order, then payOrder pays it or cancels it. The confirmation
 * dialog in between depends on the category. Once a payment succeeds, the open dialogs close, the
 * list reloads and a dialog offers the backpack screen. mAction, the lazily built adapters and
 * mUniqueIdList are shared by all of these steps, so mAction must be set before any request or
 * click is handled.
 */
package com.teldaren.com.ui.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.google.gson.Gson;
import com.teldaren.com.R;
import com.teldaren.com.base.api.bean.NetResponseWithData;
import com.teldaren.com.base.api.home.params.GetRoomInfoParams;
import com.teldaren.com.base.api.user.request.GetStoreInfoParams;
import com.teldaren.com.base.api.user.request.RiderOrderParams;
import com.teldaren.com.base.api.user.request.RiderPayOrderParams;
import com.teldaren.com.common.base.ActivityRx;
import com.teldaren.com.common.base.BaseDialogFragment;
import com.teldaren.com.common.base.FragmentBaseBusiness;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.network.CustomRequestBody;
import com.teldaren.com.network.retrofit.BaseObserver;
import com.teldaren.com.network.retrofit.RetrofitServiceManager;
import com.teldaren.com.tools.tool.ToolList;
import com.teldaren.com.tools.tool.ToolNumber;
import com.teldaren.com.tools.tool.ToolRx;
import com.teldaren.com.tools.tool.ToolSize;
import com.teldaren.com.tools.utils.ToastUtils;
import com.teldaren.com.ui.chat.bean.BannerListBean;
import com.teldaren.com.ui.chat.bean.ChatListBean;
import com.teldaren.com.ui.invite.invitenew.ActivityInviteForDriver;
import com.teldaren.com.ui.livingroom.activity.ZegoPlayActivity;
import com.teldaren.com.ui.mine.activity.BackpackActivity;
import com.teldaren.com.ui.mine.activity.ChinaPayActivity;
import com.teldaren.com.ui.mine.activity.GooglePayActivity;
import com.teldaren.com.ui.mine.activity.WebBrowserActivity;
import com.teldaren.com.ui.mine.adapter.StoreListAdapter;
import com.teldaren.com.ui.mine.adapter.UniqueIdListAdapter;
import com.teldaren.com.ui.mine.bean.RiderOrderBean;
import com.teldaren.com.ui.mine.bean.RiderPayBean;
import com.teldaren.com.ui.mine.bean.StoreListBean;
import com.teldaren.com.ui.mine.dialog.CustomDialog;
import com.teldaren.com.ui.mine.dialog.FragmentDialogBuyIdInfo;
import com.teldaren.com.ui.mine.dialog.FragmentDialogRiderInfo;
import com.teldaren.com.ui.mine.dialog.PayIdFinishDialog;
import com.teldaren.com.ui.mine.dialog.PayRideFinishDialog;
import com.teldaren.com.ui.mine.helper.GetUserInfoHelper;
import com.teldaren.com.ui.mine.helper.SpacesItemDecoration;
import com.teldaren.com.widget.recyclerview.RecyclerViewLoadMore;
import com.teldaren.com.widget.refresh.CustomSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FragmentStore extends FragmentBaseBusiness {

    /**
     * Category key read from the arguments: "store_headwear", "store_rider" or "store_uniqueid".
     * Later code calls equals on it, so it must not be null once loading starts.
     */
    private String mAction;
    private RecyclerViewLoadMore rvStoreList;
    private CustomSwipeRefreshLayout csrlStorelistRefresh;

    private VirtualLayoutManager mVirtualLayoutManager;
    private StoreListAdapter mRiderAdapter;
    private UniqueIdListAdapter mUniqueIdAdapter;

    private FragmentDialogRiderInfo mFragmentDialogInfo;
    private FragmentDialogBuyIdInfo mFragmentDialogBuyIdInfo;

    private PayIdFinishDialog mPayIdDialog;
    private PayRideFinishDialog mPayRideDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class inflates the layout, which findView then searches, so these lookups must
        // come after this call.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null)
            mAction = bundle.getString("fragmentsaction");
        rvStoreList = findView(R.id.rv_store_list);
        csrlStorelistRefresh = findView(R.id.csrl_storelist_refresh);

        // setLayoutManager replaces any earlier manager, so the GridLayoutManager set below is the
        // one in effect and the list shows two columns.
        rvStoreList.setLayoutManager(new VirtualLayoutManager(getActivity()));
        rvStoreList.addItemDecoration(new SpacesItemDecoration(ToolSize.dp2Px(getActivity(), 10)));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        rvStoreList.setLayoutManager(gridLayoutManager);
        // Only the unique-ID category uses its own adapter; every other key, including an unknown
        // one, gets the store list adapter.
        if ("store_uniqueid".equals(mAction))
            rvStoreList.setAdapter(getUniqueIdAdapter());
        else
            rvStoreList.setAdapter(getStoreListAdapter());

        // Loads the first page at once; pull-to-refresh calls the same method again.
        fetchRiderList();

        csrlStorelistRefresh.setOnRefreshListener(() -> {
            // Keeps the spinner visible until onResponse clears it when the reply arrives.
            csrlStorelistRefresh.setRefreshing(true);
            fetchRiderList();
        });
        return view;
    }

    /**
     * Visible items of the latest reply, kept for every category. openPayDialog reads unique-ID
     * items from here, while other categories read from the store adapter's list.
     */
    private List<StoreListBean> mUniqueIdList = new ArrayList<>();

    /**
     * Builds the request for the current category and fills the matching adapter when the reply
     * comes back.
     */
    private void fetchRiderList() {
        GetStoreInfoParams params = new GetStoreInfoParams();
        params.setLang(UserConfig.getInstance().getLanguage());
        // Maps the category to a product type: rider 1, headwear 2, unique ID 3. Any other key
        // leaves the type unset.
        if (mAction.equals("store_headwear")) {
            params.setProd_type_id(2);
        } else if (mAction.equals("store_rider")) {
            params.setProd_type_id(1);
        } else if (mAction.equals("store_uniqueid")) {
            params.setProd_type_id(3);
        }
        RetrofitServiceManager.getInstance().getHomeService().getStoreInfo(CustomRequestBody.create(params))
                .compose(ToolRx.processDefault(this))
                .safeSubscribe(new BaseObserver<NetResponseWithData<List<StoreListBean>>>() {
                    @Override
                    protected void onResponse(boolean requestSuccess, NetResponseWithData<List<StoreListBean>> response) {
                        try {
                            // The spinner is stopped before the error code is checked, so a failed
                            // reply also ends the refresh.
                            csrlStorelistRefresh.setRefreshing(false);
                            if (response.getErrcode() == 0) {
                                List<StoreListBean> list = response.getData();
                                // Orders the items by StoreListBean's own natural order, which it
                                // must define by being Comparable.
                                Collections.sort(list);
                                // Cleared even when the reply is empty, so an empty reply empties
                                // the list on screen.
                                mUniqueIdList.clear();
                                if (list.size() > 0) {
                                    for (StoreListBean bean : list) {
                                        // Items marked not visible are dropped, so adapter
                                        // positions count only visible items.
                                        if (bean.isVisible()) {
                                            mUniqueIdList.add(bean);
                                        }
                                    }
                                }

                                // mAction chooses which adapter receives the list. The same
                                // adapter is attached to the RecyclerView in onCreateView.
                                if (mAction.equals("store_uniqueid")) {
                                    getUniqueIdAdapter().setList(mUniqueIdList);
                                    getUniqueIdAdapter().notifyDataSetChanged();
                                } else {
                                    getStoreListAdapter().setList(mUniqueIdList);
                                    getStoreListAdapter().notifyDataSetChanged();
                                }

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public int getContentViewResId() {
        return R.layout.fragment_store;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public void initListener() {
        // Listeners go on both adapters, because the getters return the same cached instances that
        // onCreateView attached to the list.
        getStoreListAdapter().setOnItemClickListener((view, position) -> {
            onItemClickRvent(view, position);
        });
        getUniqueIdAdapter().setOnItemClickListener((view, position) -> {
            onItemClickRvent(view, position);
        });
    }

    /**
     * The clicked view's id tells which kind of row was tapped; each kind converts the adapter
     * position to a list index with its own adapter's offset.
     */
    private void onItemClickRvent(View view, int position) {
        switch (view.getId()) {
            case R.id.cl_id_list_parent:
                openPayDialog(getIdPostDetail(position));
                break;
            case R.id.v_rider_list_parent:
                openPayDialog(getPostDetail(position));
                break;
        }
    }

    /**
     * Opens the buy dialog for the item at the given index. Its order callback leads to makeOrder,
     * always with order type 1 (by price entry).
     */
    private void openPayDialog(int position) {
        if (mAction.equals("store_uniqueid")) {
            if (mFragmentDialogBuyIdInfo == null) {
                mFragmentDialogBuyIdInfo = new FragmentDialogBuyIdInfo();
            }
            // An empty list, a null item or a sold-out first price entry ends the click with no
            // dialog.
            if (mUniqueIdList.size() < 1) return;
            StoreListBean bean = mUniqueIdList.get(position);
            if (bean == null) return;
            if (bean.getProd_price_list().get(0).isIs_sold_out()) return;
            mFragmentDialogBuyIdInfo.setDataList(bean, mAction);
            mFragmentDialogBuyIdInfo.show(getActivity().getSupportFragmentManager());
            // The listener is set after show and again on every click, so the latest item's values
            // are used.
            mFragmentDialogBuyIdInfo.setOnOrderListener((prodPriceId, prodId, hasDiscount, quantity) -> {
                // A positive stored unique product id means the user already owns one, so they
                // must first confirm replacing it.
                if (UserConfig.getInstance().getUnquProdid() > 0) {//if user have unique id, show cover info
                    // A one-element array lets the anonymous listeners change the choice while the
                    // captured variable stays effectively final.
                    boolean[] isCover = {false};
                    CustomDialog customDialog = new CustomDialog();
                    customDialog.setDialogMsg(getActivity().getString(R.string.tip), getActivity().getString(R.string.cover_unqueid_tips));
                    customDialog.setClickListener(new CustomDialog.ClickListener() {
                        @Override
                        public void clickLeft() {
                            isCover[0] = true;
                            customDialog.dismissAllowingStateLoss();
                        }

                        @Override
                        public void clickRight() {
                            isCover[0] = false;
                            customDialog.dismissAllowingStateLoss();
                        }
                    });
                    customDialog.show(getActivity().getSupportFragmentManager(), "CustomDialogCover");

                    // The order is placed only when the dialog closes with the left button
                    // pressed; closing with the right button or any other dismissal places no
                    // order.
                    customDialog.setOnDialogFragmentDismissListener(new BaseDialogFragment.OnDialogFragmentDismissListener() {
                        @Override
                        public void dialogDismiss() {
                            if (isCover[0]) {
                                makeOrder(prodPriceId, prodId, 1);
                            }
                        }
                    });
                } else {
                    makeOrder(prodPriceId, prodId, 1);
                }
            });
        } else {
            if (mFragmentDialogInfo == null) {
                mFragmentDialogInfo = new FragmentDialogRiderInfo();
            }
            // For non-unique categories the item comes from the store adapter's list, which was
            // filled from mUniqueIdList in fetchRiderList.
            StoreListBean bean = getStoreListAdapter().getList().get(position);
            if (bean == null) return;
            mFragmentDialogInfo.setDataList(bean, mAction);
            mFragmentDialogInfo.show(getActivity().getSupportFragmentManager());
            mFragmentDialogInfo.setOnOrderListener((prodpriceid, prodId) -> {
                makeOrder(prodpriceid, prodId, 1);
            });
        }
    }

    /**
     * Asks whether to pay an order that was already created, showing its price. The discounted or
     * full-price wording is chosen by hasDisCount.
     */
    private void payTips(int prodpriceid, int orderId, int price, boolean hasDisCount) {
        // Starts as true, so dismissing the dialog without pressing either button counts as
        // cancelling.
        boolean[] isCancel = {true};
        CustomDialog customDialog = new CustomDialog();
        if (hasDisCount)
            customDialog.setDialogMsg(getString(R.string.tip), String.format(getString(R.string.repay_id_tips), price + ""));
        else
            customDialog.setDialogMsg(getString(R.string.tip), String.format(getString(R.string.repay_id_tips_orgin), price + ""));
        customDialog.setClickListener(new CustomDialog.ClickListener() {
            @Override
            public void clickLeft() {
                isCancel[0] = false;
                customDialog.dismissAllowingStateLoss();
            }

            @Override
            public void clickRight() {
                isCancel[0] = true;
                customDialog.dismissAllowingStateLoss();
            }
        });
        customDialog.show(getActivity().getSupportFragmentManager(), "CustomDialog");

        // payOrder runs on every dismissal. A choice to cancel still sends a request, with cancel
        // set to true, so the server learns the order was dropped.
        customDialog.setOnDialogFragmentDismissListener(new BaseDialogFragment.OnDialogFragmentDismissListener() {
            @Override
            public void dialogDismiss() {
                payOrder(orderId, 1, isCancel[0]);
            }
        });
    }

    /**
     * Creates an order. Type 1 sends the price entry id and type 2 the product id; other types
     * send neither.
     */
    private void makeOrder(int prodpriceid, int prodId, int type) {
        RiderOrderParams params = new RiderOrderParams();
        params.setType(type);
        if (type == 1) {
            params.setProd_price_id(prodpriceid);
        } else if (type == 2) {
            params.setProd_id(prodId);
        }
        RetrofitServiceManager.getInstance().getHomeService().getStoreOrder(CustomRequestBody.create(params))
                .compose(ToolRx.processDefault((ActivityRx) getActivity())).safeSubscribe(new BaseObserver<String>() {
            @Override
            protected void onResponse(boolean requestSuccess, String response) {
                if (!requestSuccess) return;
                // The reply arrives as a raw string and is parsed here with Gson into
                // RiderOrderBean.
                Gson mGson = new Gson();
                RiderOrderBean riderOrderBean = mGson.fromJson(response, RiderOrderBean.class);
                if (riderOrderBean.getErrcode() == 0) {
                    // A unique-ID order goes through payTips, which shows the price returned by
                    // the server. Other categories get a plain confirmation dialog.
                    if (mAction.equals("store_uniqueid")) {
                        if (riderOrderBean.getData().isHas_discount()) {//discounted price tip
                            payTips(prodpriceid, riderOrderBean.getData().getOrder_id(), riderOrderBean.getData().getPrice(), true);
                            return;
                        }
                        payTips(prodpriceid, riderOrderBean.getData().getOrder_id(), riderOrderBean.getData().getPrice(), false);
                        return;
                    } else {
                        CustomDialog customDialog = new CustomDialog();
                        customDialog.setDialogMsg(getString(R.string.tip), getString(R.string.confirm_to_buy_order));
                        customDialog.setClickListener(new CustomDialog.ClickListener() {
                            @Override
                            public void clickLeft() {
                                // Dismissed first: a reply that prompts to recharge shows a dialog
                                // under the same tag, which is not shown while this one is there.
                                customDialog.dismissAllowingStateLoss();
                                payOrder(riderOrderBean.getData().getOrder_id(), 1, false);
                            }

                            @Override
                            public void clickRight() {
                                // The right button cancels the order on the server before the
                                // dialog closes.
                                payOrder(riderOrderBean.getData().getOrder_id(), 1, true);
                                customDialog.dismissAllowingStateLoss();
                            }
                        });
                        customDialog.show(getActivity().getSupportFragmentManager(), "CustomDialog");

                    }

                } else if (riderOrderBean.getErrcode() == 534) {
                    if (mPayIdDialog == null) {
                        mPayIdDialog = new PayIdFinishDialog();
                    }
                    // isAdded keeps the cached dialog from being shown a second time while it is
                    // already on screen.
                    mPayIdDialog.setClickListener(() -> {
                        mPayIdDialog.dismissAllowingStateLoss();
                    });
                    if (!mPayIdDialog.isAdded())
                        mPayIdDialog.show(getActivity().getSupportFragmentManager(), "PayRideFinishDialog");
                } else {
                    ToastUtils.getshortToast(getActivity(), getString(R.string.data_error));
                }
            }
        });
    }

    /**
     * Pays the order, or cancels it when cancel is true, using payment type 1.
     */
    private void payOrder(int orderId, int type, boolean cancel) {
        RiderPayOrderParams params = new RiderPayOrderParams();
        params.setOrder_id(orderId);
        params.setType(type);
        params.setCancel(cancel);
        RetrofitServiceManager.getInstance().getHomeService().payStoreOrder(CustomRequestBody.create(params))
                .compose(ToolRx.processDefault((ActivityRx) getActivity())).safeSubscribe(new BaseObserver<String>() {
            @Override
            protected void onResponse(boolean requestSuccess, String response) {
                if (!requestSuccess) return;
                // A cancel request needs no follow-up, so its reply is not parsed.
                if (cancel) return;
                Gson mGson = new Gson();
                RiderPayBean bean = mGson.fromJson(response, RiderPayBean.class);
                if (bean.getErrcode() == 0) {
                    // Both detail dialogs are closed, whichever one opened the order; each is
                    // closed only if it was ever created.
                    if (mFragmentDialogInfo != null) {
                        mFragmentDialogInfo.dismissAllowingStateLoss();
                    }
                    if (mFragmentDialogBuyIdInfo != null) {
                        mFragmentDialogBuyIdInfo.dismissAllowingStateLoss();
                    }
                    // Reloads the list so that sold-out or owned states reflect the purchase.
                    fetchRiderList();
                    if (mPayRideDialog == null) {
                        mPayRideDialog = new PayRideFinishDialog();
                    }
                    // Closing the success dialog opens the backpack for the current user, whose id
                    // is converted to a long for the extra.
                    mPayRideDialog.setClickListener(() -> {
                        mPayRideDialog.dismissAllowingStateLoss();
                        Intent intent = new Intent(getActivity(), BackpackActivity.class);
                        intent.putExtra("aimuserid", ToolNumber.toLong(UserConfig.getInstance().getUserId()));
                        startActivity(intent);
                    });
                    if (!mPayRideDialog.isAdded())
                        mPayRideDialog.show(getActivity().getSupportFragmentManager(), "PayRideFinishDialog");
                    // Reloads the user's profile after a purchase; this parses the stored user id
                    // with Long.parseLong, so it must hold digits.
                    new GetUserInfoHelper(getActivity(), null).reqUserInfo(Long.parseLong(UserConfig.getInstance().getUserId()), UserConfig.getInstance().getUserToken());
                } else if (bean.getErrcode() == 1004) {
                    goRechargeActivity();
                } else {
                    ToastUtils.getshortToast(getActivity(), getString(R.string.data_error));
                }
            }
        });
    }


    /**
     * Creates the manager on first use and returns the same one after that.
     */
    public VirtualLayoutManager getVirtualLayoutManager() {
        if (mVirtualLayoutManager == null)
            mVirtualLayoutManager = new VirtualLayoutManager(getActivity());

        return mVirtualLayoutManager;
    }

    /**
     * Created on first call with an empty list and a linear layout helper, then cached, so
     * onCreateView, initListener and the network callbacks all use one instance.
     */
    public StoreListAdapter getStoreListAdapter() {
        if (mRiderAdapter == null) {
            mRiderAdapter = new StoreListAdapter(getActivity());
            mRiderAdapter.setList(new ArrayList<StoreListBean>());
            LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
            mRiderAdapter.setLayoutHelper(linearLayoutHelper);
        }
        return mRiderAdapter;

    }

    public UniqueIdListAdapter getUniqueIdAdapter() {
        if (mUniqueIdAdapter == null) {
            mUniqueIdAdapter = new UniqueIdListAdapter(getActivity());
            mUniqueIdAdapter.setList(new ArrayList<StoreListBean>());
            LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
            mUniqueIdAdapter.setLayoutHelper(linearLayoutHelper);
        }
        return mUniqueIdAdapter;

    }

    /**
     * Warns that the balance is too low. The left button opens a pay screen; the right button only
     * closes the dialog.
     */
    private void goRechargeActivity() {
        CustomDialog customDialog = new CustomDialog();
        customDialog.setDialogMsg(getString(R.string.tip), getString(R.string.balance_not_enough));
        customDialog.setClickListener(new CustomDialog.ClickListener() {
            @Override
            public void clickLeft() {
                if ("googleplay".equals("china")) {
                    startActivity(new Intent(getActivity(), ChinaPayActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), GooglePayActivity.class));
                }
                customDialog.dismissAllowingStateLoss();
            }

            @Override
            public void clickRight() {
                customDialog.dismissAllowingStateLoss();
            }
        });
        customDialog.show(getActivity().getSupportFragmentManager(), "CustomDialog");
    }

    /**
     * Converts an adapter position to an index in the store list by subtracting the adapter's
     * offset. For example, with offset 1, position 3 and five items the result is 2; with only two
     * items, 2 > 2 fails and the result is 0.
     */
    private int getPostDetail(int position) {
        if (ToolList.isNotEmpty(getStoreListAdapter().getList()) && ToolList.getSize(getStoreListAdapter().getList()) > position - getStoreListAdapter().getOffset()) {
            return position - getStoreListAdapter().getOffset();
        }
        return 0;
    }

    /**
     * Same conversion for the unique-ID adapter; any index that is not below the list size falls
     * back to 0, the first item.
     */
    private int getIdPostDetail(int position) {
        if (ToolList.isNotEmpty(getUniqueIdAdapter().getList()) && ToolList.getSize(getUniqueIdAdapter().getList()) > position - getUniqueIdAdapter().getOffset()) {
            return position - getUniqueIdAdapter().getOffset();
        }
        return 0;
    }

    /**
     * Handles a banner tap by its category: 0 opens the page URL in the in-app browser, 1 opens a
     * live room when the room id is positive, and 3 opens the invite screen. Any other category
     * does nothing.
     */
    private void clickBannerAction(BannerListBean.DataBean mDataBean) {
        if (mDataBean.getCategory() == 0) {
            Intent intent_web = new Intent(getContext(), WebBrowserActivity.class);
            intent_web.putExtra("key_browser_url", mDataBean.getUrl());
            intent_web.putExtra("key_browser_title", mDataBean.getTitle());
            startActivity(intent_web);
        } else if (mDataBean.getCategory() == 1) {
            if (mDataBean.getRoomid() > 0) {
                getRoomInfo(mDataBean.getRoomid());
            }
        } else if (mDataBean.getCategory() == 3) {
            startActivity(new Intent(getContext(), ActivityInviteForDriver.class));
        }
    }

    /**
     * Fetches a room's details by id and then opens the viewer for it.
     */
    private void getRoomInfo(int rid) {
        GetRoomInfoParams params = new GetRoomInfoParams();
        params.setRid(rid);
        params.setMethod("get_room_info");
        RetrofitServiceManager.getInstance().getHomeService().getRoomInfo(CustomRequestBody.create(params))
                .compose(ToolRx.processDefault((ActivityRx) getActivity()))
                .safeSubscribe(new BaseObserver<NetResponseWithData<ChatListBean>>() {
                    @Override
                    protected void onResponse(boolean requestSuccess, NetResponseWithData<ChatListBean> response) {
                        if (!requestSuccess) {
                            return;
                        }
                        // An exception while opening the viewer is printed, and the screen stays
                        // where it is.
                        try {
                            toWatchActivity(response.getData());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Opens the viewer screen for the given room. The room data is placed inside a nested bundle
     * under "infobundle", so the receiving screen must read it from there.
     */
    private void toWatchActivity(ChatListBean data) {
        Intent intent = new Intent(getActivity(), ZegoPlayActivity.class);
        intent.putExtra("livetype", "auidence");
        Bundle bundle = new Bundle();
        bundle.putParcelable("chatlistbean", data);
        intent.putExtra("infobundle", bundle);
        startActivity(intent);
    }

}
