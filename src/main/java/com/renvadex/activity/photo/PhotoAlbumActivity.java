package com.renvadex.activity.photo;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.crjzk.main.R;
import com.renvadex.base.BaseActivity;
import com.renvadex.utils.social.SDCardImageLoader;
import com.renvadex.utils.social.ScreenUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Album picker for PhotoWallActivity: "recent photos" (when the caller passes latest_count and
 * latest_first_img) and then every folder holding JPEG or PNG pictures, newest first, each with its
 * count and first picture. A tap returns code 200 for recent photos, or code 100 with folderPath.
 */
public class PhotoAlbumActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private final List<Album> albums = new ArrayList<Album>();
    private SDCardImageLoader loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_album);
        ((TextView) findViewById(R.id.tv_header)).setText("选择相册");
        ((Button) findViewById(R.id.backBtn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        int latestCount = getIntent().getIntExtra("latest_count", 0);
        if (latestCount > 0) {
            albums.add(new Album(null, "最近照片", latestCount, getIntent().getStringExtra("latest_first_img")));
        }
        albums.addAll(getImageFolders());
        ScreenUtils.initScreen(this);
        loader = new SDCardImageLoader(ScreenUtils.getScreenW(), ScreenUtils.getScreenH());
        ListView listView = (ListView) findViewById(R.id.album_list);
        listView.setAdapter(new AlbumAdapter());
        listView.setOnItemClickListener(this);
    }

    /** Folders of the device's JPEG and PNG pictures, in the order of their newest picture. */
    private List<Album> getImageFolders() {
        Map<String, Album> folders = new LinkedHashMap<String, Album>();
        String mime = MediaStore.Images.Media.MIME_TYPE;
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, mime + "=? or " + mime + "=? or " + mime + "=?",
                new String[]{"image/jpg", "image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED + " desc");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                File parent = path == null ? null : new File(path).getParentFile();
                if (parent == null) {
                    continue;
                }
                Album album = folders.get(parent.getAbsolutePath());
                if (album == null) {
                    album = new Album(parent.getAbsolutePath(), parent.getName(), 0, path);
                    folders.put(album.folderPath, album);
                }
                album.count++;
            }
            cursor.close();
        }
        return new ArrayList<Album>(folders.values());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Album album = albums.get(position);
        Intent data = new Intent();
        if (album.folderPath == null) {
            data.putExtra("code", 200);
        } else {
            data.putExtra("code", 100);
            data.putExtra("folderPath", album.folderPath);
        }
        setResult(RESULT_OK, data);
        finish();
    }

    private static class Album {
        final String folderPath;
        final String name;
        int count;
        final String firstImage;

        Album(String folderPath, String name, int count, String firstImage) {
            this.folderPath = folderPath;
            this.name = name;
            this.count = count;
            this.firstImage = firstImage;
        }
    }

    private class AlbumAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return albums.size();
        }

        @Override
        public Object getItem(int position) {
            return albums.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(PhotoAlbumActivity.this, R.layout.photo_album_item, null);
            }
            Album album = albums.get(position);
            ImageView iv = (ImageView) convertView.findViewById(R.id.photo_album_item_photo);
            TextView tv = (TextView) convertView.findViewById(R.id.photo_album_item_name);
            tv.setText(album.name + "(" + album.count + ")");
            iv.setTag(album.firstImage);
            loader.loadImage(4, album.firstImage, iv);
            return convertView;
        }
    }
}
