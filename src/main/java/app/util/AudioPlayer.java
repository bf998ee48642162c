/*
 * Keeps a single lazily created player that plays one clip at a time. play() releases any previous
 * MediaPlayer, creates a new one, starts it once asynchronous preparation finishes and forwards
 * completion to the listener. The listener field is read when completion fires, so a listener set
 * after play() still takes effect. A failure in setDataSource or prepareAsync reaches the listener
 * just as a normal end would.
 */
package app.util;

import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * 播放一个语音文件或地址 (订单详情的电话叫车录音)，播放结束时回调 completionListener。
 */
public class AudioPlayer {

    private static AudioPlayer instance;

    public MediaPlayer mediaPlayer;
    public MediaPlayer.OnCompletionListener completionListener;

    public static synchronized AudioPlayer getInstance() {
        if (instance == null) {
            instance = new AudioPlayer();
        }
        return instance;
    }

    public void setCompletionListener(MediaPlayer.OnCompletionListener listener) {
        this.completionListener = listener;
    }

    /**
     * 停止正在播放的语音，再异步准备并播放 url。
     */
    public void play(String url) {
        // Releasing first cuts off any clip still playing, so a second play() replaces the first
        // one instead of mixing with it.
        release();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (completionListener != null) {
                    completionListener.onCompletion(mp);
                }
            }
        });
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            if (completionListener != null) {
                completionListener.onCompletion(mediaPlayer);
            }
        }
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
