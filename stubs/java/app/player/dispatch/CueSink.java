package app.player.dispatch;

/** Stand-in for the media engine's text renderer output (TextOutput). */
public interface CueSink {
    void onCues(text.CueList cues);
}
