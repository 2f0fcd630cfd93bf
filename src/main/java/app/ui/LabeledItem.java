package app.ui;

/** Base type for entries that carry a label. */
public abstract class LabeledItem {
    /**
     * Set once in the constructor.
     */
    public final String label;
public LabeledItem(String label) { this.label = label; }
}
