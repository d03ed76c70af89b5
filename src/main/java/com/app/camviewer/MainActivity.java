/*
 * Plays the RTSP stream of one of nine cameras on a SurfaceView, using per-camera settings stored
 * in shared preferences. A button tap goes through setButtonEnabled to updateCamera, which reads
 * the keys for that index and starts either the ExoPlayer-based MyPlayer (wifi flag false) or
 * MyVLCPlayer (flag true), freeing the other. The activity is the ExoPlayer listener, so its error
 * and state callbacks toggle the error panel, spinner and surface. onResume re-selects the current
 * camera after a short delay, which also picks up settings edited in MenuActivity.
 */
package com.app.camviewer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;

import java.util.ArrayList;
import java.util.List;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.MediaPlayer;

public class MainActivity extends AppCompatActivity implements SurfaceHolder.Callback, Player.Listener {
    /**
     * Matches the nine buttons added in onCreate; every loop that indexes buttons relies on the
     * list holding at least this many entries.
     */
    private static final int MAX_CAMERA =9;
    SurfaceView surfaceView;
    LibVLC mLibVlc;
    MediaPlayer mediaPlayer;
    LinearLayout errorLL;
    ProgressBar progressBar;
    List<ImageButton> buttons= new ArrayList<>();
    ImageView img_menu;

    /**
     * Zero-based camera index, used as the suffix of the preference keys in updateCamera and
     * passed to MenuActivity as the "camera" extra.
     */
    int currCamera=0;
    private SurfaceHolder _surfaceHolder;
    MyPlayer myPlayer;
    boolean started = false;
    /**
     * Set to 1 when a stream is requested, 0 after a player error and 2 once ExoPlayer reports
     * STATE_READY.
     */
    int videoState;
    private static final String TAG = "LTEK";
    private Thread.UncaughtExceptionHandler platformHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        img_menu = findViewById(R.id.img_menu);

        ImageButton img1 = findViewById(R.id.button1);
        ImageButton img2 = findViewById(R.id.button2);
        ImageButton img3 = findViewById(R.id.button3);
        ImageButton img4 = findViewById(R.id.button4);
        ImageButton img5 = findViewById(R.id.button5);
        ImageButton img6 = findViewById(R.id.button6);
        ImageButton img7 = findViewById(R.id.button7);
        ImageButton img8 = findViewById(R.id.button8);
        ImageButton img9 = findViewById(R.id.button9);
        buttons.add(img1);
        buttons.add(img2);
        buttons.add(img3);
        buttons.add(img4);
        buttons.add(img5);
        buttons.add(img6);
        buttons.add(img7);
        buttons.add(img8);
        buttons.add(img9);
        progressBar = findViewById(R.id.progressBar);
        errorLL = findViewById(R.id.errorLL);

        for(int i=0;i<MAX_CAMERA;i++){
            int finalI = i;
            try {
                buttons.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        System.out.println("image init" + finalI);
                        setButtonEnabled(finalI);
                    }
                });
            } catch (Exception e) {
                System.out.println("error::");
                    System.out.println("error::" +e.getMessage());

                break;
            }
        }
        img_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(),MenuActivity.class);
                // Passes the selected index so the menu opens with the same camera highlighted.
                startActivity(i.putExtra("camera",currCamera));
            }
        });

        ActionBar bar = getSupportActionBar();
        bar.hide();
        surfaceView = findViewById(R.id.surfaceView);
        _surfaceHolder = surfaceView.getHolder();
        _surfaceHolder.addCallback(this);
        // The first getInstance call creates the singleton with the application context; freeing
        // at once releases any ExoPlayer still held in its static fields from an earlier instance
        // of this activity.
        MyPlayer.getInstance(getApplicationContext()).freeUpResources();
        myPlayer = MyPlayer.getInstance(getApplicationContext());
        // No stream starts here; with this flag set, onResume schedules the first selection.
        started = true;

        // Wraps the process-wide handler, so an uncaught exception on any thread is logged with
        // this tag and then still reaches the platform's handler; onDestroy puts that one back.
        platformHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                Log.d(TAG, "uncaughtException: 2");
                if (platformHandler != null) platformHandler.uncaughtException(thread, throwable);
            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Puts back the handler saved in onCreate, so this instance's wrapper stops receiving
        // exceptions.
        Thread.setDefaultUncaughtExceptionHandler(platformHandler);
        try {
            mediaPlayer.release();
            mLibVlc.release();
        } catch (Exception e){
            Log.d(TAG, "onDestroy: ");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Resets every button to the primary tint, highlights pos and restarts playback for it; pos
     * must lie in 0..8 or buttons.get throws.
     */
    void setButtonEnabled(int pos){
        for(int i=0;i<MAX_CAMERA;i++)
            buttons.get(i).setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.l_tek_primary));
        currCamera = pos;
        buttons.get(pos).setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.l_tek_selected));
        updateCamera(pos);
    }

    void updateCamera(int pos){
        try {
            videoState =1;
            errorLL.setVisibility(View.GONE);
            // Keys are a field name plus the index, e.g. camera 2 reads SubDomain2, Port2,
            // username2, password2 and wifi2; missing keys give empty strings and false, which
            // selects the ExoPlayer path.
            SharedPreferences resPrefs = this.getSharedPreferences("shared_pref_name", Context.MODE_PRIVATE);


            String ip = resPrefs.getString("SubDomain" + pos, "");
            String port  = resPrefs.getString("Port" + pos, "");
            String username  = resPrefs.getString("username" + pos, "");
            String password  = resPrefs.getString("password" + pos, "");
            boolean wifi  = resPrefs.getBoolean("wifi" + pos, false);
            surfaceView.setVisibility(View.VISIBLE);
            // One backend runs at a time: the ExoPlayer path frees VLC after starting, and the VLC
            // path frees ExoPlayer before starting.
            if(!wifi) {
                // The activity is the listener, so ExoPlayer errors and state changes come back to
                // onPlayerError and onPlaybackStateChanged; the callback is kept in MyPlayer and
                // finishes this activity if invoked.
                myPlayer.setPlayer(username, password, ip, port, getApplicationContext(), _surfaceHolder,this,(result) -> { Log.d("TAG ","Closing: "+result); finish(); });
                MyVLCPlayer.getInstance(this).freeUpResources();
            }
            else{

                
                surfaceView.setVisibility(View.VISIBLE);
                myPlayer.freeUpResources();
                // Failures inside setupVLC are caught and logged there, so the error panel below
                // is not shown for them.
                MyVLCPlayer.getInstance(this).setupVLC(username, password, ip, port, surfaceView, surfaceView.getMeasuredHeight(), surfaceView.getMeasuredWidth());

            }
        }catch (Exception e){
            // Shown for exceptions thrown while reading preferences or while a backend starts
            // synchronously.
            errorLL.setVisibility(View.VISIBLE);

        }

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Each resume after onCreate re-selects currCamera after 200 ms, which also reloads
        // settings saved in MenuActivity in the meantime.
        if (started) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setButtonEnabled(currCamera);
                }
            }, 200);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {

    }



    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        Log.d(TAG, "surfaceDestroyed: ERROR");
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        Player.Listener.super.onPlayerError(error);
        Log.d(TAG, "onPlayerError: error occured"+error.getMessage());
        videoState =0;
        errorLL.setVisibility(View.VISIBLE);
        // Stops both backends and hides the surface; the next selection makes the surface visible
        // again in updateCamera.
        MyPlayer.getInstance(getApplicationContext()).freeUpResources();
        surfaceView.setVisibility(View.GONE);
        MyVLCPlayer.getInstance(getApplicationContext()).freeUpResources();
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        Player.Listener.super.onPlaybackStateChanged(playbackState);
        Log.d(TAG, "onPlaybackStateChanged: "+playbackState);
        // Once frames are ready the spinner and error panel are hidden.
        if(playbackState == Player.STATE_READY){
            videoState =2;

            progressBar.setVisibility(View.GONE);
            errorLL.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The index is stored with the TAG string as key and read back with the same key in
        // onRestoreInstanceState.
        outState.putInt(TAG, currCamera);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs before onResume, so the delayed re-selection there plays the restored camera.
        currCamera =  savedInstanceState.getInt(TAG);

    }
}
