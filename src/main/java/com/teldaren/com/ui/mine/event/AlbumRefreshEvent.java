package com.teldaren.com.ui.mine.event;

/**
 * 刷新相册
 */

public class AlbumRefreshEvent {
}
