/*
 * List adapter that shows each GetChongZhiList.ChongZhi record as one row with its posttime,
 * state, title and money, the last followed by the suffix "元". Rows are inflated and scaled only
 * when no recycled view is given. Their four TextViews are cached in a ViewHolder kept as the view
 * tag, and every field is rebound on each getView call.
 */
package com.lc.chucheng.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lc.chucheng.BaseApplication;
import com.lc.chucheng.R;
import com.lc.chucheng.conn.GetChongZhiList;

import java.util.List;

public class ChuBiJiLuAdapter extends BaseAdapter {
    private Context context;
    private List<GetChongZhiList.ChongZhi>  list;

    /**
     * Stores the given list itself; getCount and getItem read it live, so the caller must not pass
     * null.
     */
    public ChuBiJiLuAdapter(Context context, List<GetChongZhiList.ChongZhi>  list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.chubi_jilu_list_item, null);
            BaseApplication.ScaleScreenHelper.loadView((ViewGroup) convertView);
            holder = new ViewHolder();
            holder.jilu_item_time = (TextView) convertView.findViewById(R.id.jilu_item_time);
            holder.jilu_item_state = (TextView) convertView.findViewById(R.id.jilu_item_state);
            holder.jilu_item_title = (TextView) convertView.findViewById(R.id.jilu_item_title);
            holder.jilu_item_money = (TextView) convertView.findViewById(R.id.jilu_item_money);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.jilu_item_time.setText(list.get(position).posttime);
        holder.jilu_item_state.setText(list.get(position).state);
        holder.jilu_item_title.setText(list.get(position).title);
        // money is shown as stored in the record with "元" appended, e.g. "50" becomes "50元".
        holder.jilu_item_money.setText(list.get(position).money+"元");
        return convertView;
    }

    private class ViewHolder {
        private TextView jilu_item_time;
        private TextView jilu_item_state;
        private TextView jilu_item_title;
        private TextView jilu_item_money;
    }

}
