/*
 * Stand-in for com.seatgeek.placesautocomplete.OnPlaceSelectedListener (library not served here).
 * Written from the app's calls only.
 */
package com.seatgeek.placesautocomplete;

import com.seatgeek.placesautocomplete.model.Place;

public interface OnPlaceSelectedListener {

    void onPlaceSelected(Place place);
}
