package com.renvadex.activity.my.insurance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.crjzk.main.R;

/**
 * Wires the views and click handlers of EditInsuranceActivity; the field names must match
 * the annotated fields in the activity.
 */
public class EditInsuranceActivity_ViewBinding implements Unbinder {
  private EditInsuranceActivity target;

  private View viewIvIdCard1;

  private View viewIvIdCard2;

  private View viewIvDrivingLicense;

  private View viewNext;

  @UiThread
  public EditInsuranceActivity_ViewBinding(EditInsuranceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditInsuranceActivity_ViewBinding(final EditInsuranceActivity target, View source) {
    this.target = target;

    View view;
    target.realName = Utils.findRequiredViewAsType(source, R.id.real_name, "field 'realName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_id_card1, "field 'ivIdCard1' and method 'onViewClicked'");
    target.ivIdCard1 = Utils.castView(view, R.id.iv_id_card1, "field 'ivIdCard1'", ImageView.class);
    viewIvIdCard1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_id_card2, "field 'ivIdCard2' and method 'onViewClicked'");
    target.ivIdCard2 = Utils.castView(view, R.id.iv_id_card2, "field 'ivIdCard2'", ImageView.class);
    viewIvIdCard2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.carNum = Utils.findRequiredViewAsType(source, R.id.car_num, "field 'carNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_driving_license, "field 'ivDrivingLicense' and method 'onViewClicked'");
    target.ivDrivingLicense = Utils.castView(view, R.id.iv_driving_license, "field 'ivDrivingLicense'", ImageView.class);
    viewIvDrivingLicense = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onViewClicked'");
    target.next = Utils.castView(view, R.id.next, "field 'next'", Button.class);
    viewNext = view;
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
    EditInsuranceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.realName = null;
    target.ivIdCard1 = null;
    target.ivIdCard2 = null;
    target.carNum = null;
    target.ivDrivingLicense = null;
    target.next = null;

    viewIvIdCard1.setOnClickListener(null);
    viewIvIdCard1 = null;
    viewIvIdCard2.setOnClickListener(null);
    viewIvIdCard2 = null;
    viewIvDrivingLicense.setOnClickListener(null);
    viewIvDrivingLicense = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
  }
}
