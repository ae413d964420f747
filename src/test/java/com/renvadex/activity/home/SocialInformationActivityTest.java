package com.renvadex.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.crjzk.main.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renvadex.fragment.HomepageFragmentTest;
import com.renvadex.host.AppTestBase;
import com.renvadex.stub.server.Store;

import org.junit.Test;

/** H2: read the car news and open an article, with its read count and a like. */
public class SocialInformationActivityTest extends AppTestBase {

    private static final String READ_OR_LIKE = "/android/socialApp/information/infoLikeOrRead.json";

    @Test
    public void newsListOpensAnArticleThatCountsTheReadAndTakesOneLike() throws Exception {
        Store.Account member = HomepageFragmentTest.member(server);
        HomepageFragmentTest.startOnTab(host, server, member, R.id.navigation_home);
        HomepageFragmentTest.homeTab(host.top()).findViewById(R.id.tv_gengduo).performClick();
        SocialInformationActivity news = host.waitForScreen(SocialInformationActivity.class);
        PullToRefreshListView pull = news.findViewById(R.id.list);
        final ListView list = pull.getRefreshableView();
        host.waitFor(() -> rows(list) == 10);
        assertTrue(host.texts().contains("Winter tyres: when to change them"));

        // the first page holds ten; pulling up at its end brings the next
        list.setSelection(list.getCount() - 2);
        host.idle(100);
        HomepageFragmentTest.pull(pull, false);
        host.waitFor(() -> rows(list) == 12);
        assertEquals(12, rows(list));
        assertEquals("2", server.requests().get(server.requests().size() - 1).param("page"));
        list.setSelection(0);
        host.idle(100);

        // the list's first row (position 0 is the pull-to-refresh header)
        View row = list.getAdapter().getView(1, null, list);
        list.performItemClick(row, 1, 1);
        WebInformationActivity article = host.waitForScreen(WebInformationActivity.class);
        WebView page = article.findViewById(R.id.wv_content);
        assertEquals("https://app.example/android/static/info/n01.html", shadowOf(page).getLastLoadedUrl());
        TextView likes = article.findViewById(R.id.tv_dianzhang);
        assertEquals("3", likes.getText().toString());
        host.waitFor(() -> requests(READ_OR_LIKE).size() == 1);
        assertEquals("2", server.requests().get(server.requests().size() - 1).param("type"));

        likes.performClick();
        host.waitFor(() -> "4".equals(likes.getText().toString()));
        assertEquals("4", likes.getText().toString());

        likes.performClick();
        host.idle(100);
        assertEquals("a second like is refused on the phone", "已点赞！", HomepageFragmentTest.lastToast());
        assertEquals("the read and one like", 2, requests(READ_OR_LIKE).size());
    }

    private static int rows(ListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }
}
