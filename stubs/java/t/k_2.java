package t;

import android.os.Handler;

/** Stand-in for the media engine's DRM event listener entry (handler and listener). */
public final class k_2 {
    public Handler a;
    public Object b;
}
