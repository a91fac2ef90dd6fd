package com.aldeto.aptidco.app.activities.navigation.misReports;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldeto.aptidco.R;

/**
 * A simple {@link Fragment} subclass.
 */
public class BeneficiaryReportFragment extends Fragment {

    public BeneficiaryReportFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment BeneficiaryReportFragment.
     */
    public static BeneficiaryReportFragment newInstance() {
        return new BeneficiaryReportFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built in code, so no layout or binding is involved and the fragment shows
        // only a placeholder string.
        TextView mTextView = new TextView(getActivity());
        mTextView.setText(R.string.hello_blank_fragment);

        return mTextView;
    }
}
