/*
 * Clipboard helpers that write plain text, read the first item back as text, and clear by
 * overwriting.
 */
package com.teldaren.com.tools.tool;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.annotation.NonNull;

public class ToolClip
{

    public static void copyToClipboard(@NonNull Context context, String text)
    {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null)
        {
            // "text" is only the clip's label; the copied content is the text argument.
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    /**
     * 剪贴板第一条文本, 没有时返回 ""
     */
    public static String getClipboard(@NonNull Context context)
    {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Each check guards a case where there is nothing to read, and all of them answer with an
        // empty string rather than null.
        if (cm == null || !cm.hasPrimaryClip() || cm.getPrimaryClip() == null || cm.getPrimaryClip().getItemCount() == 0)
        {
            return "";
        }
        // coerceToText also turns a non-text item, such as a URI, into text.
        CharSequence text = cm.getPrimaryClip().getItemAt(0).coerceToText(context);
        return text == null ? "" : text.toString();
    }

    public static void clearClipboard(@NonNull Context context)
    {
        // Clearing stores an empty clip rather than removing it, so getClipboard afterwards
        // returns "".
        copyToClipboard(context, "");
    }
}
