package l;

/** Stand-in for the media engine's cue group (CueGroup, also written l.c_2 and text.CueGroup). */
public final class Subtitles {
    public static final Subtitles EMPTY = new Subtitles(com.google.common.collect.ImmutableList.of());

    public final com.google.common.collect.ImmutableList lines;

    public Subtitles(com.google.common.collect.ImmutableList lines) {
        this.lines = lines;
    }
}
