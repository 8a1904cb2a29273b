/*
 * Bottom dialog that lists the cached mini-games in a horizontal list and routes a tap to the red
 * packet sender, a game invite, or a web game dialog. Before showing, the host sets the room and
 * anchor ids, the red packet amount and count lists, and the viewer role; the click handler reads
 * them when an item is tapped. Web games get a URL carrying the user's token, user id, anchor id
 * and room id. The child dialogs are kept in fields so the host can close them later through
 * dismissRedDialog and dismissWeb.
 */
package com.teldaren.com.ui.livingroom.dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldaren.com.R;
import com.teldaren.com.common.base.BaseDialogFragment;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.network.im.ImManager;
import com.teldaren.com.tools.tool.ToolScreen;
import com.teldaren.com.tools.tool.ToolSize;
import com.teldaren.com.tools.utils.DialogUtils;
import com.teldaren.com.ui.livingroom.adapter.AdapterGame;
import com.teldaren.com.ui.livingroom.bean.GameBean;
import com.teldaren.com.ui.livingroom.helper.GameCacheHelper;
import com.teldaren.com.ui.mine.dialog.WebGameDialog;

import java.util.ArrayList;
import java.util.List;

public class GameDialog extends BaseDialogFragment implements View.OnClickListener {


    RecyclerView rvGame;
    AdapterGame adapterGame;
    /**
     * Both lists must be set through setRedList before a red packet item does anything; if either
     * is null, the tap is ignored and the dialog stays open.
     */
    private List<Long> diamondList;
    private List<Integer> countList;
    private List<GameBean> gameList = new ArrayList<>();
    private long mAnchorRoomid;
    private long mAnchorId;
    private Context mContext;
    WebGameDialog webGameDialog;
    /**
     * Only 0 is tested, in the click handler; any other value sends game 3 straight to the web
     * dialog.
     */
    int gameType = 0;//0.普通观众，1 房间主播与世界主播
    private SendRedBagDialog mSendRedBagDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_game;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getStyle() {
        return R.style.BottomDialog;
    }

    @Override
    public boolean getCancelOutside() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sizes the window on each resume to the full screen width and 215 dp high.
        getDialog().getWindow().setLayout(ToolScreen.getScreenWidth(mContext), ToolSize.dp2Px(mContext, 215));
    }

    @Override
    public void bindView(View v) {
        rvGame = (RecyclerView) v.findViewById(R.id.rv_dialog_game);

        initRv();
    }

    private void initRv() {
        // The list comes from GameCacheHelper as is, and the click handler indexes this same list,
        // so positions match what the adapter shows.
        gameList = GameCacheHelper.getInstance().getGameList();
        adapterGame = new AdapterGame(R.layout.item_game, gameList);
        rvGame.setAdapter(adapterGame);
        // Shown by the adapter when the list is empty; the image is hidden so only the text
        // remains.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.common_no_data_page, (ViewGroup) rvGame.getParent(), false);
        TextView tvEmptyView = (TextView) emptyView.findViewById(R.id.common_default_error_page_desc);
        ImageView imageEmptyView = (ImageView) emptyView.findViewById(R.id.common_default_error_page_net_image);
        imageEmptyView.setVisibility(View.GONE);
        tvEmptyView.setText("暂无小游戏数据");
        adapterGame.setEmptyView(emptyView);
        rvGame.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        adapterGame.setOnItemClickListener((adapter, view, position) -> {
            // Type 0 items open the red packet dialog; any other type is a web game, and game id 3
            // is handled according to the viewer's role.
            if (gameList.get(position).getType() == 0) {
                if (diamondList == null || countList == null) {
                    return;
                }
                mSendRedBagDialog = new SendRedBagDialog();
                mSendRedBagDialog.setRedBagData(diamondList, countList, (int) mAnchorRoomid);
                mSendRedBagDialog.show(getActivity().getSupportFragmentManager(), "send_red_packet_dialog");
                dismissAllowingStateLoss();
            } else {
                if (gameList.get(position).getGameId() == 3) {//keng——小游戏界面有区分，普通和自己的房间，Genius记得查看。
                    // The ids are compared as strings, so anchor 42 matches user id "42". A viewer
                    // who is not the anchor, with gameType 0, gets a confirm dialog that sends an
                    // IM invite for this room and game. The anchor, or any non-zero gameType,
                    // opens the game page with type 460.
                    if (!UserConfig.getInstance().getUserId().equals(String.valueOf(mAnchorId)) && gameType == 0) {//普通观众
                        DialogUtils.showCommonAlertDialog(getActivity(), getString(R.string.title), getString(R.string.game_invite_tip)
                                , getString(R.string.yes), view1 -> {
                                    ImManager.getInstance().sendGameInvite(mAnchorRoomid, gameList.get(position).getGameId());
                                });
                        dismissAllowingStateLoss();
                    } else {
                        // This dialog stays open here and closes only when the web dialog's
                        // callback reports true.
                        goToWeb(gameList.get(position).getWebUrl(), 460);
                    }
                } else {
                    // Other web games open with type 310, and this dialog closes at once.
                    goToWeb(gameList.get(position).getWebUrl(), 310);
                    dismissAllowingStateLoss();
                }

            }
        });
    }

    private void goToWeb(String url, int type) {
        webGameDialog = new WebGameDialog();
        // The query string starts with "?", so a url u becomes u?token=T&uid=U&anchorId=A&roomId=R
        // with the current user's token and id.
        webGameDialog.setData(url + "?token=" + UserConfig.getInstance().getUserToken()
                + "&uid=" + UserConfig.getInstance().getUserId() + "&anchorId=" + mAnchorId + "&roomId=" + mAnchorRoomid, mAnchorRoomid, type);
        webGameDialog.show(getActivity().getSupportFragmentManager(), "web_game_dialog");
        // A true result from the web game also closes this dialog.
        webGameDialog.setGameCallBack(aBoolean -> {
            if (aBoolean)
                dismissAllowingStateLoss();
        });

    }

    public void setRedList(List<Long> l, List<Integer> c) {
        diamondList = l;
        countList = c;
    }

    public void setId(long mAnchorRoomid, long mAnchorId) {
        this.mAnchorRoomid = mAnchorRoomid;
        this.mAnchorId = mAnchorId;
    }

//keng——小游戏界面有区分，普通和自己的房间，Genius记得查看。
    public void setGameType(@GameType int type) {
        this.gameType = type;
    }

    public void dismissRedDialog() {
        if (mSendRedBagDialog != null) {
            mSendRedBagDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Closes both the web dialog and this one, but only if a web dialog was ever opened from here.
     */
    public void dismissWeb() {
        if (webGameDialog != null) {
            webGameDialog.dismissAllowingStateLoss();
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onClick(View v) {
    }
}
