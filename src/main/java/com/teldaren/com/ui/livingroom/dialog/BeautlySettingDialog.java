/*
 * Bottom sheet for adjusting live camera beauty effects and choosing a colour filter. It drives a
 * SenseFairManager directly each time a control changes. bindView restores the last saved values
 * from a JSON string kept in UserConfig, or uses fixed defaults when none is stored. It sends
 * those values to the seek bars, to the manager and to a RoomBeautyMoreSettingView, which a toggle
 * shows in place of the main panel. The five int fields mirror the seek bars and are saved, with
 * the more-setting view's own values, when the fragment is destroyed; reset instead zeroes
 * everything and saves at once.
 */
package com.teldaren.com.ui.livingroom.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.teldaren.com.ApplicationBase;
import com.teldaren.com.R;
import com.teldaren.com.common.base.ActivityBaseBusiness;
import com.teldaren.com.common.base.BaseDialogFragment;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.tools.tool.ToolScreen;
import com.teldaren.com.tools.utils.FileUtils;
import com.teldaren.com.ui.effects.view.FilterItem;
import com.teldaren.com.ui.effects.view.IndicatorSeekBar;
import com.teldaren.com.ui.livingroom.adapter.FilterAdapter;
import com.teldaren.com.ui.livingroom.bean.BeautyConfigBean;
import com.teldaren.com.ui.livingroom.view.RoomBeautyMoreSettingView;
import com.teldaren.com.ui.livingroom.zego.SenseFairManager;
import com.teldaren.com.ui.livingroom.zego.faceunity.YzVideoFilterFactory;

import java.util.ArrayList;
import java.util.HashMap;

public class BeautlySettingDialog extends BaseDialogFragment {
    /**
     * Set in onAttach and read later by onResume and bindView, for the screen width and for
     * loading the filter files.
     */
    private Context mContext;
    private RoomBeautyMoreSettingView beautyMoreSettingView;

    /**
     * Position of the selected item in the filter_portrait list. 0 means no filter, which disables
     * the filter in the manager and hides the strength bar.
     */
    private int mCurrentFilterIndex = 0;
    /**
     * Both maps are keyed by filter set name, and only the "filter_portrait" key is ever filled or
     * read.
     */
    private HashMap<String, FilterAdapter> mFilterAdapters = new HashMap<>();
    private HashMap<String, ArrayList<FilterItem>> mFilterLists = new HashMap<>();
    private RecyclerView rvFilters;
    private SenseFairManager mFairManager;
    private ConstraintLayout clBeauty;
    private IndicatorSeekBar isbPublicEffect;
    private IndicatorSeekBar isbMeibai;
    private IndicatorSeekBar isbMopi;
    private IndicatorSeekBar isbShoulian;
    private IndicatorSeekBar isbDayan;


    /**
     * Progress values of the five seek bars, divided by 100 before they reach the manager.
     * saveConfig writes valueShoulian under the bean's Xiaolian key, not its Shoulian key.
     */
    private int valuePulicEffect;
    private int valueDayan;
    private int valueMeibai;
    private int valueMopi;
    private int valueShoulian;

    public BeautlySettingDialog() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_beautly_setting;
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
    public void onResume() {
        super.onResume();
        // Applied on every resume, so the bottom sheet spans the full screen width and takes the
        // height of its content.
        getDialog().getWindow().setLayout(ToolScreen.getScreenWidth(mContext), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setSenseManager(SenseFairManager senseManager, ActivityBaseBusiness mActivityBaseBusiness) {
        mFairManager = senseManager;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void bindView(View parentView) {
        setDimAmount(0.0F);
        // Taken from the factory built on the application context, replacing any manager passed in
        // through setSenseManager.
        mFairManager = YzVideoFilterFactory.getInstance(ApplicationBase.getContext()).getSenseFairManager();
        beautyMoreSettingView = parentView.findViewById(R.id.room_more_setting_view);
        beautyMoreSettingView.setSenseManager(mFairManager);
        beautyMoreSettingView.setBeautyDialog(this);

        // Gson returns null for a null or empty stored string, so with nothing saved the defaults
        // branch runs.
        BeautyConfigBean beautyConfigBean = new Gson().fromJson(UserConfig.getInstance().getBeautyConfig(), BeautyConfigBean.class);
        if (beautyConfigBean == null) {
            // Defaults: filter strength 50, and mCurrentFilterIndex keeps its initial 0, so no
            // filter is selected.
            valuePulicEffect = 50;
            valueDayan = 0;
            valueMeibai = 70;
            valueMopi = 70;
            valueShoulian = 15;
            // The more-setting view gets the four main values and 0 for each of its six extra
            // values.
            beautyMoreSettingView.setMoreBeautyValues(valueDayan, valueMeibai, valueMopi, valueShoulian, 0, 0, 0, 0, 0, 0);
        } else {
            valuePulicEffect = beautyConfigBean.getValuePulicEffect();
            valueDayan = beautyConfigBean.getValueDayan();
            valueMeibai = beautyConfigBean.getValueMeibai();
            valueMopi = beautyConfigBean.getValueMopi();
            // The main shoulian bar reads the bean's Xiaolian key. The bean's Shoulian key is a
            // separate more-setting value, read just below.
            valueShoulian = beautyConfigBean.getValueXiaolian();
            mCurrentFilterIndex = beautyConfigBean.getFilterIndex();


            int valueShoulianMoreBeauty = beautyConfigBean.getValueShoulian();
            int valueZhailianMoreBeauty = beautyConfigBean.getValueZhailian();
            int valueHongrunMoreBeauty = beautyConfigBean.getValueHongrun();
            int valueQugaoguangMoreBeauty = beautyConfigBean.getValueQugaoguang();
            int valueDuibiduMoreBeauty = beautyConfigBean.getValueDuibidu();
            int valueBaoheduMoreBeauty = beautyConfigBean.getValueBaohedu();

            beautyMoreSettingView.setMoreBeautyValues(valueDayan, valueMeibai, valueMopi, valueShoulian, valueShoulianMoreBeauty, valueZhailianMoreBeauty, valueHongrunMoreBeauty, valueQugaoguangMoreBeauty, valueDuibiduMoreBeauty, valueBaoheduMoreBeauty);
        }

        View resetView = parentView.findViewById(R.id.view_reset);
        TextView tvCompire = parentView.findViewById(R.id.tv_compire);
        TextView tvMoreSetting = parentView.findViewById(R.id.tv_more_setting);
        clBeauty = parentView.findViewById(R.id.cl_beauty);
        // show the unprocessed picture while the compare button is held down
        tvCompire.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mFairManager.setShowOriginal(true);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                mFairManager.setShowOriginal(false);
            }
            // Returning true consumes the whole gesture, so the ACTION_UP that follows a down is
            // delivered to this listener.
            return true;
        });
        resetView.setOnClickListener(onClickListener);
        tvMoreSetting.setOnClickListener(onClickListener);


        isbPublicEffect = parentView.findViewById(R.id.isb_public_effect);
        isbMeibai = parentView.findViewById(R.id.isb_meibai);
        isbMopi = parentView.findViewById(R.id.isb_mopi);
        isbShoulian = parentView.findViewById(R.id.isb_shoulian);
        isbDayan = parentView.findViewById(R.id.isb_dayan);

        rvFilters = parentView.findViewById(R.id.rv_filter_icons);
        // The filter items are loaded once and cached under the same key as their adapter, so the
        // click handler can look up an item's model by position.
        ArrayList<FilterItem> filterList = FileUtils.getFilterFiles(mContext, "filter_portrait");
        mFilterLists.put("filter_portrait", filterList);
        mFilterAdapters.put("filter_portrait", new FilterAdapter(mFilterLists.get("filter_portrait"), mContext));
        // One span laid out horizontally gives a single row of filter icons that scrolls sideways.
        rvFilters.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
        rvFilters.setAdapter(mFilterAdapters.get("filter_portrait"));

        isbPublicEffect.setSeekbarProgress(valuePulicEffect);

        isbMeibai.setSeekbarProgress(valueMeibai);
        isbMopi.setSeekbarProgress(valueMopi);
        isbShoulian.setSeekbarProgress(valueShoulian);
        isbDayan.setSeekbarProgress(valueDayan);

        // The bar position and its number label are set separately, so both calls are needed to
        // show a restored value.
        isbPublicEffect.updateTextview(valuePulicEffect);
        isbMeibai.updateTextview(valueMeibai);
        isbMopi.updateTextview(valueMopi);
        isbShoulian.updateTextview(valueShoulian);
        isbDayan.updateTextview(valueDayan);

        // Restored values are pushed to the manager here because the listeners below act only on
        // user drags. For example, valueMeibai 70 becomes param 2 = 0.7.
        mFairManager.setBeautyParam(2, valueMeibai / 100f);
        mFairManager.setBeautyParam(1, valueMopi / 100f);
        // Scaled by 0.8, so the default of 15 gives 0.15 × 0.8 = 0.12.
        mFairManager.setBeautyParam(4, (float) (valueShoulian / 100f * .8));
        mFairManager.setBeautyParam(3, valueDayan / 100f);

        mFairManager.setFilterStrength(valuePulicEffect / 100f);


        // The strength bar is shown only while a real filter (index above 0) is selected.
        if (mCurrentFilterIndex == 0) {
            isbPublicEffect.setVisibility(View.GONE);
        } else {
            isbPublicEffect.setVisibility(View.VISIBLE);
        }

        // Highlights the restored filter, then redraws the list so the highlight appears.
        mFilterAdapters.get("filter_portrait").setSelectedPosition(mCurrentFilterIndex);
        mFilterAdapters.get("filter_portrait").notifyDataSetChanged();

        mFilterAdapters.get("filter_portrait").setClickFilterListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The clicked item's tag is parsed as its position in the filter list.
                int position = Integer.parseInt(view.getTag().toString());
                mFilterAdapters.get("filter_portrait").setSelectedPosition(position);

                // Position 0 only turns the filter off. Any other position first sets that item's
                // model as the style and then enables the filter.
                if (position == 0) {
                    mCurrentFilterIndex = 0;
                    mFairManager.enableFilter(false);
                    isbPublicEffect.setVisibility(View.GONE);

                } else {
                    mCurrentFilterIndex = position;
                    mFairManager.setFilterStyle(mFilterLists.get("filter_portrait").get(position).model);
                    mFairManager.enableFilter(true);
                    isbPublicEffect.setVisibility(View.VISIBLE);
                }
                // Redraws the list so the highlight moves to the clicked item.
                mFilterAdapters.get("filter_portrait").notifyDataSetChanged();
            }
        });

        isbPublicEffect.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Changes made in code arrive with fromUser false and are ignored here, so
                // restoring or resetting a bar does not send values to the manager a second time.
                if (fromUser) {
                    isbPublicEffect.updateTextview(progress);
                    mFairManager.setFilterStrength(progress / 100f);
                    valuePulicEffect = progress;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        isbMeibai.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    isbMeibai.updateTextview(progress);
                    mFairManager.setBeautyParam(2, progress / 100f);
                    valueMeibai = progress;
                    // Keeps the more-setting view in step with this bar. The first argument is 0
                    // here, 1 for mopi, 2 for shoulian and 3 for dayan.
                    beautyMoreSettingView.update(0, progress);


                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        isbMopi.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    isbMopi.updateTextview(progress);
                    mFairManager.setBeautyParam(1, progress / 100f);
                    valueMopi = progress;
                    beautyMoreSettingView.update(1, progress);


                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        isbShoulian.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    isbShoulian.updateTextview(progress);
                    // Uses the same 0.8 scaling as at startup, so progress 100 gives 0.8.
                    mFairManager.setBeautyParam(4, (float) (progress / 100f * .8));
                    valueShoulian = progress;
                    beautyMoreSettingView.update(2, progress);


                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        isbDayan.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    isbDayan.updateTextview(progress);
                    mFairManager.setBeautyParam(3, progress / 100f);
                    valueDayan = progress;
                    beautyMoreSettingView.update(3, progress);


                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Current values are saved whenever the fragment is destroyed, so closing the dialog keeps
        // the user's changes.
        saveConfig();
    }

    /**
     * Shared by the reset view and the more-setting text. As a field initializer it exists before
     * bindView attaches it.
     */
    View.OnClickListener onClickListener = view -> {
        switch (view.getId()) {
            case R.id.view_reset:
                resetValueAndView();
                break;
            case R.id.tv_more_setting:

                // Swaps the main panel and the more-setting view. The main panel goes GONE, while
                // the more-setting view is made INVISIBLE and so keeps its layout space when
                // hidden.
                if (clBeauty.getVisibility() == View.VISIBLE) {
                    clBeauty.setVisibility(View.GONE);
                    beautyMoreSettingView.setVisibility(View.VISIBLE);
                } else {
                    clBeauty.setVisibility(View.VISIBLE);
                    beautyMoreSettingView.setVisibility(View.INVISIBLE);

                }
                break;
        }
    };

    /**
     * Saves an all-zero config, then zeroes the labels, bars, fields and more-setting view,
     * disables the filter and sends 0 for every beauty param from 0 to 9.
     */
    private void resetValueAndView(){
        BeautyConfigBean beautyConfigBean = new BeautyConfigBean();
        beautyConfigBean.setValuePulicEffect(0);
        beautyConfigBean.setValueDayan(0);
        beautyConfigBean.setValueMeibai(0);
        beautyConfigBean.setValueMopi(0);
        beautyConfigBean.setValueXiaolian(0);
        beautyConfigBean.setValueShoulian(0);
        beautyConfigBean.setValueZhailian(0);
        beautyConfigBean.setValueHongrun(0);
        beautyConfigBean.setValueQugaoguang(0);
        beautyConfigBean.setValueDuibidu(0);
        beautyConfigBean.setValueBaohedu(0);
        beautyConfigBean.setFilterIndex(0);

        beautyConfigBean.setValuePulicEffect(0);
        beautyConfigBean.setValueDayan(0);
        beautyConfigBean.setValueMeibai(0);
        beautyConfigBean.setValueMopi(0);
        beautyConfigBean.setValueXiaolian(0);
        beautyConfigBean.setValueShoulian(0);
        beautyConfigBean.setValueZhailian(0);
        beautyConfigBean.setValueHongrun(0);
        beautyConfigBean.setValueQugaoguang(0);
        beautyConfigBean.setValueDuibidu(0);
        beautyConfigBean.setValueBaohedu(0);
        // Saved at once, so the reset is stored even before onDestroy. onDestroy later saves the
        // fields, which are 0 unless changed after the reset.
        UserConfig.getInstance().setBeautyConfig(new Gson().toJson(beautyConfigBean));
        isbPublicEffect.updateTextview(0);
        isbMeibai.updateTextview(0);
        isbMopi.updateTextview(0);
        isbShoulian.updateTextview(0);
        isbDayan.updateTextview(0);

        isbPublicEffect.setSeekbarProgress(0);
        isbMeibai.setSeekbarProgress(0);
        isbMopi.setSeekbarProgress(0);
        isbShoulian.setSeekbarProgress(0);
        isbDayan.setSeekbarProgress(0);

        valuePulicEffect = 0;
        valueDayan = 0;
        valueMeibai = 0;
        valueMopi = 0;
        valueShoulian = 0;
        mCurrentFilterIndex = 0;

        beautyMoreSettingView.resetValueAndView();

        // The ten setBeautyParam calls cover every index from 0 to 9.
        mFairManager.enableFilter(false);
        mFairManager.setBeautyParam(2, 0f);
        mFairManager.setBeautyParam(1, 0f);
        mFairManager.setBeautyParam(5, 0f);
        mFairManager.setBeautyParam(3, 0f);
        mFairManager.setBeautyParam(4, 0f);
        mFairManager.setBeautyParam(9, 0f);
        mFairManager.setBeautyParam(0, 0f);
        mFairManager.setBeautyParam(8, 0f);
        mFairManager.setBeautyParam(6, 0f);
        mFairManager.setBeautyParam(7, 0f);

        mFilterAdapters.get("filter_portrait").setSelectedPosition(0);
        mFilterAdapters.get("filter_portrait").notifyDataSetChanged();
        mFairManager.setBeautyParam(2, 0f);
        mFairManager.setBeautyParam(1, 0f);
        mFairManager.setBeautyParam(5, 0f);
        mFairManager.setBeautyParam(3, 0f);
        mFairManager.setBeautyParam(4, 0f);
        mFairManager.setBeautyParam(9, 0f);
        mFairManager.setBeautyParam(0, 0f);
        mFairManager.setBeautyParam(8, 0f);
        mFairManager.setBeautyParam(6, 0f);
        mFairManager.setBeautyParam(7, 0f);


    }

    /**
     * Mirrors the keys bindView reads: the main shoulian bar is saved under Xiaolian, and the
     * more-setting view's getValueXiaolian is saved under Shoulian.
     */
    private void saveConfig() {
        BeautyConfigBean beautyConfigBean = new BeautyConfigBean();
        beautyConfigBean.setValuePulicEffect(valuePulicEffect);
        beautyConfigBean.setValueDayan(valueDayan);
        beautyConfigBean.setValueMeibai(valueMeibai);
        beautyConfigBean.setValueMopi(valueMopi);
        beautyConfigBean.setValueXiaolian(valueShoulian);
        beautyConfigBean.setFilterIndex(mCurrentFilterIndex);
        beautyConfigBean.setValueShoulian(beautyMoreSettingView.getValueXiaolian());
        beautyConfigBean.setValueZhailian(beautyMoreSettingView.getValueZhailian());
        beautyConfigBean.setValueHongrun(beautyMoreSettingView.getValueHongrun());
        beautyConfigBean.setValueQugaoguang(beautyMoreSettingView.getValueQugaoguang());
        beautyConfigBean.setValueDuibidu(beautyMoreSettingView.getValueDuibidu());
        beautyConfigBean.setValueBaohedu(beautyMoreSettingView.getValueBaohedu());
        UserConfig.getInstance().setBeautyConfig(new Gson().toJson(beautyConfigBean));
    }

    /**
     * Updates the field, label and bar without calling the manager. The bars exist only after
     * bindView, so these setters must not be called before it.
     */
    public void setValueMeibai(int valueMeibai) {
        this.valueMeibai = valueMeibai;
        isbMeibai.updateTextview(valueMeibai);
        isbMeibai.setSeekbarProgress(valueMeibai);
    }

    public void setValueMopi(int valueMopi) {
        this.valueMopi = valueMopi;
        isbMopi.updateTextview(valueMopi);
        isbMopi.setSeekbarProgress(valueMopi);
    }

    public void setValueShoulian(int valueShoulian) {
        this.valueShoulian = valueShoulian;
        isbShoulian.updateTextview(valueShoulian);
        isbShoulian.setSeekbarProgress(valueShoulian);
    }

    public void setValueDayan(int valueDayan) {
        this.valueDayan = valueDayan;
        isbDayan.updateTextview(valueDayan);
        isbDayan.setSeekbarProgress(valueDayan);
    }

    /**
     * Returns the last value set by a user drag, a setter, restore or reset.
     */
    public int getValueMeibai() {
        return valueMeibai;
    }

    public int getValueMopi() {
        return valueMopi;
    }

    public int getValueShoulian() {
        return valueShoulian;
    }

    public int getValueDayan() {
        return valueDayan;
    }
}
