package q;

/** Stand-in for the media engine's loading info (LoadingInfo). */
public final class m0 {
}
