package com.renvadex.bean;

/**
 * Bluetooth password holder. Its only caller declares a field of this type and reads or writes no
 * member, so it has none.
 */
public class BlePWBean {
}
