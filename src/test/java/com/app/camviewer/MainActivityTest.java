package com.app.camviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.view.View;
import android.widget.ImageButton;

import androidx.core.content.ContextCompat;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.MediaPlayer;

public class MainActivityTest extends CameraTestBase {

    static int tint(MainActivity activity, int button) {
        return ((ImageButton) activity.findViewById(button)).getBackgroundTintList().getDefaultColor();
    }

    @Test
    public void startPlaysCameraOneThroughExoPlayer() throws Exception {
        try (ServerSocket camera = new ServerSocket(0)) {
            storeCamera(0, "127.0.0.1", camera.getLocalPort(), "user", "pass", false);
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            assertFalse(activity.getSupportActionBar().isShowing());

            assertTrue(idleUntil(() -> playedUri() != null));
            assertEquals("rtsp://user:pass@127.0.0.1:" + camera.getLocalPort(), playedUri());
            assertEquals(ContextCompat.getColor(activity, R.color.l_tek_selected), tint(activity, R.id.button1));
        }
    }

    @Test
    public void tappingAButtonPlaysThatCamera() throws Exception {
        try (ServerSocket camera = new ServerSocket(0)) {
            storeCamera(2, "127.0.0.1", camera.getLocalPort(), "cam", "three", false);
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

            activity.findViewById(R.id.button3).performClick();
            assertEquals("rtsp://cam:three@127.0.0.1:" + camera.getLocalPort(), playedUri());
            assertEquals(ContextCompat.getColor(activity, R.color.l_tek_selected), tint(activity, R.id.button3));
            assertEquals(ContextCompat.getColor(activity, R.color.l_tek_primary), tint(activity, R.id.button1));
        }
    }

    @Test
    public void wifiCameraPlaysThroughLibVlc() throws Exception {
        storeCamera(4, "127.0.0.1", 5545, "vlc", "five", true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        activity.findViewById(R.id.button5).performClick();
        assertEquals("rtsp://vlc:five@127.0.0.1:5545", MyVLCPlayer.mediaPlayer.getMedia().getUri().toString());
        assertTrue(MyVLCPlayer.mediaPlayer.getVLCVout().areViewsAttached());
        assertNull(MyPlayer.player);

        MediaPlayer first = MyVLCPlayer.mediaPlayer;
        LibVLC firstLibVlc = MyVLCPlayer.mLibVlc;
        activity.findViewById(R.id.button5).performClick();
        assertTrue(first.isReleased());
        assertTrue(firstLibVlc.isReleased());
    }

    @Test
    public void reservedCharactersInCredentialsKeepTheHost() throws Exception {
        try (ServerSocket camera = new ServerSocket(0)) {
            storeCamera(0, "127.0.0.1", camera.getLocalPort(), "us@r", "p@ss#1/x", false);
            storeCamera(4, "127.0.0.1", 5545, "us@r", "p@ss#1/x", true);
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

            assertTrue(idleUntil(() -> activity.progressBar.getVisibility() == View.GONE));
            Uri played = Uri.parse(playedUri());
            assertEquals("127.0.0.1", played.getHost());
            assertEquals("us@r:p@ss#1/x", played.getUserInfo());
            activity.findViewById(R.id.button5).performClick();
            Uri vlc = MyVLCPlayer.mediaPlayer.getMedia().getUri();
            assertEquals("127.0.0.1", vlc.getHost());
            assertEquals("us@r:p@ss#1/x", vlc.getUserInfo());
        }
    }

    @Test
    public void uncaughtExceptionStillReachesThePlatformHandler() {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> reported = new ArrayList<>();
        Thread.UncaughtExceptionHandler platform = (thread, error) -> reported.add(error);
        Thread.setDefaultUncaughtExceptionHandler(platform);
        try {
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            Throwable crash = new IllegalStateException();
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
            assertEquals(List.of(crash), reported);
            controller.destroy();
            assertSame(platform, Thread.getDefaultUncaughtExceptionHandler());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void answeringCameraHidesTheSpinner() throws Exception {
        try (ServerSocket camera = new ServerSocket(0)) {
            storeCamera(0, "127.0.0.1", camera.getLocalPort(), "user", "pass", false);
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

            assertTrue(idleUntil(() -> activity.progressBar.getVisibility() == View.GONE));
            assertEquals(View.GONE, activity.errorLL.getVisibility());
            assertEquals(View.VISIBLE, activity.surfaceView.getVisibility());
        }
    }

    @Test
    public void silentCameraShowsTheErrorPanel() throws Exception {
        int port;
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        storeCamera(0, "127.0.0.1", port, "user", "pass", false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertTrue(idleUntil(() -> activity.errorLL.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, activity.surfaceView.getVisibility());
        assertNull(MyPlayer.player);
    }

    @Test
    public void recreatingKeepsTheSelectedCamera() throws Exception {
        try (ServerSocket camera = new ServerSocket(0)) {
            storeCamera(0, "127.0.0.1", camera.getLocalPort(), "cam", "one", false);
            storeCamera(3, "127.0.0.1", camera.getLocalPort(), "cam", "four", false);
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            idleUntil(() -> playedUri() != null);
            controller.get().findViewById(R.id.button4).performClick();

            controller.recreate();
            assertNull(playedUri());
            assertTrue(idleUntil(() -> playedUri() != null));
            assertEquals("rtsp://cam:four@127.0.0.1:" + camera.getLocalPort(), playedUri());
            assertEquals(ContextCompat.getColor(controller.get(), R.color.l_tek_selected),
                    tint(controller.get(), R.id.button4));
        }
    }
}
