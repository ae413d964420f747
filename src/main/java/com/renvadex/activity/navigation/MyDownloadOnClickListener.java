/*
 * Callback contract letting an offline map list report clicks on a row and deletion by city ID.
 */
package com.renvadex.activity.navigation;

import android.view.View;

import com.baidu.mapapi.map.offline.MKOLUpdateElement;

public interface MyDownloadOnClickListener {
    void onClick(View v, int position, MKOLUpdateElement element);

    void onDelete(int cityID);
}
