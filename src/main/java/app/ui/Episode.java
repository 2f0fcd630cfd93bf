/*
 * Value holder for one series episode, with equals, hashCode and toString built over all seven
 * fields, so two instances built from the same data compare equal and can serve as map keys or set
 * elements.
 */
package app.ui;

/** One episode of a series. */
public final class Episode {
    public final String id;
    public final int season;
    public final int number;
    public final String title;
    public final String extension;
    /** May be null. */
    public final String plot;
    /** May be null. */
    public final String duration;

    public Episode(String id, int season, int number, String title, String extension,
            String plot, String duration) {
        this.id = id;
        this.season = season;
        this.number = number;
        this.title = title;
        this.extension = extension;
        this.plot = plot;
        this.duration = duration;
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Episode)) return false;
        Episode other = (Episode)o;
        // id and extension are dereferenced directly, so both must be non-null on this instance;
        // title, plot and duration are compared through m2.a_2.a instead.
        if (!id.equals(other.id)) return false;
        if (season != other.season) return false;
        if (number != other.number) return false;
        if (!m2.a_2.a(title, other.title)) return false;
        if (!extension.equals(other.extension)) return false;
        if (!m2.a_2.a(plot, other.plot)) return false;
        return m2.a_2.a(duration, other.duration);
    }

    @Override public int hashCode() {
        // Follows a 31-multiplier chain: each step adds the next field's hash and multiplies by
        // 31. MediaUtils.hashKey combines title and extension, and a null plot or duration adds 0.
        int hash1 = id.hashCode()*31;
        int hash2 = (Integer.hashCode(season) + hash1)*31;
        int hash3 = (Integer.hashCode(number) + hash2)*31;
        int hash4 = MediaUtils.hashKey(MediaUtils.hashKey(hash3, 31, title), 31, extension);
        String str = plot;
        int hash5 = (hash4 + (str != null ? str.hashCode() : 0))*31;
        String dur = duration;
        return hash5 + (dur != null ? dur.hashCode() : 0);
    }

    @Override public String toString() {
        return "Episode(id=" + id + ", season=" + season + ", number=" + number + ", title=" + title +
                ", extension=" + extension + ", plot=" + plot + ", duration=" + duration + ")";
    }
}
