/*
 * Supplies an object chosen by kind: kinds 0, 1 and 2 all return v_2.e with h cast to a Class and
 * the factory i. Any other kind reads the c field of h as a u_2 and builds an i1_2 from i and that
 * value.
 */
package app.player.dispatch;

import a0.i1_2;
import a0.u_2;
import a0.v_2;
import com.google.common.base.Supplier;

public final class MediaSourceFactorySupplier implements Supplier {
  public final int g;
  public final Object h;
  public final o.g_2 i;

  public MediaSourceFactorySupplier(Object owner, o.g_2 factory, int kind) {
    this.g = kind;
    this.h = owner;
    this.i = factory;
  }

  @Override
  public final Object get() {
    switch (this.g) {
      case 0: return v_2.e((Class) this.h, this.i);
      case 1: return v_2.e((Class) this.h, this.i);
      case 2: return v_2.e((Class) this.h, this.i);
      // Here h must be a u_2 whose c holds an i0.k_2; any other owner throws ClassCastException on
      // the cast.
      default: {
        i0.k_2 extractors = (i0.k_2) ((u_2) this.h).c;
        o.g_2 factory = this.i;
        return new i1_2(factory, extractors);
      }
    }
  }
}
