package com.teldaren.com.ui.livingroom.zego;

/***
 *@描述 美颜常量定义接口
 */
public interface BeautyConst {

    /**
     * 美颜相关参数
     */
    //祛痘
    public int BEAUTY_DEFAULT_ZHAILIAN = 20; //默认 20
    //磨皮
    public int BEAUTY_DEFAULT_MOPI = 70;
    //美白
    public int BEAUTY_DEFAULT_MEIBAI = 60; //默认 60
    //大眼
    public int BEAUTY_DEFAULT_DAYAN = 20;
    //瘦脸
    public int BEAUTY_DEFAULT_SHOULIAN = 40; //默认 40

    /**
     * 默认滤镜
     */
    public int BEAUTY_DEFAULT_FILTER_INDEX = 1;
    /**
     * Filter strength on a 0 to 100 scale; 65 matches the 0.65 fallback used when no saved config
     * exists.
     */
    public int BEAUTY_DEFAULT_FILTER_VALUE = 65;
}
