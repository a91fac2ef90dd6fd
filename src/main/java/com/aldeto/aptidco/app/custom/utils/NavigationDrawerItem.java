package com.aldeto.aptidco.app.custom.utils;

/**
 * One row of the navigation drawer or of a report group's sub-list. mId is the navigation id that
 * HomeActivity.replaceFragment(int) maps to a screen; mIcon is a drawable id, or -1 for no icon.
 */
public class NavigationDrawerItem {
    public String mTitle;
    public int mIcon;
    public int mId;
    /**
     * misSelected marks the chosen main row. misSubSelected marks the chosen sub-item, which
     * DrawerSubListAdapter draws blue.
     */
    public boolean misSelected;
    public boolean misSubSelected;
    /**
     * The constructor does not set this, so it starts at 0.
     */
    public int miCount;

    public NavigationDrawerItem(String title, int icon, int id, boolean isSelected, boolean isSubSelected) {
        this.mTitle = title;
        this.mIcon = icon;
        this.mId = id;
        this.misSelected = isSelected;
        this.misSubSelected = isSubSelected;
    }
}
