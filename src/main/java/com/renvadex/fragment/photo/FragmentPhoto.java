/*
 * Shows one image in a PhotoView, loaded with Universal Image Loader from the "path" fragment
 * argument, with a progress bar visible while it loads. onCreateView inflates the layout and keeps
 * it in view. onActivityCreated then looks up the widgets, so it depends on that field already
 * being set. The shared loader is set up on first use, and the loading listener only shows or
 * hides the progress bar.
 */
package com.renvadex.fragment.photo;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.crjzk.main.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.renvadex.activity.photo.PhotoView;
import com.renvadex.base.BaseFragment;

public class FragmentPhoto extends BaseFragment {

    private ProgressBar progressBar;
    private View view;
    private String path = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = LayoutInflater.from(getActivity()).inflate(R.layout.photoview, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        PhotoView photoView = (PhotoView) view.findViewById(R.id.photoview);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        // Arguments must have been set on this fragment; if the "path" key is absent, an empty
        // string is passed on to the loader.
        path = getArguments().getString("path", "");
        // The loader reads local files only by a "file://" address, and the album gives plain paths.
        if (path.startsWith("/")) path = "file://" + path;

        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // The loader is a process-wide singleton, so it is set up only once, with a default
        // configuration built from the activity context.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getActivity()).build();
            ImageLoader.getInstance().init(config);
        }
        // Every outcome except start (failure, completion, cancellation) hides the progress bar,
        // so it never stays visible after a load ends.
        ImageLoader.getInstance().displayImage(path, photoView, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                progressBar.setVisibility(View.GONE);
                Log.e("FragmentPhoto", "图片加载出错");
                switch (failReason.getType()) {
                    case IO_ERROR:
                        break;
                    case DECODING_ERROR:
                        break;
                    case NETWORK_DENIED:
                        break;
                    case OUT_OF_MEMORY:
                        break;
                    case UNKNOWN:
                        break;
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }
}
