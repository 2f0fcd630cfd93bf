package app.ui;

import java.util.List;

/**
 * The search's result lists: channels, programmes, movies and series.
 */
public final class SearchResults {
    public final List channels;
    public final List series;
    public final List programmes;
    public final List movies;

    /**
     * The argument order differs from the field order: channels, programmes, movies, series.
     */
    public SearchResults(List channels, List programmes, List movies, List series) {
        this.channels = channels;
        this.programmes = programmes;
        this.movies = movies;
        this.series = series;
    }
}
