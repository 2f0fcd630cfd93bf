package lang;

/** kotlin.jvm.internal.Intrinsics.areEqual under the name lang.Checks.equal. */
public final class Checks {

    private Checks() {
    }

    public static boolean equal(Object first, Object second) {
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }
}
