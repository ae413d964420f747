/*
 * Shows and edits up to two emergency contact phone numbers kept on the server. initView starts a
 * query, and every HTTP reply is parsed on the callback into fields. The reply's tag is then
 * posted to mCommonHandler, and messageCallBack updates the views from those fields. A number
 * comes either from a manual input dialog or from the phone's contacts, and both routes end in
 * add_or_reset. add_or_reset compares the chosen slot with the current list to decide between
 * adding a contact and updating one. After each add or delete the list is queried again, so
 * objBeen and the two text views stay in step. When the screen is opened with startType "addCar",
 * a confirm button hands RESULT_OK back once the first slot holds a number.
 */
package com.renvadex.activity.my;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.crjzk.main.R;
import com.google.gson.Gson;
import com.renvadex.activity.main.WebActivity;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.BannerBean;
import com.renvadex.bean.InquireLinkmanBean;
import com.renvadex.bean.PublishBean;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.utils.AppUtils;
import com.renvadex.utils.LanguageUtil;
import com.renvadex.utils.LinkmanUtils;
import com.renvadex.widget.CommonDialog;
import com.renvadex.widget.CommonToast;
import com.renvadex.widget.DialogInput;

import java.util.List;

/**
 * 设置紧急联系人页面
 */

public class EmergencyContactActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Shown and wired only in the "addCar" flow; otherwise it is GONE.
     */
    private Button bt_ok;
    private ImageView ec_setting_img,iv_contact1,iv_contact2;
    private TextView tv_num1,tv_num2,tv_disclaimer;
    private RelativeLayout rl_delete_linkman;
    //清空紧急联系人的确认对话框
    private CommonDialog dialog;
    private DialogInput dialogInput;
    private BannerBean bannerBean;
    private String startType;
    /**
     * Parsed replies of the add and delete requests, written in the HTTP callback and read later
     * in messageCallBack.
     */
    private PublishBean mAddBean,mDeleteBean;
    /**
     * Contact list from the latest query, null until the first reply. Index 0 fills tv_num1 and
     * index 1 fills tv_num2. add_or_reset and the clear button read it to choose what to do.
     */
    private List<InquireLinkmanBean.ObjBean> objBeen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emergency_contact);
        initView();
    }

    @SuppressLint("ResourceAsColor")
    public void initView() {
        setTitle(R.string.remind_setting_emergency_contact);
        bt_ok = (Button) findViewById(R.id.bt_ok);
        dialog = new CommonDialog(this, AppUtils.getRes(R.string.dialog_clean_emergency_contact), AppUtils.getRes(R.string.dialog_cancel), AppUtils.getRes(R.string.clean), onClickCallBack);

        ec_setting_img = (ImageView) findViewById(R.id.ec_setting_img);
        tv_num1 = (TextView) findViewById(R.id.tv_num1);
        tv_num2 = (TextView) findViewById(R.id.tv_num2);
        tv_disclaimer = (TextView) findViewById(R.id.tv_disclaimer);
        iv_contact1 = (ImageView) findViewById(R.id.iv_contact1);
        iv_contact2 = (ImageView) findViewById(R.id.iv_contact2);
        rl_delete_linkman = (RelativeLayout) findViewById(R.id.rl_delete_linkman);

        tv_num1.setOnClickListener(this);
        tv_num2.setOnClickListener(this);
        iv_contact1.setOnClickListener(this);
        iv_contact2.setOnClickListener(this);
        rl_delete_linkman.setOnClickListener(this);
        tv_disclaimer.setOnClickListener(this);
        String content = AppUtils.getRes(R.string.emergency_contact_disclaimer);
        SpannableString spanString = new SpannableString(content);
        // The link span's range depends on LanguageUtil.getLocale. For 0 it covers the final six
        // characters; otherwise it covers the ten characters ending eighteen before the end. The
        // disclaimer text must be at least 28 characters long in the second case, or setSpan fails
        // on a negative start.
        URLSpan span = new URLSpan("");
        if(LanguageUtil.getLocale(this)==0){
            spanString.setSpan(span, spanString.length()-6, spanString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }else{
            spanString.setSpan(span, spanString.length()-28, spanString.length()-18, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        tv_disclaimer.setText(spanString);
        // Calling equals on the literal means a missing extra (null) simply falls into the GONE
        // branch.
        startType = getIntent().getStringExtra("startType");
        if ("addCar".equals(startType)){
            bt_ok.setVisibility(View.VISIBLE);
            bt_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkAddLinkman();
                }
            });
        }else {
            bt_ok.setVisibility(View.GONE);
        }
        // Initial list query; its reply arrives with tag 180800.
        HttpApi.getInstance().getInquireLinkman(mHttpResultCallBack);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_disclaimer:
                String url = "https://app.example/sysh5/login/toRelief?name=ExampleCorp";
                Intent intent = new Intent(this, WebActivity.class);
                // The title is passed as an int resource id, not as resolved text.
                intent.putExtra("title", R.string.about_us_disclaimer);
                intent.putExtra("url", url);
                startActivity(intent);
                break;
            case R.id.tv_num1://手动输入号码
                inputPhoneNum(0);
                break;
            case R.id.iv_contact1://打开手机通讯录
                // Request code 100 comes back through onActivityResult and is mapped to slot 0;
                // code 200 is mapped to slot 1.
                LinkmanUtils.getLinkman(this, 100);
                break;
            case R.id.tv_num2://手动输入号码
            inputPhoneNum(1);
                break;
            case R.id.iv_contact2://打开手机通讯录
                LinkmanUtils.getLinkman(this, 200);
                break;
            case R.id.rl_delete_linkman:
                // The clear dialog is offered only when the server list has entries; otherwise a
                // toast asks the user to add a contact.
                if (objBeen!=null && objBeen.size()>0){
                    dialog.show();
                }else{
                    CommonDialog.showToast(this, false, AppUtils.getRes(R.string.tips_add_emergency_contact));
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and null data are ignored. Spaces are then removed, so a picked "123
        // 4567 8901" becomes 11 characters and passes the length check in add_or_reset.
        if (resultCode == Activity.RESULT_OK && data != null){
            String setData = LinkmanUtils.setData(data, this);
            if(!TextUtils.isEmpty(setData)){
                setData = setData.replaceAll(" ", "");
                switch (requestCode){
                    case 100:
                        add_or_reset(setData,0);
                        break;
                    case 200:
                        add_or_reset(setData,1);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        switch (msg.what) {
            // If the first entry has a phone, tv_num2 is also cleared, so an old second number
            // disappears when only one contact remains. The loop then refills it if a second entry
            // exists. An empty or null list leaves both views untouched.
            case 180800://紧急联系人查询
                if (objBeen!=null && objBeen.size()>0){
                    for (int i = 0; i < objBeen.size(); i++) {
                        InquireLinkmanBean.ObjBean objBean = objBeen.get(i);
                        if (i==0){
                            String phone = objBean.getPhone();
                            if (!TextUtils.isEmpty(phone)){
                                tv_num1.setText(phone);
                                tv_num2.setText("");
                            }
                        }else if (i==1){
                            String phone = objBean.getPhone();
                            if (!TextUtils.isEmpty(phone)){
                                tv_num2.setText(phone);
                            }
                        }
                    }

                }
                break;
            case 180801://添加紧急联系人
                if (mAddBean != null){
                    CommonToast.show(mAddBean.getMessage());
                    // Re-querying fetches the server ids of new entries, which later updates need.
                    HttpApi.getInstance().getInquireLinkman(mHttpResultCallBack);
                }
                break;
            case 180802://删除紧急联系人
                if (mDeleteBean!=null){
                    CommonToast.show(mDeleteBean.getMessage());
                    HttpApi.getInstance().getInquireLinkman(mHttpResultCallBack);
                    // Both views are blanked at once; the re-query refills them if anything is
                    // left.
                    tv_num1.setText("");
                    tv_num2.setText("");
                }

                break;
            case 20047://广告
                if (bannerBean != null) {
                    BannerBean.ObjBean obj = bannerBean.getObj();
                    if (obj != null) {
                        List<BannerBean.ObjBean.AdListBean> adList = obj.getAdList();
                        if (adList != null && adList.size() > 0) {
                            BannerBean.ObjBean.AdListBean adListBean = adList.get(0);
                            String adImg = adListBean.getPath();
                            // Only the first ad is used; its path is appended to a fixed base
                            // address and loaded into the banner image.
                            String share_url = "https://app.example/android" + adImg;
                            Glide.with(this).load(share_url)
                                    .into(ec_setting_img);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }
    
//点击对话框的确定或取消执行相应的操作
    private DialogInput.OnClickCallBackListener cCallbackListener = new DialogInput.OnClickCallBackListener() {
        @Override
        public void SetOnClickCallBack(String data,int type) {
            add_or_reset(data,type);
        }
    };
    /**
     * The dialog is prefilled with the slot's current text. position must be 0 or 1, because it
     * indexes the two-element array.
     */
    private void inputPhoneNum(int position){
        String num1 = tv_num1.getText()+"";
        String num2 = tv_num2.getText()+"";
        String[] split = {num1, num2};
        String s1 = split[position];

        dialogInput = new DialogInput(EmergencyContactActivity.this,s1,position);
        dialogInput.show();
        dialogInput.SetOnClickCallBackListener(cCallbackListener);
    }

    /**
     * Only the length is checked, so any 11-character input is accepted and anything else gets a
     * toast. The list size picks the action. With no entries, a contact is added without an id.
     * With one entry, slot 0 updates that entry by its id and slot 1 adds a new one. With two
     * entries, the entry at the slot is updated.
     */
    private void add_or_reset(String data,int type){
        //添加或者重置参数 数据  0 1
        if(data.length()==11){
            if (objBeen==null || objBeen.size()==0){//添加
                HttpApi.getInstance().getAddLinkman(mHttpResultCallBack, null,data);
            }
            // Worked case: the list has one contact and the user fills slot 1. The loop runs only
            // for i = 0, which differs from type 1, so the else branch adds with a null id.
            if (objBeen!=null && objBeen.size()==1){//添加或重置
                for (int i = 0; i < objBeen.size(); i++) {
                    if (objBeen!=null && objBeen.size()>0){
                        if (i==type){//重置
                            InquireLinkmanBean.ObjBean objBean = objBeen.get(type);
                            HttpApi.getInstance().getAddLinkman(mHttpResultCallBack, objBean.getId(),data);
                        }else{//添加
                            HttpApi.getInstance().getAddLinkman(mHttpResultCallBack, null,data);
                        }
                    }
                }
            }
            // With two entries every slot maps to an existing id, so nothing new is ever added
            // here.
            if (objBeen!=null && objBeen.size()==2){//重置
                for (int i = 0; i < objBeen.size(); i++) {
                    if (objBeen!=null && objBeen.size()>0){
                        if (i==type){//重置
                            InquireLinkmanBean.ObjBean objBean = objBeen.get(type);
                            HttpApi.getInstance().getAddLinkman(mHttpResultCallBack, objBean.getId(),data);
                        }
                    }
                }
            }
        }else{
            CommonDialog.showToast(this, false, AppUtils.getRes(R.string.tips_correct_phone_num));
        }
    }

    //对话框点击的回调
    private CommonDialog.OnClickCallBack onClickCallBack = new CommonDialog.OnClickCallBack() {

        @Override
        public void onClickCallBack(CommonDialog commonDialog, View view, String content, int position) {
            // Only the clear-contacts dialog is handled. Its right button deletes all contacts on
            // the server, with the reply tagged 180802; any other button just dismisses.
            if (commonDialog == dialog) {
                if (view.getId() == R.id.bt_hintRight) {//删除紧急联系人
                    HttpApi.getInstance().getDeleteLinkman(mHttpResultCallBack);
                } else {
                    dialog.dismiss();
                }
            }
        }
    };

    /**
     * Runs for each reply; UI work is deferred to messageCallBack by posting the tag to
     * mCommonHandler.
     */
    private OkHttpWrapper.HttpResultCallBack mHttpResultCallBack = new OkHttpWrapper.HttpResultCallBack() {

        @Override
        public void httpResultCallBack(int tag, String result, int progress) {

            if (tag == 180800) {//查询紧急联系人
                Gson gson = new Gson();
                InquireLinkmanBean inquireLinkmanBean = gson.fromJson(result, InquireLinkmanBean.class);

                // The old list is emptied before being replaced. If parsing yields null, objBeen
                // stays as that empty list, and the handlers then see size 0.
                if (objBeen!=null && objBeen.size()>0){
                    objBeen.clear();
                }
                if(inquireLinkmanBean!=null){
                    objBeen = inquireLinkmanBean.getObj();
                }
                mCommonHandler.sendEmptyMessage(tag);
            } else if (tag == 180801) {//添加紧急联系人
                Gson gson = new Gson();
                mAddBean = gson.fromJson(result, PublishBean.class);
                mCommonHandler.sendEmptyMessage(tag);
            } else if (tag == 180802) {//删除紧急联系人
                Gson gson = new Gson();
                mDeleteBean = gson.fromJson(result, PublishBean.class);
                mCommonHandler.sendEmptyMessage(tag);
            }  else if (tag == 20047) {//广告
                Gson gson = new Gson();
                bannerBean = gson.fromJson(result, BannerBean.class);
                mCommonHandler.sendEmptyMessage(tag);
            }
        }
    };
    /**
     * Requires something in the first slot. On success, the launching intent itself is returned
     * with RESULT_OK and the screen closes.
     */
    private void checkAddLinkman() {
        String phone = tv_num1.getText() + "";
        if ("".equals(phone)) {
            CommonDialog.showToast(this, false, AppUtils.getRes(R.string.tips_add_emergency_contact));
        } else {
            Intent it = getIntent();
            setResult(Activity.RESULT_OK,it);
            finish();
        }
    }
}
