/*
 * Runs playback as a started service: onStartCommand maps ACTION_PLAY to play with the stream URL
 * from AdminPanelPref, and ACTION_STOP to stop. play either starts the player at once or resolves
 * a playlist on a worker thread and posts the result back to the main looper, where the stopped
 * flag decides whether it still plays. Only one MediaPlayer exists at a time, because every start
 * and stop releases the old one first.
 */
package com.app.radiofardalivestream.services;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.app.radiofardalivestream.services.parser.ASXParser;
import com.app.radiofardalivestream.services.parser.M3UParser;
import com.app.radiofardalivestream.services.parser.PLSParser;
import com.app.radiofardalivestream.utilities.AdminPanelPref;

import java.io.IOException;
import java.util.LinkedList;
import java.util.Locale;

/**
 * Plays the radio stream of AdminPanelPref. A .m3u, .pls or .asx playlist is resolved off the main
 * thread first and its first entry is played. ACTION_STOP releases the player and stops the
 * service.
 */
public class RadioService extends Service {
    public static final String ACTION_PLAY = "com.app.radiofardalivestream.ACTION_PLAY";
    public static final String ACTION_STOP = "com.app.radiofardalivestream.ACTION_STOP";

    private MediaPlayer mediaPlayer;
    /**
     * Set by the stop action, so a playlist resolved after it is not played.
     */
    private boolean stopped;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or an unknown action does nothing but still returns the flag below.
        String action = intent == null ? null : intent.getAction();
        if (ACTION_PLAY.equals(action)) {
            play(new AdminPanelPref(this).get_RADIO_STREAM_URL());
        } else if (ACTION_STOP.equals(action)) {
            stop();
        }
        // With START_NOT_STICKY, the system does not recreate the service after killing it unless
        // a new start request arrives.
        return START_NOT_STICKY;
    }

    private void play(final String url) {
        // Cleared on each play, so an earlier stop does not block the new stream.
        stopped = false;
        // Matching uses the lower-cased URL, so a URL ending in .PLS still goes to PLSParser.
        String lower = url.toLowerCase(Locale.US);
        if (!lower.endsWith(".m3u") && !lower.endsWith(".pls") && !lower.endsWith(".asx")) {
            startPlayer(url);
            return;
        }
        // The worker never touches the player; its result is posted to the main looper, where
        // startPlayer and stop run.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                LinkedList<String> urls;
                if (lower.endsWith(".m3u")) {
                    urls = new M3UParser().getRawUrl(url);
                } else if (lower.endsWith(".pls")) {
                    urls = new PLSParser().getRawUrl(url);
                } else {
                    urls = new ASXParser().getRawUrl(url);
                }
                // Falls back to the playlist URL itself when the parser returns null or no
                // entries.
                final String stream = urls == null || urls.isEmpty() ? url : urls.getFirst();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A stop that arrived while the playlist was being resolved wins over this
                        // play.
                        if (!stopped) {
                            startPlayer(stream);
                        }
                    }
                });
            }
        }).start();
    }

    private void startPlayer(String stream) {
        // Releasing first keeps a single player, so a second play replaces the stream instead of
        // playing two at once.
        releasePlayer();
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(stream);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            // prepareAsync returns at once and playback begins in onPrepared, so the main thread
            // is not blocked while the stream buffers.
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
            // A data source that cannot be set ends the service, as ACTION_STOP would.
            stop();
        }
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void stop() {
        stopped = true;
        releasePlayer();
        stopSelf();
    }

    @Override
    public void onDestroy() {
        // Releases the player even when the service is destroyed without ACTION_STOP.
        releasePlayer();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes the service start-only; it cannot be bound.
        return null;
    }
}
