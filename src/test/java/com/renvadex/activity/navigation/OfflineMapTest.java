package com.renvadex.activity.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PlacesFile;
import com.crjzk.main.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** N4: download and manage offline maps. */
public class OfflineMapTest extends MapsTestBase {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void cityIsDownloadedThenManaged() throws Exception {
        View mine = tab(start(), R.id.navigation_my);
        tap(mine.findViewById(R.id.rl_offMap));
        OfflineMapActivity screen = (OfflineMapActivity) host.top();
        ExpandableListView cities = screen.findViewById(R.id.elv_area);
        assertEquals("重庆市", group(cities, 0));
        assertEquals("北京市", group(cities, 1));
        final TextView chongqing = childButton(cities, 0);
        assertEquals("下载", chongqing.getText().toString());
        tap(chongqing);
        assertTrue(shown("已添加任务"));
        host.idle(1500);
        assertEquals("已下载", childButton(cities, 0).getText().toString());

        ListView downloads = screen.findViewById(R.id.lv_area);
        assertEquals(1, downloads.getAdapter().getCount());
        View row = downloads.getAdapter().getView(0, null, downloads);
        assertEquals("重庆市", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("已下载", ((TextView) row.findViewById(R.id.tv_ok)).getText().toString());

        downloads.getOnItemLongClickListener().onItemLongClick(downloads, row, 0, 0);
        tapInDialog("是");
        host.idle(1500);
        assertEquals(0, downloads.getAdapter().getCount());
        assertEquals("下载", childButton(cities, 0).getText().toString());
    }

    @Test
    public void aChangedCityIsOfferedForUpdateAndADownloadedOneIsNotFetchedAgain() throws Exception {
        File places = folder.newFile("places.json");
        File original = new File(System.getProperty(PlacesFile.PROPERTY));
        Files.copy(original.toPath(), places.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        System.setProperty(PlacesFile.PROPERTY, places.getPath());
        signIn();
        OfflineMapActivity screen = (OfflineMapActivity) open(OfflineMapActivity.class);
        ExpandableListView cities = screen.findViewById(R.id.elv_area);
        tap(childButton(cities, 1));
        host.idle(1500);
        tap(childButton(cities, 1));
        assertTrue(shown("已下载"));

        String changed = new String(Files.readAllBytes(places.toPath()), StandardCharsets.UTF_8)
                .replace("故宫博物院", "故宫博物院（午门）");
        Files.write(places.toPath(), changed.getBytes(StandardCharsets.UTF_8));
        TextView beijing = childButton(cities, 1);
        assertEquals("更新", beijing.getText().toString());
        tap(beijing);
        host.idle(1500);
        assertEquals("已下载", childButton(cities, 1).getText().toString());
    }

    private static String group(ExpandableListView list, int group) {
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        View view = adapter.getGroupView(group, false, null, list);
        return ((TextView) view.findViewById(R.id.tv_name)).getText().toString();
    }

    /** The download button of the group's city row, as the list shows it now. */
    private static TextView childButton(ExpandableListView list, int group) {
        list.expandGroup(group);
        View row = list.getExpandableListAdapter().getChildView(group, 0, true, null, list);
        return row.findViewById(R.id.tv_ok);
    }
}
