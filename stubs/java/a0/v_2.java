package a0;

/** Stand-in for the media engine's media source factory (DefaultMediaSourceFactory). */
public final class v_2 {
    public final f1.l_2 c = f1.l_2.c;

    /** The factory of the given media source class; the stand-in has none. */
    public static Object e(Class factoryClass, o.g_2 dataSourceFactory) {
        return null;
    }
}
