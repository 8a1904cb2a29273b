/*
 * Shows a full-width hint dialog at the bottom of the screen that plays an animated webp from a
 * raw resource in ivClick and sets a fixed tip image as the background of ivText.
 */
package com.teldaren.com.ui.livingroom.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.teldaren.com.R;
import com.teldaren.com.common.base.BaseDialogFragment;
import com.teldaren.com.ui.invite.redpacket.WebpLoader;
import com.teldaren.com.ui.livingroom.helper.LvWebpHelper;

public class ClickHintDialog extends BaseDialogFragment {

    private ImageView ivText;
    private SimpleDraweeView ivClick;
    private Context mContext;
    private LvWebpHelper mWebpHelper;
    private WebpLoader mWebpLoader;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void bindView(View v) {
        ivText = (ImageView) v.findViewById(R.id.ivText);
        ivClick = (SimpleDraweeView) v.findViewById(R.id.ivClick);
        // mContext comes from onAttach, which runs before the fragment's view is created, so it is
        // set by the time the animation starts here.
        getWebpLoader().playWebp(mContext, ivClick, R.raw.click_live_hint, -1, null);
        ivText.setBackground(getResources().getDrawable(R.mipmap.first_click_tip));
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_click_hint;
    }

    @Override
    protected int getStyle() {
        return R.style.BottomDialog;
    }

    /**
     * Width, gravity and style together stretch the dialog across the bottom edge.
     */
    @Override
    public int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    public WebpLoader getWebpLoader() {
        // Created on first use and reused afterwards, so each dialog instance holds one loader.
        if (mWebpLoader == null) {
            mWebpLoader = new WebpLoader();
        }
        return mWebpLoader;
    }

}
