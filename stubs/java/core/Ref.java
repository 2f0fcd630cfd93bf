package core;

/** Stand-in for the media engine's weak reference holder (R8 merged). */
public final class Ref {
    public final Object value;

    public Ref(Object value) {
        this.value = value;
    }
}
