/*
 * Playback control interface: play, pause, stop, reset, and turning fullscreen on or off.
 */
package app.ui;

public interface PlayerCallbacks {
    void pause();

    void play();

    void reset();

    void setFullscreen(boolean z);

    void stop();
}
