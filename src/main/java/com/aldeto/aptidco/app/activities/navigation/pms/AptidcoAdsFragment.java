/*
 * Inflates the ads screen's layout and, each time that view is created, opens a bottom image
 * picker over it through the fragment manager; the picker's selection callback leaves the chosen
 * image unused.
 */
package com.aldeto.aptidco.app.activities.navigation.pms;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aldeto.aptidco.R;

import gun0912.tedbottompicker.TedBottomPicker;

public class AptidcoAdsFragment extends Fragment
{

    public static AptidcoAdsFragment newInstance()
    {
        return new AptidcoAdsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        new TedBottomPicker.Builder(getContext()).setOnImageSelectedListener(new TedBottomPicker.OnImageSelectedListener()
        {
            @Override
            public void onImageSelected(Uri uri)
            {

            }
        }).create().show(getFragmentManager());

        // Passing false for attachToRoot leaves adding the view to container to the fragment
        // framework.
        return inflater.inflate(R.layout.fragment_aptidco_ads, container, false);
    }

}
