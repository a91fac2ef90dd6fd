/*
 * Stand-in for com.seatgeek.placesautocomplete.model.Place (library not served here).
 * Written from the app's calls only: the app passes it back to getDetailsFor. Here a place is the
 * address text the user typed.
 */
package com.seatgeek.placesautocomplete.model;

public class Place {

    public final String description;

    public Place(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return description;
    }
}
