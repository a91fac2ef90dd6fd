/*
 * Media album record in which Gson fills the id and the name, while the title, type and image list
 * have no annotated key.
 */
package com.aldeto.aptidco.dataModels;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MediaAlbums {
    @SerializedName("MediaAlbumID")
    public Long lMediaAlbumID;
    @SerializedName("AlbumName")
    public String strAlbumName;
    public String strTitle;
    public int iType;
    public ArrayList<String>list_Images;
}
