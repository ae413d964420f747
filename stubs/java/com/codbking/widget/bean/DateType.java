/*
 * Stand-in for DateType of the codbking date-picker library (com.codbking.widget), which no registry reached here
 * serves. Which fields the picker shows; TYPE_ALL is year, month, day, hour and minute.
 */
package com.codbking.widget.bean;

public enum DateType {
    TYPE_ALL
}
