package l2;

/** Function0 (l2.a_2) as implemented with call(). */
public interface Action extends a_2 {

    Object call();

    default Object b() {
        return call();
    }
}
