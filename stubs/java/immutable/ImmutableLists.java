package immutable;

/** Stand-in for Guava's ImmutableList static factories (builder(), of(item)). */
public final class ImmutableLists {

    private ImmutableLists() {
    }

    public static ImmutableListBuilder builder() {
        return new ImmutableListBuilder();
    }

    public static z1.TrackSelection of(Object item) {
        return builder().add(item).build();
    }
}
