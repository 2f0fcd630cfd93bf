package a0;

/**
 * Stand-in for the media engine's progressive media source factory
 * (ProgressiveMediaSource.Factory).
 */
public final class i1_2 {
    public final o.g_2 dataSourceFactory;
    public final i0.k_2 extractorsFactory;

    public i1_2(o.g_2 dataSourceFactory, i0.k_2 extractorsFactory) {
        this.dataSourceFactory = dataSourceFactory;
        this.extractorsFactory = extractorsFactory;
    }
}
