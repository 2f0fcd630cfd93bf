package a0;

/**
 * Stand-in for the media engine's media source factory's delegate holding its extractors factory.
 */
public final class u_2 {
    public final Object c;

    public u_2(Object extractorsFactory) {
        this.c = extractorsFactory;
    }
}
