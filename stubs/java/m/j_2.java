package m;

/** Stand-in for the media engine's condition variable (ConditionVariable). */
public final class j_2 {
    public boolean opened;

    public j_2(Object clock) {
    }

    public final synchronized void open() {
        opened = true;
        notifyAll();
    }

    /** Waits until opened or until timeoutMs pass; true when opened. */
    public final synchronized boolean b(long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!opened) {
            long left = end - System.currentTimeMillis();
            if (left <= 0) return false;
            try {
                wait(left);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return opened;
            }
        }
        return true;
    }
}
