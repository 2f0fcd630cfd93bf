package f2;

/** Stand-in for kotlin.Unit as the renamer left it: the single value c. */
public final class g_2 {

    public static final g_2 c = new g_2();

    private g_2() {
    }

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
