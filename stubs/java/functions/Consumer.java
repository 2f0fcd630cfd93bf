package functions;

/** Function1 (l2.b_2) as implemented with invoke(Object). */
public interface Consumer extends l2.b_2 {

    Object invoke(Object value);

    default Object a_4(Object value) {
        return invoke(value);
    }
}
