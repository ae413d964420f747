/*
 * Shows counts of six driving events, each in red when above zero and in black otherwise. init
 * finds the six TextViews, resolves the two colours, shows the load dialog and requests the data
 * with mHttpResultCallBack. The callback parses the reply into a list and posts it to
 * mCommonHandler, and messageCallBack fills the views from the list's first element.
 */
package com.renvadex.activity.car;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.crjzk.main.R;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.SecurityDriveBean;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.utils.GsonUtils;

import java.util.List;

public class SecurityDriveActivity extends BaseActivity {
    private TextView tv_slowdownNum,tv_accelerateNum,tv_turnNum,tv_tiredTravel,tv_nightTravel,tv_overSpeed;
    private int mRed;
    private int mBlack;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_drive);
        init();
    }

    private void init() {
        setTitle("安全驾驶");

        tv_slowdownNum = (TextView) findViewById(R.id.tv_slowdownNum);
        tv_accelerateNum = (TextView) findViewById(R.id.tv_accelerateNum);
        tv_turnNum = (TextView) findViewById(R.id.tv_turnNum);
        tv_tiredTravel = (TextView) findViewById(R.id.tv_tiredTravel);
        tv_nightTravel = (TextView) findViewById(R.id.tv_nightTravel);
        tv_overSpeed = (TextView) findViewById(R.id.tv_overSpeed);

        // Both colours are resolved once here, so messageCallBack only has to compare and pick.
        mRed = ContextCompat.getColor(this,R.color.txt_red);
        mBlack = ContextCompat.getColor(this,R.color.txt_black);
        mCommonLoadDialog.show();
        HttpApi.getInstance().getSecurityDriveData(mHttpResultCallBack);
    }

    private OkHttpWrapper.HttpResultCallBack mHttpResultCallBack = new OkHttpWrapper.HttpResultCallBack() {
        @Override
        public void httpResultCallBack(int tag, String result, int progress) {
            // Replies that fail checkResult are dropped, and only one tag is handled.
            if (checkResult(tag, result)) {
                switch (tag) {
                    // security drive data request
                    case 10032:
                        List<SecurityDriveBean> securityDriveBeens = GsonUtils.jsonToBeans(result, SecurityDriveBean.class);
                        // The parsed list travels as msg.obj, so the cast in messageCallBack must
                        // match the type built here.
                        mCommonHandler.obtainMessage(tag,securityDriveBeens).sendToTarget();
                        break;
                }
            }
        }
    };

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        switch (msg.what){
            case 10032:
                List<SecurityDriveBean> securityDriveBeens = (List<SecurityDriveBean>)msg.obj;
                // An empty list leaves the views as the layout set them, and when there are
                // several elements only the first is used.
                if(!securityDriveBeens.isEmpty()){
                    SecurityDriveBean securityDriveBean = securityDriveBeens.get(0);
                    int slowdownNum = securityDriveBean.getSlowdownNum();
                    int accelerateNum = securityDriveBean.getAccelerateNum();
                    int turnNum = securityDriveBean.getTurnNum();
                    int tiredTravel = securityDriveBean.getTiredTravel();
                    int nightTravel = securityDriveBean.getNightTravel();
                    int overSpeed = securityDriveBean.getOverSpeed();
                    // A count of 0 shows black and any positive count red, so overSpeed 2 turns
                    // tv_overSpeed red.
                    tv_slowdownNum.setTextColor(slowdownNum > 0? mRed : mBlack);
                    tv_accelerateNum.setTextColor(accelerateNum > 0? mRed : mBlack);
                    tv_turnNum.setTextColor(turnNum > 0? mRed : mBlack);
                    tv_tiredTravel.setTextColor(tiredTravel > 0? mRed : mBlack);
                    tv_nightTravel.setTextColor(nightTravel > 0? mRed : mBlack);
                    tv_overSpeed.setTextColor(overSpeed > 0? mRed : mBlack);
                    // Appending "" makes a String, because setText(int) would look the number up
                    // as a string resource id.
                    tv_slowdownNum.setText(slowdownNum+"");
                    tv_accelerateNum.setText(accelerateNum+"");
                    tv_turnNum.setText(turnNum+"");
                    tv_tiredTravel.setText(tiredTravel+"");
                    tv_nightTravel.setText(nightTravel+"");
                    tv_overSpeed.setText(overSpeed+"");
                }
                break;
        }
    }
}
