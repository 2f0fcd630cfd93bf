package functions;

/** Function0 (l2.a_2) as implemented with invoke(). */
public interface Action extends l2.a_2 {

    Object invoke();

    default Object b() {
        return invoke();
    }
}
