/*
 * Binds AirConditionerActivity's @BindView fields and its @OnClick handler (onViewClicked) to the
 * layout's views when ButterKnife.bind(this) runs, as butterknife's annotation processor writes it
 * (the build runs no annotation processor), and undoes that in unbind.
 */
package com.renvadex.activity.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.contrarywind.view.WheelView;
import pl.droidsonroids.gif.GifImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.crjzk.main.R;

public class AirConditionerActivity_ViewBinding implements Unbinder {
  private AirConditionerActivity target;

  private View ivCarControlView;
  private View ivInsideOutsideView;
  private View zyjrOffNoLlView;
  private View btnStartStopView;
  private View btnAutoView;
  private View zytfOffNoLlView;
  private View flTvTemperatureView;
  private View flTvWindSpeedView;

  @UiThread
  public AirConditionerActivity_ViewBinding(AirConditionerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AirConditionerActivity_ViewBinding(final AirConditionerActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_start_stop, "field 'btnStartStop' and method 'onViewClicked'");
    target.btnStartStop = Utils.castView(view, R.id.btn_start_stop, "field 'btnStartStop'", ImageView.class);
    btnStartStopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.btn_start_stop_tv = Utils.findRequiredViewAsType(source, R.id.btn_start_stop_tv, "field 'btn_start_stop_tv'", TextView.class);
    target.ivCar = Utils.findRequiredViewAsType(source, R.id.iv_car, "field 'ivCar'", ImageView.class);
    target.tvTemperature = Utils.findRequiredViewAsType(source, R.id.tv_temperature, "field 'tvTemperature'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_tv_temperature, "field 'flTvTemperature' and method 'onViewClicked'");
    target.flTvTemperature = Utils.castView(view, R.id.fl_tv_temperature, "field 'flTvTemperature'", TextView.class);
    flTvTemperatureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_tv_wind_speed, "field 'flTvWindSpeed' and method 'onViewClicked'");
    target.flTvWindSpeed = Utils.castView(view, R.id.fl_tv_wind_speed, "field 'flTvWindSpeed'", TextView.class);
    flTvWindSpeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pickerViewTemperature = Utils.findRequiredViewAsType(source, R.id.picker_view_temperature, "field 'pickerViewTemperature'", WheelView.class);
    target.pickerViewWindSpeed = Utils.findRequiredViewAsType(source, R.id.picker_view_wind_speed, "field 'pickerViewWindSpeed'", WheelView.class);
    view = Utils.findRequiredView(source, R.id.btn_auto, "field 'btn_auto' and method 'onViewClicked'");
    target.btn_auto = Utils.castView(view, R.id.btn_auto, "field 'btn_auto'", LinearLayout.class);
    btnAutoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_inside_outside = Utils.findRequiredViewAsType(source, R.id.tv_inside_outside, "field 'tv_inside_outside'", TextView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.zyjr_off_no_ll, "field 'zyjr_off_no_ll' and method 'onViewClicked'");
    target.zyjr_off_no_ll = Utils.castView(view, R.id.zyjr_off_no_ll, "field 'zyjr_off_no_ll'", LinearLayout.class);
    zyjrOffNoLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zytf_off_no_ll, "field 'zytf_off_no_ll' and method 'onViewClicked'");
    target.zytf_off_no_ll = Utils.castView(view, R.id.zytf_off_no_ll, "field 'zytf_off_no_ll'", LinearLayout.class);
    zytfOffNoLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.img_zyjr = Utils.findRequiredViewAsType(source, R.id.img_zyjr, "field 'img_zyjr'", GifImageView.class);
    target.img_zytf = Utils.findRequiredViewAsType(source, R.id.img_zytf, "field 'img_zytf'", GifImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_inside_outside, "field 'iv_inside_outside' and method 'onViewClicked'");
    target.iv_inside_outside = Utils.castView(view, R.id.iv_inside_outside, "field 'iv_inside_outside'", LinearLayout.class);
    ivInsideOutsideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_carControl, "method 'onViewClicked'");
    ivCarControlView = view;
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
    AirConditionerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnStartStop = null;
    target.btn_start_stop_tv = null;
    target.ivCar = null;
    target.tvTemperature = null;
    target.flTvTemperature = null;
    target.flTvWindSpeed = null;
    target.pickerViewTemperature = null;
    target.pickerViewWindSpeed = null;
    target.btn_auto = null;
    target.tv_inside_outside = null;
    target.linearLayout = null;
    target.zyjr_off_no_ll = null;
    target.zytf_off_no_ll = null;
    target.img_zyjr = null;
    target.img_zytf = null;
    target.iv_inside_outside = null;

    ivCarControlView.setOnClickListener(null);
    ivCarControlView = null;
    ivInsideOutsideView.setOnClickListener(null);
    ivInsideOutsideView = null;
    zyjrOffNoLlView.setOnClickListener(null);
    zyjrOffNoLlView = null;
    btnStartStopView.setOnClickListener(null);
    btnStartStopView = null;
    btnAutoView.setOnClickListener(null);
    btnAutoView = null;
    zytfOffNoLlView.setOnClickListener(null);
    zytfOffNoLlView = null;
    flTvTemperatureView.setOnClickListener(null);
    flTvTemperatureView = null;
    flTvWindSpeedView.setOnClickListener(null);
    flTvWindSpeedView = null;
  }
}
