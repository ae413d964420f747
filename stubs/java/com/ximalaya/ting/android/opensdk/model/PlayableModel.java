/*
 * Stand-in for the Ximalaya open SDK (com.ximalaya.ting.android), an audio content service and player that no
 * registry reached here serves. Base of everything the player can hold (tracks; radios and
 * schedules as types only).
 */
package com.ximalaya.ting.android.opensdk.model;

public class PlayableModel {
}
