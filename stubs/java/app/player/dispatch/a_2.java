/*
 * Every method is empty, so callers and listeners are never recorded, unlike in Media3's
 * BaseMediaSource.
 */
package app.player.dispatch;

import java.util.HashSet;

/** Stand-in for the media engine's base media source (BaseMediaSource). */
public abstract class a_2 {
    public final HashSet b = new HashSet();
    public final a0.q0_2 c = new a0.q0_2(0, null);
    public final t.l_2 d = new t.l_2(0, null);
    public r.n_2 g;
    public e0.f_2 h;

    public void d() {
    }

    public void f() {
    }

    public void j() {
    }

    public void p() {
    }

    public final void c(k_2 caller) {
    }

    public final void e(k_2 caller) {
    }

    public final void o(k_2 caller) {
    }

    public final void q(l_2 listener) {
    }

    public final void r(l_2 listener) {
    }

    public final void k(k_2 caller, r.n_2 playerId, e0.f_2 bandwidthMeter) {
    }
}
