/*
 * Lets the user choose the app language from LanguageUtil.nameList and applies it only after the
 * server accepts it. The locale index at creation is kept in language, and tapping an item only
 * moves the adapter's selection. Done either finishes when the selection is unchanged or calls
 * setLang with the selected index. The result is parsed into publishBean and its tag is sent to
 * mCommonHandler, after which the 30068 branch of messageCallBack updates the locale and restarts
 * from MainActivity.
 */
package com.renvadex.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.crjzk.main.R;
import com.google.gson.Gson;
import com.renvadex.activity.main.MainActivity;
import com.renvadex.adapter.MultilingualSetListAdapter;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.PublishBean;
import com.renvadex.manager.ActivityManager;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.utils.AppUtils;
import com.renvadex.utils.LanguageUtil;
import com.renvadex.widget.CommonDialog;

/*多语言设置*/

public class MultilingualSetActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private TextView tv_rightMenu;
    private ListView multilingual_set_list;
    private MultilingualSetListAdapter multilingualSetListAdapter;
    private PublishBean publishBean;
    /**
     * Read once in onCreate and compared directly with the adapter's selected position, so the
     * value from getLocale and the list positions must refer to the same languages.
     */
    private int language;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multilingual_set);
        setTitle(R.string.my_fragment_language);
        // 当前语言
        language = LanguageUtil.getLocale(this);
        initView();
    }


    private void initView() {
        tv_rightMenu = (TextView) findViewById(R.id.tv_rightMenu);
        tv_rightMenu.setVisibility(View.VISIBLE);
        tv_rightMenu.setText(R.string.dialog_done);
        tv_rightMenu.setOnClickListener(this);
        // 语言列表
        multilingual_set_list = (ListView) findViewById(R.id.multilingual_set_list);
        multilingualSetListAdapter = new MultilingualSetListAdapter(this, LanguageUtil.nameList);
        multilingual_set_list.setAdapter(multilingualSetListAdapter);
        multilingual_set_list.setOnItemClickListener(this);
        // Preselects the current language, so pressing Done without a change finishes at once.
        multilingualSetListAdapter.setIsSelect(LanguageUtil.getLocale(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_rightMenu://完成
                // The selection is unchanged, so no request is made.
                if (language == multilingualSetListAdapter.getIsSelect()) {
                    finish();
                } else {
                    mCommonLoadDialog.show(AppUtils.getRes(R.string.toast_loading2));
                    HttpApi.getInstance().setLang(new OkHttpWrapper.HttpResultCallBack() {
                        @Override
                        public void httpResultCallBack(int tag, String result, int progress) {
                            if (checkResult(result)) {
                                // No message is sent when checkResult fails, so messageCallBack
                                // handles tag 30068 only after publishBean has been parsed here.
                                publishBean = new Gson().fromJson(result, PublishBean.class);
                                try {
                                    Thread.sleep(2000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                mCommonHandler.sendEmptyMessage(tag);
                            }
                        }
                    }, multilingualSetListAdapter.getIsSelect());
                }
                break;
        }
    }

    private void setLocaleLang() {
        // The locale is changed first; then every activity is finished and MainActivity is
        // started, so all screens are rebuilt in the new language.
        LanguageUtil.updateLocale(this, multilingualSetListAdapter.getIsSelect());
        ActivityManager.getInstance().finishAllActivity();
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only records the choice; nothing is applied until Done.
        multilingualSetListAdapter.setIsSelect(position);
    }

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        switch (msg.what) {
            case 30068:
                // Only a "success" status applies the language. A null bean or any other status
                // shows the failure toast.
                if (publishBean != null) {
                    if ("success".equals(publishBean.getStatus())){
                        setLocaleLang();
                    } else {
                        //设置语言失败
                        CommonDialog.showToast(this, false, AppUtils.getRes(R.string.setup_failed));
                    }
                } else {
                    //设置语言失败
                    CommonDialog.showToast(this, false, AppUtils.getRes(R.string.setup_failed));
                }
                break;
            default:
                break;
        }
    }
}
