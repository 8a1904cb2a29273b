/*
 * Callback with two hooks, jumToPKChoose and jumToPKRecode, for room actions.
 */
package com.teldaren.com.ui.livingroom.pk.linsterner;

/**
 * 房间操作的跳转
 */

public interface OnActionChangeLinstener {

    void jumToPKChoose();

    void jumToPKRecode();
}
