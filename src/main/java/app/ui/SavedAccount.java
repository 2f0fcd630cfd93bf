/*
 * Value type for a stored login made of username, password and portal, compared field by field.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class SavedAccount {
    public final String username;
    public final String password;
    public final String portal;

    public SavedAccount(String str, String str2, String str3) {
        this.username = str;
        this.password = str2;
        this.portal = str3;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Equality needs the same class and all three fields equal; areEqual treats two nulls as
        // equal.
        if (!(other instanceof SavedAccount)) {
            return false;
        }
        SavedAccount savedAccount = (SavedAccount)other;
        if (!Intrinsics.areEqual(this.username, savedAccount.username)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.password, savedAccount.password)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.portal, savedAccount.portal)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash uses username, password and portal, so equal accounts hash alike;
        // username.hashCode() needs a non-null username, while a null portal adds 0.
        int hashCode = MediaUtils.hashKey((this.username.hashCode() * 31), 31, this.password);
        int hashCode2 = 0;
        String str = this.portal;
        if (str != null) {
            hashCode2 = str.hashCode();
        }
        return hashCode + hashCode2;
    }

    @Override
    public final String toString() {
        // The text includes every field, the password too, in the form SavedAccount(username=…,
        // password=…, portal=…).
        StringBuilder stringBuilder = new StringBuilder("SavedAccount(username=");
        stringBuilder.append(this.username);
        stringBuilder.append(", password=");
        stringBuilder.append(this.password);
        stringBuilder.append(", portal=");
        stringBuilder.append(this.portal);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
