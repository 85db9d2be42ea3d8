package com.lanravan.morelanguage.utils;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.lanravan.morelanguage.callback.Mp3Complect;

/**
 * One static player for word and sentence audio (streamed from a URL) and a second one for the
 * short local effects (right / wrong / coins). Starting a new URL stops the previous one.
 */
public class Mp3PlayerUtils {
    private static final String TAG = "Mp3PlayerUtils";
    public static MediaPlayer player;
    private static MediaPlayer localPlayer;
    // The speaker icon of the sound that is playing now, if it animates.
    private static AnimationDrawable playingAnim;
    private static Mp3Complect mp3Complect;

    /**
     * Listener for the end of a play(..., true). It is read when playback ends, so it may be set
     * right after play.
     */
    public static void setMp3Complect(Mp3Complect complect) {
        mp3Complect = complect;
    }

    /**
     * Streams url. The icon's AnimationDrawable (if it has one) runs while the sound plays. With
     * notify true, the Mp3Complect is called when the sound finishes.
     */
    public static void play(Context context, ImageView icon, String url, final boolean notify) {
        stopUrlPlayer();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        final AnimationDrawable anim = animationOf(icon);
        final MediaPlayer mp = new MediaPlayer();
        player = mp;
        mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                if (player != mp) {
                    return;
                }
                mediaPlayer.start();
                if (anim != null) {
                    playingAnim = anim;
                    anim.start();
                }
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                if (player != mp) {
                    return;
                }
                stopUrlPlayer();
                // The listener may start the next sound right away.
                if (notify && mp3Complect != null) {
                    mp3Complect.Mp3ComplectNotify();
                }
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                Log.w(TAG, "playback error " + what + "/" + extra);
                if (player == mp) {
                    stopUrlPlayer();
                }
                return true;
            }
        });
        try {
            mp.setDataSource(url);
            mp.prepareAsync();
        } catch (Exception e) {
            Log.w(TAG, "cannot play " + url, e);
            stopUrlPlayer();
        }
    }

    /**
     * Plays a raw resource (e.g. R.raw.right) once. It doesn't interrupt the URL player.
     */
    public static void playLocalMp3(Context context, int rawRes) {
        releaseLocal();
        if (context == null) {
            return;
        }
        MediaPlayer mp;
        try {
            mp = MediaPlayer.create(context.getApplicationContext(), rawRes);
        } catch (Exception e) {
            Log.w(TAG, "cannot open raw " + rawRes, e);
            return;
        }
        if (mp == null) {
            return;
        }
        localPlayer = mp;
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                if (localPlayer == mediaPlayer) {
                    releaseLocal();
                }
            }
        });
        mp.start();
    }

    /**
     * Stops both players and the icon animation. Safe when nothing plays.
     */
    public static void stop() {
        stopUrlPlayer();
        releaseLocal();
    }

    private static void stopUrlPlayer() {
        MediaPlayer mp = player;
        player = null;
        if (playingAnim != null) {
            playingAnim.stop();
            // Back to the still frame.
            playingAnim.selectDrawable(0);
            playingAnim = null;
        }
        if (mp != null) {
            try {
                if (mp.isPlaying()) {
                    mp.stop();
                }
            } catch (IllegalStateException ignored) {
            }
            mp.release();
        }
    }

    private static void releaseLocal() {
        MediaPlayer mp = localPlayer;
        localPlayer = null;
        if (mp != null) {
            try {
                if (mp.isPlaying()) {
                    mp.stop();
                }
            } catch (IllegalStateException ignored) {
            }
            mp.release();
        }
    }

    private static AnimationDrawable animationOf(ImageView icon) {
        if (icon == null) {
            return null;
        }
        Drawable d = icon.getDrawable();
        if (d instanceof AnimationDrawable) {
            return (AnimationDrawable) d;
        }
        d = icon.getBackground();
        return d instanceof AnimationDrawable ? (AnimationDrawable) d : null;
    }
}
