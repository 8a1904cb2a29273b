/*
 * Hosts the Teen Patti web game in a dialog and keeps the screen on while it runs. onCreate sets
 * the window flag and the status bar before the base setup runs. initView builds the game URL from
 * the HTML game address plus the user's token and id. It shows WebGameDialog at screen height and
 * finishes this activity when the dialog is dismissed.
 */
package com.teldaren.com.ui.mine.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.WindowManager;

import com.teldaren.com.R;
import com.teldaren.com.common.base.ActivityBaseBusiness;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.common.consts.HtmlConst;
import com.teldaren.com.tools.tool.ToolDisplay;
import com.teldaren.com.tools.toolstatusbar.ToolStatusbar;
import com.teldaren.com.ui.mine.dialog.WebGameDialog;

public class ActivityTeenPatti extends ActivityBaseBusiness {
    private WebGameDialog webGameDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Both window changes are applied before super.onCreate so they are in place before the
        // base class sets up the content.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ToolStatusbar.setStatusBarFullTransparent(this,false);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_teen_patti;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        webGameDialog = new WebGameDialog();
        // The token and user id are appended as query parameters; for example, token t and uid 42
        // give the game address followed by ?token=t&uid=42.
        webGameDialog.setData(HtmlConst.HTML_GAME_TEEN_PATTI+"?token="+UserConfig.getInstance().getUserToken()+"&uid="+UserConfig.getInstance().getUserId(), 0, ToolDisplay.getScreenHeight(this));
        webGameDialog.show(getSupportFragmentManager(),"web_game_dialog");
        // Without this listener, closing the game would leave this activity open behind it.
        webGameDialog.setOnDialogFragmentDismissListener(this::finish);
    }
}
