/*
 * Immutable holder for one movie's details as MovieDetailsLoader builds them. The kind 4 branch of
 * MultiCallback falls back to its own text or the movie's genre when the plot or genre here is
 * null.
 */
package app.ui;

/** What get_vod_info gives for one movie. Any field may be null. */
public final class MovieDetails {
    /**
     * Holds only the first four characters of the release value.
     */
    public final String year;
    public final String duration;
    public final String genre;
    public final String plot;
    public final String director;
    public final String cast;
    public final String backdropUrl;
    public final String rating;

    public MovieDetails(String year, String duration, String genre, String plot, String director, String cast,
            String backdropUrl, String rating) {
        this.year = year;
        this.duration = duration;
        this.genre = genre;
        this.plot = plot;
        this.director = director;
        this.cast = cast;
        this.backdropUrl = backdropUrl;
        this.rating = rating;
    }
}
