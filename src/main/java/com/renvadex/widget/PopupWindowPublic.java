/*
 * Shows a list of strings in a popup and reports a tapped row to a Callback as its text plus a
 * one-based index. The callback can be given in the constructor or replaced later with
 * setOnItemCallback. Selection does not close the popup, so the callback or an outside touch must
 * dismiss it.
 */
package com.renvadex.widget;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.crjzk.main.R;
import com.renvadex.adapter.ChooseInsurancePackageAdapter;
import com.renvadex.base.BaseApplication;

import java.util.List;

public class PopupWindowPublic extends PopupWindow implements AdapterView.OnItemClickListener {

    private Callback callback;
    private List<String> data;
    private ChooseInsurancePackageAdapter adapter;

    public PopupWindowPublic(List<String> data, Callback callback) {
        this.data = data;
        this.callback = callback;
        adapter = new ChooseInsurancePackageAdapter(data);
        View view = View.inflate(BaseApplication.getContext(), R.layout.layout_popup_public, null);
        ListView lv_public = (ListView) view.findViewById(R.id.lv_public);
        lv_public.setAdapter(adapter);
        lv_public.setOnItemClickListener(this);

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable());
        setOutsideTouchable(true);
        setFocusable(true);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The id is the one-based position as a string, so the first row sends "1". A callback
        // must be set before any row is tapped.
        callback.selectedCallback(data.get(position), (position + 1) + "");
    }

    public void setOnItemCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void selectedCallback(String item, String id);
    }
}
