/*
 * Wraps another d0.q_2 and forwards almost every call to it unchanged, while keeping a
 * tracks.TrackGroupArray of its own. j() returns that group instead of asking the delegate, and
 * c(index) and k() look up the delegate's indices in the group's d array to get formats. Equality
 * and hashing combine the delegate and the group, so two wrappers match only when both parts
 * match.
 */
package app.player.dispatch;

import java.util.List;

final class ForwardingTrackSelection implements d0.q_2 {
  /**
   * Delegate that receives every forwarded call and supplies the indices that c and k look up in
   * b.
   */
  public final d0.q_2 a;
  /**
   * Group returned by j() and used to look up formats; it is fixed at construction.
   */
  public final tracks.TrackGroupArray b;

  public ForwardingTrackSelection(d0.q_2 delegate, tracks.TrackGroupArray trackGroup) {
    this.a = delegate;
    this.b = trackGroup;
  }

  @Override
  public final void a(boolean flag) {
    this.a.a(flag);
  }

  @Override
  public final boolean b(int index, long time) {
    return this.a.b(index, time);
  }

  @Override
  public final tracks.Format c(int index) {
    // The delegate's e maps the position to an index into b.d. For example, if e(0) returns 3 the
    // result is b.d[3], and an index outside b.d throws ArrayIndexOutOfBoundsException.
    int mapped = this.a.e(index);
    return b.d[mapped];
  }

  @Override
  public final void d() {
    this.a.d();
  }

  @Override
  public final int e(int index) {
    return this.a.e(index);
  }

  @Override
  public final boolean equals(Object other) {
    // v already requires a ForwardingTrackSelection with an equal delegate, so the groups are
    // compared only after the delegates match.
    if (v(other) && other instanceof ForwardingTrackSelection) {
      ForwardingTrackSelection that = (ForwardingTrackSelection) other;
      return b.equals(that.b);
    }
    return false;
  }

  @Override
  public final int f(long time, List list) {
    return this.a.f(time, list);
  }

  @Override
  public final boolean g(long time, b0.a_2 chunk, List list) {
    return this.a.g(time, chunk, list);
  }

  @Override
  public final void h() {
    this.a.h();
  }

  @Override
  public final int hashCode() {
    // Delegate hash times 31 plus the group hash, e.g. 2*31 + 5 = 67, so it covers the same two
    // parts that equals compares.
    int hash = this.a.hashCode() * 31;
    return b.hashCode() + hash;
  }

  @Override
  public final int i() {
    return this.a.i();
  }

  @Override
  public final tracks.TrackGroupArray j() {
    return b;
  }

  @Override
  public final tracks.Format k() {
    // Looks up the delegate's i() result in b.d rather than asking the delegate for a format.
    int selected = this.a.i();
    return b.d[selected];
  }

  @Override
  public final int l() {
    return this.a.l();
  }

  @Override
  public final int length() {
    return this.a.length();
  }

  @Override
  public final int m() {
    return this.a.m();
  }

  @Override
  public final boolean n(int index, long time) {
    return this.a.n(index, time);
  }

  @Override
  public final void o(float value) {
    this.a.o(value);
  }

  @Override
  public final Object p() {
    return this.a.p();
  }

  @Override
  public final void q() {
    this.a.q();
  }

  @Override
  public final void r(long first, long second, long third, List list, b0.b_2[] iterators) {
    this.a.r(first, second, third, list, iterators);
  }

  @Override
  public final void s() {
    this.a.s();
  }

  @Override
  public final void t() {
    this.a.t();
  }

  @Override
  public final int u(int index) {
    return this.a.u(index);
  }

  /**
   * Identity returns true at once; otherwise only the delegates are compared, so this check alone
   * ignores b.
   */
  public final boolean v(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof ForwardingTrackSelection)) {
      return false;
    }
    ForwardingTrackSelection that = (ForwardingTrackSelection) other;
    return this.a.equals(that.a);
  }
}
