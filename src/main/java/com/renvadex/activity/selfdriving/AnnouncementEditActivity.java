/*
 * Shows one announcement passed in as a serialized bean, including its title, author, read count,
 * modification time and content. The memberRole extra decides which header actions appear. Tapping
 * the delete icon calls HttpApi.DeleteCrowd. Tapping the edit icon hands the same bean to
 * PublishNewActivity and closes this page. Tapping the read count opens
 * ReadAnnouncementListActivity with the bean and role. A result tagged 20016 is parsed into a
 * PublishBean, posted to mCommonHandler, and messageCallBack then shows its message and finishes.
 */
package com.renvadex.activity.selfdriving;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.crjzk.main.R;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.CrowdAnnounCementBean;
import com.renvadex.bean.PublishBean;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.utils.VerifyUtils;
import com.renvadex.widget.CommonDialog;

/**
 * 编辑公告
 */
public class AnnouncementEditActivity extends BaseActivity implements View.OnClickListener, OkHttpWrapper.HttpResultCallBack {
    private ImageView img_back;
    /**
     * This icon loads setup_detele and sends the delete request; img_right_map2 loads setup_xg and
     * opens the editor.
     */
    private ImageView img_right_map;
    private ImageView img_right_map2;
    private TextView tv_crqowd;
    private TextView tv_crow_announcement_name;
    private String memberRole;
    private TextView tv_crow_announcement_content;
    private TextView tv_title_self;
    private TextView tv_crow_announcement_time;
    private TextView tv_crow_announcement_content1;
    private TextView tv_crow_announcement_lenshu;
    /**
     * The bean is set once in initIntent from the "date" extra, and the delete, edit and read-list
     * actions reuse it.
     */
    private CrowdAnnounCementBean.ObjBean bean;
    /**
     * Holds the parsed response for tag 20016 between the network callback and messageCallBack; it
     * stays null until such a result arrives.
     */
    private PublishBean beans;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ennouncement_edit);
        initView();
        initIntent();
    }

    /**
     * 处理从上个页面传过来的数据
     */
    private void initIntent() {
        bean = (CrowdAnnounCementBean.ObjBean) getIntent().getSerializableExtra("date");
        memberRole = getIntent().getStringExtra("memberRole");
        if (bean != null) {
            // Everything below runs only when the "date" extra held a bean; otherwise the views
            // keep their layout text and only the header is set up.
            tv_crow_announcement_lenshu.setText(bean.getReadCount() + "人阅读");
            tv_crqowd.setText(bean.getTitle());
            CrowdAnnounCementBean.ObjBean.MemberBean member = bean.getMember();
            String name1;
            // The display name falls back from the member's name, to the account from index 7
            // onward, to "--". The account must be at least 7 characters long or substring throws;
            // for example, an 11-character account shows its last 4 characters.
            if (VerifyUtils.isNull(member.getName())) {
                if (VerifyUtils.isNull(member.getAccount())) {
                    name1 = "--";
                } else {
                    String account = member.getAccount();
                    name1 = account.length() > 7 ? account.substring(7, account.length()) : account;
                }
            } else {
                name1 = member.getName();
            }
            tv_crow_announcement_name.setText(name1);
            // modifyTime is expected to look like "Y-M-D T", split first on a space and then on
            // "-". Such a value is shown as "M月D日 T", so the year is dropped. A value without a
            // space or with fewer than three date parts would make the array indexing throw.
            String[] split = bean.getModifyTime().split(" ");
            String[] s = split[0].split("-");
            String time = s[1] + "月" + s[2] + "日 " + split[1];
            tv_crow_announcement_time.setText(time);
            // Role "3" hides both the delete and edit icons. Roles "1" and "2" show delete but
            // hide edit. Any other role leaves both icons as initView and the layout left them.
            // Every branch shows the content in tv_crow_announcement_content1 and keeps
            // tv_crow_announcement_content hidden.
            if ("3".equals(memberRole)) {
                tv_crow_announcement_content1.setVisibility(View.VISIBLE);
                tv_crow_announcement_content.setVisibility(View.GONE);
                img_right_map.setVisibility(View.GONE);
                img_right_map2.setVisibility(View.GONE);
                tv_crow_announcement_content1.setText(bean.getContent());
            } else if ("2".equals(memberRole) || "1".equals(memberRole)) {
                img_right_map.setVisibility(View.VISIBLE);
                img_right_map2.setVisibility(View.GONE);
                tv_crow_announcement_content.setVisibility(View.GONE);
                tv_crow_announcement_content1.setVisibility(View.VISIBLE);
                tv_crow_announcement_content1.setText(bean.getContent());
            }
        }
    }

    private void initView() {
        img_back = (ImageView) findViewById(R.id.Img_back);
        img_right_map = (ImageView) findViewById(R.id.img_right_map);
        img_right_map2 = (ImageView) findViewById(R.id.img_right_map2);
        tv_title_self = (TextView) findViewById(R.id.tv_title_self);
        tv_title_self.setText("公告详情");
        Picasso.with(this).load(R.mipmap.setup_xg).into(img_right_map2);
        Picasso.with(this).load(R.mipmap.setup_detele).into(img_right_map);
        img_right_map.setOnClickListener(this);
        img_right_map2.setOnClickListener(this);
        img_back.setOnClickListener(this);
        tv_crqowd = (TextView) findViewById(R.id.tv_crqowd);
        tv_crow_announcement_name = (TextView) findViewById(R.id.tv_crow_announcement_name);
        tv_crow_announcement_content = (TextView) findViewById(R.id.tv_crow_announcement_content);
        tv_crow_announcement_content1 = (TextView) findViewById(R.id.tv_crow_announcement_content1);
        tv_crow_announcement_time = (TextView) findViewById(R.id.tv_crow_announcement_time);
        tv_crow_announcement_lenshu = (TextView) findViewById(R.id.tv_crow_announcement_lenshu);
        // The read count is clickable and opens the reader list.
        tv_crow_announcement_lenshu.setOnClickListener(this);
        tv_crow_announcement_content.setVisibility(View.GONE);
        tv_crow_announcement_content1.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Img_back:
                finish();
                break;
            case R.id.img_right_map:
                mCommonLoadDialog.show();
                HttpApi.getInstance().DeleteCrowd(this, bean.getId());
                break;
            case R.id.img_right_map2:
                Intent intent = new Intent(this, PublishNewActivity.class);
                Bundle bu = new Bundle();
                bu.putSerializable("date", bean);
                intent.putExtras(bu );
                startActivity(intent);
                // This page closes after the editor starts, so going back from the editor does not
                // return to this detail screen.
                finish();
                break;
            case R.id.tv_crow_announcement_lenshu:
                Bundle bundle = new Bundle();
                bundle.putSerializable("date",bean);
                // The bean travels in a Bundle, and memberRole is added as a separate string
                // extra.
                startActivity(new Intent(this,ReadAnnouncementListActivity.class).putExtras(bundle).putExtra("memberRole",memberRole));
                break;

            default:
                break;
        }
    }

    @Override
    public void httpResultCallBack(int tag, String result, int progress) {
        boolean b = checkResult(tag, result);
        if (b) {
            mCommonLoadDialog.dismiss();
            if (tag == 20016) {
                Gson gson = new Gson();

                // A new Gson instance parses the whole response body into PublishBean, and
                // messageCallBack later uses its message.
                beans = gson.fromJson(result, PublishBean.class);
                mCommonHandler.sendEmptyMessage(tag);
            }
        }

    }

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        // Messages that arrive before a 20016 result has been parsed do nothing.
        if (beans!=null){
            CommonDialog.showToast(this,true,beans.getMessage());
            finish();
        }
    }
}
