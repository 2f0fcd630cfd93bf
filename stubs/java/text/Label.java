package text;

/** A piece of text read through its field text (SettingsAction kind 26). */
public final class Label {

    public final CharSequence text;

    public Label(CharSequence text) {
        this.text = text;
    }
}
