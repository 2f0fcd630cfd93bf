/*
 * Immutable value record for one programme entry: channel id and name, start and stop values, and
 * title. Each string rejects null through getClass(), and equality, hashing and the text form
 * cover all five fields.
 */
package app.ui;

public final class SavedProgramme {
    public final String channelId;
    public final String channelName;
    public final long start;
    public final long stop;
    public final String title;

    public SavedProgramme(long start, long stop, String channelId, String channelName, String title) {
        channelId.getClass();
        channelName.getClass();
        title.getClass();
        this.channelId = channelId;
        this.channelName = channelName;
        this.start = start;
        this.stop = stop;
        this.title = title;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SavedProgramme)) {
            return false;
        }
        SavedProgramme savedProgramme = (SavedProgramme) obj;
        // Two records are equal only when all five fields match, strings by value and times
        // exactly.
        return m2.a_2.a(this.channelId, savedProgramme.channelId) && m2.a_2.a(this.channelName, savedProgramme.channelName) && this.start == savedProgramme.start && this.stop == savedProgramme.stop && m2.a_2.a(this.title, savedProgramme.title);
    }

    @Override
    public final int hashCode() {
        // Folds all five fields together with factors of 31, covering the same fields equals
        // compares.
        return this.title.hashCode() + ((Long.hashCode(this.stop) + ((Long.hashCode(this.start) + MediaUtils.hashKey(this.channelId.hashCode() * 31, 31, this.channelName)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "SavedProgramme(channelId=" + this.channelId + ", channelName=" + this.channelName + ", start=" + this.start + ", stop=" + this.stop + ", title=" + this.title + ")";
    }
}
