package app.ui;

public final class SharedInstance extends LoginState {
    /**
     * Single shared instance; this class adds no members to LoginState.
     */
    public static final SharedInstance INSTANCE = new SharedInstance();
}
