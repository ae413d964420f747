/*
 * Part of the Alibaba OpenIM SDK stand-in (the SDK's screens cannot be had here): builds, in code,
 * the plain page its list screens show, a list of text rows with a hint while the list is empty.
 */
package com.alibaba.mobileim.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

public class ListPage {

    private final FrameLayout mRoot;
    private final ArrayAdapter<String> mAdapter;

    public ListPage(Context context, String emptyHint, AdapterView.OnItemClickListener onClick) {
        mRoot = new FrameLayout(context);
        ListView list = new ListView(context);
        mAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(onClick);
        TextView empty = new TextView(context);
        empty.setText(emptyHint);
        empty.setGravity(Gravity.CENTER);
        mRoot.addView(list, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mRoot.addView(empty, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        list.setEmptyView(empty);
    }

    public View getView() {
        return mRoot;
    }

    /** Shows these rows in place of the old ones. */
    public void setRows(List<String> rows) {
        mAdapter.setNotifyOnChange(false);
        mAdapter.clear();
        mAdapter.addAll(rows);
        mAdapter.notifyDataSetChanged();
    }
}
