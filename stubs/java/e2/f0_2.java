package e2;

/** Stand-in for the media engine's shaded Guava SettableFuture. */
public final class f0_2 extends o_2 {
}
