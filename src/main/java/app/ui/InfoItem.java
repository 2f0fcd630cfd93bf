package app.ui;

/**
 * A labelled entry that carries one action.
 */
public final class InfoItem extends LabeledItem {

    public final kotlin.jvm.functions.Function0 value;

    public InfoItem(String str, kotlin.jvm.functions.Function0 action) {
        super(str);
        this.value = action;
    }
}
