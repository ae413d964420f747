package com.renvadex.adapter;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.renvadex.activity.selfdriving.ReadAnnouncementListActivity;
import com.renvadex.base.BaseActivity;
import com.renvadex.base.BaseFragment;
import com.renvadex.bean.CrowdAnnounCementBean;
import com.renvadex.bean.member1Bean;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;

/**
 * The two pages of ReadAnnouncementListActivity: members who have read the announcement (rows of
 * member1Adapter) and members who have not (rows of member2Adapter, which takes the viewer's
 * memberRole). titles holds the tab labels with their counts, read first.
 */
public class ReadAnnouncementAdapter extends FragmentPagerAdapter {

    private final String[] titles;

    public ReadAnnouncementAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return ReadListFragment.newInstance(position == 0);
    }

    @Override
    public int getCount() {
        return titles == null ? 0 : titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    /**
     * One list page. It asks for the announcement's read list (InquirySaveMemderHeadTakeList, tag
     * 20038) with the announcement of its ReadAnnouncementListActivity, each time it is shown.
     */
    public static class ReadListFragment extends BaseFragment implements OkHttpWrapper.HttpResultCallBack {
        private static final String ARG_READ = "read";
        private RecyclerView mRlv;
        private member1Bean.ObjBean obj;

        public static ReadListFragment newInstance(boolean read) {
            ReadListFragment fragment = new ReadListFragment();
            Bundle args = new Bundle();
            args.putBoolean(ARG_READ, read);
            fragment.setArguments(args);
            return fragment;
        }

        private boolean isReadPage() {
            return getArguments() != null && getArguments().getBoolean(ARG_READ);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            super.onCreateView(inflater, container, savedInstanceState);
            mRlv = new RecyclerView(inflater.getContext());
            mRlv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mRlv.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
            return mRlv;
        }

        @Override
        public void onResume() {
            super.onResume();
            if (getActivity() instanceof ReadAnnouncementListActivity) {
                CrowdAnnounCementBean.ObjBean bean = ((ReadAnnouncementListActivity) getActivity()).getBean();
                if (bean != null) {
                    HttpApi.getInstance().InquirySaveMemderHeadTakeList(this, bean.getId(), bean.getGroupNo());
                }
            }
        }

        @Override
        public void httpResultCallBack(int tag, String result, int progress) {
            if (isAdded() && checkResult(tag, result) && tag == 20038) {
                member1Bean bean = new Gson().fromJson(result, member1Bean.class);
                obj = bean == null ? null : bean.getObj();
                mCommonHandler.sendEmptyMessage(tag);
            }
        }

        @Override
        public void messageCallBack(Message msg) {
            super.messageCallBack(msg);
            if (msg.what == 20038 && obj != null && mRlv != null) {
                BaseActivity activity = (BaseActivity) getActivity();
                if (isReadPage()) {
                    mRlv.setAdapter(new member1Adapter(activity, obj.getLstRead()));
                } else {
                    String memberRole = activity instanceof ReadAnnouncementListActivity
                            ? ((ReadAnnouncementListActivity) activity).getTypes() : null;
                    mRlv.setAdapter(new member2Adapter(activity, obj.getLstNoRead(), memberRole));
                }
            }
        }
    }
}
