/*
 * Hands the layout resource and gravity straight to RelativeGuide and adds no behaviour of its
 * own.
 */
package com.teldaren.com.widget;

import com.app.hubert.guide.model.RelativeGuide;

/**
 * 新手引导: 在高亮区域的 gravity 一侧显示 layout
 */
public class CustomGuide extends RelativeGuide {

    public CustomGuide(int layout, int gravity) {
        super(layout, gravity);
    }
}
