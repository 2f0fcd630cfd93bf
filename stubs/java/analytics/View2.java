package analytics;

/** Stand-in for the media engine's media route view listener. */
public interface View2 {
    default void onEnabledChanged(boolean enabled) {
    }

    default void onActiveChanged(boolean active) {
    }

    default void onVisibleChanged(boolean visible) {
    }
}
