/*
 * Wires InsuranceOrderDetailsActivity's views to its fields and its click handler, and undoes that
 * wiring in unbind. The one-argument constructor searches the activity's decor view. The
 * two-argument constructor looks up each id in source, casts the view to TextView and stores it on
 * the target. It also attaches a debouncing listener to the policy label that calls onViewClicked.
 * unbind may run only once; it clears the target's fields and the listener.
 */
package com.renvadex.activity.my.insurance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.crjzk.main.R;

public class InsuranceOrderDetailsActivity_ViewBinding implements Unbinder {
  private InsuranceOrderDetailsActivity target;

  /**
   * Kept so that unbind can detach the click listener from the same view it was attached to.
   */
  private View viewElectronicPolicy;

  @UiThread
  public InsuranceOrderDetailsActivity_ViewBinding(InsuranceOrderDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InsuranceOrderDetailsActivity_ViewBinding(final InsuranceOrderDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has another type,
    // so the layout must contain every id listed here.
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvInsuranceType = Utils.findRequiredViewAsType(source, R.id.tv_insurance_type, "field 'tvInsuranceType'", TextView.class);
    target.tvEffectTime = Utils.findRequiredViewAsType(source, R.id.tv_effect_time, "field 'tvEffectTime'", TextView.class);
    target.tvDeadlineTime = Utils.findRequiredViewAsType(source, R.id.tv_deadline_time, "field 'tvDeadlineTime'", TextView.class);
    target.tvRealName = Utils.findRequiredViewAsType(source, R.id.tv_real_name, "field 'tvRealName'", TextView.class);
    target.tvCarNum = Utils.findRequiredViewAsType(source, R.id.tv_car_num, "field 'tvCarNum'", TextView.class);
    target.tvCarWorth = Utils.findRequiredViewAsType(source, R.id.tv_car_worth, "field 'tvCarWorth'", TextView.class);
    target.tvYearLimit = Utils.findRequiredViewAsType(source, R.id.tv_year_limit, "field 'tvYearLimit'", TextView.class);
    target.tvActualPay = Utils.findRequiredViewAsType(source, R.id.tv_actual_pay, "field 'tvActualPay'", TextView.class);
    target.tvPayWay = Utils.findRequiredViewAsType(source, R.id.tv_pay_way, "field 'tvPayWay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_electronic_policy, "field 'tvElectronicPolicy' and method 'onViewClicked'");
    target.tvElectronicPolicy = Utils.castView(view, R.id.tv_electronic_policy, "field 'tvElectronicPolicy'", TextView.class);
    viewElectronicPolicy = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a fast double
    // tap opens only one WebActivity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvCodeOrPay = Utils.findRequiredViewAsType(source, R.id.tv_code_or_pay, "field 'tvCodeOrPay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InsuranceOrderDetailsActivity target = this.target;
    // A second call finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderNum = null;
    target.tvInsuranceType = null;
    target.tvEffectTime = null;
    target.tvDeadlineTime = null;
    target.tvRealName = null;
    target.tvCarNum = null;
    target.tvCarWorth = null;
    target.tvYearLimit = null;
    target.tvActualPay = null;
    target.tvPayWay = null;
    target.tvElectronicPolicy = null;
    target.tvCodeOrPay = null;

    // Removing the listener drops the anonymous listener's hold on target, which it captured as a
    // final parameter.
    viewElectronicPolicy.setOnClickListener(null);
    viewElectronicPolicy = null;
  }
}
