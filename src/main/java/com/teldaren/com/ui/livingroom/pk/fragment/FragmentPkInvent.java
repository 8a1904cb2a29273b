/*
 * Lets a broadcaster pick an opponent and send a PK invite. onCreateView binds the views, sets up
 * a horizontal list, fetches recommended users from the server, and installs the text watcher and
 * the item click handler. The list shows either the cached recommendations in usersList or a
 * single search hit in searchList, and adapter.setList swaps between them. Emptying the search box
 * restores the recommendations without a new request. Tapping an item opens a confirmation dialog
 * that sends the invite over ImManager and then notifies the optional PkRequestSendCallBack, while
 * back navigation is handed to the owner's OnBackLinstener.
 */
package com.teldaren.com.ui.livingroom.pk.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teldaren.com.R;
import com.teldaren.com.common.base.FragmentBase;
import com.teldaren.com.common.base.WrapContentLinearLayoutManager;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.network.ProtoBuffUtil;
import com.teldaren.com.network.im.ImManager;
import com.teldaren.com.network.retrofit.RetrofitServiceManager;
import com.teldaren.com.tools.tool.ToolKeyboard;
import com.teldaren.com.tools.tool.ToolText;
import com.teldaren.com.tools.tool.ToolToast;
import com.teldaren.com.tools.utils.ToastUtils;
import com.teldaren.com.ui.livingroom.activity.LiveZegoBaseActivity;
import com.teldaren.com.ui.livingroom.adapter.RoomPkRecommedAdapter;
import com.teldaren.com.ui.livingroom.pk.linsterner.OnBackLinstener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import pbbase.Base;

import pbpk.Pk;

public class FragmentPkInvent extends FragmentBase {
    @Bind(R.id.recycleRecommed)
    RecyclerView recycleRecommed;
    @Bind(R.id.etSearch)
    EditText    etSearch;
    @Bind(R.id.tvEmpty)
    TextView    tvEmpty;
    @Bind(R.id.tvRecommed)
    TextView    tvRecommed;
    @Bind(R.id.imgClean)
    ImageView   imgClean;


    private RoomPkRecommedAdapter      adapter;
    private OnBackLinstener            linstener;
    /**
     * Recommended users with the current user removed. They are kept so the list can be restored
     * when the search box is emptied, and each successful recommendation response clears and
     * refills this same list object.
     */
    private List<Pk.PkUser>            usersList  = new ArrayList<>();
    /**
     * Holds at most one entry, the latest search hit, and is cleared before each successful result
     * is added.
     */
    private List<Pk.PkUser>            searchList = new ArrayList<>();
    /**
     * May stay null, in which case the invite is still sent but nobody is notified.
     */
    private PkRequestSendCallBack      pkRequestSendCallBack;


    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_pk_invent;
    }

    @Override
    public void onClick(View v) {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated fields against mFragmentView, and every bound field used below
        // depends on this having run first.
        ButterKnife.bind(this, mFragmentView);

        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(getActivity());
        // Recommendations scroll sideways in a single row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        adapter = new RoomPkRecommedAdapter(getActivity());
        recycleRecommed.setLayoutManager(linearLayoutManager);
        recycleRecommed.setAdapter(adapter);

        //初始化推荐主播
        initRecommedData();

        // The watcher reacts only to the box becoming empty or non-empty, because searching
        // happens only through btnSearch.
        initEdited();

        // Reads from adapter.getList() rather than usersList, so the dialog targets whichever list
        // is showing, either a recommendation or the search hit. An exception such as an
        // out-of-range position is caught and only printed.
        adapter.setOnItemClickListener((view, position) -> {
            try {
                showInventDialog(adapter.getList().get(position).getUid(), adapter.getList().get(position).getNick());
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        return mFragmentView;
    }

    private void initEdited() {

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptying the box, by typing or through imgClean, returns to the recommendation
                // view from the cached usersList. For example, after a search the header text and
                // list revert with no network call.
                if (TextUtils.isEmpty(s)) {
                    imgClean.setVisibility(View.GONE);
                    recycleRecommed.setVisibility(View.VISIBLE);
                    tvEmpty.setVisibility(View.GONE);
                    tvRecommed.setText(getString(R.string.recommend_anchor));
                    adapter.setList(usersList);
                    adapter.notifyDataSetChanged();
                } else {
                    // Non-empty text only reveals the clear button, and results stay as they are
                    // until btnSearch is pressed.
                    imgClean.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    private void showInventDialog(final long fuid, String nickName) {
        new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.tip))
                .setMessage(String.format(getString(R.string.room_pk_send_check_content), nickName))
                .setPositiveButton(getString(R.string.room_pk_now), (dialog, which) -> {
                    // The invite carries the target uid and this room's publish stream id from
                    // LiveZegoBaseActivity. The callback is notified only after the send call
                    // returns, and the dialog is then dismissed.
                    ImManager.getInstance().sendInvitePk(fuid, LiveZegoBaseActivity.getPublishStreamID());
                    if (pkRequestSendCallBack != null) {
                        pkRequestSendCallBack.sendPkRequest();
                    }
                    dialog.dismiss();
                })
                .setNegativeButton(getString(R.string.cancel), (dialog, which) -> dialog.dismiss()).show();
    }

    @OnClick({R.id.btnSearch, R.id.imgBack, R.id.imgClean})
    public void onViewClick(View view) {
        // The cases match the three ids wired in the view binder, and any other id does nothing.
        switch (view.getId()) {
            case R.id.btnSearch:
                //搜索主播
                String serchName = etSearch.getText().toString().trim();
                // The text is trimmed before the check and the parse, so for example " 12345 "
                // searches uid 12345.
                if (ToolText.isEmptyOrNull(serchName)) {
                    ToolToast.showToast(getString(R.string.room_pk_search_user_id_hint));
                    return;
                }
                // searchPk parses the text with Long.parseLong; non-digit or too-long input
                // shows the id hint instead of sending a request.
                searchPk(serchName);
                // The keyboard is closed even when searchPk rejects the text, because searchPk
                // returns without signalling the rejection.
                ToolKeyboard.closeKeyboard(view);
                break;
            case R.id.imgBack:
                // This fragment does no navigation itself and leaves it to the listener supplied
                // through setOnBackClick.
                linstener.onBack();
                break;
            case R.id.imgClean:
                // Clearing the text triggers the watcher's empty branch, which hides this button
                // and restores the recommendations.
                etSearch.setText("");
                break;
        }
    }

    /*************************************** 网络请求 *******************************************/
    private void initRecommedData() {

        // The request carries only the common base header built by ProtoBuffUtil.
        Pk.PkUserRecommendReq pkUserRecommendReq = Pk.PkUserRecommendReq
                .newBuilder()
                .setBase(ProtoBuffUtil.createBaseReq())
                .build();


        // The call runs on the IO scheduler and the result is delivered on the main thread, where
        // the views are touched. The subscription is registered with the base class through
        // addDisposable.
        this.addDisposable(RetrofitServiceManager.getInstance()
                .getLivingService().pkRecommend(ProtoBuffUtil.createRequestBody(pkUserRecommendReq.toByteArray()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBody -> {
                    // If parsing this body, or the user id below, throws, RxJava passes the
                    // exception to the error consumer at the end, which shows the empty state.
                    Pk.PkUserRecommendRsp response = Pk.PkUserRecommendRsp.parseFrom(responseBody.bytes());
                    if (response != null && response.getBase() != null) {
                        if (response.getBase().getErrCode() == 0) {
                            //请求结果成功
                            if (usersList != null) {
                                usersList.clear();
                            }
                            List<Pk.PkUser> list = response.getUsersList();
                            //去除自己的
                            long myUuid = Long.parseLong(UserConfig.getInstance().getUserId());
                            for (Pk.PkUser user : list) {
                                if (user.getUid() != myUuid) {
                                    usersList.add(user);
                                }
                            }

                            // If filtering leaves nothing, for example when the server returned
                            // only the current user, the empty text is shown instead of the list.
                            if (usersList.size() > 0) {
                                recycleRecommed.setVisibility(View.VISIBLE);
                                tvEmpty.setVisibility(View.GONE);
                                tvRecommed.setText(getString(R.string.recommend_anchor));
                                adapter.setList(usersList);
                                adapter.notifyDataSetChanged();
                            } else {
                                recycleRecommed.setVisibility(View.GONE);
                                tvEmpty.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // A non-zero error code shows the server's message and falls back to
                            // the empty state.
                            ToastUtils.getshortToast(getActivity(), response.getBase().getErrMsg());
                            recycleRecommed.setVisibility(View.GONE);
                            tvEmpty.setVisibility(View.VISIBLE);
                        }
                    } else {
                        recycleRecommed.setVisibility(View.GONE);
                        tvEmpty.setVisibility(View.VISIBLE);
                    }
                }, throwable -> {
                    recycleRecommed.setVisibility(View.GONE);
                    tvEmpty.setVisibility(View.VISIBLE);
                }));

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound view fields after the base class has torn down the view.
        ButterKnife.unbind(this);
    }

    public void setOnBackClick(OnBackLinstener linstener) {
        this.linstener = linstener;
    }

    /**
     * Parses the id, asks the server for that single user and shows the reply as the only list
     * item. On every failure path it keeps the search-result header but hides the list and shows
     * the empty text.
     */
    private void searchPk(String anchorId) {
        long uid;
        try {
            // A leading sign is accepted, so for example "-5" parses to -5 and is sent as is.
            uid = Long.parseLong(anchorId);
        } catch (NumberFormatException e) {
            ToolToast.showToast(getString(R.string.room_pk_search_user_id_hint));
            return;
        }
        Pk.SearchPkUserReq pkUserRecommendReq = Pk.SearchPkUserReq
                .newBuilder()
                .setBase(ProtoBuffUtil.createBaseReq())
                .setUid(uid)
                .build();

        this.addDisposable(RetrofitServiceManager.getInstance()
                .getLivingService().pkSearch(ProtoBuffUtil.createRequestBody(pkUserRecommendReq.toByteArray()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBody -> {
                    // On success it builds one PkUser from the response's uid, head and nick, so
                    // the adapter that shows recommendations can display the hit.
                    Pk.SearchPkUserRsp response = Pk.SearchPkUserRsp.parseFrom(responseBody.bytes());
                    if (response != null && response.getBase() != null) {
                        if (response.getBase().getErrCode() == 0) {
                            //请求结果成功
                            Pk.PkUser pkUser = Pk.PkUser.newBuilder()
                                    .setUid(response.getUid())
                                    .setHead(response.getHead())
                                    .setNick(response.getNick())
                                    .build();


                            if (searchList != null) {
                                searchList.clear();
                            }
                            recycleRecommed.setVisibility(View.VISIBLE);
                            tvEmpty.setVisibility(View.GONE);
                            tvRecommed.setText(getString(R.string.room_pk_search_result));
                            searchList.add(pkUser);
                            // The adapter now shows searchList, and usersList is left untouched
                            // for when the box is emptied.
                            adapter.setList(searchList);
                            adapter.notifyDataSetChanged();
                        } else {
                            //请求结果失败
                            showResultHint(response.getBase());
                            // A failure still switches the header to the search-result text, so
                            // the screen reads as an empty search rather than empty
                            // recommendations.
                            tvRecommed.setText(getString(R.string.room_pk_search_result));
                            recycleRecommed.setVisibility(View.GONE);
                            tvEmpty.setVisibility(View.VISIBLE);
                        }
                    } else {
                        tvRecommed.setText(getString(R.string.room_pk_search_result));
                        recycleRecommed.setVisibility(View.GONE);
                        tvEmpty.setVisibility(View.VISIBLE);
                    }

                }, throwable -> {
                    tvRecommed.setText(getString(R.string.room_pk_search_result));
                    recycleRecommed.setVisibility(View.GONE);
                    tvEmpty.setVisibility(View.VISIBLE);
                }));
    }

    /**
     * 按错误码提示搜索失败原因
     */
    private void showResultHint(Base.OyeBaseRsp base) {
        // Codes -3 and -1 share the room_pk_busy_tips string, while -2 and -5 each have their own
        // string. Any other code shows the server's errMsg.
        switch (base.getErrCode()) {
            case -3:
            case -1:
                ToolToast.showToast(getString(R.string.room_pk_busy_tips));
                break;
            case -2:
                ToolToast.showToast(getString(R.string.room_pk_search_user_not_exist));
                break;
            case -5:
                ToolToast.showToast(getString(R.string.room_pk_error_paramas_error));
                break;
            default:
                ToolToast.showToast(base.getErrMsg());
                break;
        }
    }

    /**
     * Passing null turns the notification off, but the invite itself is still sent.
     */
    public void setPkRequestSendCallBack(PkRequestSendCallBack callBack) {
        this.pkRequestSendCallBack = callBack;
    }

    /**
     * Called synchronously, right after sendInvitePk returns, from the dialog's positive button.
     */
    public interface PkRequestSendCallBack {
        void sendPkRequest();
    }
}
