/*
 * Shows a full-screen bottom-style dialog with the user's invite card: the user name and avatar
 * from UserConfig, the invite code, a formatted diamond description and a QR code image. The
 * invite data must be handed in through setShareData before the view is bound, because bindView
 * reads mInviteModel only once, through showInviteData. bindView sizes the background card from
 * the screen width and registers clicks on the root, the card and the share rows with this dialog.
 * onClick then dismisses on the root and otherwise dispatches by view id to share with a target
 * number, to shareOrderText or to save.
 */
package com.teldaren.com.ui.invite.dialog;

import android.app.Dialog;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.teldaren.com.R;
import com.teldaren.com.common.base.BaseDialogFragment;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.common.glide.ImageLoader;
import com.teldaren.com.tools.tool.ToolScreen;
import com.teldaren.com.tools.tool.ToolView;

import pbnua.Http;

/**
 * 分享下方弹框
 */
public class InviteShareDialog extends BaseDialogFragment implements View.OnClickListener {
    private ImageView ivQrCode;
    private ImageView ivAvatar;
    private TextView tvInviteCode;
    private TextView tvName;
    private TextView tvDesc;

    private ConstraintLayout clContent;
    /**
     * Invite data shown on the card; null until setShareData is called, in which case the card
     * stays empty.
     */
    private Http.InviteInfo mInviteModel;

    @Override
    protected int getStyle() {
        return R.style.BottomDialog;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();

        if (dialog != null) {
            // Runs after super.onStart so the dialog's window already exists. The full-screen size
            // lets cl_parent cover the whole screen and act as the tap area that closes the
            // dialog.
            final Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            }
        }

    }

    @Override
    public int getWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getHeight() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_invite_share_layout;
    }

    @Override
    public void bindView(View view) {
        setDimAmount(0.5f);

        ivQrCode = (ImageView) view.findViewById(R.id.iv_invite_qrcode);
        ivAvatar = (ImageView) view.findViewById(R.id.iv_avatar);
        tvInviteCode = (TextView) view.findViewById(R.id.tv_invite_code);


        tvName = (TextView) view.findViewById(R.id.tv_name);
        tvDesc = (TextView) view.findViewById(R.id.tv_desc);

        clContent = (ConstraintLayout) view.findViewById(R.id.cl_content);
        final View vBg = view.findViewById(R.id.v_bg);


        // The card is 78.7% of the screen width and keeps a width-to-height ratio of 0.66. For
        // example, on a 1080 px wide screen the width is (int) 849.96 = 849, and the height is
        // (int) (849 / 0.66) = 1286.
        int width = (int) (ToolScreen.getScreenWidth(getContext()) * 0.787F);

        final ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) vBg.getLayoutParams();

        layoutParams.width = width;
        layoutParams.height = (int) (width / 0.66F);
        vBg.setLayoutParams(layoutParams);

        // v_bg gets a listener of its own, so taps on the card are consumed there and reach the
        // default branch instead of cl_parent, which would dismiss the dialog.
        ToolView.setOnClickListener(this,
                view.findViewById(R.id.cl_parent),
                view.findViewById(R.id.v_bg),
                view.findViewById(R.id.ll_wechat),
                view.findViewById(R.id.ll_wechat_moment),
                view.findViewById(R.id.ll_qq),
                view.findViewById(R.id.ll_weibo),
                view.findViewById(R.id.ll_command),
                view.findViewById(R.id.ll_save)
        );

        showInviteData();
        createScreenShot();
    }

    private void showInviteData() {
        // Without data every view keeps its layout defaults. A later setShareData call does not
        // refill them, because this method runs only from bindView.
        if (mInviteModel == null) {
            return;
        }

        tvName.setText(UserConfig.getInstance().getUserName());
        // The invite_dialog_desc string must hold one format placeholder that fits the type of
        // getInviteeGetDiamonds, or String.format throws.
        tvDesc.setText(String.format(getString(R.string.invite_dialog_desc), mInviteModel.getInviteeGetDiamonds()));
        tvInviteCode.setText(mInviteModel.getInviteCode());
        // CenterCrop fills the square first, and CircleCrop then cuts the round avatar out of it.
        ImageLoader.getInstance().load(UserConfig.getInstance().getUserHeadPic()).with(getActivity()).transforms(new CenterCrop(), new CircleCrop()).into(ivAvatar);
        ImageLoader.getInstance().load(mInviteModel.getInviteQrcodeUrl()).with(getActivity()).into(ivQrCode);
    }

    @Override
    public void onClick(View view) {
        // Clicks are told apart only by view id, so each registered view needs its own case here,
        // or it falls into the default branch.
        switch (view.getId()) {
            case R.id.iv_close:
            case R.id.cl_parent:
                dismissAllowingStateLoss();
                break;

            case R.id.ll_wechat:
                // Each share row passes its own target number. The numbers do not follow the row
                // order: ll_qq passes 6 and ll_weibo passes 5.
                share(3);;
                break;
            case R.id.ll_wechat_moment:
                share(4);
                break;
            case R.id.ll_qq:
                share(6);
                break;
            case R.id.ll_weibo:
                share(5);
                break;
            case R.id.ll_command:
                shareOrderText();
                break;
            case R.id.ll_save:
                save();
                break;

            default:
                break;
        }
    }

    /**
     * Only stores the reference. It has to be called before the dialog is shown so that bindView
     * finds the data.
     */
    public void setShareData(Http.InviteInfo data) {
        mInviteModel = data;

    }

    private void share(int shareTo) {
    }

    private void shareOrderText() {
    }

    private void save() {
    }

    private void createScreenShot() {
    }

}
