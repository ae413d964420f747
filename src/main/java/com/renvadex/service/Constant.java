/*
 * Mutable static values shared program-wide: a BLE disconnect switch, DB byte, DEVICE_ID, ZDKS_DB.
 */
package com.renvadex.service;

public class Constant {

    /**
     * 是否断开蓝牙的配置项
     */
    public static boolean IS_BREAK_BLE = false;
    /**
     * DB值
     */
    public static byte DB;

    public static String DEVICE_ID;
    public static int ZDKS_DB = 0;


}
