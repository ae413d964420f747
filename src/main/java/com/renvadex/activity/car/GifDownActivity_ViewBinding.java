package com.renvadex.activity.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.crjzk.main.R;

/**
 * Wires the views and click handlers of GifDownActivity; the field names must match
 * the annotated fields in the activity.
 */
public class GifDownActivity_ViewBinding implements Unbinder {
  private GifDownActivity target;

  private View viewIvBack;

  private View viewIvDownGif;

  private View viewBtBlePair;

  @UiThread
  public GifDownActivity_ViewBinding(GifDownActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GifDownActivity_ViewBinding(final GifDownActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvDownSucceed = Utils.findRequiredViewAsType(source, R.id.tv_down_succeed, "field 'mTvDownSucceed'", TextView.class);
    target.mPbDown = Utils.findRequiredViewAsType(source, R.id.pb_down, "field 'mPbDown'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.iv_down_gif, "field 'mIvDownGif' and method 'onClick'");
    target.mIvDownGif = Utils.castView(view, R.id.iv_down_gif, "field 'mIvDownGif'", ImageView.class);
    viewIvDownGif = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_ble_pair, "field 'mBtBlePair' and method 'onClick'");
    target.mBtBlePair = Utils.castView(view, R.id.bt_ble_pair, "field 'mBtBlePair'", Button.class);
    viewBtBlePair = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GifDownActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvDownSucceed = null;
    target.mPbDown = null;
    target.mIvDownGif = null;
    target.mBtBlePair = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvDownGif.setOnClickListener(null);
    viewIvDownGif = null;
    viewBtBlePair.setOnClickListener(null);
    viewBtBlePair = null;
  }
}
