/*
 * Shows the detail page of one club activity, chosen by the id extra, and keeps it current by
 * reloading on every onResume. initDate requests the details, httpResultCallBack parses each
 * accepted reply into a field by tag and posts the tag to mCommonHandler, and messageCallBack then
 * fills the views. The detail reply (tag 20012) sends the member and comment requests, so those
 * always run after obj is set. The personnel extra (1 or 2) sets the bottom buttons' labels,
 * colours and actions, and obj's status and join status narrow them further. Clicks pass the
 * stored beans on to other screens through intent extras.
 */
package com.renvadex.activity.selfdriving;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.mobileim.YWIMKit;
import com.crjzk.main.R;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.taobao.openimui.sample.LoginSampleHelper;
import com.renvadex.activity.navigation.RoadPlaceMapActivity;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.CircuitDetailedBean;
import com.renvadex.bean.CommentOnBean;
import com.renvadex.bean.MemderHeadBean;
import com.renvadex.bean.PublishBean;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.utils.FaceUtil;
import com.renvadex.utils.ImageUtils;
import com.renvadex.utils.VerifyUtils;
import com.renvadex.widget.CommonDialog;
import com.renvadex.widget.ShareDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.List;

/**
 * Serves as the click listener for every wired view and as the callback for every request it
 * sends, so all replies come back through httpResultCallBack and are told apart only by their tag.
 */
public class CircuitDetailedActivity extends BaseActivity implements View.OnClickListener, OkHttpWrapper.HttpResultCallBack {

    /*
     * 返回
     * */
    private ImageView img_huanghui;
    private TextView mTitle;

    /*
     * 顶部图片
     * */
    private ImageView img_circuit_title_map;

    /*
     * 集合地点地图
     * */
    private ImageView img_found_shangchuang_map;


    /*
     * 目的地图片地图资源
     * */
    private ImageView img_circuit_destination_map;
    /**
     * Details from the last detail reply, and null until the first one arrives; every click branch
     * that reads it checks for null first.
     */
    public CircuitDetailedBean.ObjBean obj;

    /*
     * 标题
     * */
    private TextView tv_circuit_activity_name1;

    /*
     * 起始时间
     * */
    private TextView tv_circuit_activity_time;

    /*
     * 集合时间
     * */
    private TextView tv_circuit_setuet_time;

    /*
     * 返回时间
     * */
    private TextView tv_circuit_reture_time;

    /*
     * 集合地点
     * */
    private TextView tv_circuit_activity_venue;

    /*
     * 目的地
     * */
    private TextView tv_circuit_activity_destination;

    /*
     * 截止时间
     * */
    private TextView tv_circuit_rend_time;

    /*
     * 电话
     * */
    private TextView tv_circuit_phone;

    /*
     * 对讲频率
     * */
    private TextView tv_circuit_waikle_taikle;

    /*
     * 参考费用
     * */
    private TextView tv_circuit_activity_cost;

    /*
     * 备注
     * */
    private TextView tv_circuit_remarks;

    /*
     * 已加入人数
     * */
    private TextView tv_circuit_add_renshu;

    /*
     * 更多评论
     * */
    private TextView tv_gengdou_pingrun;
    /*
     * 成员人数
     * */
    private TextView tv_circuit_runshu1;
    /*
     * 详情
     * */
    private TextView tv_circuit_activity_xingqing;

    /**
     * 评论
     */
    private TextView tv_circuit_pingrun;
    /**
     * 聊天
     */
    private TextView tv_circuit_liaotiao;

    /**
     * 下一步
     */
    private TextView tv_xiayibu;
    /*
     * 头像列表
     * */
    private LinearLayout llt_circuit_memder_head;
    /*
     * 评论列表
     */
    private LinearLayout llt_comment_on_tiem;

    /**
     * Activity id from the intent; it is sent with the detail request and is also put into the
     * share link.
     */
    private String id;
    /**
     * Read from the "Personnel" extra with default 0; 1 and 2 pick the two button layouts in
     * initData and onClick, and any other value leaves the members and chat buttons with no
     * action.
     */
    private int personnel;
    /**
     * Inflater created in initView and used by initData to build the activity image rows.
     */
    private LayoutInflater from;
    /**
     * Comma-separated image paths from the most recent initData; only that method reads them.
     */
    private String[] split = null;
    /**
     * Gathering point from the last detail reply; it is handed to the map screen, and when it is
     * null initData stops the map image from taking clicks.
     */
    private CircuitDetailedBean.ObjBean.GatherBean gather;
    /**
     * Route points from the last detail reply; the last entry gives the destination text, and the
     * whole list goes to DestinationMapActivity.
     */
    private List<CircuitDetailedBean.ObjBean.ApproachListBeanX> approachList;
    /**
     * Container for the activity images; initData empties it before every rebuild.
     */
    private LinearLayout mLt11;
    /**
     * Parsed comment reply, rendered by messageCallBack under tag 20014.
     */
    private CommentOnBean commentOnBean;
    /**
     * Parsed member reply; setLokeMember does nothing until this is set, so the member list needs
     * the member request to have finished.
     */
    private MemderHeadBean memderHeadBean;
    private TextView tv_add_actiivty;
    private TextView tv_circuit_chengyun;
    private ImageView img_shengzhi1;
    /**
     * Read from the "cludid" extra and used only as a query parameter of the share link.
     */
    private String cludid;
    /**
     * Parsed withdraw reply, whose message is shown as a toast before this screen closes.
     */
    private PublishBean publishBean;


    /**
     * initView must run before initIntent because initIntent writes to the title, next-step and
     * share views that initView looks up. Loading data is left to onResume.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circuit_detailed_content);
        initView();
        initIntent();
    }

    /**
     * Stores the id, cludid and Personnel extras, sets the fixed title, hides the next-step view,
     * and shows the share icon loaded through Picasso.
     */
    private void initIntent() {
        id = getIntent().getStringExtra("id");
        cludid = getIntent().getStringExtra("cludid");
        personnel = getIntent().getIntExtra("Personnel", 0);
        mTitle.setText("活动详情");
        tv_xiayibu.setVisibility(View.GONE);
        img_shengzhi1.setVisibility(View.VISIBLE);
        Picasso.with(this).load(R.mipmap.fenxiang).into(img_shengzhi1);
    }

    /**
     * Reloading here rather than in onCreate makes the page refresh each time the user comes back
     * from the join, manage, member, comment or map screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initDate();
    }


    /**
     * Shows the loading dialog and sends the detail request for id; the reply arrives in
     * httpResultCallBack as tag 20012, which dismisses the dialog.
     */
    private void initDate() {
        mCommonLoadDialog.show();
        HttpApi.getInstance().InquiryActivityInformation(this, id);
    }

    /**
     * Looks up every view once and sets this activity as the click listener for all interactive
     * ones, so onClick picks the action by view id.
     */
    private void initView() {
        img_huanghui = (ImageView) findViewById(R.id.img_huanghui);
        img_shengzhi1 = (ImageView) findViewById(R.id.img_shengzhi);
        mTitle = (TextView) findViewById(R.id.tv_add_title);
        tv_xiayibu = (TextView) findViewById(R.id.tv_xiayibu);
        img_circuit_title_map = (ImageView) findViewById(R.id.img_circuit_title_map);
        img_found_shangchuang_map = (ImageView) findViewById(R.id.img_found_shangchuang_map);
        img_circuit_destination_map = (ImageView) findViewById(R.id.img_circuit_destination_map);
        tv_circuit_activity_name1 = (TextView) findViewById(R.id.tv_circuit_activity_name);
        tv_circuit_activity_time = (TextView) findViewById(R.id.tv_circuit_activity_time);
        tv_circuit_setuet_time = (TextView) findViewById(R.id.tv_circuit_setuet_time);
        tv_circuit_reture_time = (TextView) findViewById(R.id.tv_circuit_reture_time);
        tv_circuit_activity_venue = (TextView) findViewById(R.id.tv_circuit_activity_venue);
        tv_circuit_activity_destination = (TextView) findViewById(R.id.tv_circuit_activity_destination);
        tv_circuit_rend_time = (TextView) findViewById(R.id.tv_circuit_rend_time);
        tv_circuit_phone = (TextView) findViewById(R.id.tv_circuit_phone);
        tv_circuit_waikle_taikle = (TextView) findViewById(R.id.tv_circuit_waikle_taikle);
        tv_circuit_activity_cost = (TextView) findViewById(R.id.tv_circuit_activity_cost);
        tv_circuit_remarks = (TextView) findViewById(R.id.tv_circuit_remarks);
        tv_circuit_add_renshu = (TextView) findViewById(R.id.tv_circuit_add_renshu);
        tv_circuit_runshu1 = (TextView) findViewById(R.id.tv_circuit_runshu);
        tv_circuit_activity_xingqing = (TextView) findViewById(R.id.tv_circuit_activity_xingqing);
        tv_gengdou_pingrun = (TextView) findViewById(R.id.tv_gengdou_pingrun);
        tv_circuit_pingrun = (TextView) findViewById(R.id.tv_circuit_pingrun);
        tv_circuit_liaotiao = (TextView) findViewById(R.id.tv_circuit_liaotiao);
        tv_add_actiivty = (TextView) findViewById(R.id.tv_add_actiivty);
        tv_circuit_chengyun = (TextView) findViewById(R.id.tv_circuit_chengyun);
        llt_circuit_memder_head = (LinearLayout) findViewById(R.id.llt_circuit_memder_head);
        llt_comment_on_tiem = (LinearLayout) findViewById(R.id.llt_comment_on_tiem);
        mLt11 = (LinearLayout) findViewById(R.id.llt_imgview_pager);

        // The map images get listeners here, so taps are handled even before data arrives;
        // initData later sets whether they are clickable.
        img_found_shangchuang_map.setOnClickListener(this);
        img_circuit_destination_map.setOnClickListener(this);
        from = LayoutInflater.from(this);
        img_huanghui.setOnClickListener(this);
        tv_circuit_runshu1.setOnClickListener(this);
        img_shengzhi1.setOnClickListener(this);
        tv_gengdou_pingrun.setOnClickListener(this);
        tv_circuit_pingrun.setOnClickListener(this);
        tv_circuit_liaotiao.setOnClickListener(this);
        tv_add_actiivty.setOnClickListener(this);
        tv_circuit_chengyun.setOnClickListener(this);

    }

    /**
     * Every branch reads state left by the last replies: obj, gather, approachList and
     * memderHeadBean. Before the detail reply, most branches do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.img_found_shangchuang_map:
                Intent intent2 = new Intent(this, RoadPlaceMapActivity.class);
                Bundle bundle2 = new Bundle();
                // The gathering bean goes under the "data" key for RoadPlaceMapActivity.
                bundle2.putSerializable("data", gather);
                intent2.putExtras(bundle2);
                startActivity(intent2);
                break;

            case R.id.img_circuit_destination_map:
                Intent intent = new Intent(this, DestinationMapActivity.class);
                Bundle bundle = new Bundle();
                // The route list goes under the "approachList" key, cast to Serializable so the
                // Bundle accepts it.
                bundle.putSerializable("approachList", (Serializable) approachList);
                intent.putExtras(bundle);
                startActivity(intent);
                break;

            case R.id.tv_add_actiivty:
                // The action depends on the button's current text, which initData set from
                // personnel and join status.
                String tvContent = tv_add_actiivty.getText().toString().trim();
                if (obj != null) {
                    // Status 2 or 3 returns before any branch, so joining, leaving and management
                    // are all unavailable then; this matches the greyed text initData gives this
                    // button in those states.
                    if (obj.getStatus() == 3 || obj.getStatus() == 2) {
                        return;
                    }
                    if (!TextUtils.isEmpty(tvContent)) {
                        // This literal is the label initData sets when personnel is 2, so that
                        // role opens SelfManageActivity with the whole obj bean instead of
                        // joining.
                        if (tvContent.equals("活动管理")) {
                            Intent activityManage = new Intent(this, SelfManageActivity.class);
                            Bundle objBundle = new Bundle();
                            objBundle.putSerializable("bean", obj);
                            activityManage.putExtras(objBundle);
                            startActivity(activityManage);
                            return;
                        }
                        // Join status 0 opens AddActivity with the group number, the activity id
                        // and the ID card value turned into text. Join status 1 starts a
                        // withdrawal.
                        if (obj.getJoinStatus() == 0) {
                            startActivity(new Intent(this, AddActivity.class).putExtra("groupNo", obj.getGroupNo()).putExtra("id", obj.getId()).putExtra("sfz", obj.getIdCard() + ""));
                        } else if (obj.getJoinStatus() == 1) {//退出

                            // httpResultCallBack dismisses this dialog when the withdraw reply
                            // (tag 20018) arrives, and messageCallBack then shows its message and
                            // closes the screen.
                            mCommonLoadDialog.show();
                            // The withdraw request carries the activity member's own id, not the
                            // activity id; if that id is empty, no request is sent.
                            CircuitDetailedBean.ObjBean.ActivityMemberBean activityMember = obj.getActivityMember();
                            if (activityMember != null) {
                                String createrId = activityMember.getId();
                                if (!VerifyUtils.isNull(createrId)) {
                                    HttpApi.getInstance().WithdrawFromActivity(this, createrId);
                                }
                            }
                        }
                    }
                }

                break;
            // For personnel 1 this button opens the member list, but only after joining; for
            // personnel 2 it opens group setup with the group number and activity id. Status 3
            // blocks both.
            case R.id.tv_circuit_chengyun:
                if (obj != null) {
                    if (personnel == 1) {
                        if (obj.getStatus() == 3) {
                            return;
                        }
                        if (obj.getJoinStatus() == 1) {
                            setLokeMember();
                        }
                    } else if (personnel == 2) {
                        if (obj.getStatus() == 3) {
                            return;
                        }
                        startActivity(new Intent(this, SetUpMagerActivity.class).putExtra("GroupNoId", obj.getGroupNo()).putExtra("Activityid", obj.getId()));
                    }
                }
                break;
            // Both the "more" text and the comment button open the full list for obj's id, because
            // the page itself shows at most three comments.
            case R.id.tv_gengdou_pingrun://查看评论
            case R.id.tv_circuit_pingrun://查看评论
                if (obj != null) {
                    startActivity(new Intent(this, CommentaryActivity.class).putExtra("id", obj.getId()));
                }
                break;
            case R.id.tv_circuit_liaotiao:
                if (obj != null) {
                    // Personnel 1 gets chat only with a status other than 3 and join status 1.
                    // Personnel 2 gets it with no status check.
                    if (personnel == 1) {
                        if (obj.getStatus() == 3) {
                            return;
                        }
                        if (obj.getJoinStatus() == 1) {
                            if (!TextUtils.isEmpty(obj.getGroupNo())) {
                                YWIMKit imKit = LoginSampleHelper.getInstance().getIMKit();
                                // The group number is turned into a long with Long.parseLong, so
                                // it must be plain digit text; the IM kit supplies the intent for
                                // that group's conversation.
                                Intent mGroupNo = imKit.getTribeChattingActivityIntent(Long.parseLong(obj.getGroupNo()));
                                startActivity(mGroupNo);
                            }
                        }
                    } else if (personnel == 2) {
                        if (!TextUtils.isEmpty(obj.getGroupNo())) {
                            YWIMKit imKit = LoginSampleHelper.getInstance().getIMKit();
                            Intent mGroupNo = imKit.getTribeChattingActivityIntent(Long.parseLong(obj.getGroupNo()));
                            startActivity(mGroupNo);
                        }

                    }
                }
                break;
            // Unlike the other buttons, this one checks neither obj nor personnel; setLokeMember
            // decides by itself whether there is anything to show.
            case R.id.tv_circuit_runshu://查看群成员
                setLokeMember();
                break;
            case R.id.img_huanghui:
                finish();
                break;
            case R.id.img_shengzhi:
                // The share link puts id and cludid in as query parameters, and id is also passed
                // to ShareDialog separately.
                ShareDialog shareDialog = new ShareDialog(this, this, "二维码", "可以扫描加入俱乐部", "https://api.example/androidselfDrivingapp/clubActivity/toDetail?activityId=" + id + "&clubId=" + cludid,
                        id);
                shareDialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * 查看群成员
     */
    private void setLokeMember() {

        // An early tap is ignored until the member reply has been parsed; then the whole bean goes
        // to MemberMagerActivity under "member".
        if (memderHeadBean != null) {
            Intent member = new Intent(this, MemberMagerActivity.class);
            Bundle bun = new Bundle();
            bun.putSerializable("member", memderHeadBean);
            member.putExtras(bun);
            startActivity(member);
        }
    }

    @Override
    public void httpResultCallBack(int tag, String result, int progress) {
        // Nothing happens unless checkResult in BaseActivity accepts the reply. The dialog is then
        // dismissed for any accepted tag, and only the tag is posted, so views are updated in
        // messageCallBack, not here.
        if (checkResult(tag, result)) {
            mCommonLoadDialog.dismiss();
            if (tag == 20012) {//查询活动详情
                CircuitDetailedBean circuitDetailedBean = new Gson().fromJson(result, CircuitDetailedBean.class);
                // Each new detail reply replaces obj, so later clicks and the follow-up requests
                // use the latest state.
                obj = circuitDetailedBean.getObj();

                mCommonHandler.sendEmptyMessage(tag);
            } else if (tag == 20013) {//查询群成员头像
                memderHeadBean = new Gson().fromJson(result, MemderHeadBean.class);
                mCommonHandler.sendEmptyMessage(tag);
            } else if (tag == 20014) {//查询活动评论
                commentOnBean = new Gson().fromJson(result, CommentOnBean.class);
                mCommonHandler.sendEmptyMessage(tag);
            } else if (tag == 20018) {//从活动退出
                // The withdraw reply is kept only for its message, which messageCallBack shows.
                publishBean = new Gson().fromJson(result, PublishBean.class);
                mCommonHandler.sendEmptyMessage(tag);
            }
        }
    }

    @Override
    public void messageCallBack(Message msg) {
        // The base handling runs first, and then each tag rebuilds only its own part of the page
        // from the field httpResultCallBack filled.
        super.messageCallBack(msg);
        if (msg.what == 20012) {

            // The dialog is shown again because two follow-up requests go out right after the
            // views are filled: member heads by group number and comments by activity id. Each
            // reply dismisses it.
            mCommonLoadDialog.show();
            if (obj != null) {
                initData();
                HttpApi.getInstance().InquiryMemderHead(this, obj.getGroupNo());
                HttpApi.getInstance().InquiryCommentOnList(this, obj.getId());
            }
        } else if (msg.what == 20013) {//查询群成员
            // Clearing first stops each refresh from stacking duplicate avatars, since this tag
            // arrives again after every onResume.
            if (llt_circuit_memder_head.getChildCount() > 0) {
                llt_circuit_memder_head.removeAllViews();
            }
            if (memderHeadBean != null) {
                List<MemderHeadBean.ObjBean> mList = memderHeadBean.getObj();

                // The joined count is the size of the returned member list, so it always matches
                // the number of avatar rows added below.
                tv_circuit_add_renshu.setText("已加入活动"+mList.size()+"人");
                for (int i = 0; i < mList.size(); i++) {
                    MemderHeadBean.ObjBean objBean = mList.get(i);
                    MemderHeadBean.ObjBean.MemberBean member = objBean.getMember();
                    LayoutInflater from = LayoutInflater.from(this);
                    // Each member gets its own row, inflated with no parent and then appended, so
                    // the rows appear in list order.
                    View view = from.inflate(R.layout.layout_memder_head, null);
                    CircleImageView mCircleView = (CircleImageView) view.findViewById(R.id.iv_member_head);
                    TextView tv_route_delete = (TextView) view.findViewById(R.id.tv_member_name);
                    if (member != null) {

                        // The avatar path is added to a fixed base address, and the placeholder
                        // shows until Picasso finishes loading.
                        Picasso.with(this).load("https://api.example/android/" + member.getImgPath()).placeholder(R.mipmap.ic_default_header).into(mCircleView);
                        if (!VerifyUtils.isNull(member.getNickName())) {
                            tv_route_delete.setText(member.getNickName());
                        } else {

                            String account = member.getAccount();
                            // Without a nickname the account is shown from index 7 onward; for
                            // example, an 11-character account shows its last four characters. A
                            // member with no bean still gets an empty row.
                            String substring = account.length() > 7 ? account.substring(7, account.length()) : account;
                            tv_route_delete.setText(substring+"");
                        }
                    }
                    llt_circuit_memder_head.addView(view);
                }
            }

        } else if (msg.what == 20014) {//查询评论列表
            // The comment rows are cleared for the same reason as the avatars, because each
            // refresh delivers this tag again.
            if (llt_comment_on_tiem.getChildCount() > 0) {
                llt_comment_on_tiem.removeAllViews();
            }
            if (commentOnBean != null) {
                List<CommentOnBean.ObjBean> mComm = commentOnBean.getObj();

                for (int i = 0; i < mComm.size(); i++) {
                    CommentOnBean.ObjBean objBean = mComm.get(i);
                    // Only the first three entries become rows, although the loop walks the whole
                    // list.
                    if (i < 3) {

                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                        LayoutInflater from = LayoutInflater.from(this);
                        View view = from.inflate(R.layout.layout_activity_comment_on, null);
                        CircleImageView mCircleView = (CircleImageView) view.findViewById(R.id.iv_comment_on_head);
                        TextView tv_comment_on_name = (TextView) view.findViewById(R.id.tv_comment_on_name);
                        TextView tv_comment_on_time = (TextView) view.findViewById(R.id.tv_comment_on_time);
                        TextView tv_comment_on_yes = (TextView) view.findViewById(R.id.tv_comment_on_yes);

                        CommentOnBean.ObjBean.MemberBean mMember = objBean.getMember();

                        // The avatar comes from the same base address as the member heads, with
                        // the default header image as placeholder.
                        Picasso.with(this).load("https://api.example/android/" + mMember.getImgPath()).placeholder(R.mipmap.ic_default_header).into(mCircleView);
                        // The shown name is the member's name if present; otherwise the account
                        // from index 7 onward; otherwise an empty string.
                        if (VerifyUtils.isNull(mMember.getName())) {
                            if (VerifyUtils.isNull(mMember.getAccount())) {
                                tv_comment_on_name.setText("");
                            } else {
                                String account = mMember.getAccount();
                                String substring = account.length() > 7 ? account.substring(7, account.length()) : account;
                                tv_comment_on_name.setText(substring);
                            }
                        } else {
                            tv_comment_on_name.setText(mMember.getName());
                        }
                        String time = objBean.getModifyTime();
                        // The modify time is expected as a date and a time separated by a space,
                        // with the date split on '-' and the time on ':'. The result keeps month,
                        // day, hour and minute with the month and day characters between them, and
                        // drops the year and the seconds.
                        String[] split = time.split(" ");
                        String[] split1 = split[0].split("-");
                        String[] split2 = split[1].split(":");
                        String sj = split1[1] + "月" + split1[2] + "日 " + split2[0] + ":" + split2[1];
                        tv_comment_on_time.setText(sj);

                        // Type 1 is a plain comment: FaceUtil turns its text into HTML, and
                        // Html.fromHtml asks getFaceDrawable for each image source it meets.
                        if (objBean.getType() == 1) {
                            String Content = FaceUtil.TextToFace(objBean.getContent());
                            tv_comment_on_yes.setText(Html.fromHtml(Content, new Html.ImageGetter() {
                                @Override
                                public Drawable getDrawable(String source) {
                                    return getFaceDrawable(source);
                                }
                            }, null));

                        } else if (objBean.getType() == 2) {
                            // Type 2 is a reply. The name of the member being replied to, or their
                            // account from index 7 onward, becomes a prefix; without a reply
                            // member, name stays null and the row keeps its layout text.
                            CommentOnBean.ObjBean.ReplyMemberBean replyMember = objBean.getReplyMember();

                            String name = null;

                            if (replyMember != null) {
                                if (VerifyUtils.isNull(replyMember.getName())) {
                                    String account = replyMember.getAccount();
                                    name = "回复 "+(account.length() > 7 ? account.substring(7, account.length()) : account);
                                } else {
                                    name = "回复 "+replyMember.getName();
                                }
                            }
                            if (!TextUtils.isEmpty(name)) {
                                String Content = FaceUtil.TextToFace(objBean.getContent());
                                // The rendered HTML is appended after the prefix, a colon and a
                                // space, so the spans the HTML carried are kept.
                                SpannableStringBuilder sp =
                                        new SpannableStringBuilder(name + ": ").append(Html.fromHtml(Content, new Html.ImageGetter() {
                                            @Override
                                            public Drawable getDrawable(String source) {
                                                return getFaceDrawable(source);
                                            }
                                        }, null));
                                // The span runs from 0 to name.length()+1, end excluded, so it
                                // colours the name and its colon but not the space after it; a
                                // 5-character name colours indexes 0 to 5.
                                sp.setSpan(new ForegroundColorSpan(Color.BLUE), 0, name.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置前景色为蓝色

                                tv_comment_on_yes.setText(sp);
                            }
                        }
                        // The row is added for every type, so types other than 1 and 2 still show
                        // avatar, name and time with the layout's own text.
                        llt_comment_on_tiem.addView(view);
                    }
                }
            }
        }else if(msg.what==20018){
            // A parsed withdraw reply shows its message and closes this screen, so the user goes
            // back to wherever they came from.
            if(publishBean!=null){
                CommonDialog.showToast(this, true, publishBean.getMessage());
                finish();
            }
        }
    }

    /**
     * Treats the image source as a numeric drawable resource id and sets its bounds to its
     * intrinsic size, because a drawable without bounds has zero size when laid out in text. A
     * non-numeric source or a missing resource returns null.
     */
    private Drawable getFaceDrawable(String source) {
        try {
            int id = Integer.parseInt(source);
            Drawable drawable = getResources().getDrawable(id);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            return drawable;
        } catch (NumberFormatException | Resources.NotFoundException e) {
            return null;
        }
    }

    /**
     * Fills every detail view from obj and dereferences it without a check, so callers must make
     * sure it is non-null, as messageCallBack does. It also resets map clickability and the bottom
     * buttons from personnel, status and join status.
     */
    public void initData() {
        /*
         * 顶部加载图片
         * */
        ImageUtils.loadIntoUseFitWidth(this, "https://api.example/android" + obj.getSubject(), R.color.txt_gray, img_circuit_title_map);
        /*
         * 加载第一行字
         * */

        tv_circuit_activity_name1.setText(obj.getTitle() + "");

        /*
         * 设置时间
         *
         * */
        if (!VerifyUtils.isNull(obj.getStartTime())) {

            // The start time is split at the space: the date part alone goes to the activity time,
            // and the date plus hour and minute goes to the gathering time, dropping the seconds.
            String[] split = obj.getStartTime().split(" ");
            String[] split1 = split[1].split(":");
            tv_circuit_activity_time.setText(split[0]);
            tv_circuit_setuet_time.setText(split[0] + " " + split1[0] + ":" + split1[1]);
        }
        if (!VerifyUtils.isNull(obj.getEndTime())) {
            // The return time is cut the same way, to the date plus hour and minute.
            String[] split = obj.getEndTime().split(" ");
            String[] split1 = split[1].split(":");
            tv_circuit_reture_time.setText(split[0] + " " + split1[0] + ":" + split1[1]);
        }
        /*
         * 加载 集合地点
         *
         * */

        gather = obj.getGather();
        // Setting a listener makes a view clickable, so the setClickable(false) calls below must
        // come after these calls to take effect.
        img_found_shangchuang_map.setOnClickListener(this);
        img_circuit_destination_map.setOnClickListener(this);
        if (gather == null) {
            tv_circuit_activity_venue.setText("");
            img_found_shangchuang_map.setClickable(false);
        } else {
            img_found_shangchuang_map.setClickable(true);
            tv_circuit_activity_venue.setText(obj.getGather().getAddress() + "");
        }


        /*
         * 加载目的地
         * */
        approachList = obj.getApproachList();
        // A null or empty list stops the destination map from taking clicks and clears the text;
        // otherwise the last entry's address is shown as the destination.
        if (approachList == null || approachList.isEmpty()) {
            img_circuit_destination_map.setClickable(false);
            tv_circuit_activity_destination.setText("");
        } else {

            img_circuit_destination_map.setClickable(true);
            tv_circuit_activity_destination.setText(approachList.get(approachList.size() - 1).getAddress() + "");
        }


        /*
         * 加载截至时间
         *
         * */

        if (!VerifyUtils.isNull(obj.getCutoffTime())) {
            // The cutoff time is formatted like the return time: the date plus hour and minute,
            // without seconds.
            String[] split = obj.getCutoffTime().split(" ");
            String[] split1 = split[1].split(":");
            tv_circuit_rend_time.setText(split[0] + " " + split1[0] + ":" + split1[1]);
        }
        /*
         * 加载对讲频率
         * */

        if (!VerifyUtils.isNull(obj.getFrequency())) {
            tv_circuit_waikle_taikle.setText(obj.getFrequency());
        } else {
            tv_circuit_waikle_taikle.setText("");
        }

        /*
         * 加载电话
         *
         * */

        if (!VerifyUtils.isNull(obj.getTelephone())) {
            tv_circuit_phone.setText(obj.getTelephone());
        } else {
            tv_circuit_phone.setText("");
        }

        /*
         * 参考费用
         * */

        tv_circuit_activity_cost.setText(obj.getCost() + "元");
        /*
         * 备注
         * */


        if (!VerifyUtils.isNull(obj.getRemark())) {
            // The remark is written when present and cleared otherwise.
            tv_circuit_remarks.setText(obj.getRemark() + "");
        } else {
            tv_circuit_remarks.setText("");
        }

        /*
         * 详情
         * */

        if (!VerifyUtils.isNull(obj.getDetail())) {
            tv_circuit_activity_xingqing.setText(obj.getDetail());
        } else {
            tv_circuit_activity_xingqing.setText("");
        }


        /*
         * 加载图片
         * */
        if (mLt11.getChildCount() > 0) {
            // Old images are removed so each refresh rebuilds the image strip from scratch instead
            // of appending to it.
            mLt11.removeAllViews();
        }
        // For personnel 1 the join label follows join status. Status 2 greys only the join button,
        // and status 3 greys all three. Otherwise members and chat are black only after joining,
        // which mirrors what onClick allows.
        if (personnel == 1) {
            tv_circuit_chengyun.setText("群成员");
            if (obj.getJoinStatus() == 0) {
                tv_add_actiivty.setText("立即报名");
            } else if (obj.getJoinStatus() == 1) {
                tv_add_actiivty.setText("退出");
            }
            if (obj.getStatus() == 2) {
                tv_add_actiivty.setTextColor(getResources().getColor(R.color.txt_hint));
                tv_circuit_chengyun.setTextColor(getResources().getColor(R.color.txt_black));
                tv_circuit_liaotiao.setTextColor(getResources().getColor(R.color.txt_black));
            } else if (obj.getStatus() == 3) {
                tv_add_actiivty.setTextColor(getResources().getColor(R.color.txt_hint));
                tv_circuit_chengyun.setTextColor(getResources().getColor(R.color.txt_hint));
                tv_circuit_liaotiao.setTextColor(getResources().getColor(R.color.txt_hint));
            } else {
                if (obj.getJoinStatus() == 0) {
                    tv_add_actiivty.setTextColor(getResources().getColor(R.color.txt_black));
                    tv_circuit_chengyun.setTextColor(getResources().getColor(R.color.txt_hint));
                    tv_circuit_liaotiao.setTextColor(getResources().getColor(R.color.txt_hint));
                } else if (obj.getJoinStatus() == 1) {
                    tv_add_actiivty.setTextColor(getResources().getColor(R.color.txt_black));
                    tv_circuit_chengyun.setTextColor(getResources().getColor(R.color.txt_black));
                    tv_circuit_liaotiao.setTextColor(getResources().getColor(R.color.txt_black));
                }
            }
        } else if (personnel == 2) {
            // For personnel 2 the join button shows the management label that onClick compares
            // against. Status 2 greys only that button and status 3 greys both; the chat colour is
            // set only in the remaining case.
            tv_add_actiivty.setText("活动管理");
            tv_circuit_chengyun.setText("群组设置");
            if (obj.getStatus() == 2) {
                tv_add_actiivty.setTextColor(getResources().getColor(R.color.txt_hint));
                tv_circuit_chengyun.setTextColor(getResources().getColor(R.color.txt_black));
            } else if (obj.getStatus() == 3) {
                tv_add_actiivty.setTextColor(getResources().getColor(R.color.txt_hint));
                tv_circuit_chengyun.setTextColor(getResources().getColor(R.color.txt_hint));
            } else {
                tv_add_actiivty.setTextColor(getResources().getColor(R.color.txt_black));
                tv_circuit_chengyun.setTextColor(getResources().getColor(R.color.txt_black));
                tv_circuit_liaotiao.setTextColor(getResources().getColor(R.color.txt_black));
            }
        }

        /*
         * 活动图片
         *
         * */
        if (!VerifyUtils.isNull(obj.getImage())) {
            // 切割图片地址
            split = obj.getImage().split(",");

            // Each comma-separated path is loaded into its own inflated image view and appended to
            // mLt11 in the order the paths appear.
            for (int i = 0; i < split.length; i++) {
                View view = from.inflate(R.layout.layout_imageview, null);
                ImageView img = (ImageView) view.findViewById(R.id.img_view);
                Picasso.with(this).load("https://api.example/android" + split[i]).into(img);
                mLt11.addView(view);
            }
        }

    }
}
