/*
 * Holds one theme name with its selected flag; the flag is false until setSelect changes it.
 */
package com.teldaren.com.ui.livingroom.bean;

/**
 * A room theme choice and whether it is selected.
 */
public class ThemeChooseBean {

    private String theme;
    private boolean select;

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
