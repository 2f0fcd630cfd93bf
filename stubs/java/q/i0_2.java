package q;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

/**
 * Stand-in for the media engine's internal player (ExoPlayerImplInternal): the playback thread the
 * stream is opened on.
 */
public final class i0_2 implements Handler.Callback {
    /** Released. */
    public boolean P;
    public final Looper o;
    /** The clock. */
    public final Object u = new Object();
    public final m.k0_2 m_3;
    /** How long a release waits for the thread, in ms. */
    public final long z = 500L;
    public final r.g_2 C;

    public i0_2(r.g_2 analytics) {
        this.C = analytics;
        HandlerThread thread = new HandlerThread("ExoPlayer:Playback");
        thread.start();
        this.o = thread.getLooper();
        this.m_3 = new m.k0_2(new Handler(o, this));
    }

    /** Message 7 releases: the thread ends and the waiting condition opens. */
    @Override
    public final boolean handleMessage(Message message) {
        if (message.what == 7) {
            o.quit();
            ((m.j_2) message.obj).open();
            return true;
        }
        return false;
    }
}
