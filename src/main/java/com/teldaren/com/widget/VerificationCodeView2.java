/*
 * Row of code boxes over which a transparent EditText sits inside a FrameLayout. The EditText
 * receives all typing while the boxes only display its characters. Every text change updates the
 * boxes first and then notifies the listener, with onComplete added when the text reaches full
 * length. Clearing through setEmpty runs through the same path.
 */
package com.teldaren.com.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 验证码/邀请码输入: 一排方格各显示一位, 输入由一个透明的 EditText 接收.
 * 位数取布局中的 android:maxLength (默认 6); 每次改动回调 onTextChange, 输满时回调 onComplete
 */
public class VerificationCodeView2 extends FrameLayout {

    private static final String NS_ANDROID = "http://schemas.android.com/apk/res/android";

    private final EditText mEditText;
    private final LinearLayout mBoxes;
    /**
     * Number of boxes and the maximum text length; both are fixed at construction.
     */
    private final int mLength;
    private OnCodeFinishListener mListener;

    public interface OnCodeFinishListener {
        void onTextChange(android.view.View view, String content);

        void onComplete(android.view.View view, String content);
    }

    public VerificationCodeView2(Context context) {
        this(context, null);
    }

    public VerificationCodeView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The box count comes from android:maxLength read as a raw int, so only a literal number
        // works there; without attributes it is 6.
        mLength = attrs == null ? 6 : attrs.getAttributeIntValue(NS_ANDROID, "maxLength", 6);
        float density = getResources().getDisplayMetrics().density;
        mBoxes = new LinearLayout(context);
        mBoxes.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < mLength; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            box.setTextColor(Color.parseColor("#333333"));
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(4 * density);
            bg.setStroke((int) density, Color.parseColor("#DDDDDD"));
            box.setBackground(bg);
            // A width of 0 with weight 1 gives every box an equal share of the row, each 44dp tall
            // with 4dp side margins.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, (int) (44 * density), 1);
            params.setMargins((int) (4 * density), 0, (int) (4 * density), 0);
            mBoxes.addView(box, params);
        }
        addView(mBoxes, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The EditText is added after the boxes, so it is drawn on top and receives the touches,
        // with its text and cursor hidden so only the boxes show the input.
        mEditText = new EditText(context);
        mEditText.setBackground(null);
        mEditText.setTextColor(Color.TRANSPARENT);
        mEditText.setCursorVisible(false);
        mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        // The length filter caps the text at mLength characters, so the content length never
        // exceeds the number of boxes and onComplete sees exactly mLength characters.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mLength)});
        addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (44 * density)));
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                // The boxes are updated even when no listener is set.
                showCode(content);
                if (mListener != null) {
                    mListener.onTextChange(VerificationCodeView2.this, content);
                    // This fires on every change that leaves the text at full length, not just the
                    // first time it fills, so the listener may see several completions.
                    if (content.length() == mLength) {
                        mListener.onComplete(VerificationCodeView2.this, content);
                    }
                }
            }
        });
    }

    private void showCode(String content) {
        // Each box shows the character at its index, or nothing once the content is shorter; with
        // "12" and 6 boxes, only the first two show text.
        for (int i = 0; i < mLength; i++) {
            ((TextView) mBoxes.getChildAt(i)).setText(i < content.length() ? String.valueOf(content.charAt(i)) : "");
        }
    }

    /**
     * 清空输入
     */
    public void setEmpty() {
        // This goes through the text watcher, so the boxes clear and the listener gets
        // onTextChange with an empty string.
        mEditText.setText("");
    }

    public void setOnCodeFinishListener(OnCodeFinishListener listener) {
        mListener = listener;
    }
}
