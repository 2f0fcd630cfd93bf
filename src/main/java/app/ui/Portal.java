/*
 * Holds a portal's url and name as a value. equals and hashCode both use the two fields, so
 * portals with the same pair match in sets and maps.
 */
package app.ui;

public final class Portal {
    public final String name;
    public final String url;

    public Portal(String url, String name) {
        this.url = url;
        this.name = name;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof Portal) {
                Portal portal = (Portal) obj;
                if (this.url.equals(portal.url) && this.name.equals(portal.name)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // hashCode calls hashCode on both fields, so url and name are expected to be non-null.
        int i = this.url.hashCode() * 31;
        return this.name.hashCode() + i;
    }

    public final String toString() {
        return "Portal(url=" + this.url + ", name=" + this.name + ")";
    }
}
