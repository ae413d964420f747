/*
 * Stand-in for OnChangeLisener of the codbking date-picker library (com.codbking.widget), which no registry
 * reached here serves. Called with the new date each time a field of the picker changes.
 */
package com.codbking.widget;

import java.util.Date;

public interface OnChangeLisener {
    void onChanged(Date date);
}
