/*
 * Shows one friend's profile and lets the user open their posts, send a friend request, or delete
 * the friend after a confirmation dialog. The FriendInfo and the screen mode come from the
 * starting intent. Each resume sends a profile request and a count request. httpResultCallBack
 * only stores the results in mFriend or mDynamicNum and posts the tag to mCommonHandler, and
 * messageCallBack then updates the views for that tag. A confirmed delete sends its own request
 * and closes the screen on success.
 */
package com.renvadex.activity.social;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.crjzk.main.R;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.social.FriendInfo;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.utils.GsonUtils;
import com.renvadex.widget.CommonDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class OwnerSpaceActivity extends BaseActivity implements OkHttpWrapper.HttpResultCallBack, View.OnClickListener {

    /**
     * A caller must put the FriendInfo under KEY_INTENT and may put the mode under KEY_TYPE. The
     * mode defaults to VALUE_ADD_TYPE when it is absent.
     */
    public static final String KEY_INTENT = "friend";
    public static final String KEY_TYPE = "type";
    public static final int VALUE_ADD_TYPE = 0;
    public static final int VALUE_MESSAGE_TYPE = 1;

    private TextView tvName;
    private TextView tvSex;
    private TextView tvName2;
    private TextView tvNum;
    private Button btnOk;

    /**
     * Starts as an empty bean. It is replaced from the intent in initView and again by each
     * accepted profile response, so later requests use whichever id it holds at that moment.
     */
    private FriendInfo mFriend = new FriendInfo();
    private int mDynamicNum = 0;
    private int mType = VALUE_ADD_TYPE;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_space);
        initView();
    }

    private void initView() {
        setTitle("车主空间");
        // The intent must carry extras. If getExtras() returns null this line throws before any
        // view is bound.
        mFriend = (FriendInfo) getIntent().getExtras().get(KEY_INTENT);
        mType = getIntent().getIntExtra(KEY_TYPE, VALUE_ADD_TYPE);
        ImageView ivRight = (ImageView) findViewById(R.id.iv_rightMenu);
        ivRight.setImageResource(R.mipmap.setup_detele);
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setOnClickListener(this);

        ImageView ivImage = (ImageView) findViewById(R.id.imageView);
        Glide.with(this).load("https://app.example/android/" + mFriend.getImgPath()).placeholder(R.mipmap.ic_default_header).into(ivImage);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvName.setText(mFriend.getName());
        tvSex = (TextView) findViewById(R.id.tv_sex);
        tvName2 = (TextView) findViewById(R.id.tv_name2);
        tvName2.setText(mFriend.getName() + "的动态");
        tvNum = (TextView) findViewById(R.id.tv_num);
        // Stays at zero until the count response reaches messageCallBack.
        tvNum.setText("0条动态");
        btnOk = (Button) findViewById(R.id.btn_ok);
        if (mType == VALUE_ADD_TYPE) {
            btnOk.setText("加好友");
        } else {
            btnOk.setText("发消息");
        }

        findViewById(R.id.ll_dynamic).setOnClickListener(this);
        btnOk.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only after creation, so name, sex and post count are fetched
        // again each time the user returns, for example from FriendDynamicActivity.
        getFriendInfo();
        getFriendDynamic();
    }

    /**
     * 获取好友个人信息
     */
    private void getFriendInfo() {
        mCommonLoadDialog.show();
        HttpApi.getInstance().getFriendInfo(mFriend.getId(), this);
    }

    /**
     * 获取好友动态数量
     */
    private void getFriendDynamic() {
        // Only the response's "total" field is read, so one page holding a single item is enough
        // to learn the count.
        String page = "1";
        String pageSize = "1";
        HttpApi.getInstance().getFriendDynamic(mFriend.getId(), page, pageSize, this);
    }

    private void deleteFriend() {
        mCommonLoadDialog.show();
        String memberId = SPAccounts.getString("userId", "");
        String friendId = mFriend.getId();
        // The tag 30031 passed here comes back through httpResultCallBack and picks the delete
        // branch there and in messageCallBack.
        HttpApi.getInstance().deleteFriend(memberId, friendId, 30031, this);
    }

    @Override
    public void httpResultCallBack(int tag, String jsonString, int progress) {
        if (tag == 30029) {
            if (checkResult(tag, jsonString)) {
                // Swaps in the parsed bean as a whole rather than merging it into the one from the
                // intent.
                mFriend=GsonUtils.jsonToBean(jsonString,FriendInfo.class);
                mCommonHandler.sendEmptyMessage(tag);
            }
        } else if (tag == 30030) {
            try {
                mDynamicNum = new JSONObject(jsonString).optInt("total");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mCommonHandler.sendEmptyMessage(tag);
        } else if (tag == 30031) {
            if (checkResult(tag, jsonString)) {
                mCommonHandler.sendEmptyMessage(tag);
            }
        }
    }

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        if (msg.what == 30029) {
            tvName.setText(mFriend.getName());
            tvName2.setText(mFriend.getName() + "的动态");
            // Only the exact string "1" shows 男. Any other value, including null, shows 女.
            tvSex.setText("1".equals(mFriend.getSex()) ? "男" : "女");
        } else if (msg.what == 30030) {
            tvNum.setText(mDynamicNum + "条动态");
        } else if (msg.what == 30031) {
            CommonDialog.showToast(OwnerSpaceActivity.this, true, "删除成功！");
            // Leaves the screen once the server has accepted the deletion.
            onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_dynamic:
                Bundle bundle0 = new Bundle();
                // Passes the current mFriend, which may already be the bean replaced by the
                // profile response.
                bundle0.putSerializable(FriendDynamicActivity.KEY_FRIEND, mFriend);
                startActivity(new Intent(OwnerSpaceActivity.this, FriendDynamicActivity.class).putExtras(bundle0));
                break;
            case R.id.btn_ok:
                if (mType == VALUE_MESSAGE_TYPE) {
                } else {
                    // In add mode, opens VerifyFriendActivity in friend mode with this friend so
                    // the user can send a request.
                    Bundle bundle = new Bundle();
                    bundle.putInt(VerifyFriendActivity.VERIFY_TYPE, VerifyFriendActivity.VALUE_VERIFY_FRIEND);
                    bundle.putSerializable(VerifyFriendActivity.KEY_VERIFY_FRIEND, mFriend);
                    startActivity(new Intent(OwnerSpaceActivity.this, VerifyFriendActivity.class).putExtras(bundle));
                }
                break;
            case R.id.iv_rightMenu:
                CommonDialog hintDialog = new CommonDialog(OwnerSpaceActivity.this, "是否删除好友？", "取消", "删除", new CommonDialog.OnClickCallBack() {
                    @Override
                    public void onClickCallBack(CommonDialog commonDialog, View view, String content, int position) {
                        // Only the right-hand button starts the deletion. Any other button does
                        // nothing in this callback.
                        if (view.getId() == R.id.bt_hintRight) {
                            deleteFriend();
                        }
                    }
                });
                hintDialog.show();
                break;
        }
    }
}
