package app.ui;

/**
 * A labelled entry that carries one action.
 */
public final class TrackEntry extends LabeledItem {

    public final kotlin.jvm.functions.Function0 action;

    public TrackEntry(String str, kotlin.jvm.functions.Function0 action) {
        super(str);
        this.action = action;
    }
}
