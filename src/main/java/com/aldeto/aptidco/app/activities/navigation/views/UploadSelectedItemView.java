/*
 * Holds one selected-image row, whose public fields the adapter reads directly: the image, a
 * remove button and a selection indicator, each looked up once in the constructor. findViewById
 * gives null for any id the layout lacks.
 */
package com.aldeto.aptidco.app.activities.navigation.views;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aldeto.aptidco.R;

public class UploadSelectedItemView extends RecyclerView.ViewHolder {

    public AppCompatImageView imageView;
    public AppCompatImageView buttonRemove;
    public View selectedIndicator;

    public UploadSelectedItemView(View view) {
        super(view);

        this.imageView = view.findViewById(R.id.idPublishImageSelectedItemImageView);
        this.buttonRemove = view.findViewById(R.id.idPublishImageSelectedItemRemove);
        this.selectedIndicator = view.findViewById(R.id.idPublishSelectedItemIndicator);
    }
}
