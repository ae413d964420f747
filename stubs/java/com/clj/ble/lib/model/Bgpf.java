/* Stand-in for a class of the com.clj.ble.lib Bluetooth library (not available here): the profile
 * handed to a successful connect; callers read nothing from it. */
package com.clj.ble.lib.model;

public class Bgpf {
}
