package com.app.camviewer;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Camera settings pointed at this machine, and waits for the player's own thread. */
@RunWith(RobolectricTestRunner.class)
public abstract class CameraTestBase {

    static void storeCamera(int index, String host, int port, String username, String password, boolean wifi) {
        RuntimeEnvironment.getApplication().getSharedPreferences("shared_pref_name", Context.MODE_PRIVATE).edit()
                .putString("SubDomain" + index, host)
                .putString("Port" + index, String.valueOf(port))
                .putString("username" + index, username)
                .putString("password" + index, password)
                .putBoolean("wifi" + index, wifi)
                .commit();
    }

    /** Runs the main looper, with real time between for the playback thread, until done holds. */
    static boolean idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        return done.getAsBoolean();
    }

    static String playedUri() {
        return MyPlayer.mediaSource == null ? null
                : MyPlayer.mediaSource.getMediaItem().localConfiguration.uri.toString();
    }

    @After
    public void releasePlayers() {
        MyPlayer.getInstance(RuntimeEnvironment.getApplication()).freeUpResources();
        MyVLCPlayer.getInstance(RuntimeEnvironment.getApplication()).freeUpResources();
    }
}
