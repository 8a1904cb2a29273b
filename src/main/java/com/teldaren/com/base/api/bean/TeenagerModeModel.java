/*
 * Two boolean flags, is_first and is_open_young_mod, named as in the sample JSON below; both read
 * false until set.
 */
package com.teldaren.com.base.api.bean;

public class TeenagerModeModel {

    /**
     * is_first : true
     * is_open_young_mod : true
     */

    private boolean is_first;
    private boolean is_open_young_mod;

    public boolean isIs_first() {
        return is_first;
    }

    public void setIs_first(boolean is_first) {
        this.is_first = is_first;
    }

    public boolean isIs_open_young_mod() {
        return is_open_young_mod;
    }

    public void setIs_open_young_mod(boolean is_open_young_mod) {
        this.is_open_young_mod = is_open_young_mod;
    }
}
