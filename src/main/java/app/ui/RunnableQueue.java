/*
 * Unbounded blocking deque for runnables whose offer inserts at the head instead of the tail;
 * contains and remove return false for null or non-Runnable arguments before reaching the deque.
 */
package app.ui;

import java.util.concurrent.LinkedBlockingDeque;

public final class RunnableQueue extends LinkedBlockingDeque {
    @Override
    public boolean contains(Object obj) {
        if (obj != null ? obj instanceof Runnable : false) {
            if (super.contains((Runnable) obj)) {
                return true;
            }
        }
        return false;
    }

    // New tasks go to the head, so the most recent request runs first.
    @Override
    public boolean offer(Object obj) {
        // A null element throws NullPointerException here.
        obj.getClass();
        return offerFirst((Runnable) obj);
    }

    @Override
    public boolean remove(Object obj) {
        if (obj != null ? obj instanceof Runnable : false) {
            if (super.remove((Runnable) obj)) {
                return true;
            }
        }
        return false;
    }
}
