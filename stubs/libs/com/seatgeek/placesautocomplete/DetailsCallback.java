/*
 * Stand-in for com.seatgeek.placesautocomplete.DetailsCallback (library not served here).
 * Written from the app's calls only.
 */
package com.seatgeek.placesautocomplete;

import com.seatgeek.placesautocomplete.model.PlaceDetails;

public interface DetailsCallback {

    void onSuccess(PlaceDetails details);

    void onFailure(Throwable failure);
}
