/*
 * Serves as the base for list adapters that can put a header row and a footer row around their
 * items. getItemViewType asks the subclass whether a position is the header or the footer and
 * returns a negative type for those. onCreateViewHolder then routes each type to the subclass's
 * factory methods, with a load-more footer as the default. Separate loading, empty and error views
 * can be registered and shown or hidden, and a helper starts activities through the stored
 * context.
 */
package com.aldeto.aptidco.app.custom.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aldeto.aptidco.R;

public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter {

    protected Context           mContext;

    protected View              mLoadingView, mEmptyView, mErrorView;
    public SwipeRefreshLayout   mSwipeRefreshLayout;

    public boolean              mWithHeader             = false;
    public boolean              mWithFooter             = false;

    /**
     * Header and footer types are negative so they never clash with item types, which
     * onCreateViewHolder accepts as any value of zero or more.
     */
    private static final int    TYPE_HEADER             = -1;
    private static final int    TYPE_ITEM               = 0;
    private static final int    TYPE_FOOTER             = -2;

    protected boolean           bWaitingForUpdate       = false;
    protected boolean           bCanLoadMore            = true;

    protected boolean           bRefreshData            = false;

    /**
     * Any of the three views may be null, and the ones that are given start hidden.
     */
    public void SetExtraView(View loading_view, View empty_view, View error_view) {
        mLoadingView = loading_view;
        if(mLoadingView != null) mLoadingView.setVisibility(View.GONE);

        mEmptyView = empty_view;
        if(mEmptyView != null) mEmptyView.setVisibility(View.GONE);

        mErrorView = error_view;
        if(mErrorView != null) mErrorView.setVisibility(View.GONE);
    }



    /**
     * Replaces the stored empty view with the argument before showing it, so later calls act on
     * whichever view was passed last.
     */
    public void VisibleEmptyView(View view) {
        mEmptyView = view;
        if(mEmptyView != null) mEmptyView.setVisibility(View.VISIBLE);
    }

    public void GoneEmptyView(View view) {
        mEmptyView = view;
        if(mEmptyView != null) mEmptyView.setVisibility(View.GONE);
    }

    public void GoneLoadingView(View view) {
        mLoadingView = view;
        if(mLoadingView != null) mLoadingView.setVisibility(View.GONE);
    }

    public int LoadMore() {
        return -1;
    }


//    RecyclerView Implementation
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());

        // Any non-negative type counts as an item, so a subclass that overrides getItemViewType
        // may use several item types; any other negative value throws.
        if(viewType >= 0) {
            return getItemView(inflater, viewGroup, viewType);
        } else if(viewType == TYPE_HEADER) {
            return getHeaderView(inflater, viewGroup);
        } else if(viewType == TYPE_FOOTER) {
            return getFooterView(inflater, viewGroup);
        } else {
            throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
        }
    }

    protected abstract RecyclerView.ViewHolder getItemView(LayoutInflater inflater, ViewGroup viewGroup, int viewType);
    protected abstract RecyclerView.ViewHolder getHeaderView(LayoutInflater inflater, ViewGroup viewGroup);
    protected RecyclerView.ViewHolder getFooterView(LayoutInflater inflater, ViewGroup viewGroup) {
        return new LoadMoreFooter(inflater.inflate(R.layout.load_more_footer, viewGroup, false));
    }


    @Override
    public int getItemViewType(int position) {
        // The header check comes first, so a position that both checks claim becomes the header.
        if (isPositionHeader(position))
            return TYPE_HEADER;

        if(isPositionFooter(position))
            return TYPE_FOOTER;

        return TYPE_ITEM;
    }

    protected abstract boolean isPositionHeader(int position);

    protected abstract boolean isPositionFooter(int position);

    protected void InitializeIntentAndStartActivity(Intent intent, boolean bClearStack) {
        if(bClearStack) {
            // NEW_TASK together with CLEAR_TASK starts the activity in a new task after clearing
            // the existing one; mContext must be set before this is called.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }

        mContext.startActivity(intent);
    }
}
