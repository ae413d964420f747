/*
 * Stand-in for the Ximalaya open SDK (com.ximalaya.ting.android), an audio content service and player that no
 * registry reached here serves. The track download manager, handed to the player as its
 * business handler; the stand-in downloads nothing.
 */
package com.ximalaya.ting.android.sdkdownloader;

public class XmDownloadManager {
    private static final XmDownloadManager INSTANCE = new XmDownloadManager();

    private XmDownloadManager() {
    }

    public static XmDownloadManager getInstance() {
        return INSTANCE;
    }
}
