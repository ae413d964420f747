/*
 * Shows the settings screen for one group activity that the current user belongs to, and lets the
 * user edit their own membership from it. onResume starts two lookups with the id and mid extras.
 * httpResultCallBack parses each reply by tag into fields and posts the tag to mCommonHandler;
 * messageCallBack then updates the views from those fields. The current user is found in each
 * result by comparing member ids with the userId saved in SPAccounts. The 20017 result builds
 * bean, which both switch listeners edit and resend, and the 20013 result decides by role which
 * rows respond to clicks.
 */
package com.renvadex.activity.selfdriving;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.crjzk.main.R;
import com.google.gson.Gson;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.MemderHeadBean;
import com.renvadex.bean.PublishBean;
import com.renvadex.bean.SetUpBean;
import com.renvadex.bean.SwichBean;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.utils.VerifyUtils;
import com.renvadex.widget.CommonDialog;
import com.renvadex.widget.PopDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Description：设置
 */
public class SetUpActivity extends BaseActivity implements View.OnClickListener, OkHttpWrapper.HttpResultCallBack {

    private RelativeLayout rlt_setup_my_renshu;
    private Switch s_setup_weizhi;
    private Switch s_setup_news;
    private TextView but_puxiao;
    private TextView but_quding;
    private TextView tv_dialog_biaoti;
    private TextView mTv_content;
    /**
     * Recreated by initDalog on each click to leave the group; the dialog button and text fields
     * above are looked up inside its view.
     */
    private PopDialog mDialog;
    private TextView tv_tuchu_qunliao;
    private RelativeLayout rlt_setup_mager;
    private RelativeLayout rlt_dujian_pinglu;
    private TextView tv_setup_name;
    private TextView tv_setup_renshu;
    private TextView tv_setup_pinglu;
    private TextView tv_setup_time;
    private RelativeLayout rlt_setup_qungonggao;
    private RelativeLayout rlt_cetup_time;
    private PublishBean publishBean;
    /**
     * Last deadline picked in the date dialog, in the form "yyyy-MM-dd HH:mm"; the 20020 handler
     * redraws the deadline from it.
     */
    private String format;
    /**
     * Extras from the launching intent, and both must be present for onResume to load anything. id
     * also goes to the announcement screen, and id and mid both go to group management.
     */
    private String id;
    private String mid;
    private int memberRole;
    /**
     * Club activity id taken from the current user's row in the 20017 result. It is null until
     * then, and is sent with a deadline change and to RewriteNameActivity.
     */
    private String id1;
    /**
     * Activity-member id of the current user, set in initDalog and sent by the confirm button. It
     * keeps its earlier value, or null, when the user is not found.
     */
    private String id2;
    private List<SetUpBean.ObjBean.RowsBean> rows;
    private int shareStatus;
    private int msgDisturb;
    /**
     * Copy of the user's row, built in the 20017 handler. The switch listeners change one status
     * on it and send it whole, so it must exist before a switch is toggled.
     */
    private SwichBean bean;
    private List<MemderHeadBean.ObjBean> obj1;
    private MemderHeadBean.ObjBean.ActivityMemberBean activityMember;
    private MemderHeadBean memderHeadBean;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_up);
        initView();
        id = getIntent().getStringExtra("id");
        mid = getIntent().getStringExtra("mid");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads again on every resume, so data changed in the screens opened from here is fetched
        // again when they close. Nothing loads if VerifyUtils.isNull reports either extra.
        if (!VerifyUtils.isNull(id) && !VerifyUtils.isNull(mid)) {
            initDate();
        }
    }

    /**
     * Shows the shared loading dialog and starts two requests with this activity as callback; each
     * result arrives separately in httpResultCallBack.
     */
    private void initDate() {
        mCommonLoadDialog.show();
        HttpApi.getInstance().ClueInquiryActivity(SetUpActivity.this, mid);
        HttpApi.getInstance().InquiryMemderHead(SetUpActivity.this, id);
    }

    private void initView() {
        setTitle("设置");
        tv_setup_name = findViewById(R.id.tv_setup_name);
        tv_setup_renshu = findViewById(R.id.tv_setup_renshu);
        tv_setup_pinglu = findViewById(R.id.tv_setup_pinglu);
        tv_setup_time = findViewById(R.id.tv_setup_time);
        rlt_setup_my_renshu = findViewById(R.id.rlt_setup_my_renshu);
        rlt_setup_mager = findViewById(R.id.rlt_setup_mager);
        rlt_dujian_pinglu = findViewById(R.id.rlt_dujian_pinglu);
        rlt_setup_qungonggao = findViewById(R.id.rlt_setup_qungonggao);
        rlt_cetup_time = findViewById(R.id.rlt_cetup_time);
        tv_tuchu_qunliao = findViewById(R.id.tv_tuchu_qunliao);
        tv_tuchu_qunliao.setOnClickListener(this);
        rlt_setup_my_renshu.setOnClickListener(this);
        rlt_setup_mager.setOnClickListener(this);
        // rlt_cetup_time and rlt_dujian_pinglu get their click listener later, in the 20013
        // handler, and only for roles 1 and 2.
        rlt_setup_qungonggao.setOnClickListener(this);

        s_setup_weizhi = findViewById(R.id.s_setup_weizhi);
        s_setup_news = findViewById(R.id.s_setup_news);
    }

    /**
     * Attaches the two switch listeners. It is called after the 20017 handler has set the
     * switches, so the first programmatic setChecked sends nothing; calling it again replaces the
     * earlier listeners.
     */
    private void initSetup() {
        s_setup_weizhi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked sends share status 1 and unchecked sends 2, the same values the 20017
                // handler maps back to this switch.
                if (isChecked) {
                    initDatas(1);
                } else {
                    initDatas(2);
                }

            }

            private void initDatas(int i) {
                bean.setShareStatus(i);
                Gson gson = new Gson();
                // Wraps the single serialized object in brackets, so the request body is a
                // one-element JSON array.
                String toJson = "[" + gson.toJson(bean) + "]";
                HttpApi.getInstance().ReviseCarNumber(SetUpActivity.this, toJson);
            }
        });
        s_setup_news.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked sends 1 and unchecked sends 10. On load only 0 and 1 are mapped, so a
                // stored 10 leaves the switch as it was.
                if (isChecked) {
                    initNews(1);
                } else {
                    initNews(10);
                }
            }

            private void initNews(int i) {
                bean.setMsgDisturb(i);
                Gson gson = new Gson();
                String toJson = "[" + gson.toJson(bean) + "]";
                HttpApi.getInstance().ReviseCarNumber(SetUpActivity.this, toJson);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Passes the whole parsed member result; the extra is null if no 20013 result has
            // arrived yet.
            case R.id.rlt_setup_my_renshu://群人数
                Intent intent = new Intent(SetUpActivity.this, MemberMagerActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("member", memderHeadBean);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.rlt_dujian_pinglu://久见评论
                startActivity(new Intent(SetUpActivity.this, RewriteNameActivity.class).putExtra("id", id1));
                break;
            case R.id.rlt_setup_qungonggao://群公告
                startActivity(new Intent(SetUpActivity.this, CrowdAnnouncementActivity.class).putExtra("id", id));
                break;
            // Reached only for roles 1 and 2, since only then does the 20013 handler attach this
            // listener.
            case R.id.rlt_cetup_time://截止时间
                DatePickDialog dialog = new DatePickDialog(SetUpActivity.this);
                dialog.setYearLimt(5);
                dialog.setTitle("选择时间");
                dialog.setType(DateType.TYPE_ALL);
                dialog.setMessageFormat("yyyy-MM-dd HH:mm");
                dialog.setOnChangeLisener(null);
                dialog.setOnSureLisener(new OnSureLisener() {

                    @Override
                    public void onSure(Date date) {
                        // Formats the picked time to the same pattern the dialog shows and keeps
                        // it in format for the 20020 handler. It is then sent together with id1.
                        long time = date.getTime();
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        format = formatter.format(time);

                        if (!VerifyUtils.isNull(format)) {
                            mCommonLoadDialog.show();
                            HttpApi.getInstance().setShareTime(SetUpActivity.this, id1, format);
                        }
                    }
                });
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            case R.id.rlt_setup_mager://群管理
                startActivity(new Intent(SetUpActivity.this, SetUpMagerActivity.class).putExtra("id", id).putExtra("mid", mid));
                break;
            case R.id.tv_tuchu_qunliao://退出群聊
                initDalog();
                break;
        }
    }

    /**
     * Builds the confirm dialog for leaving the group. It scans obj1 for the current user to set
     * id2, memberRole and the message: roles 3 and 2 get a leave prompt, and role 1 gets a disband
     * prompt naming the group. If obj1 is null or the user is not in it, the layout's own text
     * stays and id2 is not updated.
     */
    public void initDalog() {
        mDialog = new PopDialog();
        mDialog.initCentralityDialog(SetUpActivity.this, R.layout.layout_pop_dialog);
        tv_dialog_biaoti = mDialog.view.findViewById(R.id.tv_dialog_biaoti);
        mTv_content = mDialog.view.findViewById(R.id.tv_pop_content);
        but_puxiao = mDialog.view.findViewById(R.id.but_puxiao);
        but_quding = mDialog.view.findViewById(R.id.but_quding);
        tv_dialog_biaoti.setText("退出群聊");
        if (obj1 != null) {
            for (int i = 0; i < obj1.size(); i++) {
                MemderHeadBean.ObjBean objBean = obj1.get(i);
                MemderHeadBean.ObjBean.MemberBean membera = objBean.getMember();
                if (objBean != null && membera != null) {
                    if (SPAccounts.getString("userId", "").equals(membera.getId())) {
                        id2 = objBean.getActivityMember().getId();//俱乐部人员id
                        MemderHeadBean.ObjBean.GroupBean group = objBean.getGroup();
                        memberRole = objBean.getMemberRole();
                        //3队员  2管理员 1队长
                        if (objBean.getMemberRole() == 3 || objBean.getMemberRole() == 2) {
                            mTv_content.setText("您将退出“" + group.getName() + "”吗？您将失去与群员的联系！");
                        } else if (objBean.getMemberRole() == 1) {
                            mTv_content.setText("由于您是群主，退出将会解散群组，请确定是否解散“" + group.getName() + "”吗？");
                        }
                    }
                }
            }

        }
        mDialog.mShow();
        but_puxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.mdismiss();
            }
        });
        but_quding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses only the confirm dialog; the loading dialog stays up until a later
                // result passes checkResult.
                mCommonLoadDialog.show();
                HttpApi.getInstance().WithdrawFromActivity(SetUpActivity.this, id2);
                mDialog.mdismiss();
            }
        });

    }

    /**
     * Handles only results that checkResult accepts. The loading dialog is dismissed on the first
     * such result, even if the other request from initDate is still open. Each tag stores its
     * parsed body in a field and then posts the same tag as a message, so views change only in
     * messageCallBack.
     */
    @Override
    public void httpResultCallBack(int tag, String result, int progress) {
        if (checkResult(tag, result)) {
            mCommonLoadDialog.dismiss();
            if (tag == 20013) {
                Gson gson = new Gson();
                memderHeadBean = gson.fromJson(result, MemderHeadBean.class);
                obj1 = memderHeadBean.getObj();
                mCommonHandler.sendEmptyMessage(tag);
            } else if (tag == 20017) {
                Gson gson = new Gson();
                SetUpBean setUpBean = gson.fromJson(result, SetUpBean.class);
                SetUpBean.ObjBean obj = setUpBean.getObj();
                // rows holds every row of the result; its size is later shown as the member count.
                rows = obj.getRows();
                mCommonHandler.sendEmptyMessage(tag);
            } else if (tag == 20020) {
                // Tags 20020, 20018 and 20024 all parse into publishBean, so a later response
                // overwrites an earlier one.
                Gson gson = new Gson();
                publishBean = gson.fromJson(result, PublishBean.class);
                mCommonHandler.sendEmptyMessage(tag);
            } else if (tag == 20018) {
                Gson gson = new Gson();
                publishBean = gson.fromJson(result, PublishBean.class);
                mCommonHandler.sendEmptyMessage(tag);
            } else if (tag == 20024) {
                Gson gson = new Gson();
                publishBean = gson.fromJson(result, PublishBean.class);
                mCommonHandler.sendEmptyMessage(tag);
            }
        }
    }

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        // Finds the current user's row in rows and fills in the name, deadline, frequency and
        // member count. It builds bean and sets both switches, and then attaches the switch
        // listeners.
        if (msg.what == 20017) {
            if (rows != null) {
                for (int i = 0; i < rows.size(); i++) {
                    SetUpBean.ObjBean.RowsBean rowsBean = rows.get(i);
                    SetUpBean.ObjBean.RowsBean.MemberBean member = rowsBean.getMember();
                    if (member != null) {
                        if (SPAccounts.getString("userId", "").equals(member.getId())) {
                            SetUpBean.ObjBean.RowsBean.ClubActivityBean clubActivity = rowsBean.getClubActivity();
                            if (clubActivity != null) {
                                rowsBean.getExportFields();
                                if (!VerifyUtils.isNull(clubActivity.getStopTime())) {
                                    // Expects a date and a time joined by a space, with two dashes
                                    // and a colon, and any other shape throws when indexed. For
                                    // example, A-B-C d:e:f becomes A/B/C d:e, which drops any
                                    // seconds.
                                    String[] time = clubActivity.getStopTime().split(" ");
                                    String[] s = time[0].split("-");
                                    String[] s1 = time[1].split(":");
                                    String stopTime = s[0] + "/" + s[1] + "/" + s[2] + " " + s1[0] + ":" + s1[1];
                                    tv_setup_time.setText(stopTime);
                                } else {
                                    tv_setup_time.setText("");
                                }
                                tv_setup_name.setText(clubActivity.getTitle());
                                if (!VerifyUtils.isNull(clubActivity.getFrequency())) {
                                    tv_setup_pinglu.setText(clubActivity.getFrequency());
                                } else {
                                    tv_setup_pinglu.setText("");
                                }
                                id1 = clubActivity.getId();
                                bean = new SwichBean();
                                bean.setId(rowsBean.getId());
                                bean.setJoinNum(rowsBean.getJoinNum());
                                bean.setMsgDisturb(rowsBean.getMsgDisturb());
                                // fleetNo is copied only when it is positive; otherwise bean
                                // leaves it unset.
                                if (rowsBean.getFleetNo() > 0) {
                                    bean.setFleetNo(rowsBean.getFleetNo() + "");
                                }
                                bean.setShareStatus(rowsBean.getShareStatus());
                                SwichBean.ClubActivityBean clubActivityBean = new SwichBean.ClubActivityBean();
                                clubActivityBean.setId(id1);
                                bean.setClubActivity(clubActivityBean);
                            }
                            //分享状态
                            shareStatus = rowsBean.getShareStatus();
                            //群消息是否震动
                            msgDisturb = rowsBean.getMsgDisturb();
                            // Only 1 and 2 move the switch, and other values leave it as it is. On
                            // the first load no listener is attached yet, so this sends no
                            // request; on later loads a change of state here fires the listener.
                            if (shareStatus == 2) {
                                s_setup_weizhi.setChecked(false);
                            } else if (shareStatus == 1) {

                                s_setup_weizhi.setChecked(true);
                            }
                            if (msgDisturb == 0) {
                                s_setup_news.setChecked(false);
                            } else if (msgDisturb == 1) {
                                s_setup_news.setChecked(true);
                            }
                            // Counts every row of the result, and is set only when the current
                            // user's row is found.
                            tv_setup_renshu.setText(rows.size() + "人");
                        }
                    }
                }
                if (bean != null) {
                    initSetup();
                }
            }
        } else if (msg.what == 20013) {
            // Sets click access by the current user's role. Role 3 makes the deadline and comment
            // rows unclickable, roles 2 and 1 attach this activity as their listener, and role 1
            // also shows the group-management row. A user not in obj1 leaves the rows as the
            // layout defines them.
            if (obj1 != null) {
                for (int i = 0; i < obj1.size(); i++) {
                    MemderHeadBean.ObjBean objBean = obj1.get(i);
                    MemderHeadBean.ObjBean.MemberBean membera = objBean.getMember();
                    if (objBean != null && membera != null) {
                        if (SPAccounts.getString("userId", "").equals(membera.getId())) {
                            activityMember = objBean.getActivityMember();
                            //3队员  2管理员 1队长
                            if (objBean.getMemberRole() == 3) {
                                rlt_cetup_time.setClickable(false);
                                rlt_dujian_pinglu.setClickable(false);
                            } else if (objBean.getMemberRole() == 2) {
                                rlt_cetup_time.setOnClickListener(this);
                                rlt_dujian_pinglu.setOnClickListener(this);
                                rlt_cetup_time.setClickable(true);
                                rlt_dujian_pinglu.setClickable(true);
                            } else if (objBean.getMemberRole() == 1) {
                                rlt_cetup_time.setOnClickListener(this);
                                rlt_dujian_pinglu.setOnClickListener(this);
                                rlt_cetup_time.setClickable(true);
                                rlt_dujian_pinglu.setClickable(true);
                                rlt_setup_mager.setVisibility(View.VISIBLE);

                            }

                        }
                    }
                }
            }
        } else if (msg.what == 20020) {
            if (publishBean != null) {
                // format is "yyyy-MM-dd HH:mm", so splitting on '-' gives three parts and the
                // third keeps the day together with the time. Joining them with '/' gives
                // yyyy/MM/dd HH:mm, the same shape the 20017 handler shows.
                if (!VerifyUtils.isNull(format)) {
                    String[] split = format.split("-");

                    String stopTime = split[0] + "/" + split[1] + "/" + split[2];
                    tv_setup_time.setText(stopTime);
                    CommonDialog.showToast(this, true, publishBean.getMessage());
                }
            }
        } else if (msg.what == 20018) {
            if (publishBean != null) {
                CommonDialog.showToast(this, true, publishBean.getMessage());
                // Closes the settings screen after showing the reply message.
                finish();
            }
        } else if (msg.what == 20024) {
            CommonDialog.showToast(this, true, publishBean.getMessage());
        }
    }
}
