/*
 * Shows a star-level badge as an ImageView background and hides the view for levels of zero or
 * below.
 */
package com.teldaren.com.ui.common.helper;

import android.view.View;
import android.widget.ImageView;

import com.teldaren.com.R;

public class StarLevelHelper {

    /**
     * 设置用户 主播星级
     *
     * @param imageView 星级组件
     * @param starLv    星级
     */
    public static void showStarLevel(ImageView imageView, int starLv) {
        // The view is dereferenced without a null check, so it must not be null. Levels 1 to 5 and
        // 99 map to drawables. Any other positive level, such as 7, makes the view visible but
        // keeps its previous background.
        if (starLv <= 0) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            switch (starLv) {
                case 1:
                    imageView.setBackgroundResource(R.drawable.star_lv_1);
                    break;
                case 2:
                    imageView.setBackgroundResource(R.drawable.star_lv_2);
                    break;
                case 3:
                    imageView.setBackgroundResource(R.drawable.star_lv_3);
                    break;
                case 4:
                    imageView.setBackgroundResource(R.drawable.star_lv_4);
                    break;
                case 5:
                    imageView.setBackgroundResource(R.drawable.star_lv_5);
                    break;
                case 99:
                    imageView.setBackgroundResource(R.drawable.star_lv_s);
                    break;
                default:
                    break;
            }
        }
    }
}
