/*
 * Applies saved beauty settings to a SenseFairManager. The JSON stored in UserConfig is parsed
 * into a BeautyConfigBean, each value is scaled into a fraction and passed to setBeautyParam by
 * numeric index, then a filter is chosen by index and its strength set. When no bean is parsed,
 * fixed fallback fractions are applied instead.
 */
package com.teldaren.com.ui.livingroom.zego;

import com.google.gson.Gson;
import com.teldaren.com.ApplicationBase;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.tools.tool.ToolList;
import com.teldaren.com.tools.utils.FileUtils;
import com.teldaren.com.ui.effects.view.FilterItem;
import com.teldaren.com.ui.livingroom.bean.BeautyConfigBean;

import java.util.ArrayList;

public interface BusinessBeauty {

    public static void loadBeautyParams(SenseFairManager senseFairManager) {
        // A null manager makes the whole load a no-op.
        if (senseFairManager ==null){
            return;
        }

        String beautyConfig = UserConfig.getInstance().getBeautyConfig();
        Gson gson = new Gson();
        BeautyConfigBean beautyConfigBean = gson.fromJson(beautyConfig, BeautyConfigBean.class);

        // Stored values are percentages. Most are divided by 100; param 4 is divided by 100 and
        // then scaled by 0.8; params 5 and 9 are divided by 200. So a stored 40 for param 4 gives
        // 0.32, and a stored 20 for param 9 gives 0.1.
        if (beautyConfigBean !=null){
            //美白
            senseFairManager.setBeautyParam(2,
                    beautyConfigBean.getValueMeibai() / 100f);
            //磨皮
            senseFairManager.setBeautyParam(1,
                    beautyConfigBean.getValueMopi() / 100f);

            //瘦脸
            senseFairManager.setBeautyParam(4,
                    (float) (beautyConfigBean.getValueXiaolian() / 100f * 0.8));
            //大眼
            senseFairManager.setBeautyParam(3,
                    beautyConfigBean.getValueDayan() / 100f);
            //小脸
            senseFairManager.setBeautyParam(5,
                    beautyConfigBean.getValueShoulian() / 200f);
            //祛脸
            senseFairManager.setBeautyParam(9,
                    beautyConfigBean.getValueZhailian() / 200f);
            //红润
            senseFairManager.setBeautyParam(0,
                    beautyConfigBean.getValueHongrun() / 100f);
            //去高光
            senseFairManager.setBeautyParam(8,
                    beautyConfigBean.getValueQugaoguang() / 100f);
            //饱和度
            senseFairManager.setBeautyParam(7,
                    beautyConfigBean.getValueBaohedu() / 100f);

            //滤镜
            setFilter(senseFairManager,beautyConfigBean.getFilterIndex());
            //滤镜强度
            senseFairManager.setFilterStrength(beautyConfigBean.getValuePulicEffect() / 100.0f);

        }else {

            // Several fallbacks equal the BeautyConst defaults run through the same scaling: 60
            // gives 0.6, 70 gives 0.7, 20 gives 0.2, 40 times 0.8 gives 0.32, and filter strength
            // 65 gives 0.65.
            senseFairManager.setBeautyParam(2,
                    0.6f);
            //磨皮
            senseFairManager.setBeautyParam(1,
                    0.7f);

            //瘦脸
            senseFairManager.setBeautyParam(4,
                    0.32f);
            //大眼
            senseFairManager.setBeautyParam(3,
                    0.2f);
            //小脸
            senseFairManager.setBeautyParam(5,
                    0.0f);
            //祛脸
            senseFairManager.setBeautyParam(9,
                    0.1f);
            //红润
            senseFairManager.setBeautyParam(0,
                    0f);
            //去高光
            senseFairManager.setBeautyParam(8,
                    0f);
            //饱和度
            senseFairManager.setBeautyParam(7,
                    0f);

            //滤镜
            setFilter(senseFairManager,BeautyConst.BEAUTY_DEFAULT_FILTER_INDEX);
            //滤镜强度
            senseFairManager.setFilterStrength(0.65f);
        }

    }


    /**
     * Picks the filter at position index in the list FileUtils returns for the filter_portrait
     * folder. An empty list, an index not below the list size, or a null manager leaves the
     * current filter unchanged.
     */
    public static void setFilter(SenseFairManager senseFairManager, int index){
        ArrayList<FilterItem> filterList = FileUtils.getFilterFiles(ApplicationBase.getInstance(),"filter_portrait");
        if (ToolList.isNotEmpty(filterList)){
            if (filterList.size()>index && senseFairManager!=null){
                senseFairManager.setFilterStyle(filterList.get(index).model);
            }
        }
    }

}
