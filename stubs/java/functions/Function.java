package functions;

/** Function1 (l2.b_2) as implemented with apply(Object). */
public interface Function extends l2.b_2 {

    Object apply(Object value);

    default Object a_4(Object value) {
        return apply(value);
    }
}
