package s;

import java.util.concurrent.ExecutorService;

/** Stand-in for the media engine's audio sink's shared release executor (DefaultAudioSink). */
public final class f0_2 {
    public static final Object s_3 = new Object();
    public static ExecutorService t;
    public static int u;
}
