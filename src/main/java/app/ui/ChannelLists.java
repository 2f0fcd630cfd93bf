package app.ui;

import java.util.List;

/**
 * Holds the four content lists.
 */
public final class ChannelLists {
    public final List channels;
    public final List categories;
    public final List movies;
    public final List series;

    /**
     * The argument order differs from the field order: channels, movies, series, categories.
     */
    public ChannelLists(List channels, List movies, List series, List categories) {
        this.channels = channels;
        this.movies = movies;
        this.series = series;
        this.categories = categories;
    }
}
