package e1;

/** Stand-in for the media engine's unknown subtitles extractor (UnknownSubtitlesExtractor). */
public final class a_2 implements i0.n_2 {
    public final tracks.Format format;

    public a_2(tracks.Format format) {
        this.format = format;
    }
}
