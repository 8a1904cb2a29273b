/*
 * A bottom-anchored, full-width hint dialog built from the dialog_audio_hint layout, closed when
 * its acknowledgement text is tapped. It has the same shape as AudioAnchorHintDialog apart from
 * position, width and layout.
 */
package com.teldaren.com.ui.livingroom.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.teldaren.com.R;
import com.teldaren.com.common.base.BaseDialogFragment;

public class AudioHintDialog extends BaseDialogFragment {
    private TextView tvKnow;

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_audio_hint;
    }

    @Override
    protected int getStyle() {
        return R.style.BottomDialog;
    }

    @Override
    public void bindView(View v) {
        tvKnow = v.findViewById(R.id.tv_know);
        tvKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public int getWidth() {
        // MATCH_PARENT makes the dialog span the screen width along the bottom edge.
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

}
