/*
 * A centred hint dialog built from the dialog_anchor_hint layout, closed when its cancel text is
 * tapped. It uses the BottomDialog style even though its gravity is centre.
 */
package com.teldaren.com.ui.livingroom.dialog;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.teldaren.com.R;
import com.teldaren.com.common.base.BaseDialogFragment;

public class AudioAnchorHintDialog extends BaseDialogFragment {
    private TextView tvCancel;

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_anchor_hint;
    }

    @Override
    protected int getStyle() {
        return R.style.BottomDialog;
    }

    @Override
    public void bindView(View v) {
        tvCancel = v.findViewById(R.id.tv_cancel);
        // dismiss throws if the host's state has already been saved, unlike
        // dismissAllowingStateLoss.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
