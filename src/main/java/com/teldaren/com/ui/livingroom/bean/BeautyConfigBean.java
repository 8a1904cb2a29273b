/*
 * Holds one set of beauty adjustment levels plus a filter choice as plain mutable ints, with no
 * parceling, validation or clamping. Every value starts at 0, and each setter stores exactly the
 * int it is given, so the getter returns the last value written, negative or large numbers
 * included. Whatever code applies these settings has to decide which range is meaningful and map
 * each value onto its effect.
 */
package com.teldaren.com.ui.livingroom.bean;

public class BeautyConfigBean {

    /**
     * All eleven adjustment fields from here down default to 0, so a new instance describes every
     * adjustment at zero until its setter runs.
     */
    private int valuePulicEffect = 0;       //美颜强度
    private int valueMeibai = 0;            //美白
    private int valueMopi = 0;              //磨皮
    private int valueXiaolian = 0;          //瘦脸
    private int valueDayan = 0;             //大眼
    private int valueShoulian = 0;          //收脸
    private int valueZhailian = 0;          //窄脸
    private int valueHongrun = 0;           //红润
    private int valueQugaoguang = 0;        //去高光
    private int valueDuibidu = 0;           //对比度
    private int valueBaohedu = 0;           //饱和度
    /**
     * The filter is chosen by a bare index that also defaults to 0. Nothing here compares it with
     * a count of available filters, so an out-of-range index is stored and returned unchanged.
     */
    private int filterIndex = 0;

    public int getFilterIndex() {
        return filterIndex;
    }

    public void setFilterIndex(int filterIndex) {
        this.filterIndex = filterIndex;
    }

    public int getValuePulicEffect() {
        return valuePulicEffect;
    }

    /**
     * This setter and all the others below it assign directly, with no bounds check and no side
     * effect on any other field.
     */
    public void setValuePulicEffect(int valuePulicEffect) {
        this.valuePulicEffect = valuePulicEffect;
    }

    public int getValueMeibai() {
        return valueMeibai;
    }

    public void setValueMeibai(int valueMeibai) {
        this.valueMeibai = valueMeibai;
    }

    public int getValueMopi() {
        return valueMopi;
    }

    public void setValueMopi(int valueMopi) {
        this.valueMopi = valueMopi;
    }

    public int getValueXiaolian() {
        return valueXiaolian;
    }

    public void setValueXiaolian(int valueXiaolian) {
        this.valueXiaolian = valueXiaolian;
    }

    public int getValueDayan() {
        return valueDayan;
    }

    public void setValueDayan(int valueDayan) {
        this.valueDayan = valueDayan;
    }

    public int getValueShoulian() {
        return valueShoulian;
    }

    public void setValueShoulian(int valueShoulian) {
        this.valueShoulian = valueShoulian;
    }

    public int getValueZhailian() {
        return valueZhailian;
    }

    public void setValueZhailian(int valueZhailian) {
        this.valueZhailian = valueZhailian;
    }

    public int getValueHongrun() {
        return valueHongrun;
    }

    public void setValueHongrun(int valueHongrun) {
        this.valueHongrun = valueHongrun;
    }

    public int getValueQugaoguang() {
        return valueQugaoguang;
    }

    public void setValueQugaoguang(int valueQugaoguang) {
        this.valueQugaoguang = valueQugaoguang;
    }

    public int getValueDuibidu() {
        return valueDuibidu;
    }

    public void setValueDuibidu(int valueDuibidu) {
        this.valueDuibidu = valueDuibidu;
    }

    public int getValueBaohedu() {
        return valueBaohedu;
    }

    public void setValueBaohedu(int valueBaohedu) {
        this.valueBaohedu = valueBaohedu;
    }
}
