package s1;

import android.content.Context;

/** Stand-in for the media engine's media session builder (MediaSession.Builder). */
public final class q_2 {
    public final Context context;
    public final player.Playback player;
    /** The session id. */
    public String c = "";

    public q_2(Context context, player.Playback player) {
        this.context = context;
        this.player = player;
    }

    /** Builds the session; the id must not be taken by a live session. */
    public final Object a() {
        return new w_2(new g0_2(c, player));
    }
}
