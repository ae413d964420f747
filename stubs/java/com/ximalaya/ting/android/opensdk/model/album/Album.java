/*
 * Stand-in for the Ximalaya open SDK (com.ximalaya.ting.android), an audio content service and player that no
 * registry reached here serves. An album as the server sends it (JSON name "id").
 */
package com.ximalaya.ting.android.opensdk.model.album;

import com.google.gson.annotations.SerializedName;

public class Album {
    @SerializedName("id")
    private long id;

    public long getId() {
        return id;
    }
}
