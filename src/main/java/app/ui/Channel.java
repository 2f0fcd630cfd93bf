/*
 * Immutable value type describing a channel, where id, name and categoryId are required and logo
 * and epgId may be null. Equality, hashing and toString all cover the same five fields, so two
 * instances built from the same data compare equal and hash alike.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class Channel {

    public final String id;

    public final String name;

    public final String logo;

    public final String categoryId;

    public final String epgId;

    /**
     * Calling getClass() on id, name and categoryId throws NullPointerException when any of them
     * is null, so those three are non-null for the object's lifetime; logo and epgId are stored
     * without a check.
     */
    public Channel(String id, String name, String logo, String categoryId, String epgId) {
        id.getClass();
        name.getClass();
        categoryId.getClass();

        this.id = id;
        this.name = name;
        this.logo = logo;
        this.categoryId = categoryId;
        this.epgId = epgId;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof Channel)) {
            return false;
        } else {
            Channel other = (Channel) o;
            // Intrinsics.areEqual treats two nulls as equal, which matters for the nullable logo
            // and epgId fields.
            if (!Intrinsics.areEqual(this.id, other.id)) {
                return false;
            } else if (!Intrinsics.areEqual(this.name, other.name)) {
                return false;
            } else if (!Intrinsics.areEqual(this.logo, other.logo)) {
                return false;
            } else if (!Intrinsics.areEqual(this.categoryId, other.categoryId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.epgId, other.epgId)) {
                return false;
            } else {
                return true;
            }
        }
    }

    public int hashCode() {
        // Fields are folded in the same order equals compares them, with 31 as the multiplier. The
        // id hash is taken directly because the constructor rejects a null id, and name is passed
        // on to MediaUtils.hashKey.
        int hashCode = MediaUtils.hashKey(this.id.hashCode() * 31, 31, this.name);
        String str = this.logo;
        // A null logo contributes 0, as does a null epgId below, so the hash stays defined for
        // channels without a logo or guide id.
        int hashCode2 = MediaUtils.hashKey((hashCode + (str == null ? 0 : str.hashCode())) * 31, 31, this.categoryId);
        String str1 = this.epgId;
        int i = 0;
        if (str1 != null) {
            i = str1.hashCode();
        }
        return hashCode2 + i;
    }

    public String toString() {
        return "Channel(id=" + this.id + ", name=" + this.name + ", logo=" + this.logo + ", categoryId=" + this.categoryId + ", epgId=" + this.epgId + ")";
    }
}
