/*
 * Lets the user pick a car brand, series and model through three picker screens and submit that
 * choice so customer service can follow up, while also showing a WeChat QR image and a phone
 * number that can be dialled. Each picker is started for a result, and onActivityResult stores the
 * returned ids and names. The ids only gate which picker may open and whether submission is
 * allowed. The request itself sends the displayed names, and its JSON reply is parsed in
 * mHttpResultCallBack and then handled in messageCallBack through the shared publishBean field.
 */
package com.renvadex.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.crjzk.main.R;
import com.renvadex.activity.car.CarBrandActivity;
import com.renvadex.activity.car.CarSeriesActivity;
import com.renvadex.activity.car.CarTypeActivity;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.PublishBean;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.utils.AppUtils;
import com.renvadex.utils.GsonUtils;
import com.renvadex.utils.VerifyUtils;
import com.renvadex.widget.CommonDialog;

public class CustomerServiceActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_brand;
    private TextView tv_series;
    private TextView tv_type;
    /**
     * Request codes let onActivityResult tell which picker returned, so each result updates only
     * its own level and the levels below it.
     */
    private final int REQUEST_CAR_BRAND = 100;
    private final int REQUEST_CAR_SERIES = 200;
    private final int REQUEST_CAR_TYPE = 300;
    /**
     * A null or empty id here blocks the next picker and the submit button, which is how the brand
     * → series → type order is enforced.
     */
    private String mBrandId;
    private String mSeriesId;
    private String mTypeId;
    private ImageView customer_service_wx_iv;//客服微信二维码
    private TextView customer_service_call_txt;//客服电话

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_service);
        setTitle("客服");
        findViewById(R.id.ll_brand).setOnClickListener(this);
        findViewById(R.id.ll_series).setOnClickListener(this);
        findViewById(R.id.ll_type).setOnClickListener(this);
        findViewById(R.id.customer_service_call).setOnClickListener(this);
        findViewById(R.id.customer_service_tj).setOnClickListener(this);
        tv_brand = (TextView) findViewById(R.id.tv_brand);
        tv_series = (TextView) findViewById(R.id.tv_series);
        tv_type = (TextView) findViewById(R.id.tv_type);
        customer_service_wx_iv = (ImageView) findViewById(R.id.customer_service_wx_iv);
        // The QR image is fetched from a fixed remote address with Glide each time the screen is
        // created.
        Glide.with(this)
                .load("https://assets.example/static/images/chat.jpg")
                .into(customer_service_wx_iv);
        customer_service_call_txt = (TextView) findViewById(R.id.customer_service_call_txt);
        customer_service_call_txt.setText("010-12345678");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_brand:
                startActivityForResult(new Intent(this, CarBrandActivity.class), REQUEST_CAR_BRAND);
                break;
            case R.id.ll_series:
                // The series picker needs the chosen brand; its id goes to CarSeriesActivity as
                // the "brandId" extra.
                if (VerifyUtils.isNull(mBrandId)){
                    CommonDialog.showToast(this,false,"请选择品牌");
                    return;
                }
                Intent intent = new Intent(this, CarSeriesActivity.class);
                intent.putExtra("brandId",mBrandId);
                startActivityForResult(intent, REQUEST_CAR_SERIES);
                break;
            case R.id.ll_type:
                // The model picker is scoped by the chosen series, passed as the "seriesId" extra.
                if (VerifyUtils.isNull(mSeriesId)){
                    CommonDialog.showToast(this,false,"请选择车系");
                    return;
                }
                Intent intent1 = new Intent(this, CarTypeActivity.class);
                intent1.putExtra("seriesId",mSeriesId);
                startActivityForResult(intent1, REQUEST_CAR_TYPE);
                break;
            case R.id.customer_service_call:
                /**
                 * 拨打电话
                 */
                AppUtils.callPhone(this,"010-12345678");
                break;
            case R.id.customer_service_tj:
                // Checks run in the order brand, series, type and stop at the first missing id, so
                // only one toast appears per tap.
                if (VerifyUtils.isNull(mBrandId)){
                    CommonDialog.showToast(this,false,"请选择品牌");
                    return;
                }
                if (VerifyUtils.isNull(mSeriesId)){
                    CommonDialog.showToast(this,false,"请选择车系");
                    return;
                }
                if (VerifyUtils.isNull(mTypeId)){
                    CommonDialog.showToast(this,false,"请选择车型");
                    return;
                }
                // The loading dialog opened here is dismissed in messageCallBack case 30079 on
                // both success and failure.
                mCommonLoadDialog.show();
                // The visible names, not the ids, are sent; appending "" turns each CharSequence
                // into a String.
                HttpApi.getInstance().contactCustomerSubmit(mHttpResultCallBack,tv_brand.getText()+"",tv_series.getText()+"",tv_type.getText()+"");
                break;
        }
    }

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        switch (msg.what){
            // 30079 is the request tag forwarded by mHttpResultCallBack. On a "success" status the
            // screen finishes after the toast; any other status keeps the user here.
            case 30079:
                if ("success".equals(publishBean.getStatus())){
                    CommonDialog.showToast(this,true,"资料提交成功，请耐心等待客服联系您");
                    finish();
                } else {
                    CommonDialog.showToast(this,true,"提交失败");
                }
                mCommonLoadDialog.dismiss();
                break;
        }
    }
    /**
     * The network callback sets this field before posting its tag, and messageCallBack reads it
     * when that message arrives.
     */
    private PublishBean publishBean;
    private OkHttpWrapper.HttpResultCallBack mHttpResultCallBack = new OkHttpWrapper.HttpResultCallBack() {
        @Override
        public void httpResultCallBack(int tag, String result, int tag_pos) {
            // Only tag 30079 is handled; other tags are ignored and post no message.
            if (tag== 30079){
                publishBean = GsonUtils.jsonToBeanDirect(result,PublishBean.class);
                mCommonHandler.sendEmptyMessage(tag);
            }
        }
    };
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves every current selection as it was.
        if (resultCode==RESULT_OK){
            switch (requestCode){
                case REQUEST_CAR_BRAND:
                    // A brand result also overwrites series and type from the same Intent.
                    // getStringExtra returns null for an absent extra, so if the brand screen
                    // returns only brand data, the old series and type are cleared and must be
                    // picked again.
                    mBrandId = data.getStringExtra("brandId");
                    tv_brand.setText(data.getStringExtra("brandName"));
                    mSeriesId = data.getStringExtra("seriesId");
                    tv_series.setText(data.getStringExtra("seriesName"));
                    mTypeId = data.getStringExtra("typeId");
                    tv_type.setText(data.getStringExtra("typeName"));
                    break;
                case REQUEST_CAR_SERIES:
                    // A new series likewise replaces the model, so a model from another series
                    // cannot stay selected.
                    mSeriesId = data.getStringExtra("seriesId");
                    tv_series.setText(data.getStringExtra("seriesName"));
                    mTypeId = data.getStringExtra("typeId");
                    tv_type.setText(data.getStringExtra("typeName"));
                    break;
                case REQUEST_CAR_TYPE:
                    mTypeId = data.getStringExtra("typeId");
                    tv_type.setText(data.getStringExtra("typeName"));
                    break;
            }
        }
    }

}
