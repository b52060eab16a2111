/*
 * Shows a pull-to-refresh list of new dishes loaded through NewFoodTimeService. onCreateView
 * builds the list view and an adapter over the shared list, then starts the service. When the
 * service instance arrives, the fragment stores it, publishes a static NewFood refresher and loads
 * page 1 at once. Results arrive in onSuccess, which replaces the list for type 0 and appends
 * otherwise. onEnd then closes both refresh indicators and stamps the update time. Pull-down
 * reloads page 1; pull-up loads the next page until page reaches totalpage.
 */
package com.lc.chucheng.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.lc.chucheng.BaseApplication;
import com.lc.chucheng.R;
import com.lc.chucheng.adapter.NewFoodAdapter;
import com.lc.chucheng.conn.GetNewFoodList;
import com.lc.chucheng.service.NewFoodTimeService;
import com.module.pull.PullToRefreshBase;
import com.module.pull.PullToRefreshListView;
import com.zcx.helper.activity.AppV4Fragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NewFoodFragment extends AppV4Fragment {
    private View view;

    private PullToRefreshListView new_food_listview;

    private NewFoodAdapter adapter;

    private NewFoodTimeService service;

    private GetNewFoodList.NewFoodListInfo info;

    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private List<GetNewFoodList.NewFood> list = new ArrayList<>();

    /**
     * A time of 0 yields an empty label; any other value is formatted as month-day hour:minute.
     */
    private String formatDateTime(long time) {
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }

    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        new_food_listview.setLastUpdatedLabel(text);
    }


    @Override

    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_new_food, null);
        BaseApplication.ScaleScreenHelper.loadView((ViewGroup) view);
        initView();

        NewFoodTimeService.StartService(getActivity(), new NewFoodTimeService.OnListCallBack() {
            @Override
            public void onInstance(NewFoodTimeService service) {
                NewFoodFragment.this.service = service;
                // Published as a static so that other screens can force page 1 to reload. It stays
                // null until the service has connected, and is cleared when the view is destroyed.
                newFood = new NewFood() {
                    @Override
                    public void refresh() {
                        // The page-1 reload uses type 0, the value that makes onSuccess clear the
                        // list before adding.
                        NewFoodFragment.this.service.executeList(getActivity(), true, 1, 0);
                    }
                };
                newFood.refresh();
            }

            @Override
            public void onSuccess(String toast, int type, GetNewFoodList.NewFoodListInfo info) throws Exception {
                // Type 0 is what every page-1 call in this fragment passes; the next-page call
                // passes 1, so its rows are appended after the existing ones.
                if (type == 0) {
                    list.clear();
                }
                NewFoodFragment.this.info = info;
                list.addAll(NewFoodFragment.this.info.list);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                new_food_listview.onPullUpRefreshComplete();
                new_food_listview.onPullDownRefreshComplete();
                setLastUpdateTime();
            }
        });
        return view;
    }

    private void initView() {
        new_food_listview = (PullToRefreshListView) view.findViewById(R.id.new_food_listview);
        new_food_listview.getRefreshableView().setDivider(null);
        new_food_listview.setPullLoadEnabled(false);
        new_food_listview.setScrollLoadEnabled(true);
        adapter = new NewFoodAdapter(getActivity(), list);
        new_food_listview.getRefreshableView().setAdapter(adapter);
        new_food_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pulls are ignored until the service has connected and been stored.
                if (service != null) {
                    service.executeList(getActivity(), false, 1, 0);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // With page 2 of 3, page 3 is requested with type 1. At page 3 of 3, or before any
                // response, no request runs, so the indicators are closed here because onEnd will
                // not be called.
                if (service != null && info != null && info.page < info.totalpage) {
                    service.executeList(getActivity(), false, info.page + 1, 1);
                } else {
                    Toast.makeText(getActivity(), "暂无更多数据", Toast.LENGTH_SHORT).show();
                    new_food_listview.onPullUpRefreshComplete();
                    new_food_listview.onPullDownRefreshComplete();
                }
            }
        });
    }


    public static NewFood newFood;


    public interface NewFood {
        void refresh();
    }

    @Override
    public void onDestroyView() {
        // Clears the static refresher so that no caller reloads through a fragment whose view is
        // gone.
        newFood = null;
        super.onDestroyView();
    }
}
