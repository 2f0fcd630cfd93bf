package player;

import common.ErrorEvent;

/**
 * Stand-in for the media engine's listener event telling of a video codec error (R8 merged
 * lambda).
 */
public final class ErrorEventTask implements m.q_2 {
    public final ErrorEvent error;

    public ErrorEventTask(ErrorEvent error) {
        this.error = error;
    }

    @Override
    public final void a(Object listener) {
    }
}
