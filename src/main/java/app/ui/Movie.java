package app.ui;

import m2.a_2;

public final class Movie {
    public final long added;
    public final String categoryId;
    public final String extension;
    public final String genre;
    public final String id;
    public final String poster;
    public final String rating;
    public final String title;

    /**
     * id, title, rating and categoryId must be non-null, and a null in any of them throws here.
     * poster, extension and genre are treated as optional in equals and hashCode.
     */
    public Movie(long added, String id, String title, String poster, String rating, String categoryId, String extension, String genre) {
        id.getClass();
        title.getClass();
        rating.getClass();
        categoryId.getClass();
        this.id = id;
        this.title = title;
        this.poster = poster;
        this.rating = rating;
        this.categoryId = categoryId;
        this.extension = extension;
        this.added = added;
        this.genre = genre;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof Movie) {
                Movie movie = (Movie) obj;
                // All eight fields take part, so two movies match only when every field, including
                // added, is equal.
                if (a_2.a(this.id, movie.id) && a_2.a(this.title, movie.title) && a_2.a(this.poster, movie.poster) && a_2.a(this.rating, movie.rating) && a_2.a(this.categoryId, movie.categoryId) && a_2.a(this.extension, movie.extension) && this.added == movie.added && a_2.a(this.genre, movie.genre)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // This uses the same eight fields as equals, so equal movies get equal hashes. A null
        // poster, extension or genre adds 0.
        int hashKey = MediaUtils.hashKey(this.id.hashCode() * 31, 31, this.title);
        String poster = this.poster;
        String extension = this.extension;
        int hashKey2 = (MediaUtils.hashKey(MediaUtils.hashKey((hashKey + (poster == null ? 0 : poster.hashCode())) * 31, 31, this.rating), 31, this.categoryId) + (extension == null ? 0 : extension.hashCode())) * 31;
        int hashCode = (Long.hashCode(this.added) + hashKey2) * 31;
        String genre = this.genre;
        return hashCode + (genre != null ? genre.hashCode() : 0);
    }

    public final String toString() {
        return "Movie(id=" + this.id + ", title=" + this.title + ", poster=" + this.poster + ", rating=" + this.rating + ", categoryId=" + this.categoryId + ", extension=" + this.extension + ", added=" + this.added + ", genre=" + this.genre + ")";
    }
}
