package m2;

/** Stand-in for kotlin.jvm.internal.Intrinsics as the renamer left it (a = areEqual, b = throw). */
public final class a_2 {

    private a_2() {
    }

    public static boolean a(Object first, Object second) {
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }

    public static void b(String propertyName) {
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
