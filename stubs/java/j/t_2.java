package j;

/** Stand-in for the media engine's flag set (FlagSet). */
public final class t_2 {
}
