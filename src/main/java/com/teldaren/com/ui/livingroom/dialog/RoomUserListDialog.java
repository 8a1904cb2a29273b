/*
 * A bottom dialog that lists the users of a room, with follow and unfollow buttons. The caller
 * passes the protobuf users and a total count through setDialogMsg before the view is bound.
 * bindView reverses that list and converts each user into a RoomUserBean for the adapter. Item
 * taps either go to the registered ClickListener, open UserCenterActivity directly, or send a
 * follow/unfollow request. A successful request flips the item's followed flag and refreshes the
 * list.
 */
package com.teldaren.com.ui.livingroom.dialog;

import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.teldaren.com.R;
import com.teldaren.com.base.api.bean.AddOrCancelFocusReq;
import com.teldaren.com.base.api.bean.NetResponseWithData;
import com.teldaren.com.common.base.ActivityRx;
import com.teldaren.com.common.base.BaseDialogFragment;
import com.teldaren.com.network.CustomRequestBody;
import com.teldaren.com.network.retrofit.BaseObserver;
import com.teldaren.com.network.retrofit.RetrofitServiceManager;
import com.teldaren.com.tools.tool.ToolRx;
import com.teldaren.com.tools.tool.ToolScreen;
import com.teldaren.com.tools.tool.ToolSize;
import com.teldaren.com.tools.tool.ToolToast;
import com.teldaren.com.tools.tool.ToolView;
import com.teldaren.com.tools.utils.ToastUtils;
import com.teldaren.com.ui.livingroom.adapter.RoomUserListAdapter;
import com.teldaren.com.ui.livingroom.bean.RoomUserBean;
import com.teldaren.com.ui.mine.activity.UserCenterActivity;
import com.teldaren.com.ui.mine.bean.AddOrCancelFocusBean;
import com.teldaren.com.widget.recyclerview.RecyclerViewLoadMore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pbroom.Room;

public class RoomUserListDialog extends BaseDialogFragment implements View.OnClickListener {

    private Context mContext;
    /**
     * Raw users from setDialogMsg; reversed in place during bindView.
     */
    private List<Room.User> mUserList;
    private RecyclerViewLoadMore rvUserList;
    private ConstraintLayout clClose;
    private RoomUserListAdapter mAdapter;
    /**
     * Beans built from mUserList; follow clicks read the current state from here.
     */
    private List<RoomUserBean> mListRoomUserBean;
    private ClickListener mClickListener;
    /**
     * Total shown in the header, which can differ from the number of rows listed.
     */
    private int mRealCounts;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_livingroom_userlist;
    }

    @Override
    protected int getStyle() {
        return R.style.BottomDialog;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the window on every resume to full screen width and a fixed 500dp height,
        // whatever the number of rows.
        getDialog().getWindow().setLayout(ToolScreen.getScreenWidth(mContext), ToolSize.dp2Px(mContext, 500));
    }

    @Override
    public void bindView(View view) {
        rvUserList = view.findViewById(R.id.rv_room_dialog_userlist);
        clClose = view.findViewById(R.id.cl_userlistdialog_close);
        TextView tvUserListNum = view.findViewById(R.id.tv_userlist_num);
        ToolView.setOnClickListener(this, clClose);
        rvUserList.setLayoutManager(new VirtualLayoutManager(mContext));
        mAdapter = new RoomUserListAdapter(mContext);
        // Without a prior setDialogMsg call nothing is shown: no adapter is attached and the count
        // text stays as laid out.
        if(mUserList!=null){
            // Reverses the list object the caller passed, so the caller's own list order changes
            // as well.
            Collections.reverse(mUserList);
            mListRoomUserBean = mergeUserList(mUserList);
            mAdapter.setList(mListRoomUserBean);
            // Uses the supplied count, not the list size: setDialogMsg with 20 users and 356 shows
            // the "all" label followed by "(356)".
            tvUserListNum.setText(getString(R.string.all) + "(" + mRealCounts + ")");
            rvUserList.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener((v, pos) -> onItemClickRvent(v, pos));
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Copies each protobuf user field by field into a new bean, one bean per user, in the same
     * order.
     */
    private List<RoomUserBean> mergeUserList(List<Room.User> userList) {
        List<RoomUserBean> List = new ArrayList<>(userList.size());
        for (Room.User user : userList) {
            RoomUserBean pv = new RoomUserBean();
            pv.setFollowed_(user.getIsFollowed());
            pv.setIsRobot_(user.getIsRobot());
            pv.setNick_(user.getNick());
            pv.setPhoto_(user.getPhoto());
            pv.setRichLevel_(user.getRichLevel());
            pv.setStarId_(user.getStarId());
            pv.setStatus_(user.getStatus());
            pv.setUserId_(user.getUserId());
            pv.setVip_(user.getVip());
            pv.setLocation(user.getLocation());
            pv.setGender(user.getGender());
            pv.setAnchorType(user.getAnchorType());
            pv.setHeadwearId(user.getHeadwearId());
            pv.setAnchorLv(user.getAnchorLv());
            pv.setUniqueProdId(user.getUniqueProdId());
            pv.setUnique_id((int) user.getUniqueId());
            pv.setUniqueIdType(user.getUniqueIdType());
            pv.setVipExpired(user.getVipExpired());
            pv.setHideCity(user.getHideCity());
            List.add(pv);
        }
        return List;
    }

    /**
     * Must be called before the dialog's view is bound, since bindView reads both values only
     * once.
     */
    public void setDialogMsg( List<Room.User> userList,int realCounts){
        mUserList = userList;
        mRealCounts = realCounts;
    }


    @Override
    public void onClick(View view) {
        if(view.getId()==R.id.cl_userlistdialog_close){
            dismissAllowingStateLoss();
        }
    }
    /**
     * Dispatches on the id of the child view that was tapped. The row parent and the avatar both
     * go to mClickListener, so setClickListener must have been called first.
     */
    private void onItemClickRvent(View v, int pos) {
        switch (v.getId()) {
            case R.id.cl_item_parent:
                mClickListener.clickToCenter(mAdapter.getList().get(pos).getUserId_());
                break;
            case R.id.iv_item_headview:
                mClickListener.clickToCenter(mAdapter.getList().get(pos).getUserId_());
                break;
            case R.id.ll_focus:
                // Toggles: an already-followed user gets an unfollow request, otherwise a follow
                // request.
                if (mListRoomUserBean.get(pos).isFollowed_()) {
                    addOrCancelFocus(false, pos);
                } else {
                    addOrCancelFocus(true, pos);
                }
                break;
            case R.id.rl_friend_item_parent:
                // This row id bypasses the listener and opens the user center itself, passing the
                // id under the "userId" extra.
                Intent intent = new Intent(mContext, UserCenterActivity.class);
                intent.putExtra("userId", mListRoomUserBean.get(pos).getUserId_());
                startActivity(intent);
                break;
        }
    }
    /**
     * Posts a follow or unfollow request for the user at pos. The local followed flag changes only
     * after the server answers with errcode 0, so a failed call leaves the button state unchanged.
     */
    private void addOrCancelFocus(boolean follow, int pos) {
        AddOrCancelFocusReq Reqbean = new AddOrCancelFocusReq();
        Reqbean.setFollow(follow);
        Reqbean.setMethod("submit_followuser");
        Reqbean.setUid(mAdapter.getList().get(pos).getUserId_());

        RetrofitServiceManager.getInstance().getUserService().
                postFocsReq(CustomRequestBody.create(Reqbean))
                .compose(ToolRx.processDefault((ActivityRx) mContext))
                .safeSubscribe(new BaseObserver<NetResponseWithData<AddOrCancelFocusBean>>() {
                    @Override
                    protected void onResponse(boolean isSuccess, NetResponseWithData<AddOrCancelFocusBean> data) {
                        if (isSuccess) {
                            if (data.getErrcode() == 0) {
                                if (follow) {
                                    mAdapter.getList().get(pos).setFollowed_(true);
                                    // Refreshes the whole list rather than just the one row.
                                    mAdapter.notifyDataSetChanged();
                                    ToastUtils.getshortToast(mContext, mContext.getString(R.string.focus_success));
                                } else {
                                    mAdapter.getList().get(pos).setFollowed_(false);
                                    mAdapter.notifyDataSetChanged();
                                    ToastUtils.getshortToast(mContext, mContext.getString(R.string.unfocus_success));
                                }
                            } else {
                                // Shows the raw numeric error code instead of a server message.
                                ToastUtils.getshortToast(mContext, "errorcede:" + data.getErrcode());
                            }
                        } else {
                            ToolToast.showToast(mContext.getString(R.string.data_error));
                        }
                    }
                });
    }
    /**
     * Host callbacks for user taps; clickToCenter receives the tapped user's id.
     */
    public interface ClickListener {
        void clickToCenter(long uid);

        void clickTo1v1(long uid);
    }

    public void setClickListener(ClickListener clickListener) {
        mClickListener = clickListener;
    }
}
