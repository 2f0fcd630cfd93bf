/*
 * Value class holding a series' catalog data in final fields. Equality covers all eight fields,
 * and the hash code is built from the same fields.
 */
package app.ui;

public final class Series {
    public final long added;
    public final String categoryId;
    public final String genre;
    public final String id;
    public final String plot;
    public final String poster;
    public final String rating;
    public final String title;

    /**
     * The argument order differs from the field order: added comes first, then id, title, poster,
     * rating, categoryId, genre and plot.
     */
    public Series(long j, String id, String title, String str, String rating, String categoryId, String str2, String str3) {
        this.id = id;
        this.title = title;
        this.poster = str;
        this.rating = rating;
        this.categoryId = categoryId;
        this.added = j;
        this.genre = str2;
        this.plot = str3;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Series)) {
            return false;
        }
        Series series = (Series) obj;
        // Strings are compared with Checks.equal and added with ==, so two series with the same id
        // but different titles are not equal.
        return lang.Checks.equal(this.id, series.id) && lang.Checks.equal(this.title, series.title) && lang.Checks.equal(this.poster, series.poster) && lang.Checks.equal(this.rating, series.rating) && lang.Checks.equal(this.categoryId, series.categoryId) && this.added == series.added && lang.Checks.equal(this.genre, series.genre) && lang.Checks.equal(this.plot, series.plot);
    }

    public final int hashCode() {
        // id is dereferenced directly, so hashCode needs a non-null id. Poster, genre and plot map
        // null to 0, while title, rating and categoryId go through MediaUtils.hashKey.
        int hashCode = MediaUtils.hashKey(this.id.hashCode() * 31, 31, this.title);
        String str = this.poster;
        // The fold order is id, title, poster, rating, categoryId, added, genre, plot, with a
        // multiplication by 31 between steps.
        int hashCode2 = (Long.hashCode(this.added) + MediaUtils.hashKey(MediaUtils.hashKey((hashCode + (str == null ? 0 : str.hashCode())) * 31, 31, this.rating), 31, this.categoryId)) * 31;
        String str2 = this.genre;
        int hashCode3 = (hashCode2 + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.plot;
        return hashCode3 + (str3 != null ? str3.hashCode() : 0);
    }

    public final String toString() {
        return "Series(id=" + this.id + ", title=" + this.title + ", poster=" + this.poster + ", rating=" + this.rating + ", categoryId=" + this.categoryId + ", added=" + this.added + ", genre=" + this.genre + ", plot=" + this.plot + ")";
    }
}
