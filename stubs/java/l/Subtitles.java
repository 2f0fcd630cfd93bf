package l;

/** Stand-in for the media engine's cue group (CueGroup, also written l.c_2 and text.CueGroup). */
public final class Subtitles {
    public static final Subtitles EMPTY = new Subtitles(new z1.TrackSelection(new Object[0]));

    public final z1.TrackSelection lines;

    public Subtitles(z1.TrackSelection lines) {
        this.lines = lines;
    }
}
