/*
 * Process-wide singleton that plays an RTSP stream through LibVLC onto a SurfaceView, used for
 * cameras flagged wifi. setupVLC frees any previous stream, builds a LibVLC instance and a player,
 * and sets the aspect ratio from the view size reduced by findGCD. It then attaches the view and
 * starts playback. Errors in setup and release are only logged, so callers are not told of them.
 */
package com.app.camviewer;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.SurfaceView;

import java.util.ArrayList;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.interfaces.IVLCVout;

class MyVLCPlayer {
    private  static  MyVLCPlayer INSTANCE = null;
    static Context context;

    static LibVLC mLibVlc;
    static MediaPlayer mediaPlayer;

    public static MyVLCPlayer getInstance(Context ctx) {
        if(INSTANCE ==null){
            INSTANCE = new MyVLCPlayer();
            context= ctx;
        }
        return(INSTANCE);
    }

    void setupVLC(String USERNAME, String PASSWORD, String subDomain, String PORT, SurfaceView surfaceView, int mHeight, int mWidth){
        // Stops, detaches and releases any previous stream before new objects replace the static
        // references.
        freeUpResources();

        // Forces RTSP over TCP, keeps frames that arrive late instead of dropping them, and turns
        // on verbose logging.
        ArrayList<String> options = new ArrayList<>();
        options.add("--no-drop-late-frames");
        options.add("--rtsp-tcp");
        options.add("-vvv");
        try {

            mLibVlc = new LibVLC(context, options);
            mediaPlayer = new MediaPlayer(mLibVlc);

            Uri uri = Uri.parse("rtsp://" + Uri.encode(USERNAME) + ":" + Uri.encode(PASSWORD) + "@" + subDomain + ":" + PORT);


            Media media = new Media(mLibVlc, uri);
            mediaPlayer.setMedia(media);
            // A 1920 by 1080 view gives divisor 120 and ratio 16:9; if both sizes are 0 the
            // divisor is 0, the division throws and the catch only logs.
            final int aspectDivisor = findGCD(mWidth,mHeight);
            mediaPlayer.setAspectRatio(mWidth/aspectDivisor+":"+mHeight/aspectDivisor);   //Set aspect ratio
            mediaPlayer.getVLCVout().setWindowSize(mWidth, mHeight);
            IVLCVout vlcVout = mediaPlayer.getVLCVout();
            vlcVout.setVideoView(surfaceView);
            vlcVout.attachViews();
            // Drops this method's reference to the media once it has been handed to the player.
            media.release();

            mediaPlayer.play();

        } catch (Exception e) {

            Log.d("LTEK", "setupVLC: "+e.getMessage());
        }
    }

        /**
         * Stops, detaches views and releases the player and LibVLC; setupVLC builds new ones.
         */
        void freeUpResources(){
            try {
                // Releases only when both objects exist, the player before the LibVLC instance it
                // was built from.
                if (mediaPlayer != null && mLibVlc != null) {

                    mediaPlayer.stop();
                    mediaPlayer.detachViews();
                    mediaPlayer.release();
                    mLibVlc.release();
                    mediaPlayer = null;
                    mLibVlc = null;

                }
            } catch (Exception e){

                Log.d("LTEK", "freeUpResources: VLC_ERROR-"+e.getMessage());
            }

    }

    @Override
    protected void finalize() {
        try {
            mediaPlayer.release();
            mLibVlc.release();
        } catch (Exception e) {
            Log.d("LTEK", "finalize: ");
        }
    }

    public  static int findGCD(int a, int b)
    {
        // subtraction never advances when a is zero
        if (a == 0)
            return b;
        // Subtractive Euclid: 1920,1080 becomes 840,1080, then 840,240, and so on down to 120,120,
        // where b drops to 0 and 120 is returned.
        while (b != 0)
        {
            if (a > b)
                a = a - b;
            else
                b = b - a;
        }
        return a;
    }


}
