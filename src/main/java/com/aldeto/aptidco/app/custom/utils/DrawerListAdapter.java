/*
 * Builds the rows of the navigation drawer list from a caller-supplied list of
 * NavigationDrawerItem. The rows with the MIS, Finance and CL TC group ids each get a nested
 * non-scrolling list of fixed child entries. Tapping such a group row toggles its expand container
 * through HideSubmenu and marks that row as the only selected one. Tapping a child marks it as the
 * only sub-selected entry and passes its id and a prefixed title to the ISubNavigation listener.
 * Bound rows and tap handlers share the adapter fields item, expandCollapseLayout,
 * RightSublistDrawerItems, mSubAdapter and misVisible, and each bind or tap overwrites them.
 */
package com.aldeto.aptidco.app.custom.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldeto.aptidco.R;

import java.util.ArrayList;

/**
 * Adapter whose item ids are the drawer ids from Constants, so a row is identified by its mId and
 * not by its position.
 */
public class DrawerListAdapter extends BaseAdapter {
 
    /**
     * Starts at the MIS site-wise id (101). Every child tap in any group overwrites it with the
     * tapped child's id.
     */
    private int iSubMenuID = Constants.APP_NAVIGATION_ITEM_MIS_SITE_WISE_LAND_DETAILS;
    private Context mContext;
    /**
     * Expand container of the group row tapped last. It stays null until the first group tap, and
     * HideSubmenu reads it.
     */
    private LinearLayout expandCollapseLayout;
    /**
     * Expand state of the group row tapped last, taken from that row's own sub-list container.
     */
    public boolean misVisible=false;
    /**
     * Kept by reference. Taps change the misSelected flags of these objects and
     * SetCountForItemWithId changes their miCount, so the caller sees those changes.
     */
    private ArrayList<NavigationDrawerItem> mNavigationDrawerItems;
    private NonScrollListView RightSublistDrawerItems;
    private DrawerSubListAdapter mSubAdapter;
    private AppNavigationDrawer.ISubNavigation mListener;
    /**
     * The row currently being bound. getView sets it first and reads it again for the title, count
     * and icon, so it must not be reassigned partway through a bind.
     */
    private NavigationDrawerItem item;

    /**
     * Stores the context used to inflate rows and read colours, the list of top-level items and
     * the listener that receives child taps.
     */
    public DrawerListAdapter(Context context, ArrayList<NavigationDrawerItem> navDrawerItems, AppNavigationDrawer.ISubNavigation iNavigationDrawer) {
        this.mContext = context;
        this.mNavigationDrawerItems = navDrawerItems;
        this.mListener = iNavigationDrawer;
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
        // Returns the drawer id stored in the item, for example 14 for the MIS group row, so ids
        // stay stable when rows are reordered.
        return mNavigationDrawerItems.get(position).mId;
    }
 
    @Override

    public View getView(final int pos, View convertView, ViewGroup parent) {
        // Final so the anonymous click handlers can capture it. Only the three group cases assign
        // it, and the default case never reads it.
        final View capturedItemView;
        // Reuses a recycled row when one is given and inflates a new row only when none is. A
        // reused row still carries the listeners from its last bind until a case below replaces or
        // clears them.
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.right_drawer_item, null);
        }
        // Stores the position on the view so the tap handler reads the row's current position, not
        // the one it had when the handler was created.
        convertView.setTag(R.id.idPosition, pos);
        item = mNavigationDrawerItems.get(pos);
        TextView itemTitle = convertView.findViewById(R.id.idDrawerItemTitle);
        if (itemTitle != null) {
            itemTitle.setText(item.mTitle);
            // Selection is shown only through the title colour: blue when misSelected is set, the
            // block colour otherwise.
            if (item.misSelected) {
                itemTitle.setTextColor(mContext.getResources().getColor(R.color.colorBlue));
            } else {
                itemTitle.setTextColor(mContext.getResources().getColor(R.color.colorBlock));
            }
            // Only group ids get a sub-list and a tap handler, and every other id goes to the
            // default case. An item whose title view is missing skips this switch and keeps
            // whatever listener it had before.
            switch (item.mId) {
                case Constants.APP_NAVIGATION_ITEM_MIS_REPORTS:
                    // A fresh child list is built on every bind, so rebinding the row, for example
                    // after notifyDataSetChanged, drops any child selection made before.
                    final ArrayList<NavigationDrawerItem> misNavigationDrawerItems = new ArrayList<NavigationDrawerItem>();
                    misNavigationDrawerItems.clear();
                    misNavigationDrawerItems.add(new NavigationDrawerItem("Site Wise Land Details", R.drawable.ic_sitewiseland, Constants.APP_NAVIGATION_ITEM_MIS_SITE_WISE_LAND_DETAILS, true, true));
                    misNavigationDrawerItems.add(new NavigationDrawerItem("Manpower & Machinery", R.drawable.ic_manpower, Constants.APP_NAVIGATION_ITEM_MIS_MANPOWER_AND_MACHINERY_DETAILS, false, false));
                    misNavigationDrawerItems.add(new NavigationDrawerItem("Construction Progress", R.drawable.ic_constructionprogress, Constants.APP_NAVIGATION_ITEM_MIS_CONSTRUCTION_PROGRESS_DETAILS, false, false));
                    misNavigationDrawerItems.add(new NavigationDrawerItem("Agent Audit", R.drawable.ic_agentaudit, Constants.APP_NAVIGATION_ITEM_MIS_AGENT_AUDIT, false, false));
                    misNavigationDrawerItems.add(new NavigationDrawerItem("Mivon shuttering", R.drawable.ic_mivan_shuttering, Constants.APP_NAVIGATION_ITEM_MIS_MIVAN_SHUTTERING, false, false));
                    misNavigationDrawerItems.add(new NavigationDrawerItem("Balance To Be Grounded", R.drawable.ic_balancetobe_grounded, Constants.APP_NAVIGATION_ITEM_MIS_BALANCE_TO_BE_GROUNDED, false, false));
                    misNavigationDrawerItems.add(new NavigationDrawerItem("Population Vs Houses Sanctioned", R.drawable.ic_populationvs_houses, Constants.APP_NAVIGATION_ITEM_MIS_POPULATION_VS_HOUSES_SANCTIONED, false, false));
                    // Clears misSubSelected on every child, whatever the constructor arguments
                    // set, so no child starts highlighted.
                    for (int i = 0; i < misNavigationDrawerItems.size(); i++) {
                        misNavigationDrawerItems.get(i).misSubSelected = false;
                    }
                    // mSubAdapter and RightSublistDrawerItems are overwritten by whichever group
                    // row was bound last, so the item click handlers below refresh the adapter of
                    // the list that was tapped.
                    RightSublistDrawerItems = convertView.findViewById(R.id.idRightDrawerSubList);
                    mSubAdapter = new DrawerSubListAdapter(mContext, misNavigationDrawerItems);
                    RightSublistDrawerItems.setAdapter(mSubAdapter);
                    // The child handler closes over this bind's child list, so the position from
                    // the tapped list indexes the same entries the list shows.
                    RightSublistDrawerItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        public void onItemClick( AdapterView<?> parentView,  View view, int pos, long id) {
                            // Found by position, for example position 3 gives 104 (Agent Audit).
                            iSubMenuID = misNavigationDrawerItems.get(pos).mId;
                            for (int i = 0; i < misNavigationDrawerItems.size(); i++) {
                                // Compares ids, not positions. An entry is marked only if the
                                // child adapter reports mId as the item id, and then exactly the
                                // tapped child is marked.
                                if (misNavigationDrawerItems.get(i).mId == (int) id) {
                                    misNavigationDrawerItems.get(i).misSubSelected = true;
                                } else {
                                    misNavigationDrawerItems.get(i).misSubSelected = false;
                                }
                            }
                            ((DrawerSubListAdapter) parentView.getAdapter()).notifyDataSetChanged();
                            // For position 3 the listener receives 104 and "Mis Reports - Agent
                            // Audit". The listener is called after the highlight refresh, so the
                            // child list is redrawn first.
                            mListener.onViewClick(misNavigationDrawerItems.get(pos).mId, "Mis Reports - " +misNavigationDrawerItems.get(pos).mTitle);
                        }

                    });
                    capturedItemView = convertView;
                    // Replaces any tap handler left on a recycled view, so each tap acts on this
                    // bind's row.
                    convertView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            // Reads the position from the tag set at the last bind, which stays
                            // correct after the view is recycled to another position.
                            int tag = (Integer) view.getTag(R.id.idPosition);
                            // Toggle the submenu visibility
                            misVisible = capturedItemView.findViewById(R.id.idExpandCollapseLayout).getVisibility() != View.VISIBLE;
                            // The visibility is read before anything changes, so a container that
                            // is GONE gives misVisible true and HideSubmenu shows it, and a
                            // VISIBLE one gives false and hides it. The container must be stored
                            // before HideSubmenu is called, because the show branch uses it
                            // without a null check.
                            expandCollapseLayout = capturedItemView.findViewById(R.id.idExpandCollapseLayout);
                            HideSubmenu(misVisible);
                            // Marks every top-level item whose id equals the tapped row's id and
                            // clears all the others, so with unique ids exactly one row ends up
                            // selected.
                            for (int i = 0; i < mNavigationDrawerItems.size(); i++) {
                                if (mNavigationDrawerItems.get(i).mId == mNavigationDrawerItems.get(tag).mId) {
                                    mNavigationDrawerItems.get(i).misSelected = true;
                                } else {
                                    mNavigationDrawerItems.get(i).misSelected = false;
                                }
                            }
                            // Rebinds every row, which recolours the titles and rebuilds each
                            // group's child list and adapter. The expand container's visibility is
                            // not set by the group cases, so it stays as the tap left it on that
                            // view.
                            notifyDataSetChanged();
                        }
                    });
                    break;
                case Constants.APP_NAVIGATION_ITEM_FINANCE_REPORTS:
                    // Same steps as the MIS case, with ten finance children and the title prefix
                    // "Finance Reports - ".
                    final ArrayList<NavigationDrawerItem> financeNavigationDrawerItems = new ArrayList<NavigationDrawerItem>();
                    financeNavigationDrawerItems.clear();
                    financeNavigationDrawerItems.add(new NavigationDrawerItem("Project Codes", R.drawable.ic_sitewiseland, Constants.APP_NAVIGATION_ITEM_FINANCE_PROJECT_CODES, true, true));
                    financeNavigationDrawerItems.add(new NavigationDrawerItem("GOI Releases", R.drawable.ic_sitewiseland, Constants.APP_NAVIGATION_ITEM_FINANCE_GOI_RELEASE, true, true));
                    financeNavigationDrawerItems.add(new NavigationDrawerItem("GOAP Releases", R.drawable.ic_manpower, Constants.APP_NAVIGATION_ITEM_FINANCE_GOAP_RELEASE, false, false));
                    financeNavigationDrawerItems.add(new NavigationDrawerItem("Beneficiary Contribution Details", R.drawable.ic_constructionprogress, Constants.APP_NAVIGATION_ITEM_FINANCE_BENEFICIARY_CONTRIBUTION, false, false));
                    financeNavigationDrawerItems.add(new NavigationDrawerItem("Beneficiary Loan Details", R.drawable.ic_agentaudit, Constants.APP_NAVIGATION_ITEM_FINANCE_BENEFICIARY_LOAN, false, false));
                    financeNavigationDrawerItems.add(new NavigationDrawerItem("Details Of Receipts", R.drawable.ic_mivan_shuttering, Constants.APP_NAVIGATION_ITEM_FINANCE_DETAILS_OF_RECEIPTS, false, false));
                    financeNavigationDrawerItems.add(new NavigationDrawerItem("Payment Details", R.drawable.ic_balancetobe_grounded, Constants.APP_NAVIGATION_ITEM_FINANCE_PAYMENT, false, false));
                    financeNavigationDrawerItems.add(new NavigationDrawerItem("Receipts & Payments", R.drawable.ic_populationvs_houses,Constants.APP_NAVIGATION_ITEM_FINANCE_PAYMENT_AND_RECEIPTS, false, false));
                    financeNavigationDrawerItems.add(new NavigationDrawerItem("Contractor Details", R.drawable.ic_populationvs_houses, Constants.APP_NAVIGATION_ITEM_FINANCE_CONTRACTOR, false, false));
                    financeNavigationDrawerItems.add(new NavigationDrawerItem("Finance Report", R.drawable.ic_populationvs_houses, Constants.APP_NAVIGATION_ITEM_FINANCE_FINANCE_REPORT, false, false));
                    // The first two entries are created with true flags, but this loop clears
                    // misSubSelected on all of them before they are shown.
                    for (int i = 0; i < financeNavigationDrawerItems.size(); i++) {
                        financeNavigationDrawerItems.get(i).misSubSelected = false;
                    }
                    RightSublistDrawerItems = convertView.findViewById(R.id.idRightDrawerSubList);
                    mSubAdapter = new DrawerSubListAdapter(mContext, financeNavigationDrawerItems);
                    RightSublistDrawerItems.setAdapter(mSubAdapter);
                    RightSublistDrawerItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        public void onItemClick( AdapterView<?> parentView,  View view, int pos, long id) {
                            iSubMenuID = financeNavigationDrawerItems.get(pos).mId;
                            for (int i = 0; i < financeNavigationDrawerItems.size(); i++) {
                                if (financeNavigationDrawerItems.get(i).mId == (int) id) {
                                    financeNavigationDrawerItems.get(i).misSubSelected = true;
                                } else {
                                    financeNavigationDrawerItems.get(i).misSubSelected = false;
                                }
                            }
                            ((DrawerSubListAdapter) parentView.getAdapter()).notifyDataSetChanged();
                            // For example, tapping "Payment Details" sends 206 with "Finance
                            // Reports - Payment Details".
                            mListener.onViewClick(financeNavigationDrawerItems.get(pos).mId, "Finance Reports - " +financeNavigationDrawerItems.get(pos).mTitle);
                        }

                    });
                    capturedItemView = convertView;
                    convertView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            int tag = (Integer) view.getTag(R.id.idPosition);
                            // Toggle the submenu visibility
                            misVisible = capturedItemView.findViewById(R.id.idExpandCollapseLayout).getVisibility() != View.VISIBLE;
                            expandCollapseLayout = capturedItemView.findViewById(R.id.idExpandCollapseLayout);
                            HideSubmenu(misVisible);
                            for (int i = 0; i < mNavigationDrawerItems.size(); i++) {
                                if (mNavigationDrawerItems.get(i).mId == mNavigationDrawerItems.get(tag).mId) {
                                    mNavigationDrawerItems.get(i).misSelected = true;
                                } else {
                                    mNavigationDrawerItems.get(i).misSelected = false;
                                }
                            }
                            notifyDataSetChanged();
                        }
                    });
                    break;
                case Constants.APP_NAVIGATION_ITEM_CL_TC_REPORTS:
                    // Same steps again, with five CL TC children and the prefix "CLTC Reports - ".
                    final ArrayList<NavigationDrawerItem> clTcNavigationDrawerItems = new ArrayList<NavigationDrawerItem>();
                    clTcNavigationDrawerItems.clear();
                    clTcNavigationDrawerItems.add(new NavigationDrawerItem("Details of Ben.Selection", R.drawable.ic_sitewiseland, Constants.APP_NAVIGATION_ITEM_CL_TC_DETAILS_OF_BEN_SELECTION, true, true));
                    clTcNavigationDrawerItems.add(new NavigationDrawerItem("Category wise Demand and Construction Details", R.drawable.ic_manpower, Constants.APP_NAVIGATION_ITEM_CL_TC_CATEGORY_DEMAND_CONSTRUCTION, false, false));
                    clTcNavigationDrawerItems.add(new NavigationDrawerItem("Ulb Wise Allotment Status Report", R.drawable.ic_constructionprogress, Constants.APP_NAVIGATION_ITEM_CL_TC_ULB_WISE_ALLOTMENT_STATUS, false, false));
                    clTcNavigationDrawerItems.add(new NavigationDrawerItem("Ulb Wise Bank Linkage Details", R.drawable.ic_agentaudit, Constants.APP_NAVIGATION_ITEM_CL_TC_ULB_WISE_BANK_LINKAGE, false, false));
                    clTcNavigationDrawerItems.add(new NavigationDrawerItem("Individual Bank Loan Details", R.drawable.ic_mivan_shuttering, Constants.APP_NAVIGATION_ITEM_CL_TC_INDIVIDUAL_BANK_LOAN, false, false));
                    for (int i = 0; i < clTcNavigationDrawerItems.size(); i++) {
                        clTcNavigationDrawerItems.get(i).misSubSelected = false;
                    }
                    RightSublistDrawerItems = convertView.findViewById(R.id.idRightDrawerSubList);
                    mSubAdapter = new DrawerSubListAdapter(mContext, clTcNavigationDrawerItems);
                    RightSublistDrawerItems.setAdapter(mSubAdapter);
                    RightSublistDrawerItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        public void onItemClick( AdapterView<?> parentView,  View view, int pos, long id) {
                            iSubMenuID = clTcNavigationDrawerItems.get(pos).mId;
                            for (int i = 0; i < clTcNavigationDrawerItems.size(); i++) {
                                if (clTcNavigationDrawerItems.get(i).mId == (int) id) {
                                    clTcNavigationDrawerItems.get(i).misSubSelected = true;
                                } else {
                                    clTcNavigationDrawerItems.get(i).misSubSelected = false;
                                }
                            }
                            ((DrawerSubListAdapter) parentView.getAdapter()).notifyDataSetChanged();
                            // For example, tapping "Individual Bank Loan Details" sends 305 with
                            // "CLTC Reports - Individual Bank Loan Details".
                            mListener.onViewClick(clTcNavigationDrawerItems.get(pos).mId, "CLTC Reports - " +clTcNavigationDrawerItems.get(pos).mTitle);
                        }

                    });
                    capturedItemView = convertView;
                    convertView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            int tag = (Integer) view.getTag(R.id.idPosition);
                            // Toggle the submenu visibility
                            misVisible = capturedItemView.findViewById(R.id.idExpandCollapseLayout).getVisibility() != View.VISIBLE;
                            expandCollapseLayout = capturedItemView.findViewById(R.id.idExpandCollapseLayout);
                            HideSubmenu(misVisible);
                            for (int i = 0; i < mNavigationDrawerItems.size(); i++) {
                                if (mNavigationDrawerItems.get(i).mId == mNavigationDrawerItems.get(tag).mId) {
                                    mNavigationDrawerItems.get(i).misSelected = true;
                                } else {
                                    mNavigationDrawerItems.get(i).misSelected = false;
                                }
                            }
                            notifyDataSetChanged();
                        }
                    });
                    break;
                default:
                    // A recycled group row keeps its tap handler and sub-list; a plain row drops both.
                    convertView.setOnClickListener(null);
                    // Makes the row non-clickable, so taps on plain rows produce no action from
                    // this adapter.
                    convertView.setClickable(false);
                    // Hides the container unconditionally, so a view recycled from an expanded
                    // group row never shows stale children.
                    convertView.findViewById(R.id.idExpandCollapseLayout).setVisibility(View.GONE);
                    break;
            }
        }

        // The count badge is hidden at 0 and shown otherwise, so miCount 3 shows "3" and miCount 0
        // shows no badge.
        TextView itemCount = convertView.findViewById(R.id.idDrawerItemCount);
        if (itemCount != null) {
            itemCount.setText(String.valueOf(item.miCount));
            if (item.miCount == 0)
                itemCount.setVisibility(View.GONE);
            else
                itemCount.setVisibility(View.VISIBLE);
        }
 
        ImageView imgIcon = convertView.findViewById(R.id.idDrawerItemIcon);
        if (imgIcon != null) {
            // An icon value of -1 means the row has no icon and the image view is hidden. Any
            // other value is used as a drawable resource id.
            if (item.mIcon == -1) {
                imgIcon.setVisibility(View.GONE);
            } else {
                imgIcon.setVisibility(View.VISIBLE);
                imgIcon.setImageResource(item.mIcon);
            }
        }
 
        return convertView;
    }
 
    /**
     * Sets the count on the first item whose mId matches and refreshes the list once. If no item
     * matches, nothing changes and no refresh happens.
     */
    void SetCountForItemWithId(int itemId, int count) {
        for (NavigationDrawerItem item : mNavigationDrawerItems) {
            if (item.mId == itemId) {
                item.miCount = count;
                notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * The parameter hides the field of the same name, so the value passed in is the one tested.
     * Showing needs expandCollapseLayout to be set, which every tap handler does before calling
     * this method. Hiding checks for null, so a call made before any group tap does nothing.
     */
    void HideSubmenu(boolean misVisible){
        // Show the submenu when visible, otherwise hide it
        if(misVisible == true) {
            expandCollapseLayout.setVisibility(View.VISIBLE);
        }else{
            if(expandCollapseLayout != null){expandCollapseLayout.setVisibility(View.GONE); }
        }
    }
}
