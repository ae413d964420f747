/*
 * Stand-in for the Ximalaya open SDK (com.ximalaya.ting.android), an audio content service and player that no
 * registry reached here serves. One audio ad; this stand-in plays no ads.
 */
package com.ximalaya.ting.android.opensdk.model.advertis;

public class Advertis {
    private String name;
    private String imageUrl;

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
