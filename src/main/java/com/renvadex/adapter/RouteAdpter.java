/*
 * Shows a list of approach points as rows, each with its address and a 1-based index. Tapping a
 * row records its position and opens GatherPlaceActivity for a result with request code 1, passing
 * the address shown and a type extra. Tapping a row's delete control removes that entry from the
 * list held here and refreshes the list. The list given to the constructor is the same object that
 * getStrings returns, so a caller reading it back sees every deletion made through the rows.
 */
package com.renvadex.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crjzk.main.R;
import com.renvadex.activity.selfdriving.GatherPlaceActivity;
import com.renvadex.bean.FoundNewBean;

import java.util.List;

public class RouteAdpter extends BaseAdapter {
    private Context context;
    private List<FoundNewBean.ApproachList> ApList;
    private ViewHodle mHodler;
    /**
     * -1 until a row is tapped; each row click overwrites it before the picker starts, so
     * getSelectPosition reports the row that opened the picker most recently.
     */
    private int selectPosition = -1;
    private String title = null;

    public RouteAdpter(Context mCtent, List<FoundNewBean.ApproachList> mLsit) {
        this.context = mCtent;
        this.ApList = mLsit;


    }

    @Override
    public int getCount() {
        // A null list counts as empty instead of throwing.
        return ApList == null ? 0 : ApList.size();
    }

    @Override
    public Object getItem(int position) {
        return ApList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        mHodler = new ViewHodle();
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_found_route, null);
            // The holder is stored as the view's tag so a recycled row reuses its looked-up views
            // from the else branch.
            convertView.setTag(mHodler);
            mHodler.mRlt_item = (RelativeLayout) convertView.findViewById(R.id.rlt_found_route);
            mHodler.title = (TextView) convertView.findViewById(R.id.edt_found_route);
            mHodler.img_route_map = (TextView) convertView.findViewById(R.id.img_route_map);
            mHodler.tv_route_delete = (TextView) convertView.findViewById(R.id.tv_route_delete);
        } else {
            mHodler = (ViewHodle) convertView.getTag();
        }

        FoundNewBean.ApproachList mApproachList = (FoundNewBean.ApproachList) ApList.get(position);
        if (mApproachList != null) {
            // Clears first so a recycled row whose entry has an empty address does not keep the
            // previous row's text.
            mHodler.title.setText("");
            if (!TextUtils.isEmpty(mApproachList.getAddress())) {
                mHodler.title.setText(mApproachList.getAddress());
            }

        }

        // Index shown is 1-based: position 0 shows "1", position 4 shows "5".
        mHodler.img_route_map.setText(String.valueOf(position + 1));
        // the row's own holder, since mHodler is replaced on every bind
        final ViewHodle holder = mHodler;
        mHodler.mRlt_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPosition = position;

                Intent intent2 = new Intent(context, GatherPlaceActivity.class);
                // Sends the text this row currently shows, trimmed, not a value read from the list
                // entry.
                intent2.putExtra("address", holder.title.getText().toString().trim());
                intent2.putExtra("type", "途经点");
                ((Activity) context).startActivityForResult(intent2, 1);
            }
        });

        mHodler.tv_route_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FoundNewBean.ApproachList mApproachList = (FoundNewBean.ApproachList) ApList.get(position);
                // Removes from the list held here, and notifyDataSetChanged rebinds all rows, so
                // indexes shift: with three rows, deleting position 1 makes the old third row show
                // "2".
                ApList.remove(position);
                notifyDataSetChanged();


            }
        });
        return convertView;
    }

    /**
     * Returns the same list the adapter displays and edits, including deletions.
     */
    public List<FoundNewBean.ApproachList> getStrings() {
        return ApList;
    }

    class ViewHodle {
        RelativeLayout mRlt_item;
        TextView title;
        TextView img_route_map;
        TextView tv_route_delete;


    }

    public int getSelectPosition() {
        return selectPosition;
    }


}
