/*
 * Shows a title row in one of two forms: a remote icon next to a row of digit images for exp, or
 * three text views with the number. setIdContent is the only entry point. It sets the text size
 * and colour of the three text views, clears llIdParent, and then adds the reused views from
 * initView back in an order that depends on the app language. The views are looked up once in
 * initView, so setIdContent must not run before a constructor has finished.
 */
package com.teldaren.com.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldaren.com.ApplicationBase;
import com.teldaren.com.R;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.common.glide.ImageLoader;
import com.teldaren.com.tools.tool.ToolNumber;

/**
 * 头衔内容控件
 *
 */
public class IdContentView extends RelativeLayout {
    private ImageView ivIdIcon;
    private TextView tvIdtext;
    private TextView tvId;
    private TextView tvMh;
    private LinearLayout llIdParent;

    public IdContentView(Context context) {
        super(context);
        initView(context);
    }

    public IdContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public IdContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        // Inflates with attachToRoot true, so the layout's views become children of this view, and
        // the findViewById lookups below search them.
        LayoutInflater.from(context).inflate(R.layout.view_id_content, this, true);
        ivIdIcon = (ImageView) findViewById(R.id.iv_id_icon);
        tvIdtext = (TextView) findViewById(R.id.tv_id_text);
        tvId = (TextView) findViewById(R.id.tv_id);
        tvMh = (TextView) findViewById(R.id.tv_maohao);
        llIdParent = (LinearLayout) findViewById(R.id.ll_id_parent);
    }

    /**
     * Each call rebuilds llIdParent from scratch, so repeated calls replace the earlier content
     * rather than adding to it. number is shown only in the text form, and exp only in the icon
     * form.
     */
    public void setIdContent(long exp, long number, int idType, int fontSize, String fontColor, int becomeModel) {
        String appLang = UserConfig.getInstance().getLanguage();
        // Only the exact language code "ar" reverses the order in which views are added below.
        boolean isArLanguage = appLang.equals("ar");
        tvId.setText(String.valueOf(number));
        //设置头衔的同一尺寸
        tvId.setTextSize(fontSize);
        tvIdtext.setTextSize(fontSize);
        tvMh.setTextSize(fontSize);
        //初始化
        llIdParent.removeAllViews();
        // When becomeModel is below 1, the caller's fontColor is used and must be a string that
        // Color.parseColor accepts, or it throws IllegalArgumentException.
        if (becomeModel < 1) {
            tvId.setTextColor(Color.parseColor(fontColor));
            tvIdtext.setTextColor(Color.parseColor(fontColor));
            tvMh.setTextColor(Color.parseColor(fontColor));
        } else {
            String color = getTextColor(becomeModel);
            tvId.setTextColor(Color.parseColor(color));
            tvIdtext.setTextColor(Color.parseColor(color));
            tvMh.setTextColor(Color.parseColor(color));
        }

        String iconUrl = ApplicationBase.getIdFromName(idType);
        // The icon form needs a positive idType and a non-empty icon URL; anything else falls
        // through to the text form.
        if (idType > 0 && !iconUrl.equals("")) {
            this.ivIdIcon.setVisibility(View.VISIBLE);
            this.tvIdtext.setVisibility(View.GONE);
            tvId.setVisibility(View.GONE);
            tvMh.setVisibility(View.GONE);
            llIdParent.removeAllViews();
            if (!isArLanguage) {
                this.llIdParent.addView(ivIdIcon);
            }
            // Each decimal digit of exp becomes a new ImageView using the type 1 digit set, so exp
            // 305 adds images for 3, 0 and 5 in that order.
            String num = String.valueOf(exp);
            for (int i = 0, len = num.length(); i < len; i++) {
                ImageView imageView = new ImageView(getContext());
                imageView.setImageResource(getImgRes(1, ToolNumber.toInt(String.valueOf(num.charAt(i)))));
                this.llIdParent.addView(imageView);
            }
            // In Arabic the icon goes after the digits; otherwise it was added before them above.
            if (isArLanguage) {
                this.llIdParent.addView(ivIdIcon);
            }
            // The icon is loaded after being placed in the row, so it fills in asynchronously in
            // its final position.
            ImageLoader.getInstance().load(iconUrl).with(getContext()).into(ivIdIcon);
        } else {
            // Arabic order is number, separator, label; other languages use label, separator,
            // number. The visibilities are restored because the icon form hid these views.
            if (isArLanguage) {
                this.llIdParent.addView(tvId);
                this.llIdParent.addView(tvMh);
                this.llIdParent.addView(tvIdtext);
            } else {
                this.llIdParent.addView(tvIdtext);
                this.llIdParent.addView(tvMh);
                this.llIdParent.addView(tvId);
            }
            tvMh.setVisibility(View.VISIBLE);
            this.ivIdIcon.setVisibility(View.GONE);
            this.tvIdtext.setVisibility(View.VISIBLE);
            tvId.setVisibility(View.VISIBLE);
        }
    }

    /**
     *获取 头衔数字的对应图片
     * @param type
     * @param number
     * @return
     */
    private int getImgRes(int type, int number) {
        // Starts from the 9 image, so any type other than 1 returns it; for type 1, digits 0 to 9
        // map to their images and any other number returns 0.
        int id = R.drawable.pic_digital_1_9;
        if (type == 1) {
            switch (number) {
                case 0:
                    id = R.drawable.pic_digital_1_0;
                    break;
                case 1:
                    id = R.drawable.pic_digital_1_1;
                    break;
                case 2:
                    id = R.drawable.pic_digital_1_2;
                    break;
                case 3:
                    id = R.drawable.pic_digital_1_3;
                    break;
                case 4:
                    id = R.drawable.pic_digital_1_4;
                    break;
                case 5:
                    id = R.drawable.pic_digital_1_5;
                    break;
                case 6:
                    id = R.drawable.pic_digital_1_6;
                    break;
                case 7:
                    id = R.drawable.pic_digital_1_7;
                    break;
                case 8:
                    id = R.drawable.pic_digital_1_8;
                    break;
                case 9:
                    id = R.drawable.pic_digital_1_9;
                    break;
                default:
                    id = 0;
                    break;
            }
        }
        return id;
    }

    /**
     *头衔颜色
     * @param becomeModel
     * @return
     */
    private String getTextColor(int becomeModel) {
        // becomeModel values 1 to 5 each map to a fixed colour; any other value keeps the
        // "#ffffff" default.
        String color = "#ffffff";
        switch (becomeModel) {
            case 1:
                color = "#2F92DC";
                break;
            case 2:
                color = "#A55BFB";
                break;
            case 3:
                color = "#FF498B";
                break;
            case 4:
                color = "#B12FE6";
                break;
            case 5:
                color = "#FF332E";
                break;
        }
        return color;
    }
}
