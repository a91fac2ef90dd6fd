/*
 * Supplies the rows of a report group's sub-list from a list the caller owns, recycling row views
 * and reporting each row's navigation id as its item id.
 */
package com.aldeto.aptidco.app.custom.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldeto.aptidco.R;

import java.util.ArrayList;

/**
 * Adapter for the sub-list of a report group row in the drawer. The chosen sub-item is drawn blue.
 */
public class DrawerSubListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Kept by reference, so the caller's changes show after notifyDataSetChanged.
     */
    private ArrayList<NavigationDrawerItem> mNavigationDrawerItems;

    public DrawerSubListAdapter(Context context, ArrayList<NavigationDrawerItem> navDrawerItems) {
        this.mContext = context;
        this.mNavigationDrawerItems = navDrawerItems;
    }

    @Override
    public int getCount() {
        return mNavigationDrawerItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mNavigationDrawerItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the navigation id, not the position, so an item-click listener's id argument is
        // the screen id.
        return mNavigationDrawerItems.get(position).mId;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.drawer_sub_item, parent, false);
        }
        NavigationDrawerItem item = mNavigationDrawerItems.get(pos);
        TextView itemTitle = convertView.findViewById(R.id.idDrawerSubItemTitle);
        itemTitle.setText(item.mTitle);
        // The color is set on every bind because convertView may be a recycled row drawn in the
        // other color.
        itemTitle.setTextColor(mContext.getResources().getColor(item.misSubSelected ? R.color.colorBlue : R.color.colorBlock));
        ImageView imgIcon = convertView.findViewById(R.id.idDrawerSubItemIcon);
        // Both branches set visibility, since a recycled row may still be GONE from an item
        // without an icon.
        if (item.mIcon == -1) {
            imgIcon.setVisibility(View.GONE);
        } else {
            imgIcon.setVisibility(View.VISIBLE);
            imgIcon.setImageResource(item.mIcon);
        }
        return convertView;
    }
}
