package d0;

import java.util.List;

/** Stand-in for the media engine's track selection (ExoTrackSelection). */
public interface q_2 {
    void a(boolean playWhenReady);

    boolean b(int index, long nowMs);

    tracks.Format c(int index);

    void d();

    int e(int index);

    int f(long playbackPositionUs, List queue);

    boolean g(long playbackPositionUs, b0.a_2 loadingChunk, List queue);

    void h();

    int i();

    tracks.TrackGroupArray j();

    tracks.Format k();

    int l();

    int length();

    int m();

    boolean n(int index, long nowMs);

    void o(float playbackSpeed);

    Object p();

    void q();

    void r(long playbackPositionUs, long bufferedDurationUs, long availableDurationUs, List queue, b0.b_2[] iterators);

    void s();

    void t();

    int u(int index);
}
