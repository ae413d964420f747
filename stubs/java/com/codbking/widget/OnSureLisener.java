/*
 * Stand-in for OnSureLisener of the codbking date-picker library (com.codbking.widget), which no registry reached
 * here serves. Called with the picked date when the dialog's OK button is pressed.
 */
package com.codbking.widget;

import java.util.Date;

public interface OnSureLisener {
    void onSure(Date date);
}
