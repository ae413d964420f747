/*
 * Lets the member choose a security question and answer it, or answer an existing one, in a single
 * screen whose mode comes from the launching intent's extras. When question is set, the typed
 * answer is checked locally against the answer extra. A match opens PhoneAttestationActivity, and
 * its DESCRODE_OK2 result is passed back up. Otherwise the chosen question and answer go to the
 * server, and the reply travels through httpResultCallBack and mCommonHandler to messageCallBack.
 * On a success message the screen finishes; in first-setup mode it also stores strPassword locally
 * and returns it with DESCRODE_OK3. Both question-choosing modes open a countdown dialog at start,
 * and its right button closes the screen.
 */
package com.renvadex.activity.safesetup;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.crjzk.main.R;
import com.google.gson.Gson;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.PublishBean;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.utils.DeviceUtils;
import com.renvadex.widget.CommonDialog;
import com.renvadex.widget.CountDownButton;
import com.renvadex.widget.PopDialog;
import com.renvadex.widget.SpinnerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置密保问题
 */
public class SetUpPpreventActivity extends BaseActivity implements View.OnClickListener, OkHttpWrapper.HttpResultCallBack {
    /**
     * Result codes shared with callers: DESCRODE_OK2 is relayed upward from the phone check, and
     * DESCRODE_OK3 is returned after a first-time question is saved.
     */
    private static final int DESCRODE_OK2 = 2017916;  /////最终返回值
    private static final int DESCRODE_OK3 = 2017917;
    private List<String> datas = new ArrayList<String>();
    private SpinnerView mSpV;
    private MSpinnerAdapter maAdapter;
    /**
     * Fixed question list; initDate copies it into datas, which the spinner adapter reads.
     */
    private String[] str1 = {"我的车的牌子 ?", "我的邮箱地址 ?", "我的电话号码 ?", "我的手机号码 ?", "我的真实姓名 ?", "我公司的名字 ?"};
    private Button mOk;
    private EditText mEdt;
    /**
     * Filled from intent extras. A non-empty question selects answer-check mode; otherwise a
     * non-empty newPassword selects change-question mode; with neither, a first question is set.
     */
    private String strPassword;
    private String newPassword;
    private String question;
    private String answer;
    private String issue;
    private TextView mtv;
    private TextView text_view01;
    private TextView tv_setup_wtts;
    private PopDialog mPaytDialog;
    private PublishBean publishBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup_prevent);   /////////加载xml文件
        isResume = false;
        strPassword = getIntent().getStringExtra("strPassword");
        newPassword = getIntent().getStringExtra("NewPassword");
        question = getIntent().getStringExtra("question");
        answer = getIntent().getStringExtra("answer");
        issue = getIntent().getStringExtra("issue");

        // initView must run before initDate, because it creates maAdapter, which initDate hands to
        // the spinner.
        initView();
        initDate();
        // Order decides the mode: question wins even when newPassword is also present.
        if (!TextUtils.isEmpty(question)) {
            mSpV.setVisibility(View.GONE);
            text_view01.setVisibility(View.VISIBLE);
            text_view01.setText(question);
            tv_setup_wtts.setText("请回答以下问题");
            setTitle("重置安全密码（1/2）");
        } else if (!TextUtils.isEmpty(newPassword)) {
            setTitle("设置新密保问题");
            tv_setup_wtts.setText("请选择问题");
            mSpV.setVisibility(View.VISIBLE);
            text_view01.setVisibility(View.GONE);
            // The previous question, issue, is preselected in the spinner; the text view gets it
            // too, though it stays hidden.
            text_view01.setText(issue);
            mSpV.setContent(issue);
            mSpV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes datas directly, matching the adapter's rows one to one.
                    String data = datas.get(position);
                    mSpV.setContent(data);
                    mSpV.dismiss();
                }
            });
            maAdapter.notifyDataSetChanged();
            PayDolag();
        } else {
            tv_setup_wtts.setText("请选择问题");
            setTitle("设置密保问题");
            mSpV.setVisibility(View.VISIBLE);
            text_view01.setVisibility(View.GONE);
            mSpV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String data = datas.get(position);
                    mSpV.setContent(data);
                    mSpV.dismiss();
                }
            });
            maAdapter.notifyDataSetChanged();
            PayDolag();

        }


    }

    /**
     * 显示修改密码提示对话框
     */
    public void PayDolag() {
        mPaytDialog = new PopDialog();

        mPaytDialog.initCentralityDialog(SetUpPpreventActivity.this, R.layout.modification_password_dialog);
        final CountDownButton bt_hintLeft = (CountDownButton) mPaytDialog.view.findViewById(R.id.bt_hintLeft);
        final Button bt_hintRight = (Button) mPaytDialog.view.findViewById(R.id.bt_hintRight);
        // Starts the left button's countdown at 6; the right button resets it to 0 before closing.
        bt_hintLeft.setPsdCountDown(6);

        // Touches outside do not dismiss, so one of the two buttons must be used.
        mPaytDialog.setCanceledOnTouchOutside(false);
        bt_hintRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bt_hintLeft.setPsdCountDown(0);
                bt_hintLeft.setText("确定");
                mPaytDialog.mdismiss();
                // The right button leaves the whole screen, not just the dialog.
                finish();


            }
        });
        bt_hintLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left button only closes the dialog and keeps the screen open.
                mPaytDialog.mdismiss();
            }
        });
        mPaytDialog.mShow();
    }

    private void initDate() {
        // Called once from onCreate; a second call would append the six questions again.
        for (int i = 0; i < str1.length; i++) {
            datas.add(str1[i]);
        }
        mSpV.setAdapter(maAdapter);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        mOk = (Button) findViewById(R.id.bt_finish);
        mOk.setOnClickListener(this);
        text_view01 = (TextView) findViewById(R.id.text_view01);
        tv_setup_wtts = (TextView) findViewById(R.id.tv_setup_wtts);
        mEdt = (EditText) findViewById(R.id.edt_setup_daan);
        mSpV = (SpinnerView) findViewById(R.id.spinner_view01);
        maAdapter = new MSpinnerAdapter();
        mSpV.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_finish:
            case R.id.tv_rightMenu: ///////提交
                // The answer is trimmed before the empty check and before every use, so spaces
                // alone count as empty.
                if (!TextUtils.isEmpty(mEdt.getText().toString().trim())) { ///////非空
                    if (!TextUtils.isEmpty(newPassword)) {
                        mCommonLoadDialog.show();
                        // Sends the spinner's current text as the question; in change mode that is
                        // issue unless the user picked another.
                        HttpApi.getInstance().SetMemderSefeInformation(this, mSpV.getContent(), mEdt.getText().toString().trim());
                    } else if (!TextUtils.isEmpty(question)) {
                        // Exact, case-sensitive match against the answer extra, with only the
                        // input trimmed. For example, extra "abc" with input " abc " matches,
                        // while "ABC" does not.
                        if (mEdt.getText().toString().trim().equals(answer)) {
                            // Request code 1 is what onActivityResult checks for.
                            startActivityForResult(new Intent(this, PhoneAttestationActivity.class).putExtra("question", question).putExtra("answer", mEdt.getText().toString().trim()), 1);
                        } else {
                            CommonDialog.showToast(this, false, "答案不正确，请重新输入");
                        }
                    } else {

                        DeviceUtils.getIMEI(this);
                        mCommonLoadDialog.show();
                        // Same request as in change mode; messageCallBack tells the two modes
                        // apart by newPassword.
                        HttpApi.getInstance().SetMemderSefeInformation(this, mSpV.getContent(), mEdt.getText().toString().trim());
                    }
                } else {
                    CommonDialog.showToast(this, false, "请输入问题答案");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 请求回来
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or result code, or null data, is ignored and the screen stays
        // open.
        if (requestCode == 1) {
            if (resultCode == DESCRODE_OK2) {  /////返回最终值
                if (data != null) {
                    // The phone check's "date" value is relayed unchanged to this screen's caller.
                    String date = data.getExtras().getString("date");  ///////得到返回参数
                    Intent intent = new Intent();
                    intent.putExtra("date", date);
                    setResult(DESCRODE_OK2, intent);
                    finish();
                }
            }
        }
    }

    @Override
    public void httpResultCallBack(int tag, String result, int progress) {
        // Only results that pass checkResult are handled; anything else does nothing in this
        // method.
        if (checkResult(tag, result)) {
            mCommonLoadDialog.dismiss();
            if (tag == 20031) {
                Gson gson = new Gson();
                // Parsed in the callback; the toast and finish happen in messageCallBack after tag
                // 20031 is posted through the handler.
                publishBean = gson.fromJson(result, PublishBean.class);
                mCommonHandler.sendEmptyMessage(tag);
            }
        }
    }

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        if (msg.what == 20031) {
            if (publishBean != null) {
                String message = publishBean.getMessage();
                CommonDialog.showToast(SetUpPpreventActivity.this, true, message);
                // Success is detected by an exact match on the server message text; any other
                // message is only shown, and the screen stays open for another try.
                if ("成功！".equals(message)) {
                    // An empty newPassword means first-time setup, the only mode that stores and
                    // returns strPassword; change mode just finishes without a result.
                    if (TextUtils.isEmpty(newPassword)) {
                        Intent intent = new Intent();
                        intent.putExtra("date", strPassword);
                        String user_id = SPAccounts.getString("userId", "");
                        // The key is the stored userId followed by _safePwd.
                        SPAccounts.put(user_id + "_safePwd", strPassword);
                        setResult(DESCRODE_OK3, intent);
                    }
                    finish();
                }
            }
        }
    }

    /**
     * ListView适配器
     */
    public class MSpinnerAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Row count follows datas, so there are six rows after initDate.
            return datas == null ? 0 : datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder1 holder = null;
            // View-holder reuse: a recycled row keeps its holder in the tag, so findViewById runs
            // only for newly inflated rows.
            if (convertView == null) {
                convertView = View.inflate(getApplicationContext(), R.layout.my_add_lv_item, null);
                holder = new ViewHolder1();
                holder.tvContent = (TextView) convertView.findViewById(R.id.tv_lv_item_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder1) convertView.getTag();
            }
            holder.tvContent.setText(datas.get(position));
            return convertView;
        }

        public class ViewHolder1 {
            TextView tvContent;
        }
    }
}
