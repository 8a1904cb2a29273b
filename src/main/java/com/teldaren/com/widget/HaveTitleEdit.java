/*
 * Vertical LinearLayout that builds a title TextView above a single-line EditText in code. It
 * reads the title, hint and input type from the standard android attributes of the inflating
 * layout. The getters trim the typed text, and setEditText replaces it.
 */
package com.teldaren.com.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 带标题的输入框: 上方标题, 下方输入框. 布局中 android:text 为标题, android:hint 为提示,
 * android:inputType 为输入类型
 */
public class HaveTitleEdit extends LinearLayout {

    /**
     * Namespace for the standard android: attributes, so that text, hint and inputType can be read
     * straight from the AttributeSet without a styleable.
     */
    private static final String NS_ANDROID = "http://schemas.android.com/apk/res/android";

    private final TextView mTvTitle;
    private final EditText mEditText;

    public HaveTitleEdit(Context context) {
        this(context, null);
    }

    public HaveTitleEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTvTitle = new TextView(context);
        mTvTitle.setTextColor(Color.parseColor("#333333"));
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(mTvTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mEditText = new EditText(context);
        mEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mEditText.setGravity(Gravity.CENTER_VERTICAL);
        mEditText.setSingleLine();
        addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // When the view is created in code there are no attributes, so title and hint stay empty
        // and the EditText keeps its default input type.
        if (attrs != null) {
            mTvTitle.setText(readText(context, attrs, "text"));
            mEditText.setHint(readText(context, attrs, "hint"));
            // The value is read as a raw int; if inputType is absent, plain text is used.
            mEditText.setInputType(attrs.getAttributeIntValue(NS_ANDROID, "inputType", InputType.TYPE_CLASS_TEXT));
        }
    }

    /**
     * Handles both forms of a text attribute. A resource reference such as a string resource gives
     * a non-zero id and is loaded through the context. A literal string is returned as written,
     * and a missing attribute yields null.
     */
    private static CharSequence readText(Context context, AttributeSet attrs, String name) {
        int resId = attrs.getAttributeResourceValue(NS_ANDROID, name, 0);
        return resId != 0 ? context.getText(resId) : attrs.getAttributeValue(NS_ANDROID, name);
    }

    /**
     * 输入内容(去掉首尾空格)
     */
    public String getString() {
        // Leading and trailing whitespace is dropped, so "  abc " becomes "abc".
        return mEditText.getText().toString().trim();
    }

    public boolean isEmpty() {
        // Because it uses the trimmed text, input made only of spaces counts as empty.
        return getString().isEmpty();
    }

    public void setEditText(CharSequence text) {
        mEditText.setText(text);
    }
}
