package audio;

/** Stand-in for the media engine's audio output holder of the capabilities receiver. */
public final class AudioOutput {
    public CapabilitiesReceiver capabilitiesReceiver;
}
