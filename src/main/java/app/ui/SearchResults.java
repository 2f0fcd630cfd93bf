package app.ui;

import java.util.List;

/**
 * Holds the four content lists.
 */
public final class SearchResults {
    public final List channels;
    public final List series;
    public final List programmes;
    public final List movies;

    /**
     * The argument order differs from the field order: channels, movies, series, categories.
     */
    public SearchResults(List channels, List movies, List series, List categories) {
        this.channels = channels;
        this.programmes = movies;
        this.movies = series;
        this.series = categories;
    }
}
