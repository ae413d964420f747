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

/**
 * Wires the views and click handlers of AirConditionerActivity; the field names must match
 * the annotated fields in the activity.
 */
public class AirConditionerActivity_ViewBinding implements Unbinder {
  private AirConditionerActivity target;

  private View viewBtnStartStop;

  private View viewFlTvTemperature;

  private View viewFlTvWindSpeed;

  private View viewBtnAuto;

  private View viewZyjrOffNoLl;

  private View viewZytfOffNoLl;

  private View viewIvInsideOutside;

  private View viewIvCarControl;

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
    viewBtnStartStop = view;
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
    viewFlTvTemperature = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_tv_wind_speed, "field 'flTvWindSpeed' and method 'onViewClicked'");
    target.flTvWindSpeed = Utils.castView(view, R.id.fl_tv_wind_speed, "field 'flTvWindSpeed'", TextView.class);
    viewFlTvWindSpeed = view;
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
    viewBtnAuto = view;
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
    viewZyjrOffNoLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zytf_off_no_ll, "field 'zytf_off_no_ll' and method 'onViewClicked'");
    target.zytf_off_no_ll = Utils.castView(view, R.id.zytf_off_no_ll, "field 'zytf_off_no_ll'", LinearLayout.class);
    viewZytfOffNoLl = view;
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
    viewIvInsideOutside = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_carControl, "method 'onViewClicked'");
    viewIvCarControl = view;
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

    viewBtnStartStop.setOnClickListener(null);
    viewBtnStartStop = null;
    viewFlTvTemperature.setOnClickListener(null);
    viewFlTvTemperature = null;
    viewFlTvWindSpeed.setOnClickListener(null);
    viewFlTvWindSpeed = null;
    viewBtnAuto.setOnClickListener(null);
    viewBtnAuto = null;
    viewZyjrOffNoLl.setOnClickListener(null);
    viewZyjrOffNoLl = null;
    viewZytfOffNoLl.setOnClickListener(null);
    viewZytfOffNoLl = null;
    viewIvInsideOutside.setOnClickListener(null);
    viewIvInsideOutside = null;
    viewIvCarControl.setOnClickListener(null);
    viewIvCarControl = null;
  }
}
