/*
 * Gathers one-line static calls on PlaybackMetrics.Builder, TrackChangeEvent.Builder and
 * PictureInPictureParams.Builder. Each method passes its argument straight to the matching setter.
 * The two PlaybackMetrics helpers return the builder so calls can be nested, and the player name
 * and version they set are fixed strings.
 */
package app.ui;

import android.app.PictureInPictureParams;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.TrackChangeEvent;

/** Static wrappers around media metrics and picture-in-picture builder setters. */
public abstract class MediaMetricsHelper {
    /**
     * Returns the same builder, so the helpers can wrap one another, as in
     * withPlayerName(withPlayerVersion(b)).
     */
    public static PlaybackMetrics.Builder withPlayerVersion(PlaybackMetrics.Builder builder) {
        return builder.setPlayerVersion("1.11.1");
    }

    public static PlaybackMetrics.Builder withPlayerName(PlaybackMetrics.Builder builder) {
        return builder.setPlayerName("AndroidXMedia3");
    }

    /**
     * Changes the picture-in-picture builder in place and returns nothing, unlike the two
     * PlaybackMetrics helpers above.
     */
    public static void enableSeamlessResize(PictureInPictureParams.Builder builder) {
        builder.setSeamlessResizeEnabled(true);
    }

    public static void setDrmType(PlaybackMetrics.Builder builder, int val) {
        builder.setDrmType(val);
    }

    public static void setTrackBitrate(TrackChangeEvent.Builder builder, int val) {
        builder.setBitrate(val);
    }

    public static void setTrackChangeReason(TrackChangeEvent.Builder builder, int val) {
        builder.setTrackChangeReason(val);
    }

    public static void setSampleMimeType(TrackChangeEvent.Builder builder, String val) {
        builder.setSampleMimeType(val);
    }

    public static void setContainerMimeType(TrackChangeEvent.Builder builder, String val) {
        builder.setContainerMimeType(val);
    }

    public static void setTrackCodecName(TrackChangeEvent.Builder builder, String val) {
        builder.setCodecName(val);
    }

    public static void setTrackWidth(TrackChangeEvent.Builder builder, int val) {
        builder.setWidth(val);
    }

    public static void setTrackHeight(TrackChangeEvent.Builder builder, int val) {
        builder.setHeight(val);
    }

    public static void setTrackChannelCount(TrackChangeEvent.Builder builder, int val) {
        builder.setChannelCount(val);
    }
}
