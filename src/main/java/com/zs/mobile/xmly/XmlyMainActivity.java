/*
 * Browses and plays Ximalaya audio on one screen, using the SDK's CommonRequest for data and
 * XmPlayerManager for playback. Startup is a chain of asynchronous steps: initXmly restores saved
 * indexes and calls getTags, whose callback fills mTags and calls setTagsView, which calls
 * loadAlbumList, whose callback calls getTrackList, whose callback hands the tracks to the player
 * and refreshes the cover. Buttons and the tag strip drive the player or restart that chain at a
 * later step. Two listener classes registered with XmlyManager push player and ad events back into
 * the views. The fields mTags, mPosition, mAlbums, mAlbumIndex, mTracks and mPlaying are shared
 * state read and written across these callbacks.
 */
package com.zs.mobile.xmly;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.advertis.Advertis;
import com.ximalaya.ting.android.opensdk.model.advertis.AdvertisList;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.album.AlbumList;
import com.ximalaya.ting.android.opensdk.model.live.radio.Radio;
import com.ximalaya.ting.android.opensdk.model.live.schedule.Schedule;
import com.ximalaya.ting.android.opensdk.model.tag.Tag;
import com.ximalaya.ting.android.opensdk.model.tag.TagList;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayListControl;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;
import com.zs.mobile.xmly.adapter.PlayListAdapter;
import com.zs.mobile.xmly.base.BaseActivity;
import com.zs.mobile.xmly.popupwindow.BasePopupWindow;
import com.zs.mobile.xmly.popupwindow.ShowButtomPopupWindow;
import com.zs.mobile.xmly.util.GlideToolUtil;
import com.zs.mobile.xmly.util.ToolUtil;
import com.zs.mobile.xmly.widget.CircleProgress;
import com.zs.mobile.xmly.widget.XmlyManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 喜马拉雅音频播放
 */
public class XmlyMainActivity extends BaseActivity implements OnClickListener {

    private final String TAG = XmlyMainActivity.class.getSimpleName();

    private ImageView ivImageBg;
    private PlayListAdapter mAdapter;
    private ShowButtomPopupWindow mPopupWindow;

    private TextView mTrackTitle;
    private TextView tvTimeProgress;
    private TextView tvTimeTotal;
    private ImageView ivOrder;
    private ImageView ivPlay;
    private ImageView ivPre;
    private ImageView ivNext;
    private XmlyMainActivity mContext;
    /**
     * Replaced wholesale by each successful album request; preAlbum and nextAlbum step through it
     * with mAlbumIndex.
     */
    private List<Album> mAlbums = new ArrayList<Album>();
    /**
     * Replaced by each successful track request; the playlist popup and its item clicks read this
     * same list.
     */
    private List<Track> mTracks = new ArrayList<Track>();
    /**
     * Album lists stored by tag index as a string key, so tag 2 is stored under "2"; a later load
     * for the same tag overwrites the entry.
     */
    private Map<String, List<Album>> maps = new HashMap<String,List<Album>>();
    private View mPlayListView;
    private SeekBar mSeekBar;
    private ImageView mSoundCover;
    private CircleProgress mProgress;
    private int mPosition = 0 ; // 记录tag的索引
    private int mAlbumIndex = 0 ; // 记录album的索引
    private boolean mUpdateProgress = true ;  // 用于判断是否更新Seekbar
    private XmPlayerManager mPlayerManager;
    private List<Tag> mTags = new ArrayList<Tag>();
    private XmlyManager xmlyManager;
    /**
     * True only between startup and the first track load: that load then leaves an already-running
     * playback alone, and every later load starts the new list at track 0.
     */
    private boolean mPlaying = false ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView runs before initXmly so that the view fields and mContext are assigned before
        // listeners that touch them are registered and before the async tag chain starts.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xmly);
        initView();
        initXmly();
        initPlayListView();
        setTranslucentStatus();
    }

    private void setTranslucentStatus() {
        // The translucent status bar flag only exists from KitKat on, so older devices keep the
        // default bar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    private void initView() {
        mContext = this;
        findViewById(R.id.iv_back).setOnClickListener(this);

        ivImageBg = (ImageView) findViewById(R.id.iv_bg);
        mTrackTitle = (TextView) findViewById(R.id.tv_name);
        tvTimeProgress = (TextView) findViewById(R.id.tv_TimeProgress);
        tvTimeTotal = (TextView) findViewById(R.id.tv_TimeTotal);
        ivOrder = (ImageView) findViewById(R.id.iv_order);
        ivOrder.setOnClickListener(this);
        ivPlay = (ImageView) findViewById(R.id.iv_play);
        ivPlay.setOnClickListener(this);
        ivPre = (ImageView) findViewById(R.id.iv_pre);
        ivPre.setOnClickListener(this);
        ivNext = (ImageView) findViewById(R.id.iv_next);
        ivNext.setOnClickListener(this);
        findViewById(R.id.iv_playlist).setOnClickListener(this);
        findViewById(R.id.iv_preAlbum).setOnClickListener(this);
        findViewById(R.id.iv_nextAlbum).setOnClickListener(this);

        mSeekBar = (SeekBar) findViewById(R.id.seek_bar);
        mSoundCover = (ImageView) findViewById(R.id.sound_cover);
        mProgress = (CircleProgress) findViewById(R.id.buffering_progress);

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // 按比例调整进度
                mPlayerManager.seekToByPercent((float) seekBar.getProgress() / seekBar.getMax());
                mUpdateProgress = true ;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mUpdateProgress = false ;
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }
        });
    }

    private void setBlurBackground(String smallCoverUrl) {
        // The blurred background is built from a bundled drawable, and only on Jelly Bean MR1 or
        // later; on older versions, or when blur returns null, the background is left unchanged.
        Bitmap cover = BitmapFactory.decodeResource(getResources(), R.drawable.app_no_guest);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Bitmap mNowPlayerBackground = GlideToolUtil.getInstance().blur(this, cover);
            if (mNowPlayerBackground != null)
                ivImageBg.setBackground(new BitmapDrawable(mNowPlayerBackground));
        }
    }


    private void initPlayListView() {
        // The list view is inflated once and reused by the popup; showPlayListView only refreshes
        // the adapter data.
        mPlayListView = View.inflate(mContext, R.layout.view_playlist, null);
        mPopupWindow = new ShowButtomPopupWindow(mContext, mPlayListView);

        ListView mListView = (ListView) mPlayListView.findViewById(R.id.listView);

        mAdapter = new PlayListAdapter(mContext);
        mListView.setAdapter(mAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (mTracks != null && mTracks.size() > i) {
                    mPlayerManager.playList(mTracks, i);
                    mPopupWindow.dismiss();
                }
            }
        });

    }

    private void initXmly() {
        // Both listener objects must be registered before getPlayManager is used, so player and ad
        // events from the start of playback reach this screen.
        xmlyManager = XmlyManager.getInstance(this) ;
        xmlyManager.setCallbackListener(new PlayStatusListenerCallBack(), new AdsStatusListenerCallBack()) ;
        mPlayerManager = xmlyManager.getPlayManager() ;
        // Restore the tag and album indexes left by an earlier instance. setTagsView resets an
        // mPosition that is out of range for mTags to 0.
        mPosition = xmlyManager.getTagPosition() ;
        mAlbumIndex = xmlyManager.getmAlbumIndex() ;
        // Captured before any track list loads; getTrackList uses it to avoid restarting audio
        // that was already playing.
        mPlaying = mPlayerManager.isPlaying() ;
        getTags() ;

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 获取所有标签
     */
    private void getTags() {
        Map<String, String> map = new HashMap<>();
        // Requests the tags of category "2"; only the names listed in R.array.tags are kept from
        // the reply.
        map.put("category_id", "2");
        map.put("type", "0");
        CommonRequest.getTags(map, new IDataCallBack<TagList>() {
            @Override
            public void onSuccess(TagList tags) {
                if (tags != null) {
                    List<Tag> tagList = tags.getTagList();
                    // Only tags whose names appear in R.array.tags are kept, in that array's
                    // order, not the server's order. Each name is matched at most once because of
                    // the break. If nothing matches, mTags stays empty and loadAlbumList returns
                    // without a request.
                    String[] tagStrings = getResources().getStringArray(R.array.tags) ;
                    for (int i = 0; i < tagStrings.length; i++) {
                        for (Tag tag : tagList) {
                            if (tagStrings[i].equals(tag.getTagName())) {
                                mTags.add(tag) ;
                                break ;
                            }
                        }
                    }

                    setTagsView();
                }
            }

            @Override
            public void onError(int i, String s) {

            }
        });

    }

    /**
     * 加载 专辑 数据
     */
    private void loadAlbumList() {

        if (mTags.isEmpty()) return ;

        // Every path that follows dismisses this dialog: the album error callback, an empty album
        // result, or one of the two track callbacks.
        mCommonLoadDialog.show() ;

        Map<String, String> map = new HashMap<>();
        map.put("category_id", "2");
        map.put("calc_dimension", "3");
        // mPosition is in range here because setTagsView resets it to 0 when it falls outside
        // mTags before calling this method.
        map.put("tag_name", mTags.get(mPosition).getTagName());

        CommonRequest.getAlbumList(map, new IDataCallBack<AlbumList>() {
            @Override
            public void onSuccess(AlbumList albumList) {
                mAlbums = albumList.getAlbums() ;
                // The first album of a tag is the one whose tracks load, so a tag switch always
                // plays from that tag's first album.
                maps.put(""+mPosition, mAlbums) ;
                // When the list is null or empty no track request follows, so the loading dialog
                // shown above is dismissed here.
                if (mAlbums != null && mAlbums.size() > 0) {
                    getTrackList(mAlbums.get(0).getId()) ;
                } else {
                    mCommonLoadDialog.dismiss() ;
                }
            }

            @Override
            public void onError(int i, String s) {
                mCommonLoadDialog.dismiss() ;
            }
        });
    }

    /**
     * 获取专辑中的节目列表
     */
    private void getTrackList(long id) {
        Map<String, String> mapAlbum = new HashMap<>();
        mapAlbum.put("album_id", id + "") ;
        CommonRequest.getTracks(mapAlbum, new IDataCallBack<TrackList>() {
            @Override
            public void onSuccess(TrackList trackList) {
                // Dismissing first means the dialog closes whatever the player does next.
                mCommonLoadDialog.dismiss() ;
                // Persisting both indexes in the XmlyManager singleton is what lets the next
                // instance of this screen restore the same tag and album in initXmly.
                xmlyManager.setTagPosition(mPosition, mAlbumIndex);   //设置当前tag索引和album索引
                mTracks = trackList.getTracks() ;
                if (!mPlaying) {
                    // playList starts from index 0 of the new list, so switching albums always
                    // begins at the first track.
                    mPlayerManager.playList(mTracks, 0) ;
                }
                resetView();
                // Cleared after the first load so every later album or tag change starts its own
                // playback.
                mPlaying = false ;
            }

            @Override
            public void onError(int i, String s) {
                mCommonLoadDialog.dismiss() ;
            }
        }) ;
    }

    private void resetView() {
        // The pause icon is set before the null check, so it shows even when the player has no
        // current sound.
        ivPlay.setImageResource(R.drawable.ic_pause);
        Object model = mPlayerManager.getCurrSound();
        if (model == null) {
            return;
        }
        String trackTitle = null;
        String trackCover = null;
        String trackCoverSmall = null;

        // The current sound can be an on-demand Track, a scheduled program or a live Radio, and
        // each exposes its title and cover through different getters. A Schedule gives no small
        // cover here, so the blur call gets null for it.
        if (model instanceof Track) {
            Track info = (Track) model;
            trackTitle = info.getTrackTitle();
            trackCover = info.getCoverUrlLarge();
            trackCoverSmall = info.getCoverUrlSmall();
        } else if (model instanceof Schedule) {
            Schedule program = (Schedule) model;
            trackTitle = program.getRelatedProgram().getProgramName();
            trackCover = program.getRelatedProgram().getBackPicUrl();

        } else if (model instanceof Radio) {
            Radio radio = (Radio) model;
            trackTitle = radio.getRadioName();
            trackCover = radio.getCoverUrlLarge();
            trackCoverSmall = radio.getCoverUrlSmall() ;
        }
        mTrackTitle.setText(trackTitle);

        GlideToolUtil.getInstance().glideLoad(this, trackCover, mSoundCover, R.drawable.ic_xmly); // 封面

        // The cover spins while playing; onPlayPause, onPlayStop and onSoundPlayComplete clear
        // this animation.
        ToolUtil.startRotateAnim(this, mSoundCover);  // 旋转动画

        setBlurBackground(trackCoverSmall) ;
    }


    private void setTagsView() {
        if (mPosition < 0 || mPosition >= mTags.size()) {
            mPosition = 0 ;
        }
        LinearLayout layoutTags = (LinearLayout) findViewById(R.id.ll_tags);
        if (mTags.size() > 0) {
            // Views are removed before rebuilding so each call redraws the strip with only the
            // current selection highlighted, not appended below the old one.
            layoutTags.removeAllViews();
            for (int i = 0; i < mTags.size(); i++) {
                layoutTags.addView(getTagTextView(i, mTags.get(i).getTagName()));
            }
        }

        // This runs even when mTags is empty, and loadAlbumList then returns without a
        // request.
        loadAlbumList();
    }


    private TextView getTagTextView(int position, String name) {
        LayoutInflater inflater = getLayoutInflater();
        // Inflated with a null parent, so layout params are assigned by the LinearLayout when
        // addView adds it.
        TextView textView = (TextView) inflater.inflate(R.layout.tag_textview, null);

        textView.setText(name);
        // The selected tag is drawn at 18 with white text, all others at 16 with gray text.
        if (position == mPosition) {
            textView.setTextSize(18);
            textView.setTextColor(getResources().getColor(R.color.white));
        } else {
            textView.setTextSize(16);
            textView.setTextColor(getResources().getColor(R.color.gray_p));
        }

        // The row index is stored on the view so the shared click handler can recover which tag
        // was tapped.
        textView.setTag(position);
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selecting a tag moves to that tag's album list; the strip is rebuilt so the
                // highlight follows the new mPosition.
                mPosition = (int) view.getTag();
                setTagsView();
                loadAlbumList();
            }
        });

        return textView;
    }


    /**
     * 显示播放模式选择
     */
    public void showOrderView() {
        View orderView = View.inflate(mContext, R.layout.view_order, null);
        final BasePopupWindow popupWindow = new BasePopupWindow(mContext, orderView);
        int[] location = new int[2];
        ivOrder.getLocationOnScreen(location);
        // The y offset subtracts the popup's measured height from the icon's top, so the menu
        // opens just above the order button rather than over it.
        popupWindow.showAtLocation(ivOrder, Gravity.TOP | Gravity.LEFT, location[0], location[1] - orderView.getMeasuredHeight());

        orderView.findViewById(R.id.tv_order).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each of the three options sets the player mode and swaps the order icon to
                // match, so the icon always shows the last chosen mode.
                mPlayerManager.setPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_LIST);
                ivOrder.setImageDrawable(getResources().getDrawable(R.drawable.ic_order));
                popupWindow.dismiss();
            }
        });
        orderView.findViewById(R.id.tv_random).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mPlayerManager.setPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_RANDOM);
                ivOrder.setImageDrawable(getResources().getDrawable(R.drawable.ic_random));
                popupWindow.dismiss();
            }
        });
        orderView.findViewById(R.id.tv_single).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mPlayerManager.setPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_SINGLE);
                ivOrder.setImageDrawable(getResources().getDrawable(R.drawable.ic_single));
                popupWindow.dismiss();
            }
        });

    }


    /**
     * 显示底部的播放列表
     */
    private void showPlayListView() {
        if (mPopupWindow != null && mPlayListView != null) {
            // The adapter gets the current mTracks each time the popup opens, so it reflects the
            // latest album even though the popup was built once.
            mPopupWindow.showAtLocation(mPlayListView, Gravity.BOTTOM, 0, 0);
            mAdapter.setData(mTracks);
            mAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_play) {
            // One button toggles: it pauses when the player reports playing and otherwise resumes;
            // the icon itself is changed later by onPlayStart or onPlayPause.
            if (mPlayerManager.isPlaying()) {
                mPlayerManager.pause();
            } else {
                mPlayerManager.play();
            }
        } else if (id == R.id.iv_pre) {
            // hasPreSound and hasNextSound are checked first so the user gets a toast at either
            // end of the list instead of a silent no-op.
            if (mPlayerManager.hasPreSound()) {
                mPlayerManager.playPre();
            } else {
                Toast.makeText(this, "已经是第一首了~", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.iv_next) {
            if (mPlayerManager.hasNextSound()) {
                mPlayerManager.playNext();
            } else {
                Toast.makeText(this, "已经是最后一首了~", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.iv_preAlbum) {
            preAlbum() ;
        } else if (id == R.id.iv_nextAlbum) {
            nextAlbum() ;
        } else if (id == R.id.iv_playlist) {
            showPlayListView();
        } else if (id == R.id.iv_order) {
            showOrderView();
        } else if (id == R.id.iv_back) {
            onBackPressed();
        }
    }

    private void preAlbum() {
        // With no albums loaded there is nothing to step to.
        if (mAlbums.size() ==0) return ;
        mAlbumIndex -- ;
        // Wraps around to the last album: with 5 albums and index 0, the decrement gives -1, which
        // becomes 4.
        if (mAlbumIndex < 0) {
            mAlbumIndex = mAlbums.size() -1 ;
        }

        if (mAlbums.size() > mAlbumIndex) {
            // The dialog is dismissed by either getTrackList callback.
            mCommonLoadDialog.show() ;
            getTrackList(mAlbums.get(mAlbumIndex).getId()) ;
        }
    }

    private void nextAlbum() {
        if (mAlbums.size() ==0) return ;

        mAlbumIndex ++ ;
        // Wraps around to the first album: with 5 albums and index 4, the increment gives 5, which
        // becomes 0.
        if (mAlbumIndex >= mAlbums.size()) {
            mAlbumIndex = 0 ;
        }

        if (mAlbums.size() > mAlbumIndex) {
            mCommonLoadDialog.show() ;
            getTrackList(mAlbums.get(mAlbumIndex).getId()) ;
        }

    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Playback is paused when the screen is destroyed, so the audio does not carry on without
        // this screen.
        xmlyManager.pause() ;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Receives ad events from XmlyManager and locks the play button and seek bar while an ad
     * plays.
     */
    public class AdsStatusListenerCallBack implements XmlyManager.IMyXmAdsStatusListener {

        @Override
        public void onStartPlayAds(Advertis ad, int position) {
            // The log line tolerates a null ad, and the ad image is only loaded for a non-null
            // ad.
            Log.i(TAG, "onStartPlayAds, Ad:" + (ad != null ? ad.getName() : null) + ", pos:" + position);
            if (ad != null) {
                GlideToolUtil.getInstance().glideLoad(mContext, ad.getImageUrl(), mSoundCover, R.drawable.ic_xmly);
            }
        }

        @Override
        public void onStartGetAdsInfo() {
            Log.i(TAG, "onStartGetAdsInfo");
            // Play and seek stay disabled from the moment ad info is requested until
            // onCompletePlayAds enables them again.
            ivPlay.setEnabled(false);
            mSeekBar.setEnabled(false);
        }

        @Override
        public void onGetAdsInfo(AdvertisList ads) {
            Log.i(TAG, "onGetAdsInfo " + (ads != null));

        }

        @Override
        public void onError(int what, int extra) {
            Log.i(TAG, "onError what:" + what + ", extra:" + extra);

        }

        @Override
        public void onCompletePlayAds() {
            Log.i(TAG, "onCompletePlayAds");
            ivPlay.setEnabled(true);
            mSeekBar.setEnabled(true);
            // The ad image replaced the cover in onStartPlayAds, so the current track's large
            // cover is put back here; non-Track sounds keep the ad image until the next sound
            // switch.
            Object model = mPlayerManager.getCurrSound();

            if (model != null && model instanceof Track) {
                Track track = (Track) model;
                GlideToolUtil.getInstance().glideLoad(mContext, track.getCoverUrlLarge(), mSoundCover, R.drawable.ic_xmly);
            }
        }

        @Override
        public void onAdsStopBuffering() {
            Log.i(TAG, "onAdsStopBuffering");
        }

        @Override
        public void onAdsStartBuffering() {
            Log.i(TAG, "onAdsStartBuffering");
        }


    }

    /**
     * Receives player events from XmlyManager and mirrors them into the title, cover, icons, seek
     * bar and buffering ring.
     */
    public class PlayStatusListenerCallBack implements XmlyManager.IMyPlayerStatusListener {

        @Override
        public void onSoundPrepared() {
            Log.i(TAG, "onSoundPrepared");
            // Re-enables the seek bar once the sound is ready.
            mSeekBar.setEnabled(true);

        }

        @Override
        public void onSoundSwitch(PlayableModel lastModel, PlayableModel curModel) {
            // The current sound is read back from the player rather than taken from curModel, and
            // the view update is skipped when there is none.
            Log.i(TAG, "onSoundSwitch index:" + curModel);
            Object model = mPlayerManager.getCurrSound();
            if (model != null) {
                String trackTitle = null;
                String trackCover = null;
                String trackCoverSmall = null ;

                if (model instanceof Track) {
                    Track info = (Track) model;
                    trackTitle = info.getTrackTitle();
                    trackCover = info.getCoverUrlLarge();
                    trackCoverSmall = info.getCoverUrlSmall() ;

                } else if (model instanceof Schedule) {
                    Schedule program = (Schedule) model;
                    trackTitle = program.getRelatedProgram().getProgramName();
                    // For a Schedule the program's background picture serves as both the large
                    // cover and the blur source.
                    trackCover = trackCoverSmall = program.getRelatedProgram().getBackPicUrl();
                } else if (model instanceof Radio) {
                    Radio radio = (Radio) model;
                    trackTitle = radio.getRadioName();
                    trackCover = radio.getCoverUrlLarge();
                    trackCoverSmall = radio.getCoverUrlSmall() ;
                }
                mTrackTitle.setText(trackTitle);
                GlideToolUtil.getInstance().glideLoad(mContext, trackCover, mSoundCover, R.drawable.ic_xmly);

                setBlurBackground(trackCoverSmall) ;
            }
            // Runs even when there is no current sound, so the previous and next buttons always
            // match what the player reports.
            updateButtonStatus();

        }

        private void updateButtonStatus() {
            if (mPlayerManager.hasPreSound()) {
                ivPre.setEnabled(true);
            } else {
                ivPre.setEnabled(false);
            }

            if (mPlayerManager.hasNextSound()) {
                ivNext.setEnabled(true);
            } else {
                ivNext.setEnabled(false);
            }
        }

        @Override
        public void onPlayStop() {
            Log.i(TAG, "onPlayStop");
            ivPlay.setImageResource(R.drawable.ic_play);

            mSoundCover.clearAnimation();  // 停止播放后停止旋转

        }

        @Override
        public void onPlayStart() {
            Log.i(TAG, "onPlayStart");
            ivPlay.setImageResource(R.drawable.ic_pause);

            ToolUtil.startRotateAnim(XmlyMainActivity.this, mSoundCover);  // 旋转动画
        }

        @Override
        public void onPlayProgress(int currPos, int duration) {

            // Stays empty when the player has no current sound, which clears the title on that
            // tick.
            String trackTitle = "";

            PlayableModel info = mPlayerManager.getCurrSound();
            if (info != null) {
                if (info instanceof Track) {
                    trackTitle = ((Track) info).getTrackTitle();
                } else if (info instanceof Schedule) {
                    trackTitle = ((Schedule) info).getRelatedProgram().getProgramName();
                } else if (info instanceof Radio) {
                    trackTitle = ((Radio) info).getRadioName();
                }
            }

            mTrackTitle.setText(trackTitle);
            tvTimeProgress.setText(ToolUtil.formatTime(currPos));
            tvTimeTotal.setText(ToolUtil.formatTime(duration));
            // Skipped while the user drags, and when duration is 0 to avoid dividing by zero. With
            // currPos 30000 and duration 120000 the bar is set to 3000000 / 120000 = 25, on a
            // 0–100 scale.
            if (mUpdateProgress && duration != 0) {
                mSeekBar.setProgress((int) ((float) (currPos * 100) / duration));
            }

        }

        @Override
        public void onPlayPause() {
            Log.i(TAG, "onPlayPause");
            ivPlay.setImageResource(R.drawable.ic_play);
            mSoundCover.clearAnimation();   // 停止旋转
        }

        @Override
        public void onSoundPlayComplete() {
            Log.i(TAG, "onSoundPlayComplete");
            // Shows the pause icon so the button stays in its playing state for the next sound.
            ivPlay.setImageResource(R.drawable.ic_pause);  // 下一首继续播放
            mSoundCover.clearAnimation();     // 停止旋转

        }

        @Override
        public boolean onError(XmPlayerException exception) {
            Log.i(TAG, "onError " + exception.getMessage());
            // On a player error the icon falls back to play, so the next tap on the button calls
            // play.
            ivPlay.setImageResource(R.drawable.ic_play);

            return false;
        }

        @Override
        public void onBufferProgress(int position) {
            // The same buffered position feeds both the seek bar's secondary track and the
            // circular buffering indicator.
            mSeekBar.setSecondaryProgress(position);
            mProgress.setBufferProgress(position);

        }

        @Override
        public void onBufferingStart() {
            // Seeking is locked while the player buffers and unlocked again in onBufferingStop.
            mSeekBar.setEnabled(false) ;

        }

        @Override
        public void onBufferingStop() {
            mSeekBar.setEnabled(true) ;
        }


    }

}
