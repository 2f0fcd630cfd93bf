package m;

import java.util.concurrent.CopyOnWriteArraySet;

/** Stand-in for the media engine's listener set (ListenerSet). */
public final class t_2 extends CopyOnWriteArraySet<Object> {
    /** The thread the set belongs to. */
    public final Thread a;
    public boolean released;

    public t_2(Thread thread) {
        this.a = thread;
    }

    public final void a(Object listener) {
        if (!released) add(listener);
    }

    public final void e(Object listener) {
        remove(listener);
    }

    /** Hands the event (of type flag) to each listener. */
    public final void f(int flag, q_2 event) {
        if (released) return;
        for (Object listener : this) {
            event.a(listener);
        }
    }

    public final void sendEvent(int flag, q_2 event) {
        f(flag, event);
    }

    public final void d() {
        released = true;
        clear();
    }
}
