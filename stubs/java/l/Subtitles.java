package l;

import com.google.common.collect.ImmutableList;

/** Stand-in for the media engine's cue group (CueGroup, also written l.c_2 and text.CueGroup). */
public final class Subtitles {
    public static final Subtitles EMPTY = new Subtitles(ImmutableList.of());

    public final ImmutableList lines;

    public Subtitles(ImmutableList lines) {
        this.lines = lines;
    }
}
