package com.renvadex.activity.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.crjzk.main.R;
import com.renvadex.stub.server.FeedApi;
import com.renvadex.stub.server.Store;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/** O9: open a post from the feed, comment on it, delete one's comment, view its photos. */
public class CarFriendDetailTest extends FeedTestBase {

    @Test
    public void postOpensWithCommentsTakesOneAndShowsItsPhotos() throws Exception {
        signInMember();
        Store.Account wang = other("13900000001", "Wang");
        FeedApi.Post lake = feed.post(wang, "Lake trip", 0, 0, png(40, 30), png(30, 40));
        feed.comment(wang, lake, "Great view");

        CarFriendDetailActivity detail = openPost("Lake trip");
        ListView comments = detail.findViewById(R.id.listview);
        assertTrue(waitFor(() -> comments(comments).equals(Arrays.asList("Great view"))));

        ((EditText) detail.findViewById(R.id.input_et)).setText("Nice!");
        tap(detail.findViewById(R.id.tv_send));
        assertTrue(waitFor(() -> comments(comments).equals(Arrays.asList("Great view", "Nice!"))));
        assertEquals(me, lake.comments.get(1).author);
        assertEquals("", ((EditText) detail.findViewById(R.id.input_et)).getText().toString());

        tap(row(comments, "Nice!").findViewById(R.id.l_delete));
        tapInDialog("确定");
        assertTrue(waitFor(() -> comments(comments).equals(Arrays.asList("Great view"))));
        assertEquals(1, lake.comments.size());

        // the second photo, full screen, from the image server
        GridView photos = detail.findViewById(R.id.gridView);
        photos.performItemClick(photos.getChildAt(1), 1, 1);
        host.follow();
        assertTrue(host.top() instanceof PhotoviewListActivity);
        assertEquals("(2/2)", ((TextView) host.top().findViewById(R.id.curr_select)).getText().toString());
        assertTrue(waitFor(() -> fetched(lake.imgList.get(1))));
    }

    @Test
    public void othersCommentsAndPostsCannotBeDeletedAndEmptyCommentsAreRefused() throws Exception {
        signInMember();
        Store.Account wang = other("13900000001", "Wang");
        FeedApi.Post lake = feed.post(wang, "Lake trip", 0, 0);
        feed.comment(wang, lake, "Great view");
        feed.comment(me, lake, "Agreed");

        CarFriendDetailActivity detail = openPost("Lake trip");
        ListView comments = detail.findViewById(R.id.listview);
        assertTrue(waitFor(() -> comments(comments).size() == 2));
        assertEquals(View.GONE, detail.findViewById(R.id.l_delete).getVisibility());
        assertEquals(View.GONE, row(comments, "Great view").findViewById(R.id.l_delete).getVisibility());
        assertEquals(View.VISIBLE, row(comments, "Agreed").findViewById(R.id.l_delete).getVisibility());

        int sent = requests("/android/socialApp/topic/topicComment.json").size();
        tap(detail.findViewById(R.id.tv_send));
        assertTrue(shown("评论不能为空！"));
        assertEquals(sent, requests("/android/socialApp/topic/topicComment.json").size());
        assertEquals(2, lake.comments.size());
    }

    /** Opens the feed and taps the post's text. */
    private CarFriendDetailActivity openPost(String text) throws Exception {
        ListView list = feedList(openFeed());
        tap(row(list, text).findViewById(R.id.l_ll_content));
        assertTrue(host.top() instanceof CarFriendDetailActivity);
        return (CarFriendDetailActivity) host.top();
    }

    private List<String> comments(ListView list) {
        layout(list);
        return titles(list, R.id.l_content);
    }
}
