/*
 * List adapter that binds each GetAddress.Addre in the given list to one address row and sends
 * edit taps to AddAddressActivity. getView inflates and scales a row only when no recycled view is
 * passed in, and caches that row's views in a ViewHolder stored as the tag. It then rebinds every
 * field on each call, so recycled rows never keep another item's data.
 */
package com.lc.chucheng.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.chucheng.BaseApplication;
import com.lc.chucheng.R;
import com.lc.chucheng.activity.AddAddressActivity;
import com.lc.chucheng.conn.GetAddress;

import java.util.List;

public class AddressAdapter extends BaseAdapter {
    private Context context;
    private List<GetAddress.Addre> list;

    /**
     * The list is stored, not copied, so changes the caller makes to it show up once the adapter
     * is notified.
     */
    public AddressAdapter(Context context, List<GetAddress.Addre> list) {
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
        // The position itself serves as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.address_list_item, null);
            BaseApplication.ScaleScreenHelper.loadView((ViewGroup) convertView);
            holder = new ViewHolder();
            holder.address_item_name = (TextView) convertView.findViewById(R.id.address_item_name);
            holder.address_item_tel = (TextView) convertView.findViewById(R.id.address_item_tel);
            holder.moren_text = (TextView) convertView.findViewById(R.id.moren_text);
            holder.address_text = (TextView) convertView.findViewById(R.id.address_text);
            holder.bianji_layout = (LinearLayout) convertView.findViewById(R.id.bianji_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.address_item_name.setText(list.get(position).name);
        holder.address_item_tel.setText(list.get(position).telephone);
        // moren_text shows only when state is exactly the string "true"; any other value,
        // including "True", hides it with GONE so it takes no space.
        if(list.get(position).state.equals("true")){
            holder.moren_text.setVisibility(View.VISIBLE);
        }else{
            holder.moren_text.setVisibility(View.GONE);
        }
        // City, area and street are joined with no separator, e.g. "A" + "B" + "12 Road" gives
        // "AB12 Road".
        holder.address_text.setText(list.get(position).cityname+list.get(position).areaname+list.get(position).address);

        // A new listener is set on every bind, so a recycled row opens the item now at this
        // position; type "1" and that item's id are sent to AddAddressActivity.
        holder.bianji_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //编辑
                context.startActivity(new Intent(context, AddAddressActivity.class).putExtra("type", "1").putExtra("id",list.get(position).id));
            }
        });

        return convertView;
    }

    public class ViewHolder {
        private TextView address_item_name;
        private TextView address_item_tel;
        private TextView moren_text;
        private TextView address_text;
        private LinearLayout bianji_layout;
    }
}
