package support;

/** Stand-in for the media engine's audio manager gate (ConditionVariable). */
public final class Gate {
    public boolean opened;

    public final synchronized void open() {
        opened = true;
        notifyAll();
    }
}
