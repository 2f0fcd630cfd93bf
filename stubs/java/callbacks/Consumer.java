package callbacks;

/** Function1 (l2.b_2) as implemented with onRemoved(Object). */
public interface Consumer extends l2.b_2 {

    Object onRemoved(Object value);

    default Object a_4(Object value) {
        return onRemoved(value);
    }
}
