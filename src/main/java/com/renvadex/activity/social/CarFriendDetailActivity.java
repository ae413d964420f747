/*
 * Shows one car-friend post passed in through the intent, together with its author, masked plates,
 * distance, publish time, counters, images and comment list, and lets the user like it, delete
 * their own post, comment, delete comments and insert face codes. Each network action goes through
 * HttpApi with a callback that runs checkResult and then forwards a numeric tag to mCommonHandler.
 * messageCallBack then updates the views and shows toasts. The activity shares mCarFriend and
 * mComments between these steps, and onCreate must run initView before setDataView and the first
 * comment load, because initView is what reads mCarFriend from the intent.
 */
package com.renvadex.activity.social;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.crjzk.main.R;
import com.squareup.picasso.Picasso;
import com.renvadex.adapter.social.CarFriendCommentAdapter;
import com.renvadex.adapter.social.CarFriendImageAdapter;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.social.CarFriendInfo;
import com.renvadex.bean.social.FriendInfo;
import com.renvadex.bean.social.SocialCommentInfo;
import com.renvadex.bean.social.UploadImage;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.utils.AppUtils;
import com.renvadex.utils.ConvertUtils;
import com.renvadex.utils.GsonUtils;
import com.renvadex.utils.LogUtils;
import com.renvadex.utils.VerifyUtils;
import com.renvadex.widget.CommonDialog;
import com.renvadex.widget.EaseExpandGridView;
import com.renvadex.widget.social.ExpandListView;
import com.renvadex.widget.social.ExpressionView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车友圈详情
 */
public class CarFriendDetailActivity extends BaseActivity implements View.OnClickListener{
    /**
     * List that shows mComments through mAdapter.
     */
    private ExpandListView listview;
    private CarFriendInfo mCarFriend;
    private EditText etInput;
    private CarFriendCommentAdapter mAdapter;
    private LinearLayout bootom;
    /**
     * Tracks the state of the face/keyboard toggle. It starts true, so the first tap on input_iv
     * shows the face panel.
     */
    private boolean isFace=true;

    /**
     * One list instance is shared with the adapter. getCommentList and setCommentDel change it in
     * place, and messageCallBack hands it back to the adapter before refreshing.
     */
    private List<SocialCommentInfo> mComments = new ArrayList<>();

    //表情
    private String [] face = {"[@01]","[@02]","[@03]","[@04]","[@05]","[@06]","[@07]","[@08]","[@09]","[@10]","[@11]","[@12]","[@13]","[@14]","[@15]","[@16]","[@17]","[@18]","[@19]","[@20]"};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carfriend_detail);
        initView();
        setDataView();
        // Loads the comments for this post. The order matters because mCarFriend is only set
        // inside initView.
        getCommentList(mCarFriend.getId());

    }

    private void initView() {
        // Reads the post from the "info" extra. Every later step reads mCarFriend, so this line
        // has to run first.
        mCarFriend = (CarFriendInfo) getIntent().getExtras().get("info");
        setTitle("评论");

        listview = (ExpandListView) findViewById(R.id.listview);
        // The adapter reports a delete request by list position, and setCommentDel turns that
        // position into a server call.
        mAdapter = new CarFriendCommentAdapter(this, mComments, new CarFriendCommentAdapter.IDeleteCommentCallBack() {
            @Override
            public void onCommentDel(int position) {
                setCommentDel(position);

            }
        });
        listview.setAdapter(mAdapter);

        findViewById(R.id.l_good).setOnClickListener(this);
        findViewById(R.id.tv_send).setOnClickListener(this);
        findViewById(R.id.l_ll_user).setOnClickListener(this);
        findViewById(R.id.l_delete).setOnClickListener(this);
        findViewById(R.id.input_iv).setOnClickListener(this);
        etInput = (EditText) findViewById(R.id.input_et);
        // Builds the face picker with myListener and puts it in the bottom container. The
        // container starts hidden until input_iv is toggled.
        ExpressionView eView=new ExpressionView(this,myListener);
        bootom = (LinearLayout) findViewById(R.id.bottom);
        bootom.addView(eView);
        bootom.setVisibility(View.GONE);
    }
    private void setDataView() {
        ImageView iv = (ImageView) findViewById(R.id.l_headerimg);
        FriendInfo  user = mCarFriend.getMember();
        if (user!=null){
            // The avatar URL is a fixed base address with the member's image path appended. If
            // loading fails, the default header image is shown.
            Picasso.with(this).load("https://app.example/android/" + user.getImgPath()).error(R.mipmap.ic_default_header).into(iv);
        }

        TextView tvName = (TextView) findViewById(R.id.l_name);
        if (user!=null){
            tvName.setText(user.getNickName());
            // Falls back to the account name when the nickname is empty.
            if (VerifyUtils.isNull(user.getNickName())){
                tvName.setText(user.getAccount());
            }
        }

        String [] cars = mCarFriend.getCarInfs();
        String str = "";
        if (cars!=null){
            for (int i = 0; i < cars.length; i++) {
                // Only 7-character plates are shown. The middle three characters are masked, so
                // "ABCDEFG" becomes "AB***FG". Each kept plate is followed by three spaces, and
                // plates of any other length are left out.
                if (cars[i].length() ==7 ) {
                    String chep = cars[i].substring(0, 2) + "***" + cars[i].substring(5);
                    str += chep + "   ";
                }
            }
            TextView tvCar = (TextView) findViewById(R.id.l_car_1);
            tvCar.setText(str);
        }

        LatLng latlong = new LatLng(mCarFriend.getLat(), mCarFriend.getLon());
        LatLng meLatLng=null;
        // The viewer's own position comes from coordinates stored as strings in SPAccounts. It is
        // built only when both values are present.
        String lat = SPAccounts.getString("locationLat", "");
        String lon = SPAccounts.getString("locationLon", "");
        if (!VerifyUtils.isNull(lat) && !VerifyUtils.isNull(lon)) {
            meLatLng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lon));
        }

        double distance = DistanceUtil.getDistance(latlong, meLatLng);

        TextView tvDistance = (TextView) findViewById(R.id.l_distance);
        // The distance text is shown only when the viewer's position is known. Under 1000 metres
        // the value is truncated to whole metres, so 850.7 becomes "850m". Otherwise it is divided
        // by 1000 and rounded to one decimal by ConvertUtils.rounding, for example 2345 m becomes
        // about "2.3km".
        if (meLatLng!=null){
            tvDistance.setText((distance < 1000) ? (int)distance + "m"
                    : ConvertUtils.rounding(distance / 1000, 1) + "km");
        }else {
            tvDistance.setText("--km");
        }

        // pubTime is split on the space into a date part and a time part. Both parts are cut by
        // fixed character offsets below, so the publish time needs a "date time" shape with at
        // least five characters in each part.
        String [] time = mCarFriend.getPubTime().split(" ");
        String currTime = AppUtils.getCurrentDate();

        TextView tvTime = (TextView) findViewById(R.id.l_time);
        // When the date part equals the current date string, the text reads "今天 HH:mm". Otherwise
        // substring(5) drops the first five characters of the date, which is the year and its
        // separator in a yyyy-MM-dd form, leaving month and day before the time.
        if (currTime.equals(time[0])){
            tvTime.setText("今天 " +  time[1].substring(0,5));
        }else {
            tvTime.setText(time[0].substring(5) +  " " + time[1].substring(0,5));
        }

        ((TextView)findViewById(R.id.l_eye)).setText(""+mCarFriend.getClickNum());
        ((TextView)findViewById(R.id.l_comment)).setText(""+mCarFriend.getCommentNum());
        ((TextView)findViewById(R.id.l_good)).setText(""+mCarFriend.getLikeNum());

        TextView tvTitle = ((TextView)findViewById(R.id.l_title));
        tvTitle.setText(mCarFriend.getTopicContent());

        EaseExpandGridView gv = (EaseExpandGridView) findViewById(R.id.gridView);
        CarFriendImageAdapter adapter = new CarFriendImageAdapter(this, mCarFriend.getImgList());

        gv.setAdapter(adapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The viewer gets the full image list as UploadImage objects and the tapped
                // position, so it can open at the selected picture.
                bundle.putSerializable("list", (Serializable) getUpLoadImageList());
                bundle.putInt("position",position);
                startActivity(new Intent(CarFriendDetailActivity.this, PhotoviewListActivity.class).putExtras(bundle));
            }
        });

        TextView tvGood = (TextView)findViewById(R.id.l_good);
        // An isLike value of 1 shows the filled like icon. Any other value shows the outline icon.
        if (mCarFriend.getIsLike()== 1){
            tvGood.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.social_good_s,0);
        }else {
            tvGood.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.social_good, 0);
        }

        String userId = SPAccounts.getString("userId","");

        // The delete control is shown only when the post's member id equals the stored userId.
        if (user!=null && user.getId().equals(userId)){
            findViewById(R.id.l_delete).setVisibility(View.VISIBLE);
        }else {
            findViewById(R.id.l_delete).setVisibility(View.GONE);
        }
    }

    /**
     * Builds a new list with one UploadImage per image path, in the same order. Each image's web
     * path is the same fixed base address used for the avatar.
     */
    private List<UploadImage> getUpLoadImageList(){
        List<UploadImage> list = new ArrayList<>();
        List<String> paths  = mCarFriend.getImgList();
        for (int i = 0; i <paths.size() ; i++) {
            UploadImage image = new UploadImage();
            image.setWebimgPath("https://app.example/android/" + paths.get(i));
            list.add(image);
        }
        return list;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.l_delete:
                CommonDialog hintDialog=new CommonDialog(this,
                        "确定删除该动态", "取消", "确定", new CommonDialog.OnClickCallBack() {
                    @Override
                    public void onClickCallBack(CommonDialog commonDialog, View view, String content, int position) {
                        // Deletes the post only when the dialog's right button is pressed. Any
                        // other button just closes the dialog.
                        if (view.getId() == R.id.bt_hintRight) {
                            setCarFriendsDelete(mCarFriend.getId());
                        }
                    }
                });
                hintDialog.show();
                break;
            case R.id.l_good:
                final TextView tv_one = (TextView) findViewById(R.id.tv_one);
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.good_anim);

                // If the post is already liked, the code only plays the "已赞" label animation and
                // sends no request. The label is hidden again after 1000 ms.
                if (mCarFriend.getIsLike() == 1){
                    tv_one.setText("已赞");
                    tv_one.setVisibility(View.VISIBLE);
                    tv_one.startAnimation(animation);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tv_one.setVisibility(View.GONE);
                        }
                    }, 1000);

                }else {
                    // Marks the post as liked locally before the request returns, so a second tap
                    // takes the branch above. The icon also switches at once, whether or not the
                    // request succeeds.
                    mCarFriend.setIsLike(1);
                    tv_one.setText("+1");
                    setCarFriendsGood(mCarFriend.getId());
                    ((TextView) findViewById(R.id.l_good)).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.social_good_s, 0);
                    tv_one.setVisibility(View.VISIBLE);
                    tv_one.startAnimation(animation);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tv_one.setVisibility(View.GONE);
                        }
                    }, 1000);

                }
                break;
            case R.id.input_iv:
                // Flips between face panel and keyboard. True hides the panel and shows the
                // text-input icon. False shows the panel with the face-input icon.
                isFace=!isFace;
                if (isFace){
                    ImageView iv= (ImageView) findViewById(R.id.input_iv);
                    iv.setImageDrawable(getResources().getDrawable(R.mipmap.text_input));
                    etInput.performClick();
                    bootom.setVisibility(View.GONE);
                }else {
                    ImageView iv= (ImageView) findViewById(R.id.input_iv);
                    iv.setImageDrawable(getResources().getDrawable(R.mipmap.face_input));
                    bootom.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_send:
                String input =etInput.getText().toString();
                // Empty input only raises a toast. Anything else is sent as a new comment on this
                // post.
                if (VerifyUtils.isNull(input)){
                    CommonDialog.showToast(this, false, "评论不能为空！");
                }else {
                    setCarFriendComment(mCarFriend.getId(),input);
                }
                break;
        }
    }

    private void setCarFriendsDelete(String id) {
        mCommonLoadDialog.show();
        HttpApi.getInstance().doDelCarFriend(id, new OkHttpWrapper.HttpResultCallBack() {
            @Override
            public void httpResultCallBack(int tag, String result, int progress) {
                // Only a reply that passes checkResult and carries tag 30021 reaches
                // messageCallBack, which then closes the activity.
                if (checkResult(tag,result)){
                    if (tag== 30021){
                        mCommonHandler.sendEmptyMessage(tag);
                    }
                }
            }
        });
    }

    /**
     * 点赞
     */
    protected void setCarFriendsGood(String id) {
        mCommonLoadDialog.show();
        HttpApi.getInstance().doGoodCarFriend(id, new OkHttpWrapper.HttpResultCallBack() {

            @Override
            public void httpResultCallBack(int tag, String result, int progress) {
                // A successful reply with tag 30022 only produces a toast. The like state was
                // already changed locally in onClick.
                if (checkResult(tag,result)){
                    if (tag== 30022){
                        mCommonHandler.sendEmptyMessage(tag);
                    }
                }
            }
        });
    }

    private void setCarFriendComment(String id, String input) {
        mCommonLoadDialog.show();
        HttpApi.getInstance().doSocialComment(id, input, new OkHttpWrapper.HttpResultCallBack() {

            @Override
            public void httpResultCallBack(int tag, String result, int progress) {
                if (checkResult(tag,result)){
                    // Tag 30023 leads to commentSuccess, which clears the input and reloads the
                    // whole comment list instead of adding the new comment directly.
                    if (tag== 30023){
                        mCommonHandler.sendEmptyMessage(tag);
                    }
                }
            }
        });
    }

    private void setCommentDel(final int position) {
        // Ignores positions past the end of the list, so a stale adapter position sends no
        // request.
        if (position < mComments.size()) {
            String id = mComments.get(position).getId();
            mCommonLoadDialog.show();
            HttpApi.getInstance().doCommentDelete(id, new OkHttpWrapper.HttpResultCallBack() {
                @Override
                public void httpResultCallBack(int tag, String result, int progress) {
                    if (checkResult(tag, result)) {
                        if (tag == 30024) {
                            // The size is checked again because the list may have been reloaded
                            // while the request was running. The removal happens here in the
                            // callback, and the adapter is refreshed later in messageCallBack.
                            if (mComments.size() > position) {
                                mComments.remove(position);
                            }
                            mCommonHandler.sendEmptyMessage(tag);
                        }
                    }
                }
            });
        }
    }

    private void getCommentList(String topicId) {
        mCommonLoadDialog.show();
        HttpApi.getInstance().getCommentList(topicId, new OkHttpWrapper.HttpResultCallBack() {

            @Override
            public void httpResultCallBack(int tag, String result, int progress) {
                if (checkResult(tag,result)){
                    if (tag== 30025){
                        try {
                            // Reads the "obj" object from the reply and parses the array under
                            // "topicComments" into comment beans.
                            List<SocialCommentInfo> temp = GsonUtils.jsonToList("topicComments", new JSONObject(result).optJSONObject("obj").toString(), SocialCommentInfo.class);
                            // Clears before adding, so a reload replaces the list instead of
                            // appending to it. If parsing throws, the old list stays as it is, but
                            // the refresh tag is still sent below.
                            if (mComments!=null && mComments.size()>0){
                                mComments.clear();
                            }
                            mComments.addAll(temp);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mCommonHandler.sendEmptyMessage(tag);
                    }
                }
            }
        });
    }

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        // Dispatches on the tag each callback forwarded. Both 30024 (comment deleted) and 30025
        // (list loaded) rebind mComments and refresh the list.
        if (msg.what== 30023){
            commentSuccess();
        }else if (msg.what== 30024){
            CommonDialog.showToast(this, true, "删除成功！");
            mAdapter.setData(mComments);
            mAdapter.notifyDataSetChanged();
        }else if (msg.what== 30022){
            CommonDialog.showToast(this, true, "已赞！");
        }else if (msg.what== 30021){
            CommonDialog.showToast(this, true, "删除成功！");
            // Closes the detail screen once the post itself has been deleted.
            finish();
        }else if (msg.what== 30025){
            LogUtils.showResult("messageCallBack","mComments:"+mComments.size());
            mAdapter.setData(mComments);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 评论成功
     */
    private void commentSuccess(){
        // Clears the input and then fetches the comments again so the new comment shows up.
        etInput.setText("");
        getCommentList(mCarFriend.getId());
    }

    private ExpressionView.OnMyViewClickListener myListener=new ExpressionView.OnMyViewClickListener() {
        @Override
        public void onSelect(String str) {
            // Appends the chosen face code to the end of the current text and moves the cursor to
            // the end. Codes are always added at the end, wherever the cursor was before.
            etInput.setText(etInput.getText().toString()+str);
            etInput.setSelection(etInput.getText().toString().length());
        }
        @Override
        public void onDelete() {
            String text= etInput.getText().toString();
            // Delete only removes something when the text ends with one whole face code. For
            // example "hi[@03]" becomes "hi". Plain trailing characters, or text shorter than five
            // characters, are left unchanged by this handler.
            if (text.length()>=5){
                text=text.substring(text.length()-5);
                boolean isFace=false;
                for (int i = 0; i <face.length ; i++) {
                    if (text.equals(face[i])){
                        isFace=true;
                        break;
                    }
                }
                if (isFace){
                    text=etInput.getText().toString();
                    // Cuts exactly the five characters of the matched code and puts the cursor
                    // back at the end.
                    etInput.setText(text.substring(0,text.length()-5));
                    etInput.setSelection(etInput.getText().toString().length());
                }
            }
        }
    };
}
