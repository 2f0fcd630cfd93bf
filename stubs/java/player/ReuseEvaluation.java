package player;

/** Stand-in for the media engine's decoder reuse evaluation (DecoderReuseEvaluation). */
public final class ReuseEvaluation {
}
