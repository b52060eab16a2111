package com.lc.chucheng.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.lc.chucheng.BaseApplication;
import com.lc.chucheng.R;
import com.lc.chucheng.conn.GetCity;

import java.util.List;

/**
 * Expandable-list adapter for a city picker grouped by letter. Group i is info.letters[i], and its
 * children are the ChangeCity entries that info.areaMap holds under that letter. Group and child
 * rows are inflated once, scaled, and their title TextView is cached as the view tag. Child taps
 * go through the row's own click listener to onItemClick, which each subclass supplies.
 */
public abstract class ChangeCityAdapter extends BaseExpandableListAdapter {
    public LayoutInflater layoutInflater;
    public GetCity.Info info;

    /**
     * The context must be an Activity, since its layout inflater is taken through a cast; any
     * other Context throws ClassCastException.
     */
    public ChangeCityAdapter(Context context, GetCity.Info info) {
        this.layoutInflater = ((Activity) context).getLayoutInflater();
        this.info = info;
    }

    @Override
    public int getGroupCount() {
        return info.letters.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every letter in info.letters needs an entry in areaMap, or this lookup returns null and
        // size() throws.
        return info.areaMap.get(info.letters.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TextView title;
        if (convertView == null) {
            convertView = BaseApplication.ScaleScreenHelper.loadView((ViewGroup) layoutInflater.inflate(R.layout.item_city_group, null));
            title = (TextView) convertView.findViewById(R.id.item_city_group_title);
            convertView.setTag(title);
        } else {
            title = (TextView) convertView.getTag();
        }
        title.setText(info.letters.get(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        TextView title;
        if (convertView == null) {
            convertView = BaseApplication.ScaleScreenHelper.loadView((ViewGroup) layoutInflater.inflate(R.layout.item_city_child, null));
            title = (TextView) convertView.findViewById(R.id.item_city_child_title);
            convertView.setTag(title);
        } else {
            title = (TextView) convertView.getTag();
        }

        // Looks the child list up by letter again on each bind; it is final so the click listener
        // below can capture it.
        final List<GetCity.ChangeCity> list = info.areaMap.get(info.letters.get(groupPosition));
        // The last child of a group, which also covers a single child, gets a plain white
        // background; every other child gets the layered drawable. With three children, positions
        // 0 and 1 get the drawable and position 2 gets white.
        if (list.size() == 1 || childPosition == list.size() - 1) {
            title.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            title.setBackgroundResource(R.drawable.layer_solid_white_bottom_grey);
        }

        title.setText(list.get(childPosition).sname);
        // Each bind replaces the listener, so a recycled row reports the city now at this group
        // and child position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(list.get(childPosition));
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning false keeps the list from treating children as selectable; taps still reach
        // onItemClick through the listener set in getChildView.
        return false;
    }

    protected abstract void onItemClick(GetCity.ChangeCity changeCity);
}
