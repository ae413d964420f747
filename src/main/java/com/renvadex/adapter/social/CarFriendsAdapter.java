/*
 * Binds a feed of posts to list rows showing the author's avatar and name, masked plate numbers,
 * the post text, an image grid, the publish time, the distance from the user, and click, comment
 * and like counts. The user's position is read once from SPAccounts in the constructor, and
 * today's date is taken once at the same time, so every row's distance and today label are judged
 * against those values. Tapping the author opens their space, and tapping the body or the counts
 * opens the post detail. Delete and like are handed to the ICarFriendCallBack supplied by the
 * owner, which does the actual work. Rows reuse a ViewHolder stored in the view tag.
 */
package com.renvadex.adapter.social;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.crjzk.main.R;
import com.squareup.picasso.Picasso;
import com.renvadex.activity.social.CarFriendDetailActivity;
import com.renvadex.activity.social.OwnerSpaceActivity;
import com.renvadex.bean.social.CarFriendInfo;
import com.renvadex.bean.social.FriendInfo;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.utils.AppUtils;
import com.renvadex.utils.ConvertUtils;
import com.renvadex.utils.VerifyUtils;
import com.renvadex.widget.CommonDialog;
import com.renvadex.widget.EaseExpandGridView;

import java.util.ArrayList;
import java.util.List;

public class CarFriendsAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Null when either stored coordinate is missing; distances then show as a placeholder.
     */
    private LatLng meLatLng;
    private List<CarFriendInfo> mCarFriendList = new ArrayList<>();
    private ICarFriendCallBack iCarFriendCallBack;
    /**
     * A single animation instance, loaded once and shared by every row's floating like label.
     */
    private Animation animation;
    /**
     * Today's date as returned by AppUtils.getCurrentDate at construction, compared with the date
     * part of each post's publish time.
     */
    private String currTime;

    public CarFriendsAdapter(Context mContext, ICarFriendCallBack iCarFriendCallBack) {
        this.mContext = mContext;
        this.iCarFriendCallBack = iCarFriendCallBack;
        mInflater = LayoutInflater.from(mContext);
        String lat = SPAccounts.getString("locationLat", "");
        String lon = SPAccounts.getString("locationLon", "");
        // Both stored coordinates must pass the VerifyUtils.isNull check before ConvertUtils turns
        // them into doubles for the user's position.
        if ((!VerifyUtils.isNull(lat)) && (!VerifyUtils.isNull(lon))) {
            this.meLatLng = new LatLng(ConvertUtils.getDoubleForString(lat), ConvertUtils.getDoubleForString(lon));
        }
        Log.i("CarFriendsAdapter", "CarFriendsAdapter_lat:" + lat + "_lon:" + lon);
        animation = AnimationUtils.loadAnimation(mContext, R.anim.good_anim);
        currTime = AppUtils.getCurrentDate();
    }

    /**
     * Copies the given items into a fresh list, so later edits to the caller's list do not change
     * what the adapter shows until setData is called again.
     */
    public void setData(List<CarFriendInfo> carFriendList) {
        this.mCarFriendList = new ArrayList<>();
        this.mCarFriendList.addAll(carFriendList);
    }

    @Override
    public int getCount() {
        return mCarFriendList != null ? mCarFriendList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mCarFriendList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_list_carfriends, null);
            holder.iv = (ImageView) convertView.findViewById(R.id.l_headerimg);
            holder.ll_user = (LinearLayout) convertView.findViewById(R.id.l_ll_user);
            holder.ll_content = (LinearLayout) convertView.findViewById(R.id.l_ll_content);
            holder.del = (ImageView) convertView.findViewById(R.id.l_delete);
            holder.name = (TextView) convertView.findViewById(R.id.l_name);
            holder.car = (TextView) convertView.findViewById(R.id.l_car_1);
            holder.gridview = (EaseExpandGridView) convertView.findViewById(R.id.gridView);
            holder.title = (TextView) convertView.findViewById(R.id.l_title);
            holder.time = (TextView) convertView.findViewById(R.id.l_time);
            holder.distance = (TextView) convertView.findViewById(R.id.l_distance);
            holder.good = (TextView) convertView.findViewById(R.id.l_good);
            holder.one = (TextView) convertView.findViewById(R.id.tv_one);
            holder.eye = (TextView) convertView.findViewById(R.id.l_eye);
            holder.comment = (TextView) convertView.findViewById(R.id.l_comment);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final CarFriendInfo info = mCarFriendList.get(position);
        // Counts are appended to an empty string so that setText receives a CharSequence; passing
        // the int directly would be taken as a string resource id.
        holder.eye.setText(info.getClickNum() + "");
        holder.comment.setText(info.getCommentNum() + "");
        holder.good.setText(info.getLikeNum() + "");
        holder.title.setText(info.getTopicContent());

        final FriendInfo user = info.getMember();
        if (user != null) {
            String url = "https://app.example/android/" + user.getImgPath();
            Picasso.with(mContext).load(url).error(R.mipmap.ic_default_header).into(holder.iv);

            // The displayed name falls back from nickname to name to account, taking the first one
            // that VerifyUtils.isNull does not reject.
            if (!VerifyUtils.isNull(user.getNickName())) {
                holder.name.setText(user.getNickName());
            } else {
                if (!VerifyUtils.isNull(user.getName())) {
                    holder.name.setText(user.getName());
                } else {
                    holder.name.setText(user.getAccount());
                }
            }
        } else {
            // Without a member, the avatar becomes the default image and the name a placeholder,
            // overwriting whatever a recycled row held.
            Picasso.with(mContext).load(R.mipmap.ic_default_header).into(holder.iv);
            holder.name.setText("--");
        }

        String userId = SPAccounts.getString("userId", "");
        // The delete icon shows only when the post's member id equals the logged-in user's id from
        // SPAccounts; when no id is stored, the empty default is used in the comparison.
        if ((user != null) && (user.getId().equals(userId))) {
            holder.del.setVisibility(View.VISIBLE);
        } else {
            holder.del.setVisibility(View.GONE);
        }

        String[] cars = info.getCarInfs();
        String str = "";
        if (cars != null) {
            // Mask the middle characters of 7-character plate numbers
            for (int i = 0; i < cars.length; i++) {
                // Only plates of exactly seven characters are shown. Characters 0-1 and 5-6 are
                // kept, so ABCDEFG becomes AB***FG, and each masked plate is followed by three
                // spaces. Plates of any other length are left out.
                if (cars[i].length() == 7) {
                    String chep = cars[i].substring(0, 2) + "***" + cars[i].substring(5);
                    str = str + chep + "   ";
                }
            }
            holder.car.setText(str);
        } else {
            holder.car.setText("");
        }
        // A post coordinate of exactly 0.0 is treated as having no location, and so is a missing
        // user position.
        if ((meLatLng != null) && ((info.getLat() != 0.0D) && (info.getLon() != 0.0D))) {
            LatLng latlong = new LatLng(info.getLat(), info.getLon());
            double d = DistanceUtil.getDistance(latlong, meLatLng);
            // Under 1000 metres the distance is cut to whole metres, so 850.7 becomes 850m. From
            // 1000 up it is divided by 1000 and passed with 1 to ConvertUtils.rounding, so 2345
            // metres goes in as 2.345.
            if (d < 1000.0D) {
                holder.distance.setText((int) d + "m");
            } else {
                holder.distance.setText(ConvertUtils.rounding(d / 1000.0D, 1) + "km");
            }
        } else {
            holder.distance.setText("--km");
        }

        // The publish time is split at a space into date and clock parts. For a value shaped like
        // yyyy-MM-dd HH:mm:ss, a date equal to currTime shows as the today label plus HH:mm. Any
        // other date shows as MM-dd HH:mm, because substring(5) drops the year and its dash.
        String[] time = info.getPubTime().split(" ");
        if (currTime.equals(time[0])) {
            holder.time.setText("今天 " + time[1].substring(0, 5));
        } else {
            holder.time.setText(time[0].substring(5) + " " + time[1].substring(0, 5));
        }

        // A new image adapter is built on every bind so the grid always shows this row's image
        // list and never a recycled row's.
        CarFriendImageAdapter carFriendImageAdapter = new CarFriendImageAdapter(mContext, info.getImgList());
        holder.gridview.setAdapter(carFriendImageAdapter);

        holder.ll_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The author's space opens only for a member with a non-empty id, which is passed
                // as "friend" along with type 0.
                if ((user != null) && (!VerifyUtils.isNull(user.getId()))) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("friend", user);
                    bundle.putInt("type", 0);
                    Intent intent = new Intent(mContext, OwnerSpaceActivity.class);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            }
        });


        // One detail listener is shared by the body, the comment count and the view count, so all
        // three open the same post.
        View.OnClickListener listener1 = new listener(info);
        holder.ll_content.setOnClickListener(listener1);
        holder.comment.setOnClickListener(listener1);
        holder.eye.setOnClickListener(listener1);

        holder.gridview.setClickable(false);
        holder.gridview.setPressed(false);
        holder.gridview.setEnabled(false);

        holder.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonDialog hintDialog = new CommonDialog(mContext, "确定删除评论", "取消", "确定", new CommonDialog.OnClickCallBack() {
                    @Override
                    public void onClickCallBack(CommonDialog commonDialog, View view, String content, int position) {
                        if (view.getId() == R.id.bt_hintRight) {
                            // Runs only for the confirming right-hand button, and hands the row's
                            // post object to the owner.
                            iCarFriendCallBack.setDel(position, info);
                        }
                    }
                });
                hintDialog.show();
            }
        });
        // The like icon is chosen at bind time from getIsLike, where 1 means liked, so a recycled
        // row never keeps another post's icon.
        if (info.getIsLike() == 1) {
            holder.good.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.social_good_s, 0, 0, 0);
        } else {
            holder.good.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.social_good, 0, 0, 0);
        }
        // Captured in a final local so the like listener and its delayed runnables can reach this
        // row's floating label.
        final TextView tv_one = holder.one;
        holder.good.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final TextView tv_good = (TextView) v;
                // An already-liked post only flashes the already-liked label for one second;
                // nothing is sent to the callback.
                if (info.getIsLike() == 1) {

                    tv_one.setText("已赞");
                    tv_one.setVisibility(View.VISIBLE);

                    tv_one.startAnimation(animation);
                    // The Handler is created on the UI thread during the click, so the label is
                    // hidden on that thread one second later.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tv_one.setVisibility(View.GONE);
                        }
                    }, 1000);
                } else {
                    tv_one.setText("+1");
                    // For a post not yet liked, the callback is told first and the icon then
                    // switches to the liked image at once, without waiting for the owner.
                    iCarFriendCallBack.setGood(info, position);
                    tv_good.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.social_good_s, 0, 0, 0);
                    tv_one.setVisibility(View.VISIBLE);
                    tv_one.startAnimation(animation);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tv_one.setVisibility(View.GONE);
                        }
                    }, 1000);
                }
            }
        });
        return convertView;
    }

    /**
     * Opens CarFriendDetailActivity with the post as the serializable "info" extra; each bind
     * creates its own instance bound to that row's post.
     */
    private class listener implements View.OnClickListener {
        private CarFriendInfo info;

        public listener(CarFriendInfo info) {
            this.info = info;
        }

        @Override
        public void onClick(View v) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", info);
            Intent intent = new Intent(mContext, CarFriendDetailActivity.class);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        }
    }

    private static final class ViewHolder {
        ImageView iv, del;
        LinearLayout ll_user, ll_content;
        TextView title, name, one, car, time, distance, good, eye, comment;
        EaseExpandGridView gridview;
    }

    /**
     * Implemented by the feed's owner: setDel runs after a confirmed delete, and setGood runs when
     * the like on a post not yet liked is tapped.
     */
    public interface ICarFriendCallBack {
        void setDel(int position, CarFriendInfo info);

        void setGood(CarFriendInfo info, int position);
    }
}
