/*
 * Shows the top gift contributors of both sides of a PK as two horizontal three-slot rows, plus a
 * countdown label. initView gives both adapters the same placeholder list. showPkGiftUserList then
 * swaps in each side's real contributors, trimmed or padded to three. It also records the PK and
 * anchor ids that a tap on either row passes to the contribution dialog. startPkTimeCountDown
 * drives the time label and exposes its subscription through getCountDownDisposable so the owner
 * can stop it, and resetView returns both rows to placeholders and hides the view.
 */
package com.teldaren.com.ui.livingroom.pk.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldaren.com.R;
import com.teldaren.com.common.base.MyActivityManager;
import com.teldaren.com.tools.tool.ToolDate;
import com.teldaren.com.tools.tool.ToolList;
import com.teldaren.com.ui.common.helper.BusinessCountDown;
import com.teldaren.com.ui.livingroom.adapter.AdapterRoomPkRank;
import com.teldaren.com.ui.livingroom.pk.dialog.PkContributeDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import pbpk.Pk;

public class RoomPkRankView extends ConstraintLayout {

    /**
     * The host row is the side of the uid passed to showPkGiftUserList, and the guest row is the
     * opposing side.
     */
    private AdapterRoomPkRank hostRankAdapter;
    private AdapterRoomPkRank guestRankAdapter;

    /**
     * Three placeholder entries, built once in initView and given to both adapters, so both rows
     * start with the same list instance.
     */
    private List<Pk.PkContributeUser> mDefaultUserLists;
    private RecyclerView rvRankHost;
    private RecyclerView rvRankGuest;
    private TextView tvPkTime;
    /**
     * Set when each countdown subscribes and returned by getCountDownDisposable, so the owner can
     * stop the ticks.
     */
    private Disposable mCountDownDisposable;
    private ImageView ivPkIcon;
    /**
     * The anchor ids and PK id stay 0 until showPkGiftUserList runs, so taps before that open the
     * dialog with zeros.
     */
    private long mHostAnchorId;
    private long mGuestAnchorId;
    private long mPkId;

    /**
     * Receives each countdown value as an int, after the label has been updated for that tick.
     */
    public interface PkTimeCountCallBack{
        void pkTimeCountCallBack(int time);
    }

    public RoomPkRankView(Context context) {
        super(context);
        initView(context);
    }

    public RoomPkRankView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RoomPkRankView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View layoutView = LayoutInflater.from(context).inflate(R.layout.layout_room_pk_rank_view, this, true);
        rvRankHost = layoutView.findViewById(R.id.rv_rank_host);
        rvRankGuest = layoutView.findViewById(R.id.rv_rank_guest);
        tvPkTime = layoutView.findViewById(R.id.tv_pk_time);
        ivPkIcon = layoutView.findViewById(R.id.iv_pk);
        mDefaultUserLists = createDefaultUserList();
        hostRankAdapter = new AdapterRoomPkRank(context, AdapterRoomPkRank.PK_ANCHOR_HOST);
        rvRankHost.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        hostRankAdapter.setList(mDefaultUserLists);
        rvRankHost.setAdapter(hostRankAdapter);
        // Tapping any item in the host row opens the dialog with type 0 and the host anchor; the
        // position is ignored. The ids are read at click time, so they reflect the latest
        // showPkGiftUserList call.
        hostRankAdapter.setOnItemClickListener((view, position) -> showPkContributeDialog(0, mPkId, mHostAnchorId));

        guestRankAdapter = new AdapterRoomPkRank(context, AdapterRoomPkRank.PK_ANCHOR_GUEST);
        rvRankGuest.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        guestRankAdapter.setList(mDefaultUserLists);
        rvRankGuest.setAdapter(guestRankAdapter);
        // The guest row uses type 1 and the guest anchor id.
        guestRankAdapter.setOnItemClickListener((view, position) -> showPkContributeDialog(1, mPkId, mGuestAnchorId));
    }

    /**
     * isPkTime picks the icon behind the timer. second is handed to BusinessCountDown, and each
     * value it emits is shown through ToolDate.secToTime and forwarded to the optional callback.
     */
    public void startPkTimeCountDown(boolean isPkTime, long second, PkTimeCountCallBack pkTimeCountCallBack) {
        ivPkIcon.setBackgroundResource(isPkTime ? R.drawable.ic_pk_time : R.drawable.ic_pk_punish_bg);
        BusinessCountDown.countdown(second).safeSubscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCountDownDisposable = d;
            }

            @Override
            public void onNext(Long aLong) {
                tvPkTime.setText(ToolDate.secToTime(aLong.intValue()));
                if(pkTimeCountCallBack!=null){
                    pkTimeCountCallBack.pkTimeCountCallBack(aLong.intValue());
                }
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onComplete() {
                // When the countdown finishes, the label is set to zero time whatever value was
                // emitted last.
                tvPkTime.setText("00:00") ;
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * Returns without change when the ack is null or uid is not positive. Otherwise the side whose
     * id equals uid becomes the host row.
     */
    public void showPkGiftUserList(Pk.PkGiftStateAck giftStateAck, long uid) {
        if (giftStateAck == null || uid <= 0) return;
        setVisibility(VISIBLE);
        mPkId = giftStateAck.getPkId();
        long suid = giftStateAck.getSuid();
        long duid = giftStateAck.getDuid();
        // Example: suid 10, duid 20 and uid 20 give host 20 and guest 10, while uid 10 gives host
        // 10 and guest 20. If uid matches neither id, both ids and both lists come from the D
        // side.
        mHostAnchorId = suid == uid ? suid : duid;
        mGuestAnchorId = duid == uid ? suid : duid;
        List<Pk.PkContributeUser> hostList = suid == uid ? giftStateAck.getSUserListList() : giftStateAck.getDUserListList();
        List<Pk.PkContributeUser> guestList = duid == uid ? giftStateAck.getSUserListList() : giftStateAck.getDUserListList();
        // An empty or missing list leaves that row showing what it had before, which is the
        // placeholders after initView or resetView.
        if (ToolList.isNotEmpty(hostList)) {
            // This is negative when more than three contributors arrive (for example 5 gives -2),
            // so addDefaultUser adds nothing and only trims.
            int needAddUserCount = 3 - hostList.size();
            hostRankAdapter.setList(addDefaultUser(hostList, needAddUserCount));
            hostRankAdapter.notifyDataSetChanged();
        }

        if (ToolList.isNotEmpty(guestList)) {
            int needAddUserCount = 3 - guestList.size();
            guestRankAdapter.setList(addDefaultUser(guestList, needAddUserCount));
            guestRankAdapter.notifyDataSetChanged();
        }

    }


    /**
     * Uses whichever activity MyActivityManager reports as current and is skipped if there is none
     * or it is finishing. The three bundle keys carry the side type, PK id and anchor id.
     */
    private void showPkContributeDialog(int type, long pkId, long uid) {
        FragmentActivity activity = MyActivityManager.getInstance().currentActivity();
        if (null == activity) return;
        if (activity.isFinishing()) return;
        PkContributeDialog pkContributeDialog = new PkContributeDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("ContributeType",type);
        bundle.putLong("PKID",pkId);
        bundle.putLong("UID",uid);
        pkContributeDialog.setArguments(bundle);
        pkContributeDialog.show(activity.getSupportFragmentManager(), "PkContributeDialog");
    }

    public Disposable getCountDownDisposable() {
        return mCountDownDisposable;
    }

    /**
     * Builds fresh placeholder lists rather than reusing mDefaultUserLists, restores the PK-time
     * icon and hides the view; the running countdown is not touched here.
     */
    public void resetView(){
        if(null!=hostRankAdapter){
            hostRankAdapter.setList(createDefaultUserList());
            hostRankAdapter.notifyDataSetChanged();
        }
        if(null!=guestRankAdapter){
            guestRankAdapter.setList(createDefaultUserList());
            guestRankAdapter.notifyDataSetChanged();
        }
        ivPkIcon.setBackgroundResource(R.drawable.ic_pk_time);
        setVisibility(GONE);
    }

    /**
     * Three slots, matching the three entries shown per row.
     */
    private List<Pk.PkContributeUser> createDefaultUserList() {
        List<Pk.PkContributeUser> list = new ArrayList<>(3);
        for (int index = 0; index < 3; index++) {
            list.add(createDefaultUser());
        }
        return list;

    }

    /**
     * A placeholder entry with blank nick and head, with every other field left at its protobuf
     * default.
     */
    private Pk.PkContributeUser createDefaultUser() {
        Pk.PkContributeUser.Builder defaultUserBuilder = Pk.PkContributeUser.newBuilder();
        defaultUserBuilder.setNick("");
        defaultUserBuilder.setHead("");
        return defaultUserBuilder.build();
    }

    /**
     * Copies into a new list, so the incoming list is not modified. Keeps at most the first three
     * users, then appends needAddCount placeholders; for example, two users and needAddCount 1
     * give three entries.
     */
    private List<Pk.PkContributeUser> addDefaultUser(List<Pk.PkContributeUser> users, int needAddCount) {
        List<Pk.PkContributeUser> setList;
        if(users.size()>3){
            setList = new ArrayList<>(users.subList(0,3));
        }else{
            setList = new ArrayList<>(users);
        }

        for (int index = 0; index < needAddCount; index++) {
            setList.add(createDefaultUser());
        }

        return setList;

    }
}
