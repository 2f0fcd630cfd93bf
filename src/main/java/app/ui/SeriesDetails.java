package app.ui;

import java.util.ArrayList;

/** What get_series_info gives for one series; genre and episodes are shown by the detail screens. */
public final class SeriesDetails {
    public final String plot;
    public final String genre;
    public final String cast;
    public final ArrayList episodes;

    public SeriesDetails(String plot, String genre, String cast, ArrayList episodes) {
        this.plot = plot;
        this.genre = genre;
        this.cast = cast;
        this.episodes = episodes;
    }
}
