/*
 * Shows the car maintenance manual: current mileage, remaining mileage to the next service, and a
 * grid of maintenance items drawn by ViewMainTain. On start it calls getMaintainSet, and the
 * shared callback parses each response and posts it to mCommonHandler, so the screen is updated in
 * messageCallBack. That step either loads the data with getMaintainData or sends the user to
 * MaintainInfoActivity and closes this screen. The data response is parsed by resolvingMaintain
 * into map, itemList and setList, which the grid reads. A mileage change, a successful edit in the
 * grid, or an OK return from MaintainTypeActivity all fetch the data again.
 */
package com.renvadex.activity.car;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.crjzk.main.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.MaintainBean;
import com.renvadex.bean.MaintainItemVO;
import com.renvadex.bean.MaintainSetVO;
import com.renvadex.bean.MaintainVO;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.utils.GsonUtils;
import com.renvadex.utils.VerifyUtils;
import com.renvadex.widget.CommonDialog;
import com.renvadex.widget.ViewMainTain;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MaintainManualActivity extends BaseActivity implements View.OnClickListener {

    /**
     * tv_mileage shows the mileage with "KM" appended, and that text is passed to
     * MaintainRecordActivity, which cuts off the last two characters, so the suffix and that trim
     * must stay matched.
     */
    private TextView tv_mileage, tv_surplusMileage;

    private ViewMainTain mView;

    private final int REQUEST_MAINTAIN_TYPE_ACTIVITY = 100;

    /**
     * Built once in init and reused: ll_mileage shows it, cancel dismisses it, and OK dismisses it
     * only when the input is valid.
     */
    private AlertDialog mAlertDialog;

    private EditText et_mileage;

    /**
     * Every request on this screen reports here, and checkResult must pass before anything is
     * handled. Tags other than the three below are ignored. Parsing is done here and all view work
     * is posted to mCommonHandler for messageCallBack.
     */
    private OkHttpWrapper.HttpResultCallBack mHttpResultCallBack = new OkHttpWrapper.HttpResultCallBack() {
        @Override
        public void httpResultCallBack(int tag, String result, int progress) {
            if (checkResult(tag, result)) {
                switch (tag) {
                    case 10039:
                        MaintainBean set = GsonUtils.jsonToBean(result, MaintainBean.class);
                        mCommonHandler.obtainMessage(tag, set).sendToTarget();
                        break;
                    case 10028:
                        MaintainBean maintainBean = GsonUtils.jsonToBean(result, MaintainBean.class);
                        // The same raw result is parsed again to fill map, itemList and setList
                        // before the message is posted, so messageCallBack finds them ready.
                        resolvingMaintain(result);
                        mCommonHandler.obtainMessage(tag, maintainBean).sendToTarget();
                        break;
                    case 10064:
                        // No body is needed; on this tag messageCallBack shows a success toast and
                        // reloads the data.
                        mCommonHandler.sendEmptyMessage(tag);
                        break;
                }
            }
        }
    };

    /**
     * Outer key is an item id, inner key a period number, value the matching MaintainVO.
     * resolvingMaintain rebuilds it on each data response. itemList and setList stay null until
     * the first parse.
     */
    private Map<String, HashMap<String, MaintainVO>> map = new HashMap<>();
    private List<MaintainItemVO> itemList;
    private List<MaintainSetVO> setList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintain_manual);

        init();
    }

    private void init() {

        tv_mileage = (TextView) findViewById(R.id.tv_mileage);
        tv_surplusMileage = (TextView) findViewById(R.id.tv_surplusMileage);
        mView = (ViewMainTain) findViewById(R.id.view_maintain);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // The dialog content is inflated once, and its tv_ok and tv_cancle clicks go to this
        // activity's onClick.
        View inflate = View.inflate(this, R.layout.dialog_set_mileage, null);
        et_mileage = (EditText) inflate.findViewById(R.id.et_mileage);
        inflate.findViewById(R.id.tv_ok).setOnClickListener(this);
        inflate.findViewById(R.id.tv_cancle).setOnClickListener(this);
        builder.setView(inflate);
        mAlertDialog = builder.create();

        findViewById(R.id.iv_set).setOnClickListener(this);
        findViewById(R.id.iv_add).setOnClickListener(this);
        findViewById(R.id.ll_mileage).setOnClickListener(this);

        // 设置监听接口
        mView.setOnChangeListener(new ViewMainTain.ISetSuccessListener() {
            @Override
            public void onSuccess() {
                // 设置成功后重新刷新数据
                mCommonLoadDialog.show();
                HttpApi.getInstance().getMaintainData(mHttpResultCallBack);
            }

            @Override
            public void onClick() {
                startActivityForResult(new Intent(MaintainManualActivity.this, MaintainTypeActivity.class), REQUEST_MAINTAIN_TYPE_ACTIVITY);
            }
        });

        setTitle("保养手册");
        mCommonLoadDialog.show();
        // This first request drives the rest of the start-up flow through messageCallBack.
        HttpApi.getInstance().getMaintainSet(mHttpResultCallBack);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_set: // 设置
                startActivity(new Intent(this, MaintainInfoActivity.class));
                break;
            case R.id.iv_add: // 保养记录
                // Sends the displayed text with its "KM" suffix, for example "12000KM".
                startActivity(new Intent(this, MaintainRecordActivity.class).putExtra(MaintainRecordActivity.EXTRA_MILEAGE, tv_mileage.getText().toString()));
                break;
            case R.id.ll_mileage: // 里程信息
                mAlertDialog.show();
                break;
            case R.id.tv_ok:
                setMileage();
                break;
            case R.id.tv_cancle:
                mAlertDialog.dismiss();
                break;
        }
    }

    private void setMileage() {
        String mileage = et_mileage.getText().toString();
        int mileageValue;
        try {
            mileageValue = Integer.parseInt(mileage);
        } catch (NumberFormatException e) {
            mileageValue = -1;
        }
        // Empty input and negative numbers get a toast; for example "0" is accepted and "-5" is
        // rejected.
        if (!VerifyUtils.isNull(mileage) && mileageValue >= 0) {
            mAlertDialog.dismiss();
            // 设置里程数到服务器, 成功后重新刷新数据
            mCommonLoadDialog.show();
            HttpApi.getInstance().setMileage(mHttpResultCallBack, mileageValue);
            // The field is cleared after the request starts, so the next time the dialog opens it
            // is empty.
            et_mileage.setText("");
        } else {
            CommonDialog.showToast(this, false, "请输入正确的里程数");
        }
    }


    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        switch (msg.what) {
            case 10028:

                MaintainBean maintainBean = (MaintainBean) msg.obj;
                tv_mileage.setText(maintainBean.getMileage() + "KM");
                // 剩余保养里程
                tv_surplusMileage.setText(maintainBean.getDistanceMile() + "KM");

                // map is always set at field creation, but either list is null if parsing produced
                // none; then only the mileage texts change.
                if (map != null && itemList != null && setList != null) {
                    mView.setMailTainList(map, itemList, setList);
                }

                break;
            case 10039: // 判断是否设置过保养信息
                MaintainBean set = (MaintainBean) msg.obj;
                // Type 1 means settings exist, so the data is fetched. Otherwise the user is sent
                // to MaintainInfoActivity, and finish() removes this screen so it is checked again
                // when reopened.
                if (set.getType() == 1) { // 已设置！获取云端数据
                    mCommonLoadDialog.show();
                    HttpApi.getInstance().getMaintainData(mHttpResultCallBack);
                } else { // 开始设置
                    CommonDialog.showToast(this, false, "请先设置保养信息");
                    startActivity(new Intent(this, MaintainInfoActivity.class));
                    finish();
                }
                break;
            case 10064:
                CommonDialog.showToast(this, true, "设置成功");
                mCommonLoadDialog.show();
                HttpApi.getInstance().getMaintainData(mHttpResultCallBack);
                break;
        }
    }

    // 解析保养数据
    private void resolvingMaintain(String reslut) {
        JSONObject obj = null;
        try {
            // Each list is read with optString and parsed by Gson. map is cleared first so ids
            // from an earlier response do not remain.
            obj = new JSONObject(reslut).optJSONObject("obj");
            map.clear();

            Gson gson = new Gson();
            itemList = gson.fromJson(obj.optString("lstPro"), new TypeToken<List<MaintainItemVO>>() {
            }.getType());

            // 把第一项再追加到末尾
            if (itemList != null && itemList.size() > 0) {
                // The list gets one extra entry, for example ids [A, B, C] become [A, B, C, A];
                // for the repeated A, map.put just stores a fresh empty map again before filling.
                itemList.add(itemList.get(0));
            }

            if (itemList != null) {
                for (MaintainItemVO vo : itemList) {
                    map.put(vo.getId(), new HashMap<String, MaintainVO>());
                }
            }

            setList = gson.fromJson(obj.optString("lstMaintainSet"), new TypeToken<List<MaintainSetVO>>() {
            }.getType());

            List<MaintainVO> dsList = gson.fromJson(obj.optString("lstDS"), new TypeToken<List<MaintainVO>>() {
            }.getType());

            // Each dsList record goes into the inner map of every item whose id equals its
            // maintainId, keyed by period number. A later record with the same period replaces an
            // earlier one, and records matching no item are dropped.
            if (dsList != null && itemList != null) {
                for (MaintainVO vo : dsList) {
                    for (MaintainItemVO v : itemList) {
                        if (vo.getMaintainId().equals(v.getId())) {
                            map.get(v.getId()).put(vo.getPeriodNo(), vo);
                        }
                    }
                }
            }

        } catch (JSONException e) {
            // The fields keep whatever was assigned before the exception.
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the type screen triggers a reload.
        if (requestCode == REQUEST_MAINTAIN_TYPE_ACTIVITY && resultCode == RESULT_OK) {
            mCommonLoadDialog.show();
            HttpApi.getInstance().getMaintainData(mHttpResultCallBack);
        }
    }
}
