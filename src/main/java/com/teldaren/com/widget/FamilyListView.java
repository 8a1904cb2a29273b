/*
 * LinearLayout with only the two standard constructors and no added behaviour; the inflating
 * layout supplies its children and orientation.
 */
package com.teldaren.com.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 直播间家族成员区的容器(子 View 在布局中给出)
 */
public class FamilyListView extends LinearLayout {

    public FamilyListView(Context context) {
        super(context);
    }

    public FamilyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
