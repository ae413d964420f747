/*
 * Loads and shows the comment list for the item whose id comes from the launching intent, and lets
 * the user post a new comment or a reply. An input box is paired with an ExpressionView panel that
 * inserts and removes five-character face tokens. initDate requests the list under tag 20014.
 * Posting goes through PublishCommentOn, whose results under tags 20021 or 20022 trigger a toast
 * and a reload of the list. The fields replyTarget, replyId and type carry the reply state from a
 * row tap to the next send.
 */
package com.renvadex.activity.selfdriving;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.crjzk.main.R;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.renvadex.adapter.CommentOnAdpter;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.CommentOnBean;
import com.renvadex.bean.PublishBean;
import com.renvadex.net.HttpApi;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.utils.VerifyUtils;
import com.renvadex.widget.CommonDialog;
import com.renvadex.widget.ExpressionView;

import java.util.List;

/**
 * 发表评论页面
 */
public class CommentaryActivity extends BaseActivity implements View.OnClickListener, OkHttpWrapper.HttpResultCallBack, AdapterView.OnItemClickListener {

    private static final int ITEM_FILE = 123431;
    private static final int ITEM_VIDEO = 123421;
    private ImageView img_huanghui;
    private ImageView img_shengzhi1;
    private TextView mTitle;
    private TextView tv_xiayibu;
    private ListView mLv;
    private TextView tv_feih;
    private EditText input_et;
    private String id1;
    private List<CommentOnBean.ObjBean> obj;
    private ImageView inputIcon;
    private ImageView inputIconAlt;
    /**
     * Every face token is exactly five characters long, and onDelete depends on that length to
     * recognise and remove a whole token.
     */
    private String[] face = {"[@01]", "[@02]", "[@03]", "[@04]", "[@05]", "[@06]", "[@07]", "[@08]", "[@09]", "[@10]", "[@11]", "[@12]", "[@13]"
            , "[@14]", "[@15]", "[@16]", "[@17]", "[@18]", "[@19]", "[@20]"};
    /**
     * When this is null the next send posts an ordinary comment; any non-null value makes it a
     * reply to replyId. It is reset to null after every send.
     */
    private String replyTarget = null;
    /**
     * Starts true, meaning the text keyboard mode; each tap on input_iv flips it.
     */
    private boolean isFace = true;
    private String id;
    private String replyId;
    private PublishBean publishBean;
    private PublishBean publishBean2;
    private String biaoshi;
    private LinearLayout bootom;
    private String mid;

    private ExpressionView.OnMyViewClickListener myListener = new ExpressionView.OnMyViewClickListener() {
        @Override
        public void onSelect(String res) {
            // The chosen token is always appended to the end of the text, whatever the cursor
            // position, and the cursor then moves to the end.
            input_et.setText(input_et.getText().toString() + res);
            input_et.setSelection(input_et.getText().toString().length());
        }

        @Override
        public void onDelete() {
            String str = input_et.getText().toString();
            // Removes the last five characters only when they form one of the face tokens. Text
            // shorter than five characters, or ending in plain text, is left unchanged. For
            // example, "hi[@03]" becomes "hi", while "hello" stays as it is.
            if (str.length() >= 5) {
                String selectStr = str.substring(str.length() - 5);
                boolean flag = false;
                for (int i = 0; i < face.length; i++) {
                    if (selectStr.equals(face[i])) {
                        flag = true;
                        break;
                    }
                }
                if (flag) {
                    input_et.setText(str.substring(0, str.length() - 5));
                    input_et.setSelection(input_et.getText().toString().length());
                }

            }
        }

    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_on);
        initView();
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        biaoshi = intent.getStringExtra("biaoshi");
        // The id and biaoshi extras must be read before initDate, which uses id in the request and
        // later passes biaoshi to the adapter.
        initDate();
    }

    /**
     * 查询评论列表
     */
    private void initDate() {
        mCommonLoadDialog.show();
        HttpApi.getInstance().InquiryCommentOnList(this, id);
    }

    private void initView() {
        img_huanghui = (ImageView) findViewById(R.id.img_huanghui);
        img_shengzhi1 = (ImageView) findViewById(R.id.img_shengzhi);
        mTitle = (TextView) findViewById(R.id.tv_add_title);
        tv_xiayibu = (TextView) findViewById(R.id.tv_xiayibu);
        mTitle.setText("评论");
        tv_feih = (TextView) findViewById(R.id.tv_feih);
        tv_xiayibu.setVisibility(View.GONE);
        img_shengzhi1.setVisibility(View.GONE);
        Picasso.with(this).load(R.mipmap.fenxiang).into(img_shengzhi1);
        img_huanghui.setOnClickListener(this);
        img_shengzhi1.setOnClickListener(this);
        mLv = (ListView) findViewById(R.id.lv_comment_on);
        mLv.setOnItemClickListener(this);

        input_et = (EditText) findViewById(R.id.input_et);
        findViewById(R.id.input_iv).setOnClickListener(this);
        findViewById(R.id.tv_send).setOnClickListener(this);
        inputIcon = (ImageView) findViewById(R.id.input_iv);
        //表情图片布局
        ExpressionView eView = new ExpressionView(this, myListener);
        bootom = (LinearLayout) findViewById(R.id.bottom);
        bootom.addView(eView);
        bootom.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_huanghui:
                finish();
                break;
            case R.id.img_shengzhi:
                CommonDialog.showToast(this, false, "分享");

                break;

            case R.id.input_iv:
                // The first tap switches to face mode: it shows the text-input icon's counterpart,
                // hides the keyboard and opens the panel. The next tap restores the text icon,
                // clicks the input box and hides the panel.
                isFace = !isFace;
                if (!isFace) {
                    inputIcon.setImageDrawable(getResources().getDrawable(R.mipmap.face_input));
                    hideSoftInputFromWindow(input_et);
                    bootom.setVisibility(View.VISIBLE);
                } else {
                    inputIcon.setImageDrawable(getResources().getDrawable(R.mipmap.text_input));
                    input_et.performClick();
                    bootom.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_send:
                String et_input = input_et.getText().toString();
                if (VerifyUtils.isNull(et_input)) {
                    CommonDialog.showToast(this, false, "评论不能为空！");
                } else {
                    hideSoftInputFromWindow(input_et);
                    // Sending needs the comment list to have loaded (obj is set by a 20014
                    // result). Before that, nothing is sent and the typed text stays in the box.
                    if (obj != null) {
                        // With no reply target, type "1" is sent with a null mid. With a target,
                        // type "2" is sent with the selected comment's id. The box, the "回复" label
                        // and the target are then cleared right after the request starts, before
                        // any result arrives.
                        if (replyTarget == null) {
                            type = "1";
                            mid = null;
                        } else {
                            type = "2";
                            mid = replyId;
                        }
                        mCommonLoadDialog.show();
                        HttpApi.getInstance().PublishCommentOn(this, id, et_input, type, mid);
                        input_et.setText("");
                        tv_feih.setVisibility(View.GONE);
                        replyTarget = null;
                    }

                }
                break;


            default:
                break;
        }
    }

    public void hideSoftInputFromWindow(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when the input method manager reports it is active;
        // otherwise the call is skipped.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * This is set just before each PublishCommentOn call and holds "1" for a comment or "2" for a
     * reply.
     */
    String type;

    @Override
    public void httpResultCallBack(int tag, String result, int progress) {
        boolean b = checkResult(tag, result);
        if (b) {
            // The load dialog is dismissed only when checkResult returns true. Each known tag
            // stores its parsed result in its own field before posting the tag to mCommonHandler.
            mCommonLoadDialog.dismiss();
            if (tag == 20014) {
                Gson gson = new Gson();
                CommentOnBean commentOnBean = gson.fromJson(result, CommentOnBean.class);
                obj = commentOnBean.getObj();
                mCommonHandler.sendEmptyMessage(tag);
            } else if (tag == 20021) {
                Gson gson = new Gson();

                publishBean = gson.fromJson(result, PublishBean.class);
                mCommonHandler.sendEmptyMessage(tag);
            } else if (tag == 20022) {
                Gson gson = new Gson();
                publishBean2 = gson.fromJson(result, PublishBean.class);
                mCommonHandler.sendEmptyMessage(tag);
            }
        }
    }

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        if (msg.what == 20014) {
            // Each list load builds a new adapter from obj and biaoshi instead of updating the
            // existing one.
            final CommentOnAdpter mAdpter = new CommentOnAdpter(this, obj, biaoshi);
            mLv.setAdapter(mAdpter);
            mAdpter.notifyDataSetChanged();
        } else if (msg.what == 20021) {
            // Both publish tags show the server message and then call initDate again, so the list
            // reloads with the new entry and the load dialog shows once more.
            if (publishBean != null) {
                CommonDialog.showToast(this, true, publishBean.getMessage());
                initDate();
            }
        } else if (msg.what == 20022) {
            if (publishBean2 != null) {
                CommonDialog.showToast(this, true, publishBean2.getMessage());
                initDate();
            }
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (obj != null) {
            final CommentOnBean.ObjBean objBean = obj.get(position);
            // replyId is set only when the head image of the tapped row is tapped, so it always
            // matches the name shown in the reply label.
            if (SPAccounts.getString("userId", "").equals(objBean.getMember().getId())) {
                CommonDialog.showToast(this, false, "不可以回复自己");
            } else {
                final TextView nameView = (TextView) view.findViewById(R.id.tv_comment_on_name);
                View img = view.findViewById(R.id.iv_comment_on_head);
                // Reply mode begins only when the user taps the row and then its avatar. The
                // listener sets replyTarget to a non-null value and shows "回复 " followed by the
                // name displayed in that row.
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        replyId = objBean.getId();
                        replyTarget = "12314";
                        tv_feih.setVisibility(View.VISIBLE);
                        tv_feih.setText("回复 " + nameView.getText().toString().trim());

                    }
                });
            }
        }

    }
}
