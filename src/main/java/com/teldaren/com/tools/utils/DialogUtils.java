/*
 * Builds two modal dialogs on the platform AlertDialog with the custom_dialog2 style. Each dialog
 * is shown first, then its window is centred, stretched to full width less 45dp of side padding,
 * and given a custom layout. The common alert shows a title and an optional message; its right
 * button runs the caller's listener and closes the dialog, and its left button only closes it. The
 * login tip formats a notice that names the service terms and the privacy policy, and turns both
 * names into coloured clickable spans. A single lazily created CustomLinkedMethod is shared by
 * every login dialog.
 */
package com.teldaren.com.tools.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.teldaren.com.R;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.tools.tool.ToolToast;
import com.teldaren.com.ui.livingroom.view.ChatSpanTextView;
import com.teldaren.com.ui.livingroom.view.CustomClickSpan;
import com.teldaren.com.ui.livingroom.view.CustomLinkedMethod;
import com.teldaren.com.ui.login.LoginActivity;
import com.teldaren.com.ui.mine.activity.WebBrowserActivity;
import com.teldaren.com.widget.DanmuBase.ScreenUtils;

public class DialogUtils {


    /**
     * 通用对话框
     */
    public static void showCommonAlertDialog(final Activity activity, String title,String message, String button, final View.OnClickListener listener) {
        // show() runs before the window is configured, because AlertDialog installs its own
        // content when it is first shown; setting the layout afterwards keeps that setup from
        // overwriting it.
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(activity, R.style.custom_dialog2).create();
        dialog.show();
        // Back cannot dismiss this dialog, so only the two buttons close it.
        dialog.setCancelable(false);
        final Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        // 45dp is converted to pixels for the left and right padding; with the MATCH_PARENT width,
        // the dialog spans the screen minus 45dp on each side.
        int padding = ScreenUtils.dp2px(activity,45);
        window.getDecorView().setPadding(padding, 0, padding, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        window.setContentView(R.layout.dialog_common_alert);
        TextView tvTitle = (TextView) window.findViewById(R.id.dialog_common_alert_tv_title);
        TextView tvMessage =(TextView) window.findViewById(R.id.dialog_common_alert_tv_message);
        TextView tvRightButton = (TextView) window.findViewById(R.id.dialog_common_alert_tv_btn_right);
        tvTitle.setText(title);
        // The message view is made visible only for a non-empty message; otherwise it keeps the
        // visibility set in the layout.
        if(message!=null&&message.length()>0) {
            tvMessage.setVisibility(View.VISIBLE);
            tvMessage.setText(message);
        }
        tvRightButton.setText(button);
        TextView leftButton = (TextView) window.findViewById(R.id.dialog_common_alert_tv_btn_left);
        // This looks up the same id as tvRightButton, so both names refer to one view. The left
        // button keeps the text from its layout.
        TextView rightBtn = (TextView) window.findViewById(R.id.dialog_common_alert_tv_btn_right);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The caller's listener runs before dismissal and must be non-null, or the click throws.
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });

    }


    /**
     * Shared by every login dialog and created on first use by createCustomLinkedMethod.
     */
    private static CustomLinkedMethod customLinkedMethod;
    public static void showLoginDialog(final Activity context) {

        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(context, R.style.custom_dialog2).create();

        dialog.show();

        // Neither Back nor a touch outside closes the dialog; only the right button dismisses it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        final Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        int padding = ScreenUtils.dp2px(context,45);
        window.getDecorView().setPadding(padding, 0, padding, 0);

        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);

        window.setContentView(R.layout.dialog_login_tip);

        final ChatSpanTextView messageTv = (ChatSpanTextView) window.findViewById(R.id.dialog_message);
        TextView leftBtn = (TextView) window.findViewById(R.id.dialog_left_btn);
        TextView rightBtn = (TextView) window.findViewById(R.id.dialog_right_btn);
        String service;
        String privacy;
        service = context.getString(R.string.service_terms);
        privacy = context.getString(R.string.privacy_policy);

        String content = context.getString(R.string.login_dialog_tip_text);
        // The format string takes the two names as its arguments, and indexOf finds the first
        // occurrence of each. Both names must appear in the result, since indexOf returns -1
        // otherwise and setSpan rejects a negative start. Example: "Agree to Terms and Privacy"
        // gives indexServ 9 and a span from 9 to 14.
        String messageText = String.format(content,service,privacy);
        final int indexServ = messageText.indexOf(service);
        int indexPri = messageText.indexOf(privacy);

        SpannableString s = new SpannableString(messageText);

        // Clicking the span opens WebBrowserActivity with a URL and title extra, but only when the
        // host activity is a LoginActivity; anywhere else the click does nothing.
        s.setSpan(new CustomClickSpan(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (context instanceof LoginActivity) {
                    Intent intent = new Intent(context, WebBrowserActivity.class);
                    intent.putExtra("key_browser_url","https://www.sample-host.example/policy/html/TermsOfUse.html");
                    intent.putExtra("key_browser_title", context.getString(R.string.service_terms));
                    context.startActivity(intent);
                }
            }
        }, "#55C2FF"), indexServ, indexServ + service.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        s.setSpan(new CustomClickSpan(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (context instanceof LoginActivity) {
                    Intent intent = new Intent(context, WebBrowserActivity.class);
                    intent.putExtra("key_browser_url","https://www.sample-host.example/policy/html/privacyPolicy.html");
                    intent.putExtra("key_browser_title", context.getString(R.string.privacy_policy));
                    context.startActivity(intent);
                }
            }
        }, "#55C2FF"), indexPri, indexPri + privacy.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        // The same shared instance serves as both the link-touch method and the movement method,
        // so the spans receive clicks.
        messageTv.setLinkTouchMovementMethod(createCustomLinkedMethod());
        messageTv.setMovementMethod(createCustomLinkedMethod());
        messageTv.setText(s);
        // The left button only shows a toast and leaves the dialog open.
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToolToast.showToast(context.getString(R.string.please_agree_tips));
            }
        });

        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores false through UserConfig.setIsInstallOpenApp before closing, and this is
                // the only path that closes the dialog.
                UserConfig.getInstance().setIsInstallOpenApp(false);
                dialog.dismiss();
            }
        });

    }

    /**
     * Returns the same instance on every call after the first.
     */
    private static CustomLinkedMethod createCustomLinkedMethod() {
        if (customLinkedMethod == null) {
            customLinkedMethod = new CustomLinkedMethod();
        }
        return customLinkedMethod;
    }
}
