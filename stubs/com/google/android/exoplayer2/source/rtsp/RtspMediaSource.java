/*
 * Stand-in for ExoPlayer's RtspMediaSource, whose served builds do not run with exoplayer-core
 * 2.19.1. It is not an RTSP client: RTSP, RTP and decoding are not rebuilt. On prepare it only
 * opens a TCP connection to the URI's host and port (554 when none is given) within the
 * factory's timeout. A failure is the source's error; a connection gives a live, unseekable
 * single-period timeline whose period has no tracks, and is closed when the source is released.
 */
package com.google.android.exoplayer2.source.rtsp;

import android.net.Uri;
import android.util.Log;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SeekParameters;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.MediaPeriod;
import com.google.android.exoplayer2.source.SampleStream;
import com.google.android.exoplayer2.source.SinglePeriodTimeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

public final class RtspMediaSource extends BaseMediaSource {

    public static final class Factory {
        private String userAgent = "";
        private boolean debugLoggingEnabled;
        private long timeoutMs = 8000;

        public Factory setUserAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        public Factory setDebugLoggingEnabled(boolean debugLoggingEnabled) {
            this.debugLoggingEnabled = debugLoggingEnabled;
            return this;
        }

        /** RTP is not rebuilt, so there is no transport to choose. */
        public Factory setForceUseRtpTcp(boolean forceUseRtpTcp) {
            return this;
        }

        public Factory setTimeoutMs(long timeoutMs) {
            this.timeoutMs = timeoutMs;
            return this;
        }

        public RtspMediaSource createMediaSource(MediaItem mediaItem) {
            return new RtspMediaSource(mediaItem, userAgent, debugLoggingEnabled, timeoutMs);
        }
    }

    private static final String TAG = "RtspMediaSource";
    private static final int DEFAULT_PORT = 554;

    private final MediaItem mediaItem;
    private final String userAgent;
    private final boolean debugLoggingEnabled;
    private final long timeoutMs;
    @Nullable private Socket socket;
    @Nullable private IOException error;

    private RtspMediaSource(MediaItem mediaItem, String userAgent, boolean debugLoggingEnabled, long timeoutMs) {
        this.mediaItem = mediaItem;
        this.userAgent = userAgent;
        this.debugLoggingEnabled = debugLoggingEnabled;
        this.timeoutMs = timeoutMs;
    }

    @Override
    public MediaItem getMediaItem() {
        return mediaItem;
    }

    @Override
    protected void prepareSourceInternal(@Nullable TransferListener mediaTransferListener) {
        Uri uri = mediaItem.localConfiguration.uri;
        int port = uri.getPort() == -1 ? DEFAULT_PORT : uri.getPort();
        if (debugLoggingEnabled) {
            Log.d(TAG, userAgent + " connecting to " + uri.getHost() + ":" + port);
        }
        socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(uri.getHost(), port), (int) timeoutMs);
        } catch (IOException | IllegalArgumentException e) {
            error = e instanceof IOException ? (IOException) e : new IOException(e);
            return;
        }
        refreshSourceInfo(new SinglePeriodTimeline(C.TIME_UNSET, /* isSeekable= */ false,
                /* isDynamic= */ true, /* useLiveConfiguration= */ true, /* manifest= */ null, mediaItem));
    }

    @Override
    public void maybeThrowSourceInfoRefreshError() throws IOException {
        if (error != null) {
            throw error;
        }
    }

    @Override
    public MediaPeriod createPeriod(MediaPeriodId id, Allocator allocator, long startPositionUs) {
        return new EmptyPeriod();
    }

    @Override
    public void releasePeriod(MediaPeriod mediaPeriod) {
    }

    @Override
    protected void releaseSourceInternal() {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            Log.w(TAG, "close failed", e);
        }
        socket = null;
        error = null;
    }

    /** A period with no tracks: nothing to load, and nothing ends. */
    private static final class EmptyPeriod implements MediaPeriod {
        @Override
        public void prepare(Callback callback, long positionUs) {
            callback.onPrepared(this);
        }

        @Override
        public void maybeThrowPrepareError() {
        }

        @Override
        public TrackGroupArray getTrackGroups() {
            return TrackGroupArray.EMPTY;
        }

        @Override
        public long selectTracks(ExoTrackSelection[] selections, boolean[] mayRetainStreamFlags,
                SampleStream[] streams, boolean[] streamResetFlags, long positionUs) {
            return positionUs;
        }

        @Override
        public void discardBuffer(long positionUs, boolean toKeyframe) {
        }

        @Override
        public long readDiscontinuity() {
            return C.TIME_UNSET;
        }

        @Override
        public long seekToUs(long positionUs) {
            return positionUs;
        }

        @Override
        public long getAdjustedSeekPositionUs(long positionUs, SeekParameters seekParameters) {
            return positionUs;
        }

        @Override
        public long getBufferedPositionUs() {
            return C.TIME_END_OF_SOURCE;
        }

        @Override
        public long getNextLoadPositionUs() {
            return C.TIME_END_OF_SOURCE;
        }

        @Override
        public boolean continueLoading(long positionUs) {
            return false;
        }

        @Override
        public boolean isLoading() {
            return false;
        }

        @Override
        public void reevaluateBuffer(long positionUs) {
        }
    }
}
