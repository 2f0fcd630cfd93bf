package app.ui;

/**
 * Shared LoginState instance that carries no value.
 */
public final class EmptyValue extends LoginState {
    public static final EmptyValue INSTANCE = new EmptyValue();
}
