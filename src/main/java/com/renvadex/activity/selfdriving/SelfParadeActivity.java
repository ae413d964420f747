/*
 * Displays a club profile from a serialized bean. The title and the create button depend on the
 * member status, a summary line counts the club's activities, and a TabLayout is bound to the
 * ViewPager. onCreate must run initView first, because initIntent writes to the bound views and
 * initDate reads the obj1 and club1 that initIntent sets. Taps open the member, settings and
 * create screens or the share dialogs. A long press in the QR dialog opens a second dialog whose
 * options share or save the QR image, and all of these are dispatched by view id through onClick.
 */
package com.renvadex.activity.selfdriving;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.ContextMenu;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crjzk.main.R;
import com.squareup.picasso.Picasso;
import com.renvadex.adapter.SelfPagerAdapter;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.InquiryClueStatusBean;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.utils.ImageUtils;
import com.renvadex.widget.PopDialog;
import com.renvadex.widget.ShareDialog;

import de.hdodenhof.circleimageview.CircleImageView;

public class SelfParadeActivity extends BaseActivity implements View.OnClickListener, OkHttpWrapper.HttpResultCallBack {
    private TextView mTitle, tv_self_xiangqing, tv_self_day;
    private ViewPager mVp;
    private TabLayout mTly;
    private CircleImageView mCmap;
    private RelativeLayout mRlt;
    private ImageView img_self_list, mEwm;
    private TextView mtv;
    private TabLayout.Tab one, four, two, three;
    private SelfPagerAdapter mAapter;
    /**
     * shareDialog shares the QR code image path, and shareDialog2 shares a page link built with
     * the club id.
     */
    private ShareDialog shareDialog, shareDialog2;
    /**
     * mDialog holds the centred QR dialog, and mDialog2 holds the share and save options dialog
     * opened from it.
     */
    private PopDialog mDialog, mDialog2;
    private String id;
    /**
     * Set from the "bean" extra in initIntent. Nearly every method dereferences it, so the extra
     * is required.
     */
    private InquiryClueStatusBean.ObjBean obj1;
    private InquiryClueStatusBean.ObjBean.ClubBean club, club1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selfparade_layout);
        initView();
        initIntent();
        initPager();
        initDate();
    }

    private void initIntent() {
        obj1 = (InquiryClueStatusBean.ObjBean) getIntent().getSerializableExtra("bean");
        club1 = obj1.getClub();
        // Status 1 hides the create button and titles the screen as a joined club. Status 2 shows
        // the button with the own-club title. Any other value leaves the layout defaults.
        if (obj1.getStatus() == 1) {
            img_self_list.setVisibility(View.GONE);
            mTitle.setText("我加入的俱乐部");
        } else if (obj1.getStatus() == 2) {
            img_self_list.setVisibility(View.VISIBLE);
            mTitle.setText("我的俱乐部");
        }
    }

    /**
     * Despite its name, returns the club id from obj1 and changes nothing; setStatus likewise only
     * returns the status.
     */
    public String setId() {
        return obj1.getClub().getId();
    }
    public int setStatus(){
        return obj1.getStatus();
    }

    private void initDate() {
        club = obj1.getClub();
        shareDialog = new ShareDialog(this, this, "二维码", "可以扫描加入俱乐部", "https://app.example/android"
                + club.getQrCodeUrl(), null);
        // id is assigned only when club1 is non-null; otherwise it keeps its earlier value for the
        // share link.
        if (club1 != null)
            id = club1.getId();
        shareDialog2 = new ShareDialog(this, this, "二维码", "可以扫描加入俱乐部",
                "https://app.example/android/selfDrivingapp/clubActivity/toShare?clubId=" + id, null);
        Picasso.with(this).load("https://app.example/android" + club.getHeadPortrait())
                .into(mCmap);
        tv_self_xiangqing.setText(club.getIntroduction());
        // A count of 0 hides the summary. Otherwise, for example, 3 activities with 12
        // participants show "3场活动，12人次参与".
        if (club.getActivityCount() == 0) {
            tv_self_day.setVisibility(View.GONE);
        } else {
            tv_self_day.setVisibility(View.VISIBLE);
            tv_self_day.setText(club.getActivityCount() + "场活动，" + club.getActivityMemberCount() + "人次参与");
        }
    }

    /**
     * setupWithViewPager creates one tab per adapter page, so a tab fetched below is null for any
     * position the adapter does not provide.
     */
    private void initPager() {
        mAapter = new SelfPagerAdapter(getSupportFragmentManager());
        mVp.setAdapter(mAapter);
        mTly.setupWithViewPager(mVp);
        one = mTly.getTabAt(0);
        two = mTly.getTabAt(1);
        three = mTly.getTabAt(2);
        four = mTly.getTabAt(3);
        mVp.setCurrentItem(0);
    }

    private void initView() {
        mDialog = new PopDialog();
        mDialog2 = new PopDialog();
        mTitle = (TextView) findViewById(R.id.tv_title_self);
        mVp = (ViewPager) findViewById(R.id.viewPager);
        mTly = (TabLayout) findViewById(R.id.tabLayout);
        mCmap = (CircleImageView) findViewById(R.id.img_self_map);
        tv_self_xiangqing = (TextView) findViewById(R.id.tv_self_xiangqing);
        tv_self_day = (TextView) findViewById(R.id.tv_self_day);
        img_self_list = (ImageView) findViewById(R.id.img_self_list);
        img_self_list.setOnClickListener(this);
        findViewById(R.id.llt_personnel_look).setOnClickListener(this);
        findViewById(R.id.rlt_selt_head).setOnClickListener(this);
        findViewById(R.id.Img_back).setOnClickListener(this);
        findViewById(R.id.img_right_map).setOnClickListener(this);
        findViewById(R.id.img_right_map2).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_dailog_quxiao:
                mDialog.mdismiss();
                break;
            case R.id.rlt_selt_head:
                Intent intent = new Intent(this, SelfSetActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", obj1);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.llt_personnel_look:
                startActivity(new Intent(this, MemberActivity.class).putExtra("id", club.getId()).putExtra("status", obj1.getStatus()));
                break;
            case R.id.Img_back:
                finish();
                break;
            case R.id.img_right_map:
                shareDialog2.show();
                break;
            case R.id.img_right_map2:
                initDialog();
                break;
            case R.id.img_self_list:
                startActivity(new Intent(this, FoundNewActivity.class).putExtra("id", club.getId()).putExtra("name", club.getEnterpriseName()));
                break;
            // tv_take and tv_clue_take belong to the options dialog built in initLongDialog. Their
            // handlers assume initDialog has already set mEwm.
            case R.id.tv_take:
                shareDialog.show();
                break;
            case R.id.tv_clue_take:
                // Renders the QR view into its drawing cache. Measuring with UNSPECIFIED gives its
                // natural size, layout applies that size, and the bitmap is saved before the cache
                // is switched off.
                mEwm.setDrawingCacheEnabled(true);
                mEwm.measure(
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                mEwm.layout(0, 0, mEwm.getMeasuredWidth(),
                        mEwm.getMeasuredHeight());
                mEwm.buildDrawingCache();
                ImageUtils.saveImageToGallery(this, Bitmap.createBitmap(mEwm
                        .getDrawingCache()));
                mEwm.setDrawingCacheEnabled(false);
                mDialog2.dismiss();
                mDialog.mdismiss();
                break;
            case R.id.tv_clue_puxiao:
                mDialog2.dismiss();
                break;
        }
    }

    /**
     * Builds the centred dialog with the club name and the QR image loaded by Picasso, and keeps
     * mEwm for the save action.
     */
    private void initDialog() {
        mDialog.initCentralityDialog(this, R.layout.activity_self_dialog);
        mDialog.view.findViewById(R.id.img_dailog_quxiao).setOnClickListener(this);
        mEwm = (ImageView) mDialog.view.findViewById(R.id.img_dailog_ewm);
        mtv = (TextView) mDialog.view.findViewById(R.id.tv_dialog_name);
        mtv.setText(club.getEnterpriseName());
        Picasso.with(this).load("https://app.example/android" + club.getQrCodeUrl())
                .into(mEwm);
        mRlt = (RelativeLayout) mDialog.view.findViewById(R.id.rlt_dialog_long);
        mRlt.setOnClickListener(this);
        mDialog.mShow();
        // Creating the context menu on long press serves only as a trigger: it calls
        // initLongDialog to open the options dialog, and no menu items are added.
        mRlt.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
            @Override
            public void onCreateContextMenu(ContextMenu menu, View v,
                                            ContextMenu.ContextMenuInfo menuInfo) {
                initLongDialog();
            }
        });
    }

    /**
     * Reuses layout_clue_dialog and relabels two of its options to share and save the QR code.
     * Their ids route to the tv_take and tv_clue_take cases of onClick.
     */
    public void initLongDialog() {
        mDialog2.initSexDialog(this, R.layout.layout_clue_dialog);
        TextView mTv_scan, mTv_biaocheng;
        mTv_scan = (TextView) mDialog2.inflate.findViewById(R.id.tv_take);
        mTv_biaocheng = (TextView) mDialog2.inflate.findViewById(R.id.tv_clue_take);
        mTv_scan.setOnClickListener(this);
        mTv_biaocheng.setOnClickListener(this);
        mTv_scan.setText("分享二维码");
        mTv_biaocheng.setText("保存二维码");
        mDialog2.inflate.findViewById(R.id.tv_clue_puxiao).setOnClickListener(this);
        mDialog2.Show();
    }

    @Override
    public void httpResultCallBack(int tag, String result, int progress) {
        if (checkResult(tag, result)) {
            mCommonLoadDialog.dismiss();
            // Only tag 20006 is forwarded to mCommonHandler; other replies that pass checkResult
            // just close the load dialog.
            if (tag == 20006) {
                mCommonHandler.sendEmptyMessage(tag);
            }
        }
    }

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
    }
}
