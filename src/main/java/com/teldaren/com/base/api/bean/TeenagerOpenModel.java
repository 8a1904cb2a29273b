/*
 * Holds one flag, is_open, which reads false until set.
 */
package com.teldaren.com.base.api.bean;

public class TeenagerOpenModel {
    // 首次加载，是否开起未成年模式
    private boolean is_open;

    public boolean isIs_open() {
        return is_open;
    }

    public void setIs_open(boolean is_open) {
        this.is_open = is_open;
    }
}
