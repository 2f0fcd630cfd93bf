package callbacks;

/** Function0 (l2.a_2) as implemented with cancel(). */
public interface Action extends l2.a_2 {

    Object cancel();

    default Object b() {
        return cancel();
    }
}
