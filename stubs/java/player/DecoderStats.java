package player;

/** Stand-in for the media engine's decoder counters (DecoderCounters) under a readable name. */
public final class DecoderStats {
}
