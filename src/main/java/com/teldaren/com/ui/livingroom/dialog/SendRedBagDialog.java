/*
 * Shows a bottom dialog where the user picks a diamond amount and a packet count for a room red
 * packet, then sends it. The caller passes the option lists and room id through setRedBagData
 * before the view is built. bindView turns each list into a row of RadioButtons whose ids are
 * their list indices. Change listeners on both groups copy the picked entry into checkedDiamond
 * and redBagCount, which the send click passes to ImManager with the room id and the current user
 * id.
 */
package com.teldaren.com.ui.livingroom.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.teldaren.com.R;
import com.teldaren.com.common.base.BaseDialogFragment;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.common.consts.HtmlConst;
import com.teldaren.com.common.glide.ImageLoader;
import com.teldaren.com.network.im.ImManager;
import com.teldaren.com.tools.tool.ToolDisplay;
import com.teldaren.com.tools.tool.ToolScreen;
import com.teldaren.com.tools.tool.ToolSize;
import com.teldaren.com.tools.tool.ToolText;
import com.teldaren.com.tools.tool.ToolView;
import com.teldaren.com.tools.utils.LogUtils;
import com.teldaren.com.ui.mine.activity.WebBrowserActivity;

import java.util.List;

public class SendRedBagDialog extends BaseDialogFragment implements View.OnClickListener {
    private Context mContext;
    private RadioGroup radioGroupDiamons, radioGroupCount;
    private List<Long> diamondList;
    private List<Integer> countList;
    /**
     * Holds the picked list value, not the button id; null until the diamond group reports a
     * checked button.
     */
    private Long checkedDiamond;
    private Integer redBagCount;
    /**
     * Set only through setRedBagData, so it stays zero if that is never called.
     */
    private int roomId;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume so the window spans the full screen width at 340dp tall; the dialog
        // window only exists once the dialog has been created.
        getDialog().getWindow().setLayout(ToolScreen.getScreenWidth(mContext), ToolSize.dp2Px(mContext, 340));
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_send_red_bag;
    }

    @Override
    public void bindView(View view) {
        ImageView imgClose = (ImageView) view.findViewById(R.id.imgClose);
        ImageView imgBackGround = (ImageView) view.findViewById(R.id.imgBackGround);
        ImageLoader.getInstance().load(R.drawable.img_bg_red).with(this).into(imgBackGround);
        radioGroupDiamons = (RadioGroup) view.findViewById(R.id.radioGroupDiamons);
        radioGroupCount = (RadioGroup) view.findViewById(R.id.radioGroupCount);
        TextView tvSend = (TextView) view.findViewById(R.id.tvSend);
        TextView tvDetail = (TextView) view.findViewById(R.id.tvDetail);
        // Underlines the detail text so it reads as a link; anti-aliasing keeps the underlined
        // glyphs smooth.
        tvDetail.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvDetail.getPaint().setAntiAlias(true);
        ToolView.setOnClickListener(this, imgClose, tvDetail, tvSend);
        // Listeners are registered before the buttons are added because RadioGroup.addView reports
        // an already checked child to its listener. The first button's preset check therefore
        // fills checkedDiamond and redBagCount at once; reversing the order would leave them null
        // until the user taps.
        initRadioGroupListener();
        initDiamondButton(diamondList, radioGroupDiamons);
        initCountButton(countList, radioGroupCount);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Rebuild the option buttons before dismissing
        initDiamondButton(diamondList, radioGroupDiamons);
        initCountButton(countList, radioGroupCount);
        super.onDismiss(dialog);
    }

    private void initRadioGroupListener() {
        radioGroupDiamons.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (diamondList != null) {
                    // checkedId can index the list because each button's id was set to its loop
                    // index in initDiamondButton.
                    checkedDiamond = diamondList.get(checkedId);
                    LogUtils.loge("checkedDiamond--->" + checkedDiamond);
                }
            }
        });
        radioGroupCount.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (countList != null) {
                    // Same index lookup as the diamond group, using the ids set in
                    // initCountButton.
                    redBagCount = countList.get(checkedId);
                    LogUtils.loge("redBagCount--->" + redBagCount);
                }
            }
        });

    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getStyle() {
        return R.style.BottomDialog;
    }

    /**
     * Must run before the dialog is shown, because bindView reads these lists once. A null list
     * makes its init method return early, leaving that group empty.
     */
    public void setRedBagData(List<Long> diamondList, List<Integer> countList, int roomId) {
        this.roomId = roomId;
        this.diamondList = diamondList;
        this.countList = countList;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgClose:
                dismiss();
                break;
            case R.id.tvDetail:
                Intent intent = new Intent(getActivity(), WebBrowserActivity.class);
                intent.putExtra("key_browser_url", HtmlConst.HTML_RED_BAG_DETAIL);
                intent.putExtra("key_browser_title", getString(R.string.red_packet_desc_text));
                startActivity(intent);
                break;
            case R.id.tvSend:
                // The stored user id must be numeric text, or parseInt throws
                // NumberFormatException before anything is sent.
                ImManager.getInstance().sendRoomRedPacket(roomId, Integer.parseInt(UserConfig.getInstance().getUserId()), redBagCount, checkedDiamond);
                // Unlike dismiss, this does not throw if the activity has already saved its state.
                dismissAllowingStateLoss();
                break;
            default:
                break;
        }
    }

    /**
     * Appends one unchecked-style button per diamond value, styled by selector drawables, and
     * pre-checks the first so a default choice exists.
     */
    private void initDiamondButton(List<Long> diamondList, RadioGroup radioGroup) {
        if (diamondList == null) return;
        for (int i = 0; i < diamondList.size(); i++) {
            RadioButton radioButton = new RadioButton(mContext);
            radioButton.setTextSize(16.0f);
            radioButton.setText(ToolText.formatNoZero(diamondList.get(i).longValue()));
            radioButton.setButtonDrawable(null);
            radioButton.setGravity(Gravity.CENTER);
            radioButton.setSingleLine();
            radioButton.setPadding(10, 4, 10, 4);
            radioButton.setBackgroundResource(R.drawable.bg_red_bag_selector);
            radioButton.setTextColor(mContext.getResources().getColorStateList(R.color.red_bag_text_seletor));
            radioButton.setId(i);

            // Each button gets a quarter of the screen width less 44dp. For example, a 1080px
            // screen at density 3 gives 1080 - 132 = 948, and 948 / 4 = 237px per button.
            float itemParamsWidth = ToolDisplay.getScreenWidth(mContext) - ToolDisplay.dip2Px(mContext, 44);
            // The float is cast to int before the division, so the division by 4 is an integer
            // division that drops any remainder.
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams((int) itemParamsWidth / 4, ViewGroup.LayoutParams.MATCH_PARENT);

            // Margins are chosen by the group's current child count, not by i. The first child
            // gets a 2dp left margin and the last gets a 2dp right margin, so only the row's outer
            // edges are padded. With a single value, only the first branch applies.
            if (radioGroup.getChildCount() == 0) {
                params.setMargins((int) ToolDisplay.dip2Px(mContext, 2), (int) ToolDisplay.dip2Px(mContext, 2), (int) ToolDisplay.dip2Px(mContext, 0)
                        , (int) ToolDisplay.dip2Px(mContext, 2));
                radioButton.setChecked(true);
            } else if (radioGroup.getChildCount() == diamondList.size() - 1) {
                params.setMargins((int) ToolDisplay.dip2Px(mContext, 0), (int) ToolDisplay.dip2Px(mContext, 2), (int) ToolDisplay.dip2Px(mContext, 2)
                        , (int) ToolDisplay.dip2Px(mContext, 2));
                radioButton.setChecked(false);
            } else {
                params.setMargins((int) ToolDisplay.dip2Px(mContext, 0), (int) ToolDisplay.dip2Px(mContext, 2), (int) ToolDisplay.dip2Px(mContext, 0)
                        , (int) ToolDisplay.dip2Px(mContext, 2));
                radioButton.setChecked(false);
            }
            radioButton.setLayoutParams(params);
            radioGroup.addView(radioButton);
        }
    }

    /**
     * Builds the count row the same way as initDiamondButton. It uses getActivity() for context
     * and resources, so the fragment must be attached when this runs.
     */
    private void initCountButton(List<Integer> countList, RadioGroup radioGroup) {
        if (countList == null) return;
        for (int i = 0; i < countList.size(); i++) {
            RadioButton radioButton = new RadioButton(getActivity());
            radioButton.setTextSize(16.0f);
            radioButton.setText(ToolText.formatNoZero(countList.get(i).intValue()));
            radioButton.setButtonDrawable(null);
            radioButton.setGravity(Gravity.CENTER);
            radioButton.setSingleLine();
            radioButton.setPadding(10, 4, 10, 4);
            radioButton.setBackgroundResource(R.drawable.bg_red_bag_selector);
            radioButton.setTextColor(getResources().getColorStateList(R.color.red_bag_text_seletor));
            radioButton.setId(i);

            // Uses the same quarter-width sizing as the diamond row so the two rows line up column
            // by column.
            float itemParamsWidth = ToolDisplay.getScreenWidth(getActivity()) - ToolDisplay.dip2Px(getActivity(), 44);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams((int) itemParamsWidth / 4, ViewGroup.LayoutParams.MATCH_PARENT);

            // Uses the same edge-margin rule as the diamond row, with the first count pre-checked
            // as the default.
            if (radioGroup.getChildCount() == 0) {
                params.setMargins((int) ToolDisplay.dip2Px(getActivity(), 2), (int) ToolDisplay.dip2Px(getActivity(), 2), (int) ToolDisplay.dip2Px(getActivity(), 0)
                        , (int) ToolDisplay.dip2Px(getActivity(), 2));
                radioButton.setChecked(true);
            } else if (radioGroup.getChildCount() == countList.size() - 1) {
                params.setMargins((int) ToolDisplay.dip2Px(getActivity(), 0), (int) ToolDisplay.dip2Px(getActivity(), 2), (int) ToolDisplay.dip2Px(getActivity(), 2)
                        , (int) ToolDisplay.dip2Px(getActivity(), 2));
                radioButton.setChecked(false);
            } else {
                params.setMargins((int) ToolDisplay.dip2Px(getActivity(), 0), (int) ToolDisplay.dip2Px(getActivity(), 2), (int) ToolDisplay.dip2Px(getActivity(), 0)
                        , (int) ToolDisplay.dip2Px(getActivity(), 2));
                radioButton.setChecked(false);
            }
            radioButton.setLayoutParams(params);
            radioGroup.addView(radioButton);
        }
    }
}
