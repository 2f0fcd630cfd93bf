package collect;

/** Stand-in for the media engine's shaded Guava ImmutableList (under a renamed name). */
public abstract class ImmutableList extends ReadOnlyList {
}
