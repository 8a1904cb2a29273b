/*
 * Connects ActivityFamilyInvent to its layout. bind looks up the right title text, the office
 * account text, the confirm button and the code input by id, and stores them in the activity's
 * fields. Clicks on the back area, the right title area and the confirm button go to onViewClicked
 * through debouncing listeners. unbind clears the four fields.
 */
package com.teldaren.com.ui.mine.family;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teldaren.com.R;
import com.teldaren.com.widget.VerificationCodeView2;

public class ActivityFamilyInvent$$ViewBinder<T extends ActivityFamilyInvent> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // tvTitleRight is the label inside the right title area; the area itself, fl_title_right, is
    // bound further down for clicks only.
    target.tvTitleRight = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title_right,
        "field 'tvTitleRight'"), R.id.tv_title_right, "field 'tvTitleRight'");
    target.tvOfficeAccount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvOfficeAccount,
        "field 'tvOfficeAccount'"), R.id.tvOfficeAccount, "field 'tvOfficeAccount'");
    View view = (View) finder.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = (TextView) finder.castView(view, R.id.tvConfirm, "field 'tvConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // etInventCode must be a VerificationCodeView2 in the layout, or castView fails with an error
    // naming the field.
    target.etInventCode = (VerificationCodeView2) finder.castView((View) finder.findRequiredView(source,
        R.id.etInventCode, "field 'etInventCode'"), R.id.etInventCode, "field 'etInventCode'");
    ((View) finder.findRequiredView(source, R.id.fl_title_left, "method 'onViewClicked'"))
        .setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    ((View) finder.findRequiredView(source, R.id.fl_title_right, "method 'onViewClicked'"))
        .setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvTitleRight = null;
    target.tvOfficeAccount = null;
    target.tvConfirm = null;
    target.etInventCode = null;
  }
}
