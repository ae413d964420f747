/*
 * Shows a group's sign-up list and lets the organiser copy an export link. Two requests go through
 * HttpApi: the member list by groupNo and the export by id. httpResultCallBack parses each
 * response into a field and posts its tag to mCommonHandler, and messageCallBack then reads that
 * field to update the list or the clipboard. One onClick handles both the activity's view and the
 * buttons inside the PopDialog.
 */
package com.renvadex.activity.selfdriving;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.crjzk.main.R;
import com.google.gson.Gson;
import com.renvadex.adapter.LeadingOutNameAdapter;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.MemderHeadBean;
import com.renvadex.bean.PublishBean;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.utils.VerifyUtils;
import com.renvadex.widget.CommonDialog;
import com.renvadex.widget.PopDialog;

import java.util.ArrayList;
import java.util.List;

public class LeadingOutNameActivity extends BaseActivity implements View.OnClickListener, OkHttpWrapper.HttpResultCallBack {

    private ListView lv_conservator;
    private List<MemderHeadBean.ObjBean> obj;
    private LeadingOutNameAdapter mAagerAdapter;
    private PopDialog mDialog;
    /**
     * id selects the export request and groupNo the member list; both come from the launching
     * Intent.
     */
    private String id;
    private String groupNo;
    private TextView tv_dian;
    private PublishBean publishBean1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leadingout_name);
        id = getIntent().getStringExtra("id");
        groupNo = getIntent().getStringExtra("groupNo");
        initView();
        initDate();
    }

    /**
     * The loading dialog is closed in httpResultCallBack once a result passes checkResult.
     */
    private void initDate() {
        mCommonLoadDialog.show();
        HttpApi.getInstance().InquiryMemderHead(this,groupNo);
    }

    private void initView() {
        setTitle("报名管理");
        mDialog = new PopDialog();
        tv_dian = (TextView) findViewById(R.id.tv_dian);
        tv_dian.setOnClickListener(this);
        lv_conservator = (ListView) findViewById(R.id.lv_leadingout_name_list);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dian:
                initDialog();
                break;
            case R.id.tv_clue_take:
                mCommonLoadDialog.show();
               // The dialog stays open while the export request runs; the copy happens later, in
               // messageCallBack for tag 20025.
               HttpApi.getInstance().setLeadingOutName(this,id);
                break;
            case R.id.tv_clue_puxiao:
               mDialog.dismiss();
                break;
        }
    }

    private void initDialog() {
        // The dialog view is inflated again on every open, so its click listeners are attached
        // here each time and not in initView.
        mDialog.initSexDialog(this, R.layout.layout_clue_dialog);
        mDialog.inflate.findViewById(R.id.tv_clue_puxiao).setOnClickListener(this);
        TextView  mTv = (TextView) mDialog.inflate.findViewById(R.id.tv_clue_take);
       mTv.setOnClickListener(this);
        mTv.setText("复制下载链接");
        // The layout's tv_take item is hidden, leaving only the copy and cancel buttons.
        mDialog.inflate.findViewById(R.id.tv_take).setVisibility(View.GONE);
        mDialog.Show();
    }

    @Override
    public void httpResultCallBack(int tag, String result, int progress) {
        if (checkResult(tag, result)) {
            mCommonLoadDialog.dismiss();
            if (tag == 20013) {
                Gson     gson = new Gson();
                MemderHeadBean           memderHeadBean = gson.fromJson(result, MemderHeadBean.class);
                // The parsed list is kept in obj so that messageCallBack can filter it after the
                // handler round trip.
                obj = memderHeadBean.getObj();
                mCommonHandler.sendEmptyMessage(tag);
            }else if(tag==20025){
                Gson     gson = new Gson();
                publishBean1 = gson.fromJson(result, PublishBean.class);
                mCommonHandler.sendEmptyMessage(tag);
            }
        }

    }

    /**
     * One list is reused across reloads: it is cleared and refilled each time, so repeated results
     * do not pile up.
     */
    List<MemderHeadBean.ObjBean>  mList1 = new ArrayList<>();
    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        if (msg.what == 20013) {
            if (obj != null) {


                if (mList1 != null) {
                    mList1.clear();
                }
                for (int a = 0; a < obj.size(); a++) {
                    MemderHeadBean.ObjBean objBean = obj.get(a);
                  // Only non-null members whose role is 2 or 3 are listed. For example, roles [1,
                  // 2, 3] give two rows.
                  if(objBean!=null&&(objBean.getMemberRole()==2||objBean.getMemberRole()==3)){
                    mList1.add(objBean);
                  }

                }

                     // A new adapter is set on every reload, so the ListView always shows the
                     // latest filtered list.
                     mAagerAdapter = new LeadingOutNameAdapter(this,mList1);
                lv_conservator.setAdapter(mAagerAdapter);
                mAagerAdapter.notifyDataSetChanged();
            }
        }else  if(msg.what==20025)
        {
          // Nothing is copied when the response has no usable obj, and no toast is shown in that
          // case.
          if(publishBean1!=null&&!VerifyUtils.isNull(publishBean1.getObj())){

              // The returned obj is appended to a fixed prefix to build the download link.
              String mUrl = "https://app.example/android" + publishBean1.getObj();
              ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
              ClipData mClipData = ClipData.newPlainText("Label", mUrl);
              // Replaces whatever is on the clipboard with the plain-text link.
              cm.setPrimaryClip(mClipData);
              CommonDialog.showToast(LeadingOutNameActivity.this,true,"复制成功");
          }
        }
    }
}
