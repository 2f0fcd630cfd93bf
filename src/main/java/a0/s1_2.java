package a0;

/**
 * There are no default methods, so every implementer must supply all five.
 */
public interface s1_2 {
  boolean a();

  long k();

  boolean m(q.m0 info);

  long o();

  void u(long value);
}
