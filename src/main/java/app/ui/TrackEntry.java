package app.ui;

/**
 * A labelled entry that carries one action.
 */
public final class TrackEntry extends LabeledItem {

    public final l2.a_2 action;

    public TrackEntry(String str, l2.a_2 action) {
        super(str);
        this.action = action;
    }
}
