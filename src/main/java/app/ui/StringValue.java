package app.ui;

public final class StringValue extends LoginState {
    public final String value;

    public StringValue(String value) {
        this.value = value;
    }
}
