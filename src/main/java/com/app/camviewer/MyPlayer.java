/*
 * Process-wide singleton that plays an RTSP stream with ExoPlayer onto a given SurfaceHolder. All
 * state is static, so one player is shared across activity instances. setPlayer always frees the
 * previous player, then builds a new one, attaches the caller's listener and starts playback;
 * freeUpResources stops and releases it. The Timer is created on the first getInstance call and
 * cancelled in finalize.
 */
package com.app.camviewer;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.util.Log;
import android.view.SurfaceHolder;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.rtsp.RtspMediaSource;

import java.util.Timer;
import java.util.function.Consumer;

class MyPlayer {
    /**
     * Shared by every caller and outlives activity instances; it is set only on the first
     * getInstance call, and later contexts are ignored.
     */
    static Context context;
    private static MyPlayer INSTANCE = null;
    static ExoPlayer player;
    static MediaSource mediaSource;
    static Consumer<Double> callback;
    static Timer timer;
    static boolean timerRunning;
    
    @Override
    protected void finalize() throws Throwable {
        timer.cancel();
        Log.d("TAG", "finalize: Timer Stopped");
        super.finalize();
        Log.d("TAG", "finalize: Timer Stopped twice?");
    }

    public static MyPlayer getInstance(Context ctx) {
        if (INSTANCE == null) {
            INSTANCE = new MyPlayer();
            context = ctx;
            timer = new Timer();
            timerRunning = false;
        }
        return (INSTANCE);
    }


    void setPlayer(String USERNAME, String PASSWORD, String subDomain, String PORT, Context context, SurfaceHolder _surfaceHolder, Player.Listener listener, Consumer<Double> callback) {
        // Releases any earlier player first, so only one ExoPlayer exists at a time.
        freeUpResources();
        try {
            player = new ExoPlayer.Builder(context).build();
            player.addListener(listener);
            player.setVideoSurfaceHolder(_surfaceHolder);
            // Credentials are embedded, encoded, in the RTSP URI; TCP transport is forced and the
            // connection times out after 10000 ms. Protocol logging is on in debuggable builds only.
            mediaSource = new RtspMediaSource.Factory().setUserAgent("admin").setDebugLoggingEnabled((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0).setForceUseRtpTcp(true).setTimeoutMs(10000).createMediaSource(MediaItem.fromUri("rtsp://" + Uri.encode(USERNAME) + ":" + Uri.encode(PASSWORD) + "@" + subDomain +":"+ PORT));
            player.setMediaSource(mediaSource);
            player.prepare();
            player.play();
            // Stored only after playback starts without an exception.
            MyPlayer.callback = callback;

        } catch (Exception e) {
            Log.d("LTEK", "setPlayer: "+e.getMessage());
            // Construction failures reach the same listener as playback errors, wrapped with
            // ERROR_CODE_UNSPECIFIED.
            listener.onPlayerError(new PlaybackException(e.getMessage(), e, PlaybackException.ERROR_CODE_UNSPECIFIED));

        }
    }

    void freeUpResources(){
        // Does nothing when no player exists, so a second call in a row is a no-op.
        if(player!=null) {
            player.stop();
            player.clearVideoSurface();
            player.clearAuxEffectInfo();
            player.clearMediaItems();
            player.release();
            player = null;
            mediaSource =null;
        }
    }



}
