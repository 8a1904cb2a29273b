/*
 * A ConstraintLayout that shows a fixed empty-state layout, so it can be placed from XML or from
 * code without further setup.
 */
package com.teldaren.com.ui.mine.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.teldaren.com.R;

public class BackPackEmptyLayout extends ConstraintLayout {

    public BackPackEmptyLayout(Context context) {
        super(context);
        initView(context);
    }

    public BackPackEmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BackPackEmptyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Each of the three constructors calls this after super. With attachToRoot set to true, the
     * inflated views become children of this layout.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_back_pack_empty_other_view, this,
                true);
    }

}
