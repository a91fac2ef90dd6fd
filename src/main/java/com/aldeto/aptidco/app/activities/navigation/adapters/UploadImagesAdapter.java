/*
 * Shows up to six picked local images in a staggered grid, plus an add-more footer cell while
 * fewer than six are held. SetSelectedImage supplies the list and SetSelectedCoverImage marks one
 * position with a border, and both rebind every cell. All taps go through the single onClick. The
 * remove button deletes the tapped image and reports its index to the IActionCallback, and any
 * other tap that reaches onClick asks the callback to add more.
 */
package com.aldeto.aptidco.app.activities.navigation.adapters;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aldeto.aptidco.R;
import com.aldeto.aptidco.app.AppController;
import com.aldeto.aptidco.app.activities.navigation.views.UploadSelectedItemView;
import com.aldeto.aptidco.app.custom.adapters.BaseRecyclerAdapter;
import com.aldeto.aptidco.dataModels.UploadImages;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

public class UploadImagesAdapter extends BaseRecyclerAdapter implements View.OnClickListener
{
    /**
     * Serves as both the cell height and Picasso's target width and height, and stays 0 until the
     * owner assigns it.
     */
    public int iCellDimension = 0;
    private IActionCallback mHandler;

    /**
     * The list held is the one passed to SetSelectedImage, not a copy, so removals in onClick also
     * change the caller's list.
     */
    private ArrayList<UploadImages> mListSelectedMediaDetailses=new ArrayList<>();
    /**
     * Position of the cell drawn with the cover border, which is the first image by default.
     */
    private int iCoverIndex=0;

    public UploadImagesAdapter(IActionCallback handler)
    {
        mHandler = handler;
    }

    @Override
    protected RecyclerView.ViewHolder getItemView(LayoutInflater inflater, ViewGroup parent, int viewType)
    {
        View view = inflater.inflate(R.layout.upload_images, parent, false);
        view.setOnClickListener(this);

        UploadSelectedItemView itemView = new UploadSelectedItemView(view);

        // Passing null still makes the image view clickable, so taps on the picture are consumed
        // there and never reach the cell's listener.
        itemView.imageView.setOnClickListener(null);
        itemView.buttonRemove.setOnClickListener(this);
        itemView.selectedIndicator.setBackgroundResource(R.drawable.rounded_border_selected_cover_image);
        return itemView;
    }

    @Override
    protected RecyclerView.ViewHolder getHeaderView(LayoutInflater inflater, ViewGroup parent)
    {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder getFooterView(LayoutInflater inflater, ViewGroup parent)
    {
        View view = inflater.inflate(R.layout.add_more_images, parent, false);
        view.setOnClickListener(this);
        // The footer gets a position tag too, because onClick unboxes this tag for every view and
        // would throw on a missing one.
        view.setTag(R.id.idPosition, Integer.valueOf(4));
        return new UploadSelectedItemView(view);
    }

    @Override
    protected boolean isPositionHeader(int position)
    {
        return false;
    }

    @Override
    protected boolean isPositionFooter(int position)
    {
        // The footer is the last slot and only exists while bCanLoadMore is set; with 4 images the
        // count is 5 and position 4 is the footer.
        return bCanLoadMore && (position == getItemCount()-1);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // Height is set before the footer check so the footer is sized like the image cells, and
        // the cast requires a StaggeredGridLayoutManager.
        StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
        params.height = iCellDimension;
        holder.itemView.setLayoutParams(params);

        if (isPositionFooter(position))
        {
            return;
        }

        UploadSelectedItemView itemView = (UploadSelectedItemView) holder;

        // Each clickable view carries its current position so onClick can tell which image was
        // tapped after holders are recycled.
        itemView.itemView.setTag(R.id.idPosition, position);
        itemView.imageView.setTag(R.id.idPosition, position);
        itemView.buttonRemove.setTag(R.id.idPosition, position);
        // Non-cover cells clear the border explicitly because a recycled holder may still show it
        // from an earlier position.
        itemView.selectedIndicator.setBackgroundResource(position == iCoverIndex ? R.drawable.rounded_border_selected_cover_image : 0);

        if (mListSelectedMediaDetailses.size() != 0)
        {
            RequestCreator creator = Picasso.with(AppController.SharedInstance().getApplicationContext()).load("file://"+mListSelectedMediaDetailses.get(position).strMediaUri);
            creator.resize(iCellDimension, iCellDimension).onlyScaleDown().centerCrop().into(itemView.imageView);
        }
    }

    @Override
    public int getItemCount() {

        int iItemcount = mListSelectedMediaDetailses.size();
        if (bCanLoadMore) {
            iItemcount += 1;
        }
        return iItemcount;
    }

    @Override
    public void onClick(View v)
    {
        int iPosition =(Integer) v.getTag(R.id.idPosition);

        if (v.getId() == R.id.idPublishImageSelectedItemRemove) {

            if (mListSelectedMediaDetailses.size() != 0) {
                mListSelectedMediaDetailses.remove(iPosition);
                // Removing one of six images drops the count to five, which turns the add-more
                // footer back on.
                bCanLoadMore = mListSelectedMediaDetailses.size() < 6;
                notifyItemRemoved(iPosition);
                // The full rebind after the removal animation refreshes the position tags of every
                // later cell, which would otherwise point one slot too far.
                notifyDataSetChanged();
                mHandler.RemovedSelectedItem(iPosition);
            }

        } else {
            // Reached for the footer and for taps on a cell outside its image and remove button.
            mHandler.AddMore();
        }
    }

    //region Properties & Attributes

    public void SetSelectedImage(ArrayList<UploadImages> mListSelectedMediaDetailses)
    {
        this.mListSelectedMediaDetailses = mListSelectedMediaDetailses;
        // Uses the same limit of six as onClick.
        bCanLoadMore = this.mListSelectedMediaDetailses.size() < 6;
        notifyDataSetChanged();
    }

    public void SetSelectedCoverImage(int iPosition)
    {
        iCoverIndex = iPosition;
        notifyDataSetChanged();
    }
    //endregion
    public interface IActionCallback
    {
        void RemovedSelectedItem(int iItemIndex);
        void AddMore();
    }

}
