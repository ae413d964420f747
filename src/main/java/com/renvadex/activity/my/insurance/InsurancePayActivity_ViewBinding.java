/*
 * Binds InsurancePayActivity's package panel, pickers, pay-way list, price label and pay button.
 * Clicks on the two pickers and the pay button all go to the one onViewClicked(View) method, which
 * tells them apart by view id. unbind may be called only once and clears every field and listener
 * it set.
 */
package com.renvadex.activity.my.insurance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.crjzk.main.R;

public class InsurancePayActivity_ViewBinding implements Unbinder {
  private InsurancePayActivity target;

  /**
   * These are the three clickable views, held so that unbind can remove the listeners it attached.
   */
  private View viewCarWorth;

  private View viewYearLimit;

  private View viewPayRightNow;

  @UiThread
  public InsurancePayActivity_ViewBinding(InsurancePayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InsurancePayActivity_ViewBinding(final InsurancePayActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is absent or the view has the wrong type, so
    // activity_insurance_pay must contain all of these ids.
    target.llPackage = Utils.findRequiredViewAsType(source, R.id.ll_package, "field 'llPackage'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_car_worth, "field 'tvCarWorth' and method 'onViewClicked'");
    target.tvCarWorth = Utils.castView(view, R.id.tv_car_worth, "field 'tvCarWorth'", TextView.class);
    viewCarWorth = view;
    // The clicked view is passed through as p0 so that onViewClicked can switch on its id.
    // Debouncing ignores a second tap that arrives too soon, which helps stop a quick double tap
    // on the pay button from starting two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_year_limit, "field 'tvYearLimit' and method 'onViewClicked'");
    target.tvYearLimit = Utils.castView(view, R.id.tv_year_limit, "field 'tvYearLimit'", TextView.class);
    viewYearLimit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvPayWay = Utils.findRequiredViewAsType(source, R.id.rv_pay_way, "field 'rvPayWay'", RecyclerView.class);
    target.actualPayment = Utils.findRequiredViewAsType(source, R.id.actual_payment, "field 'actualPayment'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pay_right_now, "field 'payRightNow' and method 'onViewClicked'");
    target.payRightNow = Utils.castView(view, R.id.pay_right_now, "field 'payRightNow'", TextView.class);
    viewPayRightNow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InsurancePayActivity target = this.target;
    // A repeated call throws because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llPackage = null;
    target.tvCarWorth = null;
    target.tvYearLimit = null;
    target.rvPayWay = null;
    target.actualPayment = null;
    target.payRightNow = null;

    // Detaching the listeners releases the target captured by the anonymous listeners before the
    // view references are dropped.
    viewCarWorth.setOnClickListener(null);
    viewCarWorth = null;
    viewYearLimit.setOnClickListener(null);
    viewYearLimit = null;
    viewPayRightNow.setOnClickListener(null);
    viewPayRightNow = null;
  }
}
