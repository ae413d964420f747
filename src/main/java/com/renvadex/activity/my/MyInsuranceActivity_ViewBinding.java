/*
 * Connects MyInsuranceActivity's annotated view fields and its click method to views in the
 * activity's window, then disconnects them. The constructor looks up each id under source.
 * Clickable ids are fetched as required and given a DebouncingOnClickListener that forwards to
 * target.onViewClicked. The remaining ids are fetched as optional and may end up null, except
 * tv_remarks, which is required. Each clickable view is also kept in a field of its own so unbind
 * can remove its listener. unbind clears every bound field on the activity and may run only once.
 */
package com.renvadex.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.crjzk.main.R;

public class MyInsuranceActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means the bindings were already released.
     */
    private MyInsuranceActivity target;

    /**
     * Clickable views, one per click id, kept only so unbind can remove their listeners.
     */
    private View view2131755821;
    private View view2131755840;
    private View view2131755841;
    private View view2131755838;
    private View view2131755839;
    private View view2131755824;
    private View view2131755825;
    private View view2131755826;

    @UiThread
    public MyInsuranceActivity_ViewBinding(MyInsuranceActivity target) {
        // Searches from the window's decor view, so it must run after setContentView or the
        // lookups will find nothing.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyInsuranceActivity_ViewBinding(final MyInsuranceActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing, and the description names onViewClicked as
        // the member that needed it.
        view = Utils.findRequiredView(source, R.id.to_buy, "method 'onViewClicked'");
        // castView checks that the found view is a Button before storing it in toBuy.
        target.toBuy = Utils.castView(view, R.id.to_buy, "field 'toBuy'", Button.class);
        view2131755821 = view;
        // The debouncing listener ignores further clicks until its posted re-enable runs, so a
        // quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Optional lookups return null when the layout lacks the id, matching the @Nullable
        // fields.
        target.llNotBuy = Utils.findOptionalViewAsType(source, R.id.ll_not_buy, "field 'llNotBuy'", LinearLayout.class);
        target.tvInsuranceType = Utils.findOptionalViewAsType(source, R.id.tv_insurance_type, "field 'tvInsuranceType'", TextView.class);
        target.tvOrderNum = Utils.findOptionalViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
        target.tvCarNum = Utils.findOptionalViewAsType(source, R.id.tv_car_num, "field 'tvCarNum'", TextView.class);
        target.tvCreateTime = Utils.findOptionalViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
        // The order detail link follows the same pattern: required lookup, typed field, retained
        // view and forwarding listener.
        view = Utils.findRequiredView(source, R.id.tv_order_detail, "method 'onViewClicked'");
        target.tvOrderDetail = Utils.castView(view, R.id.tv_order_detail, "field 'tvOrderDetail'", TextView.class);
        view2131755824 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Both phone views are clickable so that onViewClicked can dial phone[0] or phone[1].
        view = Utils.findRequiredView(source, R.id.halted_insurance_phone1, "method 'onViewClicked'");
        target.haltedInsurancePhone1 = Utils.castView(view, R.id.halted_insurance_phone1, "field 'haltedInsurancePhone1'", TextView.class);
        view2131755825 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.halted_insurance_phone2, "method 'onViewClicked'");
        target.haltedInsurancePhone2 = Utils.castView(view, R.id.halted_insurance_phone2, "field 'haltedInsurancePhone2'", TextView.class);
        view2131755826 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These status and order views have no click handling, so they are only looked up and
        // stored.
        target.llCheckPassed = Utils.findOptionalViewAsType(source, R.id.ll_check_passed, "field 'llCheckPassed'", LinearLayout.class);
        target.tvStatus = Utils.findOptionalViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.tvStatusTips = Utils.findOptionalViewAsType(source, R.id.tv_status_tips, "field 'tvStatusTips'", TextView.class);
        target.tvOrderNum2 = Utils.findOptionalViewAsType(source, R.id.tv_order_num2, "field 'tvOrderNum2'", TextView.class);
        target.tvInsuranceType2 = Utils.findOptionalViewAsType(source, R.id.tv_insurance_type2, "field 'tvInsuranceType2'", TextView.class);
        target.tvCarNum2 = Utils.findOptionalViewAsType(source, R.id.tv_car_num2, "field 'tvCarNum2'", TextView.class);
        target.tvCarWorth = Utils.findOptionalViewAsType(source, R.id.tv_car_worth, "field 'tvCarWorth'", TextView.class);
        target.tvYearLimit = Utils.findOptionalViewAsType(source, R.id.tv_year_limit, "field 'tvYearLimit'", TextView.class);
        target.tvYearLimit2 = Utils.findOptionalViewAsType(source, R.id.tv_year_limit2, "field 'tvYearLimit2'", TextView.class);
        target.tvActualPay = Utils.findOptionalViewAsType(source, R.id.tv_actual_pay, "field 'tvActualPay'", TextView.class);
        target.llActualPay = Utils.findOptionalViewAsType(source, R.id.ll_actual_pay, "field 'llActualPay'", LinearLayout.class);
        target.tvNeedPay = Utils.findOptionalViewAsType(source, R.id.tv_need_pay, "field 'tvNeedPay'", TextView.class);
        target.llNeedPay = Utils.findOptionalViewAsType(source, R.id.ll_need_pay, "field 'llNeedPay'", LinearLayout.class);
        // The revise, cancel and pay actions are required because they carry clicks, even though
        // their fields are marked @Nullable.
        view = Utils.findRequiredView(source, R.id.tv_revise_order, "method 'onViewClicked'");
        target.tvReviseOrder = Utils.castView(view, R.id.tv_revise_order, "field 'tvReviseOrder'", TextView.class);
        view2131755838 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel_order, "method 'onViewClicked'");
        target.tvCancelOrder = Utils.castView(view, R.id.tv_cancel_order, "field 'tvCancelOrder'", TextView.class);
        view2131755839 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_pay, "method 'onViewClicked'");
        target.tvPay = Utils.castView(view, R.id.tv_pay, "field 'tvPay'", TextView.class);
        view2131755840 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The container of the unpaid actions is optional, while its child buttons above were
        // required.
        target.rlNotPay = Utils.findOptionalViewAsType(source, R.id.rl_not_pay, "field 'rlNotPay'", RelativeLayout.class);
        // The revise-info button is bound last among the clickables; its view goes to its own
        // field like the others.
        view = Utils.findRequiredView(source, R.id.tv_revise_info, "method 'onViewClicked'");
        target.tvReviseInfo = Utils.castView(view, R.id.tv_revise_info, "field 'tvReviseInfo'", TextView.class);
        view2131755841 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llPublicStatusNotnull = Utils.findOptionalViewAsType(source, R.id.ll_public_status_notnull, "field 'llPublicStatusNotnull'", LinearLayout.class);
        target.llCarWorth = Utils.findOptionalViewAsType(source, R.id.ll_car_worth, "field 'llCarWorth'", LinearLayout.class);
        // tv_remarks is fetched as a required typed view, so binding throws if the layout lacks
        // it.
        target.tvRemarks = Utils.findRequiredViewAsType(source, R.id.tv_remarks, "field 'tvRemarks'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // Copied to a local before the field is cleared, so the fields below can still be reset
        // through it.
        MyInsuranceActivity target = this.target;
        // A second unbind throws instead of running the listener removal again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field leaves the activity holding no view references after unbind.
        target.toBuy = null;
        target.llNotBuy = null;
        target.tvInsuranceType = null;
        target.tvOrderNum = null;
        target.tvCarNum = null;
        target.tvCreateTime = null;
        target.tvOrderDetail = null;
        target.haltedInsurancePhone1 = null;
        target.haltedInsurancePhone2 = null;
        target.llCheckPassed = null;
        target.tvStatus = null;
        target.tvStatusTips = null;
        target.tvOrderNum2 = null;
        target.tvInsuranceType2 = null;
        target.tvCarNum2 = null;
        target.tvCarWorth = null;
        target.tvYearLimit = null;
        target.tvYearLimit2 = null;
        target.tvActualPay = null;
        target.llActualPay = null;
        target.tvNeedPay = null;
        target.llNeedPay = null;
        target.tvReviseOrder = null;
        target.tvCancelOrder = null;
        target.tvPay = null;
        target.rlNotPay = null;
        target.tvReviseInfo = null;
        target.llPublicStatusNotnull = null;
        target.llCarWorth = null;
        target.tvRemarks = null;

        // Each listener captures target, so removing them stops the views from keeping the
        // activity reachable.
        view2131755821.setOnClickListener(null);
        view2131755821 = null;
        view2131755824.setOnClickListener(null);
        view2131755824 = null;
        view2131755825.setOnClickListener(null);
        view2131755825 = null;
        view2131755826.setOnClickListener(null);
        view2131755826 = null;
        view2131755838.setOnClickListener(null);
        view2131755838 = null;
        view2131755839.setOnClickListener(null);
        view2131755839 = null;
        view2131755840.setOnClickListener(null);
        view2131755840 = null;
        view2131755841.setOnClickListener(null);
        view2131755841 = null;
    }
}
