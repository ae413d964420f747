/*
 * Shows the areas of one city, given by id and name in the intent, as a list sorted by initial
 * letter with a letter sidebar beside it. The server reply is parsed, each item gets its first
 * letter, the list is sorted and copied into the list the adapter shares, and mCommonHandler then
 * triggers the refresh in messageCallBack. Picking a row returns that area's id and name to the
 * caller.
 */
package com.renvadex.activity.car;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.crjzk.main.R;
import com.renvadex.adapter.CommonIndexesAdapter;
import com.renvadex.adapter.CommonViewHolder;
import com.renvadex.base.BaseActivity;
import com.renvadex.base.BaseApplication;
import com.renvadex.bean.ProvincBean;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.utils.LetterUtils;
import com.renvadex.widget.LetterSidebarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能: { 县区选择 }
 */
public class AreaActivity extends BaseActivity implements AdapterView.OnItemClickListener, OkHttpWrapper.HttpResultCallBack{
	// Intent 传值键
	public static final String EXTRA_CITY_ID = "cityId";
	public static final String EXTRA_CITY_NAME = "cityName";
	public static final String EXTRA_AREA_ID = "areaId";
	public static final String EXTRA_AREA_NAME = "areaName";
	private ListView lv_province;
	private LetterSidebarView mSidebar;
	private List<ProvincBean> mProvincBeans = new ArrayList<ProvincBean>();
	/**
	 * The adapter shares mProvincBeans, so filling that list and then notifying the adapter is how
	 * the rows appear.
	 */
	private CommonIndexesAdapter<ProvincBean> mProvincAdapter = new CommonIndexesAdapter<ProvincBean>(BaseApplication.getContext(), mProvincBeans, R.layout.item_province) {
		@Override
		public void setViewData(int position, CommonViewHolder viewHolder, ProvincBean bean) {
			super.setViewData(position, viewHolder, bean);
			TextView tv_province = (TextView) viewHolder.getView(R.id.tv_province);
			tv_province.setText(bean.getName());
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_province);
		init();
	}
	
	private void init() {
		lv_province = (ListView) findViewById(R.id.lv_province);
		mSidebar = (LetterSidebarView) findViewById(R.id.sidebar);
		
		setTitle(getIntent().getStringExtra(EXTRA_CITY_NAME));
		
		lv_province.setTextFilterEnabled(true);
		lv_province.setAdapter(mProvincAdapter);
		lv_province.setOnItemClickListener(this);
		mSidebar.setListView(lv_province);
		
		// 发送请求，成功后刷新mProvincAdapter
		mCommonLoadDialog.show();
		HttpApi.getInstance().getArea( this, getIntent().getStringExtra(EXTRA_CITY_ID));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ProvincBean provincBean = (ProvincBean) parent.getAdapter().getItem(position);	
		// The starting intent is reused, so the result carries the city id and name along with the
		// chosen area.
		Intent intent = getIntent();
		intent.putExtra(EXTRA_AREA_ID, provincBean.getId());
		intent.putExtra(EXTRA_AREA_NAME, provincBean.getName());
		setResult(RESULT_OK, intent);
		finish();
	}
	
	@Override
	public void httpResultCallBack(int tag, String result, int progress) {
		switch (tag) {
		case 10035:
			List<ProvincBean> provincBeens = ProvincBean.jsonToProvincBeans(result);
			// An empty reply sends no message, so the list keeps whatever it showed before.
			if (!provincBeens.isEmpty()) {
				// 处理拼音
				for (int i = 0; i < provincBeens.size(); i++) {
					ProvincBean provincBean = provincBeens.get(i);
					// The first letter of each name is stored on its bean before the list is
					// sorted. The shared list is replaced in one step only after sorting.
					provincBean.setLetter(LetterUtils.getFirstLetter(provincBean.getName()));
				}
				// 排序
				LetterUtils.letterSort(provincBeens);
				
				mProvincBeans.clear();
				mProvincBeans.addAll(provincBeens);
				
				// The adapter is not touched here; messageCallBack does the refresh when this tag
				// arrives through the handler.
				mCommonHandler.sendEmptyMessage(tag);
			}
			break;
		}
	}

	@Override
	public void messageCallBack(Message msg) {
		super.messageCallBack(msg);
		switch (msg.what) {
		case 10035:
			mProvincAdapter.notifyDataSetChanged();
			break;
		}
	}
}
