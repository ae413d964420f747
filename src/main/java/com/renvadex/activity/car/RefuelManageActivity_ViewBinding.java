/*
 * Connects RefuelManageActivity's annotated fields and its click handler to the layout's views
 * when ButterKnife.bind(this) runs, and undoes that in unbind. Each clickable view is looked up,
 * cast to its field type, kept in a private field and given a listener that forwards to
 * target.onClick. The other views are only looked up and cast. unbind clears the activity's
 * fields, then uses the kept views to drop the listeners, and it can run only once.
 */
package com.renvadex.activity.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.crjzk.main.R;

public class RefuelManageActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the activity's fields. Setting it to null on unbind is what marks the
   * bindings as cleared.
   */
  private RefuelManageActivity target;

  /**
   * The binder's own references to the clickable views, kept so unbind can remove their listeners
   * after the activity's fields are already null.
   */
  private View tvDateView;
  private View ivBtnDateView;
  private View ivBtnDateSubtractView;
  private View ivBtnDateAddView;
  private View llDistanceView;
  private View llOilView;
  private View llOilConsumptionView;

  @UiThread
  public RefuelManageActivity_ViewBinding(RefuelManageActivity target) {
    // Binding from an activity searches its whole window, starting at the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefuelManageActivity_ViewBinding(final RefuelManageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout, and its message uses the description
    // string. castView then checks the view against the field's type.
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'mTvDate' and method 'onClick'");
    target.mTvDate = Utils.castView(view, R.id.tv_date, "field 'mTvDate'", TextView.class);
    tvDateView = view;
    // DebouncingOnClickListener filters rapid repeat clicks. Its doClick hands the view to the
    // activity's single onClick, where the id switch picks the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_btn_date, "field 'mIvBtnDate' and method 'onClick'");
    target.mIvBtnDate = Utils.castView(view, R.id.iv_btn_date, "field 'mIvBtnDate'", ImageView.class);
    ivBtnDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_btn_date_subtract, "field 'mIvBtnDateSubtract' and method 'onClick'");
    target.mIvBtnDateSubtract = Utils.castView(view, R.id.iv_btn_date_subtract, "field 'mIvBtnDateSubtract'", ImageView.class);
    ivBtnDateSubtractView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_btn_date_add, "field 'mIvBtnDateAdd' and method 'onClick'");
    target.mIvBtnDateAdd = Utils.castView(view, R.id.iv_btn_date_add, "field 'mIvBtnDateAdd'", ImageView.class);
    ivBtnDateAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are looked up and cast in one call.
    target.mRlDate = Utils.findRequiredViewAsType(source, R.id.rl_date, "field 'mRlDate'", RelativeLayout.class);
    target.mTvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'mTvDistance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_distance, "field 'mLlDistance' and method 'onClick'");
    target.mLlDistance = Utils.castView(view, R.id.ll_distance, "field 'mLlDistance'", LinearLayout.class);
    llDistanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvOil = Utils.findRequiredViewAsType(source, R.id.tv_oil, "field 'mTvOil'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_oil, "field 'mLlOil' and method 'onClick'");
    target.mLlOil = Utils.castView(view, R.id.ll_oil, "field 'mLlOil'", LinearLayout.class);
    llOilView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvOilConsumption = Utils.findRequiredViewAsType(source, R.id.tv_oilConsumption, "field 'mTvOilConsumption'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_oilConsumption, "field 'mLlOilConsumption' and method 'onClick'");
    target.mLlOilConsumption = Utils.castView(view, R.id.ll_oilConsumption, "field 'mLlOilConsumption'", LinearLayout.class);
    llOilConsumptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlTotal = Utils.findRequiredViewAsType(source, R.id.ll_total, "field 'mLlTotal'", LinearLayout.class);
    target.mTvChildtitle = Utils.findRequiredViewAsType(source, R.id.tv_childtitle, "field 'mTvChildtitle'", TextView.class);
    target.mTvChildcontent = Utils.findRequiredViewAsType(source, R.id.tv_childcontent, "field 'mTvChildcontent'", TextView.class);
    // These views are required as well, so a layout missing any of them fails at bind time rather
    // than later in the activity.
    target.mLvRefuelList = Utils.findRequiredViewAsType(source, R.id.lv_refuel_list, "field 'mLvRefuelList'", ListView.class);
    target.mIvNoData = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'mIvNoData'", ImageView.class);
    target.mRlExplain = Utils.findRequiredViewAsType(source, R.id.rl_explain, "field 'mRlExplain'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefuelManageActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the activity no longer holds the views after unbinding.
    target.mTvDate = null;
    target.mIvBtnDate = null;
    target.mIvBtnDateSubtract = null;
    target.mIvBtnDateAdd = null;
    target.mRlDate = null;
    target.mTvDistance = null;
    target.mLlDistance = null;
    target.mTvOil = null;
    target.mLlOil = null;
    target.mTvOilConsumption = null;
    target.mLlOilConsumption = null;
    target.mLlTotal = null;
    target.mTvChildtitle = null;
    target.mTvChildcontent = null;
    target.mLvRefuelList = null;
    target.mIvNoData = null;
    target.mRlExplain = null;

    // Listeners are removed through the kept views, since the activity's fields were just cleared.
    tvDateView.setOnClickListener(null);
    tvDateView = null;
    ivBtnDateView.setOnClickListener(null);
    ivBtnDateView = null;
    ivBtnDateSubtractView.setOnClickListener(null);
    ivBtnDateSubtractView = null;
    ivBtnDateAddView.setOnClickListener(null);
    ivBtnDateAddView = null;
    llDistanceView.setOnClickListener(null);
    llDistanceView = null;
    llOilView.setOnClickListener(null);
    llOilView = null;
    llOilConsumptionView.setOnClickListener(null);
    llOilConsumptionView = null;
  }
}
