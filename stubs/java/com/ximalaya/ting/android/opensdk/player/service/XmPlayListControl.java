/*
 * Stand-in for the Ximalaya open SDK (com.ximalaya.ting.android), an audio content service and player that no
 * registry reached here serves. Holds the play modes: LIST plays the list through once, RANDOM
 * picks another track at random after each one, SINGLE stops after the current track.
 */
package com.ximalaya.ting.android.opensdk.player.service;

public class XmPlayListControl {
    private XmPlayListControl() {
    }

    public enum PlayMode {
        PLAY_MODEL_LIST,
        PLAY_MODEL_RANDOM,
        PLAY_MODEL_SINGLE
    }
}
