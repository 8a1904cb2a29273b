/*
 * Bottom dialog that hosts three child fragments in one frame: a start page, an invite page and a
 * record page. The start page is added when the view is bound. Its listener lazily adds and shows
 * the invite or record page while hiding the start page, and the back callbacks on both pages hide
 * them and show the start page again. Every switch builds a fresh transaction into the shared ft
 * field, because a committed transaction cannot be reused. Once an invite has been sent, the
 * dialog dismisses itself.
 */
package com.teldaren.com.ui.livingroom.pk.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.teldaren.com.R;
import com.teldaren.com.common.base.BaseDialogFragment;
import com.teldaren.com.tools.tool.ToolScreen;
import com.teldaren.com.tools.tool.ToolSize;
import com.teldaren.com.ui.livingroom.pk.fragment.FragmentPkInvent;
import com.teldaren.com.ui.livingroom.pk.fragment.FragmentPkRecode;
import com.teldaren.com.ui.livingroom.pk.fragment.FragmentPkStart;
import com.teldaren.com.ui.livingroom.pk.linsterner.OnActionChangeLinstener;

public class PkInitiateDialog extends BaseDialogFragment {

    private Context mContext;
    /**
     * Read from the "isOpenPK" argument and passed unchanged to the start fragment's own
     * arguments.
     */
    private boolean isOpenPK;
    private FrameLayout frameContent;
    private FragmentManager fm;
    private FragmentTransaction ft;
    private FragmentPkStart fragmentPkStart;
    private FragmentPkInvent fragmentPkInvent;
    private FragmentPkRecode fragmentPkRecode;

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public void onResume() {
        super.onResume();
        getDialog().getWindow().setLayout(ToolScreen.getScreenWidth(mContext), ToolSize.dp2Px(mContext, 255));
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_pk_initiate;
    }

    @Override
    public void bindView(View v) {
        frameContent = (FrameLayout) v.findViewById(R.id.frameContent);
        if (getArguments() != null) {
            isOpenPK = getArguments().getBoolean("isOpenPK");

        }
        // Must run after isOpenPK is read, since initFragment copies the flag into the start
        // fragment's bundle. The listeners it installs use fm only when they are invoked, and by
        // then fm has been assigned.
        initFragment();
        fm = getChildFragmentManager();
        ft = fm.beginTransaction();
        ft.add(R.id.frameContent, fragmentPkStart);
        ft.show(fragmentPkStart);
        ft.commit();
    }

    @Override
    protected int getStyle() {
        return R.style.BottomDialog;
    }

    private void initFragment() {
        fragmentPkStart = new FragmentPkStart();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isOpenPK", isOpenPK);
        fragmentPkStart.setArguments(bundle);
        fragmentPkInvent = new FragmentPkInvent();
        fragmentPkRecode = new FragmentPkRecode();
        fragmentPkStart.setOnActionChangeLinstener(new OnActionChangeLinstener() {
            @Override
            public void jumToPKRecode() {
                ft = fm.beginTransaction();
                // The isAdded check keeps a fragment from being added to the container twice,
                // which FragmentManager rejects with an IllegalStateException.
                if (fragmentPkRecode.isAdded()) {
                    ft.show(fragmentPkRecode);
                    ft.hide(fragmentPkStart);
                } else {
                    ft.add(R.id.frameContent, fragmentPkRecode);
                    ft.show(fragmentPkRecode);
                    ft.hide(fragmentPkStart);

                }
                ft.commit();
            }

            @Override
            public void jumToPKChoose() {
                ft = fm.beginTransaction();
                if (fragmentPkInvent.isAdded()) {
                    ft.hide(fragmentPkStart);
                    ft.show(fragmentPkInvent);
                } else {
                    ft.add(R.id.frameContent, fragmentPkInvent);
                    ft.hide(fragmentPkStart);
                    ft.show(fragmentPkInvent);
                }
                ft.commit();

            }
        });
        fragmentPkInvent.setOnBackClick(() -> {
            // Both sub-pages are hidden so that the start page is shown no matter which one was
            // visible.
            ft = fm.beginTransaction();
            ft.hide(fragmentPkInvent);
            ft.hide(fragmentPkRecode);
            ft.show(fragmentPkStart);
            ft.commit();
        });
        // Closes the whole dialog once the invite page reports that its request was sent.
        fragmentPkInvent.setPkRequestSendCallBack(() -> dismiss());

        fragmentPkRecode.setOnBackClick(() -> {
            ft = fm.beginTransaction();
            ft.hide(fragmentPkInvent);
            ft.hide(fragmentPkRecode);
            ft.show(fragmentPkStart);
            ft.commit();
        });
    }


}
