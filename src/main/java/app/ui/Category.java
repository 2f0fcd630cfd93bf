package app.ui;

/**
 * A group of channels, movies or series. Besides the portal's own ids the store adds "all",
 * "__latest__" and "__recent__"; the guide adds "__favorites__".
 */
public final class Category {
    public final String id;
    public final String name;

    public Category(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
