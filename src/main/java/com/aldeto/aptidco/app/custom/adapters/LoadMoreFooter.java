/*
 * Holds the footer row that the base adapter inflates by default.
 */
package com.aldeto.aptidco.app.custom.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class LoadMoreFooter extends RecyclerView.ViewHolder {
    public LoadMoreFooter(View view) {
        super(view);
    }
}
