/*
 * Plays one voice file at a time with MediaPlayer and reports how it ended through PlayCallback:
 * complete, stop or error. togglePlay either stops what is playing or starts the given path. Each
 * ending path calls releasePlayer before notifyEvent, so the callback already sees playing as
 * false and player as null.
 */
package app.live.util;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * 语音播放：togglePlay 播放/停止一个语音文件，播放结束、停止或出错时回调 PlayCallback。
 * playingId 由调用方写入正在播放的条目 id。
 */
public class AudioHelper {

    public static final int EVENT_COMPLETE = 1;
    public static final int EVENT_STOP = 2;
    public static final int EVENT_ERROR = 3;

    /**
     * Static, so it is shared by every AudioHelper: while one instance plays, togglePlay on
     * another only tries to stop its own player, which may be null, and starts nothing.
     */
    public static boolean playing;

    public String playingId;

    public Context context;
    public PlayCallback callback;
    public MediaPlayer player;

    public interface PlayCallback {
        void onPlayEvent(int type);
    }

    public AudioHelper(Context context, PlayCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void setCallback(PlayCallback callback) {
        this.callback = callback;
    }

    public void togglePlay(String path) {
        if (playing) {
            stopPlayback();
            return;
        }
        releasePlayer();
        player = new MediaPlayer();
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                releasePlayer();
                notifyEvent(EVENT_COMPLETE);
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                releasePlayer();
                notifyEvent(EVENT_ERROR);
                return true;
            }
        });
        try {
            player.setDataSource(path);
            // prepare() is synchronous and blocks the calling thread until the source is ready; a
            // failure in any of these steps releases the player and reports EVENT_ERROR.
            player.prepare();
            player.start();
            playing = true;
        } catch (Exception e) {
            e.printStackTrace();
            releasePlayer();
            notifyEvent(EVENT_ERROR);
        }
    }

    public void stopPlayback() {
        if (player != null) {
            releasePlayer();
            notifyEvent(EVENT_STOP);
        }
    }

    private void releasePlayer() {
        playing = false;
        if (player != null) {
            // stop() throws IllegalStateException on a player that never started, such as after a
            // failed prepare, so it is caught and release still runs.
            try {
                player.stop();
            } catch (IllegalStateException e) {
                // not started
            }
            player.release();
            player = null;
        }
    }

    private void notifyEvent(int type) {
        if (callback != null) {
            callback.onPlayEvent(type);
        }
    }
}
