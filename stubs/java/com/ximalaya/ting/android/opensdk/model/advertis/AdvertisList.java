/*
 * Stand-in for the Ximalaya open SDK (com.ximalaya.ting.android), an audio content service and player that no
 * registry reached here serves. The ads fetched before a track; this stand-in plays no ads.
 */
package com.ximalaya.ting.android.opensdk.model.advertis;

public class AdvertisList {
}
