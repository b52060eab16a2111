package com.lc.chucheng.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lc.chucheng.BaseApplication;
import com.lc.chucheng.conn.GetNewFoodList;
import com.lc.chucheng.view.NewFoodView;

import java.util.List;

/**
 * New-dish rows; each row is a NewFoodView, which binds its item and follows its own countdown
 * broadcasts. The list is held by reference.
 */
public class NewFoodAdapter extends BaseAdapter {
    /**
     * The list is kept by reference and there is no setter, so new data must be written into this
     * same list before notifying.
     */
    private Context context;
    private List<GetNewFoodList.NewFood> list;

    public NewFoodAdapter(Context context, List<GetNewFoodList.NewFood> list) {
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
        // The id is only the position, so it moves when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NewFoodView view;
        // Only a fresh row is scaled; a recycled NewFoodView was already scaled when it was first
        // built.
        if (convertView == null) {
            view = new NewFoodView(context);
            BaseApplication.ScaleScreenHelper.loadView(view);
        } else {
            view = (NewFoodView) convertView;
        }
        // Rebinding a recycled row also switches which item id its receiver answers to.
        view.setNewFood(list.get(position));
        return view;
    }
}
