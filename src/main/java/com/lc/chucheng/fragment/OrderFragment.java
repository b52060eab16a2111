/*
 * Shows a user's orders in a pull-to-refresh list with two tabs, loading them through one shared
 * GetOrderList request whose callback fills the list the adapter draws from. Each trigger sets the
 * request's uid, type and page, then executes it: view creation, the two tab buttons, pull-down,
 * scroll-to-end loading and the static Order hook. The field typeStr records the selected tab, and
 * the request type is always its opposite, so typeStr "1" sends type "2" and typeStr "2" sends
 * type "1". The callback uses typeStr to set each row's isPay flag and ends both refresh
 * animations.
 */
package com.lc.chucheng.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lc.chucheng.BaseApplication;
import com.lc.chucheng.R;
import com.lc.chucheng.activity.OrderInfoActivity;
import com.lc.chucheng.adapter.OrderAdapter;
import com.lc.chucheng.conn.GetOrderList;
import com.module.pull.PullToRefreshBase;
import com.module.pull.PullToRefreshListView;
import com.zcx.helper.activity.AppV4Fragment;
import com.zcx.helper.http.AsyCallBack;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A fragment that implements its own click listener for the two tab labels and keeps its state in
 * fields, because the request callback and listeners are created alongside it.
 */
public class OrderFragment extends AppV4Fragment implements View.OnClickListener {
    private View view;
    private PullToRefreshListView order_listview;
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private TextView no_pay_text,yi_pay_text;
    /**
     * The selected tab, "1" or "2"; it starts as "1" to match the first request, which sends type
     * "2".
     */
    private String typeStr = "1";
    private LinearLayout title_bg;
    private OrderAdapter orderAdapter;
    /**
     * The adapter is built over this same list instance, so the callback changes it in place and
     * only calls notifyDataSetChanged.
     */
    private List<GetOrderList.Order> list = new ArrayList<>();
    /**
     * The last response, read by paging to learn the current page and total page count; it stays
     * null until a load succeeds.
     */
    private GetOrderList.OrderListInfo info;

    public interface Order {
        void refreshFinsh();
        void refreshNoFinsh();
    }
    public static Order order;
    /**
     * One request object reused for every load; callers set its fields before each execute, so any
     * field they skip keeps its earlier value.
     */
    private GetOrderList getOrderList = new GetOrderList("", "", 1, new AsyCallBack<GetOrderList.OrderListInfo>() {
        @Override
        public void onSuccess(String toast, int type, GetOrderList.OrderListInfo orderListInfo) throws Exception {
            super.onSuccess(toast, type, orderListInfo);
            info = orderListInfo;
            // Type 0 replaces the rows; any other type appends to them, as a page load does.
            if(type == 0) {
                list.clear();
            }
            list.addAll(orderListInfo.list);
            // Every row in the list is marked, not only the new ones, so isPay is false on the "1"
            // tab and true on the "2" tab.
            if(typeStr.equals("1")){
                if (list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).isPay = false;
                    }
                }
            }else {
                if (list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).isPay = true;
                    }
                }
            }

            orderAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            // On a failed refresh with type 0 the old rows are cleared, so the list does not keep
            // the other tab's orders.
            if (type == 0) {
                list.clear();
            }
            orderAdapter.notifyDataSetChanged();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            // Both animations are ended, because the same callback serves pull-down and scroll
            // loads.
            order_listview.onPullUpRefreshComplete();
            order_listview.onPullDownRefreshComplete();
            setLastUpdateTime();
        }
    });
    /**
     * Formats a millisecond time as month-day and time; 0 gives an empty label rather than a 1970
     * date.
     */
    private String formatDateTime(long time) {
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }

    /**
     * Labels the list with the current time after each load ends, whether it succeeded or failed.
     */
    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        order_listview.setLastUpdatedLabel(text);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = BaseApplication.ScaleScreenHelper.loadView((ViewGroup) inflater.inflate(R.layout.fragment_order, container, false));
        initView();
        initListener();
        getOrderList.uid = BaseApplication.BasePreferences.readUID();
        // Matches the initial typeStr "1", since that tab sends type "2".
        getOrderList.type = "2";
        getOrderList.page = 1;
        getOrderList.execute(getActivity());
        // Static hook that lets other screens reload either tab. It holds the latest fragment's
        // callbacks, so it is replaced each time a view is created and cleared when it is destroyed.
        order = new Order() {
            @Override
            public void refreshFinsh() {
                // Switches the state to the "2" tab and loads page 1 of type "1", without the tab
                // button's color and background changes.
                typeStr = "2";
                getOrderList.uid = BaseApplication.BasePreferences.readUID();
                getOrderList.type = "1";
                getOrderList.page = 1;
                getOrderList.execute(getActivity());
            }

            @Override
            public void refreshNoFinsh() {
                // Loads with type 0 so the callback replaces the rows instead of appending them.
                typeStr = "1";
                getOrderList.uid = BaseApplication.BasePreferences.readUID();
                getOrderList.type = "2";
                getOrderList.page = 1;
                getOrderList.execute(getActivity(),0);
            }
        };
        return view;
    }
    private void initListener() {
        no_pay_text.setOnClickListener(this);
        yi_pay_text.setOnClickListener(this);
    }

    private void initView() {
        title_bg = (LinearLayout)view.findViewById(R.id.title_bg);
        no_pay_text = (TextView)view.findViewById(R.id.no_pay_text);
        yi_pay_text = (TextView)view.findViewById(R.id.yi_pay_text);
        order_listview = (PullToRefreshListView) view.findViewById(R.id.order_listview);
        order_listview.getRefreshableView().setDivider(null);
        // Pulling up is turned off; further pages load when the list scrolls to its end.
        order_listview.setPullLoadEnabled(false);
        order_listview.setScrollLoadEnabled(true);
        orderAdapter = new OrderAdapter(getActivity(), list);
        order_listview.getRefreshableView().setAdapter(orderAdapter);
        order_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>(){
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getOrderList.uid = BaseApplication.BasePreferences.readUID();
                // The request type is set again from typeStr, so a refresh reloads the tab that is
                // shown.
                if(typeStr.equals("1")){
                    getOrderList.type = "2";
                }else {
                    getOrderList.type = "1";
                }
                getOrderList.page = 1;
                getOrderList.execute(getActivity(), false, 0);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Loads the next page only if one remains: with page 2 of 3, page 3 is requested
                // with type 1 and its rows are appended; with page 3 of 3 a no-more-data toast is
                // shown.
                if (info != null && info.page < info.totalpage) {
                    getOrderList.page = info.page + 1;
                    getOrderList.execute(getActivity(), false, 1);
                } else {
                    // With no request sent, no callback runs to end the animations, so they are
                    // ended here.
                    Toast.makeText(getActivity(), "暂无更多数据", Toast.LENGTH_SHORT).show();
                    order_listview.onPullUpRefreshComplete();
                    order_listview.onPullDownRefreshComplete();
                }
            }
        });
        order_listview.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), OrderInfoActivity.class);
                // Passes the order id and the current tab so the details screen knows which list
                // the order came from.
                intent.putExtra("id", list.get(position).id);
                intent.putExtra("type", typeStr);
                startActivity(intent);
            }
        });
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.no_pay_text:
                // Colors the chosen label white and the other yellow, and swaps the header
                // background to match.
                typeStr = "1";
                no_pay_text.setTextColor(Color.parseColor("#ffffff"));
                yi_pay_text.setTextColor(Color.parseColor("#fac964"));
                title_bg.setBackgroundResource(R.mipmap.huangbai);
                // The old tab's rows are cleared before the request, so they are never shown under
                // the new tab.
                list.clear();
                orderAdapter.notifyDataSetChanged();
                getOrderList.uid = BaseApplication.BasePreferences.readUID();
                getOrderList.type = "2";
                getOrderList.page = 1;
                getOrderList.execute(getActivity(),0);
                break;
            case R.id.yi_pay_text:
                typeStr = "2";
                yi_pay_text.setTextColor(Color.parseColor("#ffffff"));
                no_pay_text.setTextColor(Color.parseColor("#fac964"));
                title_bg.setBackgroundResource(R.mipmap.baihuang);
                list.clear();
                orderAdapter.notifyDataSetChanged();
                getOrderList.uid = BaseApplication.BasePreferences.readUID();
                getOrderList.type = "1";
                getOrderList.page = 1;
                getOrderList.execute(getActivity(),0);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Clears the static hook so other screens cannot reload a list whose views are gone.
        order = null;
        super.onDestroyView();
    }
}
