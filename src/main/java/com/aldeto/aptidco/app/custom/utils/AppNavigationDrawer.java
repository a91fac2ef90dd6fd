/*
 * Builds the home screen's drawer. The toolbar is installed as the action bar with its title
 * hidden, a toggle links the toolbar's menu icon to the DrawerLayout, and a fixed list of rows is
 * handed to DrawerListAdapter. Taps on plain rows update the single selected row and are forwarded
 * to the listener through ISubNavigation, so the listener passed to the constructor must implement
 * both interfaces.
 */
package com.aldeto.aptidco.app.custom.utils;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.aldeto.aptidco.R;

import java.util.ArrayList;

/**
 * Sets up the home screen's toolbar and navigation drawer: the toolbar becomes the action bar with
 * a drawer toggle, and the drawer lists every screen with the report groups. A tap on a row is
 * passed on with the row's id and title; the group rows open their own sub-lists.
 */
public class AppNavigationDrawer {

    public interface INavigation {
        void onViewClick(int index);
    }

    /**
     * Receives the tapped row's id and title. The same listener object is also handed to
     * DrawerListAdapter.
     */
    public interface ISubNavigation {
        void onViewClick(int index, String title);
    }

    private AppCompatActivity mActivity;
    private INavigation mListener;
    /**
     * Rows stay in the order they were added, and positions from the ListView index this list
     * directly.
     */
    private ArrayList<NavigationDrawerItem> mNavigationDrawerItems = new ArrayList<NavigationDrawerItem>();
    private DrawerListAdapter mAdapter;

    public AppNavigationDrawer(AppCompatActivity activity, INavigation listener) {
        this.mActivity = activity;
        this.mListener = listener;
    }

    public void SetUpNavigationDrawerAndToolBarActions(AppCompatActivity activity) {
        Toolbar toolbar = activity.findViewById(R.id.idToolbar);
        activity.setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar ran just before.
        activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        DrawerLayout drawerLayout = activity.findViewById(R.id.idDrawerLayout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(activity, drawerLayout, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        // syncState sets the toggle icon to match whether the drawer is currently open, which
        // matters after a restore with the drawer open.
        toggle.syncState();

        // Rows are appended, not replaced, so each call adds all 18 rows again; the Constants
        // values are the ids that identify each row.
        AddItem("Inauguration Dashboard", R.drawable.ic_dashboard, Constants.APP_NAVIGATION_ITEM_INAUGURATION_DASH_BORD);
        AddItem("Beneficiaries", R.drawable.ic_beneficiaries, Constants.APP_NAVIGATION_ITEM_BENEFICIARIES);
        AddItem("Site Wise Land Details", R.drawable.ic_sitewiseland, Constants.APP_NAVIGATION_ITEM_SITE_WISE_LAND_DETAILS);
        AddItem("Manpower & Machinery", R.drawable.ic_manpower, Constants.APP_NAVIGATION_ITEM_MANPOWER_AND_MACHINERY_DETAILS);
        AddItem("Construction Progress", R.drawable.ic_constructionprogress, Constants.APP_NAVIGATION_ITEM_CONSTRUCTION_PROGRESS_DETAILS);
        AddItem("Mivan Shuttering", R.drawable.ic_mivan_shuttering, Constants.APP_NAVIGATION_ITEM_MIVAN_SHUTTERING);
        AddItem("Print & Electronic Media", R.drawable.ic_pms, Constants.APP_NAVIGATION_ITEM_PMS_PRINT_AND_ELECTRONIC_MEDIA);
        AddItem("Site Wise Images", R.drawable.ic_pms, Constants.APP_NAVIGATION_ITEM_PMS_SITE_WISE_IMAGES);
        AddItem("Awareness MEPMA", R.drawable.ic_pms, Constants.APP_NAVIGATION_ITEM_PMS_AWARENESS_MEPAM);
        AddItem("External House Inauguration", R.drawable.ic_pms, Constants.APP_NAVIGATION_ITEM_PMS_EXTERNAL_HOUSE_INAUGURATION);
        AddItem("Social Infrastructure", R.drawable.ic_pms, Constants.APP_NAVIGATION_ITEM_PMS_SOCIAL_INFRASTRUCTURE);
        AddItem("Physical Infrastructure", R.drawable.ic_pms, Constants.APP_NAVIGATION_ITEM_PMS_PHYSICAL_INFRASTRUCTURE);
        AddItem("External Electrification", R.drawable.ic_pms, Constants.APP_NAVIGATION_ITEM_PMS_EXTERNAL_ELECTRIFICATION);
        AddItem("MIS Reports", R.drawable.ic_reports, Constants.APP_NAVIGATION_ITEM_MIS_REPORTS);
        AddItem("Finance Reports", R.drawable.ic_reports, Constants.APP_NAVIGATION_ITEM_FINANCE_REPORTS);
        AddItem("CL TC Reports", R.drawable.ic_reports, Constants.APP_NAVIGATION_ITEM_CL_TC_REPORTS);
        AddItem("Change Password", R.drawable.ic_change_password, Constants.APP_NAVIGATION_ITEM_CHANGE_PASSWORD);
        AddItem("Logout", R.drawable.ic_logout, Constants.APP_NAVIGATION_ITEM_LOGOUT);

        ListView drawerList = activity.findViewById(R.id.idDrawerList);
        // The cast throws ClassCastException if the listener does not implement ISubNavigation.
        mAdapter = new DrawerListAdapter(mActivity, mNavigationDrawerItems, (ISubNavigation) mListener);
        drawerList.setAdapter(mAdapter);
        // Group rows handle their own taps, so only the plain rows arrive here.
        drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Exactly one row ends up selected: the tapped position becomes true and every
                // other row false, and notifyDataSetChanged then redraws them.
                for (int i = 0; i < mNavigationDrawerItems.size(); i++) {
                    mNavigationDrawerItems.get(i).misSelected = i == position;
                }
                mAdapter.notifyDataSetChanged();
                ((ISubNavigation) mListener).onViewClick((int) id, mNavigationDrawerItems.get(position).mTitle);
            }
        });
    }

    /**
     * Every top-level row starts unselected and not sub-selected; the tap handler sets misSelected
     * later.
     */
    private void AddItem(String title, int icon, int id) {
        mNavigationDrawerItems.add(new NavigationDrawerItem(title, icon, id, false, false));
    }
}
