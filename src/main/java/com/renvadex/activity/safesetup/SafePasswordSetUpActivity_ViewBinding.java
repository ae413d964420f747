package com.renvadex.activity.safesetup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.crjzk.main.R;

/**
 * Wires the views and click handlers of SafePasswordSetUpActivity; the field names must match
 * the annotated fields in the activity.
 */
public class SafePasswordSetUpActivity_ViewBinding implements Unbinder {
  private SafePasswordSetUpActivity target;

  private View viewRltSzYs;

  private View viewRltXgMm;

  private View viewRltSzAqmm;

  @UiThread
  public SafePasswordSetUpActivity_ViewBinding(SafePasswordSetUpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SafePasswordSetUpActivity_ViewBinding(final SafePasswordSetUpActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rlt_sz_ys, "field 'rltSzYs' and method 'onViewClicked'");
    target.rltSzYs = Utils.castView(view, R.id.rlt_sz_ys, "field 'rltSzYs'", RelativeLayout.class);
    viewRltSzYs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlt_xg_mm, "method 'onViewClicked'");
    viewRltXgMm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlt_sz_aqmm, "method 'onViewClicked'");
    viewRltSzAqmm = view;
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
    SafePasswordSetUpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rltSzYs = null;

    viewRltSzYs.setOnClickListener(null);
    viewRltSzYs = null;
    viewRltXgMm.setOnClickListener(null);
    viewRltXgMm = null;
    viewRltSzAqmm.setOnClickListener(null);
    viewRltSzAqmm = null;
  }
}
