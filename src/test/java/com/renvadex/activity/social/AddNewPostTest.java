package com.renvadex.activity.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.crjzk.main.R;
import com.renvadex.activity.home.SocialCFriendActivity;
import com.renvadex.activity.photo.PhotoScanActivity;
import com.renvadex.activity.photo.PhotoWallActivity;
import com.renvadex.stub.server.FeedApi;
import com.renvadex.stub.server.Request;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * O10: publish a post with photos picked from the phone's pictures (the wall, then its preview).
 * A post made takes the app's FileUtils into use, which fixes its folder (FileUtils.ROOT, a
 * static) under this test's application for the rest of the JVM, where a later test's FileProvider
 * would not cover it: these tests run in a sandbox of their own (the instrumented package named
 * below holds no class; it only makes the sandbox's configuration differ).
 */
@Config(instrumentedPackages = "com.renvadex.activity.social.postsandbox")
public class AddNewPostTest extends FeedTestBase {

    @Test
    public void postWithTwoPhotosFromThePhoneReachesTheServerAndTheFeed() throws Exception {
        mediaStore();
        photoOnPhone("old.png", 20, 20, 100);
        photoOnPhone("lake.png", 64, 48, 200);
        photoOnPhone("sunset.png", 48, 64, 300);
        signInMember();
        feed.post(other("13900000001", "Wang"), "Night drive", 0, 0);
        SocialCFriendActivity screen = openFeed();
        tap(screen.findViewById(R.id.iv_new_posted));
        AddNewPostActivity post = (AddNewPostActivity) host.top();
        ((EditText) post.findViewById(R.id.et_content)).setText("Sunset at the lake");

        GridView picked = post.findViewById(R.id.main_gridView);
        picked.performItemClick(picked.getChildAt(0), 0, 0);
        tapInDialog("从相册中选取");
        PhotoWallActivity wall = (PhotoWallActivity) host.top();
        GridView phone = wall.findViewById(R.id.photo_wall_grid);
        layout(phone);
        assertEquals(3, phone.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            tap(phone.getChildAt(i).findViewById(R.id.photo_wall_item_cb));
        }
        assertEquals("(3/9)完成", ((Button) wall.findViewById(R.id.btn_common)).getText().toString());
        // the preview: the oldest one is unticked there
        tap(wall.findViewById(R.id.phonescan));
        PhotoScanActivity scan = (PhotoScanActivity) host.top();
        ((ViewPager) scan.findViewById(R.id.viewpager)).setCurrentItem(2);
        host.follow();
        tap(scan.findViewById(R.id.ll_phoneselect));
        Button done = scan.findViewById(R.id.btn_common);
        assertEquals("(2/9)完成", done.getText().toString());
        tap(done);
        deliverResult(wall, scan);
        deliverResult(post, wall);
        layout(picked);
        assertEquals(3, picked.getAdapter().getCount());

        tap(post.findViewById(R.id.tv_rightMenu));
        assertTrue(waitFor(() -> feed.posts().size() == 2));
        Request sent = requests("/android/socialApp/topic/pubTopicImgs.json").get(0);
        assertEquals(2, sent.files().size());
        FeedApi.Post made = feed.posts().get(0);
        assertEquals("Sunset at the lake", made.topicContent);
        assertEquals(2, made.imgList.size());
        // the newest picture first, as the wall listed them
        assertEquals(48, ImageIO.read(new ByteArrayInputStream(feed.photo(made.imgList.get(0)))).getWidth());
        assertTrue(waitFor(post::isFinishing));

        back();
        ListView list = feedList(screen);
        pullDown(screen.findViewById(R.id.list));
        assertTrue(waitFor(() -> titles(list, R.id.l_title).get(0).equals("Sunset at the lake")));
        assertTrue(waitFor(() -> fetched(made.imgList.get(0)) && fetched(made.imgList.get(1))));
    }

    @Test
    public void anEmptyPostIsRefusedAndOnlyJpegAndPngPicturesAreOffered() throws Exception {
        mediaStore();
        photoOnPhone("lake.png", 64, 48, 200);
        android.content.ContentValues gif = new android.content.ContentValues();
        gif.put(android.provider.MediaStore.Images.Media.DATA, "/sdcard/DCIM/funny.gif");
        gif.put(android.provider.MediaStore.Images.Media.MIME_TYPE, "image/gif");
        gif.put(android.provider.MediaStore.Images.Media.DATE_MODIFIED, 300);
        org.robolectric.RuntimeEnvironment.getApplication().getContentResolver()
                .insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gif);
        SocialCFriendActivity screen = openFeed();
        tap(screen.findViewById(R.id.iv_new_posted));
        AddNewPostActivity post = (AddNewPostActivity) host.top();

        tap(post.findViewById(R.id.tv_rightMenu));
        assertTrue(shown("内容不能为空！"));
        assertTrue(requests("/android/socialApp/topic/pubTopicImgs.json").isEmpty());

        GridView picked = post.findViewById(R.id.main_gridView);
        layout(picked);
        picked.performItemClick(picked.getChildAt(0), 0, 0);
        tapInDialog("从相册中选取");
        GridView phone = host.top().findViewById(R.id.photo_wall_grid);
        assertEquals(1, phone.getAdapter().getCount());
    }
}
