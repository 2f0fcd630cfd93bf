package audio;

/** Stand-in for the media engine's audio renderer event listener (AudioRendererEventListener). */
public interface Navigator {
}
