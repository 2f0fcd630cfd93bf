package core;

/** kotlin.Unit under the name core.Done: INSTANCE is kotlin.Unit.INSTANCE. */
public final class Done {

    public static final kotlin.Unit INSTANCE = kotlin.Unit.INSTANCE;

    private Done() {
    }
}
