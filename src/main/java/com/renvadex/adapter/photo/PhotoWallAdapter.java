/*
 * Drives a photo picker in which each cell shows one UploadImage thumbnail with a check mark.
 * Tapping the check mark flips that image's status between 0 and 1 and adds or removes its path in
 * the shared data list. When needCount is positive it caps how many paths data may hold; zero or
 * less means no cap. After every tap the confirm button text is rebuilt from the current count,
 * and the whole adapter redraws so that each cell's check styling follows its status. Both lists
 * are the caller's own objects, so getData returns the same list the taps change.
 */
package com.renvadex.adapter.photo;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.crjzk.main.R;
import com.renvadex.activity.photo.PhotoWallActivity;
import com.renvadex.bean.social.UploadImage;
import com.renvadex.utils.social.SDCardImageLoader;
import com.renvadex.utils.social.ScreenUtils;
import com.renvadex.widget.CommonDialog;

import java.util.ArrayList;
import java.util.List;

public class PhotoWallAdapter extends BaseAdapter {

    private PhotoWallActivity context;
    private int needCount;		//需要选取图片的数量
    private Button confirmBtn;

    /**
     * The loader is sized to the screen width and height, and one instance is shared by all cells.
     */
    private SDCardImageLoader loader;
    /**
     * Both empty initial lists are replaced by the constructor arguments.
     */
    private List<UploadImage> imagePathList = new ArrayList<UploadImage>();
    private List<String> data = new ArrayList<>();

    public PhotoWallAdapter(PhotoWallActivity context,List<UploadImage> imagePathList,List<String> data,Button confirmBtn,int needCount) {
        this.context = context;
        this.imagePathList = imagePathList;
        this.data = data;
        this.confirmBtn = confirmBtn;
        this.needCount = needCount;
        loader = new SDCardImageLoader(ScreenUtils.getScreenW(),ScreenUtils.getScreenH());
    }


    @Override
    public int getCount() {
        // A null image list gives an empty view.
        return imagePathList == null?0:imagePathList.size();
    }

    @Override
    public Object getItem(int position) {
        return imagePathList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated only when there is no recycled view. Otherwise the holder stored
        // in the view's tag is reused, so the lookups run once per row view.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.photo_wall_item, null);
            holder = new ViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.photo_wall_item_photo);
            holder.checkBox = (ImageView) convertView.findViewById(R.id.photo_wall_item_cb);
            holder.photo_item_click = (ImageView) convertView.findViewById(R.id.photo_item_click);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        final UploadImage vo = imagePathList.get(position);

        // Status 1 marks a selected image, drawn with a checked box and a tint. Any other status
        // clears both, so recycled cells do not keep the earlier styling.
        if(vo.getStatus() == 1){
            holder.checkBox.setImageDrawable(context.getResources().getDrawable(R.mipmap.checkbox_true));
            holder.imageView.setColorFilter(context.getResources().getColor(R.color.bg_image_checked));
        }else {
            holder.checkBox.setImageDrawable(context.getResources().getDrawable(R.mipmap.checkbox_false));
            holder.imageView.setColorFilter(null);
        }
        holder.imageView.setTag(vo.getImgPath());

        loader.loadImage(4, vo.getImgPath(), holder.imageView);
        // A new listener is set on every bind, and it captures this position's vo, so a recycled
        // check box always acts on the image it currently shows.
        holder.checkBox.setOnClickListener(new OnClickListener() {	//选择图片
            @Override
            public void onClick(View view) {

                if(vo.getStatus() == 0){
                    // Selecting is allowed when there is no cap, or when fewer than needCount
                    // paths are held. With needCount 9 and nine paths held, the tenth tap shows
                    // the limit toast and the status stays 0.
                    if( (needCount <= 0) || (needCount > 0&&data.size()<needCount) ){
                        vo.setStatus(1);
                        // Guards against adding the same path twice, which would make the count
                        // drift away from the number of checked images.
                        if(!data.contains(vo.getImgPath())){
                            data.add(vo.getImgPath());
                        }else{
                            Log.d("", vo.getImgPath()+"图片位置添加出错");
                        }
                    }else {
                        CommonDialog.showToast(context, false, "选择图片不能超过" + needCount + "张");
                    }

                }else {
                    // Deselecting always clears the status, even if the path was missing from
                    // data. In that case only a debug line is logged.
                    vo.setStatus(0);
                    if(data.contains(vo.getImgPath())){
                        data.remove(vo.getImgPath());
                    }else {
                        Log.d("", vo.getImgPath()+"图片位置去除出错");
                    }
                }

                // Example with needCount 9 and three paths selected: the button reads "(3/9)完成".
                // Without a cap it reads "(3)完成".
                if(needCount > 0){
                    confirmBtn.setText("("+data.size()+"/"+needCount+")"+"完成");
                }else {
                    confirmBtn.setText("("+data.size()+")"+"完成");
                }

                // Redraws every cell, not just this one, so the check box and tint reflect the new
                // status.
                notifyDataSetChanged();
            }
        });

        holder.photo_item_click.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        return convertView;
    }


    /**
     * Returns the live list that taps change, not a copy.
     */
    public List<String> getData(){
        return data;
    }

    private class ViewHolder {
        ImageView imageView;
        ImageView checkBox;
        ImageView photo_item_click;
    }
}
