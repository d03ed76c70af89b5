package com.app.camviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import java.net.ServerSocket;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class MenuActivityTest extends CameraTestBase {

    static ActivityController<MenuActivity> openMenu(int camera) {
        return Robolectric.buildActivity(MenuActivity.class, new Intent().putExtra("camera", camera)).setup();
    }

    @Test
    public void menuImageOpensTheFormOnTheCurrentCamera() {
        storeCamera(1, "127.0.0.1", 5542, "cam", "two", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.button2).performClick();

        main.img_menu.performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), started.getComponent().getClassName());
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, started).setup().get();
        assertEquals("2", menu.camera.getText().toString());
        assertFalse(menu.camera.isEnabled());
        assertEquals("127.0.0.1", menu.domain.getText().toString());
        assertEquals("5542", menu.port.getText().toString());
        assertEquals("cam", menu.username.getText().toString());
        assertEquals("two", menu.password.getText().toString());

        menu.findViewById(R.id.button7).performClick();
        assertEquals("7", menu.camera.getText().toString());
        assertEquals("", menu.domain.getText().toString());
        assertEquals("", menu.password.getText().toString());
    }

    @Test
    public void wifiRowTogglesAndImageClears() {
        MenuActivity menu = openMenu(0).get();
        assertEquals(View.GONE, menu.wifi_cross_img.getVisibility());

        menu.ll_wifi.performClick();
        assertEquals(View.VISIBLE, menu.wifi_cross_img.getVisibility());
        menu.ll_wifi.performClick();
        assertEquals(View.GONE, menu.wifi_cross_img.getVisibility());
        menu.ll_wifi.performClick();
        menu.wifi_cross_img.performClick();
        assertEquals(View.GONE, menu.wifi_cross_img.getVisibility());
    }

    @Test
    public void saveStoresTheCameraAndMainPlaysIt() throws Exception {
        try (ServerSocket camera = new ServerSocket(0)) {
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
            main.pause();
            MenuActivity menu = openMenu(0).get();
            menu.domain.setText("127.0.0.1");
            menu.port.setText(String.valueOf(camera.getLocalPort()));
            menu.username.setText("new");
            menu.password.setText("secret");

            menu.save_btn.performClick();
            SharedPreferences prefs = RuntimeEnvironment.getApplication()
                    .getSharedPreferences("shared_pref_name", Context.MODE_PRIVATE);
            assertEquals("127.0.0.1", prefs.getString("SubDomain0", null));
            assertEquals(String.valueOf(camera.getLocalPort()), prefs.getString("Port0", null));
            assertEquals("new", prefs.getString("username0", null));
            assertEquals("secret", prefs.getString("password0", null));
            assertFalse(prefs.getBoolean("wifi0", true));
            assertEquals("Kamera gespeichert", ShadowToast.getTextOfLatestToast());

            menu.imageView_back.performClick();
            assertTrue(menu.isFinishing());
            main.resume();
            assertTrue(idleUntil(() -> playedUri() != null));
            assertEquals("rtsp://new:secret@127.0.0.1:" + camera.getLocalPort(), playedUri());
        }
    }

    @Test
    public void recreatingKeepsTheSelectedCamera() {
        storeCamera(4, "127.0.0.1", 5545, "cam", "five", true);
        ActivityController<MenuActivity> controller = openMenu(0);
        controller.get().findViewById(R.id.button5).performClick();
        controller.get().password.setText("unsaved");

        controller.recreate();
        assertEquals("5", controller.get().camera.getText().toString());
        assertEquals("cam", controller.get().username.getText().toString());
        assertEquals("unsaved", controller.get().password.getText().toString());
        assertEquals(View.VISIBLE, controller.get().wifi_cross_img.getVisibility());
    }
}
