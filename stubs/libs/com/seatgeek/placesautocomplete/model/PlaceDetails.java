/*
 * Stand-in for com.seatgeek.placesautocomplete.model.PlaceDetails (library not served here).
 * Written from the app's calls only: the app only logs it (toString).
 */
package com.seatgeek.placesautocomplete.model;

public class PlaceDetails {

    public final String formatted_address;

    public PlaceDetails(String formattedAddress) {
        this.formatted_address = formattedAddress;
    }

    @Override
    public String toString() {
        return "PlaceDetails{formatted_address='" + formatted_address + "'}";
    }
}
