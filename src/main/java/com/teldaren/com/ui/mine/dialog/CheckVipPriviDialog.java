/*
 * Bottom-sheet dialog describing one VIP privilege: it shows the privilege's title and an image
 * picked by privilege position and VIP level, plus a confirm button that closes it. setContent
 * stores both numbers and bindView reads them once, so setContent has to be called before the view
 * is bound, and a later call does not change a shown dialog.
 */
package com.teldaren.com.ui.mine.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldaren.com.R;
import com.teldaren.com.common.base.BaseDialogFragment;

public class CheckVipPriviDialog extends BaseDialogFragment  {
    /**
     * Set in onAttach and used in bindView to load the title strings.
     */
    private Context mContext;
    private ImageView ivContent;
    private TextView tvPrivilege;
    /**
     * Privilege position 1 to 8; any other value, including the default 0, leaves the title and
     * image unset.
     */
    private int mPosition = 0;
    /**
     * VIP level 1 to 5, used as index mVipType - 1 into the image arrays.
     */
    private int mVipType = 1;
    /**
     * Each array holds one privilege's images ordered by level, so vipResourse1[level - 1] is the
     * image for that level.
     */
    private int[] vipResourse1 = {R.drawable.vip_1_1, R.drawable.vip_2_1, R.drawable.vip_3_1, R.drawable.vip_4_1, R.drawable.vip_5_1};
    private int[] vipResourse2 = {R.drawable.vip_1_2, R.drawable.vip_2_2, R.drawable.vip_3_2, R.drawable.vip_4_2, R.drawable.vip_5_2};
    private int[] vipResourse3 = {R.drawable.vip_1_3, R.drawable.vip_2_3, R.drawable.vip_3_3, R.drawable.vip_4_3, R.drawable.vip_5_3};
    private int[] vipResourse4 = {R.drawable.vip_1_4, R.drawable.vip_2_4, R.drawable.vip_3_4, R.drawable.vip_4_4, R.drawable.vip_5_4};
    private int[] vipResourse5 = {R.drawable.vip_1_5, R.drawable.vip_2_5, R.drawable.vip_3_5, R.drawable.vip_4_5, R.drawable.vip_5_5};

    public CheckVipPriviDialog() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void bindView(View v) {
        ivContent = v.findViewById(R.id.iv_privilege_content);
        tvPrivilege = v.findViewById(R.id.tv_privilege);
        TextView tvConfirmBtn = v.findViewById(R.id.tv_confirm_btn);
        // Example: position 2 with level 3 shows entry_effect and vipResourse2[2], which is
        // vip_3_2. Positions 4, 7 and 8 use one fixed image for every level. For the other
        // positions a level outside 1 to 5 throws ArrayIndexOutOfBoundsException.
        switch (mPosition) {
            case 1:
                tvPrivilege.setText(mContext.getString(R.string.exclusive_badge));
                ivContent.setImageResource(vipResourse1[mVipType - 1]);
                break;
            case 2:
                tvPrivilege.setText(mContext.getString(R.string.entry_effect));
                ivContent.setImageResource(vipResourse2[mVipType - 1]);
                break;
            case 3:
                tvPrivilege.setText(mContext.getString(R.string.colorful_message));
                ivContent.setImageResource(vipResourse3[mVipType - 1]);
                break;
            case 4:
                tvPrivilege.setText(mContext.getString(R.string.vip_right_recharge_discount));
                ivContent.setImageResource(R.drawable.vip_dialog_4);
                break;
            case 5:
                tvPrivilege.setText(mContext.getString(R.string.priority_ordering));
                ivContent.setImageResource(vipResourse4[mVipType - 1]);
                break;
            case 6:
                tvPrivilege.setText(mContext.getString(R.string.exclusive_gift));
                ivContent.setImageResource(vipResourse5[mVipType - 1]);
                break;
            case 7:
                tvPrivilege.setText(mContext.getString(R.string.prevent_silence));
                ivContent.setImageResource(R.drawable.vip_dialog_7);
                break;
            case 8:
                tvPrivilege.setText(mContext.getString(R.string.prevent_out));
                ivContent.setImageResource(R.drawable.vip_dialog_8);
                break;
            default:
                break;
        }
        // Closes while allowing state loss, so confirm works even after the host has saved its
        // state.
        tvConfirmBtn.setOnClickListener(v1 -> this.dismissAllowingStateLoss());
    }

    /**
     * A type of 0 keeps the previous level, which is 1 on a new dialog; for example, setContent(5,
     * 0) on a new dialog shows vipResourse4[0].
     */
    public void setContent(int position, int type) {
        mPosition = position;
        if (type != 0) {
            mVipType = type;
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_check_vip_privilege;
    }

    @Override
    protected int getStyle() {
        return R.style.BottomDialog;
    }
}
