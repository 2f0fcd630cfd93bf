package j;

/** Stand-in for the media engine's timeline period (Timeline.Period). */
public final class k1_2 {
}
