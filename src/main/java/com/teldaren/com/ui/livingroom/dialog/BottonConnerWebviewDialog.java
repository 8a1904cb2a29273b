/*
 * Bottom dialog with a rounded-corner web view that loads the fixed Urls.URL_PKEXPLAIN page with
 * JavaScript enabled. onResume sizes its window to the full screen width and 550 dp tall.
 */
package com.teldaren.com.ui.livingroom.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;

import com.teldaren.com.R;
import com.teldaren.com.base.api.live.Urls;
import com.teldaren.com.common.base.BaseDialogFragment;
import com.teldaren.com.tools.tool.ToolScreen;
import com.teldaren.com.tools.tool.ToolSize;
import com.teldaren.com.widget.CornersWebView;

public class BottonConnerWebviewDialog extends BaseDialogFragment {

    private Context mContext;

    public BottonConnerWebviewDialog() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_popularity_list;
    }

    @Override
    protected int getStyle() {
        return R.style.BottomDialog;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 550 dp is converted to pixels for the current screen density, so the sheet is the same
        // physical height on every device.
        getDialog().getWindow().setLayout(ToolScreen.getScreenWidth(mContext), ToolSize.dp2Px(mContext, 550.0F));
    }

    @Override
    public void bindView(View parentView) {
        CornersWebView webView = parentView.findViewById(R.id.webView);
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Lets the loaded page's scripts open new windows without a user gesture.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.loadUrl(Urls.URL_PKEXPLAIN);
    }

}
