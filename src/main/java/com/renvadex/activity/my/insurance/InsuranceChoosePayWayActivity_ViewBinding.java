/*
 * Binds the views of InsuranceChoosePayWayActivity with ButterKnife. It looks up each required
 * view under the source root, casts it into the matching activity field, and routes clicks on the
 * two pay-option layouts to onViewClicked through DebouncingOnClickListener. unbind reverses this
 * by clearing the fields and listeners, and it can run only once.
 */
package com.renvadex.activity.my.insurance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.crjzk.main.R;

public class InsuranceChoosePayWayActivity_ViewBinding implements Unbinder {
  private InsuranceChoosePayWayActivity target;

  /**
   * These hold the clickable views so that unbind can remove their listeners after the activity
   * fields are cleared.
   */
  private View view2131755688;

  private View view2131755689;

  @UiThread
  public InsuranceChoosePayWayActivity_ViewBinding(InsuranceChoosePayWayActivity target) {
    // Uses the window's decor view as the root in which the views are searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InsuranceChoosePayWayActivity_ViewBinding(final InsuranceChoosePayWayActivity target,
      View source) {
    this.target = target;

    View view;
    // The description names the field and the method, so the failure message points to them if the
    // view is missing from the layout.
    view = Utils.findRequiredView(source, R.id.ll_activation_code_exchange, "field 'llActivationCodeExchange' and method 'onViewClicked'");
    target.llActivationCodeExchange = Utils.castView(view, R.id.ll_activation_code_exchange, "field 'llActivationCodeExchange'", LinearLayout.class);
    view2131755688 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pay_third, "field 'llPayThird' and method 'onViewClicked'");
    target.llPayThird = Utils.castView(view, R.id.ll_pay_third, "field 'llPayThird'", LinearLayout.class);
    view2131755689 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The text views are looked up and typed only; they get no listeners.
    target.tvRealName = Utils.findRequiredViewAsType(source, R.id.tv_real_name, "field 'tvRealName'", TextView.class);
    target.tvCarNum = Utils.findRequiredViewAsType(source, R.id.tv_car_num, "field 'tvCarNum'", TextView.class);
    target.tvInsuranceType = Utils.findRequiredViewAsType(source, R.id.tv_insurance_type, "field 'tvInsuranceType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InsuranceChoosePayWayActivity target = this.target;
    // A second call throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llActivationCodeExchange = null;
    target.llPayThird = null;
    target.tvRealName = null;
    target.tvCarNum = null;
    target.tvInsuranceType = null;

    // Removing the listeners drops the references that link the views back to the activity.
    view2131755688.setOnClickListener(null);
    view2131755688 = null;
    view2131755689.setOnClickListener(null);
    view2131755689 = null;
  }
}
