/*
 * Lists the friend-search results that the caller passed under EXTRA_DATA. Each row shows the
 * avatar, nickname and sex, up to two masked plate numbers, and the masked account. It also shows
 * the distance from the stored location to the device on the default car. The add button opens
 * OwnerSpaceActivity for that person, and is dimmed and disabled when the row is the logged-in
 * account. A missing or empty list shows the no-data view instead of the list.
 */
package com.renvadex.fragment.social;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.crjzk.main.R;
import com.squareup.picasso.Picasso;
import com.renvadex.activity.social.OwnerSpaceActivity;
import com.renvadex.adapter.CommonAdapter;
import com.renvadex.adapter.CommonViewHolder;
import com.renvadex.base.BaseActivity;
import com.renvadex.base.BaseApplication;
import com.renvadex.bean.AddFriendBean;
import com.renvadex.bean.social.FriendInfo;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.sharedPreferences.SPSettings;
import com.renvadex.utils.ConvertUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 查找好友结果
 */

public class SearchFriendResultActivity extends BaseActivity {


    /**
     * Intent key for an ArrayList of AddFriendBean; AddFriendActivity1 writes it.
     */
    public static final String EXTRA_DATA = "EXTRA_DATA";

    /**
     * The adapter is built on this same list, so it is filled in place in onCreate rather than
     * replaced.
     */
    private ArrayList<AddFriendBean> mAddFriendBeans = new ArrayList<>();

    private CommonAdapter mAdapter = new CommonAdapter<AddFriendBean>(BaseApplication.getContext(), mAddFriendBeans, R.layout.item_search_friend_result) {
        @Override
        public void setViewData(int position, CommonViewHolder viewHolder, final AddFriendBean bean) {
            CircleImageView civ_header = (CircleImageView) viewHolder.getView(R.id.civ_header);
            TextView tv_nickName = (TextView) viewHolder.getView(R.id.tv_nickName);
            TextView tv_sex = (TextView) viewHolder.getView(R.id.tv_sex);
            TextView tv_car0 = (TextView) viewHolder.getView(R.id.tv_car0);
            TextView tv_car1 = (TextView) viewHolder.getView(R.id.tv_car1);
            TextView tv_phone = (TextView) viewHolder.getView(R.id.tv_phone);
            TextView tv_add = (TextView) viewHolder.getView(R.id.tv_add);
            TextView tv_distance = (TextView) viewHolder.getView(R.id.tv_distance);

            // The avatar URL is the base joined to the bean's image path with File.separator,
            // which is "/" on Android.
            String head = "https://app.example/android" + File.separator + bean.getImgPath();
            Picasso.with(BaseApplication.getContext()).load(head).error(R.mipmap.ic_default_header).placeholder(R.mipmap.ic_default_header).into(civ_header);

            tv_nickName.setText(bean.getNickName());
            int sex = bean.getSex();
            // Only 1 and 2 are mapped; any other value clears the text view.
            switch (sex) {
                case 1:
                    tv_sex.setText("男");
                    break;
                case 2:
                    tv_sex.setText("女");
                    break;
                default:
                    tv_sex.setText("");
                    break;
            }

            // Cleared first so that a row with no cars shows blank plate fields.
            tv_car0.setText("");
            tv_car1.setText("");
            List<AddFriendBean.CarListBean> carList = bean.getCarList();
            // With two or more cars, only the first two are shown; a single car fills only the
            // first field.
            if (carList != null && carList.size() > 1) {
                String car0 = carList.get(0).getCarNumber();
                // Only 7-character plates are masked, keeping the first two characters and the
                // last one, e.g. "AB12345" becomes "AB****5". Other lengths are shown in full.
                if (car0 != null && car0.length() == 7) {
                    car0 = car0.substring(0, 2) + "****" + car0.substring(6);
                }
                tv_car0.setText(car0);

                String car1 = carList.get(1).getCarNumber();
                if (car1 != null && car1.length() == 7) {
                    car1 = car1.substring(0, 2) + "****" + car1.substring(6);
                }
                tv_car1.setText(car1);
            } else if (carList != null && carList.size() > 0) {
                String car0 = carList.get(0).getCarNumber();
                if (car0 != null && car0.length() == 7) {
                    car0 = car0.substring(0, 2) + "****" + car0.substring(6);
                }
                tv_car0.setText(car0);
            }

            String account = bean.getAccount();
            // getAccount must not be null here. An 11-character account keeps its first 3 and last
            // 2 characters, e.g. "12345678901" becomes "123******01".
            if (account.length() == 11) {
                account = account.substring(0, 3) + "******" + account.substring(9);
            }
            tv_phone.setText(account);
            tv_distance.setText("");
            // Only cars with defaultCar == 1 count. If several qualify, the last one with usable
            // coordinates sets the text.
            if (carList != null) {
                for (AddFriendBean.CarListBean carListBean : carList) {
                    if (carListBean.getDefaultCar() == 1) {
                        AddFriendBean.CarListBean.DeviceStatusBean deviceStatus = carListBean.getDeviceStatus();
                        if (deviceStatus != null) {
                            double fLon = deviceStatus.getLon();
                            double fLat = deviceStatus.getLat();

                            // The stored location is read as strings with "0" as the default, and
                            // a value that is not numeric makes Double.valueOf throw.
                            double mLon = Double.valueOf(SPAccounts.getString("locationLon", "0"));
                            double mLat = Double.valueOf(SPAccounts.getString("locationLat", "0"));

                            // Zero in any coordinate means "no position", so no distance is shown.
                            if (fLon != 0 && fLat != 0 && mLon != 0 && mLat != 0) {
                                double dis = DistanceUtil.getDistance(new LatLng(mLat, mLon), new LatLng(fLat, fLon));
                                // The distance in metres is divided by 1000 and rounded to two
                                // places, e.g. 1534 m shows as 1.53km.
                                tv_distance.setText("距离我" + ConvertUtils.rounding(dis / 1000, 2) + "km");
                            }
                        }
                    }
                }
            }

            // A new listener is set on every bind, so a reused row opens the person for its
            // current position.
            tv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the id and image path are passed on to the next screen; type 0 goes
                    // with them.
                    FriendInfo friendInfo = new FriendInfo();
                    friendInfo.setId(bean.getId());
                    friendInfo.setImgPath(bean.getImgPath());

                    Intent intent = new Intent(SearchFriendResultActivity.this, OwnerSpaceActivity.class);
                    intent.putExtra("friend", friendInfo);
                    intent.putExtra("type", 0);
                    startActivity(intent);
                }
            });

            // setOnClickListener above makes the view clickable, so setClickable(false) must come
            // after it to disable the user's own row.
            if (SPSettings.getString("accounts", "").equals(bean.getAccount())) {
                tv_add.setClickable(false);
                tv_add.setAlpha(0.3f);
            } else {
                tv_add.setClickable(true);
                tv_add.setAlpha(1f);
            }
        }
    };

    private ListView lv_result;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search_friend_result);
        setTitle("查找结果");

        ArrayList<AddFriendBean> addFriendBeans = getIntent().getParcelableArrayListExtra(EXTRA_DATA);

        // The ListView is bound only when there are results; otherwise only the no-data text is
        // shown.
        if (addFriendBeans != null && !addFriendBeans.isEmpty()) {
            mAddFriendBeans.addAll(addFriendBeans);

            lv_result = (ListView) findViewById(R.id.lv_result);
            lv_result.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        } else {
            findViewById(R.id.tv_noData).setVisibility(View.VISIBLE);
        }
    }
}
