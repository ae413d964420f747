package com.renvadex.activity.social;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.crjzk.main.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.iflytek.cloud.SpeechUnderstander;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.renvadex.activity.home.SocialCFriendActivity;
import com.renvadex.activity.main.MainActivity;
import com.renvadex.activity.navigation.MapsTestBase;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.stub.server.FeedApi;
import com.renvadex.stub.server.Store;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.UrlConnectionDownloader;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * The feed jobs' tests (O8-O10): a member with a car reaches the car-friend feed from the car
 * tab's voice assistant ("车友圈"), the one way the app opens it; pictures the app loads from its
 * image address come from the stand-in server.
 */
@Config(qualifiers = "w400dp-h1600dp")
public abstract class FeedTestBase extends MapsTestBase {

    protected FeedApi feed;
    protected Store.Account me;

    @Before
    public void imagesFromTheServer() {
        feed = FeedApi.of(server.store());
        final String base = server.url();
        ReflectionHelpers.setStaticField(Picasso.class, "singleton", null);
        Picasso.setSingletonInstance(new Picasso.Builder(RuntimeEnvironment.getApplication())
                .downloader(new UrlConnectionDownloader(RuntimeEnvironment.getApplication()) {
                    @Override
                    protected HttpURLConnection openConnection(Uri uri) throws IOException {
                        return super.openConnection(Uri.parse(onServer(base, uri.toString())));
                    }
                }).build());
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(RuntimeEnvironment.getApplication())
                .imageDownloader(new BaseImageDownloader(RuntimeEnvironment.getApplication()) {
                    @Override
                    protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
                        return super.getStreamFromNetwork(onServer(base, imageUri), extra);
                    }
                }).build());
    }

    @After
    public void imagesDone() {
        ReflectionHelpers.setStaticField(Picasso.class, "singleton", null);
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
    }

    /** The same path and query on the stand-in server. */
    private static String onServer(String base, String url) {
        Uri u = Uri.parse(url);
        return base + u.getEncodedPath() + (u.getEncodedQuery() == null ? "" : "?" + u.getEncodedQuery());
    }

    /** A member with a car who logged in on this phone before (its session and member id are saved). */
    protected Store.Account signInMember() {
        me = signIn();
        SPAccounts.put("userId", me.id);
        return me;
    }

    /** Starts the app (signed in) and opens the feed from the car tab's voice assistant. */
    protected SocialCFriendActivity openFeed() throws Exception {
        if (me == null) {
            signInMember();
        }
        host.launch();
        MainActivity main = host.waitForScreen(MainActivity.class);
        View carTab = tab(main, R.id.navigation_control);
        System.setProperty(SpeechUnderstander.PROPERTY_TEXT, "车友圈");
        tap(carTab.findViewById(R.id.iv_voice));
        focus(host.top());
        assertTrue(waitFor(() -> host.top() instanceof SocialCFriendActivity));
        SocialCFriendActivity screen = (SocialCFriendActivity) host.top();
        assertTrue(waitFor(() -> requests("/android/socialApp/topic/listPage.json").size() > 0
                && screen.mCommonLoadDialog != null && !screen.mCommonLoadDialog.isShowing()));
        host.idle(200);
        return screen;
    }

    /** Another member of the app. */
    protected Store.Account other(String phone, String nickName) {
        Store.Account a = server.store().addAccount(phone, "secret", "crj");
        a.nickName = nickName;
        return a;
    }

    /** The feed's list view. */
    protected static ListView feedList(Activity feed) {
        return ((PullToRefreshListView) feed.findViewById(R.id.list)).getRefreshableView();
    }

    /** The row of the list that shows the text (laid out as on a screen). */
    protected View row(ListView list, String text) {
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), text, false) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows '" + text + "'");
    }

    /** Lets the screen lay itself out (the phone's screen is tall enough for a few rows). */
    protected void layout(View view) {
        host.follow();
    }

    /** The texts of the list's rows, top to bottom (headers left out). */
    protected static List<String> titles(ListView list, int titleId) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View t = list.getChildAt(i).findViewById(titleId);
            if (t instanceof android.widget.TextView) {
                out.add(((android.widget.TextView) t).getText().toString());
            }
        }
        return out;
    }

    /** Drags the pull-to-refresh list down from its top in small steps, as a finger does, and lets go. */
    protected void pullDown(View list) {
        long t = android.os.SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, 1, 0));
        for (int i = 1; i <= 30; i++) {
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10 * i, android.view.MotionEvent.ACTION_MOVE, x, 1 + 20 * i, 0));
        }
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 400, android.view.MotionEvent.ACTION_UP, x, 601, 0));
        host.follow();
    }

    /** Whether the server was asked for the file at the path (under the image address's "/android/"). */
    protected boolean fetched(String imgPath) {
        return !requests("/android/" + imgPath).isEmpty();
    }

    /** A small real PNG of the size given. */
    protected static byte[] png(int w, int h) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    /** Writes a small real picture into the phone's storage and puts it in the media store, as the phone's scanner does. */
    protected static File photoOnPhone(String name, int w, int h, long modified) throws IOException {
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM");
        dir.mkdirs();
        File f = new File(dir, name);
        ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", f);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, f.getPath());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.Media.DATE_MODIFIED, modified);
        RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return f;
    }

    /** Starts the phone's media store (its images table), empty. */
    protected static void mediaStore() {
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
    }

    /**
     * The phone's media store, as far as the picture pickers read it: image rows (file, type,
     * time), queried by type (selection "mime_type=? or ...") and ordered by a column.
     */
    public static class MediaProvider extends ContentProvider {
        private final List<ContentValues> images = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            List<ContentValues> rows = new ArrayList<>();
            for (ContentValues v : images) {
                boolean typeAsked = args == null || selection == null || !selection.contains(MediaStore.Images.Media.MIME_TYPE);
                if (!typeAsked) {
                    for (String a : args) {
                        typeAsked |= a.equals(v.getAsString(MediaStore.Images.Media.MIME_TYPE));
                    }
                }
                if (typeAsked) {
                    rows.add(v);
                }
            }
            if (order != null) {
                final String column = order.trim().split(" ")[0];
                final boolean desc = order.toLowerCase().contains("desc");
                rows.sort((a, b) -> (desc ? -1 : 1) * Double.compare(number(a.get(column)), number(b.get(column))));
            }
            String[] columns = projection != null ? projection : new String[]{MediaStore.Images.Media.DATA};
            MatrixCursor cursor = new MatrixCursor(columns);
            for (ContentValues v : rows) {
                Object[] row = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    row[i] = v.get(columns[i]);
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        private static double number(Object o) {
            return o instanceof Number ? ((Number) o).doubleValue() : 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            images.add(new ContentValues(values));
            return Uri.withAppendedPath(uri, String.valueOf(images.size()));
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
