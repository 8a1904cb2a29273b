/*
 * Connects ActivityFamilyCreatApplyHi to its form layout. bind finds each view by id in source,
 * casts it to its declared type and assigns it to the activity's fields. The back area and the
 * submit button both get a debouncing click listener that calls onViewClicked, so the activity
 * tells them apart by view id. unbind nulls every field it set but leaves the listeners attached.
 */
package com.teldaren.com.ui.mine.family;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teldaren.com.R;
import com.teldaren.com.widget.HaveTitleEdit;

public class ActivityFamilyCreatApplyHi$$ViewBinder<T extends ActivityFamilyCreatApplyHi>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.tvTitleLeft = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title_left,
        "field 'tvTitleLeft'"), R.id.tv_title_left, "field 'tvTitleLeft'");
    // One lookup serves both the field and the listener, so the description string names both uses
    // for the error raised when the id is missing.
    View view = (View) finder.findRequiredView(source, R.id.fl_title_left,
        "field 'flTitleLeft' and method 'onViewClicked'");
    target.flTitleLeft = (FrameLayout) finder.castView(view, R.id.fl_title_left, "field 'flTitleLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitleCenter = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title_center,
        "field 'tvTitleCenter'"), R.id.tv_title_center, "field 'tvTitleCenter'");
    // The eight HaveTitleEdit fields are cast from plain views. A layout element of another type
    // makes castView fail with an error naming the field.
    target.hteName = (HaveTitleEdit) finder.castView((View) finder.findRequiredView(source, R.id.hte_name,
        "field 'hteName'"), R.id.hte_name, "field 'hteName'");
    target.hteNationality = (HaveTitleEdit) finder.castView((View) finder.findRequiredView(source,
        R.id.hte_nationality, "field 'hteNationality'"), R.id.hte_nationality, "field 'hteNationality'");
    target.hteOyeId = (HaveTitleEdit) finder.castView((View) finder.findRequiredView(source, R.id.hte_oye_id,
        "field 'hteOyeId'"), R.id.hte_oye_id, "field 'hteOyeId'");
    target.hteAgencyName = (HaveTitleEdit) finder.castView((View) finder.findRequiredView(source,
        R.id.hte_agency_name, "field 'hteAgencyName'"), R.id.hte_agency_name, "field 'hteAgencyName'");
    target.hteEmail = (HaveTitleEdit) finder.castView((View) finder.findRequiredView(source, R.id.hte_email,
        "field 'hteEmail'"), R.id.hte_email, "field 'hteEmail'");
    target.hteWhatsappNum = (HaveTitleEdit) finder.castView((View) finder.findRequiredView(source,
        R.id.hte_whatsapp_num, "field 'hteWhatsappNum'"), R.id.hte_whatsapp_num, "field 'hteWhatsappNum'");
    target.hteNumHosts = (HaveTitleEdit) finder.castView((View) finder.findRequiredView(source, R.id.hte_num_hosts,
        "field 'hteNumHosts'"), R.id.hte_num_hosts, "field 'hteNumHosts'");
    target.hteWorkExp = (HaveTitleEdit) finder.castView((View) finder.findRequiredView(source, R.id.hte_work_exp,
        "field 'hteWorkExp'"), R.id.hte_work_exp, "field 'hteWorkExp'");
    View submitView = (View) finder.findRequiredView(source, R.id.tv_submit,
        "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = (TextView) finder.castView(submitView, R.id.tv_submit, "field 'tvSubmit'");
    // The debouncing listener ignores a second click that arrives before the main thread has
    // handled the first, so a quick double tap on submit yields one onViewClicked call.
    submitView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the activity's references to its views once the binding is
    // released.
    target.tvTitleLeft = null;
    target.flTitleLeft = null;
    target.tvTitleCenter = null;
    target.hteName = null;
    target.hteNationality = null;
    target.hteOyeId = null;
    target.hteAgencyName = null;
    target.hteEmail = null;
    target.hteWhatsappNum = null;
    target.hteNumHosts = null;
    target.hteWorkExp = null;
    target.tvSubmit = null;
  }
}
