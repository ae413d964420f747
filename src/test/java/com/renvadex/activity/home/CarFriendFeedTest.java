package com.renvadex.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.crjzk.main.R;
import com.renvadex.activity.social.FeedTestBase;
import com.renvadex.activity.social.FriendDynamicActivity;
import com.renvadex.activity.social.OwnerSpaceActivity;
import com.renvadex.stub.server.FeedApi;
import com.renvadex.stub.server.Store;

import org.junit.Test;

import java.util.Arrays;
import java.util.stream.Collectors;

/** O8: the car-friend feed: browse it by kind, like a post, delete one's own. */
public class CarFriendFeedTest extends FeedTestBase {

    @Test
    public void feedShowsPostsAndLikesAndDeletesOnesOwn() throws Exception {
        signInMember();
        Store.Account wang = other("13900000001", "Wang");
        FeedApi.Post lake = feed.post(wang, "Lake trip", 29.60, 106.50, png(40, 30));
        feed.post(me, "Washed my car", 0, 0);
        feed.post(wang, "Night drive", 0, 0);

        SocialCFriendActivity screen = openFeed();
        ListView list = feedList(screen);
        layout(list);
        assertEquals(Arrays.asList("Night drive", "Washed my car", "Lake trip"), titles(list, R.id.l_title));
        assertEquals("Wang", text(row(list, "Lake trip"), R.id.l_name));
        assertEquals("渝A***88   ", text(row(list, "Washed my car"), R.id.l_car_1));
        // the post's photo comes from the (stand-in) image server
        assertTrue(waitFor(() -> fetched(lake.imgList.get(0))));
        // only one's own post offers delete
        assertEquals(View.VISIBLE, row(list, "Washed my car").findViewById(R.id.l_delete).getVisibility());
        assertEquals(View.GONE, row(list, "Lake trip").findViewById(R.id.l_delete).getVisibility());

        tap(row(list, "Lake trip").findViewById(R.id.l_good));
        assertTrue(waitFor(() -> lake.likes.contains(me)));
        assertTrue(waitFor(() -> "1".equals(text(row(list, "Lake trip"), R.id.l_good))));

        tap(row(list, "Washed my car").findViewById(R.id.l_delete));
        tapInDialog("确定");
        assertTrue(waitFor(() -> feed.posts().size() == 2));
        assertTrue(waitFor(() -> titles(list, R.id.l_title).equals(Arrays.asList("Night drive", "Lake trip"))));

        // hot first: the liked post leads; my posts: none left
        tap(screen.findViewById(R.id.ll_type));
        tapInDialog("热门话题");
        assertTrue(waitFor(() -> titles(list, R.id.l_title).equals(Arrays.asList("Lake trip", "Night drive"))));
        tap(screen.findViewById(R.id.ll_type));
        tapInDialog("我发表的话题");
        assertTrue(waitFor(() -> screen.findViewById(R.id.tv_hint).getVisibility() == View.VISIBLE));
        assertEquals(me.id, requests("/android/socialApp/topic/queryMemberTopic.json").get(0).param("memberId"));
    }

    @Test
    public void aPostLikedBeforeIsNotLikedAgain() throws Exception {
        signInMember();
        FeedApi.Post lake = feed.post(other("13900000001", "Wang"), "Lake trip", 0, 0);
        lake.likes.add(me);
        ListView list = feedList(openFeed());
        assertEquals("1", text(row(list, "Lake trip"), R.id.l_good));
        tap(row(list, "Lake trip").findViewById(R.id.l_good));
        assertEquals("已赞", text(row(list, "Lake trip"), R.id.tv_one));
        assertTrue(requests("/android/socialApp/topic/topicLike.json").isEmpty());
        assertEquals(1, lake.likes.size());
    }

    @Test
    public void deletingOnesPostFromOnesOwnSpaceRemovesThatPost() throws Exception {
        signInMember();
        feed.post(me, "Washed my car", 0, 0);
        feed.post(me, "New tyres", 0, 0);
        ListView list = feedList(openFeed());
        tap(row(list, "Washed my car").findViewById(R.id.l_ll_user));
        assertTrue(waitFor(() -> host.top() instanceof OwnerSpaceActivity));
        tap(host.top().findViewById(R.id.ll_dynamic));
        assertTrue(waitFor(() -> host.top() instanceof FriendDynamicActivity));
        ListView mine = feedList(host.top());
        assertTrue(waitFor(() -> titles(mine, R.id.l_title).size() == 2));
        tap(row(mine, "Washed my car").findViewById(R.id.l_delete));
        tapInDialog("确定");
        assertTrue(waitFor(() -> titles(mine, R.id.l_title).equals(Arrays.asList("New tyres"))));
        assertEquals(Arrays.asList("New tyres"), feed.posts().stream().map(p -> p.topicContent).collect(Collectors.toList()));
    }

    private String text(View row, int id) {
        layout(row);
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
