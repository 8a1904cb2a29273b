package com.teldaren.com.ui.mine.event;

/**
 * 通知mine刷新
 */
public class FragmentMineRefresh {
}
