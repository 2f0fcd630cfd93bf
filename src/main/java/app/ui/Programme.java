/*
 * Immutable guide entry holding start and stop times, a title and a description. All four fields
 * take part in equality, hashing and toString.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class Programme {

    public final long start;

    public final long stop;

    public final String title;
    public final String description;

    public Programme(long start, long stop, String title, String description) {
        // getClass() throws NullPointerException on a null title or description, so both are
        // always non-null; the two long values need no check.
        title.getClass();
        description.getClass();

        this.start = start;
        this.stop = stop;
        this.title = title;
        this.description = description;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof Programme)) {
            return false;
        } else {
            Programme other = (Programme) o;
            // The times are compared as primitives first, and the strings only when both times
            // match.
            if (this.start != other.start) {
                return false;
            } else if (this.stop != other.stop) {
                return false;
            } else if (!Intrinsics.areEqual(this.title, other.title)) {
                return false;
            } else if (!Intrinsics.areEqual(this.description, other.description)) {
                return false;
            } else {
                return true;
            }
        }
    }

    public int hashCode() {
        // start and stop are hashed with Long.hashCode and folded with 31 before the title is
        // passed to MediaUtils.hashKey. The description's hash is added without a null check
        // because the constructor rejects null.
        int start = Long.hashCode(this.start);
        return MediaUtils.hashKey((Long.hashCode(this.stop) + start * 31) * 31, 31, this.title)
                +
                this.description.hashCode();
    }

    public String toString() {
        return "Programme(start=" + this.start + ", stop=" + this.stop +
                ", title=" + this.title + ", description=" + this.description + ")";
    }
}
