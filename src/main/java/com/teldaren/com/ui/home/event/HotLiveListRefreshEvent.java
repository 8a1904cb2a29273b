package com.teldaren.com.ui.home.event;

/**
 * 刷新热门列表
 */
public class HotLiveListRefreshEvent {
}
