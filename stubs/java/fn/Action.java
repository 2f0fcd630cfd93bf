package fn;

/** Function0 (l2.a_2) as implemented with get(). */
public interface Action extends l2.a_2 {

    Object get();

    default Object b() {
        return get();
    }
}
