package s1;

import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import com.google.common.collect.ImmutableList;

/** Stand-in for the media engine's media session implementation (MediaSessionImpl). */
public class g0_2 {
    /** The session id. */
    public final String i;
    public final player.Playback player;
    public boolean released;
    public final c2_2 t = new c2_2();
    public e0_2 u;
    public final a1_2 h = new a1_2();
    public final d0_2 g = new d0_2();
    public final Handler l = new Handler(Looper.getMainLooper());

    public g0_2(String id, player.Playback player) {
        this.i = id;
        this.player = player;
    }

    /**
     * Only sets the flag that j reports, where the library session's release also tears down its
     * player listener and stubs.
     */
    public final void q() {
        released = true;
    }

    public final boolean j() {
        return released;
    }

    public final void u() {
    }

    public final boolean i(u_2 controller) {
        return false;
    }

    public final boolean b(KeyEvent event, boolean doubleTap, boolean fromMediaNotification) {
        return false;
    }

    public final void t(u_2 controller, s_2 target) {
    }

    public final Object p(u_2 controller, ImmutableList items, int startIndex, long startPositionMs) {
        return null;
    }
}
