/*
 * Holds an uploaded image's URL and media URI as plain strings read from JSON.
 */
package com.aldeto.aptidco.dataModels;

import com.google.gson.annotations.SerializedName;

public class UploadImages {

    @SerializedName("ImageUrl")
    public String strImageUrl;

    @SerializedName("MediaUri")
    public String strMediaUri;

}
