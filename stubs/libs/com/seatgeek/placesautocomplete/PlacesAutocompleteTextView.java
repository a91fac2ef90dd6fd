/*
 * Stand-in for com.seatgeek.placesautocomplete.PlacesAutocompleteTextView (library not served
 * here). Written from the app's calls only: the XML constructors, setOnPlaceSelectedListener and
 * getDetailsFor. The real view asks Google's Places service; this one does no look-up and needs
 * no API key: its only suggestion is the text typed so far, and choosing it fires the listener.
 * getDetailsFor answers on the main thread with details holding the place's text.
 */
package com.seatgeek.placesautocomplete;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import com.seatgeek.placesautocomplete.model.Place;
import com.seatgeek.placesautocomplete.model.PlaceDetails;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PlacesAutocompleteTextView extends AppCompatAutoCompleteTextView {

    private OnPlaceSelectedListener mOnPlaceSelectedListener;

    public PlacesAutocompleteTextView(Context context) {
        super(context);
        init();
    }

    public PlacesAutocompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setAdapter(new TypedTextAdapter(getContext()));
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the chosen suggestion's text is already in the field; the position is -1 when
                // the list row has no view (e.g. not laid out)
                Place place = position >= 0 ? (Place) parent.getItemAtPosition(position)
                        : new Place(getText().toString().trim());
                if (mOnPlaceSelectedListener != null) {
                    mOnPlaceSelectedListener.onPlaceSelected(place);
                }
            }
        });
    }

    public void setOnPlaceSelectedListener(OnPlaceSelectedListener listener) {
        mOnPlaceSelectedListener = listener;
    }

    public void getDetailsFor(final Place place, final DetailsCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (place == null) {
                    callback.onFailure(new IllegalArgumentException("no place"));
                } else {
                    callback.onSuccess(new PlaceDetails(place.description));
                }
            }
        });
    }

    /** Offers the text typed so far as the one suggestion. */
    private static class TypedTextAdapter extends ArrayAdapter<Place> {

        private final Filter mFilter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List<Place> places = new ArrayList<>();
                String text = constraint == null ? "" : constraint.toString().trim();
                if (!text.isEmpty()) {
                    places.add(new Place(text));
                }
                FilterResults results = new FilterResults();
                results.values = places;
                results.count = places.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                setNotifyOnChange(false);
                clear();
                addAll(results.values == null ? Collections.<Place>emptyList() : (List<Place>) results.values);
                notifyDataSetChanged();
            }
        };

        TypedTextAdapter(Context context) {
            super(context, android.R.layout.simple_dropdown_item_1line);
        }

        @Override
        public Filter getFilter() {
            return mFilter;
        }
    }
}
