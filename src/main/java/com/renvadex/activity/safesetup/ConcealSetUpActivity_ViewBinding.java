package com.renvadex.activity.safesetup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.crjzk.main.R;

/**
 * Wires the views and click handlers of ConcealSetUpActivity; the field names must match
 * the annotated fields in the activity.
 */
public class ConcealSetUpActivity_ViewBinding implements Unbinder {
  private ConcealSetUpActivity target;

  private View viewBtAddGdd;

  @UiThread
  public ConcealSetUpActivity_ViewBinding(ConcealSetUpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConcealSetUpActivity_ViewBinding(final ConcealSetUpActivity target, View source) {
    this.target = target;

    View view;
    target.cbHide = Utils.findRequiredViewAsType(source, R.id.cb_hide, "field 'cbHide'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.bt_addGdd, "method 'onViewClicked'");
    viewBtAddGdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConcealSetUpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbHide = null;

    viewBtAddGdd.setOnClickListener(null);
    viewBtAddGdd = null;
  }
}
