/*
 * Shows a list of scheduled times fetched by queryAirOrder and lets the user add entries or toggle
 * a delete mode. Each time the screen resumes it queries the schedule under tag 30057. A
 * successful reply is parsed and posted to messageCallBack, which refills the list shared with
 * BookTimeAdapter. Adding opens SetBookTimeActivity, and returning from it triggers the reload
 * through onResume. The static is_edt flag lets another class request a success toast on the next
 * non-empty reload.
 */
package com.renvadex.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.crjzk.main.R;
import com.renvadex.adapter.BookTimeAdapter;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.AirOrderBean;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.utils.AppUtils;
import com.renvadex.utils.GsonUtils;
import com.renvadex.widget.CommonDialog;

import java.util.ArrayList;
import java.util.List;

public class BookOpenTimeActivity extends BaseActivity implements View.OnClickListener {
    private ImageView time_on_off;
    private ImageView edit_book;
    private ImageView delete_book;
    private ImageView iv_aircleaner;
    private TextView edit_set;
    private ImageView iv_back;
    private ImageView iv_add_book_time;
    private ListView book_time_list;
    private int type;
    private BookTimeAdapter bookTimeAdapter;
    /**
     * A single list instance shared with the adapter; it is refilled in place, so the adapter
     * never needs a new reference.
     */
    private List<AirOrderBean.ObjBean> bookTimeBeans = new ArrayList<>();
    private AirOrderBean airOrderBean;
    /**
     * Public and static, so any class can set it; messageCallBack shows the success toast once and
     * clears it, but only when the reply has entries.
     */
    public static boolean is_edt = false;
    /**
     * Current delete-mode state, flipped by TypeToShow; starts false.
     */
    boolean is_ok;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_open_time);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, not just once, so the list reflects changes made on
        // SetBookTimeActivity when the user returns.
        HttpApi.getInstance().queryAirOrder(httpResultCallBack);

    }

    public void initView() {
        edit_set = (TextView) findViewById(R.id.edit_set);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_add_book_time = (ImageView) findViewById(R.id.iv_add_book_time);
        iv_aircleaner = (ImageView) findViewById(R.id.iv_aircleaner);
        time_on_off = (ImageView) findViewById(R.id.time_on_off);
        edit_book = (ImageView) findViewById(R.id.edit_book);
        delete_book = (ImageView) findViewById(R.id.delete_book);
        Glide.with(this).load(R.mipmap.aircleaner).into(iv_aircleaner);
        edit_set.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        iv_add_book_time.setOnClickListener(this);
        // Runs while bookTimeBeans is still the freshly created, empty list, before any reply has
        // arrived.
        SPAccounts.put("bookTimeBeans",bookTimeBeans);
        // The adapter is handed bookTimeBeans itself, which messageCallBack later clears and
        // refills.
        bookTimeAdapter = new BookTimeAdapter(this, R.layout.item_book_time, bookTimeBeans, false);
        book_time_list = (ListView) findViewById(R.id.book_time_list);
        book_time_list.setAdapter(bookTimeAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.edit_set:
                TypeToShow(is_ok);
                break;
            case R.id.iv_add_book_time:
                // Caps the schedule at four rows: with four already listed, the toast shows and
                // SetBookTimeActivity is not opened.
                if (bookTimeAdapter.getCount() >= 4) {
                    CommonDialog.showToast(this, true, AppUtils.getRes(R.string.max_size));
                    return;
                }


                startActivity(new Intent(this, SetBookTimeActivity.class));
                break;
        }
    }

    /**
     * The parameter shadows the field, and onClick passes the field, so each tap flips the mode.
     * Example: with is_ok false, the label becomes done, delete mode turns on and the field
     * becomes true; the next tap reverses all three.
     */
    public void TypeToShow(boolean is_ok) {
        if (!is_ok) {
            edit_set.setText(R.string.dialog_done);

            this.is_ok = true;
            bookTimeAdapter.setIsDelete(true);
        } else {
            edit_set.setText(R.string.edit);
            this.is_ok = false;
            bookTimeAdapter.setIsDelete(false);

        }
    }

    OkHttpWrapper.HttpResultCallBack httpResultCallBack = new OkHttpWrapper.HttpResultCallBack() {
        @Override
        public void httpResultCallBack(int tag, String result, int progress) {
            // Only replies for which checkResult returns true reach the switch; any other reply is
            // dropped without effect.
            if (!checkResult(result)) ;
            else {
                switch (tag) {
                    case 30057:
                        airOrderBean = GsonUtils.jsonToBeanDirect(result, AirOrderBean.class);

                        // A null parse or any status other than "success" posts nothing, so the
                        // list keeps its previous contents.
                        if(airOrderBean!=null && "success".equals(airOrderBean.getStatus())){
                            mCommonHandler.sendEmptyMessage(tag);
                        }



                        break;

                }
            }
        }
    };

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        switch (msg.what) {
            case 30057:
                List<AirOrderBean.ObjBean> obj = airOrderBean.getObj();
                // An empty or missing list clears the old rows and skips the is_edt
                // toast; otherwise the rows are replaced in place and the adapter is notified.
                if(obj != null && obj.size() > 0){
                    if(is_edt) {
                        CommonDialog.showToast(this, true, AppUtils.getRes(R.string.Set_up_successfully));
                        is_edt = false;
                    }
                    bookTimeBeans.clear();
                    bookTimeBeans.addAll(obj);
                    bookTimeAdapter.notifyDataSetChanged();
                } else {
                    bookTimeBeans.clear();
                    bookTimeAdapter.notifyDataSetChanged();
                }
                break;
        }

    }
}
