/*
 * Backs a grid of images picked for upload. The last entry is always drawn as an add-picture tile.
 * Every other entry shows its local image, with an overlay that depends on its numeric upload
 * status. Rows are reused through a ViewHolder kept in the tag, so each branch resets the color
 * filter, status icon and progress bar. Images with status 1, 2, 3, 4 or 11 go through a
 * screen-sized SDCardImageLoader, and any other status loads from a File through Glide.
 */
package com.renvadex.adapter.social;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.crjzk.main.R;
import com.renvadex.bean.social.UploadImage;
import com.renvadex.utils.social.SDCardImageLoader;
import com.renvadex.utils.social.ScreenUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UploadImageAdapter extends BaseAdapter {
    private Context context;
    /**
     * The constructor replaces this empty list with the caller's list, which may be null; getCount
     * then reports zero.
     */
    private List<UploadImage> imagePathList = new ArrayList<UploadImage>();
    /**
     * Built once per adapter, sized to the screen's width and height from ScreenUtils.
     */
    private SDCardImageLoader loader;

    public UploadImageAdapter(Context context, List<UploadImage> imagePathList) {
        this.context = context;
        this.imagePathList = imagePathList;
        loader = new SDCardImageLoader(ScreenUtils.getScreenW(), ScreenUtils.getScreenH());
    }

    @Override
    public int getCount() {
        return imagePathList == null ? 0 : imagePathList.size();
    }

    @Override
    public Object getItem(int position) {
        return imagePathList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so ids cannot tell items apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final UploadImage photo = (UploadImage) getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_uploadimage, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.main_gridView_item_photo);
            holder.iv_status = (ImageView) convertView.findViewById(R.id.iv_status);
            holder.progressbar = (ProgressBar) convertView.findViewById(R.id.load_progressBar);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The last position is always the add tile, whatever its UploadImage holds. The caller's
        // list therefore needs one trailing entry for it; with three photos, the list holds four
        // entries.
        if (position == (imagePathList.size() - 1)) {
            // The tag and color filter are cleared because a recycled view may still carry a path
            // or dimming from a photo row.
            holder.imageView.setTag(null);
            Glide.with(context).load(R.mipmap.icon_addpic_unfocused).into(holder.imageView);
            holder.imageView.setColorFilter(null);
            holder.iv_status.setVisibility(View.GONE);
            holder.progressbar.setVisibility(View.GONE);
        } else {
            Log.i("getView()", "getImgPath:" + photo.getImgPath());
            // The image path is stored as the view's tag before loading. The fallback branch below
            // sets it back to null.
            holder.imageView.setTag(photo.getImgPath());
            // Status 1 dims the image with a color filter and shows the progress bar. Statuses 2,
            // 3 and 4 show the normal, error and delete icons. Status 11 shows the bare image.
            if (photo.getStatus() == 1) {
                loader.loadImage(3, photo.getImgPath(), holder.imageView);
                holder.imageView.setColorFilter(context.getResources().getColor(R.color.bg_upload_image));
                holder.iv_status.setVisibility(View.GONE);
                holder.progressbar.setVisibility(View.VISIBLE);
            } else if (photo.getStatus() == 2) {
                loader.loadImage(3, photo.getImgPath(), holder.imageView);
                holder.imageView.setColorFilter(null);
                holder.iv_status.setVisibility(View.VISIBLE);
                holder.progressbar.setVisibility(View.GONE);
                holder.iv_status.setImageDrawable(context.getResources().getDrawable(R.mipmap.scan_item_normal));
            } else if (photo.getStatus() == 3) {
                loader.loadImage(3, photo.getImgPath(), holder.imageView);
                holder.imageView.setColorFilter(null);
                holder.iv_status.setVisibility(View.VISIBLE);
                holder.progressbar.setVisibility(View.GONE);
                holder.iv_status.setImageDrawable(context.getResources().getDrawable(R.mipmap.scan_item_error));
            } else if (photo.getStatus() == 4) {
                loader.loadImage(3, photo.getImgPath(), holder.imageView);
                holder.imageView.setColorFilter(null);
                holder.iv_status.setVisibility(View.VISIBLE);
                holder.progressbar.setVisibility(View.GONE);
                holder.iv_status.setImageDrawable(context.getResources().getDrawable(R.mipmap.scan_item_delete));
            } else if (photo.getStatus() == 11) {
                loader.loadImage(3, photo.getImgPath(), holder.imageView);
                holder.imageView.setColorFilter(null);
                holder.iv_status.setVisibility(View.GONE);
                holder.progressbar.setVisibility(View.GONE);
                // Status 11 assigns the delete icon but leaves the status view hidden.
                holder.iv_status.setImageDrawable(context.getResources().getDrawable(R.mipmap.scan_item_delete));
            } else {
                // Any other status, 0 included, clears the tag and has Glide load the path as a
                // local file, with no overlay or progress bar.
                holder.imageView.setTag(null);
                Glide.with(context).load(new File(photo.getImgPath())).into(holder.imageView);
                holder.progressbar.setVisibility(View.GONE);
                holder.imageView.setColorFilter(null);
                holder.iv_status.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    private class ViewHolder {
        ImageView imageView, iv_status;
        ProgressBar progressbar;
    }
}
