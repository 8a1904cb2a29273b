/*
 * Panel of ten IndicatorSeekBars, each sending its progress to SenseFairManager.setBeautyParam as
 * a parameter index plus a scaled float. Four sliders (meibai, mopi, shoulian, dayan) go through
 * the private update, which also copies the value into BeautlySettingDialog. The other six call
 * the manager directly and store their progress in value fields, which the getters return. The
 * public update and setMoreBeautyValues push stored values back onto the sliders, and
 * resetValueAndView returns every slider to zero. setSenseManager and setBeautyDialog have to be
 * called first, since the listeners and update use both fields without checking them.
 */
package com.teldaren.com.ui.livingroom.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;

import com.teldaren.com.R;
import com.teldaren.com.ui.effects.view.IndicatorSeekBar;
import com.teldaren.com.ui.livingroom.dialog.BeautlySettingDialog;
import com.teldaren.com.ui.livingroom.zego.SenseFairManager;

/*
*
* 房间美颜更多设置页面
*
* */
public class RoomBeautyMoreSettingView extends ConstraintLayout {

    private IndicatorSeekBar isbMeibai, isbMopi, isbShoulian, isbDayan, isbXiaolian
            , isbZhailian, isbHongrun;
    private IndicatorSeekBar isbQugaoguang, isbDuibidu, isbBaohedu;
    /**
     * Receives the meibai, mopi, shoulian and dayan values; this view keeps no copy of those four.
     */
    private BeautlySettingDialog beautlySettingDialog;
    /**
     * Last progress of the six sliders that have no dialog copy; written by user drags,
     * setMoreBeautyValues and resetValueAndView.
     */
    private int valueXiaolian, valueZhailian, valueHongrun, valueQugaoguang, valueDuibidu, valueBaohedu;
    private SenseFairManager mFairManager;
    public RoomBeautyMoreSettingView(Context context) {
        super(context);
        initView(context);
    }

    public RoomBeautyMoreSettingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RoomBeautyMoreSettingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_beauty_more_setting_view, this, true);
        initMoreBeautyView(view);
    }

    /**
     * Needed before any slider moves or any value is restored, because every path that applies a
     * value calls this manager.
     */
    public void setSenseManager(SenseFairManager mFairManager){
        this.mFairManager = mFairManager;
    }

    private void initMoreBeautyView(View view) {
        isbMeibai = view.findViewById(R.id.isb_meibai);
        isbMopi = view.findViewById(R.id.isb_mopi);
        isbShoulian = view.findViewById(R.id.isb_shoulian);
        isbDayan = view.findViewById(R.id.isb_dayan);
        isbXiaolian = view.findViewById(R.id.isb_xiaolian);
        isbZhailian = view.findViewById(R.id.isb_zhailian);
        isbHongrun = view.findViewById(R.id.isb_hongrun);
        isbQugaoguang = view.findViewById(R.id.isb_iv_qugaoguang);
        isbDuibidu = view.findViewById(R.id.isb_duibidu);
        isbBaohedu = view.findViewById(R.id.isb_iv_baohedu);

        // Xiaolian divides by 200 and not 100, so progress 50 is sent as 0.25 for parameter 5.
        isbXiaolian.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags are applied here; when code sets the progress, the public update
                // sends the value itself.
                if (fromUser) {
                    isbXiaolian.updateTextview(progress);
                    mFairManager.setBeautyParam(5,progress/200.f);
                    valueXiaolian = progress;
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
                    update(isbMeibai, progress);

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
                    update(isbMopi, progress);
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
                    update(isbShoulian, progress);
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
                    update(isbDayan, progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Uses the same divide-by-200 scale as xiaolian: progress 80 gives 0.4 for parameter 9.
        isbZhailian.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    isbZhailian.updateTextview(progress);
                    mFairManager.setBeautyParam(9,progress/200.f);
                    valueZhailian = progress;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // This listener has no fromUser check, so it applies and stores any progress change,
        // whether from a drag or from code.
        isbHongrun.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                isbHongrun.updateTextview(progress);
                mFairManager.setBeautyParam(0,progress/100.f);
                valueHongrun = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Like hongrun, this listener applies every progress change, whether from a user drag or
        // from code.
        isbQugaoguang.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                isbQugaoguang.updateTextview(progress);
                mFairManager.setBeautyParam(8,progress/100.f);
                valueQugaoguang = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Like hongrun, this listener applies every progress change, whether from a user drag or
        // from code.
        isbDuibidu.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                isbDuibidu.updateTextview(progress);
                mFairManager.setBeautyParam(6,progress/100.f);
                valueDuibidu = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Checks fromUser, unlike the other three sliders in the /100 group, so only drags reach
        // parameter 7.
        isbBaohedu.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    isbBaohedu.updateTextview(progress);
                    mFairManager.setBeautyParam(7,progress/100.f);
                    valueBaohedu = progress;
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

    /**
     * Picks the parameter and the dialog setter by comparing references with the four fields.
     * Example: isbMopi at 30 sets parameter 1 to 0.3 and calls setValueMopi(30). Any other bar
     * only gets its label updated.
     */
    private void update(IndicatorSeekBar seekBar, int progress) {
        if (seekBar == isbMeibai) {
            mFairManager.setBeautyParam(2,progress/100.f);
            beautlySettingDialog.setValueMeibai(progress);
        } else if (seekBar == isbMopi) {
            mFairManager.setBeautyParam(1,progress/100.f);
            beautlySettingDialog.setValueMopi(progress);
        } else if (seekBar == isbShoulian) {
            mFairManager.setBeautyParam(4, progress/100.f);
            beautlySettingDialog.setValueShoulian(progress);
        } else if (seekBar == isbDayan) {
            mFairManager.setBeautyParam(3, progress/100.f);
            beautlySettingDialog.setValueDayan(progress);
        }
        seekBar.updateTextview(progress);
    }

    /**
     * Maps positions 0 to 9 onto sliders in the order meibai, mopi, shoulian, dayan, xiaolian,
     * zhailian, hongrun, qugaoguang, duibidu, baohedu. Positions 0 to 3 move only the slider and
     * its label. Positions 4 to 9 also re-apply the value to the manager. Any other position does
     * nothing. The value fields are not written here.
     */
    public void update(int postion,int progress){
        if(postion==0){
            isbMeibai.updateTextview(progress);
            isbMeibai.setSeekbarProgress(progress);
        }else if(postion==1){
            isbMopi.updateTextview(progress);
            isbMopi.setSeekbarProgress(progress);
        }else if(postion==2){
            isbShoulian.updateTextview(progress);
            isbShoulian.setSeekbarProgress(progress);
        }else if(postion==3){
            isbDayan.updateTextview(progress);
            isbDayan.setSeekbarProgress(progress);
        }else if (postion == 4){
            isbXiaolian.updateTextview(progress);
            isbXiaolian.setSeekbarProgress(progress);
            // Only the xiaolian call is wrapped: an exception from it is printed and swallowed,
            // while the other positions let exceptions pass to the caller.
            try
            {
                mFairManager.setBeautyParam(5,progress/200.0f);
            }catch (Exception e){
                e.printStackTrace();
            }
        }else if (postion == 5){
            isbZhailian.updateTextview(progress);
            isbZhailian.setSeekbarProgress(progress);
            mFairManager.setBeautyParam(9,progress/200.0f);
        }else if (postion == 6){
            isbHongrun.updateTextview(progress);
            isbHongrun.setSeekbarProgress(progress);
            mFairManager.setBeautyParam(0,progress/100.0f);
        }else if (postion == 7){
            isbQugaoguang.updateTextview(progress);
            isbQugaoguang.setSeekbarProgress(progress);
            mFairManager.setBeautyParam(8,progress/100.0f);
        }else if (postion == 8){
            isbDuibidu.updateTextview(progress);
            isbDuibidu.setSeekbarProgress(progress);
            mFairManager.setBeautyParam(6,progress/100.0f);
        }  else if (postion == 9){
            isbBaohedu.updateTextview(progress);
            isbBaohedu.setSeekbarProgress(progress);
            mFairManager.setBeautyParam(7,progress/100.0f);
        }
    }

    /**
     * Changes only the labels, the sliders and the six stored values; it does not call the manager
     * or the dialog.
     */
    public void resetValueAndView() {
        isbMeibai.updateTextview(0);
        isbMopi.updateTextview(0);
        isbShoulian.updateTextview(0);
        isbDayan.updateTextview(0);
        isbXiaolian.updateTextview(0);
        isbZhailian.updateTextview(0);
        isbHongrun.updateTextview(0);
        isbQugaoguang.updateTextview(0);
        isbDuibidu.updateTextview(0);
        isbBaohedu.updateTextview(0);

        isbMeibai.setSeekbarProgress(0);
        isbMopi.setSeekbarProgress(0);
        isbShoulian.setSeekbarProgress(0);
        isbDayan.setSeekbarProgress(0);
        isbXiaolian.setSeekbarProgress(0);
        isbZhailian.setSeekbarProgress(0);
        isbHongrun.setSeekbarProgress(0);
        isbQugaoguang.setSeekbarProgress(0);
        isbDuibidu.setSeekbarProgress(0);
        isbBaohedu.setSeekbarProgress(0);

        this.valueXiaolian = 0;
        this.valueZhailian = 0;
        this.valueHongrun = 0;
        this.valueQugaoguang = 0;
        this.valueDuibidu = 0;
        this.valueBaohedu = 0;
    }

    /**
     * Must be set before a drag on meibai, mopi, shoulian or dayan, since the private update
     * writes to it.
     */
    public void setBeautyDialog(BeautlySettingDialog beautyDialog) {
        this.beautlySettingDialog = beautyDialog;
    }


    /**
     * Returns the value last stored by a drag or by setMoreBeautyValues, or 0 after a reset.
     */
    public int getValueXiaolian() {
        return valueXiaolian;
    }

    public int getValueZhailian() {
        return valueZhailian;
    }

    public int getValueHongrun() {
        return valueHongrun;
    }

    public int getValueQugaoguang() {
        return valueQugaoguang;
    }

    public int getValueDuibidu() {
        return valueDuibidu;
    }

    public int getValueBaohedu() {
        return valueBaohedu;
    }

    /**
     * The parameters come with Dayan first, but the update calls below use position order, so
     * Dayan goes to position 3. Every call at positions 4 to 9 reaches the manager, so it must
     * already be set.
     */
    public void setMoreBeautyValues(int Dayan,int meibai,int mopi,int shoulian,int xiaolian,int zhailian,
                                    int hongrun,int qugaoguang,int duibidu,int baohedu) {
        // The stored values are set here because the public update does not write them; getters
        // then return these six values.
        this.valueXiaolian = xiaolian;
        this.valueZhailian = zhailian;
        this.valueHongrun = hongrun;
        this.valueQugaoguang = qugaoguang;
        this.valueDuibidu = duibidu;
        this.valueBaohedu = baohedu;

        update(0, meibai);
        update(1, mopi);
        update(2, shoulian);
        update(3, Dayan);
        update(4, xiaolian);
        update(5, zhailian);
        update(6, hongrun);
        update(7, qugaoguang);
        update(8, duibidu);
        update(9, baohedu);
    }
}
