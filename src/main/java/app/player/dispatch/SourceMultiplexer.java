/*
 * Holds child sources in a map keyed by Integer and passes its own lifecycle calls on to each
 * child. addSource stores a child with a caller and a forwarder that both know this source and the
 * key, puts the forwarder on the child's two listener lists with this source's handler, and
 * prepares the child. d, f and j pass calls on to each child, and p releases every child and
 * empties the map.
 */
package app.player.dispatch;

import app.player.dispatch.a_2;
import a0.i0_2;
import app.player.dispatch.k_2;
import app.player.dispatch.l_2;
import app.player.dispatch.m_2;
import app.player.dispatch.p0_2;
import a0.q0_2;

import android.os.Handler;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import com.google.common.base.Preconditions;

/** Keeps child sources by key and passes its own lifecycle calls on to each of them. */
public abstract class SourceMultiplexer extends a_2 {
    /**
     * Must be set before addSource, whose getClass() call on it throws NullPointerException when
     * it is null.
     */
    public Handler handler;
    /**
     * Each value holds the child in a, its caller in b and its forwarder in c, as built in
     * addSource.
     */
    public final HashMap entries = new HashMap<>();

    @Override
    public final void d() {
        // HashMap order decides the order in which children are called, not the order they were
        // added.
        java.util.Iterator iterator = entries.values().iterator();
        while (iterator.hasNext()) {
            m_2 object = ((m_2) iterator.next());
            object.a.c(object.b);
        }
    }

    @Override
    public final void f() {
        java.util.Iterator iterator = entries.values().iterator();
        while (iterator.hasNext()) {
            m_2 next = ((m_2) iterator.next());
            next.a.e(next.b);
        }
    }

    @Override
    public void j() {
        java.util.Iterator iterator = entries.values().iterator();
        while (iterator.hasNext()) {
            m_2 object = ((m_2) iterator.next());
            object.a.j();
        }
    }

    @Override
    public void p() {
        HashMap map = entries;
        java.util.Iterator iterator = map.values().iterator();
        while (iterator.hasNext()) {
            // Each child gets o with its caller, then r and q with its forwarder.
            m_2 object = (m_2) iterator.next();
            a_2 mediaSource = object.a;
            l_2 mediaSourceCaller = object.c;
            mediaSource.o(object.b);
            mediaSource.r(mediaSourceCaller);
            mediaSource.q(mediaSourceCaller);
        }
        // The map is cleared after the loop and not during it, since removing entries while
        // iterating over values() would throw ConcurrentModificationException.
        map.clear();
    }

    /** Maps a time reported by a child to this source; unchanged by default. */
    public long adjustTime(long time, Object childKey) {
        return time;
    }

    /** Maps an index reported by a child to this source; unchanged by default. */
    public int adjustIndex(int index, Object childKey) {
        return index;
    }

    public abstract i0_2 transform(Object object, i0_2 mediaTimeline);

    public abstract void attach(Object object, a_2 mediaSource, j.n1_2 timeline);

    /** Registers a child under a new key and forwards its events through this source's handler. */
    public final void addSource(Integer child, a_2 source) {
        HashMap map = entries;
        // A key that is already present throws IllegalArgumentException before anything is stored.
        Preconditions.checkArgument(!map.containsKey(child));
        k_2 caller = new k_2(this, child);
        l_2 forwarder = new l_2(this, child);
        map.put(child, new m_2(source, caller, forwarder));
        Handler handler2 = handler;
        // The getClass() calls serve as null checks that fail early with NullPointerException.
        handler2.getClass();
        source.getClass();
        q0_2 eventListener = source.c;
        eventListener.getClass();
        // The listener lists are CopyOnWriteArrayList, so adding an entry while another thread
        // iterates over them is allowed.
        CopyOnWriteArrayList listeners = (CopyOnWriteArrayList) eventListener.i;
        p0_2 listenerEntry = new p0_2();
        listenerEntry.a = handler2;
        listenerEntry.b = forwarder;
        listeners.add(listenerEntry);
        Handler handler3 = handler;
        handler3.getClass();
        t.l_2 otherDispatcher = source.d;
        otherDispatcher.getClass();
        CopyOnWriteArrayList otherListeners = otherDispatcher.c;
        t.k_2 otherEntry = new t.k_2();
        otherEntry.a = handler3;
        otherEntry.b = forwarder;
        otherListeners.add(otherEntry);
        r.n_2 parentState = this.g;
        parentState.getClass();
        e0.f_2 parentSupport = this.h;
        parentSupport.getClass();
        // The child is prepared with its caller and this source's g and h, which must not be null.
        source.k(caller, parentState, parentSupport);
        // Only when b is empty is c also called on the new child with its caller.
        if (b.isEmpty()) {
            source.c(caller);
        }
    }

}
