/*
 * Connects the login and registration screen's views to the activity. bind looks up each required
 * view by resource id and casts it into the matching field of the target. For clickable views, it
 * also installs a debouncing listener that forwards the click to the target's onViewClick. unbind
 * clears the same seventeen fields so the activity drops its view references. The two agreement
 * links only get listeners, so they have no field to clear.
 */
package com.teldaren.com.ui.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teldaren.com.R;

/**
 * The type parameter is bounded to PhoneAndRegActivity, and the binder sits in the same package,
 * so it can write the activity's package-private view fields directly.
 */
public class PhoneAndRegActivity$$ViewBinder<T extends PhoneAndRegActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener must be attached to the view just found,
    // before the next findRequiredView overwrites the variable.
    View view;
    // findRequiredView throws when the id is not present under source, and its message includes
    // the description string. Every id listed here must therefore exist in the inflated layout, or
    // binding fails at startup.
    view = finder.findRequiredView(source, R.id.iv_return, "field 'ivReturn' and method 'onViewClick'");
    target.ivReturn = finder.castView(view, R.id.iv_return, "field 'ivReturn'");
    // All eight click listeners call the same onViewClick, and the activity tells them apart by
    // view id. DebouncingOnClickListener drops a click that arrives too soon after one it has just
    // passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_choose_func, "field 'tvChooseFunc' and method 'onViewClick'");
    target.tvChooseFunc = finder.castView(view, R.id.tv_choose_func, "field 'tvChooseFunc'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Views bound without a listener are only assigned, so they reach onViewClick only if some
    // other code sets a listener on them.
    view = finder.findRequiredView(source, R.id.tv_func_title, "field 'tvFuncTitle'");
    target.tvFuncTitle = finder.castView(view, R.id.tv_func_title, "field 'tvFuncTitle'");
    view = finder.findRequiredView(source, R.id.et_phonenum, "field 'etPhonenum'");
    target.etPhonenum = finder.castView(view, R.id.et_phonenum, "field 'etPhonenum'");
    view = finder.findRequiredView(source, R.id.et_smscode, "field 'etSmscode'");
    target.etSmscode = finder.castView(view, R.id.et_smscode, "field 'etSmscode'");
    view = finder.findRequiredView(source, R.id.tv_get_sms_code, "field 'tvGetSmsCode' and method 'onViewClick'");
    target.tvGetSmsCode = finder.castView(view, R.id.tv_get_sms_code, "field 'tvGetSmsCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onViewClick'");
    target.tvRegister = finder.castView(view, R.id.tv_register, "field 'tvRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_forget_psw, "field 'tvForgetPsw' and method 'onViewClick'");
    target.tvForgetPsw = finder.castView(view, R.id.tv_forget_psw, "field 'tvForgetPsw'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_psw, "field 'etPsw'");
    target.etPsw = finder.castView(view, R.id.et_psw, "field 'etPsw'");
    view = finder.findRequiredView(source, R.id.tv_go_on, "field 'tvGoOn' and method 'onViewClick'");
    target.tvGoOn = finder.castView(view, R.id.tv_go_on, "field 'tvGoOn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_topbar, "field 'rlTopbar'");
    target.rlTopbar = finder.castView(view, R.id.rl_topbar, "field 'rlTopbar'");
    view = finder.findRequiredView(source, R.id.tv_areanum, "field 'tvAreanum'");
    target.tvAreanum = finder.castView(view, R.id.tv_areanum, "field 'tvAreanum'");
    view = finder.findRequiredView(source, R.id.rl_phonenumbar, "field 'rlPhonenumbar'");
    target.rlPhonenumbar = finder.castView(view, R.id.rl_phonenumbar, "field 'rlPhonenumbar'");
    view = finder.findRequiredView(source, R.id.rl_smscode_psw, "field 'rlSmscodePsw'");
    target.rlSmscodePsw = finder.castView(view, R.id.rl_smscode_psw, "field 'rlSmscodePsw'");
    view = finder.findRequiredView(source, R.id.rl_reg_or_findpsw, "field 'rlRegOrFindpsw'");
    target.rlRegOrFindpsw = finder.castView(view, R.id.rl_reg_or_findpsw, "field 'rlRegOrFindpsw'");
    view = finder.findRequiredView(source, R.id.rl_psw, "field 'rlPsw'");
    target.rlPsw = finder.castView(view, R.id.rl_psw, "field 'rlPsw'");
    view = finder.findRequiredView(source, R.id.ll_agreement, "field 'llAgreement'");
    target.llAgreement = finder.castView(view, R.id.ll_agreement, "field 'llAgreement'");
    // These two ids get a listener but no field, which is why unbind has nothing to reset for
    // them.
    view = finder.findRequiredView(source, R.id.tv_user_reg_agreement, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_user_private_agreement, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Nulls only the field references. The listeners set in bind stay on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.ivReturn = null;
    target.tvChooseFunc = null;
    target.tvFuncTitle = null;
    target.etPhonenum = null;
    target.etSmscode = null;
    target.tvGetSmsCode = null;
    target.tvRegister = null;
    target.tvForgetPsw = null;
    target.etPsw = null;
    target.tvGoOn = null;
    target.rlTopbar = null;
    target.tvAreanum = null;
    target.rlPhonenumbar = null;
    target.rlSmscodePsw = null;
    target.rlRegOrFindpsw = null;
    target.rlPsw = null;
    target.llAgreement = null;
  }
}
