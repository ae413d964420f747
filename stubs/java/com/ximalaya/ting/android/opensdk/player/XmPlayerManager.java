/*
 * Stand-in for the Ximalaya open SDK (com.ximalaya.ting.android), an audio content service and player that no
 * registry reached here serves. One in-process player over a list of Tracks, playing each track's audio URL
 * (play_url_64, else play_url_32) through android.media.MediaPlayer. Events go to the status listeners on the
 * main thread: switch, buffering, prepared, start, progress (every second while playing), pause, complete,
 * stop, error. After a track ends the play mode picks what follows. It plays no ads. It is "connected" at once:
 * the connect listener is called on the next turn of the main loop.
 */
package com.ximalaya.ting.android.opensdk.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.advertis.IXmAdsStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayListControl;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;
import com.ximalaya.ting.android.sdkdownloader.XmDownloadManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

public class XmPlayerManager {

    public interface IConnectListener {
        void onConnected();
    }

    private static XmPlayerManager sInstance;

    private final Handler mMain = new Handler(Looper.getMainLooper());
    private final List<IXmPlayerStatusListener> mListeners = new CopyOnWriteArrayList<>();
    private final List<IXmAdsStatusListener> mAdsListeners = new CopyOnWriteArrayList<>();
    private final List<Track> mPlayList = new ArrayList<>();
    private final Random mRandom = new Random();
    private XmPlayListControl.PlayMode mPlayMode = XmPlayListControl.PlayMode.PLAY_MODEL_LIST;
    private XmDownloadManager mBusinessHandle;
    private int mIndex = -1;
    private MediaPlayer mPlayer;
    private boolean mPrepared;
    private boolean mPlaying;
    private boolean mPauseWhenPrepared;

    private final Runnable mProgress = new Runnable() {
        @Override
        public void run() {
            if (mPlayer != null && mPlaying) {
                int position = mPlayer.getCurrentPosition();
                int duration = mPlayer.getDuration();
                for (IXmPlayerStatusListener l : mListeners) {
                    l.onPlayProgress(position, duration);
                }
                mMain.postDelayed(this, 1000);
            }
        }
    };

    private XmPlayerManager() {
    }

    public static synchronized XmPlayerManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new XmPlayerManager();
        }
        return sInstance;
    }

    public void addPlayerStatusListener(IXmPlayerStatusListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void addAdsStatusListener(IXmAdsStatusListener listener) {
        if (listener != null && !mAdsListeners.contains(listener)) {
            mAdsListeners.add(listener);
        }
    }

    public void setOnConnectedListerner(final IConnectListener listener) {
        if (listener != null) {
            mMain.post(new Runnable() {
                @Override
                public void run() {
                    listener.onConnected();
                }
            });
        }
    }

    public void setCommonBusinessHandle(XmDownloadManager handle) {
        mBusinessHandle = handle;
    }

    public void setPlayMode(XmPlayListControl.PlayMode mode) {
        mPlayMode = mode;
    }

    /** Replaces the play list and starts playing at startIndex. */
    public void playList(List<Track> list, int startIndex) {
        mPlayList.clear();
        if (list != null) {
            mPlayList.addAll(list);
        }
        if (startIndex >= 0 && startIndex < mPlayList.size()) {
            playIndex(startIndex);
        } else {
            release();
            mIndex = -1;
        }
    }

    public List<Track> getPlayList() {
        return mPlayList;
    }

    public PlayableModel getCurrSound() {
        return mIndex >= 0 && mIndex < mPlayList.size() ? mPlayList.get(mIndex) : null;
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    /** Resumes the current track, or starts the list when nothing was loaded yet. */
    public void play() {
        if (mPlayer != null) {
            mPauseWhenPrepared = false;
            if (mPrepared && !mPlaying) {
                start();
            }
        } else if (!mPlayList.isEmpty()) {
            playIndex(mIndex >= 0 && mIndex < mPlayList.size() ? mIndex : 0);
        }
    }

    public void pause() {
        if (mPlaying) {
            mPlayer.pause();
            mPlaying = false;
            mMain.removeCallbacks(mProgress);
            for (IXmPlayerStatusListener l : mListeners) {
                l.onPlayPause();
            }
        } else if (mPlayer != null && !mPrepared) {
            mPauseWhenPrepared = true;
        }
    }

    public boolean hasPreSound() {
        return mIndex > 0 && mIndex < mPlayList.size();
    }

    public boolean hasNextSound() {
        return mIndex >= 0 && mIndex < mPlayList.size() - 1;
    }

    public void playPre() {
        if (hasPreSound()) {
            playIndex(mIndex - 1);
        }
    }

    public void playNext() {
        if (hasNextSound()) {
            playIndex(mIndex + 1);
        }
    }

    /** Seeks to a fraction (0..1) of the current track. */
    public void seekToByPercent(float percent) {
        if (mPlayer != null && mPrepared) {
            mPlayer.seekTo((int) (mPlayer.getDuration() * Math.max(0f, Math.min(1f, percent))));
        }
    }

    private void playIndex(int index) {
        PlayableModel last = getCurrSound();
        release();
        mIndex = index;
        Track track = mPlayList.get(index);
        for (IXmPlayerStatusListener l : mListeners) {
            l.onSoundSwitch(last, track);
        }
        String url = track.getPlayUrl64() != null ? track.getPlayUrl64() : track.getPlayUrl32();
        if (url == null || url.isEmpty()) {
            fail("track has no play url");
            return;
        }
        final MediaPlayer player = new MediaPlayer();
        mPlayer = player;
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (mp != mPlayer) {
                    return;
                }
                mPrepared = true;
                for (IXmPlayerStatusListener l : mListeners) {
                    l.onBufferingStop();
                    l.onSoundPrepared();
                }
                if (mPauseWhenPrepared) {
                    mPauseWhenPrepared = false;
                } else {
                    start();
                }
            }
        });
        player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                for (IXmPlayerStatusListener l : mListeners) {
                    l.onBufferProgress(percent);
                }
            }
        });
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                for (IXmPlayerStatusListener l : mListeners) {
                    if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                        l.onBufferingStart();
                    } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                        l.onBufferingStop();
                    }
                }
                return false;
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mp == mPlayer) {
                    completed();
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mp == mPlayer) {
                    fail("media player error what=" + what + " extra=" + extra);
                }
                return true;
            }
        });
        try {
            player.setDataSource(url);
            for (IXmPlayerStatusListener l : mListeners) {
                l.onBufferingStart();
            }
            player.prepareAsync();
        } catch (Exception e) {
            fail("cannot open " + url + ": " + e.getMessage());
        }
    }

    private void start() {
        mPlayer.start();
        mPlaying = true;
        for (IXmPlayerStatusListener l : mListeners) {
            l.onPlayStart();
        }
        mMain.removeCallbacks(mProgress);
        mMain.post(mProgress);
    }

    private void completed() {
        mPlaying = false;
        mMain.removeCallbacks(mProgress);
        for (IXmPlayerStatusListener l : mListeners) {
            l.onSoundPlayComplete();
        }
        if (mPlayMode == XmPlayListControl.PlayMode.PLAY_MODEL_RANDOM && mPlayList.size() > 1) {
            int next = mRandom.nextInt(mPlayList.size() - 1);
            playIndex(next >= mIndex ? next + 1 : next);
        } else if (mPlayMode == XmPlayListControl.PlayMode.PLAY_MODEL_LIST && hasNextSound()) {
            playIndex(mIndex + 1);
        } else {
            release();
            for (IXmPlayerStatusListener l : mListeners) {
                l.onPlayStop();
            }
        }
    }

    private void fail(String message) {
        release();
        XmPlayerException exception = new XmPlayerException(message);
        for (IXmPlayerStatusListener l : mListeners) {
            l.onError(exception);
        }
    }

    private void release() {
        mMain.removeCallbacks(mProgress);
        mPlaying = false;
        mPrepared = false;
        mPauseWhenPrepared = false;
        if (mPlayer != null) {
            MediaPlayer player = mPlayer;
            mPlayer = null;
            player.release();
        }
    }
}
