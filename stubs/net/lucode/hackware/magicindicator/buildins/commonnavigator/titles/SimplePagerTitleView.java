// Stand-in for MagicIndicator (not served): a text title in the normal or the selected colour.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class SimplePagerTitleView extends TextView implements IPagerTitleView {

    protected int mSelectedColor;
    protected int mNormalColor;
    private final int mBasePadding;

    public SimplePagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
        // Truncates 10 × density, whereas MagicIndicator's title rounds with UIUtil.dip2px: at
        // density 0.75 this gives 7 px where the library gives 8.
        mBasePadding = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(mBasePadding, 0, mBasePadding, 0);
    }

    /** Padding added to (or, when negative, taken from) the default padding. */
    public void setTransPadding(int left, int top, int right, int bottom) {
        setPadding(mBasePadding + left, top, mBasePadding + right, bottom);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(mSelectedColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(mNormalColor);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }

    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
    }
}
