/*
 * Lists the user's delivery addresses and opens AddDeliveryAddressActivity to add or edit one.
 * onResume reloads the list each time, so returning from the form shows its changes. The response
 * callback refills mDeliveryAddressBeens in place, because the adapter holds that same list, then
 * posts tag 10058 to redraw. Setting a default (tag 10062) triggers a fresh reload.
 */
package com.renvadex.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.crjzk.main.R;
import com.renvadex.adapter.CommonAdapter;
import com.renvadex.adapter.CommonViewHolder;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.DeliveryAddressBean;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 收货地址页面
 */
public class DeliveryAddressActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ListView lv_address;
    private CommonAdapter<DeliveryAddressBean> mAdapter;
    /**
     * The adapter keeps this exact instance, so it is cleared and refilled rather than replaced.
     */
    private List<DeliveryAddressBean> mDeliveryAddressBeens;

    public DeliveryAddressActivity() {
        // Created here so the list already exists when onCreate builds the adapter around it.
        mDeliveryAddressBeens = new ArrayList<>();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_address);

        // Must run before setAdapter, which would otherwise receive a null adapter.
        initAdapter();
        lv_address = (ListView) findViewById(R.id.lv_address);
        lv_address.setOnItemClickListener(this);
        lv_address.setAdapter(mAdapter);
        findViewById(R.id.rl_add).setOnClickListener(this);
        setTitle("收货地址");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_add:
                startActivity(new Intent(this, AddDeliveryAddressActivity.class));
                break;
            case R.id.iv_default:
                mCommonLoadDialog.show();
                // The address id comes from the tag that setViewData puts on each row's icon.
                HttpApi.getInstance().setdefaultDeliveryDddress(mHttpResultCallBack, (String) v.getTag());
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Passing the bean makes the form open in edit mode.
        DeliveryAddressBean bean = (DeliveryAddressBean) parent.getAdapter().getItem(position);
        startActivity(new Intent(this, AddDeliveryAddressActivity.class).putExtra(AddDeliveryAddressActivity.EXTRA_DELIVERY_ADDRESS_BEAN, bean));

    }

    private void initAdapter() {
        mAdapter = new CommonAdapter<DeliveryAddressBean>(this, mDeliveryAddressBeens, R.layout.item_delivery_address) {
            @Override
            public void setViewData(int position, CommonViewHolder viewHolder, DeliveryAddressBean bean) {
                TextView tv_name = viewHolder.getView(R.id.tv_name);
                TextView tv_cellPhone = viewHolder.getView(R.id.tv_cellPhone);
                TextView tv_address = viewHolder.getView(R.id.tv_address);
                ImageView iv_default = viewHolder.getView(R.id.iv_default);
                tv_name.setText(bean.getName());
                // Masks the phone as its first 3 characters, six asterisks, then characters 9 and
                // 10. Example: "13812345678" becomes "138******78". Shorter numbers are shown as
                // they are.
                if (bean.getPhone().length() >= 11) {
                    tv_cellPhone.setText(bean.getPhone().substring(0, 3) + "******" + bean.getPhone().substring(9, 11));
                } else {
                    tv_cellPhone.setText(bean.getPhone());
                }
                tv_address.setText(bean.getAddress());
                // The default icon shows only when isDef == 1.
                iv_default.setVisibility(bean.getIsDef() == 1 ? View.VISIBLE : View.GONE);
                iv_default.setOnClickListener(DeliveryAddressActivity.this);
                iv_default.setTag(bean.getId());
            }
        };
    }

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        switch (msg.what) {
            case 10058:
                // The callback has already refilled the shared list, so only a redraw is needed
                // here.
                mAdapter.notifyDataSetChanged();
                break;
            case 10062:
                // After a default change the list is reloaded, and that reply arrives as tag
                // 10058.
                mCommonLoadDialog.show();
                HttpApi.getInstance().getDeliveryAddress(mHttpResultCallBack);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and on every return, for example after saving or deleting in the
        // form.
        mCommonLoadDialog.show();
        HttpApi.getInstance().getDeliveryAddress(mHttpResultCallBack);
    }

    private OkHttpWrapper.HttpResultCallBack mHttpResultCallBack = new OkHttpWrapper.HttpResultCallBack() {
        @Override
        public void httpResultCallBack(int tag, String result, int progress) {
            if (checkResult(tag, result)) {
                switch (tag) {
                    case 10058:
                        // Clear followed by addAll replaces the contents while keeping the list
                        // the adapter holds.
                        List<DeliveryAddressBean> deliveryAddressBeens = GsonUtils.jsonToBeans(result, DeliveryAddressBean.class);
                        mDeliveryAddressBeens.clear();
                        mDeliveryAddressBeens.addAll(deliveryAddressBeens);
                        mCommonHandler.sendEmptyMessage(tag);
                        break;
                    case 10062:
                        mCommonHandler.sendEmptyMessage(tag);
                        break;
                }
            }
        }
    };
}
