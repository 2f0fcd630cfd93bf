/*
 * Key carrying a name; a null name throws NullPointerException at construction.
 */
package app.ui;

public final class NamedKey extends Key {
    public final String name;

    public NamedKey(String str) {
        str.getClass();
        this.name = str;
    }
}
